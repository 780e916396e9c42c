// Stand-in for the RongCloud IM SDK: RongIM, the IM kit entry. It keeps the user info cache (filled through the app's
// UserInfoProvider and refreshUserInfoCache) and the listeners / input providers the stand-in conversation screen uses,
// and opens every chat through one rong://<package>/conversation/<type>?targetId=&title= VIEW intent, which the
// stand-in io.rong.imkit.activity.ConversationActivity serves.
package io.rong.imkit;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import io.rong.imkit.model.GroupUserInfo;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RongIM {

    private static RongIM sInstance;
    private static UserInfoProvider sUserInfoProvider;
    private static boolean sCacheUserInfo;
    private static final Map<String, UserInfo> sUserInfoCache = new HashMap<>();
    /** 已经向 UserInfoProvider 问过的 id（缓存模式下每个 id 只问一次，之后等 refreshUserInfoCache） */
    private static final Set<String> sAskedUserIds = new HashSet<>();
    private static ConversationBehaviorListener sConversationBehaviorListener;
    private static TextInputProvider sPrimaryInputProvider;
    private static final Map<Conversation.ConversationType, InputProvider.ExtendProvider[]> sExtendProviders = new HashMap<>();

    private final RongIMClientWrapper mClient = new RongIMClientWrapper();

    public static void init(Context context) {
        RongContext.init(context);
        if (sInstance == null) {
            sInstance = new RongIM();
        }
    }

    /** init 之后不为 null，且总是同一个 */
    public static RongIM getInstance() {
        return sInstance;
    }

    public static void connect(String token, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, callback);
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        sUserInfoProvider = provider;
        sCacheUserInfo = isCacheUserInfo;
    }

    /** 与 RongIMClientWrapper.setOnReceiveMessageListener 共用一个位置 */
    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

    public static void setConversationBehaviorListener(ConversationBehaviorListener listener) {
        sConversationBehaviorListener = listener;
    }

    public static void setLocationProvider(LocationProvider provider) {
    }

    public static void setPrimaryInputProvider(TextInputProvider provider) {
        sPrimaryInputProvider = provider;
    }

    public static void resetInputExtensionProvider(Conversation.ConversationType type, InputProvider.ExtendProvider[] providers) {
        sExtendProviders.put(type, providers);
    }

    public static ConversationBehaviorListener getConversationBehaviorListener() {
        return sConversationBehaviorListener;
    }

    /** 没有设置时为 null */
    public static TextInputProvider getPrimaryInputProvider() {
        return sPrimaryInputProvider;
    }

    /** 没有设置时为空数组 */
    public static InputProvider.ExtendProvider[] getInputExtensionProviders(Conversation.ConversationType type) {
        InputProvider.ExtendProvider[] providers = sExtendProviders.get(type);
        return providers == null ? new InputProvider.ExtendProvider[0] : providers;
    }

    /**
     * 缓存里有就用缓存；否则问 UserInfoProvider（缓存模式下每个 id 只问一次）。
     * 还不知道时为 null，答案稍后经 refreshUserInfoCache 到来。
     */
    public static UserInfo getUserInfo(String userId) {
        UserInfo info = sUserInfoCache.get(userId);
        if (info == null && sUserInfoProvider != null && (!sCacheUserInfo || sAskedUserIds.add(userId))) {
            info = sUserInfoProvider.getUserInfo(userId);
            if (info != null && sCacheUserInfo) {
                sUserInfoCache.put(userId, info);
            }
        }
        return info;
    }

    /** 替换该用户的名字 / 头像，并刷新正在显示的会话列表和会话界面 */
    public void refreshUserInfoCache(UserInfo userInfo) {
        sUserInfoCache.put(userInfo.getUserId(), userInfo);
        RongIMClient.notifyChanged();
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
        startConversation(context, Conversation.ConversationType.PRIVATE, targetUserId, title);
    }

    public void startCustomerServiceChat(Context context, String customerServiceId, String title) {
        startConversation(context, Conversation.ConversationType.CUSTOMER_SERVICE, customerServiceId, title);
    }

    /** 打开会话界面：rong://<包名>/conversation/<类型>?targetId=&title= */
    public void startConversation(Context context, Conversation.ConversationType type, String targetId, String title) {
        Uri.Builder builder = Uri.parse("rong://" + context.getApplicationInfo().packageName).buildUpon()
                .appendPath("conversation").appendPath(type.getName())
                .appendQueryParameter("targetId", targetId);
        if (title != null) {
            builder.appendQueryParameter("title", title);
        }
        context.startActivity(new Intent(Intent.ACTION_VIEW, builder.build()));
    }

    public void enableNewComingMessageIcon(boolean enable) {
    }

    public void enableUnreadMessageIcon(boolean enable) {
    }

    public RongIMClientWrapper getRongIMClient() {
        return mClient;
    }

    public interface UserInfoProvider {

        UserInfo getUserInfo(String userId);
    }

    public interface OnSendMessageListener {

        Message onSend(Message message);

        boolean onSent(Message message, SentMessageErrorCode errorCode);
    }

    /** 本地存储发送不会失败，没有取值 */
    public enum SentMessageErrorCode {
    }

    /** 会话界面的点击：返回 true 表示已处理，不再走默认处理 */
    public interface ConversationBehaviorListener {

        boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo);

        boolean onMessageClick(Context context, View view, Message message);

        boolean onMessageLinkClick(Context context, String link);

        boolean onMessageLongClick(Context context, View view, Message message);
    }

    /** 不使用：会话界面没有位置消息 */
    public interface LocationProvider {

        void onStartLocation(Context context, LocationCallback callback);

        interface LocationCallback {
        }
    }

    public interface GroupUserInfoProvider {

        GroupUserInfo getGroupUserInfo(String groupId, String userId);
    }
}
