// Stand-in for the ImagePicker library (com.lzy.imagepicker), written for this app: only the members it calls.
package com.lzy.imagepicker.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.loader.ImageLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Grid of the .jpg/.jpeg/.png files found under the external storage directory (DCIM, Pictures
 * and the rest). Tapping one returns it: result code RESULT_CODE_ITEMS with EXTRA_RESULT_ITEMS
 * holding an ArrayList of one ImageItem.
 */
public class ImageGridActivity extends Activity {

    public static final int RESULT_CODE_ITEMS = ImagePicker.RESULT_CODE_ITEMS;
    public static final String EXTRA_RESULT_ITEMS = ImagePicker.EXTRA_RESULT_ITEMS;

    private static final int REQUEST_PERMISSION_STORAGE = 0x01;
    private static final int NUM_COLUMNS = 3;
    private static final int MAX_DEPTH = 16;

    private final List<ImageItem> mImages = new ArrayList<>();
    private GridView mGridView;
    private TextView mEmptyView;
    private ImageAdapter mAdapter;
    private int mCellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int spacing = dp(2);
        mCellSize = (getResources().getDisplayMetrics().widthPixels - spacing * (NUM_COLUMNS - 1)) / NUM_COLUMNS;

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);

        TextView title = new TextView(this);
        title.setText("选择图片");
        title.setTextColor(Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, dp(12), 0, dp(12));
        root.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout content = new FrameLayout(this);
        mGridView = new GridView(this);
        mGridView.setNumColumns(NUM_COLUMNS);
        mGridView.setHorizontalSpacing(spacing);
        mGridView.setVerticalSpacing(spacing);
        mGridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        mAdapter = new ImageAdapter();
        mGridView.setAdapter(mAdapter);
        mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                returnImage(mImages.get(position));
            }
        });
        content.addView(mGridView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        mEmptyView = new TextView(this);
        mEmptyView.setTextColor(Color.WHITE);
        mEmptyView.setGravity(Gravity.CENTER);
        mEmptyView.setText("正在加载图片...");
        content.addView(mEmptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        mGridView.setEmptyView(mEmptyView);

        root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);

        // Android 13 (API 33) replaced the storage read permission with one for images.
        String permission = Build.VERSION.SDK_INT >= 33
                ? "android.permission.READ_MEDIA_IMAGES" : Manifest.permission.READ_EXTERNAL_STORAGE;
        if (Build.VERSION.SDK_INT >= 23 && checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
            requestPermissions(new String[]{permission}, REQUEST_PERMISSION_STORAGE);
        } else {
            loadImages();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSION_STORAGE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadImages();
            } else {
                mEmptyView.setText("没有读取存储的权限");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ImageLoader loader = ImagePicker.getInstance().getImageLoader();
        if (loader != null) {
            loader.clearMemoryCache();
        }
    }

    /** Scans on a background thread, then shows the images newest first. */
    private void loadImages() {
        final File root = Environment.getExternalStorageDirectory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<File> files = new ArrayList<>();
                scan(root, 0, files);
                Collections.sort(files, new Comparator<File>() {
                    @Override
                    public int compare(File a, File b) {
                        long la = a.lastModified();
                        long lb = b.lastModified();
                        return la == lb ? a.getPath().compareTo(b.getPath()) : (la > lb ? -1 : 1);
                    }
                });
                final List<ImageItem> items = new ArrayList<>();
                for (File f : files) {
                    items.add(new ImageItem(f.getName(), f.getAbsolutePath()));
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isFinishing()) {
                            return;
                        }
                        mImages.clear();
                        mImages.addAll(items);
                        mAdapter.notifyDataSetChanged();
                        mEmptyView.setText("没有找到图片");
                    }
                });
            }
        }, "ImageGridScan").start();
    }

    private static void scan(File dir, int depth, List<File> out) {
        if (dir == null || depth > MAX_DEPTH) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File f : children) {
            if (f.getName().startsWith(".")) {
                continue;
            }
            if (f.isDirectory()) {
                scan(f, depth + 1, out);
            } else if (isImage(f.getName()) && f.length() > 0) {
                out.add(f);
            }
        }
    }

    private static boolean isImage(String name) {
        String n = name.toLowerCase(Locale.US);
        return n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png");
    }

    private void returnImage(ImageItem item) {
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        Intent intent = new Intent();
        intent.putExtra(EXTRA_RESULT_ITEMS, result);
        setResult(RESULT_CODE_ITEMS, intent);
        finish();
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    private class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mImages.size();
        }

        @Override
        public ImageItem getItem(int position) {
            return mImages.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView imageView;
            if (convertView instanceof ImageView) {
                imageView = (ImageView) convertView;
            } else {
                imageView = new ImageView(ImageGridActivity.this);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageView.setLayoutParams(new AbsListView.LayoutParams(mCellSize, mCellSize));
            }
            String path = getItem(position).path;
            ImageLoader loader = ImagePicker.getInstance().getImageLoader();
            if (loader != null) {
                loader.displayImage(ImageGridActivity.this, path, imageView, mCellSize, mCellSize);
            } else {
                imageView.setImageBitmap(decodeSampled(path, mCellSize));
            }
            return imageView;
        }
    }

    /** Used only when no ImageLoader was set: a bitmap sampled down to about the cell size. */
    private static Bitmap decodeSampled(String path, int size) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        while (size > 0 && (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size)) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}
