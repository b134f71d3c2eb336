/*
 * Shows another user's profile. loadData reads the target id and an optional distance from the
 * launching intent, requests the profile, passing the stored location when both coordinates are
 * saved, and fills name, signature, orientation icon, location, age, height, weight, distance,
 * photo banner and follow state from the response. That response then starts a second request for
 * the preset label catalogue, which setLabels combines with the user's preset label indexes and
 * custom labels into tag views. The chat button opens a private chat with the cached name and
 * portrait, and the follow button toggles following on the server, changing isFollow only on a
 * success reply.
 */
package com.norvomex.app.quannei.activities;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.domain.LabelResult;
import com.norvomex.app.quannei.domain.UserInfo;
import com.norvomex.app.quannei.imgs.GlideImageLoaderBanner;
import com.norvomex.app.quannei.ui.ExpandTextView;
import com.norvomex.app.quannei.ui.MyFlowLayout;
import com.norvomex.app.quannei.ui.TitleView;
import com.norvomex.app.quannei.utils.DateFormatUtils;
import com.norvomex.app.quannei.utils.L;
import com.norvomex.app.quannei.utils.SharedPreUtils;
import com.norvomex.app.quannei.utils.UIUtils;
import com.jrmf360.rylib.rp.extend.SendUser;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import io.rong.imkit.RongIM;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OtherUserInfoActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_introduce)
    TextView mTvIntroduce;
    @BindView(R.id.tv_sign)
    ExpandTextView mTvSign;
    @BindView(R.id.iv_sex_ori)
    ImageView mIvSexOri;
    @BindView(R.id.banner)
    Banner mBanner;
    @BindView(R.id.tv_city)
    TextView mTvCity;
    @BindView(R.id.tv_provice_home)
    TextView mTvProviceHome;
    @BindView(R.id.tv_starSign)
    TextView mTvStarSign;
    @BindView(R.id.tv_relationship)
    TextView mTvRelationship;
    @BindView(R.id.tv_sex_ori)
    TextView mTvSexOri;
    @BindView(R.id.tv_sex_age)
    TextView mTvSexAge;
    @BindView(R.id.tv_distance)
    TextView mTvDistance;
    @BindView(R.id.btn_follow)
    Button mBtnFollow;
    @BindView(R.id.flow_layout)
    MyFlowLayout mFlowLayout;

    /**
     * Indexed by sexOrientation minus one, so 1 reads the first entry and 6 the last; 0 means no
     * value and shows empty text.
     */
    String[] sexOriItems = new String[]{"直男","直女","gay","les","双性","其他"};
    /**
     * Indexed by relationship minus one in the same way; 0 shows empty text and values past the
     * fifth entry leave the text unchanged.
     */
    String[] relationShipItems = new String[]{"已婚","未婚","单身","有异性伴侣","有同性伴侣"};
    /**
     * Portrait first, then the photo wall in response order; the banner's click position indexes
     * this list.
     */
    private ArrayList<String> mBannerImgUrls;
    private String nickName;
    private double distance;
    /**
     * Mirrors the follow button text and decides in onViewClicked whether a click follows or
     * unfollows.
     */
    boolean isFollow;
    String portraitUrl;
    /**
     * This screen's user. SendUser.targetId is shared by every screen, so chat and follow read
     * this field instead.
     */
    String targetId;
    /**
     * Preset label texts in catalogue order, so a preset index from iconRelation reads the label
     * at that position.
     */
    private String[] mLabels = new String[]{};
    ArrayList<String> mUserLabelList = new ArrayList<>();
    private String iconRelation;
    private String iconUserEdit;
    /**
     * Exclusive upper bound on preset indexes taken from iconRelation, checked in addition to the
     * length of mLabels.
     */
    private int defaultChildNum = 16;
    /**
     * User-typed labels, shown after the preset ones in the flow layout.
     */
    ArrayList<String> customLabelList;
    @Override
    protected int getLayoutView() {
        return R.layout.activity_other_user_info;
    }

    @Override
    protected void initView() {
        mUserLabelList = new ArrayList<>();
        customLabelList = new ArrayList<>();
        mTitle.bind(this).setTv("用户信息");
        mBanner.setImageLoader(new GlideImageLoaderBanner());
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // Guards clicks that arrive before the profile response has filled the list.
                if (mBannerImgUrls!=null&&mBannerImgUrls.size()>0){
                    String url = mBannerImgUrls.get(position);
                    PhotoViewActivity.startActivity(OtherUserInfoActivity.this,url);
                }
            }
        });

        // The expandable signature is given the screen width less 32dp, converted to pixels, as
        // its line width.
        mTvSign.initWidth(UIUtils.getScreenWidth(this)-UIUtils.dip2px(32));

        mTvSign.setMaxLines(2);
    }

    @Override
    protected void loadData() {
        // The id goes into this screen's field and into the static one. Opening another profile
        // overwrites the static one, so chat sets it again.
        SendUser.targetId = targetId = getIntent().getStringExtra("targetId");

        // The distance extra is optional; without it the field keeps 0.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("distance"))){
            distance = Double.valueOf(getIntent().getStringExtra("distance"));
        }
        // Without an id no request is made and the screen keeps its empty layout.
        if (!TextUtils.isEmpty(SendUser.targetId)){

            // "-1" is the default for a coordinate that was never stored; the located request is
            // used only when both are present.
            String latitude = SharedPreUtils.getString("latitude","-1");
            String longitude = SharedPreUtils.getString("longitude","-1");
            L.v("la:"+latitude+",lo:"+longitude);

            Call<UserInfo> call ;
            if (!TextUtils.equals("-1",latitude)&&!TextUtils.equals("-1",longitude)){
                // Integer.valueOf needs the id to be a decimal integer string; note longitude is
                // passed before latitude.
                call = mApi.loadUserInfo(Integer.valueOf(SendUser.targetId),CONS.CURRENT_USER_ID,longitude,latitude);
            }else {
                call = mApi.loadUserInfo(Integer.valueOf(SendUser.targetId),CONS.CURRENT_USER_ID);
            }

            call.enqueue(new Callback<UserInfo>() {
                @Override
                public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                    UserInfo userInfo = response.body();
                    // An error status or an empty body has no profile to show.
                    if (userInfo == null) {
                        UIUtils.showToast("加载失败");
                        return;
                    }
                    List<UserInfo.ZhaopianqiangBean> zhaopianqiang = userInfo.getZhaopianqiang();
                    UserInfo.UserBean user = userInfo.getUser();
                    nickName = user.getNickname();

                    mTvName.setText(nickName);

                    String sign = user.getSign();
                    // A null or empty sign gets the placeholder through plain setText, while a
                    // real sign goes through the expandable view's setCloseText.
                    if (TextUtils.isEmpty(sign)){
                        mTvSign.setText("主人太懒，什么都没留下");

                    }else {
                        mTvSign.setCloseText(sign);

                    }
                    
                    //sexorientation设置imageview
                    int sexOriRes = R.mipmap.sexori_2;
                    int sexOrientation = user.getSexOrientation();
                    int sex = user.getGender();
                    // Orientations 2, 3 and 4 have their own icon, 6 picks the female variant for
                    // gender 1 and the male one otherwise, and every other value, including 0, 1
                    // and 5, keeps the sexori_2 default.
                    switch (sexOrientation){
                        case 2:
                            sexOriRes = R.mipmap.sexori_2;
                            break;
                        case 3:
                            sexOriRes = R.mipmap.sexori_3;
                            break;
                        case 4:
                            sexOriRes = R.mipmap.sexori_4;
                            break;
                        case 6:
                            if (sex == 1){
                                sexOriRes = R.mipmap.sexori_6_f;

                            }else {
                                sexOriRes = R.mipmap.sexori_6_m;
                            }
                            break;
                    }
                    mIvSexOri.setImageResource(sexOriRes);
                    String province = user.getProvince();
                    String city = user.getCity();
                    String provinceHome = user.getProvinceHome();
                    String cityHome = user.getCityHome();

                    double height = user.getHeight();
                    int weight = user.getWeight();
                    int age = user.getAge();

                    // The location gets a trailing space only when formatCity returns non-blank
                    // text; with a blank location, age 25 and weight 60 the line reads 25岁, two
                    // spaces, the formatted height with cm, two spaces, then 60kg.
                    String introduce = DateFormatUtils.formatCity(province+"-"+city);
                    if (!TextUtils.isEmpty(introduce.trim())){
                        introduce = introduce+" ";
                    }
                    introduce = introduce+age+"岁  "+DateFormatUtils.formatHeight(height)+"cm  "+weight+"kg";
                    mTvIntroduce.setText(introduce);
                    mBannerImgUrls = new ArrayList<>();
                    // The portrait is always the first banner image, so tapping position 0 opens
                    // it in the photo viewer.
                    mBannerImgUrls.add(userInfo.getUser().getPortraitUrl());
                    for (UserInfo.ZhaopianqiangBean bean : zhaopianqiang) {
                        mBannerImgUrls.add(bean.getPath());
                    }
                    mBanner.setImages(mBannerImgUrls);
                    mBanner.start();
                    mTvCity.setText(DateFormatUtils.formatCity(province+"-"+city));
                    mTvProviceHome.setText(DateFormatUtils.formatCity(provinceHome+"-"+cityHome));
                    mTvStarSign.setText(user.getStarSign());

                    int relationship = user.getRelationship();
                    // 0 clears the text; a value outside the array throws inside the try and
                    // leaves the current text in place.
                    if (sexOrientation==0){
                        mTvSexOri.setText("");
                    }else {
                        try {
                            mTvSexOri.setText(sexOriItems[sexOrientation-1]);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                    if (relationship==0){
                        mTvRelationship.setText("");

                    }else {
                        try {
                            mTvRelationship.setText(relationShipItems[relationship-1]);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    //设置性别和年龄
                    GradientDrawable myGrad = (GradientDrawable) mTvSexAge.getBackground();
                    Drawable sexTag;

                    // Gender 1 gets the male icon and color; any other value, including 0, gets
                    // the female ones, and the color is set on the view's own background drawable.
                    if (sex==1){
                        sexTag = UIUtils.getDrawable(R.mipmap.ic_male);
                        myGrad.setColor(UIUtils.getColor(R.color.male));
                    }else {
                        sexTag = UIUtils.getDrawable(R.mipmap.ic_female);
                        myGrad.setColor(UIUtils.getColor(R.color.female));
                    }
                    // setCompoundDrawables draws only within explicit bounds, so the icon is first
                    // given its minimum size.
                    sexTag.setBounds(0,0,sexTag.getMinimumWidth(),sexTag.getMinimumHeight());
                    mTvSexAge.setCompoundDrawables(sexTag, null, null,null);
                    mTvSexAge.setText(age+"");

                    //distance
                    double distance = userInfo.getDistance();
                    // Exactly 0.0 shows a placeholder; otherwise the value is divided by 1000 and
                    // shown with two decimals and at least one integer digit, e.g. 1500 gives
                    // 1.50km and 800 gives 0.80km.
                    if (distance==0.0){
                        mTvDistance.setText("--km");

                    }else {
                        double dis = distance/1000;
                        DecimalFormat df = new DecimalFormat("######0.00");
                        mTvDistance.setText(df.format(dis)+"km");
                    }
                    isFollow = userInfo.isFollow();
                    if (isFollow){
                        mBtnFollow.setText("已关注");
                    }else
                        mBtnFollow.setText("关注");
                    iconRelation = user.getIconRelation();
                    //自定义标签
                    iconUserEdit = user.getIconUserEdit();
                    // Labels are requested only after iconRelation and iconUserEdit are set, since
                    // setLabels reads both.
                    getLabels();
                    // The chat button uses portraitUrl, which stays null until this response
                    // arrives; the chat then goes without a portrait.
                    portraitUrl = user.getPortraitUrl();
                }

                @Override
                public void onFailure(Call<UserInfo> call, Throwable t) {
                    UIUtils.showToast("加载失败");
                }
            });
        }
    }
    /**
     * Fetches the preset label catalogue; a failed call or an unsuccessful reply leaves the tag
     * area as it is.
     */
    private void getLabels() {
        mApi.loadIconInfo().enqueue(new Callback<LabelResult>() {
            @Override
            public void onResponse(Call<LabelResult> call, Response<LabelResult> response) {
                if (response.isSuccessful() && response.body().isSuccess()) {
                    setLabels(response.body());
                }
            }
            @Override
            public void onFailure(Call<LabelResult> call, Throwable t) {
            }
        });
    }
    /**
     * An empty or missing catalogue draws nothing, custom labels included.
     */
    private void setLabels(LabelResult result) {
        if (result.getIconList() != null  && result.getIconList().size()>0) {
            ArrayList<String> tempLabelList = new ArrayList<>();
            List<LabelResult.IconListBean> iconList = result.getIconList();
            for (int i = 0; i < iconList.size(); i++) {
                tempLabelList.add(iconList.get(i).getContent());
            }
            // The catalogue is copied into an array so preset indexes can read labels by position.
            mLabels = new String[tempLabelList.size()];
            tempLabelList.toArray(mLabels);

            if (!TextUtils.isEmpty(iconRelation)){
                String[] split = iconRelation.split(",");
                for (String n : split) {
                    // iconRelation must be comma-separated integers with no spaces, or parseInt
                    // throws. Negative ids (-1 marks an unknown text) are skipped.
                    if (Integer.parseInt(n)>=0&&Integer.parseInt(n)<defaultChildNum){
                        // An index is kept only if it is below both 16 and the catalogue size;
                        // e.g. with 10 catalogue labels, "3,12" adds only label 3.
                        if (Integer.parseInt(n)<mLabels.length)
                            mUserLabelList.add(mLabels[Integer.parseInt(n)]);

                    }
                }
            }

            if (!TextUtils.isEmpty(iconUserEdit)){
                // Custom labels are split on commas as they are, so spaces stay part of a label
                // and an empty piece between two commas becomes an empty label.
                String[] split = iconUserEdit.split(",");
                for (String s : split) {
                    customLabelList.add(s);
                }
                // Preset labels come first in the shown list, custom labels after them.
                mUserLabelList.addAll(customLabelList);

            }

            refreshFlowLayoutData(mUserLabelList);
        }
    }
    /**
     * 刷新标签列表数据
     */
    private void refreshFlowLayoutData(List<String> list) {
        // Existing children are removed first, so the layout shows exactly the passed list.
        mFlowLayout.removeAllViews();
        for (String label : list) {
            TextView textView = new TextView(this);
            // Padding is in raw pixels and the text size in scaled pixels, as these two setters
            // take them.
            textView.setPadding(16, 8, 16, 8);
            textView.setText(label);
            textView.setTextSize(12);
            textView.setBackgroundResource(R.drawable.shape_edit_label);
            mFlowLayout.addView(textView);
        }
    }
    @OnClick({R.id.btn_chat, R.id.btn_follow})
    public void onViewClicked(View view) {
        // Both buttons share this handler through the binder; the view id picks the action.
        switch (view.getId()) {
            case R.id.btn_chat:
                //聊天
                SendUser.targetId = targetId;
                // The chat library's user cache is refreshed before the chat opens, so it shows
                // this name and portrait; a null portrait URL becomes a null Uri rather than being
                // passed to Uri.parse.
                RongIM.getInstance().refreshUserInfoCache(new io.rong.imlib.model.UserInfo(""+targetId,nickName, portraitUrl == null ? null : Uri.parse(portraitUrl)));
                // The conversation title embeds nickName, which is null until the profile response
                // has arrived.
                RongIM.getInstance().startPrivateChat(this, ""+targetId, "与"+nickName+"聊天中");
                break;
            case R.id.btn_follow:
                // The current state chooses the request; the button text changes only in the reply
                // handlers.
                if (isFollow){
                    followCancel();

                }else {
                    followUser();

                }
                break;
        }
    }

    /**
     * Success is detected by the reply body containing the server's success text; any other reply,
     * or a network failure, leaves isFollow and the button unchanged.
     */
    private void followUser() {
        mApi.followUser(CONS.CURRENT_USER_ID,targetId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String resultStr = response.body();
                if (resultStr != null && resultStr.contains("操作成功")) {
                    isFollow = true;
                    mBtnFollow.setText("已关注");
                    UIUtils.showToast("关注成功");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }
    /**
     * Same as followUser for unfollowing, with the same success test and the opposite state
     * change.
     */
    private void followCancel() {
        mApi.followCancel(CONS.CURRENT_USER_ID,targetId).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                String resultStr = response.body();
                if (resultStr != null && resultStr.contains("操作成功")) {
                    isFollow = false;
                    mBtnFollow.setText("关注");
                    UIUtils.showToast("取消关注成功");

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {

            }
        });
    }

}
