package com.renteria.renter.activity.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renteria.renter.R;

/**
 * 尚未开放的页面
 */
public class StayTunedFragment extends BaseFragment {

    @Override
    protected String getTitle() {
        return getString(R.string.stay_tuned);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView text = new TextView(getActivity());
        text.setGravity(Gravity.CENTER);
        text.setText(R.string.stay_tuned);
        return text;
    }
}
