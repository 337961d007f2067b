package com.almero.manage.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.almero.manage.module.data.vo.ChartVo;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Fills the report pie charts and their legends. Slice i and legend row i share COLORS[i].
 */
public class ChartUtil {

    private static final int[] COLORS = {android.R.color.holo_blue_light, android.R.color.holo_green_light,
            android.R.color.holo_orange_light, android.R.color.holo_red_light, android.R.color.holo_purple,
            android.R.color.holo_blue_dark};

    private static ChartUtil instance;

    private ChartUtil() {
    }

    public static synchronized ChartUtil getInstance() {
        if (instance == null) {
            instance = new ChartUtil();
        }
        return instance;
    }

    /**
     * The part as a percentage of the total, rounded to two decimals; 0 when the total is 0.
     */
    public float numberFormat(double part, double total) {
        if (total == 0) {
            return 0;
        }
        return Math.round(part * 10000 / total) / 100f;
    }

    /**
     * One slice a value, labelled with the title at the same index.
     */
    public void initPieChart(PieChart chart, Context context, List<Float> values, String[] titles) {
        List<PieEntry> entries = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            entries.add(new PieEntry(values.get(i), i < titles.length ? titles[i] : ""));
            colors.add(ContextCompat.getColor(context, COLORS[i % COLORS.length]));
        }
        PieDataSet dataSet = new PieDataSet(entries, "");
        dataSet.setColors(colors);
        chart.setData(new PieData(dataSet));
    }

    /**
     * Legend rows: "title percentage%" with the slice's color resource.
     */
    public List<ChartVo> getChartTitle(List<Float> values, String[] titles) {
        List<ChartVo> list = new ArrayList<>();
        for (int i = 0; i < values.size(); i++) {
            String title = i < titles.length ? titles[i] : "";
            list.add(new ChartVo(String.format(Locale.getDefault(), "%1$s %2$.2f%%", title, values.get(i)), COLORS[i % COLORS.length]));
        }
        return list;
    }
}
