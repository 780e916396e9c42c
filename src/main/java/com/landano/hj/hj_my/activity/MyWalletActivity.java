/*
 * Shows the wallet screen: an instruction text built from HTML, and a cash-out button. Tapping
 * anywhere on the text opens Rule, and cash-out opens a customer-service chat through
 * RongCloudEvent. No withdrawal request is made here.
 */
package com.landano.hj.hj_my.activity;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.landano.hj.R;
import com.landano.hj.hj_im.utils.RongCloudEvent;
import com.landano.hj.ui.BaseAutoActivity;

public class MyWalletActivity extends BaseAutoActivity {
    private TextView mTextInstruction;
    private Button btnCashOut;

    @Override
    public void onCreate() {
        setTitles("我的钱包");
        setBack();
        this.init();
    }

    private void init() {
        this.mTextInstruction= (TextView)findViewById(R.id.text_instruction);
        this.btnCashOut= (Button)findViewById(R.id.btn_cash_out);

        // Html.fromHtml turns each &quot; into a quote mark and uses the font tag to color only
        // the last phrase. The whole TextView still takes the click, not just the colored phrase.
        String info="买家付款，利润计入&quot;待结算金额&quot;；买家确认收货，交易完成，利润从&quot;待结算金额&quot;计入&quot;可提现金额&quot;中，您可以随时申请提现，查看<font color=\"#f07475\">详情规则</font>。";
        this.mTextInstruction.setText(Html.fromHtml(info));
        this.mTextInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyWalletActivity.this.startActivity(new Intent(
                                MyWalletActivity.this.getActivitys(), Rule.class));
            }
        });

        this.btnCashOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cash-out only starts a chat with customer service; nothing on this screen
                // records an amount.
                RongCloudEvent.startCustomerServiceChat(MyWalletActivity.this.getActivitys());
            }
        });
    }

    @Override
    public int setContentViews() {
        return R.layout.my_wallet_layout;
    }
}
