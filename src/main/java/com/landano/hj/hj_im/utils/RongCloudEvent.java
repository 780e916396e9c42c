/*
 * Central hookup for the RongIM SDK. init creates a process-wide instance that registers itself
 * for conversation clicks and location. toRongIM fetches the IM token through GetUserShop, and
 * ClientRongIM connects with it. On success it sets the static login and token flags and calls
 * setOtherListener, which adds the message and connection listeners and the input panels. Portrait
 * taps open a shop page, image taps open PhotoActivity and product links open goods detail; most
 * other callbacks are stubs returning defaults. init must run before a connect succeeds, because
 * the success path calls getInstance().
 */
package com.landano.hj.hj_im.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.hj_goods.activity.GoodsDetail;
import com.landano.hj.hj_goods.activity.Shop;
import com.landano.hj.hj_im.activitys.PhotoActivity;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.widget.provider.CameraInputProvider;
import io.rong.imkit.widget.provider.ImageInputProvider;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imkit.widget.provider.VoIPInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.VoiceMessage;
import io.rong.notification.PushNotificationMessage;

import org.xutils.common.Callback;

/**
 * 融云SDK事件监听处理。
 * <p/>
 * 该类实现的监听有：
 * 1、消息接收器：OnReceiveMessageListener。
 * 2、发送消息时执行的回调：OnSendMessageListener。
 * 3、会话界面操作的监听：ConversationBehaviorListener。
 * 4、融云SDK连接状态监听：ConnectionStatusListener。
 * 5、地理位置提供者：LocationProvider。
 * 6、推送消息接收：OnReceivePushMessageListener。
 * 7、群成员信息提供者：GroupUserInfoProvider。
 */
