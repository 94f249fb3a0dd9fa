/*
 * Stand-in for ShapeView's ShapeTextView (com.hjq.shape.view), written from the app's callers:
 * a TextView whose background is always a ShapeDrawable (the app casts it to set its colour and
 * alpha). Shape attributes in XML are not read.
 */
package com.hjq.shape.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.hjq.shape.drawable.ShapeDrawable;

public class ShapeTextView extends TextView {
    public ShapeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackground(new ShapeDrawable());
    }
}
