/*
 * Stand-in for ShapeView's ShapeDrawableBuilder (com.hjq.shape.builder), written from the app's
 * callers: sets up the ShapeDrawable behind a shape view, which intoBackground() puts in place.
 */
package com.hjq.shape.builder;

import android.view.View;

import com.hjq.shape.drawable.ShapeDrawable;

public class ShapeDrawableBuilder {
    private final View view;
    private final ShapeDrawable drawable = new ShapeDrawable();

    public ShapeDrawableBuilder(View view) {
        this.view = view;
    }

    public ShapeDrawableBuilder setShape(int shape) {
        drawable.setShape(shape);
        return this;
    }

    public ShapeDrawableBuilder setRadius(float radius) {
        drawable.setRadius(radius);
        return this;
    }

    public ShapeDrawableBuilder setSolidColor(int color) {
        drawable.setSolidColor(new int[]{color});
        return this;
    }

    public ShapeDrawableBuilder setShadowSize(int size) {
        drawable.setShadowSize(size);
        return this;
    }

    public ShapeDrawableBuilder setShadowColor(int color) {
        drawable.setShadowColor(color);
        return this;
    }

    public void intoBackground() {
        view.setBackground(drawable);
        drawable.invalidateSelf();
    }
}
