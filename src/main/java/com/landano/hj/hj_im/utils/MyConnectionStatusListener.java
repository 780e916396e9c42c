/*
 * Reacts to RongIM connection-status changes. On CONNECTED it sets RongCloudEvent's shared login
 * flag to true, and this class never sets that flag back to false. The intermediate states are
 * only logged. When another device logs in with the same account, a local broadcast with
 * showDialog=true goes to the action named after IndexActivity. Statuses without a case are
 * ignored.
 */
package com.landano.hj.hj_im.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import io.rong.imlib.RongIMClient;

public class MyConnectionStatusListener implements RongIMClient.ConnectionStatusListener {
    private Context context;

    public MyConnectionStatusListener(Context context) {
        this.context = context;
    }

    @Override
    public void onChanged(ConnectionStatus connectionStatus) {
        switch (connectionStatus) {

            case CONNECTED://连接成功。
                RongCloudEvent.setLoginRongIM(true);
                break;
            case DISCONNECTED://断开连接。
                Log.i("hqn", "断开连接");
                break;
            case CONNECTING://连接中。
                Log.i("hqn", "连接中");
                break;
            case NETWORK_UNAVAILABLE://网络不可用。
                Log.i("hqn", "网络不可用");
                break;
            case KICKED_OFFLINE_BY_OTHER_CLIENT://用户账户在其他设备登录，本机会被踢掉线
                Intent intent = new Intent("com.landano.hj.index.IndexActivity");
                intent.putExtra("showDialog", true);
                // The application context is used for the broadcast manager, so the call does not
                // depend on the lifetime of the context that was passed in.
                LocalBroadcastManager.getInstance(context.getApplicationContext()).sendBroadcast(intent);
                break;
        }
    }
}
