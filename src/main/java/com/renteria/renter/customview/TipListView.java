/*
 * A ListView subclass with no added behavior, named by its own class in layouts.
 */
package com.renteria.renter.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 楼栋、缴费记录等列表
 */
public class TipListView extends ListView {

    public TipListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
