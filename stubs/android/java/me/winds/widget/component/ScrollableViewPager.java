// Stand-in for me.winds.widget ScrollableViewPager (not served by any registry): own code written from the app's calls.
package me.winds.widget.component;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

/** A swipeable ViewPager; the app uses only the ViewPager API. */
public class ScrollableViewPager extends ViewPager {

    public ScrollableViewPager(Context context) {
        super(context);
    }

    public ScrollableViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
