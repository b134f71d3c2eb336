/*
 * Compound title bar that inflates R.layout.title_view into itself and exposes its parts through
 * getters and a chained BindView builder. Every constructor ends in init. In the layout editor
 * only the inflation happens, so the child view fields stay null there. bind must receive the
 * hosting activity before the default back tap can finish anything. Each BindView setter returns
 * the same builder so calls chain, and each one acts directly on the views found in initView.
 */
package com.norvomex.app.quannei.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norvomex.app.quannei.R;

/**
 * Title: TitleView
 */
public class TitleView extends LinearLayout {

    private LinearLayout titleView;

    private LinearLayout titleViewBackLayout;
    private ImageView backImg;
    private ImageView rigntIcon;

    private TextView titleViewTv;

    private Button btnConfirm;

    private Activity activity;

    private View.OnClickListener rightClickListener;

    public LinearLayout getTitleView() {
        return titleView;
    }

    public LinearLayout getTitleViewBackLayout() {
        return titleViewBackLayout;
    }

    public ImageView getBackImg() {
        return backImg;
    }

    public TextView getTitleViewTv() {
        return titleViewTv;
    }

    public TitleView(Context context) {
        super(context);
        init(context);
    }

    public TitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Inflating with this as the root attaches the layout and returns this view, so titleView
        // is the TitleView itself, cast to LinearLayout.
        titleView = (LinearLayout) View.inflate(context, R.layout.title_view, this);
        if(!isInEditMode()){
            initView(context);
        }
    }

    private void initView(final Context context) {
        titleViewBackLayout = titleView.findViewById(R.id.title_view_back_layout);
        backImg = titleView.findViewById(R.id.title_view_back_img);
        rigntIcon = titleView.findViewById(R.id.iv_right_icon);
        titleViewTv = titleView.findViewById(R.id.title_view_center_tv);

        btnConfirm = titleView.findViewById(R.id.btn_confirm);

        titleViewBackLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // activity is null until bind is called, so taps before that are ignored. Hiding
                // the back image with setBackVisiable(false) also stops the finish.
                if(activity != null && backImg.getVisibility() == View.VISIBLE){
                    activity.finish();
                }
            }
        });

    }

    /**
     * Stores the activity for the back handler and returns a fresh builder. Every builder writes
     * to the same views, so calling bind again only swaps the activity.
     */
    public BindView bind(Activity activity){
        this.activity = activity;
        return new BindView();
    }

    public  class  BindView{
        public BindView setTv(String name){
            titleViewTv.setText(name);
            return this;
        }

        public BindView setBackVisiable(boolean visiable){
            backImg.setVisibility(visiable ? View.VISIBLE : View.GONE);
            return this;
        }

        public BindView setRightVisiable(boolean visiable){
            // Toggles btnConfirm, the button, while setRightIconVisiable toggles the separate
            // right image; the two are independent.
            btnConfirm.setVisibility(visiable ? View.VISIBLE : View.GONE);
            return this;
        }

        public BindView setRightClickListener(View.OnClickListener listener){
            btnConfirm.setOnClickListener(listener);
            return this;
        }

        /**
         * Replaces the default back listener set in initView, so the finish-on-back behaviour and
         * its visibility check are lost.
         */
        public BindView setLeftClickListener(View.OnClickListener listener){
            titleViewBackLayout.setOnClickListener(listener);
            return this;
        }

        public BindView setRightIconVisiable(boolean visiable){
            rigntIcon.setVisibility(visiable ? View.VISIBLE : View.GONE);
            return this;
        }

        public BindView setRightIconClickListener(View.OnClickListener listener){
            rigntIcon.setOnClickListener(listener);
            return this;
        }

    }
}
