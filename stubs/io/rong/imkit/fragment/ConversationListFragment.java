// Stand-in for the RongCloud IM SDK: the conversation list. It shows the current user's conversations of the types named
// in its Uri (rong://<package>/conversationlist?private=false&customer_service=false), newest first, reloads when the
// store or the user changes, and a tap opens the conversation screen.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imkit.widget.adapter.ConversationListAdapter;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListFragment extends Fragment {

    private static ConversationListFragment sInstance;

    private ConversationListAdapter mAdapter;
    private ListView mList;
    private Uri mUri;
    private final Runnable mReload = new Runnable() {
        @Override
        public void run() {
            reload();
        }
    };

    /** 只有一个实例，从不返回 null */
    public static ConversationListFragment getInstance() {
        if (sInstance == null) {
            sInstance = new ConversationListFragment();
        }
        return sInstance;
    }

    public void setAdapter(ConversationListAdapter adapter) {
        mAdapter = adapter;
        if (mList != null) {
            mList.setAdapter(adapter);
        }
    }

    public void setUri(Uri uri) {
        mUri = uri;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (mAdapter == null) {
            mAdapter = new ConversationListAdapter(getActivity());
        }
        FrameLayout root = new FrameLayout(getActivity());
        ListView list = new ListView(getActivity());
        mList = list;
        TextView empty = new TextView(getActivity());
        empty.setText("暂无会话");
        empty.setGravity(Gravity.CENTER);
        root.addView(list);
        root.addView(empty);
        list.setEmptyView(empty);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Conversation conversation = mAdapter.getItem(position);
                UserInfo info = RongIM.getUserInfo(conversation.getTargetId());
                String title = info != null && info.getName() != null ? info.getName() : conversation.getTargetId();
                RongIM.getInstance().startConversation(getActivity(), conversation.getConversationType(),
                        conversation.getTargetId(), title);
            }
        });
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
        List<Conversation.ConversationType> types = new ArrayList<>();
        if (mUri != null) {
            // Only the parameter names are read, so every listed type is shown one row per
            // conversation. In the SDK, the value sets whether that type is aggregated into one
            // row ("true") or listed per conversation ("false"); this stub ignores it.
            for (String name : mUri.getQueryParameterNames()) {
                Conversation.ConversationType type = Conversation.ConversationType.fromName(name);
                if (type != null) {
                    types.add(type);
                }
            }
        }
        mAdapter.setConversations(RongIMClient.getInstance()
                .getConversationList(types.toArray(new Conversation.ConversationType[types.size()])));
    }
}
