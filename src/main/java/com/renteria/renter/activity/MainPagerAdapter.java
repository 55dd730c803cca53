/*
 * Pager adapter for the main screen's three pages, in the order home, payment and my. The home and
 * my fragments are cached and reused, while the payment page gets a new fragment each time getItem
 * is called. The version-tip flag is kept here so a MyFragment created after an update still
 * starts with the right dot state.
 */
package com.renteria.renter.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.renteria.renter.R;
import com.renteria.renter.activity.fragment.BaseFragment;
import com.renteria.renter.activity.fragment.HomeActivity;
import com.renteria.renter.activity.fragment.MyFragment;
import com.renteria.renter.activity.fragment.PaymentFragment;
import com.renteria.renter.activity.fragment.StayTunedFragment;

class MainPagerAdapter extends FragmentPagerAdapter {

    final MainActivity activity;

    private MyFragment myFragment;

    private HomeActivity homeFragment;

    /**
     * Last value from setTipVisible, applied when MyFragment is first created.
     */
    private boolean tipVisible = false;

    public MainPagerAdapter(MainActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                if (homeFragment == null) {
                    homeFragment = new HomeActivity();
                }
                fragment = homeFragment;
                break;
            case 1:
                // Not cached; FragmentPagerAdapter asks getItem again only when it has no fragment
                // stored for the position.
                fragment = new PaymentFragment();
                break;
            case 2:
                if (myFragment == null) {
                    myFragment = new MyFragment();
                    // Copies the stored flag so a tip reported before this page existed is still
                    // shown.
                    myFragment.setTipVisible(tipVisible);
                }
                fragment = myFragment;
                break;
            // Reached only for positions outside 0 to 2, which getCount does not produce.
            default:
                fragment = new StayTunedFragment();
                break;
        }
        return fragment;
    }

    /**
     * Stores the flag and forwards it at once when MyFragment already exists.
     */
    public void setTipVisible(boolean visible) {
        tipVisible = visible;
        if (myFragment != null) {
            myFragment.setTipVisible(tipVisible);
        }
    }

    @Override
    public int getCount() {
        return 3;
    }

    /**
     * Returns null for any position other than 0, 1 or 2.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        CharSequence title = null;
        switch (position) {
            case 0:
                title = activity.getString(R.string.home_title);
                break;
            case 1:
                title = activity.getString(R.string.payment_maintenance_fee);
                break;
            case 2:
                title = activity.getString(R.string.my_title);
                break;
        }
        return title;
    }

    /**
     * Goes through getItem so the cached home fragment is created if needed before it is flagged.
     */
    public void showHomeShowcase() {
        ((HomeActivity) getItem(0)).setShowcasePending(true);
    }
}
