/*
 * A ViewPager whose pages come from a DoorPagerAdapter, one door per page. getPageCount reports
 * zero pages when no adapter is set.
 */
package com.renteria.renter.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import com.renteria.renter.door.DoorPagerAdapter;

/**
 * 门禁开门页的翻页容器，每个门禁一页
 */
public class DoorTabLayout extends ViewPager {

    public DoorTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getPageCount() {
        return getAdapter() == null ? 0 : getAdapter().getCount();
    }

    /**
     * 返回指定页的<code>DoorView</code>，该页尚未创建时也可取得
     */
    public View getPageAt(int position) {
        // The adapter is cast to DoorPagerAdapter, so this needs that adapter type to be set. It
        // does not go through the pager's child views.
        return ((DoorPagerAdapter) getAdapter()).getDoorView(position);
    }
}
