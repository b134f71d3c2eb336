/*
 * Drives EditLabelActivity under Robolectric against the stub server. Each test opens the screen
 * with two extras: iconRelation, a comma-separated list of preset indexes, and iconUserEdit, a
 * comma-separated list of custom label texts. The tests then click check boxes, chips and dialog
 * buttons and read the chip texts back from the flow layout. open waits until the server's label
 * texts are on screen, and click idles the main looper, so dialogs and toasts exist before the
 * next step. Commits are checked by reading user 1 back from the server through the app's own API.
 */
package com.norvomex.app.quannei;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.norvomex.app.quannei.activities.BaseActivity;
import com.norvomex.app.quannei.activities.EditLabelActivity;
import com.norvomex.app.quannei.constant.CONS;
import com.norvomex.app.quannei.domain.UserInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class EditLabelActivityTest extends ServerTestBase {

    /**
     * Passes both extras as given, null included. It then blocks until tv_label1 shows the first
     * preset text, which comes from the server, so no step runs against labels that have not
     * loaded.
     */
    private EditLabelActivity open(String rel, String own) {
        Intent i = new Intent().putExtra("iconRelation", rel).putExtra("iconUserEdit", own);
        EditLabelActivity a = Robolectric.buildActivity(EditLabelActivity.class, i).setup().get();
        TextView first = a.findViewById(R.id.tv_label1);
        await(() -> "本科及以上学历".contentEquals(first.getText()));
        return a;
    }

    /**
     * Returns the chip texts in flow-layout order. Every child is cast to TextView, so a child
     * that is not a TextView would throw ClassCastException.
     */
    private static List<String> chips(EditLabelActivity a) {
        ViewGroup flow = a.findViewById(R.id.flow_layout);
        List<String> l = new ArrayList<>();
        for (int i = 0; i < flow.getChildCount(); i++) {
            l.add(((TextView) flow.getChildAt(i)).getText().toString());
        }
        return l;
    }

    /**
     * n is 1-based and is resolved by the id name cb_labelN. Preset index i from iconRelation
     * ticks box i+1, so "1,3," ticks boxes 2 and 4.
     */
    private static CheckBox box(EditLabelActivity a, int n) {
        return a.findViewById(a.getResources().getIdentifier("cb_label" + n, "id", a.getPackageName()));
    }

    /**
     * Idling the main looper after the click lets posted work, such as a dialog or a toast, happen
     * before the caller's next assertion.
     */
    private static void click(View v) {
        v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void confirm() {
        click(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /**
     * Finds the add control by its visible text and opens the input dialog. It types into the
     * dialog's view, which must be an EditText or the cast fails, then presses the positive
     * button.
     */
    private static void addCustom(EditLabelActivity a, String text) {
        ArrayList<View> add = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(add, "添加自定义标签", View.FIND_VIEWS_WITH_TEXT);
        click(add.get(0));
        ((EditText) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView()).setText(text);
        confirm();
    }

    /**
     * Reads user 1 back synchronously from the stub server, so the asserts see exactly what the
     * commit stored.
     */
    private static UserInfo.UserBean stored() throws Exception {
        return BaseActivity.createApi(CONS.BASE_URL).loadUserInfo(1).execute().body().getUser();
    }

    /** The job: extras shown and checked, chip deleted, preset and custom added, commit stored. */
    @Test
    public void editsLabelsAndCommits() throws Exception {
        // The extras tick boxes 2 and 4 and add one custom chip, 爱猫.
        EditLabelActivity a = open("1,3,", "爱猫,");
        assertEquals(Arrays.asList("工作稳定", "身高不低于175cm", "爱猫"), chips(a));
        assertTrue(box(a, 2).isChecked() && box(a, 4).isChecked() && !box(a, 1).isChecked());
        // Tapping a chip asks for confirmation; once confirmed, the chip goes and its preset box
        // unticks.
        click(((ViewGroup) a.findViewById(R.id.flow_layout)).getChildAt(0));
        confirm();
        assertFalse(box(a, 2).isChecked());
        click(box(a, 6));
        addCustom(a, "旅行");
        // Presets come first in index order and custom labels follow in input order, which is why
        // the new preset 身体健康 sits before 爱猫.
        assertEquals(Arrays.asList("身高不低于175cm", "身体健康", "爱猫", "旅行"), chips(a));
        click(a.findViewById(R.id.btn_confirm));
        await(a::isFinishing);
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        // Boxes 4 and 6 are stored as indexes 3 and 5, each followed by a comma; custom labels are
        // stored the same way.
        assertEquals("3,5,", stored().getIconRelation());
        assertEquals("爱猫,旅行,", stored().getIconUserEdit());
    }

    /** At most 4 presets, counted without the custom labels; unchecking always works. */
    @Test
    public void refusesFifthPreset() {
        // Two presets and two custom labels start ticked, giving 4 chips; boxes 3 and 4 then raise
        // the presets to 4 and the chips to 6.
        EditLabelActivity a = open("0,1", "甲,乙");
        click(box(a, 3));
        click(box(a, 4));
        assertEquals(6, chips(a).size());
        // A fifth preset is refused with a toast and its box stays unticked. The two custom chips
        // never count toward the limit of 4.
        click(box(a, 5));
        assertEquals("最多选择4个", ShadowToast.getTextOfLatestToast());
        assertFalse(box(a, 5).isChecked());
        assertEquals(6, chips(a).size());
        // Deleting a custom chip and unticking box 1 brings the presets down to 3, after which box
        // 5 is accepted.
        click(((ViewGroup) a.findViewById(R.id.flow_layout)).getChildAt(chips(a).indexOf("甲")));
        confirm();
        assertTrue(chips(a).contains("乙"));
        click(box(a, 1));
        assertFalse(chips(a).contains("本科及以上学历"));
        click(box(a, 5));
        assertTrue(box(a, 5).isChecked() && chips(a).contains("身高不低于155cm"));
    }

    /** Custom labels: repeats refused, input cut to 10 chars, a third refused. */
    @Test
    public void limitsCustomLabels() {
        EditLabelActivity a = open("", "");
        // Input of 12 characters is cut to its first 10, and adding those same 10 again is refused
        // as a repeat.
        addCustom(a, "一二三四五六七八九十多余");
        addCustom(a, "一二三四五六七八九十");
        assertEquals("已经存在当前标签", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("一二三四五六七八九十"), chips(a));
        click(box(a, 2));
        // Padded text of a preset that is already ticked adds no chip, so the count stays at one
        // preset plus one custom label.
        addCustom(a, " 工作稳定 ");
        assertEquals(2, chips(a).size());
        addCustom(a, "乙");
        assertEquals(Arrays.asList("工作稳定", "一二三四五六七八九十", "乙"), chips(a));
        // Kept so the test can show that the third add opens no new dialog and only shows the
        // limit toast.
        AlertDialog last = ShadowAlertDialog.getLatestAlertDialog();
        ArrayList<View> add = new ArrayList<>();
        a.getWindow().getDecorView().findViewsWithText(add, "添加自定义标签", View.FIND_VIEWS_WITH_TEXT);
        click(add.get(0));
        assertEquals("自定义标签最多添加2个", ShadowToast.getTextOfLatestToast());
        assertSame(last, ShadowAlertDialog.getLatestAlertDialog());
    }

    /** A stored -1 is skipped, a refused save keeps the screen, a failed load keeps the selections. */
    @Test
    public void survivesBadRelationAndServerFailures() {
        // -1 gives no chip, while 1 still shows 工作稳定.
        EditLabelActivity a = open("-1,1,", "");
        assertEquals(Arrays.asList("工作稳定"), chips(a));
        // Saving as user 99 fails: the screen shows 操作失败 and stays open.
        CONS.CURRENT_USER_ID = 99;
        click(a.findViewById(R.id.btn_confirm));
        await(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        // With the server stopped, the label texts never load, so the chip shows the screen's own
        // text for index 1 rather than the server's. Box 2 still follows the extra.
        server.stop();
        Intent i = new Intent().putExtra("iconRelation", "1,").putExtra("iconUserEdit", "甲,");
        EditLabelActivity b = Robolectric.buildActivity(EditLabelActivity.class, i).setup().get();
        await(() -> chips(b).size() == 2);
        assertEquals(Arrays.asList("工作稳定，无经济压力", "甲"), chips(b));
        assertTrue(box(b, 2).isChecked());
    }

    /** Committing nothing clears both strings on the server. */
    @Test
    public void commitsEmptySelection() throws Exception {
        // Null extras act as empty: no chips, and committing stores an empty string in both
        // fields.
        EditLabelActivity a = open(null, null);
        assertTrue(chips(a).isEmpty());
        click(a.findViewById(R.id.btn_confirm));
        await(a::isFinishing);
        assertEquals("", stored().getIconRelation());
        assertEquals("", stored().getIconUserEdit());
    }
}
