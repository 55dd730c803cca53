/*
 * Full-screen image viewer that loads one picture named by the intent extras. The picture can come
 * from a local file, a URL, or an ImageType plus ImagePath pair. Local files are decoded on the
 * spot, while URLs go through Glide into PreviewImageTarget and ID-card images through
 * IdCardDownloadTask. The asynchronous results come back through onImageLoaded. A tap on the image
 * or the tip text closes the screen, and onStop cancels any running ID-card download.
 */
package com.renteria.renter.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renteria.renter.R;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ErrorLogger;

import java.io.File;
import java.io.FileInputStream;

public class PreviewImageActivity extends BaseActivity implements
		View.OnClickListener {

	private View progressView;

	private ImageView imagePreview;

	private IdCardDownloadTask loadTask;

	/**
	 * Each key group is checked on its own, so a bundle holding both File and Url starts both
	 * loads, and the last one to finish sets the image.
	 */
	private void loadImage(Bundle b) {
		// A missing or empty path is skipped without showing the spinner.
		if (b.containsKey("File")) {
			String filePath = b.getString("File");
			if (!TextUtils.isEmpty(filePath)) {
				showProgress();
				try (FileInputStream stream = new FileInputStream(new File(
							filePath))) {
					imagePreview.setImageBitmap(BitmapFactory
							.decodeStream(stream));
				} catch (Exception e) {
					ErrorLogger.logError("loadIdCardImage", e);
					showToastResource(R.string.preview_image_download_fail);
				}
				// Runs whether decoding succeeded or not, since the catch only logs and shows a
				// toast.
				hideProgressView();
			}
		}

		if (b.containsKey("Url")) {
			String url = b.getString("Url");
			if (!TextUtils.isEmpty(url)) {
				showProgress();
				// The spinner stays up until the target delivers the bitmap.
				Glide.with(this).load(url).asBitmap()
						.into(new PreviewImageTarget(this));
			}
		}
		
		// Type 1 decodes ImagePath as a local file, type 2 loads it as a URL, and type 3 treats it
		// as an ID card number to download. A missing type reads as 0, and 0 or any other value
		// does nothing.
		if(b.containsKey("ImageType") && b.containsKey("ImagePath")) {
			switch (b.getInt("ImageType",0)) {
			case 2:{
				showProgress();
				String url = b.getString("ImagePath");
				Glide.with(this).load(url).asBitmap()
						.into(new PreviewImageTarget(this));
			}break;
			// The download is keyed by the resident's phone and the number from ImagePath. Any
			// earlier download still running is cancelled first.
			case 3:{
				ResidentInfo info = ResidentInfo.getInstance();
				String idCardNo = b.getString("ImagePath");
				if(null != loadTask && !loadTask.isCancelled()) {
					loadTask.cancel(true);
				}
				loadTask = new IdCardDownloadTask(this);
				loadTask.execute(info.getPhone(),idCardNo);
			}break;
			case 1:{
				showProgress();
				String imagePath = b.getString("ImagePath");
				try (FileInputStream stream = new FileInputStream(new File(
							imagePath))) {
					imagePreview.setImageBitmap(BitmapFactory
							.decodeStream(stream));
				} catch (Exception e) {
					ErrorLogger.logError("loadIdCardImage", e);
					showToastResource(R.string.preview_image_download_fail);
				}
				hideProgressView();
			}break;
			}
		}
	}

	/**
	 * Hides the spinner, then shows the failure toast for a null bitmap and keeps whatever image
	 * was already shown.
	 */
	public void onImageLoaded(Bitmap bmp) {
		hideProgressView();
		if (bmp == null) {
			showToastResource(R.string.preview_image_download_fail);
		} else {
			imagePreview.setImageBitmap(bmp);
		}
	}

	/**
	 * A no-argument overload that shows the in-layout spinner, separate from BaseActivity's
	 * dialog-based showProgress(int).
	 */
	public void showProgress() {
		progressView.setVisibility(View.VISIBLE);
	}

	public void hideProgressView() {
		progressView.setVisibility(View.GONE);
	}

	/**
	 * Used for both the image and the tip text, so a tap on either closes the preview.
	 */
	@Override
	public void onClick(View v) {
		finish();
		ErrorLogger.logEvent(this, "activity");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_preview_image);
		imagePreview = (ImageView) findViewById(R.id.imgPreview);
		TextView tipText = (TextView) findViewById(R.id.txvTip);
		progressView = findViewById(R.id.progress);
		imagePreview.setOnClickListener(this);
		tipText.setOnClickListener(this);
		// With no extras, nothing loads and the tip keeps its layout visibility.
		Bundle b = getIntent().getExtras();
		if (b != null) {
			loadImage(b);
			// The tip is shown only when the extra is present and hidden otherwise.
			if (b.containsKey("Tip")) {
				tipText.setText(b.getCharSequence("Tip"));
				tipText.setVisibility(View.VISIBLE);
			} else {
				tipText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Cancelling on stop keeps a download from delivering into an activity that is no longer
	 * visible.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if(null != loadTask) {
			if(!loadTask.isCancelled()) {
				loadTask.cancel(true);
			}
			loadTask = null;
		}
	}
}
