/*
 * Opens OtherUserInfoActivity for stub-server users and checks the profile text fields, the sex
 * tag, the orientation icon, labels, the photo banner, the follow toggle and the chat launch.
 * Follow state is checked twice: on the button text, and by reloading the profile from the server.
 * The chat is checked through RongIM's recorded last target and its user cache. Server edits made
 * with editIcon and editUserinfo between opens show how stored values map to icons and labels.
 */
package com.norvomex.app.quannei;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norvomex.app.quannei.activities.BaseActivity;
import com.norvomex.app.quannei.activities.OtherUserInfoActivity;
import com.norvomex.app.quannei.activities.PhotoViewActivity;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.domain.UserInfo;
import com.norvomex.app.quannei.net.ServiceApi;
import com.norvomex.app.quannei.utils.SharedPreUtils;
import com.norvomex.app.quannei.utils.UIUtils;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class OtherUserInfoActivityTest extends ServerTestBase {

    /**
     * Also passes a distance extra of 12. It waits until the label flow has children, which
     * happens once the profile answer is shown.
     */
    private OtherUserInfoActivity open(int id) {
        Intent i = new Intent().putExtra("targetId", "" + id).putExtra("distance", "12");
        OtherUserInfoActivity a = Robolectric.buildActivity(OtherUserInfoActivity.class, i).setup().get();
        ViewGroup flow = a.findViewById(R.id.flow_layout);
        await(() -> flow.getChildCount() > 0);
        return a;
    }

    private static String text(OtherUserInfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static List<String> labels(OtherUserInfoActivity a) {
        ViewGroup flow = a.findViewById(R.id.flow_layout);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            l.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return l;
    }

    private static int icon(OtherUserInfoActivity a) {
        return shadowOf(((ImageView) a.findViewById(R.id.iv_sex_ori)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Checks the age text, the left drawable, and that the GradientDrawable background uses
     * UIUtils' value for the given color resource.
     */
    private static void tag(OtherUserInfoActivity a, String age, int res, int color) {
        TextView t = a.findViewById(R.id.tv_sex_age);
        assertEquals(age, t.getText().toString());
        assertEquals(res, shadowOf(t.getCompoundDrawables()[0]).getCreatedFromResId());
        assertEquals(UIUtils.getColor(color), ((GradientDrawable) t.getBackground()).getColor().getDefaultColor());
    }

    /**
     * Fetches the profile from the server with the same arguments every time, so isFollow shows
     * what the follow button stored.
     */
    private static UserInfo server(int id) throws Exception {
        return BaseActivity.createApi(CONS.BASE_URL).loadUserInfo(id, 1).execute().body();
    }

    /**
     * Waits until the follow button reads after. For a button that does not change it, such as
     * chat, the wait ends at once.
     */
    private static void click(OtherUserInfoActivity a, int id, String after) {
        a.findViewById(id).performClick();
        await(() -> text(a, R.id.btn_follow).equals(after));
    }

    @Test
    public void showsUserTwoOpensPhotosFollowsAndChats() throws Exception {
        // Stores the viewer's location so a distance can be worked out. Without it, as in the next
        // test, the field reads --km, and the distance extra of 12 is never what gets shown.
        RuntimeEnvironment.getApplication().getSharedPreferences(SharedPreUtils.NAME, 0).edit()
                .putString("latitude", "22.5495").putString("longitude", "114.0610").commit();
        // Chat is launched through RongIM, so it is initialised first.
        RongIM.init(null, null);
        OtherUserInfoActivity a = open(2);
        assertEquals(Arrays.asList("小红", "有猫万事足", "广东 深圳 25岁  163cm  48kg", "广东 深圳", "四川 成都", "双鱼座",
                "单身", "其他", "1.00km", "关注"), Arrays.asList(text(a, R.id.tv_name), text(a, R.id.tv_sign),
                text(a, R.id.tv_introduce), text(a, R.id.tv_city), text(a, R.id.tv_provice_home),
                text(a, R.id.tv_starSign), text(a, R.id.tv_relationship), text(a, R.id.tv_sex_ori),
                text(a, R.id.tv_distance), text(a, R.id.btn_follow)));
        tag(a, "25", R.mipmap.ic_female, R.color.female);
        assertEquals(R.mipmap.sexori_6_m, icon(a));
        assertEquals(Arrays.asList("工作稳定", "身高不低于175cm", "爱猫"), labels(a));

        UserInfo u = server(2);
        // The ViewPager is the banner's first child. Item 2 opens photo index 1 of zhaopianqiang,
        // as the assertion below shows.
        ViewPager vp = (ViewPager) ((ViewGroup) a.findViewById(R.id.banner)).getChildAt(0);
        vp.setCurrentItem(2, false);
        shadowOf(Looper.getMainLooper()).idle();
        // Clicks only the page whose left edge equals the scroll position, which is the page on
        // screen.
        for (int i = 0; i < vp.getChildCount(); i++) {
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) {
                vp.getChildAt(i).performClick();
            }
        }
        Intent photo = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals(u.getZhaopianqiang().get(1).getPath(), photo.getStringExtra("url"));

        // The first click follows, and the second click unfollows; each is confirmed on the
        // server.
        click(a, R.id.btn_follow, "已关注");
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertEquals(true, server(2).isFollow());
        click(a, R.id.btn_follow, "关注");
        assertEquals(false, server(2).isFollow());

        // Chat does not change the follow state; it records user 2 and caches name and portrait
        // URL under "2".
        click(a, R.id.btn_chat, "关注");
        RongIM im = RongIM.getInstance();
        assertEquals("2", im.getLastChatTargetId());
        assertEquals("小红", im.getUserInfoCache("2").getName());
        assertEquals(u.getUser().getPortraitUrl(), im.getUserInfoCache("2").getPortraitUri().toString());
    }

    @Test
    public void iconSexTagDistanceAndLabelRules() throws Exception {
        ServiceApi api = BaseActivity.createApi(CONS.BASE_URL);
        // Sets user 3's stored indexes and custom labels directly. -1, 16 and 99 give no label,
        // and the rest show in stored order, so 15 comes before 0.
        api.editIcon("3", "15,-1,0,16,99,", "x,y").execute();
        OtherUserInfoActivity a = open(3);
        assertEquals(R.mipmap.sexori_4, icon(a));
        tag(a, "30", R.mipmap.ic_male, R.color.male);
        assertEquals("--km", text(a, R.id.tv_distance));
        // An empty sign shows this placeholder text.
        assertEquals("主人太懒，什么都没留下", text(a, R.id.tv_sign));
        assertEquals(Arrays.asList("婚后不同居", "本科及以上学历", "x", "y"), labels(a));

        assertEquals(R.mipmap.sexori_3, icon(open(1)));
        Map<String, String> m = new TreeMap<>();
        m.put("userId", "3");
        m.put("sexOrientation", "6");
        // Changes user 3's orientation to 6; as a male user, the icon becomes sexori_6_f.
        api.editUserinfo(m).execute();
        assertEquals(R.mipmap.sexori_6_f, icon(open(3)));
        m.put("sexOrientation", "5");
        m.put("gender", "2");
        api.editUserinfo(m).execute();
        a = open(3);
        // Orientation 5 with gender 2 gives sexori_2, the text 双性 and a female tag.
        assertEquals(R.mipmap.sexori_2, icon(a));
        assertEquals("双性", text(a, R.id.tv_sex_ori));
        tag(a, "30", R.mipmap.ic_female, R.color.female);
    }

    /** A missing profile says so and its chat still opens; a later profile leaves chat and follow alone. */
    @Test
    public void missingProfileAndSecondProfile() throws Exception {
        RongIM.init(null, null);
        // User 99 is not on the server, so loading fails with a toast.
        OtherUserInfoActivity none = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent().putExtra("targetId", "99")).setup().get();
        await(() -> "加载失败".equals(ShadowToast.getTextOfLatestToast()));
        // Chat still opens with the id taken from the extra.
        none.findViewById(R.id.btn_chat).performClick();
        assertEquals("99", RongIM.getInstance().getLastChatTargetId());

        OtherUserInfoActivity a = open(2);
        // Opening b after a must not move a's follow or chat to user 3.
        OtherUserInfoActivity b = Robolectric.buildActivity(OtherUserInfoActivity.class,
                new Intent().putExtra("targetId", "3")).setup().get();
        await(() -> text(b, R.id.tv_name).equals("阿杰"));
        click(a, R.id.btn_follow, "已关注");
        assertEquals(true, server(2).isFollow());
        click(a, R.id.btn_chat, "已关注");
        assertEquals("2", RongIM.getInstance().getLastChatTargetId());
    }
}
