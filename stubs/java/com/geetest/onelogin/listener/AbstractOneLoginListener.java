/*
 * Stand-in for Geetest OneLogin's AbstractOneLoginListener (com.geetest.onelogin.listener),
 * written from the app's callers: receives the result of OneLoginHelper.requestToken.
 */
package com.geetest.onelogin.listener;

import org.json.JSONObject;

public abstract class AbstractOneLoginListener {
    public abstract void onResult(JSONObject jsonObject);
}
