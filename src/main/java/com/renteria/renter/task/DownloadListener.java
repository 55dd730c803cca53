package com.renteria.renter.task;

public interface DownloadListener {
	void onStart();
	
	void onError(Exception e);
	
	void onProgress(int progress);
}