public final class RongCloudEvent implements RongIMClient.OnReceiveMessageListener,
        RongIM.OnSendMessageListener,
        RongIM.ConversationBehaviorListener,
        RongIMClient.ConnectionStatusListener,
        RongIM.LocationProvider,
        RongIMClient.OnReceivePushMessageListener,
        Handler.Callback,
        RongIM.GroupUserInfoProvider {

    //    官方客服id KEFU146016998481664
    private static final String CustomerService = "KEFU146016998481664";

    /**
     * Only init assigns this, and getInstance returns null until init has run.
     */
    private static RongCloudEvent mRongCloudInstance;
    private Context mContext;
    private static final String TAG = RongCloudEvent.class.getSimpleName();
    /**
     * Set to true when the connect succeeds and by MyConnectionStatusListener on CONNECTED.
     */
    private static boolean loginRongIM = false;
    /**
     * Starts true, so before any fetch it reads as having a token. ClientRongIM sets it false when
     * the reply carries no rctoken.
     */
    private static boolean hasRongIMtoken = true;
    /**
     * init 后就能设置的监听
     */
    public RongCloudEvent(Context mContext) {
        // The constructor is public, but only an instance created by init becomes the one
        // getInstance returns.
        this.mContext = mContext;
        initDefaultListener();
    }

    public static RongCloudEvent getInstance() {
        return mRongCloudInstance;
    }

    private void initDefaultListener() {
        RongIM.setConversationBehaviorListener(this);//设置会话界面操作的监听器。
        RongIM.setLocationProvider(this);
    }

    /**
     * 初始化 RongCloud.
     *
     * @param mContext 上下文
     */
    public static void init(Context mContext) {

        // The second check inside the lock keeps two racing threads from creating two instances.
        // Later init calls are ignored, including their context.
        if (mRongCloudInstance == null) {

            synchronized (RongCloudEvent.class) {

                if (mRongCloudInstance == null) {
                    mRongCloudInstance = new RongCloudEvent(mContext);
                }
            }
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Returning false tells the Handler this callback did not consume the message.
        return false;
    }

    @Override
    public GroupUserInfo getGroupUserInfo(String groupId, String userId) {
        return null;
    }

    @Override
    public boolean onReceivePushMessage(PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int left) {
        return false;
    }

    @Override
    public void onStartLocation(Context context, LocationCallback locationCallback) {

    }

    @Override
    public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus connectionStatus) {

    }

    @Override
    public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        // Ids starting with "KEFU" use the same prefix as the customer-service id and get no shop
        // page. Other users open Shop with their id as hj_p_belongto and their name as
        // hj_p_shopname. The current screen is then finished, which requires the context to be an
        // Activity. True is returned in every case.
        if (!userInfo.getUserId().startsWith("KEFU")) {
            Intent intent = new Intent(context, Shop.class);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("hj_p_belongto", userInfo.getUserId());
            jsonObject.put("hj_p_shopname", userInfo.getName());
            intent.putExtra(GoodsDetail.class.getName(), jsonObject);
            context.startActivity(intent);
            Activity activity = (Activity) context;
            activity.finish();
        }
        return true;
    }

    @Override
    public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo) {
        return false;
    }

    /**
     * 会话界面里每个消息条目点击事件
     *
     * @param context 上下文
     * @param view    被点击的消息view
     * @param message 被点击的消息
     * @return true为不走融云默认处理方式，false走融云默认处理方式
     */
    @Override
    public boolean onMessageClick(Context context, View view, io.rong.imlib.model.Message message) {
        // Only image messages get custom handling here. Because false is returned, the SDK default
        // handling still runs for every message type, including after PhotoActivity is started.
        if (message.getContent() instanceof RichContentMessage) {
            RichContentMessage content = (RichContentMessage) message.getContent();
        } else if (message.getContent() instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) message.getContent();
            Intent intent = new Intent(context, PhotoActivity.class);
            // The local Uri is preferred, so an image sent from this device is shown from local
            // storage. The thumbnail extra is added only when one exists.
            intent.putExtra("photo", imageMessage.getLocalUri() == null ? imageMessage.getRemoteUri() : imageMessage.getLocalUri());
            if (imageMessage.getThumUri() != null)
                intent.putExtra("thumbnail", imageMessage.getThumUri());
            context.startActivity(intent);

        } else if (message.getContent() instanceof VoiceMessage) {
            VoiceMessage content = (VoiceMessage) message.getContent();
        }
        return false;
    }

    /**
     * 会话界面里每个链接条目点击事件
     *
     * @param context 上下文
     * @param link    被点击的链接url
     * @return true为不走融云默认处理方式，false走融云默认处理方式
     */
    @Override
    public boolean onMessageLinkClick(Context context, String link) {
        // The product link prefix followed by "1024" opens goods detail with product_id "1024".
        // Any other link is still consumed, because true is returned below.
        String prefix = BaseHttpimpl.BASE + "/product?id=";
        // The strict comparison requires at least one character after the prefix, so the bare
        // prefix opens nothing.
        if (link.length() > prefix.length()) {
            if (link.substring(0, prefix.length()).equals(prefix)) {
                // The id is everything after the prefix, so "…?id=7&x=1" yields product_id
                // "7&x=1".
                String id = link.substring(prefix.length(), link.length());
                JSONObject object = new JSONObject();
                object.put("product_id", id);//这里放id
                Intent intent = new Intent(context, GoodsDetail.class);
                intent.putExtra(GoodsDetail.class.getName(), object);
                context.startActivity(intent);
            }
        }
        //true为不走融云默认处理方式，false走融云默认处理方式
        return true;
    }

    /**
     * 长按消息的事件
     *
     * @param context 上下文
     * @param view    被长按的消息view
     * @param message 被长按的消息
     * @return true为开发者需要处理该事件，false为使用融云事件处理。
     */
    @Override
    public boolean onMessageLongClick(Context context, View view, io.rong.imlib.model.Message message) {
        return false;
    }

    /**
     * 发送消息的前置事件
     *
     * @param message 将要发送的消息体。
     * @return message 消息
     */
    @Override
    public io.rong.imlib.model.Message onSend(io.rong.imlib.model.Message message) {
        return null;
    }

    /**
     * 当消息发送成功或失败时的回调。
     *
     * @param message              发送的消息实体。
     * @param sentMessageErrorCode 发送消息失败的错误码
     */
    @Override
    public boolean onSent(io.rong.imlib.model.Message message, RongIM.SentMessageErrorCode sentMessageErrorCode) {
        return false;
    }
    public static boolean isLoginRongIM() {
        return loginRongIM;
    }

    public static void setLoginRongIM(boolean loginRongIM) {
        RongCloudEvent.loginRongIM = loginRongIM;
    }

    /**
     * This needs a live RongIM client, so it is called from the connect success path. It registers
     * this instance as the connection listener, whose onChanged is empty, and sets the text input
     * plus image, camera and voice-call extensions for private conversations only.
     */
    public void setOtherListener() {

        RongIM.getInstance().getRongIMClient().setOnReceiveMessageListener(this);//消息监听

        RongIM.getInstance().getRongIMClient().setConnectionStatusListener(this);//后台连接状态监听

        TextInputProvider textInputProvider = new TextInputProvider(RongContext.getInstance());
        RongIM.setPrimaryInputProvider(textInputProvider);

        InputProvider.ExtendProvider[] provider = {
                new ImageInputProvider(RongContext.getInstance()),//图片
                new CameraInputProvider(RongContext.getInstance()),//相机
                new VoIPInputProvider(RongContext.getInstance()),// 语音通话
        };
        RongIM.resetInputExtensionProvider(Conversation.ConversationType.PRIVATE, provider);
    }


    /**
     * The IM token comes from the GetUserShop reply. Only onSuccess acts, so on error or
     * cancellation the flags keep their values and no connect is attempted.
     */
    public static void toRongIM(String user_id, String access_token) {
//                获取IM通讯的Token
        BaseHttp baseHttp = new BaseHttpimpl();
        baseHttp.GetUserShop(access_token, user_id, new BaseCacheCallback() {
            @Override
            public boolean onCache(BaseResult baseResult) {
                return false;
            }

            @Override
            public void onSuccess(BaseResult baseResult) {
                ClientRongIM(baseResult.getValues());
            }

            @Override
            public void onError(BaseResult baseResult) {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static void ClientRongIM(String values) {
        // The reply values must be a JSON object. A missing or empty rctoken marks the token as
        // absent and skips the connect.
        String rctoken = JSONObject.parseObject(values).getString("rctoken");
        if (!TextUtils.isEmpty(rctoken)) {
            RongIM.connect(rctoken, new RongIMClient.ConnectCallback() {
                // An incorrect token or a connect error changes neither flag.
                @Override
                public void onTokenIncorrect() {
                }

                @Override
                public void onSuccess(String userId) {
                    setLoginRongIM(true);
                    setHasRongIMtoken(true);
                    // This throws NullPointerException if init has not run, because getInstance
                    // then returns null.
                    RongCloudEvent.getInstance().setOtherListener();
                    Log.i("hqn", "IM连接成功");
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                }
            });
        } else {
            setHasRongIMtoken(false);
        }
    }

    /**
     * 设置和后台交互过程中是否获取到rcToken
     * 用于判断IM有没有连接的情况下是不是token的问题
     */
    public static boolean isHasRongIMtoken() {
        return hasRongIMtoken;
    }

    public static void setHasRongIMtoken(boolean hasRongIMtoken) {
        RongCloudEvent.hasRongIMtoken = hasRongIMtoken;
    }


    /**
     * Opens the customer-service chat with the fixed service id and title.
     */
    public static void startCustomerServiceChat(Context context) {
        RongIM.getInstance().startCustomerServiceChat(context, CustomerService, "官方客服");
    }

}
