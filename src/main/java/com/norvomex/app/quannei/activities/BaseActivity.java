/*
 * Template for every screen. onCreate sets the subclass's layout, binds views, registers the
 * activity with ActManager and builds the Retrofit service, then calls initView and then loadData.
 * onDestroy unregisters the activity. The static createApi builds the ServiceApi that every
 * subclass reaches through mApi.
 */
package com.norvomex.app.quannei.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import butterknife.ButterKnife;

import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.net.ServiceApi;

import java.util.Map;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * Title: BaseActivity
 * Description: Activity的模板：子类给出布局，initView初始化控件，loadData加载数据
 */
public abstract class BaseActivity extends Activity {

    /**
     * Set in onCreate before initView runs, so it is null before that point.
     */
    protected ServiceApi mApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutView());
        ButterKnife.bind(this);
        ActManager.addActivity(this);
        // Built before initView and loadData, so both of them can already send requests.
        mApi = createApi(CONS.BASE_URL);
        initView();
        loadData();
    }

    @Override
    protected void onDestroy() {
        // From here on, currentActivity no longer returns this activity.
        ActManager.removeActivity(this);
        super.onDestroy();
    }

    /**
     * 网络请求：String 原样返回，其他类型用 Gson 转换，Observable 由 RxJava2 适配；回调在主线程
     */
    public static ServiceApi createApi(String baseUrl) {
        // Converter order matters: Retrofit asks the scalars converter first, so String results
        // stay raw text and every other type falls through to Gson.
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ServiceApi.class);
    }

    protected abstract int getLayoutView();

    protected abstract void initView();

    protected abstract void loadData();

    /**
     * 带参数跳转，等待返回结果，不关闭当前页面
     */
    public void toActivityWithParamsForResultNoFinish(Class<?> cls, Map<String, String> params, int requestCode) {
        Intent intent = new Intent(this, cls);
        // Every value travels as a String extra. params must not be null, or the loop throws
        // before anything starts.
        for (Map.Entry<String, String> entry : params.entrySet()) {
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        startActivityForResult(intent, requestCode);
    }

    /**
     * 不带参数跳转，并关闭当前页面
     */
    public void toActivityNoParamsAndFinish(Class<?> cls) {
        startActivity(new Intent(this, cls));
        finish();
    }
}
