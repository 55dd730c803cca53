/*
 * Full-screen image preview fed entirely by its arguments: ImageType picks how ImagePath is loaded
 * (1 a local file decoded at once, 2 a network URL through Glide, 3 an ID card via
 * IdCardDownloadTask), Tip adds a caption, ShowTitle reveals the title bar, SubTitleViewRes
 * inflates a sub-title button and ResultData is what that button returns. Network and ID-card
 * loads end in showImage through PreviewImageTarget, which hides the progress view and shows the
 * bitmap or a failure toast. A tap on the sub-title button sends RESULT_OK and ResultData to the
 * callback from getResultCallback and closes the dialog.
 */
package com.renteria.renter.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.renteria.renter.R;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ErrorLogger;

import java.io.File;
import java.io.FileInputStream;

/**
 * 图片预览界面。
 * 支持本地文件、网络图片与身份证图片的加载和预览显示。
 * */
public class PreviewImageDialog extends BaseDialogFragment implements View.OnClickListener {
    /** 加载进度条 */
    private View progressView;
    /** 用于显示图片。 */
    private ImageView imageView;
    /** 点击子标题按钮时返回的结果数据。 */
    private Intent resultIntent;
    /** 远程下载身份证图片的后台任务。 */
    private IdCardDownloadTask loadTask;
    /** 是否显示标题。 */
    private boolean showTitle = false;

    @Override
    public String getPageTitle() {
        return getString(R.string.preview_image_title);
    }

    public void showProgress() {
        progressView.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        progressView.setVisibility(View.GONE);
    }

    /**
     * True only while the dialog exists and its window is on screen.
     */
    public boolean isShowing() {
        return getDialog() != null && getDialog().isShowing();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.activity_preview_image, container, false);

        // 初始化布局
        View layoutTitle = view.findViewById(R.id.layoutTitle);
        imageView = (ImageView) view.findViewById(R.id.imgPreview);
        TextView txvTip = (TextView) view.findViewById(R.id.txvTip);
        FrameLayout titleSubFrame = (FrameLayout) view.findViewById(R.id.btnTitleSubFrame);
        // progressView must be assigned before loadImage runs, since the ID-card task's
        // onPreExecute and the network branch call showProgress during loadImage.
        progressView = view.findViewById(R.id.progress);

        view.findViewById(R.id.btnTitleGoBack).setOnClickListener(this);
        imageView.setOnClickListener(this);
        txvTip.setOnClickListener(this);

        // 隐藏各页面区域，各区域按实际需要显示
        showTitle = false;
        layoutTitle.setVisibility(View.GONE);
        titleSubFrame.removeAllViews();

        // 加载附加数据
        Bundle args = getArguments();
        if (args != null) {
            // 加载图片
            loadImage(args);

            // 加载相关提示
            if (args.containsKey("Tip")) {
                txvTip.setText(args.getCharSequence("Tip"));
                txvTip.setVisibility(View.VISIBLE);
            } else {
                txvTip.setVisibility(View.GONE);
            }

            // 检查是否显示标题区域
            if (args.containsKey("ShowTitle")) {
                showTitle = args.getBoolean("ShowTitle", false);
                if (showTitle) {
                    layoutTitle.setVisibility(View.VISIBLE);
                }
            }

            // 检查是否需要显示子标题区
            if (args.containsKey("SubTitleViewRes")) {
                int subTitleViewRes = args.getInt("SubTitleViewRes");
                // The inflated view gets the fixed id btnSubTitleButton whatever its layout sets,
                // so onClick can recognise it.
                View subTitleView = inflater.inflate(subTitleViewRes, container, false);
                subTitleView.setId(R.id.btnSubTitleButton);
                subTitleView.setOnClickListener(this);
                titleSubFrame.addView(subTitleView);
            }

            // 获取返回结果数据
            if (args.containsKey("ResultData")) {
                // Stays null without ResultData, in which case the sub-title tap reports a null
                // Intent.
                resultIntent = args.getParcelable("ResultData");
            }
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.dialogNoBackground);
    }

    public void showToast(String message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Shared end point for Glide loads: progress is always hidden, and a null bitmap, as
     * PreviewImageTarget passes on failure, turns into the download-failed toast.
     */
    public void showImage(Bitmap image) {
        hideProgress();
        if (image == null) {
            showToast(getString(R.string.preview_image_download_fail));
        } else {
            imageView.setImageBitmap(image);
        }
    }

    private void loadImage(Bundle args) {
        // Both ImageType and ImagePath must be present; a missing key or an ImageType other than
        // 1, 2 or 3 loads nothing.
        if (args.containsKey("ImageType") && args.containsKey("ImagePath")) {
            int imageType = args.getInt("ImageType", 0);
            String imagePath = null;
            switch (imageType) {
                case 3: {
                    // 下载身份证图片
                    imagePath = args.getString("ImagePath");
                    String userNo = ResidentInfo.getInstance().getPhone();
                    // An earlier task that is not yet cancelled is cancelled before the new one
                    // starts, so loadTask always refers to the newest download.
                    if (loadTask != null && !loadTask.isCancelled()) {
                        loadTask.cancel(true);
                    }
                    loadTask = new IdCardDownloadTask(this);
                    loadTask.execute(userNo, imagePath);
                }
                break;
                case 2: {
                    // 直接下载网络图片
                    showProgress();
                    imagePath = args.getString("ImagePath");
                    Glide.with(getActivity().getApplicationContext()).load(imagePath).asBitmap().into(new PreviewImageTarget(this));
                }
                break;
                case 1: {
                    // 图片为本地文件
                    imagePath = args.getString("ImagePath");
                    // An empty or null path is ignored; the file is decoded on the calling thread
                    // and the stream is closed by try-with-resources, with any failure logged and
                    // toasted.
                    if (!TextUtils.isEmpty(imagePath)) {
                        try (FileInputStream fis = new FileInputStream(new File(imagePath))) {
                            Bitmap bitmap = BitmapFactory.decodeStream(fis);
                            imageView.setImageBitmap(bitmap);
                        } catch (Exception error) {
                            ErrorLogger.logError("loadIdCardImage", error);
                            showToast(getString(R.string.preview_image_download_fail));
                        }
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Every click is logged with the page title and a description of the view before it is
        // handled.
        ErrorLogger.logClick(getTag(), getPageTitle(), ErrorLogger.describeView(view));
        switch (view.getId()) {
            case R.id.btnTitleGoBack: {
                dismiss();
                break;
            }
            case R.id.btnSubTitleButton: {
                ResultCallback callback = getResultCallback();
                if (callback != null) {
                    callback.onResult(getTag(), Activity.RESULT_OK, resultIntent);
                }
                dismiss();
            }
            break;
            case R.id.imgPreview:
            case R.id.txvTip: {
                // With the title bar shown, taps on the image or tip do nothing and the back
                // button is the way out; without it they close the dialog.
                if (!showTitle) {
                    dismiss();
                }
            }
            break;
        }
    }
}
