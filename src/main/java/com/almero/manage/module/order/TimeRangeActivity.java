/*
 * Lets the user pick an open day and a time slot from a TimeRangeVo passed in the intent, and
 * returns the pick as a "date time:00" string with RESULT_OK. onCreate reads the object, builds
 * one tab per entry of its week list, and fills a five-column grid with the first day's slots.
 * Clicks on a tab whose week value is 0 reload the grid from timesmap and appointmenttimesmap
 * under the key "times" plus the tab number, and also store that day in selectDate. Tapping a slot
 * reads selectDate, so the tab chosen last decides the returned date.
 */
package com.almero.manage.module.order;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.easyder.wrapper.utils.LogUtils;
import com.easyder.wrapper.utils.UIUtils;
import com.almero.manage.R;
import com.almero.manage.module.order.adapter.ArriveTimeAdapter;
import com.almero.manage.module.order.vo.TimeRangeVo;
import com.almero.manage.utils.TimeManger;
import com.almero.manage.widget.CompatBedgeTitleView;
import com.almero.manage.widget.CompatMagicIndicator;

import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.CommonPagerTitleView;

public class TimeRangeActivity extends Activity {
    @BindView(R.id.mIndicator)
    CompatMagicIndicator mIndicator;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Shared by initAdapter and onTabClick; onTabClick refills it in place each time an open day
     * is chosen.
     */
    private ArriveTimeAdapter timeAdapter;

    private TimeRangeVo timeRangeVo;

    /**
     * Starts at today, so a slot picked before any tab click is dated today; only onTabClick
     * overwrites it.
     */
    private String selectDate = TimeManger.getToday();

    /**
     * The extra key must match the one onCreate reads back with getSerializableExtra.
     */
    public static Intent getIntent(Context context, TimeRangeVo timeRangeVo) {
        return new Intent(context, TimeRangeActivity.class).putExtra("timeRangeVo", timeRangeVo);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_time_range);
        // Binding must follow setContentView so the annotated ids can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        // Touches outside the window do not close it, so a result is set only through a slot tap.
        setFinishOnTouchOutside(false);
        timeRangeVo = (TimeRangeVo) getIntent().getSerializableExtra("timeRangeVo");
        // The array is used only for its length, which gives the tab count. Labels come from the
        // index and colours from the week list, so week [0,1,0,0,0] gives five tabs with the
        // second greyed out.
        final Integer[] titles = new Integer[timeRangeVo.week.size()];
        timeRangeVo.week.toArray(titles);
        initIndicator(titles);
        initAdapter();
    }


    private void initIndicator(final Integer[] titles) {
        final CommonNavigator commonNavigator = new CommonNavigator(this);
        // With adjust mode off, tabs keep the width set below instead of sharing the bar equally,
        // and any beyond five scroll.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.length;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // No indicator line is drawn, so selection shows only through each title view's
                // selected state.
                return null;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                final CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(TimeRangeActivity.this);
                commonPagerTitleView.setContentView(R.layout.view_time_range);
                TextView tvFirst = (TextView) commonPagerTitleView.findViewById(R.id.tv_first);
                TextView tvFirstDate = (TextView) commonPagerTitleView.findViewById(R.id.tv_first_date);
                String date = TimeManger.getDate1(index);
                // Appending a midnight time lets the date string be parsed with the full date-time
                // pattern to get its weekday label.
                tvFirst.setText(TimeManger.getWeekOfStr("yyy/MM/dd HH:mm:ss", date + " 00:00:00"));
                // Drops the first five characters of the date string, which must therefore be at
                // least that long.
                tvFirstDate.setText(date.substring(5, date.length()));
                // A week value of 0 marks an open day. The same test gates the click selection
                // below and the grid reload in onTabClick.
                tvFirst.setTextColor(UIUtils.getColor(timeRangeVo.week.get(index) == 0 ? R.color.colorFore : R.color.textMinor));
                tvFirstDate.setTextColor(UIUtils.getColor(timeRangeVo.week.get(index) == 0 ? R.color.colorFore : R.color.textMinor));

                LinearLayout linearLayout = (LinearLayout) commonPagerTitleView.findViewById(R.id.layout_container);
                ViewGroup.LayoutParams layoutParams = linearLayout.getLayoutParams();
                // Takes the scaled size of 750 design units and divides it by 5, so five tabs fill
                // that width.
                layoutParams.width = AutoUtils.getPercentWidthSize(750) / 5;
                layoutParams.height = LinearLayout.LayoutParams.MATCH_PARENT;

                commonPagerTitleView.setOnPagerTitleChangeListener(new CommonPagerTitleView.OnPagerTitleChangeListener() {
                    @Override
                    public void onSelected(int index, int totalCount) {
                        commonPagerTitleView.setSelected(true);
                    }

                    @Override
                    public void onDeselected(int index, int totalCount) {
                        commonPagerTitleView.setSelected(false);
                    }

                    @Override
                    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {

                    }

                    @Override
                    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
                    }
                });
                // The click listener sits on this wrapper rather than on the inner title view.
                CompatBedgeTitleView badgeTitleView = new CompatBedgeTitleView(context);
                badgeTitleView.setInnerPagerTitleView(commonPagerTitleView);
                badgeTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No pager drives this indicator, so a click on an open day selects the tab by hand.
                        // handlePageSelected fires onSelected and onDeselected on the title views.
                        if (timeRangeVo.week.get(index) == 0) {
                            mIndicator.getIndicatorHelper().handlePageSelected(index);
                        }
                        // Called for closed days too, but onTabClick ignores them, so the grid and
                        // selectDate stay on the last open day.
                        onTabClick(index);
                    }
                });
                return badgeTitleView;
            }
        });
        mIndicator.setNavigator(commonNavigator);
    }


    /**
     * For pos 2 the key is "times3", because tabs are 0-based and map keys start at 1. The third
     * argument is true only for the first tab, matching the initial load. The fourth is always
     * true, since only open days get this far.
     */
    private void onTabClick(int pos) {
        LogUtils.i(pos + "");
        if (timeRangeVo.week.get(pos) == 0) {
            String key = String.format("%1$s%2$s", "times", pos + 1);
            List times = (List) timeRangeVo.timesmap.get(key);
            List appointTimes = (List) timeRangeVo.appointmenttimesmap.get(key);
            timeAdapter.processData(times, appointTimes, pos == 0, true);
            selectDate = TimeManger.getDate(pos);
        }
    }

    private void initAdapter() {
        timeAdapter = new ArriveTimeAdapter();
        // Five columns, matching the five-per-row tab width.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 5);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(timeAdapter);
        // Unlike onTabClick, the first load runs even when day one is closed, passing its open
        // flag as the fourth argument so the adapter can tell.
        boolean ToDayOpen = timeRangeVo.week.get(0) == 0;
        String key = String.format("%1$s%2$s", "times", 1);
        List times = (List) timeRangeVo.timesmap.get(key);
        List appointTimes = (List) timeRangeVo.appointmenttimesmap.get(key);
        timeAdapter.processData(times, appointTimes, true, ToDayOpen);
        timeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                String time = (String) timeAdapter.getItem(position);
                // With a slot of 10:30 this gives selectDate, a space, then 10:30:00.
                String result = String.format("%1$s%2$s%3$s%4$s", selectDate, " ", time, ":00");
                Intent data = new Intent();
                data.putExtra("date", result);
                // The caller reads the pick from the "date" extra; finish comes after setResult so
                // the result is delivered.
                setResult(Activity.RESULT_OK, data);
                finish();
            }
        });
    }
}
