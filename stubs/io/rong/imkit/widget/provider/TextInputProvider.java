// Stand-in for the RongCloud IM SDK: the conversation screen's text input (a text box and a send button); the sent text
// goes into the local message store.
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import io.rong.imkit.RongContext;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

public class TextInputProvider extends InputProvider {

    public TextInputProvider(RongContext context) {
        super(context);
    }

    public View onCreateView(Context context, final Conversation.ConversationType type, final String targetId) {
        LinearLayout bar = new LinearLayout(context);
        final EditText edit = new EditText(context);
        edit.setHint("输入消息");
        Button send = new Button(context);
        send.setText("发送");
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = edit.getText().toString().trim();
                if (text.length() == 0) {
                    return;
                }
                RongIMClient.getInstance().sendMessage(type, targetId, TextMessage.obtain(text));
                edit.setText("");
            }
        });
        bar.addView(edit, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(send);
        return bar;
    }
}
