package com.almero.manage.widget;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Lets a field hold only a decimal with at most two fraction digits, e.g. "12.5" but not "12.555".
 */
public class MoneyValueFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String result = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                + dest.subSequence(dend, dest.length());
        return result.matches("\\d*(\\.\\d{0,2})?") ? null : "";
    }
}
