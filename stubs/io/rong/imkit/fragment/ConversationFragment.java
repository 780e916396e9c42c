// Stand-in for the RongCloud IM SDK: the conversation screen's content, built in code. It reads the type and targetId
// from the activity's rong://<package>/conversation/<type>?targetId= Uri, lists the messages between the current user
// and targetId (marking the received ones read), shows the extension buttons and the text input, and hands taps to
// RongIM's ConversationBehaviorListener (a false return falls through to the default handling: a message tap then
// reports the message's link through onMessageLinkClick; nothing else by default). Opened from a product (the Uri's
// visible=true, shop_id, shop_prive, hj_p_img), it shows a product card whose "发送链接" sends shop_id as a link message.
package io.rong.imkit.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Patterns;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imkit.widget.provider.InputProvider;
import io.rong.imkit.widget.provider.TextInputProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class ConversationFragment extends Fragment {

    private Conversation.ConversationType mType;
    private String mTargetId;
    private List<Message> mMessages = new ArrayList<>();
    private BaseAdapter mAdapter;
    private ListView mList;
    private final Runnable mReload = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Uri uri = getActivity().getIntent().getData();
        mType = Conversation.ConversationType.fromName(uri.getLastPathSegment());
        mTargetId = uri.getQueryParameter("targetId");

        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        mList = new ListView(getActivity());
        mList.setDivider(null);
        mList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        mAdapter = new MessageAdapter();
        mList.setAdapter(mAdapter);
        root.addView(mList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        // 从商品进入（visible=true）：商品卡片，“发送链接”把 shop_id 作为链接消息发出
        final String link = uri.getQueryParameter("shop_id");
        if ("true".equals(uri.getQueryParameter("visible")) && link != null) {
            final String img = uri.getQueryParameter("hj_p_img");
            final String price = "￥" + uri.getQueryParameter("shop_prive");
            LinearLayout card = new LinearLayout(getActivity());
            card.setGravity(Gravity.CENTER_VERTICAL);
            card.setBackgroundColor(Color.WHITE);
            ImageView image = new ImageView(getActivity());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            ImageLoader.getInstance().displayImage(img, image);
            float density = getResources().getDisplayMetrics().density;
            card.addView(image, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
            TextView text = new TextView(getActivity());
            text.setText(price);
            card.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            Button send = new Button(getActivity());
            send.setText("发送链接");
            send.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIMClient.getInstance().sendMessage(mType, mTargetId, RichContentMessage.obtain("商品", price, img, link));
                }
            });
            card.addView(send);
            root.addView(card);
        }

        LinearLayout extensions = new LinearLayout(getActivity());
        for (final InputProvider.ExtendProvider provider : RongIM.getInputExtensionProviders(mType)) {
            if (provider.getTitle() != null) {
                Button button = new Button(getActivity());
                button.setText(provider.getTitle());
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        provider.onPluginClick(mType, mTargetId);
                    }
                });
                extensions.addView(button);
            }
        }
        root.addView(extensions);

        TextInputProvider input = RongIM.getPrimaryInputProvider();
        if (input == null) {
            input = new TextInputProvider(RongContext.getInstance());
        }
        root.addView(input.onCreateView(getActivity(), mType, mTargetId));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        RongIMClient.addChangeListener(mReload);
        reload();
    }

    @Override
    public void onPause() {
        super.onPause();
        RongIMClient.removeChangeListener(mReload);
    }

    private void reload() {
        RongIMClient.getInstance().clearMessagesUnreadStatus(mType, mTargetId);
        mMessages = RongIMClient.getInstance().getMessages(mType, mTargetId);
        mAdapter.notifyDataSetChanged();
    }

    private static UserInfo userInfo(String userId) {
        UserInfo info = RongIM.getUserInfo(userId);
        return info != null ? info : new UserInfo(userId, userId, null);
    }

    /** 消息里的链接：链接消息的 url，或文字消息里的第一个网址 */
    private static String linkOf(MessageContent content) {
        if (content instanceof RichContentMessage) {
            return ((RichContentMessage) content).getUrl();
        }
        if (content instanceof TextMessage) {
            Matcher matcher = Patterns.WEB_URL.matcher(((TextMessage) content).getContent());
            if (matcher.find()) {
                return matcher.group();
            }
        }
        return null;
    }

    private void onMessageClick(View view, Message message) {
        RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
        if (listener != null && listener.onMessageClick(getActivity(), view, message)) {
            return;
        }
        String link = linkOf(message.getContent());
        if (link != null && listener != null) {
            listener.onMessageLinkClick(getActivity(), link);
        }
    }

    private class MessageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mMessages.size();
        }

        @Override
        public Message getItem(int position) {
            return mMessages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return mMessages.get(position).getMessageId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final Context context = parent.getContext();
            final Message message = getItem(position);
            final float density = context.getResources().getDisplayMetrics().density;
            boolean mine = message.getSenderUserId().equals(RongIMClient.getInstance().getCurrentUserId());
            final UserInfo sender = userInfo(message.getSenderUserId());

            LinearLayout row = new LinearLayout(context);
            row.setGravity(mine ? Gravity.END : Gravity.START);
            row.setPadding((int) (8 * density), (int) (6 * density), (int) (8 * density), (int) (6 * density));

            ImageView portrait = new ImageView(context);
            portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
            portrait.setImageDrawable(new ColorDrawable(Color.LTGRAY));
            if (sender.getPortraitUri() != null) {
                ImageLoader.getInstance().displayImage(sender.getPortraitUri().toString(), portrait);
            }
            portrait.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitClick(getActivity(), mType, sender);
                    }
                }
            });
            portrait.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onUserPortraitLongClick(getActivity(), mType, sender);
                    }
                    return true;
                }
            });

            View bubble = bubble(context, message.getContent(), density);
            bubble.setBackgroundColor(mine ? 0xffa0e75a : Color.WHITE);
            bubble.setPadding((int) (10 * density), (int) (8 * density), (int) (10 * density), (int) (8 * density));
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onMessageClick(v, message);
                }
            });
            bubble.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    RongIM.ConversationBehaviorListener listener = RongIM.getConversationBehaviorListener();
                    if (listener != null) {
                        listener.onMessageLongClick(getActivity(), v, message);
                    }
                    return true;
                }
            });

            LinearLayout.LayoutParams portraitParams = new LinearLayout.LayoutParams((int) (40 * density), (int) (40 * density));
            LinearLayout.LayoutParams bubbleParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            bubbleParams.setMargins((int) (8 * density), 0, (int) (8 * density), 0);
            if (mine) {
                row.addView(bubble, bubbleParams);
                row.addView(portrait, portraitParams);
            } else {
                row.addView(portrait, portraitParams);
                row.addView(bubble, bubbleParams);
            }
            return row;
        }

        private View bubble(Context context, MessageContent content, float density) {
            if (content instanceof ImageMessage) {
                ImageMessage image = (ImageMessage) content;
                Uri uri = image.getThumUri() != null ? image.getThumUri()
                        : image.getLocalUri() != null ? image.getLocalUri() : image.getRemoteUri();
                ImageView view = new ImageView(context);
                view.setAdjustViewBounds(true);
                view.setMaxWidth((int) (140 * density));
                view.setMaxHeight((int) (140 * density));
                view.setMinimumWidth((int) (60 * density));
                view.setMinimumHeight((int) (60 * density));
                if (uri != null) {
                    ImageLoader.getInstance().displayImage(uri.toString(), view);
                }
                return view;
            }
            if (content instanceof RichContentMessage) {
                RichContentMessage rich = (RichContentMessage) content;
                LinearLayout view = new LinearLayout(context);
                view.setOrientation(LinearLayout.VERTICAL);
                TextView title = new TextView(context);
                title.setTypeface(Typeface.DEFAULT_BOLD);
                title.setTextColor(Color.BLACK);
                title.setText(rich.getTitle());
                TextView text = new TextView(context);
                text.setText(rich.getContent());
                view.addView(title);
                view.addView(text);
                if (rich.getImgUrl() != null) {
                    ImageView image = new ImageView(context);
                    image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.getInstance().displayImage(rich.getImgUrl(), image);
                    view.addView(image, new LinearLayout.LayoutParams((int) (60 * density), (int) (60 * density)));
                }
                return view;
            }
            TextView view = new TextView(context);
            view.setTextColor(Color.BLACK);
            view.setText(content instanceof TextMessage ? ((TextMessage) content).getContent() : "[语音]");
            return view;
        }
    }
}
