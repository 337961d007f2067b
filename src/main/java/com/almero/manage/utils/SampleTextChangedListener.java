package com.almero.manage.utils;

import com.almero.manage.widget.SimpleTextWatcher;

/**
 * The same empty TextWatcher under the name the goods fragments use.
 */
public class SampleTextChangedListener extends SimpleTextWatcher {
}
