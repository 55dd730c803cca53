package com.renteria.renter.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.ab;
import android.support.v4.app.am;

import com.renteria.renter.R;
import com.renteria.renter.activity.fragment.BaseFragment;
import com.renteria.renter.activity.fragment.HomeActivity;
import com.renteria.renter.activity.fragment.MyFragment;
import com.renteria.renter.activity.fragment.PaymentFragment;
import com.renteria.renter.activity.fragment.StayTunedFragment;

class MainPagerAdapter extends am {

    final MainActivity activity;

    private MyFragment myFragment;

    private HomeActivity homeFragment;

    private boolean advertShown = false;

    public MainPagerAdapter(MainActivity activity, ab fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment a(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeActivity();
                }
                fragment = homeFragment;
                break;
            case 1:
                fragment = new PaymentFragment();
                break;
            case 2:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    myFragment.setTipVisible(advertShown);
                }
                fragment = myFragment;
                break;
            default:
                fragment = new StayTunedFragment();
                break;
        }
        return fragment;
    }

    public void setAdvertShown(boolean shown) {
        advertShown = shown;
        if (myFragment != null) {
            myFragment.setTipVisible(advertShown);
        }
    }

    @Override
    public int b() {
        return 3;
    }

    @Override
    public CharSequence c(int position) {
        CharSequence title = null;
        switch (position) {
            case 0:
                title = homeFragment.a(R.string.home_title);
                break;
            case 1:
                title = homeFragment.a(R.string.payment_maintenance_fee);
                break;
            case 2:
                title = homeFragment.a(R.string.my_title);
                break;
        }
        return title;
    }

    public void refreshHome() {
        if (homeFragment != null) {
            homeFragment.refresh(true);
        }
    }
}
