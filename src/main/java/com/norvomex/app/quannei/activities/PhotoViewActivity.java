/*
 * Callers use the static startActivity, which packs the url into the intent. initView makes the
 * window full screen and closes the screen on a tap on the image. loadData then loads the url with
 * Glide.
 */
package com.norvomex.app.quannei.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvomex.app.quannei.R;


/**
 * Shows one photo full screen, given by the "url" extra. A tap anywhere closes it.
 */
public class PhotoViewActivity extends BaseActivity {

    ImageView mIvPhoto;

    /**
     * Works with any Context. The url is passed on unchecked.
     */
    public static void startActivity(Context context, String url) {
        Intent intent = new Intent(context, PhotoViewActivity.class);
        intent.putExtra("url", url);
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutView() {
        return R.layout.activity_photo_view;
    }

    @Override
    protected void initView() {
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mIvPhoto = findViewById(R.id.iv_photo);
        mIvPhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void loadData() {
        // A null or unloadable url shows error_img instead. Glide.with(this) ties the load to this
        // activity's lifecycle.
        Glide.with(this).load(getIntent().getStringExtra("url")).error(R.mipmap.error_img).into(mIvPhoto);
    }
}
