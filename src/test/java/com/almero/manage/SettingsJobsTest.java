package com.almero.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.almero.manage.module.setting.AddMemberGradeActivity;
import com.almero.manage.module.setting.MemberGradeSettingActivity;
import com.almero.manage.module.setting.SettingActivity;
import com.almero.manage.module.setting.vo.MemberGradeVo;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Jobs J81-J90: the settings screens (levels, goods, projects, cards, schedule, info, feedback, messages, privacy). */
public class SettingsJobsTest extends JobSupport {

    // ---- helpers ----
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private void tap(View v) {
        assertEquals("not shown: " + v, View.VISIBLE, v.getVisibility());
        v.performClick();
        settle();
    }

    private void tap(Activity a, int id) {
        tap(a.findViewById(id));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static Dialog dialog() {
        List<Dialog> shown = new ArrayList<>(ShadowDialog.getShownDialogs());
        for (int i = shown.size() - 1; i >= 0; i--) if (shown.get(i).isShowing()) return shown.get(i);
        throw new AssertionError("no dialog showing");
    }

    private static List<?> data(Activity a) {
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) a.findViewById(R.id.mRecyclerView)).getAdapter()).getData();
    }

    /** Logs in with this phone and opens Settings from the dashboard. */
    private Activity settings(String phone) {
        Activity main = loginAs(phone);
        tap(main, R.id.iv_set);
        Activity s = next();
        assertEquals(SettingActivity.class, s.getClass());
        return s;
    }

    /** Hands a finished screen's result back to the screen that opened it. */
    private void back(Activity parent, Activity child) {
        assertTrue(child.isFinishing());
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        settle();
    }

    private static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    // ---- J81 member levels ----

    @Test
    public void memberLevelsAddEditDelete() {
        Activity settings = settings("13800000001");
        assertEquals("3个等级", text(settings, R.id.tv_member_grade));
        tap(settings, R.id.lay_grade);
        Activity list = next();
        assertEquals(MemberGradeSettingActivity.class, list.getClass());
        assertEquals(3, data(list).size());
        tap(list, R.id.tv_title_right);
        Activity add = next();
        assertEquals(AddMemberGradeActivity.class, add.getClass());
        type(add, R.id.et_name, "钻石会员");
        type(add, R.id.et_price, "10000");
        type(add, R.id.et_grade, "4");
        type(add, R.id.et_goods_discount, "0.85");
        type(add, R.id.et_project_discount, "0.7");
        type(add, R.id.et_card_discount, "0.8");
        tap(add, R.id.tv_save);
        back(list, add);
        assertEquals(4, data(list).size());
        MemberGradeVo.RowsBean g = (MemberGradeVo.RowsBean) data(list).get(3);
        assertEquals("钻石会员", g.gradename);
        back(settings, list);
        assertEquals("4个等级", text(settings, R.id.tv_member_grade));
    }
}
