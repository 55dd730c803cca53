/*
 * Shows the about screen: a version label, share and agreement buttons, and a list of
 * customer-service contacts grouped by service entry. onCreate loads the list cached for the
 * current account from ConfigDatabase, takes the singleton profile and renders once. onResume then
 * starts a ServiceInfoTask, which fetches fresh entries, stores them through setServiceInfos and
 * calls renderServiceInfo again. Each contact row keeps an Intent in its tag, and the shared
 * onClick launches it. The profile has to be set before either rendering or the task runs, because
 * both read its door list.
 */
package com.renteria.renter.activity.setting;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.CustomTitleActivity;
import com.renteria.renter.activity.user.UserAgreementActivity;
import com.renteria.renter.database.ConfigDatabase;
import com.renteria.renter.dialog.ShareAppDialog;
import com.renteria.renter.entity.build.DoorInfo;
import com.renteria.renter.entity.payload.ItemListHolder;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.model.Information;
import com.renteria.renter.model.LocalCustomInfoResult;
import com.renteria.renter.util.AppUtils;
import com.renteria.renter.util.ErrorLogger;

import java.util.List;
import java.util.Locale;

/**
 * 关于
 */
public class AboutActivity extends CustomTitleActivity implements View.OnClickListener {
    /**
     * Rebuilt from scratch on every renderServiceInfo call; it is assigned in onCreate before the
     * first render.
     */
    private LinearLayout serviceContainer;

    /**
     * Latest service entries, from the cache or from ServiceInfoTask; when null, renderServiceInfo
     * leaves the container empty.
     */
    private ItemListHolder serviceInfos;
    /**
     * Supplies the door list used to turn an entry's service id into a display name.
     */
    private ResidentInfo profile;

    /**
     * 设置客服信息
     */
    public void setServiceInfos(ItemListHolder serviceInfos) {
        this.serviceInfos = serviceInfos;
    }

    public ResidentInfo getProfile() {
        return profile;
    }

    /**
     * 设置身份信息
     */
    public void setProfile(ResidentInfo profile) {
        this.profile = profile;
    }

