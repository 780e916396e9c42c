// Stand-in for the RongCloud IM SDK: the base of the conversation screen's input parts. ExtendProvider is one button of
// the extension bar above the text input.
package io.rong.imkit.widget.provider;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {

    public InputProvider(RongContext context) {
    }

    public abstract static class ExtendProvider extends InputProvider {

        public ExtendProvider(RongContext context) {
            super(context);
        }

        /** 扩展栏上按钮的文字；null 表示本 stand-in 不显示这个扩展 */
        public String getTitle() {
            return null;
        }

        public void onPluginClick(Conversation.ConversationType type, String targetId) {
        }
    }
}
