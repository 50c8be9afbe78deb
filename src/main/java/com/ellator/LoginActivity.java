/*
 * Signs the user in. The saved username and password are prefilled from shared preferences. Login
 * checks that both fields are non-empty, then posts the username and the DES-encoded password. On
 * success it saves the username, removes any stored password, passes the response data to
 * BaseApplication.setUserinfo, opens MainActivity and closes this screen.
 */
package com.ellator;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import anet.channel.util.Utils;

import com.umeng.message.PushAgent;
import com.ellator.base.BaseApplication;
import com.ellator.base.BaseConstants;
import com.ellator.utils.CustomToast;
import com.ellator.utils.DES;
import com.ellator.utils.Xutils;

import java.util.HashMap;
import java.util.Map;

public class LoginActivity extends AppCompatActivity{

    private EditText et_username,et_password;
    private TextView tv_login;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        BaseApplication.instance.addActivity(this);
        PushAgent.getInstance(Utils.context).onAppStart();
        et_username = (EditText) findViewById(R.id.et_username);
        et_password = (EditText) findViewById(R.id.et_password);
        tv_login = (TextView) findViewById(R.id.tv_login);
        et_username.setText(BaseApplication.sharedPreferences.getString("userName",""));
        // The success path removes "passWord", so after one login this normally prefills an empty
        // password.
        et_password.setText(BaseApplication.sharedPreferences.getString("passWord",""));

        tv_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks username before password and sends only when both are non-empty.
                if (TextUtils.isEmpty(et_username.getText().toString().trim())){
                    CustomToast.showToast("请输入用户名");
                }else if (TextUtils.isEmpty(et_password.getText().toString().trim())){
                    CustomToast.showToast("请输入密码");
                }else {
                    Login();
                }
            }
        });
    }

        private void Login(){
            Map<String ,String> map=new HashMap<>();
            map.put("nodeType",BaseApplication.nodeType);
            map.put("resourcePlatform",BaseApplication.resourcePlatform);
            map.put("username",et_username.getText().toString().trim());
            // The password is trimmed and then passed through DES.encode, so leading and trailing
            // spaces never reach the server.
            map.put("userpwd",DES.encode(et_password.getText().toString().trim()));
            Xutils.getInstance().postNoToken(BaseConstants.Login, map, new Xutils.XCallBack() {
                @Override
                public void onResponse(int IsSucess, String message, String data, int total) {
                    if (IsSucess ==1){
                        BaseApplication.editer.putString("userName",et_username.getText().toString().trim());
                        // Only the username is kept after a successful login.
                        BaseApplication.editer.remove("passWord");
                        // commit writes to disk synchronously before the user data is set and the
                        // next screen opens.
                        BaseApplication.editer.commit();
                        BaseApplication.instance.setUserinfo(data);
                        startActivity(new Intent(LoginActivity.this,MainActivity.class));
                        // Finishing removes login from the back stack, so back from MainActivity
                        // does not return here.
                        finish();
                    }else {
                        CustomToast.showToast(message);
                    }
                }
            });
    }
}