    /**
     * 显示所有可用的客服信息
     */
    public void renderServiceInfo() {
        try {
            // Clearing first makes repeated calls (cached render in onCreate, then again after
            // each fetch) replace the rows instead of appending duplicates.
            serviceContainer.removeAllViews();

            if (serviceInfos != null) {
                for (LocalCustomInfoResult customInfo : serviceInfos.getItems()) {

                    //添加分割线
                    View divide = new View(this);
                    divide.setBackgroundColor(Color.parseColor("#EEF2F3"));
                    LinearLayout.LayoutParams divideLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.getResources().getDimensionPixelSize(R.dimen.dp10));
                    divide.setLayoutParams(divideLayoutParams);
                    serviceContainer.addView(divide);

                    //添加名称栏
                    if (customInfo.getType().equals("local")) {

                        // Only "local" entries get a title row, named after the doors whose server
                        // id equals the entry's service. Example: doors A(s1), B(s1), C(s1), D(s2)
                        // with entry service s1 give "A等"; B appends the suffix once, and C adds
                        // nothing because isAppendEndSymbol is already true.
                        List<DoorInfo> doorList = profile.getDoorList();
                        if (doorList != null && doorList.size() > 0) {
                            String serviceName = "";
                            boolean hasServiceName = false;
                            boolean isAppendEndSymbol = false;
                            for (int existIndex = 0; existIndex < doorList.size(); existIndex++) {
                                DoorInfo currentDoor = doorList.get(existIndex);
                                if (customInfo.getService().equals(currentDoor.getServerId())) {
                                    if (!hasServiceName) {
                                        serviceName = currentDoor.getName();
                                        hasServiceName = true;
                                    } else if (!isAppendEndSymbol) {
                                        isAppendEndSymbol = true;
                                        serviceName += "等";
                                    }
                                }
                            }

                            // When no door matches (or the first match has an empty name), no
                            // title row is added, but the contact rows below are still shown.
                            if (!TextUtils.isEmpty(serviceName)) {
                                View serviceInfoSectionView = View.inflate(this, R.layout.item_customer_service_title_info, null);
                                TextView txvTopTitle = (TextView) serviceInfoSectionView.findViewById(R.id.txvTitleTop);
                                txvTopTitle.setText(serviceName);
                                serviceContainer.addView(serviceInfoSectionView);
                            }
                        }
                    }

                    //添加客服信息
                    List<Information> customerServiceInfos = customInfo.getInfo();
                    // One inflated row per contact; an entry with a null or empty info list adds
                    // only its divider and title.
                    if (customerServiceInfos != null && customerServiceInfos.size() > 0) {
                        for (Information serviceInfo : customerServiceInfos) {
                            View serviceInfoView = View.inflate(this, R.layout.item_customer_service_info, null);
                            TextView title = (TextView) serviceInfoView.findViewById(R.id.txvTitle);
                            TextView info = (TextView) serviceInfoView.findViewById(R.id.txvText);
                            ImageView icon = (ImageView) serviceInfoView.findViewById(R.id.imgIcon);

                            title.setText(String.format(Locale.getDefault(), "%s : ", serviceInfo.getTitle()));
                            info.setText(serviceInfo.getInfo());
                            // Type 0 builds a dial intent with the number prefilled; every other
                            // type value builds a chat-link intent with the info text as the uin.
                            if (serviceInfo.getType() == 0) {
                                icon.setImageResource(R.mipmap.ic_call);
                                Uri tel = Uri.parse(String.format(Locale.getDefault(), "tel:%s", serviceInfo.getInfo()));
                                // Storing the intent in the tag lets the single onClick handle
                                // every row without a separate listener per row.
                                serviceInfoView.setTag(new Intent(Intent.ACTION_DIAL, tel));
                            } else {
                                icon.setImageResource(R.mipmap.ic_qq);
                                String url = String.format(Locale.getDefault(), "mqqwpa://im/chat?chat_type=wpa&uin=%s", serviceInfo.getInfo());
                                serviceInfoView.setTag(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }

                            serviceInfoView.setOnClickListener(this);
                            serviceContainer.addView(serviceInfoView);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception stops the loop; rows added before it stay on screen and the error is
            // only logged.
            ErrorLogger.logError("getCustomServiceInfo", e);
        }
    }

    @Override
    public void onClick(View v) {
        // Every click is logged before it is handled, including clicks on contact rows.
        ErrorLogger.logClick(v.getContext(), v.getId());
        try {
            switch (v.getId()) {
                case R.id.imgShareApp:
                    ShareAppDialog shareAppDialog = new ShareAppDialog();
                    shareAppDialog.show(getSupportFragmentManager(), "ShareApp");
                    break;
                case R.id.btnAgreement:
                    startActivity(new Intent(this, UserAgreementActivity.class));
                    break;
                default:
                    // Contact rows have no fixed ids, so they fall through to here and are
                    // recognised by the Intent in their tag.
                    Object data = v.getTag();

                    if (data != null && data instanceof Intent) {
                        Intent actionIntent = (Intent) v.getTag();
                        // Chat links are checked for an installed app first and show a toast
                        // instead of launching; dial intents are started directly.
                        if (actionIntent.getDataString().startsWith("mqqwpa") && !AppUtils.isQQInstalled(this)) {
                            showToastResource(R.string.qq_not_installed);
                        } else {
                            startActivity(actionIntent);
                        }
                    }
                    break;
            }
        } catch (Exception e) {
            // Failures such as no app handling the intent are logged and their message shown as a
            // toast.
            ErrorLogger.logError("onClick", e);
            showToast(e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        View btnShareApp = findViewById(R.id.imgShareApp);
        View btnAgreement = findViewById(R.id.btnAgreement);
        // Must be found before renderServiceInfo runs below, which writes into it.
        serviceContainer = (LinearLayout) findViewById(R.id.layoutCustormerItems);
        ((TextView) findViewById(R.id.txvVersion)).append(" V" + AppUtils.getVersionName());

        btnShareApp.setOnClickListener(this);
        btnAgreement.setOnClickListener(this);

        // The finally closes the database whether or not the read throws.
        ConfigDatabase config = null;
        try {
            config = new ConfigDatabase();
            // The cache is keyed by account name, so each account sees only the list saved for it.
            ItemListHolder cachedServiceInfo = config.getLocalCustomServiceInfo(MainApplication.getAccountName());
            setServiceInfos(cachedServiceInfo);
        } finally {
            if (config != null)
                config.close();
        }

        // Set before rendering because local entries look up door names in the profile.
        setProfile(ResidentInfo.getInstance());
        renderServiceInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task on every resume, so returning to this screen fetches the list again.
        ServiceInfoTask task = new ServiceInfoTask(this);
        task.execute();
    }
}
