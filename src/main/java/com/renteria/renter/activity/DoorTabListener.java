package com.renteria.renter.activity;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DoorTabListener implements TabLayout.OnTabSelectedListener {
    private final ViewPager viewPager;

    public DoorTabListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        // When the payment tab is hidden, selecting position 1 leaves the pager where it is. Every
        // other selection jumps straight to the page without a smooth scroll.
        if (MainActivity.getPaymentTab().getVisibility() == View.VISIBLE) {
            this.viewPager.setCurrentItem(tab.getPosition(), false);
        } else if (tab.getPosition() != 1) {
            this.viewPager.setCurrentItem(tab.getPosition(), false);
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }
}
