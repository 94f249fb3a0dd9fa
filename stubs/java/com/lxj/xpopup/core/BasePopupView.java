/*
 * Stand-in for XPopup's BasePopupView (com.lxj.xpopup.core), written from the app's callers.
 * A popup is a FrameLayout laid over its activity's content frame. show() inflates the layout
 * named by getImplLayoutId() and calls onCreate() the first time, then adds the popup (with a
 * shadow unless turned off) and calls beforeShow. dismiss(), Back, or a tap outside the layout
 * takes it off again and calls onDismiss; with isDestroyOnDismiss the next show() starts afresh.
 * The popup is a LifecycleOwner: CREATED once created, RESUMED while shown, DESTROYED when
 * destroyed on dismiss.
 */
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.activity.ComponentActivity;
import androidx.activity.OnBackPressedCallback;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

public class BasePopupView extends FrameLayout implements LifecycleOwner {
    private static final int SHADOW_COLOR = 0x7F000000;

    public PopupInfo popupInfo = new PopupInfo();
    private LifecycleRegistry lifecycle = new LifecycleRegistry(this);
    private boolean created;
    private boolean shown;
    private OnBackPressedCallback backCallback;

    public BasePopupView(Context context) {
        super(context);
    }

    /** The layout shown in the popup; 0 for none. */
    protected int getImplLayoutId() {
        return 0;
    }

    /** Called once the layout is inflated, before the popup is first shown. */
    protected void onCreate() {
    }

    /** Largest width of the layout in pixels; 0 for no limit. */
    protected int getMaxWidth() {
        return 0;
    }

    /** Largest height of the layout in pixels; 0 for no limit. */
    protected int getMaxHeight() {
        return 0;
    }

    /**
     * Places the popup in the content frame (popup) and the inflated layout in the popup (layout).
     * Both start from the defaults: popup filling the frame, layout as inflated. Centred here.
     */
    protected void place(ViewGroup host, LayoutParams popup, LayoutParams layout) {
        layout.gravity = Gravity.CENTER;
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public boolean isShow() {
        return shown;
    }

    public BasePopupView show() {
        Activity activity = activityOf(getContext());
        if (shown || activity == null || activity.isFinishing()) return this;
        ViewGroup host = activity.findViewById(android.R.id.content);
        if (!created) {
            if (lifecycle.getCurrentState() == Lifecycle.State.DESTROYED) {
                lifecycle = new LifecycleRegistry(this);
            }
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            created = true;
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
            onCreate();
        }
        if (popupInfo.callback != null) popupInfo.callback.beforeShow(this);
        LayoutParams popup = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View layout = getChildCount() > 0 ? getChildAt(0) : null;
        if (layout != null) {
            LayoutParams params = (LayoutParams) layout.getLayoutParams();
            place(host, popup, params);
            layout.setLayoutParams(params);
        }
        setBackgroundColor(popupInfo.hasShadowBg ? SHADOW_COLOR : 0);
        host.addView(this, popup);
        shown = true;
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        if (activity instanceof ComponentActivity) {
            backCallback = new OnBackPressedCallback(true) {
                @Override
                public void handleOnBackPressed() {
                    dismiss();
                }
            };
            ((ComponentActivity) activity).getOnBackPressedDispatcher().addCallback(backCallback);
        }
        return this;
    }

    public void dismiss() {
        if (!shown) return;
        shown = false;
        if (backCallback != null) {
            backCallback.remove();
            backCallback = null;
        }
        if (getParent() instanceof ViewGroup) ((ViewGroup) getParent()).removeView(this);
        lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        if (popupInfo.callback != null) popupInfo.callback.onDismiss(this);
        if (popupInfo.isDestroyOnDismiss) {
            lifecycle.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
            removeAllViews();
            created = false;
        }
    }

    /** Touches inside the layout stop here; a tap outside dismisses (click-through: at once, passing the touch on). */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View layout = getChildCount() > 0 ? getChildAt(0) : null;
        if (layout != null && event.getX() >= layout.getLeft() && event.getX() < layout.getRight()
                && event.getY() >= layout.getTop() && event.getY() < layout.getBottom()) {
            return true;
        }
        if (popupInfo.isClickThrough) {
            post(this::dismiss);
            return false;
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) post(this::dismiss);
        return true;
    }

    /** Keeps the layout within getMaxWidth() and getMaxHeight(). */
    @Override
    protected void measureChildWithMargins(View child, int widthSpec, int widthUsed, int heightSpec, int heightUsed) {
        super.measureChildWithMargins(child, widthSpec, widthUsed, heightSpec, heightUsed);
        int maxWidth = getMaxWidth();
        int maxHeight = getMaxHeight();
        boolean tooWide = maxWidth > 0 && child.getMeasuredWidth() > maxWidth;
        boolean tooHigh = maxHeight > 0 && child.getMeasuredHeight() > maxHeight;
        if (tooWide || tooHigh) {
            child.measure(
                    MeasureSpec.makeMeasureSpec(tooWide ? maxWidth : child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(tooHigh ? maxHeight : child.getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
