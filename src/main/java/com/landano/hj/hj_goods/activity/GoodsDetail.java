/*
 * Shows one product's detail page and acts as the view side of a presenter pair. onCreate reads a
 * Map extra stored under this class's name, wraps it in a JSONObject and hands it to
 * GoodsDetail_presenter_impl, which fills the page by calling back setGoodsText, setGoodsImage,
 * setPoint, setFillPagerData, setCollectStatus and the resale setters. Taps on shop, collect,
 * contact, resale and order are forwarded to the presenter, which answers through navigation
 * methods such as toShop, toConversation and intentToProductOrder. The resale and WX dialogs are
 * built once in init, read back by the presenter through the getters, and dismissed and released
 * in onDestroy. Scrolling fades in a header background.
 */
package com.landano.hj.hj_goods.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.app.Configs;
import com.landano.hj.app.HJApplication;
import com.landano.hj.hj_goods.adapter.GoodsDetailPagerAdapter;
import com.landano.hj.hj_goods.presenter.impl.GoodsDetail_presenter_impl;
import com.landano.hj.hj_goods.view.GoodsDetail_view;
import com.landano.hj.hj_im.utils.RongCloudEvent;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.bean.ProductParams;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.ui.widget.MyDialog;
import com.landano.hj.ui.widget.SuspensionScrollView;
import com.landano.hj.utils.PhoneResolution;
import com.landano.hj.view.Callbacks;
import com.landano.hj.view.MyOnClickListener;
import com.makeramen.roundedimageview.RoundedImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import de.hdodenhof.circleimageview.CircleImageView;

import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Implements GoodsDetail_view so the presenter can drive every widget, and OnClickListener only
 * for the submit button; the other views use anonymous listeners.
 */
public class GoodsDetail extends BaseAutoActivity implements GoodsDetail_view, OnClickListener {
    private GoodsDetailPagerAdapter mGoodsDetailPagerAdapter;

    private LinearLayout goods_deteil_imagelayout;
    private ViewPager goods_deteil_viewpager;
    private LinearLayout goods_detail_layout1;
    private TextView deteil_description;
    private ImageView collect_image;

    private SuspensionScrollView detail_scrollview;
    private View back_layout_bg;
    private TextView back_layout_bottom;

    private CircleImageView hj_p_headimg;
    private TextView hj_ui_name;
    private TextView hj_ui_focuscount;
    private TextView iscollecttext;
    private TextView contact_service;
    private GoodsDetail_presenter_impl mPresenter;
    private TextView hj_ureg_role;
    private TextView goods_deteil_text1;
    private TextView goods_deteil_text3;
    private TextView price;
    private TextView area;
    private Button btnSubmit;

    /**
     * Page-indicator dots, rebuilt by setPoint; null until then, which the page-change listener
     * checks before touching it.
     */
    private List<RoundedImageView> points;

    private RelativeLayout shop;
    private RelativeLayout collect;
    private RelativeLayout contact;

    private RelativeLayout shop_layout;
    /**
     * URLs handed to the full-screen viewer; set only through setFillPagerData and serialised on
     * each image tap.
     */
    private JSONArray imageUrls;

    private Button resale_buttom;
    private EditText price_edittext;

    private MyDialog mResaleDialog;
    private TextView resale_cancel;
    private TextView resale_ok;

    private MyDialog mWXDialog;
    private TextView wxresale_cancel;
    private TextView wxresale_ok;

    private TextView resale_profit, resale_price1, resale_price2;
    private EditText description;
    /**
     * The product data from the launching intent, kept so OnAgainRefresh can replay the same load.
     */
    private JSONObject jsonObject = null;
    /**
     * The next four fields, plus user_name, are filled in toConversation and setGoodsText and
     * become query parameters of the conversation URI.
     */
    private String shop_prive;
    private String hj_p_img;
    private String user_id;
    private int product_id;
    private String user_name;

