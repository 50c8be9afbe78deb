/*
 * Shows the details of one payment, identified by the "id" extra that MyPushIntentService
 * supplies. onCreate reads the id, binds the views and calls AmountPayableView once. That method
 * posts the id and shows only the first record of the returned array: amount, price, cost and
 * trade time. The back icon just finishes the screen.
 */
package com.ellator;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.Utils;

import com.alibaba.fastjson.JSON;
import com.umeng.message.PushAgent;
import com.ellator.Entity.Details;
import com.ellator.base.BaseApplication;
import com.ellator.base.BaseConstants;
import com.ellator.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PaymentSuccessActivity extends AppCompatActivity {
    private TextView tv_oil_mass,tv_oil_price,tv_oil_cost,tv_time;
    private String id;
    private ImageView img_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BaseApplication.instance.addActivity(this);
        setContentView(R.layout.activity_payment_success);

        PushAgent.getInstance(Utils.context).onAppStart();
        // The id is sent as it arrives; there is no check for a missing extra.
        id = getIntent().getStringExtra("id");
        tv_oil_mass = (TextView) findViewById(R.id.tv_oil_mass);
        tv_oil_price = (TextView) findViewById(R.id.tv_oil_price);
        tv_oil_cost = (TextView) findViewById(R.id.tv_oil_cost);
        tv_time = (TextView) findViewById(R.id.tv_time);
        img_back = (ImageView) findViewById(R.id.img_back);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        AmountPayableView();
    }

    private void AmountPayableView() {

        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        // The server key is "Id" with a capital I, unlike the lower-case keys used elsewhere.
        map.put("Id", id);
        Xutils.getInstance().postNoToken(BaseConstants.AmountPayableView, map, new Xutils.XCallBack() {

            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if(IsSucess==1){
                    // The response data is parsed as an array even though only one record is
                    // displayed.
                    List<Details> detailses = JSON.parseArray(data, Details.class);
                    // An empty or null list leaves all four fields at their layout defaults.
                    if(detailses!=null && !detailses.isEmpty()){
                   tv_oil_mass.setText(detailses.get(0).getD_oils_amount()+"L");
                   tv_oil_price.setText(detailses.get(0).getD_oils_price()+"元/L");
                   // The cost is formatted to two decimals with no unit, unlike the other fields;
                   // for example, 300 becomes "300.00".
                   tv_oil_cost.setText(new DecimalFormat("0.00").format(detailses.get(0).getD_consume_amount()));
                   tv_time.setText(""+detailses.get(0).getNvc_trade_time());
                                        }

                }
            }
        });

    }
}
