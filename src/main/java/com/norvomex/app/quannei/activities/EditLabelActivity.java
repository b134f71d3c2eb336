/*
 * Lets the user pick up to four preset labels and add up to two custom ones, then save them.
 * initView builds three parallel arrays over the sixteen check boxes, text views and containers.
 * loadData fetches the label texts, and setLabels fills the rows, restores selections from the
 * intent's iconRelation and iconUserEdit extras, and draws the chips. labelList holds every chosen
 * text and customLabelList holds only the custom ones. Box clicks, chip deletion and custom entry
 * all edit both lists and then redraw the chips. The title's right button saves through
 * commitLabelData.
 */
package com.norvomex.app.quannei.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.domain.LabelResult;
import com.norvomex.app.quannei.ui.TitleView;
import com.norvomex.app.quannei.utils.L;
import com.norvomex.app.quannei.utils.UIUtils;
import com.nex3z.flowlayout.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EditLabelActivity extends BaseActivity {


    @BindView(R.id.title)
    TitleView mTitle;
    @BindView(R.id.flow_layout)
    FlowLayout mFlowLayout;
    @BindView(R.id.cb_label1)
    CheckBox mCbLabel1;
    @BindView(R.id.cb_label2)
    CheckBox mCbLabel2;
    @BindView(R.id.cb_label3)
    CheckBox mCbLabel3;
    @BindView(R.id.cb_label4)
    CheckBox mCbLabel4;
    @BindView(R.id.cb_label5)
    CheckBox mCbLabel5;
    @BindView(R.id.cb_label6)
    CheckBox mCbLabel6;
    @BindView(R.id.cb_label7)
    CheckBox mCbLabel7;
    @BindView(R.id.cb_label8)
    CheckBox mCbLabel8;
    @BindView(R.id.cb_label9)
    CheckBox mCbLabel9;
    @BindView(R.id.cb_label10)
    CheckBox mCbLabel10;
    @BindView(R.id.cb_label11)
    CheckBox mCbLabel11;
    @BindView(R.id.cb_label12)
    CheckBox mCbLabel12;
    @BindView(R.id.cb_label13)
    CheckBox mCbLabel13;
    @BindView(R.id.cb_label14)
    CheckBox mCbLabel14;
    @BindView(R.id.cb_label15)
    CheckBox mCbLabel15;
    @BindView(R.id.cb_label16)
    CheckBox mCbLabel16;
    @BindView(R.id.tv_label1)
    TextView mTvLabel1;
    @BindView(R.id.rl_label1)
    RelativeLayout mRlLabel1;
    @BindView(R.id.tv_label2)
    TextView mTvLabel2;
    @BindView(R.id.rl_label2)
    RelativeLayout mRlLabel2;
    @BindView(R.id.tv_label3)
    TextView mTvLabel3;
    @BindView(R.id.rl_label3)
    RelativeLayout mRlLabel3;
    @BindView(R.id.tv_label4)
    TextView mTvLabel4;
    @BindView(R.id.rl_label4)
    RelativeLayout mRlLabel4;
    @BindView(R.id.tv_label5)
    TextView mTvLabel5;
    @BindView(R.id.rl_label5)
    RelativeLayout mRlLabel5;
    @BindView(R.id.tv_label6)
    TextView mTvLabel6;
    @BindView(R.id.rl_label6)
    RelativeLayout mRlLabel6;
    @BindView(R.id.tv_label7)
    TextView mTvLabel7;
    @BindView(R.id.rl_label7)
    RelativeLayout mRlLabel7;
    @BindView(R.id.tv_label8)
    TextView mTvLabel8;
    @BindView(R.id.rl_label8)
    RelativeLayout mRlLabel8;
    @BindView(R.id.tv_label9)
    TextView mTvLabel9;
    @BindView(R.id.rl_label9)
    RelativeLayout mRlLabel9;
    @BindView(R.id.tv_label10)
    TextView mTvLabel10;
    @BindView(R.id.rl_label10)
    RelativeLayout mRlLabel10;
    @BindView(R.id.tv_label11)
    TextView mTvLabel11;
    @BindView(R.id.rl_label11)
    RelativeLayout mRlLabel11;
    @BindView(R.id.tv_label12)
    TextView mTvLabel12;
    @BindView(R.id.rl_label12)
    RelativeLayout mRlLabel12;
    @BindView(R.id.tv_label13)
    TextView mTvLabel13;
    @BindView(R.id.rl_label13)
    RelativeLayout mRlLabel13;
    @BindView(R.id.tv_label14)
    TextView mTvLabel14;
    @BindView(R.id.rl_label14)
    RelativeLayout mRlLabel14;
    @BindView(R.id.tv_label15)
    TextView mTvLabel15;
    @BindView(R.id.rl_label15)
    RelativeLayout mRlLabel15;
    @BindView(R.id.tv_label16)
    TextView mTvLabel16;
    @BindView(R.id.rl_label16)
    RelativeLayout mRlLabel16;
    /**
     * Every chosen text, preset or custom, in the order the chips are drawn. commitLabelData turns
     * the preset part into indices into labels.
     */
    ArrayList<String> labelList;
    /**
     * Custom texts only. addCustomLabel caps them at two, while restoring from the intent applies
     * no limit.
     */
    ArrayList<String> customLabelList;
    //显示指定个数标签
    private int defaultChildNum = 16;

    /**
     * Built-in texts, used when the server supplies none. A text's position here is both the index
     * saved to the server and the row, N+1, it fills. setLabels replaces this array when the
     * server returns a non-empty list.
     */
    String[] labels = new String[]{"本科及以上学历x", "工作稳定，无经济压力", "政府部门或国企工作",
            "身高不低于175cm","身高不低于155cm", "身体健康，无任何疾病", "长相良好，品行端正", "孝敬父母，尊老爱幼", "领证，要孩子",
            "不领证", "长发", "短发", "生活简单，不混圈", "有固定同性伴侣", "婚后同居", "婚后不同居"};



    /**
     * Parallel arrays in which index i holds row i+1's check box, text view and container. This
     * lets setLabels, checkIndex and unCheckIndex address a row by its label index.
     */
    CheckBox[] mCheckBoxs;
    TextView mTvLabels[];
    RelativeLayout[] mLabelContainer;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_edit_label;
    }

    /**
     * setLabels indexes the arrays built here, so this method has to run before the first label
     * reply is handled.
     */
    @Override
    protected void initView() {

        // The title's right-hand button is the save action.
        mTitle.bind(this)
                .setTv("我的标签")
                .setRightVisiable(true)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        commitLabelData();
                    }
                });

        labelList = new ArrayList<>();
        customLabelList = new ArrayList<>();
        // Array order must follow label order. mCheckBoxs[3] has to be the box for labels[3], or
        // ticking and saving would point at the wrong text.
        mCheckBoxs = new CheckBox[]{mCbLabel1, mCbLabel2, mCbLabel3, mCbLabel4, mCbLabel5, mCbLabel6, mCbLabel7, mCbLabel8, mCbLabel9, mCbLabel10, mCbLabel11, mCbLabel12, mCbLabel13, mCbLabel14, mCbLabel15, mCbLabel16};
        mLabelContainer = new RelativeLayout[]{mRlLabel1, mRlLabel2, mRlLabel3, mRlLabel4, mRlLabel5, mRlLabel6, mRlLabel7, mRlLabel8, mRlLabel9, mRlLabel10, mRlLabel11, mRlLabel12, mRlLabel13, mRlLabel14, mRlLabel15, mRlLabel16};
        mTvLabels = new TextView[]{mTvLabel1, mTvLabel2, mTvLabel3, mTvLabel4, mTvLabel5, mTvLabel6, mTvLabel7, mTvLabel8, mTvLabel9, mTvLabel10, mTvLabel11, mTvLabel12, mTvLabel13, mTvLabel14, mTvLabel15, mTvLabel16};
    }

    /**
     * The selections appear only after the label request answers or fails, not when loading
     * starts.
     */
    @Override
    protected void loadData() {
        getLabels();
    }

    /**
     * Retrofit delivers callbacks on Android's main thread by default, which is why setLabels can
     * touch views directly.
     */
    private void getLabels() {
        mApi.loadIconInfo()
                .enqueue(new Callback<LabelResult>() {
                    @Override
                    public void onResponse(Call<LabelResult> call, Response<LabelResult> response) {
                        // Only a successful response whose body reports success gives the server's
                        // list. Otherwise the built-in labels take the intent's selections, so a
                        // save keeps them.
                        if (response.isSuccessful() && response.body().isSuccess()) {
                            setLabels(response.body());
                        } else {
                            setLabels(new LabelResult());
                        }
                    }

                    // A network error also falls back to the built-in labels, so the screen still
                    // opens with the intent's selections.
                    @Override
                    public void onFailure(Call<LabelResult> call, Throwable t) {
                        setLabels(new LabelResult());
                    }
                });
    }

    /**
     * Two worked cases. A server list of 12 texts replaces labels, hides rows 13 to 16 and writes
     * texts 1 to 12. A list of 20 fills all 16 rows, and its last 4 texts get no row. An empty or
     * missing list keeps the current labels.
     */
    private void setLabels(LabelResult result) {
        if (result.getIconList() != null && result.getIconList().size() > 0) {
            // This local list is used only to build the new array. It shadows the field of the
            // same name, which is filled further down.
            ArrayList<String> labelList = new ArrayList<>();
            List<LabelResult.IconListBean> iconList = result.getIconList();
            for (int i = 0; i < iconList.size(); i++) {
                labelList.add(iconList.get(i).getContent());
            }
            L.v("before:" + Arrays.asList(labels));
            // toArray copies into an array of exactly the right size, filling it in place.
            labels = new String[labelList.size()];
            labelList.toArray(labels);
            L.v("after:" + Arrays.asList(labels));
        }

        // Rows past labels.length are hidden here, and nothing in this class shows them again.
        if (labels.length <= defaultChildNum) {
            for (int i = labels.length; i < defaultChildNum; i++) {
                mLabelContainer[i].setVisibility(View.GONE);
            }
            for (int i = 0; i < labels.length; i++) {
                mTvLabels[i].setText(labels[i]);
            }
        } else {
            for (int i = 0; i < defaultChildNum; i++) {
                mTvLabels[i].setText(labels[i]);
            }
        }
        // Selections arrive as comma-separated strings: iconRelation holds indices into labels,
        // and iconUserEdit holds custom texts. A trailing comma yields no empty entry, because
        // String.split drops trailing empty strings.
        String iconRelation = getIntent().getStringExtra("iconRelation");
        String iconUserEdit = getIntent().getStringExtra("iconUserEdit");
        if (!TextUtils.isEmpty(iconRelation)) {
            String[] split = iconRelation.split(",");
            for (String s : split) {
                // Each entry must parse as a decimal int, or Integer.parseInt throws. Negative
                // indices (commit writes -1 for an unknown text), indices at or past 16, or past
                // labels.length, are skipped. A repeated index adds the same text twice.
                if (Integer.parseInt(s) >= 0 && Integer.parseInt(s) < defaultChildNum && Integer.parseInt(s) < labels.length) {
                    // With the built-in labels, index 10 adds labels[10] and then ticks
                    // mCbLabel11.
                    labelList.add(labels[Integer.parseInt(s)]);
                    // setChecked does not fire the click listener. onViewClicked therefore does
                    // not run here, and the four-label cap is not applied to restored selections.
                    checkIndex(Integer.parseInt(s));
                }

            }
        }
        if (!TextUtils.isEmpty(iconUserEdit)) {
            //自定义标签
            String[] split = iconUserEdit.split(",");
            for (String s : split) {
                // Texts are taken as they stand, with no trimming and no length or count check. An
                // inner empty entry such as the middle of "a,,b" becomes an empty text.
                customLabelList.add(s);
            }
            // Custom texts are appended after the restored presets, so on the first draw they are
            // the last chips.
            labelList.addAll(customLabelList);
        }
        // Runs even when nothing was selected, in which case it just clears the flow layout.
        refreshFlowLayoutData(labelList);
    }

    /**
     * Builds two comma-terminated strings and sends them with the current user id. With the
     * built-in labels, chips labels[10] and labels[11] plus a custom "abc" give "10,11," and
     * "abc,".
     */
    private void commitLabelData() {
        L.v("commit all data:" + labelList);
        // Removing the custom texts leaves only presets, so each remaining text can be looked up
        // in labels.
        labelList.removeAll(customLabelList);
        L.v("commit ori data1:" + labelList);
        L.v("commit ori data2:" + customLabelList);
        // The capacity is only a starting size; the buffer grows as needed.
        StringBuffer sb1 = new StringBuffer(12);
        if (labelList.size() > 0) {
            for (String s : labelList) {
                // indexOf returns the first equal text, so a text stored twice in labels maps to
                // the lower index.
                sb1.append(Arrays.asList(labels).indexOf(s)).append(",");
            }
        }
        L.v("commit data1:" + sb1.toString());

        // Custom texts are written as they are, which is why addCustomLabel refuses commas.
        StringBuffer sb2 = new StringBuffer(25);
        if (customLabelList.size() > 0) {
            for (String s : customLabelList) {
                sb2.append(s).append(",");
            }
        }
        L.v("commit data2:" + sb2.toString());
        // Concatenating with "" turns the user id into a string. Either label string may be empty
        // when nothing of that kind is chosen.
        mApi.editIcon(CONS.CURRENT_USER_ID + "", sb1.toString(), sb2.toString())
                .enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        // Success is judged by the text of the body rather than the HTTP status; an
                        // error status has no body. Only then does the screen close.
                        if (response.body() != null && response.body().contains("操作成功")) {
                            UIUtils.showToast("操作成功");
                            finish();
                        } else {
                            UIUtils.showToast("操作失败");
                        }

                    }

                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        UIUtils.showToast("操作失败");
                    }
                });
    }

    /**
     * Rebuilds every chip from scratch, so the layout always mirrors the list passed in, whatever
     * it showed before.
     */
    private void refreshFlowLayoutData(List<String> list) {
        mFlowLayout.removeAllViews();

        for (String s : list) {
            TextView textView = new TextView(EditLabelActivity.this);
            // setPadding takes pixels, while setTextSize(float) takes scaled pixels. The padding
            // therefore stays fixed in pixels while the text scales with density and font
            // settings.
            textView.setPadding(16, 8, 16, 8);
            textView.setText(s);
            textView.setTextSize(16);
            textView.setBackgroundResource(R.drawable.shape_edit_label);
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each chip's listener keeps its own text s, so a tap asks to delete exactly
                    // that label.
                    deleteLabel(s);
                }
            });
            mFlowLayout.addView(textView);
        }
    }

    /**
     * Only the positive button changes any state. The negative button closes the dialog and leaves
     * both lists untouched.
     */
    private void deleteLabel(final String label) {
        new AlertDialog.Builder(this)
                .setTitle("确认要删除标签 " + label + " 吗？")
                .setIcon(android.R.drawable.ic_dialog_info)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A text found in labels and not typed as a custom label counts as preset
                        // and its check box is cleared by position. Any other text is dropped from
                        // customLabelList.
                        if (Arrays.asList(labels).contains(label) && !customLabelList.contains(label)) {
                            //删除的是预设标签
                            unCheckIndex(Arrays.asList(labels).indexOf(label));
                        } else {
                            //删除的是自定义标签
                            customLabelList.remove(label);
                        }
                        // List.remove(Object) drops only the first equal entry, so a text that was
                        // present twice leaves one chip behind.
                        labelList.remove(label);
                        // Redraws from the edited list, so the deleted chip disappears right away.
                        refreshFlowLayoutData(labelList);
                    }
                })
                .setNegativeButton("返回", null)
                .show();
    }

    /**
     * An out-of-range index is ignored, including the -1 from a failed indexOf, so callers need
     * not check first.
     */
    private void unCheckIndex(int index) {
        if (index < 0 || index >= mCheckBoxs.length) {
            return;
        }
        mCheckBoxs[index].setChecked(false);
    }

    /**
     * Same bounds rule as unCheckIndex, so an index past the sixteen boxes is a no-op.
     */
    private void checkIndex(int index) {
        if (index < 0 || index >= mCheckBoxs.length) {
            return;
        }
        mCheckBoxs[index].setChecked(true);
    }

    /**
     * The limit of two custom labels is checked before the dialog opens.
     */
    public void addCustomLabel(View view) {
        if (customLabelList.size() >= 2) {
            UIUtils.showToast("自定义标签最多添加2个");
        } else {
            // LengthFilter caps the typed text at 10 characters, and trim may shorten it further.
            InputFilter[] filters = {new InputFilter.LengthFilter(10)};
            final EditText et = new EditText(EditLabelActivity.this);
            et.setFilters(filters);
            new AlertDialog.Builder(EditLabelActivity.this)
                    .setTitle("请输入自定义标签内容，最多10个字")
                    .setIcon(android.R.drawable.sym_def_app_icon)
                    .setView(et)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            String content = et.getText().toString().trim();
                            // An empty text, or a comma that would split the saved string, is
                            // refused. Duplicates are checked against every chip, preset or custom.
                            if (content.isEmpty() || content.contains(",")) {
                                UIUtils.showToast("标签不能为空或含有逗号");
                            } else if (labelList.contains(content)) {
                                UIUtils.showToast("已经存在当前标签");
                            } else {
                                // Moves the custom texts to the end of the list: they are removed,
                                // the new one is appended to customLabelList, and all of them are
                                // re-added after the other chips.
                                labelList.removeAll(customLabelList);
                                customLabelList.add(content);
                                labelList.addAll(customLabelList);
                                refreshFlowLayoutData(labelList);
                            }
                        }
                    })
                    .setNegativeButton("取消", null)
                    .show();
        }
    }

    /**
     * Shared handler for all sixteen boxes, wired up by the ViewBinder. By the time it runs the
     * box has already toggled, so isChecked gives the new state.
     */
    @OnClick({R.id.cb_label1, R.id.cb_label2, R.id.cb_label3, R.id.cb_label4, R.id.cb_label5, R.id.cb_label6, R.id.cb_label7, R.id.cb_label8, R.id.cb_label9, R.id.cb_label10, R.id.cb_label11, R.id.cb_label12, R.id.cb_label13, R.id.cb_label14, R.id.cb_label15, R.id.cb_label16})
    public void onViewClicked(View view) {
        final CheckBox cb = (CheckBox) view;

        // Custom texts are set aside so that labelList.size() counts presets only.
        if (customLabelList.size() > 0) {
            labelList.removeAll(customLabelList);
        }

        // Example: four presets are chosen plus custom X. Ticking a fifth box gives size 4 with a
        // checked box, so the tick is undone and X is restored. Unticking a box never hits the
        // cap.
        if (labelList.size() >= 4 && cb.isChecked()) {
            UIUtils.showToast("最多选择4个");
            cb.setChecked(false);
            labelList.addAll(customLabelList);
        } else {
            // Customs are re-added before the switch runs, so a newly ticked preset lands after
            // the custom chips.
            if (customLabelList.size() > 0) {
                labelList.addAll(customLabelList);
            }
            // Case N maps box N to labels[N-1]. The box's state after the toggle decides whether
            // the text is added or removed.
            switch (view.getId()) {
                case R.id.cb_label1:
                    if (mCbLabel1.isChecked()) {
                        labelList.add(labels[0]);
                    } else {
                        // remove drops the first equal text only, so a text that is listed twice
                        // keeps one copy.
                        labelList.remove(labels[0]);
                    }
                    break;
                case R.id.cb_label2:
                    if (mCbLabel2.isChecked()) {
                        labelList.add(labels[1]);
                    } else {
                        labelList.remove(labels[1]);
                    }
                    break;
                case R.id.cb_label3:
                    if (mCbLabel3.isChecked()) {
                        labelList.add(labels[2]);
                    } else {
                        labelList.remove(labels[2]);
                    }
                    break;
                case R.id.cb_label4:
                    if (mCbLabel4.isChecked()) {
                        labelList.add(labels[3]);
                    } else {
                        labelList.remove(labels[3]);
                    }
                    break;
                case R.id.cb_label5:
                    if (mCbLabel5.isChecked()) {
                        labelList.add(labels[4]);
                    } else {
                        labelList.remove(labels[4]);
                    }
                    break;
                case R.id.cb_label6:
                    if (mCbLabel6.isChecked()) {
                        labelList.add(labels[5]);
                    } else {
                        labelList.remove(labels[5]);
                    }
                    break;
                case R.id.cb_label7:
                    if (mCbLabel7.isChecked()) {
                        labelList.add(labels[6]);
                    } else {
                        labelList.remove(labels[6]);
                    }
                    break;
                case R.id.cb_label8:
                    if (mCbLabel8.isChecked()) {
                        labelList.add(labels[7]);
                    } else {
                        labelList.remove(labels[7]);
                    }
                    break;
                case R.id.cb_label9:
                    if (mCbLabel9.isChecked()) {
                        labelList.add(labels[8]);
                    } else {
                        labelList.remove(labels[8]);
                    }
                    break;
                case R.id.cb_label10:
                    if (mCbLabel10.isChecked()) {
                        labelList.add(labels[9]);
                    } else {
                        labelList.remove(labels[9]);
                    }
                    break;
                case R.id.cb_label11:
                    if (mCbLabel11.isChecked()) {
                        labelList.add(labels[10]);
                    } else {
                        labelList.remove(labels[10]);
                    }

                    break;
                case R.id.cb_label12:
                    if (mCbLabel12.isChecked()) {
                        labelList.add(labels[11]);
                    } else {
                        labelList.remove(labels[11]);
                    }
                    break;
                case R.id.cb_label13:
                    if (mCbLabel13.isChecked()) {
                        labelList.add(labels[12]);
                    } else {
                        labelList.remove(labels[12]);
                    }
                    break;
                case R.id.cb_label14:
                    if (mCbLabel14.isChecked()) {
                        labelList.add(labels[13]);
                    } else {
                        labelList.remove(labels[13]);
                    }
                    break;
                case R.id.cb_label15:
                    if (mCbLabel15.isChecked()) {
                        labelList.add(labels[14]);
                    } else {
                        labelList.remove(labels[14]);
                    }
                    break;
                case R.id.cb_label16:
                    if (mCbLabel16.isChecked()) {
                        labelList.add(labels[15]);
                    } else {
                        labelList.remove(labels[15]);
                    }
                    break;
            }
            // Redraws only when the click is accepted; a refused tick leaves the chips as they
            // were.
            refreshFlowLayoutData(labelList);
        }
    }
}
