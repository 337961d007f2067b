package com.almero.manage.widget;

import android.content.Context;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * Badge title view used where a tab title needs to be wrapped; it adds nothing to the badge view.
 */
public class CompatBedgeTitleView extends BadgePagerTitleView {

    public CompatBedgeTitleView(Context context) {
        super(context);
    }
}
