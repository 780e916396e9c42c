/*
 * Lists phone contacts by name and number with a checkbox image on each row. The check state comes
 * from a list of row positions that the caller sets through setItemSelected. Each call redraws the
 * list, so the caller owns the selection and the adapter only renders it.
 */
package com.landano.hj.hj_im.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.hj_im.bean.FriendNews;

import java.util.ArrayList;
import java.util.List;

/**
 * 通讯录联系人列表，选中的行显示勾选
 */
public class GetPhone_Adapter extends BaseAdapter {
    private Context context;
    private List<FriendNews> list;
    /**
     * 选中行的position
     */
    private List<Integer> mSelectedList = new ArrayList<>();

    public GetPhone_Adapter(Context context, List<FriendNews> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * 设置选中的行并刷新
     */
    public void setItemSelected(List<Integer> selectedList) {
        // The caller's list is kept by reference, not copied. Later changes by the caller show up
        // at the next redraw even without another call.
        this.mSelectedList = selectedList;
        notifyDataSetChanged();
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A row view is inflated only when none is recycled. Otherwise its holder comes back from
        // the view's tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.getphone_item, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.getphone_name);
            viewHolder.phone = (TextView) convertView.findViewById(R.id.getphone_phone);
            viewHolder.check = (ImageView) convertView.findViewById(R.id.getphone_check);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.name.setText(list.get(position).getName());
        viewHolder.phone.setText(list.get(position).getPhone());
        // The int position is boxed to Integer, so contains compares values; with a selection of
        // [0, 2], only rows 0 and 2 are drawn checked.
        if (mSelectedList.contains(position)) {
            viewHolder.check.setImageResource(android.R.drawable.checkbox_on_background);
        } else {
            // The unchecked image must be set explicitly, because a recycled row may still show
            // the check from its last position.
            viewHolder.check.setImageResource(android.R.drawable.checkbox_off_background);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
        TextView phone;
        ImageView check;
    }
}
