/*
 * Lists address beans in a ListView, reusing rows through a ViewHolder kept as the view tag. Each
 * row shows name, phone and address, marks the default address with a red "[默认]" suffix, and shows
 * a check image on the row whose address id equals the receiver id given to the constructor.
 */
package com.landano.hj.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.bean.Address_Bean;

import java.util.List;

public class MyAdapter_Address extends BaseAdapter {

	Context mContext;
	List<Address_Bean> list = null;

	private int mReceiverId;
	
	private TextView botoom;

	public MyAdapter_Address(Context context, List<Address_Bean> list,
			int mreceiverId) {
		mContext = context;
		this.list = list;
		this.mReceiverId = mreceiverId;
	}

	@Override
	public int getCount() {
		// The list must be non-null, since it is dereferenced directly.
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

	class ViewHolder {
		TextView name;
		TextView tell;
		TextView address;
		ImageView imgview;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means a fresh row, so it is inflated and its child views cached in a
		// holder; recycled rows reuse that holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.user_address_listbean, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.shipping_address_Name);
			holder.tell = (TextView) convertView
					.findViewById(R.id.shipping_address_Tell);
			holder.address = (TextView) convertView
					.findViewById(R.id.shipping_address_Address);
			holder.imgview = (ImageView) convertView
					.findViewById(R.id.imageView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Set for every row shown, new or recycled: only the last row hides its divider.
		botoom = (TextView) convertView.findViewById(R.id.btn_bottom);
		botoom.setVisibility(position == list.size() - 1 ? View.GONE : View.VISIBLE);

		// With a receiver id of zero or less the check image's visibility is never set, so it
		// keeps whatever the layout or a recycled row left.
		if (mReceiverId > 0) {
			// The bean's id is parsed from a String; a non-numeric id throws
			// NumberFormatException.
			int tempId = Integer.valueOf(list.get(position).getUseraddress_id());
			if (tempId == mReceiverId) {
				holder.imgview.setVisibility(View.VISIBLE);
			} else {
				holder.imgview.setVisibility(View.GONE);
			}
		}
		
		if (list.get(position).getMoren()) {
			// Html.fromHtml renders the appended font tag, so on this branch the name is also
			// parsed as HTML.
			holder.name.setText(Html.fromHtml(list.get(position).getName()
					+ "<font color=\"#f07475\"> [默认]</font>"));
		} else {
			holder.name.setText(list.get(position).getName());
		}

		holder.address.setText(list.get(position).getAddress());
		holder.tell.setText(list.get(position).getTell());
		
		return convertView;
	}

}
