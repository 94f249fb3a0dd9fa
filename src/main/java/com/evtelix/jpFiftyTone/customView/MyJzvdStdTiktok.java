/*
 * Video player view based on MyJzvdStd. It names jz_layout_mystd as its layout and, once the
 * parent's init has run, keeps the surface_container frame in mFg; the fullscreen and
 * normal-screen overrides only delegate to the parent.
 */
package com.evtelix.jpFiftyTone.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.evtelix.jpFiftyTone.R;

public class MyJzvdStdTiktok extends MyJzvdStd {
    private FrameLayout mFg;

    public MyJzvdStdTiktok(Context context) {
        super(context);
    }

    public MyJzvdStdTiktok(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void init(Context context) {
        super.init(context);
        mFg = findViewById(R.id.surface_container);
    }

    @Override
    public int getLayoutId() {
        return R.layout.jz_layout_mystd;
    }

    @Override
    public void gotoFullscreen() {
        super.gotoFullscreen();
    }

    @Override
    public void gotoNormalScreen() {
        super.gotoNormalScreen();
    }

}
