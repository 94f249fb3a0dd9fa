/*
 * Stand-in for ShapeView's ShapeDrawable (com.hjq.shape.drawable), written from the app's callers:
 * a rectangle with rounded corners (shape 0) or an oval (shape 1), filled with one colour or a
 * left-to-right gradient of several, inside a soft shadow of the given size and colour.
 */
package com.hjq.shape.drawable;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

public class ShapeDrawable extends Drawable {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private int shape;
    private float radius;
    private int[] solidColors = {Color.TRANSPARENT};
    private int shadowSize;
    private int shadowColor;
    private int alpha = 255;

    public ShapeDrawable setShape(int shape) {
        this.shape = shape;
        invalidateSelf();
        return this;
    }

    public ShapeDrawable setRadius(float radius) {
        this.radius = radius;
        invalidateSelf();
        return this;
    }

    public ShapeDrawable setSolidColor(int[] colors) {
        solidColors = colors.clone();
        invalidateSelf();
        return this;
    }

    public ShapeDrawable setShadowSize(int size) {
        shadowSize = size;
        invalidateSelf();
        return this;
    }

    public ShapeDrawable setShadowColor(int color) {
        shadowColor = color;
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        rect.set(getBounds());
        rect.inset(shadowSize, shadowSize);
        paint.setColor(solidColors.length > 1 ? Color.BLACK : solidColors[0]);
        paint.setShader(solidColors.length > 1
                ? new LinearGradient(rect.left, 0, rect.right, 0, solidColors, null, Shader.TileMode.CLAMP)
                : null);
        paint.setAlpha(paint.getAlpha() * alpha / 255);
        if (shadowSize > 0) {
            paint.setShadowLayer(shadowSize, 0, 0, shadowColor);
        } else {
            paint.clearShadowLayer();
        }
        // Any shape value other than 1 draws a rounded rectangle in this stub, and several colours
        // always run left to right. ShapeView can also draw line and ring shapes and turn its
        // gradient to other orientations.
        if (shape == 1) {
            canvas.drawOval(rect, paint);
        } else {
            canvas.drawRoundRect(rect, radius, radius, paint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        this.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public int getAlpha() {
        return alpha;
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