    @Override
    public void onCreate() {

        // init must run before the presenter is created, because the presenter's first callbacks
        // write into the views looked up there.
        init();

        if (getIntent() != null) {

            {
                // The extra key is this class's own name, matching the key that toShop uses when
                // it passes data on to the next screen.
                Map product = (Map) getIntent().getSerializableExtra(getClass().getName() );
                jsonObject = new JSONObject(product);
                mPresenter = new GoodsDetail_presenter_impl(this);
                // The listeners wired in init dereference mPresenter, so they rely on this
                // assignment having happened before any tap.
                mPresenter.onCreate(jsonObject);
            }

        }
    }

    @Override
    public int setContentViews() {
        return R.layout.goodsdetail;
    }

    private void init() {
        setBack();
        setTitles("产品详情");


        // The WX dialog's buttons reuse the same view ids as the resale dialog's, but they are
        // looked up inside each dialog, so the two sets stay separate.
        mWXDialog = new MyDialog(this);
        mWXDialog.setContentView(R.layout.wx_resale_dialog);
        wxresale_cancel = (TextView) mWXDialog.findViewById(R.id.resale_cancel);
        wxresale_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mWXDialog.dismiss();

            }
        });
        wxresale_ok = (TextView) mWXDialog.findViewById(R.id.resale_ok);
        wxresale_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm triggers the presenter's WX resale action; this dialog is closed only by
                // Cancel or by DismissWXDialog.
                mPresenter.ResaleWX();
            }
        });

        mResaleDialog = new MyDialog(this);
        mResaleDialog.setContentView(R.layout.resale_dialog);
        resale_profit = (TextView) mResaleDialog.findViewById(R.id.resale_profit);
        resale_price1 = (TextView) mResaleDialog.findViewById(R.id.resale_price1);
        resale_price2 = (TextView) mResaleDialog.findViewById(R.id.resale_price2);

        description = (EditText) mResaleDialog.findViewById(R.id.description);

        back_layout_bg = findViewById(R.id.back_layout_bg);
        back_layout_bottom = (TextView) findViewById(R.id.back_layout_bottom);
        // The header starts fully transparent and is revealed by the scroll listener below.
        back_layout_bg.setAlpha(0);
        back_layout_bottom.setAlpha(0);

        detail_scrollview = (SuspensionScrollView) findViewById(R.id.detail_scrollview);
        detail_scrollview.setOnScrollListener(new SuspensionScrollView.OnScrollListener() {
            private int lastScrollY = 0;

            @Override
            public void onScroll(int scrollY) {

                // Only a change of scroll position updates the header. Alpha grows linearly with
                // the offset: scrollY 450 gives 450 / 900 = 0.5, and at 900 px the header is fully
                // opaque.
                if (lastScrollY != scrollY) {
                    lastScrollY = scrollY;
                    float alpha = scrollY;
                    alpha = alpha / 900f;
                    back_layout_bg.setAlpha(alpha);
                    back_layout_bottom.setAlpha(alpha);
                }

            }

        });

        collect_image = (ImageView) findViewById(R.id.collect_image);
        goods_deteil_imagelayout = (LinearLayout) findViewById(R.id.goods_deteil_imagelayout);
        hj_ureg_role = (TextView) findViewById(R.id.hj_ureg_role);
        goods_deteil_text1 = (TextView) findViewById(R.id.goods_deteil_text1);
        goods_deteil_text3 = (TextView) findViewById(R.id.goods_deteil_text3);
        price = (TextView) findViewById(R.id.price);
        area = (TextView) findViewById(R.id.area);
        deteil_description = (TextView) findViewById(R.id.deteil_description);
        hj_p_headimg = (CircleImageView) findViewById(R.id.hj_p_headimg);
        hj_ui_name = (TextView) findViewById(R.id.hj_ui_name);
        hj_ui_focuscount = (TextView) findViewById(R.id.hj_ui_focuscount);
        iscollecttext = (TextView) findViewById(R.id.iscollecttext);
        contact_service = (TextView) findViewById(R.id.contact_service);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        shop = (RelativeLayout) findViewById(R.id.shop);
        // Both this button and shop_layout below call the same presenter.toShop.
        shop.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.toShop();
            }
        });

        collect = (RelativeLayout) findViewById(R.id.collectlayout);
        collect.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.CollectGoods();
            }
        });
        goods_detail_layout1 = (LinearLayout) findViewById(R.id.goods_detail_layout1);
        goods_deteil_viewpager = (ViewPager) findViewById(R.id.goods_deteil_viewpager);
        mGoodsDetailPagerAdapter = new GoodsDetailPagerAdapter(this);
        // Tapping a pager image opens the full-screen viewer at that index. It serialises
        // imageUrls, so setFillPagerData must have run before the user can tap.
        mGoodsDetailPagerAdapter.setClicks(new Callbacks.OnClick2<Integer>() {
            @Override
            public void Clicks(Integer position) {
                Intent intent = new Intent(GoodsDetail.this, GoodsPhotoView.class);
                intent.putExtra("jsonArray", imageUrls.toJSONString());
                intent.putExtra("CurrentItem", position);
                startActivity(intent);
            }
        });
        contact = (RelativeLayout) findViewById(R.id.contact);
        contact.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The chat is opened only when the IM client reports a login; otherwise the user
                // just sees a message.
                if(RongCloudEvent.isLoginRongIM()) {
                    mPresenter.toIM();
                }else
                {
                    showMsgs("用户未登入");
                }
            }
        });

        shop_layout = (RelativeLayout) findViewById(R.id.shop_layout);
        shop_layout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                mPresenter.toShop();
            }
        });

        resale_buttom = (Button) findViewById(R.id.resale_buttom);
        resale_buttom.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Shows the dialog that init already built; its fields are filled by the
                // presenter's setResalePrice, setOriginalPrice, setProfit and setDescription.
                mResaleDialog.show();
            }
        });
        resale_cancel = (TextView) mResaleDialog.findViewById(R.id.resale_cancel);
        resale_cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mResaleDialog.dismiss();

            }
        });
        resale_ok = (TextView) mResaleDialog.findViewById(R.id.resale_ok);
        resale_ok.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.Resale();
            }
        });

        price_edittext = (EditText) mResaleDialog.findViewById(R.id.price_edittext);
        price_edittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit, including clearing the field to an empty string, sends the whole
                // current text to the presenter.
                mPresenter.changeProfit(s.toString());
            }
        });


        goods_deteil_viewpager.setAdapter(mGoodsDetailPagerAdapter);


        goods_deteil_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Index of the dot that is currently highlighted. It starts at 0, matching the first
            // dot that setPoint highlights.
            private int mark;

            @Override
            public void onPageSelected(int position) {
                // The size check skips page changes that arrive before setPoint has built enough
                // dots for that page.
                if (points != null && points.size() > position) {
                    // Turns the previously highlighted dot back to the normal drawable before
                    // highlighting the new page.
                    points.get(mark).setImageResource(R.drawable.index_item2_shape_colos2);
                    mark = position;
                    points.get(position).setImageResource(R.drawable.index_item2_shape_colos1);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }


        });

    }


    @Override
    public void OnAgainRefresh() {
        hideLoadErrorDialog();
        mPresenter.onCreate(jsonObject);
    }

    @Override
    public void setFillPagerData(JSONArray arrayList) {
        imageUrls = arrayList;
    }

    @Override
    public void setGoodsText(String goodsname, String price, String size, String hj_ureg_role, String district_id, String hj_p_desc, String hj_p_headimg, String hj_ui_name, String hj_ui_focuscount) {
        this.user_name = hj_ui_name;
        this.goods_deteil_text1.setText(goodsname);
        this.price.setText(price);
        // A price equal to this literal turns the submit button grey; onClick checks the same
        // literal on the displayed text to block the order.
        if (price.equals("议价")) {
            btnSubmit.setBackgroundColor(getResources().getColor(R.color.wb3b3b3));
        }
        // An empty size hides its row. Any other value, null included, goes through equals first.
        if (size.equals("")) {
            goods_deteil_text3.setVisibility(View.GONE);
        } else {
            goods_deteil_text3.setText(size);

        }
        this.hj_ureg_role.setText(hj_ureg_role);
        this.area.setText(district_id);
        this.deteil_description.setText(hj_p_desc);
        ImageLoader.getInstance().displayImage(hj_p_headimg, this.hj_p_headimg, Configs.ImageBuilder(false));
        this.hj_ui_name.setText(hj_ui_name);
        this.hj_ui_focuscount.setText(hj_ui_focuscount);
    }

    @Override
    public void setGoodsImage(JSONArray jsonArray) {
        // The same URL array feeds both the swipeable pager and the vertical list of full-width
        // images built below.
        if (mGoodsDetailPagerAdapter != null) {
            mGoodsDetailPagerAdapter.setData(jsonArray);
            mGoodsDetailPagerAdapter.notifyDataSetChanged();
        }
        // Clearing the list first means a repeated call, such as a reload, replaces the images
        // rather than adding to them.
        goods_deteil_imagelayout.removeAllViews();
        for (int i = 0; i < jsonArray.size(); i++) {
            final ImageView imageView = new ImageView(GoodsDetail.this);
            ImageLoadingListener imageLoadingListener = new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String imageUri, View view) {

                }

                @Override
                public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

                }

                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Scales the view height so the image fills the screen width and keeps its
                    // aspect ratio. For example, a 500×1000 bitmap on a 1080 px wide screen gives
                    // ef 2.16 and a height of 2160 px.
                    int bitmap_width = loadedImage.getWidth();
                    int bitmap_height = loadedImage.getHeight();
                    float ef = (float) PhoneResolution.screenWidth / bitmap_width;
                    bitmap_height = (int) (bitmap_height * ef);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(PhoneResolution.screenWidth, bitmap_height);
                    params.setMargins(0, 3, 0, 0);
                    imageView.setLayoutParams(params);
                }

                @Override
                public void onLoadingCancelled(String imageUri, View view) {

                }

            };
            ImageLoader.getInstance().displayImage(jsonArray.getString(i), imageView, Configs.ImageBuilder(true), imageLoadingListener);
            // The loop index is given to MyOnClickListener so that each image opens the viewer at
            // its own position.
            imageView.setOnClickListener(new MyOnClickListener<Integer>(i) {
                @Override
                public void onClick(Integer position) {
                    Intent intent = new Intent(GoodsDetail.this, GoodsPhotoView.class);
                    intent.putExtra("jsonArray", imageUrls.toJSONString());
                    intent.putExtra("CurrentItem", position);
                    startActivity(intent);
                }
            });
            goods_deteil_imagelayout.addView(imageView);
        }
    }

    @Override
    public void intentToProductOrder(ProductParams productParams, String proName) {
        // productParams goes into the intent as an extra, so ProductOrderActivity gets the order
        // parameters and the product name from the intent.
        Intent intent = new Intent(this, ProductOrderActivity.class);
        intent.putExtra("productParams", productParams);
        intent.putExtra("productName", proName);
        startActivity(intent);
    }

    @Override
    public void setPoint(int sum) {
        goods_detail_layout1.removeAllViews();
        points = new ArrayList<RoundedImageView>();
        for (int i = 0; i < sum; i++) {
            View view = getLayoutInflater().inflate(R.layout.pagerpoint, null);
            RoundedImageView pointImage = (RoundedImageView) view.findViewById(R.id.point);
            points.add(pointImage);
            goods_detail_layout1.addView(view);
        }
        if (points.size() != 0) {
            points.get(0).setImageResource(R.drawable.index_item2_shape_colos1);
        }
    }

    @Override
    public void toShop(JSONObject jsonObject) {
        Intent intent = new Intent(this, Shop.class);
        // The next screen reads this extra using GoodsDetail's class name as the key, just as
        // onCreate here reads its own extra.
        intent.putExtra(getClass().getName(), jsonObject);

        startActivity(intent);
        // This detail page is finished, so going back from the shop does not return to it.
        finish();
    }

    @Override
    public void setCollectStatus(String text) {
        this.iscollecttext.setText(text);
        if (text.equals("收藏")) {
            collect_image.setImageResource(R.drawable.hjq_goodsdetail_collect1);
        } else if (text.equals("已收藏")) {
            collect_image.setImageResource(R.drawable.hjq_goodsdetail_collect2);
        }
    }

    @Override
    public void showResale() {
        resale_buttom.setVisibility(View.VISIBLE);
    }

    @Override
    public void setResalePrice(String resalePrice) {
        resale_price1.setText(resalePrice);
    }

    @Override
    public String getResalePrice() {
        // The dialog getters return trimmed text so the presenter can read what the dialog
        // currently shows.
        return resale_price1.getText().toString().trim();
    }

    @Override
    public void setOriginalPrice(String originalPrice) {
        resale_price2.setText(originalPrice);
    }

    @Override
    public void setProfit(String profit) {
        resale_profit.setText(profit);
    }

    @Override
    public String getProfit() {
        return resale_profit.getText().toString().trim();
    }

    @Override
    public void setDescription(String description) {
        this.description.setText(description);
    }

    @Override
    public String getDescription() {
        return description.getText().toString().trim();
    }

    @Override
    public void DismissResaleDialog() {
        // The null checks make late presenter calls harmless after onDestroy has released the
        // dialogs.
        if (mResaleDialog != null) {
            mResaleDialog.dismiss();
        }
    }

    @Override
    public void ShowWXDialog() {
        if (mWXDialog != null) {
            mWXDialog.show();
        }
    }

    @Override
    public void DismissWXDialog() {
        if (mWXDialog != null) {
            mWXDialog.dismiss();
        }
    }

    @Override
    public void Displayservice(String service) {
        // A null service text leaves the previous label in place.
        if (service != null) {
            contact_service.setText(service);
        }
    }

    @Override
    public void toConversation(JSONObject productJson) {
        user_id = productJson.getString("hj_p_belongto");
        shop_prive = productJson.getString("hj_p_price");
        JSONArray images = productJson.getJSONArray("hj_p_img");
        // Only the first product image goes into the URI; a missing or empty array sends an empty
        // string.
        hj_p_img = images == null || images.isEmpty() ? "" : images.getString(0);
        product_id = productJson.getInteger("product_id");
        String visible = "true";
        // The product page URL is built from the HTTP base and the product id, and it travels as
        // the shop_id query parameter.
        String shop_id = BaseHttpimpl.BASE + "/product?id=" + product_id;

        // The conversation opens only when the product's owner is not the logged-in user;
        // contacting one's own shop shows a message instead.
        if (!user_id.equals(HJApplication.getUsers().getUser_id())) {
            if (TextUtils.isEmpty(user_id)) {
                throw new IllegalArgumentException();
            }

            if (RongContext.getInstance() == null) {
                throw new ExceptionInInitializerError("RongCloud SDK not init");
            }

            Uri uri = Uri.parse("rong://" + getApplicationInfo().packageName).buildUpon()
                    .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                    .appendQueryParameter("targetId", user_id).appendQueryParameter("title", user_name)
                    .appendQueryParameter("shop_prive", shop_prive).appendQueryParameter("hj_p_img", hj_p_img).appendQueryParameter("visible", visible)
                    .appendQueryParameter("shop_id", shop_id)
                    .build();

            startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } else {
            showMsgs("无法联系您本人店铺");
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_submit:
                // Ordering is blocked when the displayed price is the negotiable-price literal
                // that setGoodsText also greys the button for.
                if (price.getText().toString().equals("议价")) {
                    Toast.makeText(GoodsDetail.this, "产品为议价不能下单", Toast.LENGTH_SHORT).show();

                } else {
                    mPresenter.toProductOrder();
                }
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Hides the loading dialog when the activity stops so that it is not left over the next
        // screen.
        hideLoadDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismissing before nulling closes a dialog that is still showing; nulling makes the
        // presenter-facing show and dismiss methods no-ops.
        if (mResaleDialog != null) {
            mResaleDialog.dismiss();
            mResaleDialog = null;
        }
        if (mWXDialog != null) {
            mWXDialog.dismiss();
            mWXDialog = null;
        }
    }

}
