/*
 * Checks the follow and fan lists on MainActivity, their reload after follow changes, and the two
 * RecyclerView adapters for nearby and searched users. Server-backed tests poll row text through
 * await. The adapter tests feed Gson-built beans into a bare RecyclerView hosted by a plain
 * Activity. rows() forces measure and layout, so rows are bound without waiting for a frame. Log
 * records every click kind and position in one string, so a single assert checks both order and
 * kind.
 */
package com.norvomex.app.quannei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.*;

import com.google.gson.Gson;
import com.norvomex.app.quannei.activities.*;
import com.norvomex.app.quannei.adpter.*;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.domain.*;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class FollowListsTest extends ServerTestBase {

    /**
     * Serves as the listener for both adapters, since their callbacks share one shape. It appends
     * "c" or "l" plus the position, so a click on row 1 followed by a long click on row 0 gives
     * "c1l0".
     */
    static class Log implements MyAdapter.OnItemClickListener, SearchUserAdapter.OnItemClickListener {
        String s = "";
        public void onItemClick(View v, int p) { s += "c" + p; }
        public void onItemLongClick(View v, int p) { s += "l" + p; }
    }

    /**
     * Lays the list out at 480x800, so only rows that fit are created. It joins one text per row
     * with commas; a blank row gives an empty entry, such as ",小红".
     */
    private static String rows(RecyclerView rv, int id) {
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 800);
        String s = "";
        for (int i = 0; i < rv.getChildCount(); i++) {
            s += (i > 0 ? "," : "") + text(rv.getChildAt(i), id);
        }
        return s;
    }

    private static String names(Activity a) {
        return rows(a.findViewById(R.id.recycler_view), R.id.tv_name);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns the resource id the ImageView's drawable was created from, compared against R.mipmap
     * ids.
     */
    private static int icon(View row, int id) {
        return shadowOf(((ImageView) row.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Returns the first row currently laid out.
     */
    private static View row(Activity a) {
        return ((RecyclerView) a.findViewById(R.id.recycler_view)).getChildAt(0);
    }

    /**
     * Removing the item animator means removed or changed rows are not kept as animating children
     * that rows() would count.
     */
    private static RecyclerView show(RecyclerView.Adapter<?> ad) {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(a);
        rv.setLayoutManager(new LinearLayoutManager(a));
        rv.setItemAnimator(null);
        rv.setAdapter(ad);
        a.setContentView(rv);
        return rv;
    }

    /** Follows, then fans, from the server; a row opens its profile. */
    @Test
    public void mainShowsFollowsAndFans() {
        // User 1's follow list loads first; its single row, 阿杰, shows age/height/weight, city and
        // orientation icon.
        MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> names(a).equals("阿杰"));
        View r = row(a);
        assertEquals("30/180/72 广州 " + R.mipmap.sexori_4,
                text(r, R.id.tv_info) + " " + text(r, R.id.tv_location) + " " + icon(r, R.id.iv_sex_ori));
        r.performClick();
        // A row click starts the profile screen with that user's id as a string extra.
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(OtherUserInfoActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("3", i.getStringExtra("targetId"));
        // The fans tab swaps in the fan list.
        a.findViewById(R.id.rb_fans).performClick();
        await(() -> names(a).equals("小红"));
        assertEquals(R.mipmap.sexori_6_m, icon(row(a), R.id.iv_sex_ori));
        ((FollowFansAdapter) ((RecyclerView) a.findViewById(R.id.recycler_view)).getAdapter()).addNewItem();
        assertEquals(",小红", names(a));
    }

    /** Follow on a profile or unfollow via the API: list reloads on resume. */
    @Test
    public void followListReloadsOnResume() throws Exception {
        // The controller is kept so pause and resume can be driven by the test.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> names(c.get()).equals("阿杰"));
        c.pause();
        // Follows user 2 from a separate profile screen while the main screen is paused.
        View o = Robolectric.buildActivity(OtherUserInfoActivity.class, new Intent().putExtra("targetId", "2"))
                .setup().get().getWindow().getDecorView();
        await(() -> text(o, R.id.tv_name).equals("小红"));
        o.findViewById(R.id.btn_follow).performClick();
        await(() -> text(o, R.id.btn_follow).equals("已关注"));
        // Resuming reloads the list, which now holds both users.
        c.resume();
        await(() -> names(c.get()).equals("阿杰,小红"));
        // Unfollows through the API directly; a pause and resume cycle must then reload the list
        // again.
        BaseActivity.createApi(CONS.BASE_URL).followCancel(1, "3").execute();
        c.pause().resume();
        await(() -> names(c.get()).equals("小红"));
    }

    /**
     * Uses lenient JSON, with orientation 6 and age "2" plus the sex, so sex 1 gives age 21 and
     * sex 2 gives age 22.
     */
    private static AroundUsers.UserListBean near(String name, int sex, int dist) {
        return new Gson().fromJson("{nickname:'" + name + "',gender:" + sex + ",sexorientation:6,age:2" + sex
                + ",distance:" + dist + "}", AroundUsers.UserListBean.class);
    }

    /**
     * Returns the resource id of the left compound drawable on the sex and age tag.
     */
    private static int tag(View row) {
        return shadowOf(((TextView) row.findViewById(R.id.tv_sex_age)).getCompoundDrawables()[0])
                .getCreatedFromResId();
    }

    /** Name, km text, sex tag, icon 6 by sex; clicks; row changes. */
    @Test
    public void nearbyAdapter() {
        MyAdapter ad = new MyAdapter(new ArrayList<>(Arrays.asList(near("甲", 1, 12340), near("乙", 2, 350))));
        Log log = new Log();
        ad.setOnItemClickListener(log);
        RecyclerView rv = show(ad);
        // Distance is shown in km to two decimals: 12340 becomes 12.34km and 350 becomes 0.35km.
        assertEquals("甲,乙 12.34km,0.35km 21,22", rows(rv, R.id.tv_username) + " "
                + rows(rv, R.id.tv_distance) + " " + rows(rv, R.id.tv_sex_age));
        View r0 = rv.getChildAt(0), r1 = rv.getChildAt(1);
        // Gender 1 gets ic_male and sexori_6_f, while gender 2 gets ic_female and sexori_6_m, for
        // the same orientation 6.
        assertEquals(Arrays.asList(R.mipmap.ic_male, R.mipmap.ic_female, R.mipmap.sexori_6_f, R.mipmap.sexori_6_m),
                Arrays.asList(tag(r0), tag(r1), icon(r0, R.id.iv_portrait2), icon(r1, R.id.iv_portrait2)));
        r1.performClick();
        r0.performLongClick();
        assertEquals("c1l0", log.s);
        // updateData replaces the whole list, and 0 shows as 0.00km.
        ad.updateData(Arrays.asList(near("丙", 1, 0)));
        assertEquals("丙 0.00km", rows(rv, R.id.tv_username) + " " + rows(rv, R.id.tv_distance));
        ad.addNewItem();
        assertEquals(",丙", rows(rv, R.id.tv_username));
        // deleteItem removes the blank row that addNewItem put first.
        ad.deleteItem();
        assertEquals("丙", rows(rv, R.id.tv_username));
    }

    private static SearchUserResult.UserListBean found(String name, int ori) {
        return new Gson().fromJson("{nickname:'" + name + "',sexorientation:" + ori
                + ",age:30,height:175.5,weight:60}", SearchUserResult.UserListBean.class);
    }

    /** Name, info, icon (unknown code: sexori_2); clicks; row changes. */
    @Test
    public void searchAdapter() {
        SearchUserAdapter ad = new SearchUserAdapter(new ArrayList<>(Arrays.asList(found("甲", 3), found("乙", 5))));
        Log log = new Log();
        ad.setOnItemClickListener(log);
        RecyclerView rv = show(ad);
        // The info column joins age, height and weight with slashes, so 30, 175.5 and 60 give
        // 30/175.5/60.
        assertEquals("甲,乙 30/175.5/60,30/175.5/60", rows(rv, R.id.tv_name) + " " + rows(rv, R.id.tv_info));
        View r0 = rv.getChildAt(0), r1 = rv.getChildAt(1);
        // Orientation 3 maps to sexori_3 and orientation 5 maps to sexori_2.
        assertEquals(R.mipmap.sexori_3 + "," + R.mipmap.sexori_2, icon(r0, R.id.iv_sex_ori) + "," + icon(r1, R.id.iv_sex_ori));
        r0.performClick();
        r1.performLongClick();
        assertEquals("c0l1", log.s);
        // The update, add and delete calls cancel out, leaving only the new item.
        ad.updateData(Arrays.asList(found("丙", 2)));
        ad.addNewItem();
        ad.deleteItem();
        assertEquals("丙", rows(rv, R.id.tv_name));
    }
}
