/*
 * Collects identity details from a photo of an ID card and submits them. Tapping the card
 * placeholder or the re-add button opens an image picker with request code 1. onActivityResult
 * resolves the image path, and loadIdCardImage shows the image and starts RecIdCardTask.
 * onIdCardRecognized fills the name, number and address and saves a head image. submitInfo checks
 * the form and passes head path, card image path, name, number and address to SubmitUserInfoTask.
 * showUploadProgress and showSuccessDialog are public so other code can report stages and success.
 */
package com.renteria.renter.activity.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.callback.ResultCallback;
import com.renteria.renter.dialog.DialogButton;
import com.renteria.renter.dialog.MessageDialog;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.IdCardUtils;
import com.renteria.renter.util.IntentUtils;
import com.renteria.renter.util.StorageUtils;
import com.renteria.renter.watcher.IdCardTextWatcher;

import java.io.File;
import java.io.FileInputStream;

public class EditUserInfoActivity extends CustomTitleActivity implements
        View.OnClickListener, ResultCallback {

    private ImageView idCardImage;
    /**
     * Target path created just before the pick intent is launched. It is used when the result
     * arrives without data.
     */
    private String photoPath;
    private View idCardTip;
    private View readdButton;
    private EditText nameEdit;
    private EditText idNoEdit;
    private EditText addressEdit;
    /**
     * Card number passed in by the caller. When it is valid it is used for submission instead of
     * the masked text shown in the number field.
     */
    private String idCardNo;
    /**
     * Set only after the image at that path has been shown. submitInfo requires the file to still
     * exist.
     */
    private String idCardPath;
    /**
     * Set only when a recognized image was saved; stays null until then.
     */
    private String headPath;

    /**
     * An empty path is ignored silently, and a missing file gives a toast. try-with-resources
     * closes the stream after decoding. Any error while decoding or starting recognition is logged
     * without a toast.
     */
    private void loadIdCardImage(String idCardPath) {
        if (!TextUtils.isEmpty(idCardPath)) {
            File file = new File(idCardPath);
            if (file.exists()) {
                try (FileInputStream fileInputStream = new FileInputStream(file)) {
                    this.idCardImage.setImageBitmap(BitmapFactory.decodeStream(fileInputStream));
                    this.idCardTip.setVisibility(View.GONE);
                    this.readdButton.setVisibility(View.VISIBLE);
                    // Recorded only after the view updates succeed. Recognition then runs on this
                    // same path.
                    this.idCardPath = idCardPath;
                    new RecIdCardTask(this).execute(this.idCardPath);
                } catch (Exception e) {
                    ErrorLogger.log("loadIdCardImage", e);
                }
            } else {
                this.showToastResource(R.string.user_info_edit_file_not_find);
            }
        }
    }

    private void submitInfo() {
        String name = this.nameEdit.getText().toString();
        String idCard;
        // When the number came from the caller, the field is disabled and holds a masked value.
        // The stored number is used instead, upper-cased before validation.
        if (TextUtils.isEmpty(this.idCardNo)) {
            idCard = IdCardUtils.cleanIdCard(this.idNoEdit.getText());
        } else {
            idCard = this.idCardNo.toUpperCase();
        }
        String address = this.addressEdit.getText().toString();
        // A card image on disk is required first. Then name and number are checked in that order;
        // the address may be empty.
        if (!TextUtils.isEmpty(this.idCardPath) && new File(this.idCardPath).exists()) {
            if (TextUtils.isEmpty(name)) {
                this.showToastResource(R.string.user_info_name_empty);
                return;
            } else if (TextUtils.isEmpty(idCard)) {
                this.showToastResource(R.string.user_info_id_card_no_empty);
                return;
            } else if (!IdCardUtils.isValidIdCard(idCard)) {
                this.showToastResource(R.string.user_info_id_card_no_invalid);
                return;
            }
            new SubmitUserInfoTask(this).execute(this.headPath, this.idCardPath, name, idCard, address);
        } else {
            this.showToastResource(R.string.user_info_id_card_empty);
        }
    }

    /**
     * Stages 1 and 2 show specific messages. Any other value, such as 0 or 3, shows the generic
     * submitting message.
     */
    public void showUploadProgress(int stage) {
        switch (stage) {
            case 1:
                this.showProgress(R.string.user_info_edit_uploading_head);
                break;
            case 2:
                this.showProgress(R.string.user_info_edit_uploading_id_card);
                break;
            default:
                this.showProgress(R.string.user_info_edit_submitting);
                break;
        }
    }

    /**
     * Receives either an exception, shown as a toast, or a result object. The trimmed c() value
     * must pass isValidIdCard; otherwise it becomes empty and a failure toast is shown. The d()
     * bitmap is saved to a fresh image path, and if saving fails headPath keeps its previous
     * value. The name comes from a() and the address from b(), both trimmed.
     */
    public void onIdCardRecognized(com.idcard.b idCardInfo, Exception e) {
        try {
            if (e != null) {
                this.showToast(e.getMessage());
            } else {
                String idCard = idCardInfo.c().trim();
                if (TextUtils.isEmpty(idCard) || !IdCardUtils.isValidIdCard(idCard)) {
                    idCard = "";
                    this.showToastResource(R.string.user_info_edit_rec_id_card_fail);
                }
                try {
                    String headPath = StorageUtils.createImagePath();
                    StorageUtils.saveBitmap(idCardInfo.d(), headPath);
                    this.headPath = headPath;
                } catch (Exception ex) {
                    ErrorLogger.log("saveHead", ex);
                }
                this.nameEdit.setText(idCardInfo.a().trim());
                // A disabled number field holds the caller's masked number, which recognition must
                // not overwrite.
                if (this.idNoEdit.isEnabled()) {
                    this.idNoEdit.setText(IdCardUtils.formatIdCard(idCard));
                }
                this.addressEdit.setText(idCardInfo.b().trim());
            }
        } catch (Exception ex) {
            ErrorLogger.log("updateIdCardInfo", ex);
        }
    }

    @Override
    public void onResult(String tag, int resultCode, Intent data) {
        if ("ChangeUserSuccess".equals(tag)) {
            this.finish();
        }
    }

    public void showSuccessDialog() {
        // Progress is hidden first so it does not stay over the dialog.
        this.hideProgress();
        Bundle args = MessageDialog.createArguments(this.getString(R.string.user_info_edit_submit),
                this.getString(R.string.user_info_edit_submit_success),
                new DialogButton(this.getString(R.string.i_know)));
        MessageDialog dialog = new MessageDialog();
        dialog.setArguments(args);
        dialog.show(this.getSupportFragmentManager(), "ChangeUserSuccess");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (1 == requestCode && resultCode == RESULT_OK) {
                if (data == null) { // image was written to photoPath
                    this.loadIdCardImage(this.photoPath);
                } else {// image picked by content uri
                    String path = IntentUtils.getPathFromUri(this, data.getData());
                    this.loadIdCardImage(path);
                }
            }
        } catch (Exception e) {
            ErrorLogger.log("onActivityResult", e);
        }
    }

    @Override
    public void onClick(View v) {
        this.hideSoftInput();
        int id = v.getId();
        try {
            switch (id) {
                // Both views start the same pick flow. The inner try keeps a failure to create the
                // path or start the picker local to this case.
                case R.id.imgIdCardTip:
                case R.id.btnReaddIdImg:
                    try {
                        this.photoPath = StorageUtils.createImagePath();
                        Intent intent = IntentUtils.createPickImageIntent(this.getString(R.string.user_info_id_card_photo), this.photoPath);
                        // Request code 1 is the only one onActivityResult handles.
                        this.startActivityForResult(intent, 1);
                    } catch (Exception e) {
                        ErrorLogger.log("onClick", e);
                        this.showToast(e.getMessage());
                    }
                    break;
                case R.id.btnOk:
                    this.submitInfo();
                    break;
            }
        } catch (Exception e) {
            ErrorLogger.log("onClick", e);
            this.showToast(e.getMessage());
        } finally {
            // In finally, so the click is logged after any toast from either catch.
            ErrorLogger.logClick(v.getContext(), id);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_user_info);
        Bundle extras = this.getIntent().getExtras();
        if (extras != null && extras.containsKey("IdCardNo")) {
            this.idCardNo = extras.getString("IdCardNo");
        }
        this.idCardImage = (ImageView) this.findViewById(R.id.imgIdCard);
        this.idCardTip = this.findViewById(R.id.imgIdCardTip);
        this.readdButton = this.findViewById(R.id.btnReaddIdImg);
        View tip = this.findViewById(R.id.txvIdCardTip);
        this.nameEdit = (EditText) this.findViewById(R.id.edtName);
        this.idNoEdit = (EditText) this.findViewById(R.id.edtIdNo);
        this.idNoEdit.addTextChangedListener(new IdCardTextWatcher(this.idNoEdit));
        this.addressEdit = (EditText) this.findViewById(R.id.edtAddress);
        Button okButton = (Button) this.findViewById(R.id.btnOk);
        this.idCardTip.setVisibility(View.VISIBLE);
        tip.setVisibility(View.VISIBLE);
        this.nameEdit.setEnabled(true);
        this.nameEdit.setHint(R.string.full_name_hint);
        // A missing or invalid number is replaced by "" and the field stays editable. A valid one
        // is shown masked and locked, which submitInfo and onIdCardRecognized both rely on.
        if (TextUtils.isEmpty(this.idCardNo) || !IdCardUtils.isValidIdCard(this.idCardNo)) {
            this.idCardNo = "";
            this.idNoEdit.setEnabled(true);
        } else {
            this.idNoEdit.setEnabled(false);
            this.idNoEdit.setText(IdCardUtils.maskIdCard(this.idCardNo, true));
        }
        this.idNoEdit.setHint(R.string.id_card_no_hint);
        this.addressEdit.setEnabled(true);
        this.addressEdit.setHint(R.string.user_info_address_hint);
        okButton.setText(R.string.user_info_edit_submit);
        this.idCardTip.setOnClickListener(this);
        this.readdButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }
}
