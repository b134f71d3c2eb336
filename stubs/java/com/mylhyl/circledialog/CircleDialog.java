// Stand-in for the CircleDialog library (com.mylhyl.circledialog), written for this app: only the members it calls.
package com.mylhyl.circledialog;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.mylhyl.circledialog.callback.ConfigButton;
import com.mylhyl.circledialog.callback.ConfigDialog;
import com.mylhyl.circledialog.callback.ConfigItems;
import com.mylhyl.circledialog.params.ButtonParams;
import com.mylhyl.circledialog.params.DialogParams;
import com.mylhyl.circledialog.params.ItemsParams;

public class CircleDialog {

    public static class Builder {
        private final Dialog dialog;
        private final LinearLayout root;
        private final TextView negative;
        private final DialogParams params = new DialogParams();
        private final ItemsParams itemParams = new ItemsParams();
        private final ButtonParams buttonParams = new ButtonParams();

        public Builder(Activity activity) {
            dialog = new Dialog(activity, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
            root = new LinearLayout(activity);
            root.setOrientation(LinearLayout.VERTICAL);
            negative = new Button(activity);
        }

        public Builder configDialog(ConfigDialog config) {
            config.onConfig(params);
            return this;
        }

        public Builder setItems(String[] items, AdapterView.OnItemClickListener l) {
            ListView list = new ListView(root.getContext());
            list.setAdapter(new ArrayAdapter<String>(root.getContext(), android.R.layout.simple_list_item_1, items) {
                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    TextView tv = (TextView) super.getView(position, convertView, parent);
                    tv.setTextColor(itemParams.textColor);
                    tv.setBackgroundColor(itemParams.backgroundColor);
                    return tv;
                }
            });
            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    dialog.dismiss();
                    l.onItemClick(parent, view, position, id);
                }
            });
            root.addView(list);
            return this;
        }

        public Builder configItems(ConfigItems config) {
            config.onConfig(itemParams);
            return this;
        }

        public Builder setNegative(String text, View.OnClickListener l) {
            negative.setText(text);
            negative.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    if (l != null) {
                        l.onClick(v);
                    }
                }
            });
            root.addView(negative);
            return this;
        }

        public Builder configNegative(ConfigButton config) {
            config.onConfig(buttonParams);
            return this;
        }

        /**
         * The library shows its dialog through a DialogFragment of a FragmentActivity; this stub
         * takes any Activity and shows a plain Dialog, always full width at the bottom of the
         * screen.
         */
        public Dialog show() {
            root.setBackgroundColor(params.backgroundColor);
            negative.setTextColor(buttonParams.textColor);
            negative.setBackgroundColor(buttonParams.backgroundColor);
            dialog.setContentView(root);
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setWindowAnimations(params.animStyle);
            dialog.getWindow().setLayout(-1, -2);
            dialog.show();
            return dialog;
        }
    }
}
