// Stand-in for the RongCloud IM SDK: the conversation list adapter (rows built in code: portrait, name, newest message,
// time, unread count). The app's ConversationListAdapterEx extends it.
package io.rong.imkit.widget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class ConversationListAdapter extends BaseAdapter {

    private List<Conversation> mConversations = new ArrayList<>();

    /**
     * This stub ignores the context, and getView builds each row from the parent list's context
     * instead. The SDK adapter keeps the context it is given to inflate its row layouts.
     */
    public ConversationListAdapter(Context context) {
    }

    public void setConversations(List<Conversation> conversations) {
        mConversations = conversations;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mConversations.size();
    }

    @Override
    public Conversation getItem(int position) {
        return mConversations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            Context context = parent.getContext();
            float density = context.getResources().getDisplayMetrics().density;
            LinearLayout row = new LinearLayout(context);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setPadding((int) (12 * density), (int) (10 * density), (int) (12 * density), (int) (10 * density));
            holder = new ViewHolder();
            holder.portrait = new ImageView(context);
            holder.portrait.setScaleType(ImageView.ScaleType.CENTER_CROP);
            row.addView(holder.portrait, new LinearLayout.LayoutParams((int) (48 * density), (int) (48 * density)));
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(LinearLayout.VERTICAL);
            texts.setPadding((int) (10 * density), 0, (int) (10 * density), 0);
            holder.name = new TextView(context);
            holder.name.setTypeface(Typeface.DEFAULT_BOLD);
            holder.name.setTextColor(Color.BLACK);
            holder.content = new TextView(context);
            holder.content.setSingleLine(true);
            texts.addView(holder.name);
            texts.addView(holder.content);
            row.addView(texts, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            LinearLayout side = new LinearLayout(context);
            side.setOrientation(LinearLayout.VERTICAL);
            side.setGravity(Gravity.END);
            holder.time = new TextView(context);
            holder.unread = new TextView(context);
            holder.unread.setTextColor(Color.WHITE);
            holder.unread.setBackgroundColor(Color.RED);
            holder.unread.setPadding((int) (6 * density), 0, (int) (6 * density), 0);
            side.addView(holder.time);
            side.addView(holder.unread);
            row.addView(side);
            row.setTag(holder);
            convertView = row;
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Conversation conversation = getItem(position);
        UserInfo info = RongIM.getUserInfo(conversation.getTargetId());
        holder.name.setText(info != null && info.getName() != null ? info.getName() : conversation.getTargetId());
        holder.portrait.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        if (info != null && info.getPortraitUri() != null) {
            ImageLoader.getInstance().displayImage(info.getPortraitUri().toString(), holder.portrait);
        }
        holder.content.setText(summary(conversation.getLatestMessage().getContent()));
        holder.time.setText(new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA)
                .format(new Date(conversation.getLatestMessage().getSentTime())));
        int unread = conversation.getUnreadMessageCount();
        holder.unread.setText(String.valueOf(unread));
        holder.unread.setVisibility(unread > 0 ? View.VISIBLE : View.GONE);
        return convertView;
    }

    /** 会话列表里显示的最新消息摘要 */
    private static String summary(MessageContent content) {
        if (content instanceof TextMessage) {
            return ((TextMessage) content).getContent();
        } else if (content instanceof ImageMessage) {
            return "[图片]";
        } else if (content instanceof RichContentMessage) {
            return "[链接] " + ((RichContentMessage) content).getTitle();
        } else if (content instanceof VoiceMessage) {
            return "[语音]";
        }
        return "";
    }

    private static class ViewHolder {
        ImageView portrait;
        TextView name;
        TextView content;
        TextView time;
        TextView unread;
    }
}
