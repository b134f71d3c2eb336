/*
 * Receives the four lifecycle callbacks of a Umeng share action and reports each one: start is
 * only logged at verbose level, while success, failure and cancel each show a toast and log the
 * platform.
 */
package com.norvomex.app.quannei.activities;

import com.norvomex.app.quannei.utils.L;
import com.norvomex.app.quannei.utils.UIUtils;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class MyUMShareListener implements UMShareListener{
    // 分享开始的回调
    @Override
    public void onStart(SHARE_MEDIA platform) {
        L.v("start share:"+platform);
    }
    // 分享成功的回调
    @Override
    public void onResult(SHARE_MEDIA platform) {
        UIUtils.showToast("分享成功");
        L.v("onResult share 分享成功:"+platform);
    }
    // 分享失败的回调
    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The throwable's message is appended straight after the failure text with no separator.
        UIUtils.showToast("分享失败"+t.getMessage());
        L.v("onError share 分享失败:"+platform);
    }
    // 分享取消的回调
    @Override
    public void onCancel(SHARE_MEDIA platform) {
        L.v("onCancel share 分享取消:"+platform);
        UIUtils.showToast("分享取消");
    }
}
