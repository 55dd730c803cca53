/*
 * Serves a fixed two-page onboarding pager. Both pages are inflated once in the constructor and
 * kept for the adapter's whole life, and the second page's button forwards its clicks to the
 * supplied listener. Pages are added to and removed from the pager by position, and each page view
 * doubles as its own key object.
 */
package com.renteria.renter.activity.home;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.renteria.renter.R;

import java.util.ArrayList;

class GuidePagerAdapter extends PagerAdapter {

    private final ArrayList<View> pageViews = new ArrayList<>();

    public GuidePagerAdapter(Context context, View.OnClickListener listener) {
        View one = View.inflate(context, R.layout.guide_page_1, null);
        View two = View.inflate(context, R.layout.guide_page_2, null);
        pageViews.add(one);
        pageViews.add(two);

        View button = two.findViewById(R.id.btnTryExperience);
        button.setOnClickListener(listener);
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(pageViews.get(position));
        // The view itself is returned as the key, which is why isViewFromObject can compare by
        // identity.
        return pageViews.get(position);
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(pageViews.get(position));
    }

    @Override
    public int getCount() {
        return pageViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }
}
