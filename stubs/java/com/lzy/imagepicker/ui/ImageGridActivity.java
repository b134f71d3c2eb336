// Stand-in for the ImagePicker library (com.lzy.imagepicker), written for this app: only the members it calls.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Grid of the images under external storage; a tap returns that one and finishes. */
public class ImageGridActivity extends Activity {

    public static final int RESULT_CODE_ITEMS = ImagePicker.RESULT_CODE_ITEMS;
    public static final String EXTRA_RESULT_ITEMS = ImagePicker.EXTRA_RESULT_ITEMS;

    private final List<ImageItem> mImages = new ArrayList<>();
    private int mSize;
    private final BaseAdapter mAdapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public Object getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView iv = new ImageView(ImageGridActivity.this);
            iv.setLayoutParams(new AbsListView.LayoutParams(mSize, mSize));
            ImagePicker.getInstance().getImageLoader().displayImage(ImageGridActivity.this,
                    mImages.get(position).path, iv, mSize, mSize);
            return iv;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSize = getResources().getDisplayMetrics().widthPixels / 3;
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        grid.setAdapter(mAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<ImageItem> result = new ArrayList<>();
                // Only the tapped image is returned here, and selectLimit, crop and showCamera are
                // ignored; the library's grid lets the user select several images, up to the
                // limit, and then confirm.
                result.add(mImages.get(position));
                setResult(RESULT_CODE_ITEMS, new Intent().putExtra(EXTRA_RESULT_ITEMS, result));
                finish();
            }
        });
        setContentView(grid);
        // API 33 replaced the storage read permission with one for images.
        String p = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : "android.permission.READ_EXTERNAL_STORAGE";
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(p) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{p}, 1);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] results) {
        if (results.length > 0 && results[0] == PackageManager.PERMISSION_GRANTED) {
            loadImages();
        }
    }

    private void loadImages() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<ImageItem> items = new ArrayList<>();
                scan(Environment.getExternalStorageDirectory(), items);
                runOnUiThread(new Runnable() {
                    @Override
            public void run() {
                        mImages.addAll(items);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

    private static void scan(File dir, List<ImageItem> out) {
        File[] files = dir == null ? null : dir.listFiles();
        for (int i = 0; files != null && i < files.length; i++) {
            File f = files[i];
            String n = f.getName().toLowerCase();
            if (f.isDirectory()) {
                scan(f, out);
            } else if (n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png")) {
                out.add(new ImageItem(f.getName(), f.getAbsolutePath()));
            }
        }
    }
}
