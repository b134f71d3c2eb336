/*
 * The login screen sends the trimmed email and password from its two fields to ServiceApi.login
 * when the button is tapped. The callback parses the reply as JSON. On success it stores the user
 * in CONS and replaces this screen with MainActivity. Every failure ends in a toast.
 */
package com.norvomex.app.quannei.activities;

import android.view.View;
import android.widget.EditText;

import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.ui.TitleView;
import com.norvomex.app.quannei.utils.UIUtils;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Title: LoginActivity
 * Description: 登录：成功后记下当前用户的id、email和密码，进入MainActivity
 */
public class LoginActivity extends BaseActivity {

    private EditText mEtEmail;
    private EditText mEtPwd;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_login;
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.title)).bind(this).setTv("登录").setBackVisiable(false);
        mEtEmail = findViewById(R.id.et_email);
        mEtPwd = findViewById(R.id.et_pwd);
        findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login(mEtEmail.getText().toString().trim(), mEtPwd.getText().toString().trim());
            }
        });
    }

    @Override
    protected void loadData() {
    }

    private void login(final String email, final String pwd) {
        mApi.login(email, pwd).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    // A non-2xx reply is still parsed, from its error body, so the server's
                    // message can be shown for it as well.
                    JSONObject obj = new JSONObject(response.isSuccessful() ? response.body() : response.errorBody().string());
                    // A reply without "success" counts as a failure, since optBoolean defaults to
                    // false.
                    if (obj.optBoolean("success")) {
                        // getInt throws when "userId" is missing, which lands in the catch and
                        // shows the generic message. CONS is left unchanged in that case.
                        CONS.CURRENT_USER_ID = obj.getInt("userId");
                        CONS.mUserEmail = email;
                        CONS.mPwd = pwd;
                        // CONS is filled before MainActivity starts, because MainActivity's
                        // requests read CONS.CURRENT_USER_ID.
                        toActivityNoParamsAndFinish(MainActivity.class);
                    } else {
                        UIUtils.showToast(obj.optString("message", "登录失败"));
                    }
                } catch (Exception e) {
                    UIUtils.showToast("登录失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UIUtils.showToast("登录失败:" + t.getMessage());
            }
        });
    }
}
