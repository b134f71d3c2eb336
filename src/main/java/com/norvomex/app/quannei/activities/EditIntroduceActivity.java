/*
 * Lets the user edit a profile: portrait, nickname, sex, orientation, birthday, relationship,
 * location, hometown, height, weight, signature and a nine-slot picture wall. loadData first fills
 * the wall with nine empty slots, then fetches the user info and binds it into the views. Each
 * field is edited through a dialog, the city picker, the date picker, or an EditInfoActivity round
 * trip that returns through onActivityResult. Submitting either saves the text fields directly, or
 * first compresses the portrait with Luban, uploads it with mgType 1, and then saves the text
 * together with the returned url and fileId. Wall slots are uploaded as soon as a picture is
 * picked (mgType 2) and deleted through delPic; both paths share mPicsWallDatas and
 * mPicsWallClickPos.
 */
package com.norvomex.app.quannei.activities;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.adpter.PicsWallAdapter;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.domain.PicsWallBean;
import com.norvomex.app.quannei.domain.UserInfo;
import com.norvomex.app.quannei.ui.GlideCircleTransform;
import com.norvomex.app.quannei.ui.MyGridView;
import com.norvomex.app.quannei.ui.TitleView;
import com.norvomex.app.quannei.utils.L;
import com.norvomex.app.quannei.utils.UIUtils;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.mylhyl.circledialog.CircleDialog;
import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class EditIntroduceActivity extends BaseActivity {
    /**
     * Request codes passed when starting the image picker or EditInfoActivity; onActivityResult
     * uses them to tell which field a returned result belongs to.
     */
    public static final int IMAGE_PICKER_PORTRAIT = 1;
    public static final int REQUEST_CODE_SELECT = 2;
    public static final int EDIT_NICKNAME       = 3;//编辑昵称
    public static final int IMAGE_PICKER_PICS_WALL = 4;//图片墙
    public static final int EDIT_HEIGHT = 5;
    public static final int EDIT_WEIGHT = 6;
    public static final int EDIT_RELATIONSHIP = 7;
    public static final int EDIT_PROVICE = 8;
    public static final int EDIT_PROVICE_HOME = 9;
    public static final int EDIT_SIGN = 16;
    /**
     * Views bound by ButterKnife. Most TextViews hold display labels, and saveUserTextInfo reads
     * those labels back when it builds the save request.
     */
    @BindView(R.id.title)         TitleView mTitle;
    @BindView(R.id.iv_portrait)   ImageView ivPortrait;
    @BindView(R.id.tv_nickname)   TextView mTvNickname;
    @BindView(R.id.tv_sex)        TextView mTvSex;
    @BindView(R.id.tv_sex_ori)    TextView mTvSexOri;
    @BindView(R.id.tv_birthday)   TextView mTvBirthday;
    @BindView(R.id.tv_relationship)   TextView mTvRelationShip;
    @BindView(R.id.tv_province)       TextView mTvProvince;
    @BindView(R.id.tv_provinceHome)   TextView mTvProvinceHome;
    @BindView(R.id.tv_height)         TextView mTvHeight;
    @BindView(R.id.tv_weight)         TextView mTvWeight;
    @BindView(R.id.tv_sign)           TextView mTvSign;
    @BindView(R.id.btn_submit)     Button   btnSubmit;
    @BindView(R.id.gridView)      MyGridView mGridView;
    /**
     * Path of the portrait picked in this session; null until a portrait is picked. After
     * compression it points to the compressed file. onViewClicked uses it to decide whether the
     * portrait must be uploaded before the text is saved.
     */
    private String localPortraitPath;
    /**
     * Path of the last picture picked for the wall. It is replaced by the compressed file's path
     * before the upload.
     */
    private String localPicWallPath;//图片墙
    /**
     * Always holds nine slots, built in loadUserInfo. A slot whose id is "-1" counts as empty;
     * other slots hold the server file id, its url and its file name.
     */
    private List<PicsWallBean> mPicsWallDatas;
    private PicsWallAdapter mPicsWallAdapter;
    /**
     * A label's index plus one is the gender code sent to and read from the server, with 0 meaning
     * unset. For example, "女" is at index 1, so it is saved as 2, and bindData maps 2 back to
     * sexItems[1].
     */
    String[] sexItems = {"男", "女"};
    /**
     * Same index-plus-one coding for sexual orientation, giving codes 1 to 6; 0 means unset.
     */
    String[] sexOriItems = {"直男", "直女", "gay", "les", "双性", "其他"};
    /**
     * Same index-plus-one coding for relationship, giving codes 1 to 5; 0 means unset.
     */
    String[] relationShipItems = {"已婚", "未婚", "单身", "有异性伴侣", "有同性伴侣"};
    /**
     * Set when a grid cell is tapped, then read by the option dialog, by deletePic's callback and
     * by the compress and upload callbacks. Callbacks read it when they run, not when they
     * started. -1 means no cell has been tapped yet, and the wall-picker result is then ignored.
     */
    int mPicsWallClickPos = -1;//图片墙点击位置
    /**
     * Read from the launching intent. When true, leaving needs two back presses within 1500 ms,
     * and a successful save opens MainActivity instead of just finishing.
     */
    boolean isEditInfo = false;
    @Override protected int getLayoutView() {
        return R.layout.activity_edit_introduce;
    }
    @Override protected void initView() {
        isEditInfo = getIntent().getBooleanExtra("isEditInfo",false);
        mTitle.bind(this).setTv("编辑个人信息")
              .setLeftClickListener(new View.OnClickListener() {
                  @Override public void onClick(View view) {
                      // The title back arrow follows the same double-press rule as onKeyDown and
                      // shares firstClickBack, so one press of each within 1500 ms also finishes.
                      // Example: a first press at 10000 ms against a stored 0 differs by more than
                      // 1500, so it toasts and stores 10000; a second press at 11000 differs by
                      // 1000 and finishes.
                      if (isEditInfo) {
                          long secondClickBack = System.currentTimeMillis();
                          if (secondClickBack - firstClickBack > 1500) {
                              UIUtils.showToast("再按一次退出应用");
                              firstClickBack = secondClickBack;
                          }else {
                              finish();
                          }
                      }else {
                          finish();
                      }

                  }
              });
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Must be stored before showPickerDialog, which reads the slot at this position.
                mPicsWallClickPos = position;
                showPickerDialog();
            }
        });
        // The city picker is initialised with this activity here; showCityPicker relies on that
        // having happened before it shows the picker.
        mPicker.init(this);
    }

    /**
     * Rebuilds the shared items array before each display: an empty slot (id "-1") gets only
     * take-photo and choose-from-album, and a filled slot also gets delete. The click listener
     * indexes that same array, so position 2 can only occur for a filled slot.
     */
    private void showPickerDialog() {
        L.v("show picker:"+mPicsWallClickPos+",id:"+mPicsWallDatas.get(mPicsWallClickPos).getId());
        if (TextUtils.equals(mPicsWallDatas.get(mPicsWallClickPos).getId(),"-1")){
            items = new String[]{"拍照", "从相册选择"};
        }else {
            items = new String[]{"拍照", "从相册选择","删除"};
        }
        new CircleDialog.Builder(this)
                .configDialog(new ConfigDialog() {
                    @Override
                    public void onConfig(DialogParams params) {
                        params.backgroundColor = Color.GRAY;
                        params.animStyle = R.style.dialogWindowAnim;
                    }
                })
                .setItems(items, new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        UIUtils.showToast("点击了：" + items[position]);
                        // Only position 1 opens the image picker for the wall; position 0 (take
                        // photo) just shows a toast.
                        if (position ==1){//图片墙
                            Intent intent = new Intent(EditIntroduceActivity.this, ImageGridActivity.class);
                            startActivityForResult(intent, IMAGE_PICKER_PICS_WALL);
                        }else if (position ==2){//删除
                            UIUtils.showToast("del:"+mPicsWallClickPos+",id:"+mPicsWallDatas.get(mPicsWallClickPos).getId());
                            // Also rejects an empty id, because deletePic parses the id with
                            // Integer.valueOf, which would throw NumberFormatException on it.
                            if (TextUtils.equals(mPicsWallDatas.get(mPicsWallClickPos).getId(),"-1") || TextUtils.isEmpty(mPicsWallDatas.get(mPicsWallClickPos).getId())){
                                UIUtils.showToast("删除失败");
                            }else {
                                deletePic(mPicsWallDatas.get(mPicsWallClickPos).getId());
                            }
                        }else if (position ==0){//拍照
                            UIUtils.showToast("拍照");
                        }
                    }
                })
                .configItems(new ConfigItems() {
                    @Override
                    public void onConfig(ItemsParams params) {
                        params.backgroundColor = Color.WHITE;
                        params.textColor = Color.BLUE;
                    }
                })
                .setNegative("取消", null)
                .configNegative(new ConfigButton() {
                    @Override
                    public void onConfig(ButtonParams params) {
                        params.textColor = Color.RED;
                        params.backgroundColor = Color.WHITE;
                    }
                })
                .show();

    }

    /**
     * Sends the numeric id to delPic and expects a JSON body with a boolean "success". A missing
     * body or malformed JSON is caught by the catch-all and shown as a failure. On success, the
     * slot at the current mPicsWallClickPos is reset.
     */
    private void deletePic(String picId) {
        mApi.delPic(Integer.valueOf(picId)).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()){
                        boolean success = new JSONObject(response.body()).getBoolean("success");
                        if (success){
                            UIUtils.showToast("删除成功");
                            // Resets the clicked slot to an empty one, so the wall keeps nine
                            // slots.
                            mPicsWallDatas.set(mPicsWallClickPos, new PicsWallBean("-1","",""));
                            mPicsWallAdapter.notifyDataSetChanged();
                        }else {
                            UIUtils.showToast("删除失败");
                        }
                    }else {
                        UIUtils.showToast("删除失败");
                    }
                }catch (Exception e){
                    UIUtils.showToast("删除失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UIUtils.showToast("删除失败");
            }
        });
    }

    /**
     * Called by the base class to load data; it only delegates to loadUserInfo.
     */
    @Override protected void loadData() {
        loadUserInfo();
    }
    /**
     * Created with the activity; init(this) in initView must run before showCityPicker uses it.
     */
    CityPickerView mPicker=new CityPickerView();
    /**
     * Default option list; showPickerDialog replaces it before each dialog is shown.
     */
    String[] items = {"拍照", "从相册选择", "删除"};
    @OnClick({R.id.rl_portrait, R.id.rl_nickname, R.id.rl_sex,R.id.rl_sexori, R.id.btn_submit,R.id.rl_weight,R.id.rl_height,R.id.rl_relationship,R.id.rl_birthday,R.id.rl_provice,R.id.rl_sign,R.id.rl_provice_home})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_portrait:
                Intent intent = new Intent(EditIntroduceActivity.this, ImageGridActivity.class);
                startActivityForResult(intent, IMAGE_PICKER_PORTRAIT);
                break;
            case R.id.rl_nickname:
                HashMap<String, String> map = new HashMap<>();
                map.put("title", "昵称");
                map.put("defaultNickName", mTvNickname.getText().toString().trim());
                // EditInfoActivity gets a title plus the current value as its default, and returns
                // the edited text as the "content" extra under EDIT_NICKNAME.
                toActivityWithParamsForResultNoFinish(EditInfoActivity.class, map, EDIT_NICKNAME);
                break;
            case R.id.rl_sex:
                showSexDialog();
                break;
            case R.id.rl_sexori:
                showSexOriDialog();
                break;
            case R.id.rl_height:
                map = new HashMap<>();
                map.put("title", "身高");
                // The height and weight flags are passed as the string "true", because the params
                // map only holds strings.
                map.put("isHeight","true");
                map.put("defaultHeight",mTvHeight.getText().toString().trim());
                toActivityWithParamsForResultNoFinish(EditInfoActivity.class, map, EDIT_HEIGHT);
                break;
            case R.id.rl_weight:
                map = new HashMap<>();
                map.put("title", "体重");
                map.put("isWeight","true");
                map.put("defaultWeight",mTvWeight.getText().toString().trim());
                toActivityWithParamsForResultNoFinish(EditInfoActivity.class, map, EDIT_WEIGHT);
                break;
            case R.id.rl_relationship:
                showRelationship();
                break;
            case R.id.rl_provice:
                showCityPicker(0);
                break;
            case R.id.rl_provice_home:
                showCityPicker(1);
                break;
            case R.id.rl_birthday:
                showDateDialog();
                break;
            case R.id.rl_sign:
                HashMap<String,String> signMap = new HashMap<>();
                signMap.put("title", "个性签名");
                signMap.put("defaultSign", mTvSign.getText().toString().trim());
                toActivityWithParamsForResultNoFinish(EditInfoActivity.class, signMap, EDIT_SIGN);
                break;
            case R.id.btn_submit:
                // A non-empty CONS.token with no newly picked portrait saves only the text, with
                // empty portraitUrl and imgs. Every other case goes through submitUserInfo, which
                // requires a portrait. Example: a user with a token who changed only the nickname
                // takes the first branch; a user without a token and no picked portrait gets
                // 请选择头像.
                if (!TextUtils.isEmpty(CONS.token) && TextUtils.isEmpty(localPortraitPath)){
                    L.v("修改过用户信息，且这次编辑没有改动头像");
                    saveUserTextInfo("","");
                }else if (!TextUtils.isEmpty(CONS.token) && !TextUtils.isEmpty(localPortraitPath)){
                    L.v("修改过用户信息，且这次编辑改动过头像");
                    submitUserInfo();
                }else {
                    L.v("没有修改过用户信息");
                    submitUserInfo();
                }

                break;
        }
    }

    /**
     * Location chosen in the city picker when type is 0; it mirrors mTvProvince.
     */
    String mCity;
    /**
     * type 0 writes the current location and any other value writes the hometown. The config and
     * listener are replaced on every call, so a selection is always routed by the most recent
     * call's type.
     */
    private  void showCityPicker(final int type){
        final CityConfig cityConfig = new CityConfig.Builder().build();

        mPicker.setConfig(cityConfig);

        mPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                L.v(province.getName() + "-" + city.getName() + "-" + district.getName());
                // Stored as "province-city-district". saveUserTextInfo later sends this whole text
                // as the province or provinceHome value.
                String cityName = province.getName() + "-" + city.getName() + "-" + district.getName();
                if (type==0){
                    mCity = cityName;
                    mTvProvince.setText(mCity);
                }else {
                    mCityHome = cityName;
                    mTvProvinceHome.setText(mCityHome);
                }
            }

            @Override
            public void onCancel() {
                ToastUtils.showLongToast(EditIntroduceActivity.this, "已取消");
            }
        });

        //显示
        mPicker.showCityPicker();
    }
    /**
     * Hometown chosen in the city picker when type is not 0; it mirrors mTvProvinceHome.
     */
    String mCityHome;
    private void showCityHomePicker() {
    }

    private void showRelationship() {
        // Preselects the first entry whatever the current text is. Choosing an entry closes the
        // dialog and writes the label, which saveUserTextInfo converts back to index plus one.
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(
                        relationShipItems, 0,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                mTvRelationShip.setText(relationShipItems[which]);


                            }
                        }).show();
    }

    private void showDateDialog() {
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are 0-based, hence the +1. Month and day are not zero-padded,
                // so a picked month index of 0 and day 3 gives text ending in "-1-3". The
                // constructor's start arguments use the same 0-based month.
                String birthDay = year+"-"+(month+1)+"-"+day;
                mTvBirthday.setText(birthDay);
            }
        }, 1991, 5, 15).show();
    }

    /**
     * 提交用户信息，先上传用户头像，后保存其他信息
     */
    private void submitUserInfo() {
        // Checks the portrait, nickname, sex, orientation and birthday in order, and stops at the
        // first empty one with a toast. Only when all are filled is the portrait compressed and
        // uploaded; uploadUserPortrait then saves the text fields.
        if (TextUtils.isEmpty(localPortraitPath)){
            UIUtils.showToast("请选择头像");
        }else if (TextUtils.isEmpty(mTvNickname.getText().toString().trim())){
            UIUtils.showToast("昵称不能为空");
        }else if (TextUtils.isEmpty(mTvSex.getText().toString().trim())){
            UIUtils.showToast("性别不能为空");
        }else if (TextUtils.isEmpty(mTvSexOri.getText().toString().trim())){
            UIUtils.showToast("性取向不能为空");
        }else if (TextUtils.isEmpty(mTvBirthday.getText().toString().trim())){
            UIUtils.showToast("生日不能为空");
        }else if (TextUtils.isEmpty(localPortraitPath)){
        }else {
            //上传头像
            Luban.with(this)
                    .load(localPortraitPath)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                            L.v("onStart file length:"+new File(localPortraitPath).length());
                        }

                        @Override
                        public void onSuccess(File file) {
                            // From here on the portrait path points to the compressed copy, and
                            // that file is the one uploaded.
                            localPortraitPath = file.getAbsolutePath();
                            L.v("onSuccess localPortraitPath file length:"+new File(localPortraitPath).length());
                            L.v("onSuccess compress file length:"+file.length());
                            uploadUserPortrait(file);
                        }
                        @Override
                        public void onError(Throwable e) {
                            // A compression error is only logged: no upload is made, nothing is
                            // saved and no toast is shown.
                            L.v("onError:"+e.getMessage());
                        }
                    }).launch();



        }


    }

    private void showSexOriDialog() {
        // Works like showRelationship: preselects index 0 and writes the chosen orientation label
        // to the view.
        new AlertDialog.Builder(this)
                .setSingleChoiceItems(
                        sexOriItems, 0,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                               mTvSexOri.setText(sexOriItems[which]);


                            }
                        }).show();
    }


    private void showSexDialog() {
        // Works like showRelationship: preselects index 0 and writes the chosen sex label to the
        // view.
        new AlertDialog.Builder(this).setSingleChoiceItems(
                sexItems, 0, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        mTvSex.setText(sexItems[which]);
                    }
                }).show();
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with code RESULT_CODE_ITEMS are read as image-picker results. Every other
        // result code falls through to the request-code branches below.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // The portrait is only previewed here, circle-cropped; it is uploaded later, on
            // submit. Only the first picked image is used.
            if (data != null && requestCode == IMAGE_PICKER_PORTRAIT) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                localPortraitPath = images.get(0).path;
                Glide.with(this).load(new File(localPortraitPath))
                        .centerCrop()
                        .transform(new GlideCircleTransform(this))
                        .into(ivPortrait);
            }else if (data != null && requestCode == IMAGE_PICKER_PICS_WALL) {
                // Ignores the result if no wall cell was tapped, because every later step indexes
                // mPicsWallDatas with mPicsWallClickPos.
                if (mPicsWallClickPos>-1){
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
                    localPicWallPath = images.get(0).path;
                    Luban.with(this)
                            .load(localPicWallPath)
                            .setCompressListener(new OnCompressListener() {
                                @Override
                                public void onStart() {
                                    L.v("onStart");
                                }

                                @Override
                                public void onSuccess(File file) {
                                    L.v("onSuccess:"+file.getAbsolutePath());
                                    localPicWallPath = file.getAbsolutePath();
                                    String filename = "";
                                    // An empty slot sends no file name. A filled slot sends its
                                    // stored file name, which uploadPicWall adds as the "fileName"
                                    // param only when it is non-empty.
                                    if (TextUtils.equals("-1",mPicsWallDatas.get(mPicsWallClickPos).getId())){
                                        filename = "";
                                    }else {
                                        filename = mPicsWallDatas.get(mPicsWallClickPos).getFileName();
                                    }


                                    // Removing and re-adding at the same index replaces the slot
                                    // in place, keeping nine slots. The id "-1" and the local path
                                    // let the grid show the local picture until the upload
                                    // response writes the server id and url.
                                    mPicsWallDatas.remove(mPicsWallClickPos);
                                    mPicsWallDatas.add(mPicsWallClickPos , new PicsWallBean("-1",localPicWallPath,""));
                                    mPicsWallAdapter.notifyDataSetChanged();
                                    uploadPicWall(localPicWallPath,filename);



                                }

                                @Override
                                public void onError(Throwable e) {
                                    L.v("onError:"+e.getMessage());
                                    UIUtils.showToast("上传失败");

                                }
                            }).launch();
                }

            } else {
                // Shown when the data is null or the request code is neither picker code.
                Toast.makeText(this, "没有数据", Toast.LENGTH_SHORT).show();
            }
        }else if (requestCode == EDIT_NICKNAME){
            // Only the intent data is checked, not the result code. A null intent, for example
            // after backing out, leaves the current text unchanged.
            if (data!=null){
                String content = data.getStringExtra("content");
                mTvNickname.setText(content);
            }

        }
        //身高
        else if (requestCode == EDIT_HEIGHT){
            // Same round trip as the nickname; the height is returned as "content".
            if (data!=null){
                String content = data.getStringExtra("content");
                mTvHeight.setText(content);
            }

        }
        //体重
        else if (requestCode == EDIT_WEIGHT){
            // Same round trip as the nickname; the weight is returned as "content".
            if (data!=null){
                String content = data.getStringExtra("content");
                mTvWeight.setText(content);
            }

        }
        //编辑个性签名
        else if (requestCode == EDIT_SIGN){
            // Same round trip as the nickname; the signature is returned as "content".
            if (data!=null){
                String content = data.getStringExtra("content");
                mTvSign.setText(content);
            }

        }
    }

    /**
     * Uploads one wall picture as the multipart part "file", with mgType 2 (the portrait uses 1)
     * and the current user id. A JSON response with success true updates the slot; a false success
     * shows a toast. An unsuccessful HTTP response, a JSONException or a network failure is only
     * logged or ignored, and the slot keeps the local preview with id "-1".
     */
    private void uploadPicWall(String filePath, String filename) {
        // 创建 RequestBody，用于封装 请求RequestBody
        File file = new File(filePath);
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part  和 后端约定好Key，这里的partName是 file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        //自定义partMap,与后台约定key值
        Map<String,String> params = new HashMap<String, String>();
        params.put("mgType",""+2);
        params.put("userId",""+ CONS.CURRENT_USER_ID);
        if (!TextUtils.isEmpty(filename)){
            params.put("fileName",filename);
        }
        Call<String> call = mApi.upPic(params,body);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()){

                        JSONObject object = new JSONObject(response.body());
                        boolean success = object.getBoolean("success");
                        if (success){
                            String url = object.getString("path");
                            int fileId = object.getInt("fileId");
                            // Writes the new id and file name (the url's last part, sent when this
                            // slot is replaced) into whichever slot is clicked when the response arrives.
                            mPicsWallDatas.set(mPicsWallClickPos, new PicsWallBean(""+fileId, url, url.substring(url.lastIndexOf('/')+1)));
                        }else {
                            UIUtils.showToast("上传失败");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                L.d("vivi",t.getMessage());
            }
        });
    }

    /**
     * A successful upload leads straight to saveUserTextInfo. If "success" is false or the request
     * fails, the text fields are not saved and 上传失败 is shown.
     */
    private void uploadUserPortrait(File file) {
        // 创建 RequestBody，用于封装 请求RequestBody
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        // MultipartBody.Part  和 后端约定好Key，这里的partName是 file
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        //自定义partMap,与后台约定key值
        Map<String,String> params = new HashMap<String, String>();
        // mgType 1 marks a portrait upload, as opposed to the wall's 2.
        params.put("mgType",1+"");
        params.put("userId",""+CONS.CURRENT_USER_ID);
        Call<String> call = mApi.upPic(params,body);
        call.enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    if (response.isSuccessful()){
                        JSONObject object = new JSONObject(response.body());
                        boolean success = object.getBoolean("success");
                        if (success){
                            String url = object.getString("path");
                            int fileId = object.getInt("fileId");

                            // The returned url becomes portraitUrl and the fileId becomes imgs in
                            // the save request.
                            saveUserTextInfo(url,""+fileId);



                        }else {
                            UIUtils.showToast("上传失败");
                        }
                    }else {
                        UIUtils.showToast("上传失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    UIUtils.showToast("上传失败");
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                t.printStackTrace();
                L.d("vivi",t.getMessage());
                UIUtils.showToast("上传失败");
            }
        });
    }

    /**
     * The nine placeholders are created before the request, so the grid always has nine cells and
     * bindData can fill them by index. On failure nothing happens, and the placeholders and empty
     * views stay.
     */
    private void loadUserInfo() {
        mPicsWallDatas = new ArrayList<>();
        for (int i=0;i<9;i++){
            mPicsWallDatas.add(new PicsWallBean("-1","",""));
        }
        mPicsWallAdapter = new PicsWallAdapter(this,mPicsWallDatas);//创建adapter适配器
        mGridView.setAdapter(mPicsWallAdapter);



        mApi.loadUserInfo(CONS.CURRENT_USER_ID).enqueue(new retrofit2.Callback<UserInfo>() {
            @Override
            public void onResponse(Call<UserInfo> call, Response<UserInfo> response) {
                if (response.isSuccessful())
                    bindData(response.body());
            }

            @Override
            public void onFailure(Call<UserInfo> call, Throwable t) {

            }
        });
    }

    private void bindData(UserInfo body) {
        // A null body, for example from an unsuccessful response, is skipped entirely.
        if (body!=null){
            UserInfo.UserBean user = body.getUser();
            //头像
            String portraitUrl = user.getPortraitUrl();
            if (!TextUtils.isEmpty(portraitUrl))
                Glide.with(this).load(portraitUrl)
                        .centerCrop()
                        .transform(new GlideCircleTransform(this))
                        .into(ivPortrait);
            //昵称
            mTvNickname.setText(user.getNickname());
            //性别
            int sex = user.getGender();
            // 0 means no gender is set; any other code is mapped back to its label through index
            // minus one.
            if (sex == 0){
                mTvSex.setText("");
            }else {
                mTvSex.setText(sexItems[sex-1]);
            }
            //性取向
            int sexOri = user.getSexOrientation();
            // A code outside the label array's range is caught, and the text is left as it was.
            if (sexOri == 0){
                mTvSexOri.setText("");
            }else {
                try {
                    mTvSexOri.setText(sexOriItems[sexOri-1]);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            //关系
            int relationship = user.getRelationship();
            if (relationship == 0){
                mTvRelationShip.setText("");
            }else {
                try {
                    mTvRelationShip.setText(relationShipItems[relationship-1]);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            if (user.getBirthday()!=null){
                mTvBirthday.setText(""+user.getBirthday());
            }
            //所在省市
            String p = user.getProvince()+"-"+user.getCity();
            if (!TextUtils.equals(p,"null-null")){
                mTvProvince.setText(p);
            }
            //所在老家
            String ph = user.getProvinceHome()+"-"+user.getCityHome();
            if (!TextUtils.equals(ph,"null-null")){
                mTvProvinceHome.setText(ph);
            }

            //身高
            if (user.getHeight()!=0)
            mTvHeight.setText(""+(int)user.getHeight());
            //体重
            if (user.getWeight() !=0)
            mTvWeight.setText(""+user.getWeight());

            //图集墙
            List<UserInfo.ZhaopianqiangBean> zhaopianqiang = body.getZhaopianqiang();
            // Server entries fill the slots in order from index 0; slots after the last entry keep
            // their "-1" placeholders.
            if (zhaopianqiang !=null && zhaopianqiang.size()>0){
                for (int i=0;i<zhaopianqiang.size();i++){
                    UserInfo.ZhaopianqiangBean picsWall = zhaopianqiang.get(i);
                    mPicsWallDatas.set(i,new PicsWallBean(picsWall.getId(),picsWall.getPath(),picsWall.getFilename()));
                }
                mPicsWallAdapter.notifyDataSetChanged();
            }

            //签名
            String sign = user.getSign();
            // A null signature leaves the view's text unchanged.
            if (sign !=null){
                mTvSign.setText(sign);

            }

        }
    }

    /**
     * Turns the displayed labels back into codes with indexOf plus one. An empty or unknown label
     * gives -1 + 1 = 0, the same "unset" code bindData treats as blank; for example "les" at index
     * 3 is sent as 4. Every other field is sent as the trimmed view text.
     */
    private void saveUserTextInfo(String url,String fileId) {
        String sex = mTvSex.getText().toString().trim();
        String sexOri = mTvSexOri.getText().toString().trim();
        String relationShip = mTvRelationShip.getText().toString().trim();
        int gender = Arrays.asList(sexItems).indexOf(sex)+1;
        int sexOrientation = Arrays.asList(sexOriItems).indexOf(sexOri)+1;
        int relationShipIndex = Arrays.asList(relationShipItems).indexOf(relationShip)+1;
        String birthDay = mTvBirthday.getText().toString().trim();
        Map<String, String> params = new HashMap<>();
        params.put("userId",""+ CONS.CURRENT_USER_ID);
        params.put("nickname",mTvNickname.getText().toString().trim());
        params.put("gender",""+gender);
        params.put("sexOrientation",""+sexOrientation);
        params.put("portraitUrl",url);
        params.put("imgs",fileId);
        params.put("birthDay",birthDay);
        params.put("relationship",""+relationShipIndex);
        params.put("province",mTvProvince.getText().toString().trim());
        params.put("provinceHome",mTvProvinceHome.getText().toString().trim());
        params.put("sign",mTvSign.getText().toString().trim());
        params.put("height",mTvHeight.getText().toString().trim());
        params.put("weight",mTvWeight.getText().toString().trim());
        mApi.editUserinfo(params).enqueue(new retrofit2.Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()){
                    try {
                        JSONObject obj = new JSONObject(response.body());
                        boolean success = obj.getBoolean("success");
                        if (success){
                            // Storing the token means the next submit in onViewClicked can save
                            // text without uploading a portrait.
                            CONS.token = obj.getString("token");
                            UIUtils.showToast("修改成功");
                            if (isEditInfo){
                                toActivityNoParamsAndFinish(MainActivity.class);
                            }else {
                                finish();
                            }
                        }else {
                            // The server's "message" is appended to the failure toast.
                            UIUtils.showToast("修改失败:"+obj.getString("message"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                UIUtils.showToast("修改失败");
            }
        });
    }

    /**
     * Time of the last back press that only showed a toast. It is shared by the title arrow and
     * onKeyDown.
     */
    long firstClickBack = 0;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is intercepted, and only in edit-info mode; returning true consumes
        // the key so the activity does not close on the first press.
        if (!isEditInfo || keyCode != KeyEvent.KEYCODE_BACK){
            return super.onKeyDown(keyCode, event);
        }
        long secondClickBack = System.currentTimeMillis();
        if (secondClickBack - firstClickBack > 1500) {
            UIUtils.showToast("再按一次退出应用");
            firstClickBack = secondClickBack;
        }else {
            finish();
        }
        return true;
    }
}
