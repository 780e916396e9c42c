package com.landano.hj.hj_my.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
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

public class OrderManageActivity extends BaseAutoActivity implements View.OnClickListener{

    private WebView mWebview;
    private TextView mTextRight;
    /**
     * type holds the role, BUYER or SELLER; it starts as BUYER to match the first page load and
     * only the header toggle in onClick changes it.
     */
    private String key,type="BUYER",url;

    private DialogPlus dialogPlus;
    private ImageView mImagePayZfb,mImagePayWx;
    private TextView mTextPayTotal;
    private PayPresenter mPayPresenter;

    private String mOrderId;

    @Override
    public void onCreate() {
        // init runs before the presenter is built; nothing in init uses mPayPresenter, which is
        // only needed once payment parameters come back.
        init();
        mPayPresenter = new PayPresenter(this);
    }

    @Override
    public int setContentViews() {
        return R.layout.my_order_manage;
    }
    public void init(){
        setBack();
        setTitles("购买订单");
        mTextRight = setRightText("我是卖家");
        mTextRight.setTextColor(Color.parseColor("#fb5c5c"));
        mTextRight.setOnClickListener(this);

        initDialogView();

        mWebview = (WebView) findViewById(R.id.webview_order_manage);

      key= HJApplication.getUserKey().getAccess_token();

      // The first page always loads as buyer, matching the initial type value; later loads in
      // onClick build the URL from type instead.
      String who="BUYER";
        url=BaseHttpimpl.BASE+"/order/seller_index?key="+key+"&who="+who;
        WebSettings mSettings=mWebview.getSettings();
        // JavaScript is needed both for the page itself and for the demo bridge added below.
        mSettings.setJavaScriptEnabled(true);
        mSettings.setBuiltInZoomControls(false);
        mSettings.setAllowFileAccess(true);
        mSettings.setPluginState(WebSettings.PluginState.ON);
        mSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        mWebview.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                AppLogger.i(newProgress+"");
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
                AppLogger.i(message+"|"+url+"|"+result.toString());
                result.confirm();
                return super.onJsAlert(view, url, message, result);
            }
        });

        mWebview.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Any load error is shown to the user as a short toast of the WebView's
                // description.
                Toast.makeText(OrderManageActivity.this, description + "", Toast.LENGTH_SHORT).show();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if (url.contains("seller_dfk?")) {
                    view.stopLoading();
                    Intent intent = new Intent(OrderManageActivity.this, OrderDetailActivity.class);
                    intent.putExtra("url",url);
                    intent.putExtra("who",type);
                    startActivity(intent);
                } else
                    if (url.contains("pay://")) {
                    view.stopLoading();
                    String params = url.replace("pay://", "");
                    String[] paramsArray = params.split("\\|");
                    mOrderId = paramsArray[0];
                    mTextPayTotal.setText("共计 ¥" + paramsArray[1] + "元");
                    dialogPlus.show();
                } else {
                        if (url.contains("order://")) {
                    view.stopLoading();
                    String params = url.replace("order://", "");
                    String[] paramsArray = params.split("\\|");
                    String[] info;
                    if (type.equals("BUYER")) {
                        info = paramsArray[1].split("_");
                    } else {
                        info = paramsArray[0].split("_");

                    }
                    String targetId = info[0];
                    String name = "";
                    // Everything after the first underscore is rejoined with underscores so names
                    // that contain them survive: 12_ab_c gives targetId 12 and name ab_c, and a
                    // part with no underscore gives an empty name.
                    for (int i = 1; i < info.length; i++) {
                        if (i == info.length - 1) {
                            name += info[i];
                        } else {
                            name += info[i] + "_";
                        }
                    }
                    name=unicode2String(name);
                    AppLogger.i(targetId+"        "+name);
                    // The chat starts only when RongIM has an instance; otherwise the link is
                    // still consumed and nothing happens.
                    if (RongIM.getInstance() != null) {
                        RongIM.getInstance().startPrivateChat(OrderManageActivity.this, targetId, name);
                    }
                    return true;
                        }
                    // Links of any other form are left to the default WebViewClient handling.
                    return super.shouldOverrideUrlLoading(view, url);
                }

                // Detail and pay links end up here and are reported as handled, so the WebView
                // does not load them itself.
                return true;
            }
          // Decodes %uXXXX escapes: the text is split on %u, the first four characters after each
          // split are read as a hex char code and the rest is kept, so a%u0041b becomes aAb. Every
          // piece after a %u must start with four hex digits, or substring or parseInt throws.
          public String unicode2String(String unicode){
              StringBuffer string = new StringBuffer();
              String[] hex = unicode.split("%u");
              for(int i = 1; i < hex.length; i++){
                  int data = Integer.parseInt(hex[i].substring(0, 4), 16);
                  string.append((char) data).append(hex[i].substring(4));
              }
              return hex[0] + string.toString();
          }
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the loading dialog that the role toggle shows before it reloads the page.
                hideLoadDialog();
            }
        });

        // Page scripts reach this object as window.demo.
        mWebview.addJavascriptInterface(new DemoJavaScriptInterface(), "demo");
        mWebview.loadUrl(url);
    }

    //Handler对象
    private Handler mHandler = new Handler();
    /**
     * Bridge object for page scripts; its methods are called on the WebView's own thread, so UI
     * work is posted to mHandler to run on the main thread.
     */
    final class DemoJavaScriptInterface {

        @JavascriptInterface
        public  void clickOnAndroid(String orderId) {
            mHandler.post(new Runnable() {
                public void run() {
                    AppLogger.i(orderId);
                    // After logging the id the page passed in, calls back into the page's wave()
                    // function.
                    mWebview.loadUrl("javascript:wave()");
                }
            });
        }

    }

    /**
     * Builds the payment dialog once; both payment icons report to this activity's onClick.
     */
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
    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.righttext:
                showLoadDialog();
                // The toggle reads its own label: the starting label 我是卖家 has no 买, so the first
                // tap switches to the seller list and relabels the button 我是买家, and the next tap
                // finds 买 and switches back to buyer.
                if (mTextRight.getText().toString().contains("买")) {
                    setTitles("购买订单");
                    mTextRight = setRightText("我是卖家");
                    mTextRight.setTextColor(Color.parseColor("#fb5c5c"));
                    type = "BUYER";
                } else {
                    setTitles("卖出订单");
                    mTextRight.setText("我是买家");
                    mTextRight.setTextColor(Color.parseColor("#FF000000"));
                    type = "SELLER";
                }
                // The list reloads with the new role; the loading dialog shown above is closed in
                // onPageFinished.
                url=BaseHttpimpl.BASE+"/order/seller_index?key="+key+"&who="+type;
                mWebview.loadUrl(url);
                break;
            case R.id.icon_zfb:
                // Payment type 1 comes from the ZFB icon and 2 from the WX icon; getPayInfo uses
                // the same numbers to decide which reply fields to read.
                getPayInfo(mOrderId,1);
                break;
            case R.id.icon_wx:
                getPayInfo(mOrderId,2);
                break;
        }
    }

    /**
     * Requests payment parameters for orderId with the current access token and routes the reply
     * by payment: 1 passes the AppId, AppSecret, ApiKey and order fields to payByZFB, and any
     * other value passes the partner, prepay, nonce, timestamp, package and sign fields to
     * payByWX.
     */
    private void getPayInfo(String orderId, final int payment){
        BaseHttp b = new BaseHttpimpl();
        b.getPayInfo(HJApplication.getUserKey().getAccess_token(),orderId, payment,new BaseCallback() {
            @Override
            public void onError(BaseResult baseResult) {
                // Errors are only shown as a message; the dialog is not reopened.
                showMsgs(baseResult.getError());

            }

            @Override
            public void onSuccess(BaseResult result) {
                AppLogger.d(result.getJson());
                String values = result.getValues();
                // The reply's values string is parsed as a JSON object; fastjson's getString
                // returns null for a missing key, and that null is passed on unchanged.
                JSONObject mJsonStr = JSONObject.parseObject(values);
                if (payment==1){
                    String partner=mJsonStr.getString("AppId");
                    String seller=mJsonStr.getString("AppSecret");
                    String rsaPrivate=mJsonStr.getString("ApiKey");
                    String name=mJsonStr.getString("OrderName");
                    String content=mJsonStr.getString("Orderdesc");
                    String price=mJsonStr.getString("OrderMoney");
                    String id=mJsonStr.getString("OrderId");
                    String notifyUrl=mJsonStr.getString("NotifyUrl");
                    mPayPresenter.payByZFB(partner,seller,rsaPrivate,name,content,price,id,notifyUrl);
                }else {
                    String partnerId=mJsonStr.getString("partnerId");
                    String prayId=mJsonStr.getString("prepayId");
                    String nonceStr=mJsonStr.getString("nonceStr");
                    String sign=mJsonStr.getString("sign");
                    String timeStamp=mJsonStr.getString("timeStamp");
                    String packValue=mJsonStr.getString("package");
                    mPayPresenter.payByWX(partnerId,prayId,nonceStr,timeStamp,packValue,sign);
                }

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        // The dialog is closed as soon as the request call returns, whatever the outcome of the
        // request.
        if (dialogPlus.isShowing()){
            dialogPlus.dismiss();
        }
    }
}
