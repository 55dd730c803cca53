package com.renteria.renter.activity;

import android.support.design.widget.by;
import android.support.design.widget.cd;
import android.support.v4.view.ViewPager;
import android.view.View;

public class DoorTabListener implements by {
    private final ViewPager viewPager;

    public DoorTabListener(ViewPager viewPager) {
        this.viewPager = viewPager;
    }

    @Override
    public void a(cd tab) {
        if (MainActivity.paymentTab.getVisibility() == View.VISIBLE) {
            this.viewPager.setCurrentItem(tab.c(), false);
        } else if (tab.c() != 1) {
            this.viewPager.setCurrentItem(tab.c(), false);
        }
    }

    @Override
    public void b(cd tab) {

    }

    @Override
    public void c(cd tab) {

    }
}
