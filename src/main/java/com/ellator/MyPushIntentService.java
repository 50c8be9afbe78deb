/*
 * Handles a custom push message by parsing its JSON "body" into a UMessage. It then closes any
 * open ConfirmReceiptActivity and opens PaymentSuccessActivity, passing the message text as "id".
 */
package com.ellator;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.message.UmengMessageService;
import com.umeng.message.entity.UMessage;
import com.ellator.base.BaseApplication;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义消息
 */
public class MyPushIntentService extends UmengMessageService {

    @Override
    public void onMessage(Context context, Intent intent) {

        try {
            // 取得消息内容,然后解析
            String message = intent.getStringExtra("body");
            // A body that is not valid JSON throws JSONException, which is printed, and no screen
            // is opened.
            UMessage msg = new UMessage(new JSONObject(message));
            //判断当前界面是否有确认界面
            for (Activity activity : BaseApplication.instance.activityList) {
                // getLocalClassName is relative to the app package, so only a
                // ConfirmReceiptActivity declared directly in that package matches this name.
                if (activity.getLocalClassName().equals("ConfirmReceiptActivity")) {
                    activity.finish();
                }

            }
            Intent successIntent = new Intent(context, PaymentSuccessActivity.class);
            // NEW_TASK is needed because the context is a service, not an Activity.
            successIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            successIntent.putExtra("id",msg.text);
            context.startActivity(successIntent);

        } catch (JSONException e) {
            e.printStackTrace();

        }
    }
}
