/*
 * Downloads an APK from a URL on a background thread into the fixed path from StorageUtils. It
 * reports percentage progress and the outcome to a DownloadListener. The listener sees start
 * first, then clamped progress without repeats, then finish with null on success or the caught
 * exception.
 */
package com.renteria.renter.task;

import android.os.AsyncTask;

import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.ResponseBody;

public class DownloadTask extends AsyncTask<String, Integer, Exception> {

	private DownloadListener listener;
	/**
	 * The last percentage sent to the listener, used to suppress repeated notifications.
	 */
	private int progress;

	public DownloadTask(DownloadListener listener) {
		progress = 0;
		this.listener = listener;
	}

	@Override
	protected void onPreExecute() {
		listener.onDownloadStart();
	}

	@Override
	protected Exception doInBackground(String... args) {
		String url = args[0];
		FileOutputStream os = null;
		InputStream is = null;
		try {
			// Removes any previous APK and creates missing parent directories before writing.
			File file = new File(StorageUtils.getApkPath());
			if(file.exists()) {
				file.delete();
			}

			File dir = file.getParentFile();
			if(!dir.exists())
				dir.mkdirs();

			ResponseBody body = StorageUtils.openUrl(url);
			is = body.byteStream();
			
			double len = body.contentLength();
			if(len <= 0) {
				// Fallback used when the server reports no length. Progress is then an estimate,
				// and readings above 100 are clamped in onProgressUpdate.
				len = 6262784; //6M
			}
			double totalRead = 0;

			os = new FileOutputStream(file);
			byte[] bytes = new byte[4096];
			int read = is.read(bytes);
			// Set to 100 so that the following 0 differs from it and the listener does receive an
			// initial 0.
			progress = 100;
			publishProgress(0);
			while(read != -1) {
				os.write(bytes, 0, read);	
				os.flush();
				
				totalRead += read;
				// Example: with len 8192, after 4096 bytes the value is 4096 / 8192 * 100 = 50.
				publishProgress((int)(totalRead / len * 100));
				
				read = is.read(bytes);
			}
			publishProgress(100);
		} catch(Exception e) {
			ErrorLogger.log("downloadApk", e);
			// Failures are returned rather than thrown, so onPostExecute hands them to the
			// listener.
			return e;
		} finally {
			try {
				if(os != null)
					os.close();
				if (is != null) {
					is.close();
				}
			} catch(Exception e) {
				ErrorLogger.log("downloadApk", e);
			}
		}

		// Returning null tells the listener the download succeeded.
		return null;
	}

	@Override
	protected void onPostExecute(Exception result) {
		listener.onDownloadFinished(result);
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		// Clamps to the range 0 to 100, then notifies only when the value changed.
		int value = values[0];
		if(value < 0) {
			value = 0;
		}
		
		if(value > 100) {
			value = 100;
		}
		
		if(progress != value) {
			progress = value;
			listener.onProgress(progress);
		}
	}
}
