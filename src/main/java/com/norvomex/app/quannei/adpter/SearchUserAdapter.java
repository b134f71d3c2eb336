/*
 * Lists users found by a search, using SearchUserResult.UserListBean entries bound to the same
 * item_follow_fans row layout as the follow/fans list. Each row shows the nickname, an
 * age/height/weight line, a portrait passed through GlideCircleTransform, and a sex-orientation
 * icon, while the location field is left blank. The adapter holds the caller's list by reference:
 * updateData, addNewItem and deleteItem edit it and then issue the matching RecyclerView
 * notification. Taps and long presses reach the single registered OnItemClickListener together
 * with the row's layout position.
 */
package com.norvomex.app.quannei.adpter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.domain.SearchUserResult;
import com.norvomex.app.quannei.ui.GlideCircleTransform;
import com.norvomex.app.quannei.utils.DateFormatUtils;
import com.norvomex.app.quannei.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索点击之后，用户列表adapter
 */

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.ViewHolder> {

    /**
     * The list passed in by the caller, not a copy; changes made here show up in the caller's list
     * and through getData.
     */
    private List<SearchUserResult.UserListBean> mData;
    private OnItemClickListener onItemClickListener;

    public SearchUserAdapter(List<SearchUserResult.UserListBean> data) {
        mData = data;
    }

    /**
     * Empties the shared list, copies in the new results and rebinds every row.
     */
    public void updateData(List<SearchUserResult.UserListBean> data) {
        mData.clear();
        mData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Inserts a blank entry at the top and notifies just that insertion, so the rows below shift
     * down by one.
     */
    public void addNewItem() {
        if (mData == null) {
            mData = new ArrayList<>();
        }
        mData.add(0, new SearchUserResult.UserListBean());
        notifyItemInserted(0);
    }

    public List<SearchUserResult.UserListBean> getData() {
        return mData;
    }

    /**
     * Skips a null or empty list; otherwise it removes the top entry.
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
    public SearchUserAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_fans, parent, false);
        return new SearchUserAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final SearchUserAdapter.ViewHolder holder, int position) {
        SearchUserResult.UserListBean u = mData.get(position);
        holder.mTvUserName.setText(u.getNickname());
        // For example, age 30, height 170 and weight 55 yield "30/" +
        // DateFormatUtils.formatHeight(170) + "/55".
        holder.mTvInfo.setText(u.getAge() + "/" + DateFormatUtils.formatHeight(u.getHeight()) + "/" + u.getWeight());
        // The location is cleared on every bind, so a recycled row never keeps the text it showed
        // before.
        holder.mTvLocation.setText("");

        // Falls back to error_img if the portrait cannot load; the image is center-cropped and
        // then passed through GlideCircleTransform.
        Glide.with(UIUtils.getContext()).load(mData.get(position).getPortraiturl()).error(R.mipmap.error_img).centerCrop()
                .transform(new GlideCircleTransform(UIUtils.getContext())).into(holder.mIvPortrait);
        //设置性取向的图标，根据性取向数字设置
        int sexOri = u.getSexorientation();
        int sex = u.getGender();
        // Unmatched orientation codes leave this sexori_2 default in place.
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
                // For code 6, gender 1 shows sexori_6_f and any other gender shows sexori_6_m.
                sexOriRes = sex == 1 ? R.mipmap.sexori_6_f : R.mipmap.sexori_6_m;
                break;

        }
        holder.mIvSexOri.setImageResource(sexOriRes);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // The position is taken when the tap happens, so it follows any rows added or
                    // removed at the top since the bind.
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
                // Returns true so the long press is consumed and no click is sent after it.
                return true;
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty RecyclerView.
        return mData == null ? 0 : mData.size();
    }

    /**
     * Holds the row's child views, found once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView mTvUserName;
        TextView mTvInfo;
        TextView mTvLocation;
        ImageView mIvPortrait;
        ImageView mIvSexOri;

        public ViewHolder(View itemView) {
            super(itemView);
            mTvUserName = itemView.findViewById(R.id.tv_name);
            mTvInfo = itemView.findViewById(R.id.tv_info);
            mTvLocation = itemView.findViewById(R.id.tv_location);
            mIvPortrait = itemView.findViewById(R.id.iv_portrait);
            mIvSexOri = itemView.findViewById(R.id.iv_sex_ori);
        }
    }

    /**
     * Each callback gets the touched row view and its position at that moment.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }
}
