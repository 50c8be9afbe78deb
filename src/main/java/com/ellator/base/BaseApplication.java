/*
 * Holds app-wide state in static fields. On start it records the single instance, opens the
 * private "userinfo" preferences with one shared editor, initializes xUtils, sets Utils.context
 * and registers with Umeng push, keeping the device token it returns. setUserinfo stores the
 * station id and company from the login reply. logout resets them and finishes each activity that
 * was passed to addActivity.
 */
package com.ellator.base;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;

import anet.channel.util.Utils;

import com.alibaba.fastjson.JSON;
import com.ellator.Entity.Userinfo;
import com.ellator.MyPushIntentService;
import com.ellator.utils.Timber;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import org.xutils.x;

import java.util.ArrayList;
import java.util.List;

public class BaseApplication extends Application {

    public static BaseApplication instance;
    public static SharedPreferences sharedPreferences;
    public static SharedPreferences.Editor editer;
    public static String nodeType = "oils";
    public static String resourcePlatform = "android";
    public static String pageSize = "10";
    /**
     * Zero after logout; otherwise set by setUserinfo from the reply's JSON.
     */
    public static int i_oca_identifier;
    public static String nvc_company;
    /**
     * Stays empty until push registration succeeds; a failure is only logged, so it can stay
     * empty.
     */
    public static String DeviceToken = "";
    public List<Activity> activityList = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        sharedPreferences = getSharedPreferences("userinfo", MODE_PRIVATE);
        editer = sharedPreferences.edit();
        x.Ext.init(this);
        Utils.context = getApplicationContext();
        PushAgent mPushAgent = PushAgent.getInstance(this);
        mPushAgent.setPushIntentServiceClass(MyPushIntentService.class);
        mPushAgent.register(new IUmengRegisterCallback() {
            @Override
            public void onSuccess(String deviceToken) {
                DeviceToken = deviceToken;
            }

            @Override
            public void onFailure(String s, String s1) {
                Timber.d("注册失败：" + s + " " + s1);
            }
        });
    }

    public void addActivity(Activity activity) {
        activityList.add(activity);
    }

    /**
     * 关闭所有界面
     */
    public void exit() {
        // Finishes activities in the order they were added, then empties the list so finished ones
        // are not kept or finished a second time.
        for (Activity activity : activityList) {
            activity.finish();
        }
        activityList.clear();
    }

    /**
     * 退出登录
     */
    public void logout() {
        i_oca_identifier = 0;
        nvc_company = null;
        exit();
    }

    /**
     * 保存登录返回的加油站信息
     */
    public void setUserinfo(String data) {
        Userinfo userinfo = JSON.parseObject(data, Userinfo.class);
        i_oca_identifier = userinfo.getI_oca_identifier();
        nvc_company = userinfo.getNvc_company();
    }
}
