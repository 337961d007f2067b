/*
 * Binds FeedbackActivity's feedback field and routes debounced taps on tv_submit to onViewClicked;
 * unbind clears both and can succeed only once.
 */
package com.almero.manage.module.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class FeedbackActivity_ViewBinding<T extends FeedbackActivity> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can remove the submit listener.
     */
    private View view2131755374;

    @UiThread
    public FeedbackActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.etFeedback = Utils.findRequiredViewAsType(source, R.id.et_feedback, "field 'etFeedback'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onViewClicked'");
        view2131755374 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                // The handler takes no argument, so the clicked view is not passed on.
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // Throws on a second call, because the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.etFeedback = null;

        view2131755374.setOnClickListener(null);
        view2131755374 = null;

        this.target = null;
    }
}
