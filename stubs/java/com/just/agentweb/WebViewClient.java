/*
 * Stand-in for AgentWeb's WebViewClient (com.just.agentweb), written from the app's callers:
 * the platform WebViewClient, which the app subclasses.
 */
package com.just.agentweb;

public class WebViewClient extends android.webkit.WebViewClient {
}
