/*
 * Confirms a product order: it shows the product, a delivery address and an optional
 * price-protection fee, then posts the order with a chosen payment method.
 * ProductOrder_presenter_impl is built from the launching Intent and fills the screen through
 * dataBindView and setAddressLayoutState. The address picker (request 2) and the protection screen
 * (request 1) report back through onActivityResult, which updates the receiver fields and the
 * totals. getPostOrderValues then reads the final values back from the text views.
 */
package com.landano.hj.hj_goods.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.hj_goods.presenter.impl.ProductOrder_presenter_impl;
import com.landano.hj.hj_goods.view.ProductOrder_view;
import com.landano.hj.http.bean.ProductParams;
import com.landano.hj.http.bean.UserAddressParams;
import com.landano.hj.ui.BaseAutoActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import java.util.List;

public class ProductOrderActivity extends BaseAutoActivity implements
		View.OnClickListener, ProductOrder_view {
	private ProductOrder_presenter_impl mPresenter;

	/**
	 * Amount shown as the order total: originSum plus safePrice when the fee is counted, otherwise
	 * originSum.
	 */
	private int totalSum = 0;
	/**
	 * Product price alone, without the protection fee.
	 */
	private int originSum = 0;
	/**
	 * Protection fee, computed by the presenter from the product price.
	 */
	private int safePrice = 0;

	private LinearLayout mAddressLayout;
	private RelativeLayout mAddressLayoutNormal;
	private RelativeLayout mSafePriceLayout;

	private TextView mTextReceiver; // 收货人
	private TextView mTextReceiverAddress; // 收货人地址
	private TextView mTextReceiverPhone; // 收货人电话
	private TextView mTextProductName; // 商品名称
	private TextView mTextProductPrice; // 商品价格
	private TextView mTextProductCont; // 商品数量
	private ImageView mProductImg; // 商品图像
	private TextView mTextSafePrice; // 是否开启收事保

	private TextView mTextItemCount; // 商品项数量
	private TextView mTextItemTotalSum; // 商品项合计

	private TextView mTextTotalSum; // 总计

	private Button mSubmitBtn; // 提交订单

	/**
	 * Bottom sheet holding the two payment choices and the total; built once in init and reused.
	 */
	private DialogPlus dialogPlus;
	private ImageView mImagePayZfb;
	private ImageView mImagePayWx;
	private TextView mTextPayTotal;

	/**
	 * -1 means no address has been chosen. The picker receives this id to mark the current row,
	 * and setAddressLayoutState uses a value above 0 to select the matching address.
	 */
	private int mReceiverId = -1; // 收货人id

	@Override
	public void onCreate() {
		init();
		setBack();
		setTitles("确认订单");

		mPresenter = new ProductOrder_presenter_impl(this, getIntent(), this);
		mPresenter.onCreate();
	}

	@Override
	public int setContentViews() {
		return R.layout.goods_order;
	}

	private void init() {
		mAddressLayout = (LinearLayout) findViewById(R.id.address_layout);
		mAddressLayoutNormal = (RelativeLayout) findViewById(R.id.address_layout_normal);
		mSafePriceLayout = (RelativeLayout) findViewById(R.id.layout_safe_price);
		mTextReceiver = (TextView) findViewById(R.id.text_receiver);
		mTextReceiverAddress = (TextView) findViewById(R.id.text_receiver_address);
		mTextReceiverPhone = (TextView) findViewById(R.id.text_receiver_phoneno);
		mTextProductName = (TextView) findViewById(R.id.text_product_name);
		mTextProductPrice = (TextView) findViewById(R.id.text_product_price);
		mTextProductCont = (TextView) findViewById(R.id.text_product_num);
		mProductImg = (ImageView) findViewById(R.id.product_img);
		mTextSafePrice = (TextView) findViewById(R.id.text_safe_price_state);
		mTextItemCount = (TextView) findViewById(R.id.text_item_num);
		mTextItemTotalSum = (TextView) findViewById(R.id.text_item_total_price);
		mTextTotalSum = (TextView) findViewById(R.id.text_total_price);
		mSubmitBtn = (Button) findViewById(R.id.btn_submit);

		mAddressLayout.setOnClickListener(this);
		mAddressLayoutNormal.setOnClickListener(this);
		mSafePriceLayout.setOnClickListener(this);
		mTextSafePrice.setOnClickListener(this);
		mSubmitBtn.setOnClickListener(this);

		dialogPlus = DialogPlus
				.newDialog(this)
				.setContentHolder(new ViewHolder(R.layout.goods_order_payment))
				.create();
		View view = dialogPlus.getHolderView();
		mImagePayZfb = (ImageView) view.findViewById(R.id.icon_zfb);
		mImagePayWx = (ImageView) view.findViewById(R.id.icon_wx);
		mTextPayTotal = (TextView) view.findViewById(R.id.text_pay_total);
		mImagePayZfb.setOnClickListener(this);
		mImagePayWx.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.address_layout:
			intent = new Intent(this, ProOrderAdressActivity.class);
			intent.putExtra("receiverId", mReceiverId);
			startActivityForResult(intent, 2);
			break;
		case R.id.address_layout_normal:
			intent = new Intent(this, ProOrderAdressActivity.class);
			intent.putExtra("receiverId", mReceiverId);
			startActivityForResult(intent, 2);
			break;
		case R.id.layout_safe_price:
			mPresenter.toSafePriceActivity();
			break;
		case R.id.text_safe_price_state:
			mPresenter.toSafePriceActivity();
			break;
		case R.id.btn_submit:
			// A visible mAddressLayout is the empty "no address" state, so submitting is blocked
			// until an address is set.
			if(mAddressLayout.getVisibility()==View.VISIBLE){
				Toast.makeText(ProductOrderActivity.this, "请设置收货信息", Toast.LENGTH_SHORT).show();
				return;
			}
			// Guarded so a second tap does not show the sheet again.
			if (!dialogPlus.isShowing()) {
				dialogPlus.show();
			}
			break;
		case R.id.icon_zfb:
			// Payment code 1 for the icon_zfb choice and 2 for icon_wx, passed on to the
			// presenter.
			getPostOrderValues(1);
			break;
		case R.id.icon_wx:
			getPostOrderValues(2);
			break;
		default:
			break;
		}
	}

	/**
	 * Builds the order from what the screen shows rather than from stored fields, so the receiver
	 * texts must already be filled. Protection counts as bought only when the state text is
	 * exactly "是".
	 */
	public void getPostOrderValues(int payment) {
		String receiverName = mTextReceiver.getText().toString();
		String address = mTextReceiverAddress.getText().toString();
		String mobile = mTextReceiverPhone.getText().toString();
		boolean isBuySafePrice = mTextSafePrice.getText().toString()
				.equals("是");

		mPresenter.postOrder(receiverName, address, mobile, isBuySafePrice,
				payment);
		// Closed after posting so the sheet does not stay open.
		if (dialogPlus.isShowing()) {
			dialogPlus.dismiss();
		}
	}

	@Override
	public void dataBindView(ProductParams productParams, String proName) {
		ProductParams.ValuesBean values = productParams.getValues();
		// With no values nothing is shown or priced, and all three sums stay 0.
		if (values != null) {
			mTextProductName.setText(proName);
			mTextProductPrice.setText("¥ " + values.getHj_p_price() + "元");
			mTextProductCont.setText(values.getHj_p_number() + "件");
			// Shows only the first image; an empty image list throws here.
			ImageLoader.getInstance().displayImage(
					values.getHj_p_img().get(0), mProductImg,
					Configs.ImageBuilder(false));

			mTextItemCount.setText("共" + values.getHj_p_number() + "件商品");

			// The fee is added at once, so the first total includes protection. For example, price
			// 100 and fee 3 give totalSum 103 and originSum 100.
			safePrice = mPresenter.getSafePrice(values.getHj_p_price());
			totalSum = values.getHj_p_price() + safePrice;
			originSum = values.getHj_p_price();
			mTextItemTotalSum.setText("合计：" + "¥" + totalSum
					+ "元");
			mTextTotalSum.setText("¥" + totalSum);

			mTextPayTotal.setText("共计 ¥" + totalSum);
		}
	}

	@Override
	public void toSafePriceActivity() {
		Intent intent = new Intent(this, ProductSafePriceActivity.class);
		boolean isCheck = mTextSafePrice.getText().toString().equals("是");
		intent.putExtra("isChecked", isCheck);
		intent.putExtra("safePrice", safePrice);
		startActivityForResult(intent, 1);
	}

	@Override
	public void setAddressLayoutState(boolean state,
			UserAddressParams.ValuesBean values) {
		if (state) {
			mAddressLayoutNormal.setVisibility(View.VISIBLE);
			mAddressLayout.setVisibility(View.GONE);

			List<UserAddressParams.ValuesBean.ListBean> list = values.getList();
			// Takes the first matching entry. With a known receiver id only that id matches;
			// otherwise the default address matches, or any entry when there is just one. If
			// nothing matches, the texts keep their old values while the filled layout is shown.
			for (UserAddressParams.ValuesBean.ListBean item : list) {
				if (mReceiverId > 0) {
					if (item.getUseraddress_id() == mReceiverId) {
						setAddressTextView(item);
						return;
					}
				} else {
					if (item.isHj_ua_isdefault() || list.size() == 1) {
						setAddressTextView(item);
						return;
					}
				}
			}
		} else {
			mAddressLayoutNormal.setVisibility(View.GONE);
			mAddressLayout.setVisibility(View.VISIBLE);
		}
	}

	private void setAddressTextView(
			UserAddressParams.ValuesBean.ListBean item) {
		mTextReceiver.setText(item.getHj_ua_name());
		mTextReceiverAddress.setText(item.getHj_ua_address());
		mTextReceiverPhone.setText(item.getHj_ua_mobile());
		// Remembered so later picker launches keep this address marked.
		mReceiverId = item.getUseraddress_id();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			// Result 1 means protection was chosen; every other code, including a cancel, clears
			// it. Comparing with originSum stops the fee being added or removed twice. With price
			// 100 and fee 3: choosing gives 103, choosing again stays 103, and declining gives
			// 100.
			if (resultCode == 1) {
				mTextSafePrice.setText("是");

				if (originSum == totalSum) {
					totalSum += safePrice;
				}

			} else {
				mTextSafePrice.setText("否");
				if (originSum != totalSum) {
					totalSum = originSum;
				}
			}
			mTextItemTotalSum.setText("合计：" + "¥" + totalSum);
			mTextTotalSum.setText("¥" + totalSum);

			mTextPayTotal.setText("共计 ¥" + totalSum);
		}
		if (requestCode == 2) {
			// Code 11 carries the picked address in extras, and the filled layout replaces the
			// empty one if the empty one was showing.
			if (resultCode == 11) {
				if (mAddressLayoutNormal.getVisibility() == View.GONE) {
					mAddressLayoutNormal.setVisibility(View.VISIBLE);
					mAddressLayout.setVisibility(View.GONE);
				}
				mTextReceiver.setText(data.getStringExtra("name") + "");
				mTextReceiverAddress.setText(data.getStringExtra("address") + "");
				mTextReceiverPhone.setText(data.getStringExtra("phone") + "");
				mReceiverId = data.getIntExtra("receiverId", -1);
			}
			// Code 12 means the addresses may have changed in management, so the presenter fetches
			// them again.
			if (resultCode == 12) {
				mPresenter.getAddressInfo();
			}
		}
	}
}
