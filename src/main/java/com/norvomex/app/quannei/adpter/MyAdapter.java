/*
 * Shows nearby users from a list of AroundUsers.UserListBean in rows inflated from item_nearby.
 * Each row shows the nickname, a distance in kilometres, a portrait, and a gender-coloured badge
 * holding an icon and the age. Each row also gets a sex-orientation icon. The list passed to the
 * constructor is kept by reference: updateData, addNewItem and deleteItem edit it directly and
 * then notify RecyclerView. Row clicks and long clicks are forwarded with the row's live layout
 * position to whichever OnItemClickListener was set last.
 */
package com.norvomex.app.quannei.adpter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.domain.AroundUsers;
import com.norvomex.app.quannei.utils.UIUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 附近user界面的适配器
 */

public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

    /**
     * Shared with the constructor's caller; getData returns this same list, and updateData refills
     * it in place.
     */
    private List<AroundUsers.UserListBean> mData;
    private OnItemClickListener onItemClickListener;

    public MyAdapter(ArrayList<AroundUsers.UserListBean> data) {
        mData = data;
    }

    /**
     * Clears and refills the shared list, then redraws every row through notifyDataSetChanged.
     */
    public void updateData(List<AroundUsers.UserListBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Adds a blank bean at index 0 and tells RecyclerView about that one insertion, so existing
     * rows move down one slot.
     */
    public void addNewItem() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(0, new AroundUsers.UserListBean());
        notifyItemInserted(0);
    }

    public List<AroundUsers.UserListBean> getData() {
        return mData;
    }

    /**
     * Does nothing on a null or empty list; otherwise it removes the first row only.
     */
    public void deleteItem() {
        if (mData == null || mData.isEmpty()) return;
        mData.remove(0);
        notifyItemRemoved(0);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }


    @Override
    public MyAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_nearby, parent, false);

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        AroundUsers.UserListBean u = mData.get(position);
        holder.mTvUserName.setText(u.getNickname());
        int sexOri = u.getSexorientation();
        int sex = u.getGender();
        // Converts the raw distance to kilometres; the pattern keeps two decimals and at least one
        // integer digit, so 1234 gives "1.23km" and 0 gives "0.00km".
        double dis = u.getDistance() / 1000.0;
        DecimalFormat df = new DecimalFormat("######0.00");
        holder.mTvDistance.setText(df.format(dis) + "km");
        //设置头像
        Glide.with(UIUtils.getContext()).load(mData.get(position).getPortraiturl()).error(R.mipmap.error_img).into(holder.mIvPortrait);
        Drawable sexTag;
        // The tv_sex_age background must be a GradientDrawable or this cast throws; its fill
        // colour is set to the male or female colour below.
        GradientDrawable myGrad = (GradientDrawable) holder.mTvSexAndAge.getBackground();
        // Gender 1 gets the male icon and colour; every other value, including 0, gets the female
        // ones.
        if (sex == 1) {
            sexTag = UIUtils.getDrawable(R.mipmap.ic_male);
            myGrad.setColor(UIUtils.getColor(R.color.male));
        } else {
            sexTag = UIUtils.getDrawable(R.mipmap.ic_female);
            myGrad.setColor(UIUtils.getColor(R.color.female));
        }

        // setCompoundDrawables draws nothing without bounds, so the icon is sized to its minimum
        // width and height first.
        sexTag.setBounds(0, 0, sexTag.getMinimumWidth(), sexTag.getMinimumHeight());
        holder.mTvSexAndAge.setCompoundDrawables(sexTag, null, null, null);
        // Appending "" turns the age into a String, so setText treats it as text to display.
        holder.mTvSexAndAge.setText(u.getAge() + "");

        //设置性取向的图标，根据性取向数字设置

        int sexOriRes = R.mipmap.sexori_2;
        switch (sexOri) {

            case 2:
                sexOriRes = R.mipmap.sexori_2;
                break;
            case 3:
                sexOriRes = R.mipmap.sexori_3;
                break;
            case 4:
                sexOriRes = R.mipmap.sexori_4;
                break;
            case 6:
                // Only code 6 splits by gender: gender 1 maps to sexori_6_f, anything else to
                // sexori_6_m.
                sexOriRes = sex == 1 ? R.mipmap.sexori_6_f : R.mipmap.sexori_6_m;
                break;

        }
        holder.mIvSexOri.setImageResource(sexOriRes);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The layout position is fetched when the click happens, so it matches the
                    // row's place after insertions or removals at the top.
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemClick(holder.itemView, pos);
                }
            }
        });

        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (onItemClickListener != null) {
                    int pos = holder.getLayoutPosition();
                    onItemClickListener.onItemLongClick(holder.itemView, pos);
                }
                // Consumes the long press so that no ordinary click follows it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the list is null.
        return mData == null ? 0 : mData.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvUserName;
        TextView mTvDistance;
        ImageView mIvPortrait;
        TextView mTvSexAndAge;
        ImageView mIvSexOri;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvUserName = itemView.findViewById(R.id.tv_username);
            mTvDistance = itemView.findViewById(R.id.tv_distance);
            mIvPortrait = itemView.findViewById(R.id.iv_portrait);
            mTvSexAndAge = itemView.findViewById(R.id.tv_sex_age);
            // The orientation icon is found under iv_portrait2 in item_nearby.
            mIvSexOri = itemView.findViewById(R.id.iv_portrait2);

        }
    }

    /**
     * Receives the touched row view and its current layout position.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


}
