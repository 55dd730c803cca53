/*
 * A TextView subclass that adds no behavior. Icons come from the standard compound-drawable
 * attributes in layout XML.
 */
package com.renteria.renter.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 带图标的文字按钮（图标用 drawableLeft/drawableRight 等给出）
 */
public class ImageTextView extends TextView {

    public ImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
