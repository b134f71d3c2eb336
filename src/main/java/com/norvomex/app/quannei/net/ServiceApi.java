/*
 * Retrofit interface declaring the app's HTTP calls, where each method maps to one endpoint and
 * its annotations decide how the arguments are sent. Most calls are form-encoded POSTs under
 * login/. Those typed Call<String> return the raw body for the caller to parse, while those typed
 * with a domain class rely on the Retrofit converter to build the object. registerJSON posts to
 * the same register endpoint as register, but sends a prebuilt JSON body with explicit headers
 * instead of form fields. getBookInfoRxJava returns an RxJava Observable, so the Retrofit instance
 * needs an RxJava call adapter for it.
 */
package com.norvomex.app.quannei.net;

import com.norvomex.app.quannei.domain.AroundUsers;
import com.norvomex.app.quannei.domain.FollowListResult;
import com.norvomex.app.quannei.domain.LabelResult;
import com.norvomex.app.quannei.domain.SearchUserResult;
import com.norvomex.app.quannei.domain.UserInfo;
import com.norvomex.app.quannei.domain.douban.Book;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Title: ServiceApi
 * Description: 网络请求的接口
 */
public interface ServiceApi {
    /**
     * 发送短信验证码
     */
    @POST("login/sendSms")
    @FormUrlEncoded
    Call<String> sendSms(@Field("phone") String mobile,
                         @Field("type") String reqType);

    /**
     * 用户注册
     */
    @POST("login/register")
    @FormUrlEncoded
    Call<String> register(@Field("email") String email,
                          @Field("password") String password,
                          @Field("passwordAgain") String passwordAgain,
                          @Field("regType") String regType,
                          @Field("smsCode") String smsCode,
                          @Field("longitude") double longitude,
                          @Field("latitude") double latitude);

    /**
     * 通过json传递参数
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("login/register")
    Call<String> registerJSON(@Body RequestBody routes);

    @POST("login/getToken")
    @FormUrlEncoded
    Call<String> getToken(@Field("userId") int userId);

    /**
     * 用户登录
     */
    @POST("login/login")
    @FormUrlEncoded
    Call<String> login(@Field("email") String email,
                       @Field("password") String password);

    /**
     * 用户注销
     */
    @POST("login/logout")
    @FormUrlEncoded
    Call<String> logout(@Field("email") String email,
                        @Field("password") String password);

    /**
     * 按类型获取信息
     * @param type
     * @return
     */
    @POST("login/aboutByType")
    @FormUrlEncoded
    Call<String> aboutByType(@Field("type") String type);

    /**
     * 通过验证码修改密码
     * @return
     */
    @POST("login/changePwd")
    @FormUrlEncoded
    Call<String> changePwd(@Field("email") String email,
                           @Field("validateCode") String validateCode,
                           @Field("newPwd") String newPwd,
                           @Field("type") String type
                           );

    @POST("login/proposalInfo")
    @FormUrlEncoded
    Call<String> proposalInfo(@Field("userId") String userId,
                         @Field("info") String info);

    /**
     * 查找附近的人
     * @param userId
     * @param pageIndex
     * @return
     */
    @POST("login/loadUsers")
    @FormUrlEncoded
    Call<AroundUsers> loadUsers(@Field("userId") int userId,
                                @Field("pageIndex") int pageIndex,
                                @Field("longitude") double longitude,
                                @Field("latitude") double latitude,
                                @Field("gender") String gender,
                                @Field("province") String province,
                                @Field("provinceHome") String provinceHome);


    /**
     * 发送邮件信息
     * @return
     */
    @POST("login/sendEmail")
    @FormUrlEncoded
    Call<String> sendEmail(@Field("email") String email);

    /**
     * 编辑标签
     * @return
     */
    @POST("login/editIcon")
    @FormUrlEncoded
    Call<String> editIcon(@Field("userId") String userId,
                          @Field("iconRelation") String iconRelation,
                          @Field("iconUserEdit") String iconUserEdit);


