package com.almero.manage;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.almero.manage.module.basic.adapter.MenuAdapter;
import butterknife.internal.DebouncingOnClickListener;

import org.junit.Before;
import org.junit.Test;

import java.lang.reflect.Field;

public class ReportJobsTest extends JobSupport {
    @Before
    public void openClicks() throws ReflectiveOperationException {
        Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.setBoolean(null, true);
    }

    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        rv.layout(0, 0, 1080, rv.getMeasuredHeight());
        RecyclerView.ViewHolder h = rv.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, h);
        return h.itemView;
    }

    private void tap(View v) {
        v.performClick();
        settle();
    }

    private Activity menu(Activity main, int code) {
        RecyclerView rv = main.findViewById(R.id.mRecyclerView);
        MenuAdapter a = (MenuAdapter) rv.getAdapter();
        for (int i = 0; i < a.getData().size(); i++) {
            if (a.getItem(i).postion == code) {
                tap(row(rv, i));
                return next();
            }
        }
        throw new AssertionError("no menu " + code);
    }

    static void dump(View v, String ind) {
        String s = ind + v.getClass().getSimpleName() + (v.getId() > 0 ? " #" + v.getResources().getResourceEntryName(v.getId()) : "") + (v.isShown() ? "" : " (hidden)");
        if (v instanceof TextView) s += " '" + ((TextView) v).getText() + "'";
        System.out.println(s);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }

    @Test
    public void probe() {
        Activity main = loginAs("13800000001");
        Activity data = menu(main, 10);
        dump(data.getWindow().getDecorView(), "");
        ListView lv = data.findViewById(R.id.lv_data);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            lv.performItemClick(null, i, i);
            settle();
            Activity a = next();
            pass(500);
            System.out.println("=========== " + a.getClass().getSimpleName() + " toast=" + toast());
            dump(a.getWindow().getDecorView(), "");
        }
        Activity rank = menu(main, 2);
        pass(500);
        dump(rank.getWindow().getDecorView(), "");
    }
}
