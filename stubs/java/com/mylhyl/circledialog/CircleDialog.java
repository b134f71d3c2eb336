// Stand-in for the CircleDialog library (com.mylhyl.circledialog), written for this app: only the members it calls.
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;

/**
 * Bottom sheet style dialog: a list of items and a negative button under it.
 */
public final class CircleDialog {

    private CircleDialog() {
    }

    public static class Builder {
        private final Activity activity;
        private final DialogParams dialogParams = new DialogParams();
        private final ItemsParams itemsParams = new ItemsParams();
        private final ButtonParams negativeParams = new ButtonParams();
        private String[] items;
        private AdapterView.OnItemClickListener itemListener;
        private String negativeText;
        private View.OnClickListener negativeListener;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder configDialog(ConfigDialog configDialog) {
            if (configDialog != null) {
                configDialog.onConfig(dialogParams);
            }
            return this;
        }

        public Builder setItems(String[] items, AdapterView.OnItemClickListener listener) {
            this.items = items;
            this.itemListener = listener;
            return this;
        }

        public Builder configItems(ConfigItems configItems) {
            if (configItems != null) {
                configItems.onConfig(itemsParams);
            }
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder configNegative(ConfigButton configButton) {
            if (configButton != null) {
                configButton.onConfig(negativeParams);
            }
            return this;
        }

        /** Builds the dialog, shows it and returns it. */
        public Dialog show() {
            final Dialog dialog = new Dialog(activity);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCanceledOnTouchOutside(true);

            int pad = dp(10);
            LinearLayout root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setPadding(pad, pad, pad, pad);
            root.setBackgroundColor(dialogParams.backgroundColor);

            if (items != null && items.length > 0) {
                final String[] rows = items;
                ListView listView = new ListView(activity);
                listView.setBackgroundColor(itemsParams.backgroundColor);
                listView.setDivider(new ColorDrawable(Color.LTGRAY));
                listView.setDividerHeight(1);
                listView.setAdapter(new BaseAdapter() {
                    @Override
                    public int getCount() {
                        return rows.length;
                    }

                    @Override
                    public Object getItem(int position) {
                        return rows[position];
                    }

                    @Override
                    public long getItemId(int position) {
                        return position;
                    }

                    @Override
                    public View getView(int position, View convertView, ViewGroup parent) {
                        TextView tv = convertView instanceof TextView ? (TextView) convertView : newRow();
                        tv.setText(rows[position]);
                        tv.setTextColor(itemsParams.textColor);
                        tv.setBackgroundColor(itemsParams.backgroundColor);
                        return tv;
                    }
                });
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        dialog.dismiss();
                        if (itemListener != null) {
                            itemListener.onItemClick(parent, view, position, id);
                        }
                    }
                });
                root.addView(listView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }

            if (negativeText != null) {
                TextView negative = newRow();
                negative.setText(negativeText);
                negative.setTextColor(negativeParams.textColor);
                negative.setBackgroundColor(negativeParams.backgroundColor);
                negative.setClickable(true);
                negative.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        if (negativeListener != null) {
                            negativeListener.onClick(v);
                        }
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                lp.topMargin = pad;
                root.addView(negative, lp);
            }

            dialog.setContentView(root);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                if (dialogParams.animStyle != 0) {
                    window.setWindowAnimations(dialogParams.animStyle);
                }
            }
            dialog.show();
            return dialog;
        }

        private TextView newRow() {
            TextView tv = new TextView(activity);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setPadding(0, dp(14), 0, dp(14));
            tv.setMinHeight(dp(48));
            return tv;
        }

        private int dp(float dp) {
            return (int) (dp * activity.getResources().getDisplayMetrics().density + 0.5f);
        }
    }
}
