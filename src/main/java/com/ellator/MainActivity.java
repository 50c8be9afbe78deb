/*
 * Home screen after login: it shows the company name and a total amount fetched from the server,
 * and it routes to the scan, pending-collection and transaction-record screens. The total is
 * requested again in onResume, so it is refreshed on every return to this screen, including the
 * first after onCreate. A scan is started through IntentIntegrator with CustomScanActivity, and
 * the scanned text comes back through onActivityResult, which opens ConfirmReceiptActivity. The
 * back key needs two presses within 2 seconds to exit the app.
 */
package com.ellator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import anet.channel.util.Utils;

import com.alibaba.fastjson.JSON;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.umeng.message.PushAgent;
import com.ellator.base.BaseApplication;
import com.ellator.base.BaseConstants;
import com.ellator.utils.CustomToast;
import com.ellator.utils.Timber;
import com.ellator.utils.Xutils;

import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

public class MainActivity extends AppCompatActivity {

    private ImageView img_scan;
    private RelativeLayout rl_gathering,rl_obligation,rl_trading_record;
    /**
     * Time in milliseconds of the last back press that showed the exit toast; starting at 0 makes
     * the first press always show the toast.
     */
    private long exitTime = 0;
    private TextView tv_companyname,tv_exit,tv_money;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Every screen in this document registers itself with BaseApplication.instance right after
        // it is created.
        BaseApplication.instance.addActivity(this);
        PushAgent.getInstance(Utils.context).onAppStart();

        tv_companyname = (TextView) findViewById(R.id.tv_companyname);
        tv_exit = (TextView) findViewById(R.id.tv_exit);
        tv_money = (TextView) findViewById(R.id.tv_money);
        img_scan = (ImageView) findViewById(R.id.img_scan);
        rl_gathering = (RelativeLayout) findViewById(R.id.rl_gathering);
        rl_obligation = (RelativeLayout) findViewById(R.id.rl_obligation);
        rl_trading_record = (RelativeLayout) findViewById(R.id.rl_trading_record);
        // The company name is read once from a static field here and is not refreshed in onResume.
        tv_companyname.setText(BaseApplication.nvc_company);
        tv_exit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs out, then opens LoginActivity; this activity is not finished here.
                BaseApplication.instance.logout();
                startActivity(new Intent(MainActivity.this,LoginActivity.class));
            }
        });

        img_scan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                IntentIntegrator intentIntegrator = new IntentIntegrator(MainActivity.this);
                intentIntegrator.setOrientationLocked(false);
                // 自定义的CaptureActivity的类名
                intentIntegrator.setCaptureActivity(CustomScanActivity.class);
                // 开始扫描
                intentIntegrator.initiateScan();
            }
        });

        // The gathering tile starts exactly the same scan as the scan icon above.
        rl_gathering.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentIntegrator intentIntegrator = new IntentIntegrator(MainActivity.this);
                intentIntegrator.setOrientationLocked(false);
                // 自定义的CaptureActivity的类名
                intentIntegrator.setCaptureActivity(CustomScanActivity.class);
                // 开始扫描
                intentIntegrator.initiateScan();
            }
        });

        rl_obligation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,ForCollectionActivity.class));
            }
        });
        rl_trading_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this,TransactionRecordActivity.class));

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        Getoils_charging_recordTotal();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // parseActivityResult returns null for results that did not come from the scanner, so
        // those fall through to super.
        IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, data);

        if (result != null) {
            if (result.getContents() == null) {
                // 扫描被取消时结果为null
                Timber.d("打印：Cancelled");
            } else {
                // Only text containing "chenglian" is accepted, and the whole scanned string is
                // passed on as "waybillid"; for example, "abc" shows the error toast and nothing
                // opens.
                if(!TextUtils.isEmpty(result.getContents())&&result.getContents().indexOf("chenglian")!=-1) {
                    startActivity(new Intent(MainActivity.this,ConfirmReceiptActivity.class).putExtra("waybillid",result.getContents()));
                }else{
                    CustomToast.showToast("您扫描的二维码不正确");

                }
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
    /**
     * Posts nodeType, resourcePlatform and oilsid without a token; when IsSucess is 1, data is
     * parsed as a JSON object and its "total" is shown, so 12.5 becomes "12.50元". Any other status
     * leaves the previous text in place.
     */
    private void Getoils_charging_recordTotal() {
        Map<String, String> map = new HashMap<>();
        map.put("nodeType", BaseApplication.nodeType);
        map.put("resourcePlatform", BaseApplication.resourcePlatform);
        // Appending "" turns the numeric identifier into the string the request map needs.
        map.put("oilsid", BaseApplication.i_oca_identifier+"");
        Xutils.getInstance().postNoToken(BaseConstants.Getoils_charging_recordTotal, map, new Xutils.XCallBack() {

            @Override
            public void onResponse(int IsSucess, String message, String data, int total) {
                if(IsSucess==1){
                    // fastjson's getDoubleValue yields 0 when "total" is absent, so the screen
                    // then shows "0.00元".
                    double money = JSON.parseObject(data).getDoubleValue("total");
                    tv_money.setText(new DecimalFormat("0.00").format(money)+"元");

                }
            }
        });

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 是否触发按键为back键2秒
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Example: a press at t=10000 shows the toast and stores 10000; a second press at
            // t=11500 is within 2000 ms and exits, while one at t=12500 shows the toast again and
            // resets the timer.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次返回键退出",
                        Toast.LENGTH_LONG).show();
                exitTime = System.currentTimeMillis();
            } else {

                BaseApplication.instance.exit();
            }
            // The back key is always consumed here, so super never gets to finish the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