    /**
     * 关注用户
     * @return
     */
    @POST("login/followUser")
    @FormUrlEncoded
    Call<String> followUser(@Field("userId") int userId,
                      @Field("followId") String followId);


    /**
     * 上传图片
     * @return
     */
    @POST("login/upPic")
    @Multipart
    Call<String> upPic(
            @QueryMap Map<String, String> params,
            @Part MultipartBody.Part file
    );

    /**
     * 删除图片
     * @return
     */
    @POST("login/delPic")
    @FormUrlEncoded
    Call<String> delPic(@Field("picId") int picId);

    /**
     * 编辑用户信息
     * @return
     */
    @POST("login/editUserInfo")
    @FormUrlEncoded
    Call<String> editUserinfo(@FieldMap Map<String, String> params);

    /**
     * 取消关注
     * @return
     */
    @POST("login/followCancel")
    @FormUrlEncoded
    Call<String> followCancel(@Field("userId") int userId,
                            @Field("followId") String followId);


    /**
     * 加载用户信息
     * @return
     */
    @POST("login/loadUserInfo")
    @FormUrlEncoded
    Call<UserInfo> loadUserInfo(@Field("userId") int userId);

    /**
     * 加载用户信息
     * @return
     */
    @POST("login/loadUserInfo")
    @FormUrlEncoded
    Call<UserInfo> loadUserInfo(@Field("userId") int userId,@Field("loadId") int loadId);

    @POST("login/loadUserInfo")
    @FormUrlEncoded
    Call<UserInfo> loadUserInfo(@Field("userId") int userId,
                                @Field("loadId") int loadId,
                                @Field("longitude") String longitude,
                                @Field("latitude") String latitude);


    /**
     * 搜索用户
     * @return
     */
    @POST("login/findUserByName")
    @FormUrlEncoded
    Call<SearchUserResult> findUserByName(@Field("userId") int userId,
                                                  @Field("longitude") double longitude,
                                                  @Field("latitude") double latitude,
                                                  @Field("userName") String userName);

    /**
     * 获取关注、粉丝
     * @param queryType 类型，1关注，2粉丝
     * @return
     */
    @POST("login/followList")
    @FormUrlEncoded
    Call<FollowListResult> followList(@Field("userId") int userId,
                                            @Field("pageIndex") int pageIndex,
                                            @Field("queryType") int queryType);

    /**
     * 加载标签信息
     * @return
     */
    @GET("login/loadIconInfo")
    Call<LabelResult> loadIconInfo();


    /**
     * 加载轮播广告
     * @return
     */
    @GET("login/loadLunbo")
    Call<String> loadAdvertise();

    /**
     * 根据isbn查询
     * @param isbn
     * @return
     */
    @GET("/v2/book/isbn/{name}")
    Call<Book> getBookInfo(@Path("name") String isbn);

    /**
     * 图书搜索
     * keyword 全文搜索
     * tag 标签搜索
     * start 取结果的offset
     * count 取结果的条数
     * @return
     */
    @GET("/v2/book/search")
    Call<String> getBookInfo(@Query("q") String keyword, @Query("tag") String tag, @Query("start") int start, @Query("count") int count);



    /**
     * Rxjava + retrofit使用
     * @param id
     * @return
     */
    @GET("/v2/book/{id}")
    Observable<Book> getBookInfoRxJava(@Path("id") int id);

    /**
     * 返回json数据
     * @param id
     * @return
     */
    @GET("/v2/book/{id}")
    Call<String> getBookInfoString(@Path("id") int id);

    /**
     * 书籍信息查询
     * 动态参数以？xx=xx&...:  @Query路径注解
     * 占位参数: @Path路径注解 {num}
     * @param id
     * @return
     */
    @GET("/v2/book/{id}")
    Call<Book> getBookInfo(@Path("id") int id);

}
