/*
 * Connects a TestingFragment's view fields and its click handler to views found in a source
 * layout, and later undoes that. The constructor looks up four required views by id, stores them
 * in the target, and wires btn_enter to target.click() through a debouncing listener. unbind()
 * clears those fields and the listener, and a second call throws.
 */
package com.almero.manage.testing;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almero.manage.R;

public class TestingFragment_ViewBinding<T extends TestingFragment> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the listener from the same view.
   */
  private View btnEnter;

  @UiThread
  public TestingFragment_ViewBinding(final T target, View source) {
    this.target = target;

    // The quoted text names the field in the error raised when the id is missing or the view has
    // the wrong type.
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.et_host = Utils.findRequiredViewAsType(source, R.id.et_host, "field 'et_host'", TextView.class);
    target.tv_mark = Utils.findRequiredViewAsType(source, R.id.tv_mark, "field 'tv_mark'", TextView.class);
    // Stays a plain View, so no type check is made.
    target.status_view = Utils.findRequiredView(source, R.id.status_bar_view, "field 'status_view'");
    View view;
    view = Utils.findRequiredView(source, R.id.btn_enter, "method 'click'");
    btnEnter = view;
    // Drops a click that arrives before the previous click has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.click();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran, so a repeat call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mRecyclerView = null;
    target.et_host = null;
    target.tv_mark = null;
    target.status_view = null;

    // Removes the listener, whose anonymous class holds a reference to the target.
    btnEnter.setOnClickListener(null);
    btnEnter = null;

    // Marks the bindings as cleared for the check above.
    this.target = null;
  }
}
