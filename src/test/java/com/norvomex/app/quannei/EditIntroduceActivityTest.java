/*
 * Drives EditIntroduceActivity through its form rows, dialogs, picture picking and submit against
 * the server at CONS.BASE_URL, then checks both the screen and what the server stores. Helpers
 * hide the Robolectric plumbing: click and tap drain the main looper, edit runs EditInfoActivity
 * in between and feeds its result back, and pick writes a real JPEG and returns it as the image
 * picker's answer. Submits and uploads finish asynchronously, so tests wait with await on screen
 * state before comparing with server(id). The tests change server data: user 1's profile and user
 * 2's picture wall.
 */
package com.norvomex.app.quannei;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.*;

import com.lzy.imagepicker.bean.ImageItem;
import com.norvomex.app.quannei.activities.*;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.domain.*;

import java.io.*;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.*;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditIntroduceActivityTest extends ServerTestBase {

    /**
     * The activity under test; open replaces it, so the helpers always act on the latest one.
     */
    private EditIntroduceActivity a;

    private void open(boolean edit) {
        a = Robolectric.buildActivity(EditIntroduceActivity.class, new Intent().putExtra("isEditInfo", edit)).setup().get();
        // The nickname view fills only once the user's data has loaded, so waiting on it means the
        // form is ready.
        await(() -> ((TextView) a.findViewById(R.id.tv_nickname)).length() > 0);
    }

    /**
     * Joins the ten display rows in this order, each followed by "|", e.g. "小明|男|...|".
     */
    private String form() {
        String s = "";
        for (int id : new int[]{R.id.tv_nickname, R.id.tv_sex, R.id.tv_sex_ori, R.id.tv_relationship,
                R.id.tv_birthday, R.id.tv_province, R.id.tv_provinceHome, R.id.tv_height, R.id.tv_weight, R.id.tv_sign}) {
            s += ((TextView) a.findViewById(id)).getText() + "|";
        }
        return s;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void click(int id) {
        a.findViewById(id).performClick();
        idle();
    }

    /**
     * Opens the row's list dialog and clicks the item at that 0-based index.
     */
    private void choose(int row, int item) {
        click(row);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    }

    /**
     * Finds the first view in the latest dialog whose text contains the given text; list rows are
     * clicked through their ListView's item click, other views with performClick.
     */
    private static void tap(String text) {
        ArrayList<View> v = new ArrayList<>();
        ShadowDialog.getLatestDialog().getWindow().getDecorView().findViewsWithText(v, text, View.FIND_VIEWS_WITH_TEXT);
        View t = v.get(0);
        if (t.getParent() instanceof ListView) {
            ListView l = (ListView) t.getParent();
            l.performItemClick(t, l.getPositionForView(t), 0);
        } else {
            t.performClick();
        }
        idle();
    }

    /** Edits the row in EditInfoActivity; returns the value it offered. */
    private String edit(int row, String value) {
        click(row);
        // The row starts EditInfoActivity for result; its Intent is used both to build that
        // activity and to match the result.
        Intent s = shadowOf(a).getNextStartedActivityForResult().intent;
        EditInfoActivity e = Robolectric.buildActivity(EditInfoActivity.class, s).setup().get();
        EditText et = e.findViewById(R.id.et_content);
        String old = et.getText().toString();
        et.setText(value);
        e.findViewById(R.id.btn_confirm).performClick();
        // Passes the result back by hand, since the two activities are built separately.
        shadowOf(a).receiveResult(s, shadowOf(e).getResultCode(), shadowOf(e).getResultIntent());
        return old;
    }

    /**
     * Writes a 300 × 200 JPEG of one colour to the cache dir, named after the colour, and answers
     * the last picker request with it.
     */
    private void pick(int color) throws Exception {
        File f = new File(a.getCacheDir(), color + ".jpg");
        Bitmap b = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(color);
        try (FileOutputStream o = new FileOutputStream(f)) {
            b.compress(Bitmap.CompressFormat.JPEG, 90, o);
        }
        ArrayList<ImageItem> l = new ArrayList<>();
        l.add(new ImageItem(f.getName(), f.getPath()));
        Intent s = shadowOf(a).getNextStartedActivityForResult().intent;
        // Result code 1004 with the items under "extra_result_items" is what the activity takes as
        // the picker's answer; the picker request must already have been started.
        shadowOf(a).receiveResult(s, 1004, new Intent().putExtra("extra_result_items", l));
    }

    /**
     * Reads a user's stored profile straight from the server, bypassing the screen.
     */
    private static UserInfo server(int id) throws Exception {
        return BaseActivity.createApi(CONS.BASE_URL).loadUserInfo(id).execute().body();
    }

    /**
     * Slots with id "-1" are empty; the others hold a stored picture.
     */
    private PicsWallBean slot(int pos) {
        return (PicsWallBean) ((GridView) a.findViewById(R.id.gridView)).getAdapter().getItem(pos);
    }

    /**
     * Taps wall slot pos, then the named entry in the dialog it opens.
     */
    private void wall(int pos, String item) {
        ((GridView) a.findViewById(R.id.gridView)).performItemClick(null, pos, pos);
        idle();
        tap(item);
    }

    private void pickInto(int pos, int color) throws Exception {
        String old = slot(pos).getId();
        wall(pos, "从相册选择");
        pick(color);
        // Done once the slot's id is neither "-1" nor the old id, i.e. the upload got a new id
        // back.
        await(() -> !slot(pos).getId().matches("-1|" + old));
    }

    /**
     * Ids of user 2's wall pictures on the server, each followed by a comma, in the same form as
     * slots(n).
     */
    private String serverWall() throws Exception {
        String s = "";
        for (UserInfo.ZhaopianqiangBean p : server(2).getZhaopianqiang()) {
            s += p.getId() + ",";
        }
        return s;
    }

    private String slots(int n) {
        String s = "";
        for (int i = 0; i < n; i++) {
            s += slot(i).getId() + ",";
        }
        return s;
    }

    /** The job: rows edit fields, submit uploads and saves, reload shows it; then edit-info mode and token path. */
    @Test
    public void editsEveryRowSubmitsAndReloads() throws Exception {
        open(false);
        // The values user 1 starts with on the server.
        assertEquals("小明|男|gay|单身|1998-10-8|广东-深圳|湖南-长沙|175|65|喜欢旅行和摄影|", form());
        // Items 1, 3 and 4 become 女, les and 有同性伴侣, as the saved string below shows.
        choose(R.id.rl_sex, 1);
        choose(R.id.rl_sexori, 3);
        choose(R.id.rl_relationship, 4);
        click(R.id.rl_birthday);
        DatePickerDialog d = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months count from 0, so 0 means January, shown as 2000-1-2.
        d.updateDate(2000, 0, 2);
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the province dialog at once keeps its first entries, 北京市-北京市-东城区.
        click(R.id.rl_provice);
        tap("确定");
        click(R.id.rl_provice_home);
        // Picks 上海市 and confirms; the lower levels keep their first entries.
        tap("上海市");
        tap("确定");
        assertEquals("小明", edit(R.id.rl_nickname, "阿明"));
        assertEquals("175", edit(R.id.rl_height, "180"));
        assertEquals("65", edit(R.id.rl_weight, "60"));
        assertEquals("喜欢旅行和摄影", edit(R.id.rl_sign, "爱跑步"));
        String saved = "阿明|女|les|有同性伴侣|2000-1-2|北京市-北京市-东城区|上海市-上海市-黄浦区|180|60|爱跑步|";
        assertEquals(saved, form());
        click(R.id.btn_submit);
        // Without a portrait, submit is refused before any other check.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        click(R.id.rl_portrait);
        pick(0xFF3366CC);
        click(R.id.btn_submit);
        await(a::isFinishing);
        // A successful submit leaves a non-empty token in CONS.
        assertFalse(CONS.token.isEmpty());
        UserInfo.UserBean u = server(1).getUser();
        // The server stores codes, not texts: 女 is 2, les is 4, 有同性伴侣 is 5.
        assertEquals("2 4 5", u.getGender() + " " + u.getSexOrientation() + " " + u.getRelationship());
        String url = u.getPortraitUrl();
        // The uploaded portrait is served under the same base URL.
        assertTrue(url.startsWith(CONS.BASE_URL));
        // Edit-info mode loads the same saved values back from the server.
        open(true);
        assertEquals(saved, form());
        // In this mode the first back press only shows a toast and keeps the activity open.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出应用", ShadowToast.getTextOfLatestToast());
        assertFalse(a.isFinishing());
        // Only the sex changes; the portrait already stored is enough for this submit, so no new
        // pick is made.
        choose(R.id.rl_sex, 0);
        click(R.id.btn_submit);
        await(a::isFinishing);
        // Submitting in edit-info mode starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals(1, server(1).getUser().getGender());
        // Submitting without a new picture keeps the stored portrait URL.
        assertEquals(url, server(1).getUser().getPortraitUrl());
    }

    /** Submit checks run in order; code 0 shows blank. */
    @Test
    public void submitChecksRunInOrder() throws Exception {
        Map<String, String> m = new HashMap<>();
        // Clears these four fields for user 1 on the server, so the form opens with only the
        // nickname filled.
        for (String k : new String[]{"gender", "sexOrientation", "relationship", "birthDay"}) {
            m.put(k, "");
        }
        m.put("userId", "1");
        BaseActivity.createApi(CONS.BASE_URL).editUserinfo(m).execute();
        open(false);
        // The first 7 characters are the nickname plus four empty rows: sex, orientation,
        // relationship, birthday.
        assertEquals("小明|||||", form().substring(0, 7));
        edit(R.id.rl_nickname, "");
        click(R.id.btn_submit);
        // Even with four blank fields, the portrait check comes first.
        assertEquals("请选择头像", ShadowToast.getTextOfLatestToast());
        click(R.id.rl_portrait);
        pick(0xFF884422);
        String[] says = {"昵称不能为空", "性别不能为空", "性取向不能为空", "生日不能为空"};
        // Each submit shows the next failing check's toast, then that field is filled so the next
        // check is reached; the birthday check is left failing.
        for (int i = 0; i < says.length; i++) {
            click(R.id.btn_submit);
            assertEquals(says[i], ShadowToast.getTextOfLatestToast());
            if (i == 0) {
                edit(R.id.rl_nickname, "阿明");
            } else if (i < 3) {
                choose(i == 1 ? R.id.rl_sex : R.id.rl_sexori, 0);
            }
        }
        // No submit got through, so the server still has the old nickname despite the edit on
        // screen.
        assertEquals("小明", server(1).getUser().getNickname());
    }

    /** Wall: a slot is replaced, an empty one filled, a second pick replaces, delete empties its slot. */
    @Test
    public void wallTakesReplacesAndDeletesPictures() throws Exception {
        // User 2 owns the picture wall used here; the id must be set before open.
        CONS.CURRENT_USER_ID = 2;
        open(false);
        // Wall pictures load separately from the form, so the test waits until slot 1 holds a URL.
        await(() -> slot(1).getPath().startsWith("http"));
        // User 2 starts with two pictures, in slots 0 and 1.
        assertEquals(serverWall(), slots(2));
        // Slot 0 is replaced and empty slot 2 filled; the server must then hold exactly the three
        // slot ids, in order.
        pickInto(0, 0xFF00AA00);
        pickInto(2, 0xFFAA0000);
        assertEquals(slots(3), serverWall());
        // Picking into a filled slot again replaces its picture rather than adding one.
        pickInto(2, 0xFF0000AA);
        assertEquals(slots(3), serverWall());
        // Deleting slot 1 empties it on screen and removes it from the server list, leaving slots
        // 0 and 2.
        wall(1, "删除");
        await(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("-1", slot(1).getId());
        assertEquals(slot(0).getId() + "," + slot(2).getId() + ",", serverWall());
    }
}
