// Stand-in for the RongCloud IM SDK: RongIMClient. It holds the one connection state of this process (shared with
// RongIM.getInstance().getRongIMClient()) and the local in-memory message store that carries messages between the users
// who sign in on this device. connect(token) reads the user id from the token "rc:<user_id>:<hex>".
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.notification.PushNotificationMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class RongIMClient {

    private static RongIMClient sInstance;
    private static final List<ConnectionStatusListener> sStatusListeners = new CopyOnWriteArrayList<>();
    private static OnReceiveMessageListener sReceiveMessageListener;
    /** 本地消息存储或当前用户变化时要刷新的界面 */
    private static final List<Runnable> sChangeListeners = new CopyOnWriteArrayList<>();
    /** 所有用户共用的消息存储（只在内存中） */
    private static final List<Stored> sMessages = new ArrayList<>();
    private static int sNextMessageId = 1;

    private String mUserId;
    private ConnectionStatusListener.ConnectionStatus mStatus = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;

    public static synchronized RongIMClient getInstance() {
        if (sInstance == null) {
            sInstance = new RongIMClient();
        }
        return sInstance;
    }

    /**
     * 用 token 连接：从 "rc:<user_id>:<hex>" 里取出用户 id。结果在主线程回调：
     * 格式不对 onTokenIncorrect；否则成为当前用户，onSuccess(userId)，然后所有连接状态监听收到 CONNECTED。
     */
    public static void connect(String token, final ConnectCallback callback) {
        final RongIMClient client = getInstance();
        int end = token == null ? -1 : token.lastIndexOf(':');
        // Unlike the real SDK, which sends the token to the RongCloud server to check it, this
        // stub decides only from the token's shape. Any string such as "rc:alice:x" is accepted:
        // lastIndexOf(':') is 8, so the user becomes "alice", and onError is never called.
        final String userId = token != null && token.startsWith("rc:") && end > 3 ? token.substring(3, end) : null;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (userId == null) {
                    callback.onTokenIncorrect();
                    return;
                }
                client.mUserId = userId;
                client.mStatus = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                callback.onSuccess(userId);
                for (ConnectionStatusListener listener : sStatusListeners) {
                    listener.onChanged(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                }
                notifyChanged();
            }
        });
    }

    /** 监听按注册顺序保存，每次状态变化都通知全部 */
    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        if (!sStatusListeners.contains(listener)) {
            sStatusListeners.add(listener);
        }
    }

    /** 只有一个位置：后设置的替换先设置的 */
    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sReceiveMessageListener = listener;
    }

    /**
     * 当前用户在另一台设备登录：该用户正连接着时，状态变为 KICKED_OFFLINE_BY_OTHER_CLIENT（主线程通知），
     * 当前用户清空。由测试（ChatTest）调用，扮演另一台设备的登录。
     */
    public static void kickOffline(final String userId) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                RongIMClient client = getInstance();
                if (userId.equals(client.mUserId) && client.mStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    client.mUserId = null;
                    client.setStatus(ConnectionStatusListener.ConnectionStatus.KICKED_OFFLINE_BY_OTHER_CLIENT);
                    notifyChanged();
                }
            }
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return mStatus;
    }

    /** 当前连接的用户 id，未连接或已登出为 null */
    public String getCurrentUserId() {
        return mUserId;
    }

    public void disconnect() {
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
    }

    /** 断开并清掉当前用户，下次 connect 可以是另一个用户 */
    public void logout() {
        mUserId = null;
        setStatus(ConnectionStatusListener.ConnectionStatus.DISCONNECTED);
        notifyChanged();
    }

    private void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        if (mStatus == status) {
            return;
        }
        mStatus = status;
        for (ConnectionStatusListener listener : sStatusListeners) {
            listener.onChanged(status);
        }
    }

    /** 当前用户发消息给 targetId；未登录时不发 */
    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content) {
        if (mUserId == null) {
            return;
        }
        deliverMessage(mUserId, type, targetId, content);
    }

    /**
     * 把 senderUserId 发给 targetId 的消息存入本地存储。
     * 收件人正是当前连接的用户时，在主线程交给消息接收监听。由 sendMessage 调用，也由测试（ChatTest）调用，注入别的用户发来的消息。
     */
    public static void deliverMessage(String senderUserId, Conversation.ConversationType type, String targetId,
                                      MessageContent content) {
        final Stored stored;
        synchronized (sMessages) {
            stored = new Stored(sNextMessageId++, type, senderUserId, targetId, content, System.currentTimeMillis());
            sMessages.add(stored);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                String me = getInstance().mUserId;
                OnReceiveMessageListener listener = sReceiveMessageListener;
                if (listener != null && me != null && me.equals(stored.receiverId) && !me.equals(stored.senderId)) {
                    // In the real SDK, left tells how many received messages are still waiting to
                    // be handed over. This stub always passes 0, since each stored message is
                    // handed to the listener on its own.
                    listener.onReceived(stored.message(), 0);
                }
                notifyChanged();
            }
        });
    }

    /** 当前用户与 targetId 在该类型下的全部消息，旧的在前 */
    public List<Message> getMessages(Conversation.ConversationType type, String targetId) {
        List<Message> result = new ArrayList<>();
        String me = mUserId;
        if (me == null) {
            return result;
        }
        synchronized (sMessages) {
            for (Stored stored : sMessages) {
                if (stored.type == type && stored.involves(me) && targetId.equals(stored.otherSide(me))) {
                    result.add(stored.message());
                }
            }
        }
        return result;
    }

    /** 当前用户的会话（只含给定类型；不给则全部），每个会话带最新消息和未读数，最新的在前 */
    public List<Conversation> getConversationList(Conversation.ConversationType... types) {
        List<Conversation> result = new ArrayList<>();
        String me = mUserId;
        if (me == null) {
            return result;
        }
        List<Conversation.ConversationType> wanted = Arrays.asList(types);
        Map<String, Stored> latest = new LinkedHashMap<>();
        Map<String, Integer> unread = new LinkedHashMap<>();
        synchronized (sMessages) {
            for (Stored stored : sMessages) {
                if (!stored.involves(me) || (types.length > 0 && !wanted.contains(stored.type))) {
                    continue;
                }
                String key = stored.type.getName() + "/" + stored.otherSide(me);
                latest.put(key, stored);
                int count = unread.containsKey(key) ? unread.get(key) : 0;
                unread.put(key, stored.isUnreadFor(me) ? count + 1 : count);
            }
        }
        for (Map.Entry<String, Stored> entry : latest.entrySet()) {
            Stored stored = entry.getValue();
            result.add(new Conversation(stored.type, stored.otherSide(me), stored.message(), unread.get(entry.getKey())));
        }
        Collections.sort(result, new Comparator<Conversation>() {
            @Override
            public int compare(Conversation a, Conversation b) {
                return b.getLatestMessage().getMessageId() - a.getLatestMessage().getMessageId();
            }
        });
        return result;
    }

    /** targetId 发给当前用户的消息全部标为已读 */
    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId) {
        String me = mUserId;
        boolean changed = false;
        synchronized (sMessages) {
            for (Stored stored : sMessages) {
                if (me != null && stored.type == type && stored.isUnreadFor(me) && targetId.equals(stored.senderId)) {
                    stored.read = true;
                    changed = true;
                }
            }
        }
        if (changed) {
            notifyChanged();
        }
    }

    public static void addChangeListener(Runnable listener) {
        sChangeListeners.add(listener);
    }

    public static void removeChangeListener(Runnable listener) {
        sChangeListeners.remove(listener);
    }

    /** 让会话列表和会话界面刷新（在主线程） */
    public static void notifyChanged() {
        Runnable notify = new Runnable() {
            @Override
            public void run() {
                for (Runnable listener : sChangeListeners) {
                    listener.run();
                }
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) {
            notify.run();
        } else {
            new Handler(Looper.getMainLooper()).post(notify);
        }
    }

    /** 存储中的一条消息：发送方、接收方、是否已被接收方读过 */
    private static class Stored {
        final int id;
        final Conversation.ConversationType type;
        final String senderId;
        final String receiverId;
        final MessageContent content;
        final long time;
        boolean read;

        Stored(int id, Conversation.ConversationType type, String senderId, String receiverId, MessageContent content, long time) {
            this.id = id;
            this.type = type;
            this.senderId = senderId;
            this.receiverId = receiverId;
            this.content = content;
            this.time = time;
        }

        boolean involves(String user) {
            return user.equals(senderId) || user.equals(receiverId);
        }

        String otherSide(String user) {
            return user.equals(senderId) ? receiverId : senderId;
        }

        boolean isUnreadFor(String user) {
            return !read && user.equals(receiverId) && !user.equals(senderId);
        }

        Message message() {
            return new Message(id, senderId, time, content);
        }
    }

    public abstract static class ConnectCallback {

        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }

    /** 本地连接不会出错，没有取值 */
    public enum ErrorCode {
    }

    public interface OnReceiveMessageListener {

        boolean onReceived(Message message, int left);
    }

    public interface OnReceivePushMessageListener {

        boolean onReceivePushMessage(PushNotificationMessage message);
    }

    public interface ConnectionStatusListener {

        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            NETWORK_UNAVAILABLE(-1),
            CONNECTED(0),
            CONNECTING(1),
            DISCONNECTED(2),
            KICKED_OFFLINE_BY_OTHER_CLIENT(3);

            private final int value;

            ConnectionStatus(int value) {
                this.value = value;
            }

            public int getValue() {
                return value;
            }
        }
    }
}
