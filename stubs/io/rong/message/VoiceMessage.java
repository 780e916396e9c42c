// Stand-in for the RongCloud IM SDK: a voice message body. The stand-in has no voice input, so none is ever sent.
package io.rong.message;

import io.rong.imlib.model.MessageContent;

/**
 * Empty here; the SDK class holds the audio Uri and its duration.
 */
public class VoiceMessage extends MessageContent {
}
