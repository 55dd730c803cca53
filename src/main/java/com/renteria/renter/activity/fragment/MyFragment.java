package com.renteria.renter.activity.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renteria.renter.MainApplication;
import com.renteria.renter.R;
import com.renteria.renter.activity.changePhone.ChangePhoneActivity;
import com.renteria.renter.activity.expenses.RechargeActivity;
import com.renteria.renter.activity.setting.SettingActivity;
import com.renteria.renter.activity.user.ChangePasswordActivity;
import com.renteria.renter.activity.user.MyChildActivity;
import com.renteria.renter.activity.user.PreviewUserInfoActivity;
import com.renteria.renter.entity.profile.ResidentInfo;
import com.renteria.renter.util.ErrorLogger;

/**
 * “我的”页面：当前账号及个人相关功能的入口
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    private TextView nameText;
    private TextView phoneText;
    private View tipDot;
    private boolean tipVisible;

    public void setTipVisible(boolean visible) {
        tipVisible = visible;
        if (tipDot != null) {
            tipDot.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.my_title);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_my, container, false);
        nameText = (TextView) root.findViewById(R.id.txvName);
        phoneText = (TextView) root.findViewById(R.id.txvPhone);
        tipDot = root.findViewById(R.id.tipDot);
        setTipVisible(tipVisible);
        root.findViewById(R.id.btnUserInfo).setOnClickListener(this);
        root.findViewById(R.id.btnMyChild).setOnClickListener(this);
        root.findViewById(R.id.btnRecharge).setOnClickListener(this);
        root.findViewById(R.id.btnChangePassword).setOnClickListener(this);
        root.findViewById(R.id.btnChangePhone).setOnClickListener(this);
        root.findViewById(R.id.btnSetting).setOnClickListener(this);
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        nameText.setText(ResidentInfo.getInstance().getName());
        phoneText.setText(MainApplication.getAccountName());
    }

    @Override
    public void onClick(View v) {
        Class<?> target = null;
        switch (v.getId()) {
            case R.id.btnUserInfo:
                target = PreviewUserInfoActivity.class;
                break;
            case R.id.btnMyChild:
                target = MyChildActivity.class;
                break;
            case R.id.btnRecharge:
                target = RechargeActivity.class;
                break;
            case R.id.btnChangePassword:
                target = ChangePasswordActivity.class;
                break;
            case R.id.btnChangePhone:
                target = ChangePhoneActivity.class;
                break;
            case R.id.btnSetting:
                target = SettingActivity.class;
                break;
        }
        if (target != null) {
            startActivity(new Intent(getActivity(), target));
        }
        ErrorLogger.logClick(getActivity(), v.getId());
    }
}
