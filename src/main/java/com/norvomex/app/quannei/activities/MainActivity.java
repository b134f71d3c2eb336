/*
 * Home screen after login. A radio group switches the content area between FollowFragment and
 * FansFragment. The title bar opens EditIntroduceActivity from its right button and
 * EditLabelActivity from its right icon. The label screen opens only after loadUserInfo for
 * CONS.CURRENT_USER_ID succeeds, so it gets the user's current label strings.
 */
package com.norvomex.app.quannei.activities;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioGroup;

import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.domain.UserInfo;
import com.norvomex.app.quannei.fragments.moments.FansFragment;
import com.norvomex.app.quannei.fragments.moments.FollowFragment;
import com.norvomex.app.quannei.ui.TitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Title: MainActivity
 * Description: 主界面：关注、粉丝两个列表；标题栏进入编辑资料和我的标签
 */
public class MainActivity extends BaseActivity {

    @Override
    protected int getLayoutView() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {
        ((TitleView) findViewById(R.id.title)).bind(this)
                .setTv(getString(R.string.app_name))
                .setBackVisiable(false)
                .setRightVisiable(true)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(MainActivity.this, EditIntroduceActivity.class));
                    }
                })
                .setRightIconVisiable(true)
                .setRightIconClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toEditLabel();
                    }
                });
        ((Button) findViewById(R.id.btn_confirm)).setText("编辑资料");
        ((RadioGroup) findViewById(R.id.rg_tabs)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(checkedId);
            }
        });
        // Shows the follow list on start, because the listener only reacts to later changes of the
        // checked button.
        showTab(R.id.rb_follow);
    }

    @Override
    protected void loadData() {
    }

    private void showTab(int checkedId) {
        // Every switch builds a new fragment and replaces the old one, so no fragment instance is
        // reused between tabs. Any id other than rb_fans shows the follow list.
        getFragmentManager().beginTransaction()
                .replace(R.id.fl_content, checkedId == R.id.rb_fans ? new FansFragment() : new FollowFragment())
                .commit();
    }

    /**
     * 我的标签：带上当前用户已有的标签
     */
    private void toEditLabel() {
        // The request runs on each tap. The callbacks arrive on the main thread through the
        // executor set in createApi.
        mApi.loadUserInfo(CONS.CURRENT_USER_ID).enqueue(new Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                // An error status or an empty body does nothing, and so does onFailure. In those
                // cases the label screen simply does not open.
                if (response.isSuccessful() && response.body() != null) {
                    Intent intent = new Intent(MainActivity.this, EditLabelActivity.class);
                    // Both values are passed on as the raw strings from the server, without
                    // parsing.
                    intent.putExtra("iconRelation", response.body().getUser().getIconRelation());
                    intent.putExtra("iconUserEdit", response.body().getUser().getIconUserEdit());
                    startActivity(intent);
                }
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {
            }
        });
    }
}
