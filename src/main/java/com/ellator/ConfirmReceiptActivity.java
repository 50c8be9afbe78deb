/*
 * Records a fuel dispensing against a waybill and returns to the collection list once it is saved.
 * The "waybillid" extra carries the waybill id, device token and source as one string. The user
 * types a fuel volume and a unit price, and the cost label is recomputed on every edit. Confirming
 * posts the record. On success the status label appears, the button is disabled, and a one-second
 * Timer counts down recLen before opening ForCollectionActivity. The back icon, the back key and
 * onDestroy all cancel that same shared Timer.
 */
package com.ellator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import anet.channel.util.Utils;

import com.umeng.message.PushAgent;
import com.ellator.base.BaseApplication;
import com.ellator.base.BaseConstants;
import com.ellator.utils.CustomToast;
import com.ellator.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class ConfirmReceiptActivity extends AppCompatActivity{

    private EditText et_oil_mass,et_oil_price;
    private TextView tv_oil_cost,tv_affirm,tv_state;
    private ImageView img_back;
    /**
     * Expected as pipe-separated parts that SaveOils_charging_record reads by index: 0 is the
     * waybill id, 1 the device token and 2 the source, e.g. "W1|tok|3".
     */
    private String waybillid;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_receipt);
        BaseApplication.instance.addActivity(this);
        PushAgent.getInstance(Utils.context).onAppStart();
        waybillid = getIntent().getStringExtra("waybillid");
        img_back = (ImageView) findViewById(R.id.img_back);
        et_oil_mass = (EditText) findViewById(R.id.et_oil_mass);
        et_oil_price = (EditText) findViewById(R.id.et_oil_price);
        tv_oil_cost = (TextView) findViewById(R.id.tv_oil_cost);
        tv_affirm = (TextView) findViewById(R.id.tv_affirm);
        tv_state = (TextView) findViewById(R.id.tv_state);
        // Cancels the countdown before closing, so a pending tick can't start
        // ForCollectionActivity after this screen is gone.
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                timer.cancel();
                finish();
            }
        });

        et_oil_mass.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Recomputes only when both fields are non-empty; clearing either field leaves the
                // last computed cost on screen. Example: 10 and 7.5 give "75.00".
                if (!TextUtils.isEmpty(et_oil_mass.getText().toString().trim())&&!TextUtils.isEmpty(et_oil_price.getText().toString().trim())){
                    try {
                        tv_oil_cost.setText(getOil_cost(Double.parseDouble(et_oil_mass.getText().toString().trim()),Double.parseDouble(et_oil_price.getText().toString().trim())));
                    } catch (NumberFormatException e) {
                        tv_oil_cost.setText("");
                    }
                }
            }
        });

        et_oil_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same rule as the volume watcher, so editing either field keeps the cost in step.
                if (!TextUtils.isEmpty(et_oil_mass.getText().toString().trim())&&!TextUtils.isEmpty(et_oil_price.getText().toString().trim())){
                    try {
                        tv_oil_cost.setText(getOil_cost(Double.parseDouble(et_oil_mass.getText().toString().trim()),Double.parseDouble(et_oil_price.getText().toString().trim())));
                    } catch (NumberFormatException e) {
                        tv_oil_cost.setText("");
                    }
                }
            }
        });

        tv_affirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks volume first, then price, and sends only when both are present; the cost
                // label itself is not validated and is sent as shown.
                if (TextUtils.isEmpty(et_oil_mass.getText().toString().trim())){
                    CustomToast.showToast("请输入油量");
                }else if (TextUtils.isEmpty(et_oil_price.getText().toString().trim())){
                    CustomToast.showToast("请输入油价");
                }else {
                    SaveOils_charging_record();
                }
            }
        });
    }

    /**
     * Builds the save request from station data held in BaseApplication plus the typed values. The
     * cost is taken from the label text rather than recomputed, so it is whatever the watchers
     * last displayed.
     */
    private void SaveOils_charging_record(){
        Map<String ,String> map=new HashMap<>();
        map.put("nodeType",BaseApplication.nodeType);
        map.put("resourcePlatform",BaseApplication.resourcePlatform);
        map.put("oilsid",BaseApplication.i_oca_identifier+"");
        map.put("oilscompany",BaseApplication.nvc_company);
        // The separator is escaped because split takes a regex, where a bare | would mean
        // alternation and split between every character.
        map.put("waybillid",waybillid.split("\\|")[0]);
        map.put("d_oils_amount",et_oil_mass.getText().toString().trim());
        map.put("d_oils_price",et_oil_price.getText().toString().trim());
        map.put("d_consume_amount",tv_oil_cost.getText().toString().trim());
        // Fixed source code "2" for records entered on this screen.
        map.put("oilssource","2");
        map.put("device_token",waybillid.split("\\|")[1]);
        map.put("source",waybillid.split("\\|")[2]);
        map.put("oilsdevice_token",BaseApplication.DeviceToken);
        Xutils.getInstance().postNoToken(BaseConstants.SaveOils_charging_record, map, new Xutils.XCallBack() {
            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                // A status of 1 means saved; any other value shows the server's message and keeps
                // the form editable.
                if (IsSucess ==1){
                    tv_state.setVisibility(View.VISIBLE);
                    // Disabling confirm keeps a second save from being posted while the countdown
                    // runs.
                    tv_affirm.setEnabled(false);
                    // First tick after one second, then one per second; with recLen at 15 the
                    // screen leaves after about 15 seconds.
                    timer.schedule(task,1000,1000);
                }else{
                    CustomToast.showToast(message);
                }
            }
        });
    }

    /**
     * Seconds left before leaving; only changed on the UI thread inside the task below.
     */
    private int recLen = 15;
    /**
     * One Timer per activity; a cancelled java.util.Timer accepts no new tasks, so every exit path
     * cancels this same instance.
     */
    Timer timer = new Timer();
    TimerTask task = new TimerTask() {
        @Override
        public void run() {
            // TimerTask runs on the Timer's own thread, so the counter and the activity calls are
            // posted to the UI thread.
            runOnUiThread(new Runnable() { // UI thread
                @Override
                public void run() {
                    recLen--;
                    // Counts 15→14…→0, so the 15th tick is the one that drops below 1 and
                    // navigates.
                    if (recLen<1){
                        timer.cancel();
                        startActivity(new Intent(ConfirmReceiptActivity.this,ForCollectionActivity.class));
                        finish();
                    }
                }
            });
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key cancels the countdown; every key, back included, still gets the
        // default handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                timer.cancel();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // Cancelled before teardown so no tick reaches a destroyed activity.
        timer.cancel();
        super.onDestroy();
    }

    /**
     * Multiplies and formats with exactly two decimals, e.g. 12 × 6.5 gives "78.00".
     */
    private String getOil_cost(double oil_mass,double oil_price){
        return new DecimalFormat("0.00").format(oil_mass*oil_price);
    }
}
