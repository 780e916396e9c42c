package com.landano.hj.hj_my.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.landano.hj.R;
import com.landano.hj.app.HJApplication;
import com.landano.hj.http.BaseCallback;
import com.landano.hj.http.BaseHttp;
import com.landano.hj.http.BaseHttpimpl;
import com.landano.hj.http.BaseResult;
import com.landano.hj.presenter.PayPresenter;
import com.landano.hj.ui.BaseAutoActivity;
import com.landano.hj.utils.AppLogger;
import com.orhanobut.dialogplus.DialogPlus;
import com.orhanobut.dialogplus.ViewHolder;

import org.xutils.common.Callback;

import io.rong.imkit.RongIM;

public class OrderDetailActivity extends BaseAutoActivity implements View.OnClickListener {
    private WebView mWebview;
    /**
     * Taken from the "url" and "who" extras in init; type is compared to "BUYER" to pick the chat
     * partner.
     */
    private String url;
    private String type;
    private DialogPlus dialogPlus;
    private ImageView mImagePayZfb, mImagePayWx;
    private TextView mTextPayTotal;
    private PayPresenter mPayPresenter;
    private String mOrderId;

    @Override
    public void onCreate() {
        this.setBack();
        this.setTitles("订单详情");
        this.init();
        // Built after init has started loading the page; it is used only inside getPayInfo's
        // success callback.
        mPayPresenter = new PayPresenter(this);
    }

    @Override
    public int setContentViews() {
        return R.layout.my_order_manage;
    }

    private void initDialogView() {
        dialogPlus = DialogPlus.newDialog(this)
                .setContentHolder(new ViewHolder(R.layout.goods_order_payment))
                .create();

        View view = dialogPlus.getHolderView();
        mImagePayZfb = (ImageView) view.findViewById(R.id.icon_zfb);
        mImagePayWx = (ImageView) view.findViewById(R.id.icon_wx);
        mTextPayTotal = (TextView) view.findViewById(R.id.text_pay_total);
        mImagePayZfb.setOnClickListener(this);
        mImagePayWx.setOnClickListener(this);
    }

