/*
 * Binds a list of Friends_attention entries to list rows, each showing a head image, a name, a
 * phone number and a follow toggle button. Tapping the button sends a FocusOnShop request with the
 * current user's access token and that entry's user id, with the host's loading dialog shown
 * meanwhile. On success the entry's focus flag flips, the same row's button is redrawn and a local
 * broadcast is sent. The constructor keeps the caller's list reference, so later changes to the
 * focus flags are visible to whoever owns that list.
 */
package com.landano.hj.hj_im.myadapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_im.bean.Friends_attention;
import com.landano.hj.hj_im.views.AddFirends_View;
import com.landano.hj.http.BaseCacheCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;

import java.util.List;

import org.xutils.common.Callback;
import org.xutils.x;

public class MyAdapter_Friend extends BaseAdapter {
    private List<Friends_attention> list;

    private Context context;

    /**
     * Shared scratch slot that getView reassigns on every call, so it always points at the most
     * recently bound row's holder; click callbacks must not read it later.
     */
    private ViewHolder viewHolder = null;

    private AddFirends_View addFirends_view;

    public MyAdapter_Friend(Context context, List<Friends_attention> list) {
        this.list = list;

        // The cast throws ClassCastException unless the Context also implements AddFirends_View,
        // so the adapter can only be built from such a host.
        this.addFirends_view = (AddFirends_View) context;
        this.context = context;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the item id, so ids are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // A recycled row already carries its holder as a tag, which avoids repeating the
        // findViewById lookups.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item, null);
            viewHolder.followImg = (TextView) convertView.findViewById(R.id.followImg_show);
            viewHolder.headImg = (ImageView) convertView.findViewById(R.id.headimg_show);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name_tvshow);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.phonetvshows);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Both branches set text and background because a recycled row still shows whatever state
        // its previous item left behind.
        if (list.get(position).getisfocus()) {
            viewHolder.followImg.setText("取消关注");
            viewHolder.followImg.setBackgroundResource(R.drawable.buttonshape1);
        } else {
            viewHolder.followImg.setText("+关注");
            viewHolder.followImg.setBackgroundResource(R.drawable.buttonshape);
        }
        viewHolder.name.setText(list.get(position).getPhone_name());
        viewHolder.phone.setText(list.get(position).getPhone_num());

        // xUtils loads the head image from the entry's value into the ImageView asynchronously.
        x.image().bind(viewHolder.headImg, list.get(position).getHeadimg());

        // 回调中更新的是本行的按钮
        final ViewHolder holder = viewHolder;
        // The listener is replaced on every bind, so a recycled view always acts on its current
        // position, not the one it was first built for.
        viewHolder.followImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user id and the token are read when the button is clicked, not when the row
                // is bound.
                String id = list.get(position).getUserId();
                String token = HJApplication.getUserKey().getAccess_token();
                BaseHttp baseHttp = new BaseHttpimpl();
                // The dialog is hidden on success and, once the request ends, in onFinished.
                addFirends_view.showLoadDialog();
                baseHttp.FocusOnShop(token, id, new BaseCacheCallback() {
                    @Override
                    public boolean onCache(BaseResult baseResult) {
                        return false;
                    }

                    @Override
                    public void onSuccess(BaseResult baseResult) {
                        // The new state is the inverse of the local flag, not a value read from
                        // the reply, so the local flag and the server stay in step only while
                        // every toggle succeeds.
                        addFirends_view.hideLoadDialog();
                        if (list.get(position).getisfocus()) {
                            list.get(position).setIsfocus(false);
                            holder.followImg.setText("+关注");
                            holder.followImg.setBackgroundResource(R.drawable.buttonshape);
                        } else {
                            list.get(position).setIsfocus(true);
                            holder.followImg.setText("取消关注");
                            holder.followImg.setBackgroundResource(R.drawable.buttonshape1);
                        }
                        //关注成功之后,发送Broadcast通知GroupListFragment
                        sendBroadCastToIMGroupListFrag();
                    }

                    // On error or cancellation no message is shown, and the flag and button keep
                    // their old state.
                    @Override
                    public void onError(BaseResult baseResult) {

                    }

                    @Override
                    public void onCancelled(Callback.CancelledException cex) {

                    }

                    @Override
                    public void onFinished() {
                        addFirends_view.hideLoadDialog();
                    }
                });
            }
        });
        return convertView;
    }

    //    发送Broadcast用于刷新群组IM
    public void sendBroadCastToIMGroupListFrag() {
        // A LocalBroadcastManager delivers this only to receivers in the same process registered
        // for this exact action string.
        Intent intent = new Intent("com.landano.hj.hj_im.GroupListFragment");
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }


    /**
     * Per-row cache of the four child views, stored as the row view's tag.
     */
    class ViewHolder {
        ImageView headImg;
        TextView name;
        TextView phone;
        TextView followImg;
    }
}
