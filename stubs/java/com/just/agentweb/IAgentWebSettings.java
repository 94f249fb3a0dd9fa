/*
 * Stand-in for AgentWeb's IAgentWebSettings (com.just.agentweb), written from the app's callers:
 * the settings of AgentWeb's WebView.
 */
package com.just.agentweb;

import android.webkit.WebSettings;

public interface IAgentWebSettings {
    WebSettings getWebSettings();
}
