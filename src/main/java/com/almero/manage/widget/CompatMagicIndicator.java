/*
 * Offers two ways to drive a MagicIndicator tab strip. An instance owns a FragmentContainerHelper,
 * created in the constructor, which callers fetch to change the selected tab by hand when no
 * ViewPager is present. The static bindTabs builds a CommonNavigator whose adapter makes one
 * colour-changing title per string and a red line under the selected one. It sets that navigator
 * on the given indicator and binds the indicator to a ViewPager, so paging moves the strip.
 */
package com.almero.manage.widget;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.almero.manage.R;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * MagicIndicator with its own FragmentContainerHelper, for tabs that no ViewPager drives.
 */
public class CompatMagicIndicator extends MagicIndicator {
    private final FragmentContainerHelper indicatorHelper;

    public CompatMagicIndicator(Context context) {
        // Delegating to the two-argument constructor means the helper exists however the view is
        // created.
        this(context, null);
    }

    public CompatMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The helper is bound to this indicator, so selection changes made through it move this
        // strip.
        indicatorHelper = new FragmentContainerHelper(this);
    }

    public FragmentContainerHelper getIndicatorHelper() {
        return indicatorHelper;
    }

    /**
     * The red tab strip of the screens with pages: one title a page, a tap turns to that page.
     * With adjust the tabs share the width, else the strip scrolls.
     */
    public static void bindTabs(MagicIndicator indicator, final ViewPager pager, boolean adjust, final String... titles) {
        CommonNavigator navigator = new CommonNavigator(indicator.getContext());
        // In adjust mode the titles share the width equally; otherwise each keeps its own width
        // and the strip scrolls.
        navigator.setAdjustMode(adjust);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // There is one tab per title string, in the order given.
                return titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView titleView = new ColorTransitionPagerTitleView(context);
                titleView.setText(titles[index]);
                // The size 28 goes through AutoUtils so the text scales with the screen height.
                // COMPLEX_UNIT_PX is used because that result is already in pixels.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, AutoUtils.getPercentHeightSize(28));
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.textLesser));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.colorRed));
                // index is captured per title, so each listener turns the pager to its own page.
                titleView.setOnClickListener(v -> pager.setCurrentItem(index));
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator lineIndicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the line as wide as the title text rather than the whole
                // tab.
                lineIndicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                lineIndicator.setColors(ContextCompat.getColor(context, R.color.colorRed));
                return lineIndicator;
            }
        });
        indicator.setNavigator(navigator);
        // After binding, pager scrolls and page changes move the indicator, while taps go the
        // other way through the title listeners.
        ViewPagerHelper.bind(indicator, pager);
    }
}
