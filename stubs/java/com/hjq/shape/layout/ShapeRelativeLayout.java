/*
 * Stand-in for ShapeView's ShapeRelativeLayout (com.hjq.shape.layout), written from the app's
 * callers, which only find it in a layout: a plain RelativeLayout. Shape attributes in XML are
 * not read.
 */
package com.hjq.shape.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class ShapeRelativeLayout extends RelativeLayout {
    public ShapeRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
