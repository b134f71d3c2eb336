/*
 * The caller picks the field through extras. initView reads them to set the title, the keyboard
 * type and the starting text. The title bar's right button calls confirm, which hands the trimmed
 * text back and closes the screen. loadData does nothing here.
 */
package com.norvomex.app.quannei.activities;

import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.ui.TitleView;

/**
 * Edits one text value of the profile: nickname, sign, height or weight. The extras say which one
 * and give the current value; the result comes back as the "content" extra with RESULT_OK.
 */
public class EditInfoActivity extends BaseActivity {

    TitleView mTitle;
    EditText mEtContent;

    @Override
    protected int getLayoutView() {
        return R.layout.activity_edit_info;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.title);
        mEtContent = findViewById(R.id.et_content);

        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        mTitle.bind(this)
                .setTv(title == null ? "" : title)
                .setRightVisiable(true)
                .setRightClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        confirm();
                    }
                });

        String content;
        // The extras are checked in a fixed order. "isHeight" wins over "isWeight", and
        // "defaultSign" only counts when neither flag is the string "true". With none of them
        // present, the screen edits the nickname and keeps the layout's input type.
        if (TextUtils.equals(intent.getStringExtra("isHeight"), "true")) {
            //身高
            content = intent.getStringExtra("defaultHeight");
            // Plain number input: digits only, with no decimal point or sign.
            mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (TextUtils.equals(intent.getStringExtra("isWeight"), "true")) {
            //体重
            content = intent.getStringExtra("defaultWeight");
            mEtContent.setInputType(InputType.TYPE_CLASS_NUMBER);
        } else if (intent.hasExtra("defaultSign")) {
            //个性签名，可以多行
            content = intent.getStringExtra("defaultSign");
            mEtContent.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        } else {
            //昵称
            content = intent.getStringExtra("defaultNickName");
        }
        // A missing or empty default leaves the field empty, and the cursor untouched.
        if (!TextUtils.isEmpty(content)) {
            mEtContent.setText(content);
            // The cursor goes after the current value, ready to change it.
            mEtContent.setSelection(mEtContent.getText().length());
        }
    }

    @Override
    protected void loadData() {
    }

    private void confirm() {
        Intent data = new Intent();
        // Surrounding spaces are dropped, so "  Tom " comes back as "Tom". An empty field returns
        // "", never null.
        data.putExtra("content", mEtContent.getText().toString().trim());
        setResult(RESULT_OK, data);
        finish();
    }
}
