/*
 * Stand-in for AgentWeb's WebChromeClient (com.just.agentweb), written from the app's callers:
 * the platform WebChromeClient, which the app subclasses.
 */
package com.just.agentweb;

public class WebChromeClient extends android.webkit.WebChromeClient {
}
