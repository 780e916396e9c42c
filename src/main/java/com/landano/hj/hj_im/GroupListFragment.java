/*
 * Shows the followed users as a list and opens a RongIM private chat when a row is tapped. The
 * presenter loads the data and hands it back through setListViewDatas. That method swaps the list,
 * redraws and reports the count to the callback. A local broadcast with this class's action string
 * makes the presenter load again. The receiver is registered in onCreate and removed in onDestroy.
 */
package com.landano.hj.hj_im;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_im.bean.Friend;
import com.landano.hj.hj_im.presenter.GroupListFragment_presenter_impl;
import com.landano.hj.hj_im.views.GroupListFragment_View;
import com.landano.hj.ui.BaseFragment;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import io.rong.imkit.RongIM;

/**
 * 联系人（关注的用户）列表，消息主页的第二页。点击一行进入私聊
 */
public class GroupListFragment extends BaseFragment implements GroupListFragment_View {
    /**
     * setListViewDatas calls this on every load, so it must be set before the presenter can return
     * data.
     */
    private ImIndexFragment.Callback<Integer> mCallback;
    private GroupListFragment_presenter_impl mPresenter;
    private ListView grouplist_listview;
    private FriendAdapter mAdapter;
    /**
     * Starts empty so the adapter shows no rows before the first load; later loads replace the
     * reference rather than filling this list.
     */
    private List<Friend> mList = new ArrayList<>();
    private LocalBroadcastManager mLocalBroadcastManager;
    private BroadcastReceiver mReceiver;

    /**
     * 联系人数量的回调，在添加到界面之前设置
     */
    public void setCallback(ImIndexFragment.Callback<Integer> callback) {
        this.mCallback = callback;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created in onCreate because both the broadcast receiver and onCreateView call into it.
        mPresenter = new GroupListFragment_presenter_impl(this);
        // 关注/取消关注之后重新加载
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
        mReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                mPresenter.onCreates();
            }
        };
        // Senders must use exactly this action string, or no reload happens.
        mLocalBroadcastManager.registerReceiver(mReceiver, new IntentFilter("com.landano.hj.hj_im.GroupListFragment"));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; without it the manager keeps a reference to
        // this fragment after it is destroyed.
        mLocalBroadcastManager.unregisterReceiver(mReceiver);
    }

    @Override
    public View setView() {
        return inflater.inflate(R.layout.grouplist_fragment, null);
    }

    @Override
    public void onCreateView() {
        grouplist_listview = (ListView) getView().findViewById(R.id.grouplist_listview);
        mAdapter = new FriendAdapter();
        grouplist_listview.setAdapter(mAdapter);
        grouplist_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes mList, the same list the adapter draws, so the row tapped
                // and the friend opened always match.
                Friend friend = mList.get(position);
                // The user id is the chat target and the name is passed as the chat title.
                RongIM.getInstance().startPrivateChat(getActivity(), friend.getUserId(), friend.getName());
            }
        });
        // The first load starts only after the adapter exists, because setListViewDatas calls
        // mAdapter.notifyDataSetChanged.
        mPresenter.onCreates();
    }

    @Override
    public void setListViewDatas(List<Friend> list) {
        // The adapter reads the mList field on each call, so assigning the new list is enough for
        // it to pick up the new rows.
        mList = list;
        mAdapter.notifyDataSetChanged();
        // Reports how many contacts were loaded; for example, three friends lead to onSuccess(3).
        mCallback.onSuccess(list.size());
    }

    class FriendAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // A new row view and holder are built only when there is no recycled view. Otherwise
            // the holder stored in the tag is reused, which avoids repeated findViewById calls.
            if (convertView == null) {
                viewHolder = new ViewHolder();
                convertView = inflater.inflate(R.layout.grouplist_item, null);
                viewHolder.headimg = (ImageView) convertView.findViewById(R.id.grouplist_headimg);
                viewHolder.name = (TextView) convertView.findViewById(R.id.grouplist_name);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Friend friend = mList.get(position);
            viewHolder.name.setText(friend.getName());
            // The head image URL is handed to Universal Image Loader, which fills the recycled
            // ImageView.
            ImageLoader.getInstance().displayImage(friend.getHeadimg(), viewHolder.headimg, Configs.ImageBuilder(false));
            return convertView;
        }
    }

    class ViewHolder {
        ImageView headimg;
        TextView name;
    }
}
