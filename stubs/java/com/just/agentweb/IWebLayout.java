/*
 * Stand-in for AgentWeb's IWebLayout (com.just.agentweb), written from the app's callers
 * (widgets/WebLayout): a layout holding a WebView.
 */
package com.just.agentweb;

import android.view.ViewGroup;
import android.webkit.WebView;

public interface IWebLayout {
    ViewGroup getLayout();

    WebView getWebView();
}
