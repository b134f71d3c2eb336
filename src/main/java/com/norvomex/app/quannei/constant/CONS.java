/*
 * Process-wide mutable values kept in public static fields: the IM app key, the server base URL,
 * and the signed-in account's email, password, id and token.
 */
package com.norvomex.app.quannei.constant;

public class CONS {

    /**
     * 融云的APP_KEY
     */
    public static String IM_APP_KEY = "YOUR_RONGCLOUD_APP_KEY";

    /**
     * 服务器地址（ServiceApi 的 baseUrl）
     */
    public static String BASE_URL = "http://127.0.0.1:8080/";

    /**
     * 全局变量
     */
    public static String mUserEmail; //当前账户的email
    public static String mPwd; //当前账户的登录密码

    /**
     * 当前用户的id
     */
    public static int CURRENT_USER_ID=0;

    /**
     * token值
     */
    public static String token = "";


}