    public void init() {
        this.initDialogView();
        this.mWebview = (WebView) findViewById(R.id.webview_order_manage);
        this.url=this.getIntent().getStringExtra("url");
        this.type=this.getIntent().getStringExtra("who");
        WebSettings mSettings = this.mWebview.getSettings();
        mSettings.setJavaScriptEnabled(true);
        mSettings.setBuiltInZoomControls(false);
        mSettings.setAllowFileAccess(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        this.mWebview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                AppLogger.i(newProgress + "");
            }
        });

        this.mWebview.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Toast.makeText(OrderDetailActivity.this, description + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                boolean result = true;
                if (url.contains("pay://")) {
                    view.stopLoading();
                    String[] strarry = url.replace("pay://", "").split("\\|");
                    mOrderId = strarry[0];
                    mTextPayTotal.setText("共计 ¥" + strarry[1] + "元");
                    dialogPlus.show();
                } else {
                    //可聊天
                    if (url.contains("order://")) {
                        view.stopLoading();
                        // Semicolons are removed first, so the names passed to unicode2String
                        // contain none. A BUYER viewer takes the second "|" part and any other
                        // viewer takes the first; each part is an id followed by a name, joined by
                        // underscores.
                        String[] strarry = url.replace("order://", "").replace(";", "").split("\\|");
                        //买家 卖家 订单地址
                        String[] info;

                        if (OrderDetailActivity.this.type.equals("BUYER")) {
                            info = strarry[1].split("_");
                        } else {
                            info = strarry[0].split("_");
                        }
                        String mTargetId = info[0];
                        String mTargetName = "";

                        // Joins every piece after the id back together with underscores, so a name
                        // that contains "_" survives. For example, "42_Ann_Lee" gives id "42" and
                        // name "Ann_Lee".
                        for (int i = 1; i < info.length; i++) {
                            if (i == info.length - 1) {
                                mTargetName += info[i];
                            } else {
                                mTargetName += info[i] + "_";
                            }
                        }

                        mTargetName = unicode2String(mTargetName);

                        AppLogger.i(mTargetId + "        " + mTargetName);

                        // The chat starts only when a RongIM instance exists; otherwise the link
                        // is simply stopped.
                        if (RongIM.getInstance() != null)
                            RongIM.getInstance().startPrivateChat(OrderDetailActivity.this, mTargetId, mTargetName);

                    } else {
                        // Any other URL goes to the base WebViewClient, which lets the WebView
                        // load it itself.
                        result = super.shouldOverrideUrlLoading(view, url);
                    }
                }
                return result;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                OrderDetailActivity.this.hideLoadDialog();
                super.onPageFinished(view, url);
            }
        });

        this.mWebview.loadUrl(url);
    }

    /**
     * Splits on "&#x". Each piece after the first must begin with exactly four hex digits, which
     * become one char, and the rest of the piece is appended unchanged. Text before the first
     * escape is kept as it is. For example, "A&#x0042C" gives "A", then (char)0x42 'B', then "C",
     * which is "ABC".
     */
    public String unicode2String(String text) {
        StringBuffer out = new StringBuffer();
        String parts[] = text.split("&#x");
        for (int i = 1; i < parts.length; i++) {
            int code = Integer.parseInt(parts[i].substring(0, 4), 16);
            out.append((char) code).append(parts[i].substring(4));
        }
        return parts[0] + out.toString();
    }

    private void getPayInfo(String orderId, int payway) {
        BaseHttp mBaseHttp = new BaseHttpimpl();
        // The request is signed with the access token from HJApplication.getUserKey().
        mBaseHttp.getPayInfo(HJApplication.getUserKey().getAccess_token(), orderId, payway, new BaseCallback() {
            @Override
            public void onSuccess(BaseResult result) {
                AppLogger.d(result.getJson());
                String info = result.getValues();
                JSONObject mJsonStr = JSONObject.parseObject(info);

                // payway 1 reads Alipay-style fields and calls payByZFB; any other value reads
                // WeChat-style fields. Key names are case-sensitive, exactly as the server sends
                // them.
                if (payway == 1) {

                    String mAppId = mJsonStr.getString("AppId");
                    String mAppSecret = mJsonStr.getString("AppSecret");
                    String mApiKey = mJsonStr.getString("ApiKey");
                    String mOrderName = mJsonStr.getString("OrderName");
                    String mOrder_desc = mJsonStr.getString("Orderdesc");
                    String mOrderMoney = mJsonStr.getString("OrderMoney");
                    String mOrderId = mJsonStr.getString("OrderId");
                    String mNotifyUrl = mJsonStr.getString("NotifyUrl");

                    OrderDetailActivity.this.mPayPresenter.payByZFB(mAppId, mAppSecret, mApiKey, mOrderName, mOrder_desc,
                            mOrderMoney, mOrderId, mNotifyUrl);
                } else {

                    String partnerId = mJsonStr.getString("partnerId");
                    String prepayId = mJsonStr.getString("prepayId");
                    String nonceStr = mJsonStr.getString("nonceStr");
                    String sign = mJsonStr.getString("sign");
                    String timeStamp = mJsonStr.getString("timeStamp");
                    String mPackage = mJsonStr.getString("package");

                    OrderDetailActivity.this.mPayPresenter.payByWX(partnerId, prepayId, nonceStr, timeStamp, mPackage, sign);

                }

            }

            @Override
            public void onError(BaseResult baseResult) {
                showMsgs(baseResult.getError());
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });

        // The dialog is dismissed once the request has been issued, for both payment choices.
        if (this.dialogPlus.isShowing()) {
            this.dialogPlus.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // The icons map to payway values 1 (icon_zfb) and 2 (icon_wx), which select the branches
        // in getPayInfo.
        switch (view.getId()) {
            case R.id.icon_zfb:
                this.getPayInfo(mOrderId, 1);
                break;
            case R.id.icon_wx:
                this.getPayInfo(mOrderId, 2);
                break;
        }
    }
}
