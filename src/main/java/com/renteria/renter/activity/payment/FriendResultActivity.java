/*
 * Shows the outcome of looking up a friend's buildings by ID card and, on success, passes those
 * buildings on to PaymentActivity so the user can pay for the friend. onCreate binds the views and
 * reads the "Result" and "isMultiPeople" flags. It rebuilds the building list from numbered
 * "BuildingInfo"+i extras counted by "SizeOfData", then refreshResultView picks the success layout
 * or one of three failure messages. The confirm button calls proceedToPayment, which packs the
 * list again in the same numbered-extra form with "isPayForOther" set to true; this screen closes
 * either way.
 */
package com.renteria.renter.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.entity.pay.BuildingInfo;
import com.renteria.renter.util.ErrorLogger;
import com.renteria.renter.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class FriendResultActivity extends CustomTitleActivity implements View.OnClickListener {
    private ImageView resultImage;
    private TextView successText;
    private LinearLayout successLayout;
    private TextView identityNoText;
    private TextView renterNameText;
    private TextView buildingText;
    private TextView failedDesc;
    private Button confirmButton;

    private boolean isSuccess;

    private boolean isMultiPeople;

    /**
     * Filled only in onCreate from the intent extras, in index order; refreshResultView reads it
     * for display and proceedToPayment for forwarding.
     */
    private List<BuildingInfo> buildingInfoList = new ArrayList<>();

    private void refreshResultView() {
        if (isSuccess) {

            this.resultImage.setImageResource(R.mipmap.icon_success);
            this.successText.setVisibility(View.VISIBLE);
            this.failedDesc.setVisibility(View.GONE);
            this.successLayout.setVisibility(View.VISIBLE);

            // The success branch reads the first entry, so it needs at least one building;
            // PayForFriendActivity sets Result true only when exactly one building came back.
            BuildingInfo buildingInfo = buildingInfoList.get(0);
            this.identityNoText.setText(buildingInfo.getIdentityNo());
            this.renterNameText.setText(StringUtils.maskName(buildingInfo.getUserName()));
            // Shows the number of buildings followed by the 栋 unit, e.g. a one-entry list gives
            // "1栋".
            this.buildingText.setText(String.format("%s栋", buildingInfoList.size()));
            this.confirmButton.setText("缴卡管理费");

        } else {
            this.resultImage.setImageResource(R.mipmap.icon_fail);
            this.successText.setVisibility(View.GONE);
            this.failedDesc.setVisibility(View.VISIBLE);
            this.successLayout.setVisibility(View.GONE);
            this.confirmButton.setText("好的");

            // The list size is checked before the multi-people flag, so two buildings with
            // isMultiPeople true still get the multiple-buildings text; with one or zero
            // buildings, the flag chooses between the "cannot pay for this friend" and "friend not
            // found" messages.
            if (buildingInfoList.size() > 1) {
                failedDesc.setText("您的好友已授权多栋楼栋，您无法为其缴费，可联系他的房东代缴或前往管理中心缴费。");
            } else {
                if (isMultiPeople) {
                    failedDesc.setText("您暂时无法为您的好友缴卡管理费，但您的好友可以联系他的房东代缴卡管理费，或者前往管理中心缴费。");
                } else {
                    failedDesc.setText("在系统中查不到您的好友，您无法为其缴卡管理费，可咨询您好友当地的工程商。");
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_friend_result);

        resultImage = (ImageView) findViewById(R.id.id_img_result);
        successText = (TextView) findViewById(R.id.id_tv_result);
        failedDesc = (TextView) findViewById(R.id.id_failed_desc);
        successLayout = (LinearLayout) findViewById(R.id.id_success_ll);
        identityNoText = (TextView) findViewById(R.id.id_identity_no);
        renterNameText = (TextView) findViewById(R.id.id_renter_name);
        buildingText = (TextView) findViewById(R.id.id_building);
        confirmButton = (Button) findViewById(R.id.btnOk);
        confirmButton.setOnClickListener(this);

        Intent startIntent = getIntent();
        // Missing extras default to false and 0, which gives the failure layout with the
        // friend-not-found message.
        isSuccess = startIntent.getBooleanExtra("Result", false);
        isMultiPeople = startIntent.getBooleanExtra("isMultiPeople", false);
        int sizeOfData = startIntent.getIntExtra("SizeOfData", 0);

        // Keys must follow the sender's "BuildingInfo"+index scheme; a key that is absent puts
        // null into the list.
        for (int i = 0; i < sizeOfData; i++) {
            BuildingInfo buildingInfo;

            buildingInfo = startIntent.getParcelableExtra("BuildingInfo" + i);
            buildingInfoList.add(buildingInfo);
        }

        refreshResultView();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();

        // The keyboard is hidden before the button is handled, and the click is logged afterwards
        // for any view id.
        hideSoftInput();
        switch (id) {
            case R.id.btnOk:
                proceedToPayment();
                break;
        }
        ErrorLogger.logClick(v.getContext(), id);
    }

    /**
     * On failure the button only closes the screen; on success payment is launched first, and
     * finish then removes this screen so going back from payment skips it.
     */
    private void proceedToPayment() {
        if (isSuccess) {
            Intent nextIntent = new Intent(this, PaymentActivity.class);

            nextIntent.putExtra("SizeOfData", buildingInfoList.size());
            for (int i = 0; i < buildingInfoList.size(); i++) {
                nextIntent.putExtra("BuildingInfo" + i, buildingInfoList.get(i));
            }
            nextIntent.putExtra("isPayForOther", true);
            startActivity(nextIntent);
        }
        finish();
    }
}
