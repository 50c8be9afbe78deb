/*
 * Splash screen: it waits 2 seconds on a background thread, then opens LoginActivity and finishes
 * itself. No layout is set here. A back press during the wait calls the application-wide exit.
 */
package com.ellator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.ellator.base.BaseApplication;

/**
 * 程序启动页
 *
 */
public class StartActivity extends AppCompatActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        BaseApplication.instance.addActivity(this);
        // The sleep runs off the main thread so the UI is not blocked while waiting; startActivity
        // and finish are then called from this worker thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                    startActivity(new Intent(StartActivity.this, LoginActivity.class));
                    finish();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // exit() is called, but the event is still passed to super rather than consumed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            BaseApplication.instance.exit();
        }
        return super.onKeyDown(keyCode, event);
    }
}
