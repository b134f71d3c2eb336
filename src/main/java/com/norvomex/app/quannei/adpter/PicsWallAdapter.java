/*
 * Feeds a grid of picture slots from a list the caller owns. getView reuses rows through
 * ViewHolder and, for each slot, chooses between the add icon, a remote load and a local-file
 * load, all through Glide. Only a reference to the list is kept, so the caller's changes show
 * after notifyDataSetChanged.
 */
package com.norvomex.app.quannei.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.domain.PicsWallBean;

import java.io.File;
import java.util.List;

/**
 * 图片墙adapter: one slot per entry. An entry without a path shows the "add" placeholder, any
 * other shows its picture, read from a local file or from an http url.
 */
public class PicsWallAdapter extends BaseAdapter {

    private Context mContext;
    private List<PicsWallBean> mData;

    public PicsWallAdapter(Context context, List<PicsWallBean> data) {
        mContext = context;
        mData = data;
    }

    @Override
    public int getCount() {
        // A null list gives an empty grid. getItem and getView would throw on it, but with a count
        // of 0 they are not called.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public PicsWallBean getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The holder goes into the tag of a freshly inflated row, so recycled rows skip the
        // findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_pics_wall, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String path = mData.get(position).getPath();
        if (TextUtils.isEmpty(path)) {
            // A reused view may still be loading an earlier picture, which would cover the
            // placeholder.
            Glide.clear(holder.mIvPic);
            holder.mIvPic.setScaleType(ImageView.ScaleType.CENTER);
            holder.mIvPic.setImageResource(R.mipmap.ic_add_pic);
            return convertView;
        }
        // The scale type is reset on every bind, because a recycled row may still carry CENTER
        // from the placeholder.
        holder.mIvPic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Any path starting with "http", "https" included, is loaded as a url. Everything else is
        // treated as a file path, such as "/sdcard/a.jpg".
        if (path.startsWith("http")) {
            Glide.with(mContext).load(path).error(R.mipmap.error_img).centerCrop().into(holder.mIvPic);
        } else {
            // A picture picked on this phone and not yet replaced by the server's url.
            Glide.with(mContext).load(new File(path)).error(R.mipmap.error_img).centerCrop().into(holder.mIvPic);
        }
        return convertView;
    }

    static class ViewHolder {
        ImageView mIvPic;

        ViewHolder(View itemView) {
            mIvPic = itemView.findViewById(R.id.iv_pic);
        }
    }
}
