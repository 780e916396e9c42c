// Stand-in for the RongCloud IM SDK: one chat message.
package io.rong.imlib.model;

/**
 * Unlike the SDK Message, no target id, conversation type or direction.
 */
public class Message {

    private int messageId;
    private String senderUserId;
    private long sentTime;
    private MessageContent content;

    public Message(int messageId, String senderUserId, long sentTime, MessageContent content) {
        this.messageId = messageId;
        this.senderUserId = senderUserId;
        this.sentTime = sentTime;
        this.content = content;
    }

    public int getMessageId() {
        return messageId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public long getSentTime() {
        return sentTime;
    }

    public MessageContent getContent() {
        return content;
    }
}
