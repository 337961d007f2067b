// Stand-in for the wrapper framework's OnViewHelper (not served by any registry): own code written from the app's calls.
package com.easyder.wrapper.base.listener;

import com.easyder.wrapper.base.adapter.ViewHelper;

public interface OnViewHelper {
    void help(ViewHelper helper);
}
