/*
 * DownloadTask calls these: start before the work, progress from 0 to 100 on each change, then
 * finish with null on success or with the failure.
 */
package com.renteria.renter.task;

public interface DownloadListener {
	void onDownloadStart();
	
	void onDownloadFinished(Exception e);
	
	void onProgress(int progress);
}
