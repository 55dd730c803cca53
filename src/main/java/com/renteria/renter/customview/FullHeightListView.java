/*
 * Used inside a list row or scroll view, where it shows every row at once.
 */
package com.renteria.renter.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 显示全部行的<code>ListView</code>，用于嵌在列表行或滚动视图中
 */
public class FullHeightListView extends ListView {

    public FullHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // An AT_MOST spec with a very large size lets the list measure all rows and take their
        // total height. Shifting right by 2 keeps the size inside the bits a MeasureSpec leaves
        // beside its mode.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
