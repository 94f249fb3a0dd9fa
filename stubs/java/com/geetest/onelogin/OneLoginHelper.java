/*
 * Stand-in for Geetest OneLogin's OneLoginHelper (com.geetest.onelogin), written from the app's
 * callers. One-tap sign-in has no operator here: requestToken answers at once (on the main
 * thread) as if the user had confirmed, with status 200, a token "onelogin-" + the phone number
 * (the SIM's line number when it is all digits, else 13800138000), and random process_id and
 * authcode, which the backend stand-in accepts. There is no sign-in page to dismiss.
 */
package com.geetest.onelogin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.geetest.onelogin.config.OneLoginThemeConfig;
import com.geetest.onelogin.listener.AbstractOneLoginListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class OneLoginHelper {
    private static final OneLoginHelper INSTANCE = new OneLoginHelper();
    private static final String DEFAULT_PHONE = "13800138000";
    private Context context;

    public static OneLoginHelper with() {
        return INSTANCE;
    }

    public OneLoginHelper setLogEnable(boolean enable) {
        return this;
    }

    public OneLoginHelper setRequestTimeout(int preTokenTimeout, int requestTokenTimeout) {
        return this;
    }

    public OneLoginHelper init(Context context, String appId) {
        this.context = context.getApplicationContext();
        return this;
    }

    public void register(String phone) {
    }

    public void requestToken(OneLoginThemeConfig config, AbstractOneLoginListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("status", 200);
            result.put("token", "onelogin-" + phoneNumber());
            result.put("process_id", UUID.randomUUID().toString().replace("-", ""));
            result.put("authcode", UUID.randomUUID().toString().replace("-", ""));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onResult(result));
    }

    public void dismissAuthActivity() {
    }

    private String phoneNumber() {
        try {
            TelephonyManager telephony = context == null ? null
                    : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = telephony == null ? null : telephony.getLine1Number();
            if (number != null && number.matches("\\d+")) return number;
        } catch (RuntimeException e) {
            // No permission to read the number: use the default.
        }
        return DEFAULT_PHONE;
    }
}
