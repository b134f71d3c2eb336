/*
 * Shows a paged follow or fan list in a RecyclerView, with the list kind supplied by the subclass
 * through getQueryType. onResume always reloads page 1, and scrolling to the bottom asks for
 * pageIndex + 1 while hasMore is set. loadData clears hasMore before each request so scrolling
 * cannot start another page while one is pending, and the Retrofit callback sets pageIndex and
 * hasMore again after a usable answer. Page 1 replaces the adapter's data; later pages are
 * appended to it.
 */
package com.norvomex.app.quannei.fragments.moments;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norvomex.app.quannei.R;
import com.norvomex.app.quannei.activities.BaseActivity;
import com.norvomex.app.quannei.activities.OtherUserInfoActivity;
import com.norvomex.app.quannei.adpter.FollowFansAdapter;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.domain.FollowListResult;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Title: BaseFollowFragment
 * Description: 关注、粉丝列表；子类给出 followList 的 queryType（1关注，2粉丝）
 */
public abstract class BaseFollowFragment extends Fragment {

    private FollowFansAdapter mAdapter;
    /**
     * Last page that was loaded; it starts at 1 and only changes in onResponse.
     */
    private int pageIndex = 1;
    /**
     * True only after a non-empty page arrived; an empty page, a failed request or an unusable
     * answer leaves it false, which stops further paging until the next onResume.
     */
    private boolean hasMore;

    protected abstract int getQueryType();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = (RecyclerView) inflater.inflate(R.layout.fragment_follow, container, false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new FollowFansAdapter(new ArrayList<FollowListResult.ResultListBean>());
        mAdapter.setOnItemClickListener(new FollowFansAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), OtherUserInfoActivity.class);
                // The "" + concatenation turns the clicked user's id into a String extra under
                // "targetId", whatever type getUserId returns.
                intent.putExtra("targetId", "" + mAdapter.getData().get(position).getUserId());
                startActivity(intent);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        });
        recyclerView.setAdapter(mAdapter);
        //滑到底部加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                // canScrollVertically(1) is false once the list cannot move further down; this
                // runs on every scroll step, so the hasMore guard keeps it from sending repeated
                // requests.
                if (hasMore && !rv.canScrollVertically(1)) {
                    loadData(pageIndex + 1);
                }
            }
        });
        return recyclerView;
    }

    /**
     * 每次回到页面都从第一页重新加载，以显示在别处关注或取消关注的变化
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reloads from page 1 every time the fragment resumes; the answer replaces the whole list
        // and resets pageIndex to 1.
        loadData(1);
    }

    private void loadData(final int page) {
        // Cleared first so scrolling cannot queue another page while this request is in flight; if
        // the request fails it stays false.
        hasMore = false;
        BaseActivity.createApi(CONS.BASE_URL).followList(CONS.CURRENT_USER_ID, page, getQueryType())
                .enqueue(new Callback<FollowListResult>() {
                    @Override
                    public void onResponse(Call<FollowListResult> call, Response<FollowListResult> response) {
                        // Ignores unsuccessful answers, answers without a result list, and answers
                        // that arrive while mAdapter has not been created.
                        if (!response.isSuccessful() || response.body().getResultList() == null || mAdapter == null) {
                            return;
                        }
                        // Recorded only after a usable answer, so the next bottom scroll asks for
                        // the page after the one actually shown.
                        pageIndex = page;
                        if (page == 1) {
                            mAdapter.updateData(response.body().getResultList());
                        } else {
                            // Later pages are appended to the adapter's own list and the whole
                            // list is redrawn.
                            mAdapter.getData().addAll(response.body().getResultList());
                            mAdapter.notifyDataSetChanged();
                        }
                        // An empty page ends paging; e.g. page 3 arriving with no rows leaves
                        // pageIndex at 3 and hasMore false.
                        hasMore = !response.body().getResultList().isEmpty();
                    }

                    @Override
                    public void onFailure(Call<FollowListResult> call, Throwable t) {
                    }
                });
    }
}
