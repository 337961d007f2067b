package com.almero.manage.widget;

import android.content.Context;
import android.util.AttributeSet;

import net.lucode.hackware.magicindicator.FragmentContainerHelper;
import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * MagicIndicator with its own FragmentContainerHelper, for tabs that no ViewPager drives.
 */
public class CompatMagicIndicator extends MagicIndicator {
    private final FragmentContainerHelper indicatorHelper;

    public CompatMagicIndicator(Context context) {
        this(context, null);
    }

    public CompatMagicIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        indicatorHelper = new FragmentContainerHelper(this);
    }

    public FragmentContainerHelper getIndicatorHelper() {
        return indicatorHelper;
    }
}
