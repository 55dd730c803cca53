package com.renteria.renter.activity.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.renteria.renter.R;
import com.renteria.renter.activity.MainActivity;

class DoorTabHelper {

    /**
     * 按缴费标签的可见性显示或隐藏其所在的标签页；隐藏时若正显示缴费页则切回首页
     */
    static void refresh() {
        View paymentTab = MainActivity.getPaymentTab();
        View tabView = (View) paymentTab.getParent();
        if (tabView != null) {
            tabView.setVisibility(paymentTab.getVisibility());
        }
        ViewPager viewPager = (ViewPager) paymentTab.getRootView().findViewById(R.id.container);
        if (paymentTab.getVisibility() != View.VISIBLE && viewPager != null && viewPager.getCurrentItem() == 1) {
            viewPager.setCurrentItem(0, false);
        }
    }
}
