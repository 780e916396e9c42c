/*
 * Handles push callbacks from the XG push base receiver, and only the notification callback does
 * real work. When a notification is clicked or cleared, it parses the message's custom content as
 * JSON. It then writes an id into the static fields HJApplication.xgLookForNum and
 * HJApplication.isIntentToMyBusiness, so other code can read them later. The registration, tag and
 * showed callbacks are empty, and a text message is only logged.
 */
package com.landano.hj.utils.xg;

import android.content.Context;
import android.util.Log;

import com.landano.hj.app.HJApplication;
import com.landano.hj.utils.AppLogger;
import com.tencent.android.tpush.XGPushBaseReceiver;
import com.tencent.android.tpush.XGPushClickedResult;
import com.tencent.android.tpush.XGPushRegisterResult;
import com.tencent.android.tpush.XGPushShowedResult;
import com.tencent.android.tpush.XGPushTextMessage;

import org.json.JSONException;
import org.json.JSONObject;

public class XGCustomReceiver extends XGPushBaseReceiver {
	 
    /**
     * Checked before lookforKey, so when a payload has both keys this one wins and the flag is set
     * to true.
     */
    private final String resLookforKey = "ResponseLookFor";
    private final String lookforKey = "LookFor";
    /**
     * 反注册回调
     * @param context   上下文
     * @param errorCode 错误码。
     */
    @Override
    public void onUnregisterResult(Context context, int errorCode) {
    }
 
    /**
     * 设置标签回调
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tagName   设置的标签
     */
    @Override
    public void onSetTagResult(Context context, int errorCode, String tagName) {
    }
 
    /**
     * 删除标签回调
     *
     * @param context   上下文
     * @param errorCode 错误码
     * @param tagName   删除的标签
     */
    @Override
    public void onDeleteTagResult(Context context, int errorCode, String tagName) {
    }
 
    /**
     * 注册回调
     * @param errorCode 错误码
     */
    @Override
    public void onRegisterResult(Context context, int errorCode, XGPushRegisterResult message) {
    }
 
    /**
     * 消息点击回调
     * @param context   上下文
     * @param message   点击的消息
     */
    @Override
    public void onNotifactionClickedResult(Context context, XGPushClickedResult message) {
        // Both arguments are used below, so a null one ends the callback with no state change.
        if (context == null || message == null) {
            return;
        }
        String text = "";
        // The action type only picks the text; both a click and a clear go on to the custom
        // content step below.
        if (message.getActionType() == XGPushClickedResult.NOTIFACTION_CLICKED_TYPE) {
            //通知在通知栏被点击啦。。。。。
            text = "通知被打开 :" + message;
        } else if (message.getActionType() == XGPushClickedResult.NOTIFACTION_DELETED_TYPE) {
            //通知被清除啦。。。。
            text = "通知被清除 :" + message;
        }
 
        //获取自定义key-value
        String customContent = message.getCustomContent();
        if (customContent != null && customContent.length() != 0) {
            try {
                JSONObject obj = new JSONObject(customContent);
                // isNull is true for a missing key or a JSON null. For
                // {"ResponseLookFor":"12","LookFor":"7"} the id becomes "12" and the flag true.
                // For {"LookFor":"7"} alone it becomes "7" and the flag false. With neither key
                // nothing changes.
                if(!obj.isNull(resLookforKey)){
                    String lookForId = obj.getString(resLookforKey);
                    AppLogger.d("get custom value:" + lookForId);
                    HJApplication.xgLookForNum=lookForId;
                    HJApplication.isIntentToMyBusiness=true;
                }else if(!obj.isNull(lookforKey)){
                    String lookForId = obj.getString(lookforKey);
                    AppLogger.d("get custom value:" + lookForId);
                    HJApplication.xgLookForNum=lookForId;
                    HJApplication.isIntentToMyBusiness=false;
                }
            } catch (JSONException e) {
                // Malformed JSON is only printed, and the static fields keep their previous
                // values.
                e.printStackTrace();
            }
        }
    }
 
    /**
     * 通知展示
     * @param context   上下文
     * @param message   通知
     */
    @Override
    public void onNotifactionShowedResult(Context context, XGPushShowedResult message) {
    }
 
    /**
     * 收到消息回调
     * @param context 上下文
     * @param message 收到的消息
     */
    @Override
    public void onTextMessage(Context context, XGPushTextMessage message) {
        // Logs the whole message under a fixed tag; no field is changed for text messages.
        Log.d("xxxxxxxxxxxxx","收到消息:" + message.toString());
        //获取自定义key-value
        String customContent = message.getCustomContent();
 
        if(customContent != null && customContent.length() != 0) {
        }
    }
}
