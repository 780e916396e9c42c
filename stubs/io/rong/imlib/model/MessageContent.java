// Stand-in for the RongCloud IM SDK: the base of every message body (text, image, rich link, voice).
package io.rong.imlib.model;

/**
 * Empty here; the SDK base class declares encode() and is Parcelable.
 */
public abstract class MessageContent {
}
