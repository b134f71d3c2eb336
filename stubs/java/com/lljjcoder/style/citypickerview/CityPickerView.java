// Stand-in for the CityPickerView library (com.lljjcoder), written for this app: only the members it calls.
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/** Province, city and district lists from assets/city.json, in a dialog with 取消 and 确定. */
public class CityPickerView {

    private Context mContext;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;
    private final List<ProvinceBean> mProvinces = new ArrayList<>();

    /** city.json: [{"name", "city": [{"name", "area": [district names]}]}]. */
    public void init(Context context) {
        mContext = context;
        mProvinces.clear();
        try {
            Scanner in = new Scanner(context.getAssets().open("city.json"), "UTF-8");
            JSONArray ps = new JSONArray(in.useDelimiter("\\A").next());
            in.close();
            for (int i = 0; i < ps.length(); i++) {
                JSONObject p = ps.getJSONObject(i);
                ProvinceBean province = new ProvinceBean(p.getString("name"));
                JSONArray cs = p.getJSONArray("city");
                for (int j = 0; j < cs.length(); j++) {
                    JSONObject c = cs.getJSONObject(j);
                    CityBean city = new CityBean(c.getString("name"));
                    JSONArray ds = c.getJSONArray("area");
                    for (int k = 0; k < ds.length(); k++) {
                        city.districts.add(new DistrictBean(ds.getString(k)));
                    }
                    province.cities.add(city);
                }
                mProvinces.add(province);
            }
        } catch (Exception e) {
            Log.e("CityPickerView", "cannot load city.json", e);
        }
    }

    public void setConfig(CityConfig config) {
        mConfig = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    /**
     * Shows three single-choice lists in an AlertDialog, whereas the library's picker shows
     * scrolling wheels in a popup window.
     */
    public void showCityPicker() {
        if (mProvinces.isEmpty()) {
            ToastUtils.showLongToast(mContext, "城市数据加载失败");
            return;
        }
        final OnCityItemClickListener l = mListener;
        LinearLayout row = new LinearLayout(mContext);
        final ListView p = column(row, mProvinces);
        final ListView c = column(row, mProvinces.get(0).cities);
        final ListView d = column(row, mProvinces.get(0).cities.get(0).districts);
        AdapterView.OnItemClickListener onPick = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (parent == p) {
                    fill(c, mProvinces.get(position).cities);
                }
                fill(d, ((CityBean) checked(c)).districts);
            }
        };
        p.setOnItemClickListener(onPick);
        c.setOnItemClickListener(onPick);
        new AlertDialog.Builder(mContext)
                .setTitle(mConfig.getTitle())
                .setView(row)
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        l.onCancel();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        l.onSelected((ProvinceBean) checked(p), (CityBean) checked(c), (DistrictBean) checked(d));
                    }
                })
                .show();
    }

    private ListView column(LinearLayout row, List<?> items) {
        ListView lv = new ListView(mContext);
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lv.setAdapter(new ArrayAdapter<Object>(mContext, android.R.layout.simple_list_item_single_choice));
        int h = (int) (240 * mContext.getResources().getDisplayMetrics().density);
        row.addView(lv, new LinearLayout.LayoutParams(0, h, 1));
        fill(lv, items);
        return lv;
    }

    @SuppressWarnings("unchecked")
    private static void fill(ListView lv, List<?> items) {
        ArrayAdapter<Object> adapter = (ArrayAdapter<Object>) lv.getAdapter();
        adapter.clear();
        adapter.addAll(items);
        lv.setItemChecked(0, true);
    }

    private static Object checked(ListView lv) {
        return lv.getAdapter().getItem(lv.getCheckedItemPosition());
    }
}
