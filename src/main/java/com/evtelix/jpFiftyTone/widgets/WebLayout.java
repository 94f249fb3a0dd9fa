/*
 * Supplies AgentWeb with a custom layout: the fragment_twk_web view inflated from the given
 * activity, with the WebView inside it. Both are built once in the constructor and returned
 * unchanged by the getters.
 */
package com.evtelix.jpFiftyTone.widgets;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.evtelix.jpFiftyTone.R;
import com.just.agentweb.IWebLayout;

public class WebLayout implements IWebLayout {

    private WebView mWebView = null;
    private Activity mActivity;
    private final LinearLayout mTwinklingRefreshLayout;

    public WebLayout(Activity activity) {
        this.mActivity = activity;
        // Inflated without a parent, so no container layout params apply and the view stays
        // detached until a caller adds it.
        mTwinklingRefreshLayout = (LinearLayout) LayoutInflater.from(mActivity).inflate(R.layout.fragment_twk_web, null);
        this.mWebView = mTwinklingRefreshLayout.findViewById(R.id.webView);
    }


    @Override
    public ViewGroup getLayout() {
        return mTwinklingRefreshLayout;
    }

    @Override
    public WebView getWebView() {

        return mWebView;
    }
}
