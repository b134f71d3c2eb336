// Stand-in for the Umeng share SDK (com.umeng.socialize.bean.SHARE_MEDIA), written for this app: only the members it calls; it contacts no server.
package com.umeng.socialize.bean;

/**
 * Platforms a share can go to.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
