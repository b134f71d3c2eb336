// Stand-in for the CityPickerView library (com.lljjcoder), written for this app: only the members it calls.
package com.lljjcoder.style.citypickerview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citylist.Toast.ToastUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Province, city and district picker. init(Context) reads the assets file city.json, an array of
 * {"name", "city": [{"name", "area": [district names]}]}; showCityPicker() shows three lists side
 * by side with 取消 and 确定 buttons.
 */
public class CityPickerView {

    private static final String TAG = "CityPickerView";
    private static final String DATA_FILE = "city.json";
    private static final int SELECTED_COLOR = 0xFFE0E0E0;

    private Context mContext;
    private CityConfig mConfig = new CityConfig.Builder().build();
    private OnCityItemClickListener mListener;
    private final List<ProvinceBean> mProvinces = new ArrayList<>();

    public CityPickerView() {
    }

    /** Keeps the context (an Activity, used for the dialog) and loads the city data. */
    public void init(Context context) {
        mContext = context;
        mProvinces.clear();
        try {
            mProvinces.addAll(parse(readAsset(context, DATA_FILE)));
        } catch (Exception e) {
            Log.e(TAG, "cannot load " + DATA_FILE, e);
        }
    }

    public void setConfig(CityConfig config) {
        if (config != null) {
            mConfig = config;
        }
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        mListener = listener;
    }

    public List<ProvinceBean> getProvinces() {
        return mProvinces;
    }

    private static String readAsset(Context context, String name) throws Exception {
        InputStream in = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    static List<ProvinceBean> parse(String json) throws Exception {
        List<ProvinceBean> result = new ArrayList<>();
        JSONArray provinces = new JSONArray(json);
        for (int i = 0; i < provinces.length(); i++) {
            JSONObject p = provinces.getJSONObject(i);
            ProvinceBean province = new ProvinceBean(p.getString("name"));
            JSONArray cities = p.optJSONArray("city");
            for (int j = 0; cities != null && j < cities.length(); j++) {
                JSONObject c = cities.getJSONObject(j);
                CityBean city = new CityBean(c.getString("name"));
                JSONArray areas = c.optJSONArray("area");
                for (int k = 0; areas != null && k < areas.length(); k++) {
                    city.getCityList().add(new DistrictBean(areas.getString(k)));
                }
                province.getCityList().add(city);
            }
            result.add(province);
        }
        return result;
    }

    public void showCityPicker() {
        if (mContext == null) {
            throw new IllegalStateException("CityPickerView.init(Context) must be called first");
        }
        if (mProvinces.isEmpty()) {
            ToastUtils.showLongToast(mContext, "城市数据加载失败");
            return;
        }
        final Context context = mContext;
        final OnCityItemClickListener listener = mListener;
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        TextView cancel = barText(context, "取消", Color.GRAY);
        TextView title = barText(context, mConfig.getTitle(), Color.BLACK);
        title.setGravity(Gravity.CENTER);
        TextView confirm = barText(context, "确定", 0xFF0A90F0);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(bar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final NameAdapter provinceAdapter = new NameAdapter(context);
        final NameAdapter cityAdapter = new NameAdapter(context);
        final NameAdapter districtAdapter = new NameAdapter(context);
        LinearLayout lists = new LinearLayout(context);
        lists.setOrientation(LinearLayout.HORIZONTAL);
        ListView provinceList = newList(context, lists, provinceAdapter);
        ListView cityList = newList(context, lists, cityAdapter);
        ListView districtList = newList(context, lists, districtAdapter);
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(context, 240)));

        provinceAdapter.setItems(mProvinces, 0);
        showCities(cityAdapter, districtAdapter, mProvinces.get(0));

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceAdapter.setSelected(position);
                showCities(cityAdapter, districtAdapter, mProvinces.get(position));
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityAdapter.setSelected(position);
                CityBean city = (CityBean) cityAdapter.getItem(position);
                districtAdapter.setItems(city.getCityList(), 0);
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtAdapter.setSelected(position);
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelected((ProvinceBean) provinceAdapter.getSelectedItem(),
                            (CityBean) cityAdapter.getSelectedItem(),
                            (DistrictBean) districtAdapter.getSelectedItem());
                }
            }
        });
        // Back key or a touch outside counts as 取消.
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        dialog.show();
    }

    private static void showCities(NameAdapter cityAdapter, NameAdapter districtAdapter, ProvinceBean province) {
        cityAdapter.setItems(province.getCityList(), 0);
        List<DistrictBean> districts = province.getCityList().isEmpty()
                ? new ArrayList<DistrictBean>() : province.getCityList().get(0).getCityList();
        districtAdapter.setItems(districts, 0);
    }

    private static ListView newList(Context context, LinearLayout parent, NameAdapter adapter) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        parent.addView(listView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return listView;
    }

    private static TextView barText(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        int pad = dp(context, 14);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    private static int dp(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /** One column: shows the names (toString) of its items, the selected one highlighted. */
    private static class NameAdapter extends BaseAdapter {
        private final Context context;
        private final List<Object> items = new ArrayList<>();
        private int selected = -1;

        NameAdapter(Context context) {
            this.context = context;
        }

        void setItems(List<?> newItems, int selectedPosition) {
            items.clear();
            items.addAll(newItems);
            selected = items.isEmpty() ? -1 : selectedPosition;
            notifyDataSetChanged();
        }

        void setSelected(int position) {
            selected = position;
            notifyDataSetChanged();
        }

        Object getSelectedItem() {
            return selected >= 0 && selected < items.size() ? items.get(selected) : null;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv;
            if (convertView instanceof TextView) {
                tv = (TextView) convertView;
            } else {
                tv = new TextView(context);
                tv.setGravity(Gravity.CENTER);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                int pad = dp(context, 10);
                tv.setPadding(pad / 2, pad, pad / 2, pad);
            }
            tv.setText(String.valueOf(items.get(position)));
            tv.setTextColor(position == selected ? Color.BLACK : Color.DKGRAY);
            tv.setBackgroundColor(position == selected ? SELECTED_COLOR : Color.WHITE);
            return tv;
        }
    }
}
