// Stand-in for the Tencent XG push SDK: XGPushConfig. The device token lives in the app's SharedPreferences ("xg_standin").
package com.tencent.android.tpush;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

public class XGPushConfig {

    private static final String PREFS = "xg_standin";
    private static final String KEY_TOKEN = "token";

    public static void enableDebug(Context context, boolean debug) {
    }

    /** 最近一次注册成功得到的 token；反注册后为 "" */
    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    /** 已有 token 则沿用，否则生成一个新的并保存 */
    static String obtainToken(Context context) {
        String token = getToken(context);
        if (token.length() == 0) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs(context).edit().putString(KEY_TOKEN, token).commit();
        }
        return token;
    }

    static void clearToken(Context context) {
        prefs(context).edit().remove(KEY_TOKEN).commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
