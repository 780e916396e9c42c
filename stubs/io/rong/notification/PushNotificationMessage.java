// Stand-in for the RongCloud IM SDK: the push notification type of OnReceivePushMessageListener (no member is used).
package io.rong.notification;

/**
 * Empty here; the SDK class carries the push content, conversation type and target id.
 */
public class PushNotificationMessage {
}
