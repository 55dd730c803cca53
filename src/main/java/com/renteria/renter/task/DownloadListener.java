package com.renteria.renter.task;

public interface DownloadListener {
	void onDownloadStart();
	
	void onError(Exception e);
	
	void onProgress(int progress);
}
