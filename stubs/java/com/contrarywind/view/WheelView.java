/*
 * Stand-in for Android-PickerView's WheelView (com.contrarywind.view), written from the app's
 * callers. It shows itemsVisibleCount rows of its adapter's items around the current one, which
 * sits between two full-width divider lines in the centre text colour; the others use the outer
 * colour, fading out towards the edges with the alpha gradient. Dragging the rows and letting go,
 * or tapping a row, selects the item that lands in the centre (wrapping round when cyclic) and
 * calls the OnItemSelectedListener.
 */
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.contrarywind.adapter.ArrayWheelAdapter;
import com.contrarywind.listener.OnItemSelectedListener;

public class WheelView extends View {
    /** How the dividers are drawn; FILL, lines across the whole width, is the one used. */
    public enum DividerType {
        FILL
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int touchSlop;
    private ArrayWheelAdapter<?> adapter;
    private OnItemSelectedListener listener;
    private int currentItem;
    private int itemsVisibleCount = 5;
    private float textSize;
    private float lineSpacingMultiplier = 1.6f;
    private int textColorOut = 0xFFA8A8A8;
    private int textColorCenter = 0xFF2A2A2A;
    private int dividerColor = 0xFFD5D5D5;
    private boolean cyclic = true;
    private boolean alphaGradient;
    private boolean centerLabel = true;
    private String label = "";
    private float downY;
    private float dragOffset;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setTextSize(15);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public ArrayWheelAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(ArrayWheelAdapter<?> adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int currentItem) {
        this.currentItem = currentItem;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    public void setItemsVisibleCount(int count) {
        itemsVisibleCount = count;
        requestLayout();
    }

    /** Size in dp. */
    public void setTextSize(float size) {
        textSize = size * getResources().getDisplayMetrics().density;
        paint.setTextSize(textSize);
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        lineSpacingMultiplier = multiplier;
        requestLayout();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public int getDividerColor() {
        return dividerColor;
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        invalidate();
    }

    /**
     * The type is ignored here, so dividers are always full-width lines; Android-PickerView's
     * WheelView stores the type and redraws, and its enum also has WRAP and CIRCLE.
     */
    public void setDividerType(DividerType type) {
    }

    public boolean isCyclic() {
        return cyclic;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public boolean isAlphaGradient() {
        return alphaGradient;
    }

    public void setAlphaGradient(boolean alphaGradient) {
        this.alphaGradient = alphaGradient;
        invalidate();
    }

    /** true: the label follows the centre item only; false: every item. */
    public void isCenterLabel(boolean centerLabel) {
        this.centerLabel = centerLabel;
        invalidate();
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
        invalidate();
    }

    private float itemHeight() {
        return textSize * lineSpacingMultiplier;
    }

    private int itemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) (itemHeight() * itemsVisibleCount), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        paint.setColor(dividerColor);
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paint);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paint);
        int count = itemsCount();
        int half = itemsVisibleCount / 2 + 1;
        for (int row = -half; row <= half && count > 0; row++) {
            int index = currentItem + row;
            if (cyclic) {
                index = wrap(index, count);
            } else if (index < 0 || index >= count) {
                continue;
            }
            float rowY = centerY + row * itemHeight + dragOffset;
            float distance = Math.abs(rowY - centerY);
            boolean center = distance < itemHeight / 2;
            paint.setColor(center ? textColorCenter : textColorOut);
            if (alphaGradient && !center) {
                paint.setAlpha((int) (255 * Math.max(0f, 1f - distance / (half * itemHeight))));
            }
            String text = adapter.getItem(index) + (center || !centerLabel ? label : "");
            canvas.drawText(text, getWidth() / 2f, rowY - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragOffset = event.getY() - downY;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                float itemHeight = itemHeight();
                int steps = Math.abs(dragOffset) < touchSlop
                        ? Math.round((event.getY() - getHeight() / 2f) / itemHeight)
                        : -Math.round(dragOffset / itemHeight);
                dragOffset = 0;
                // On release this stub jumps straight to the new item and calls the listener at
                // once; Android-PickerView's WheelView instead flings and scrolls smoothly into
                // place and reports the selection from a delayed post.
                select(currentItem + steps);
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return true;
        }
    }

    private void select(int index) {
        int count = itemsCount();
        if (count == 0) return;
        currentItem = cyclic ? wrap(index, count) : Math.max(0, Math.min(count - 1, index));
        invalidate();
        if (listener != null) listener.onItemSelected(currentItem);
    }

    private static int wrap(int index, int count) {
        return (index % count + count) % count;
    }
}
