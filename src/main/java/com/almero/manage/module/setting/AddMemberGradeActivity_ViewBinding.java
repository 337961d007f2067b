/*
 * Connects AddMemberGradeActivity to its layout. The constructor looks up the six EditText fields
 * and the save view in the source view, and a save click calls onViewClicked through a debouncing
 * listener. unbind reverses this and may be called only once.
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

public class AddMemberGradeActivity_ViewBinding<T extends AddMemberGradeActivity> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can remove the click listener set on it.
   */
  private View tvSave;

  @UiThread
  public AddMemberGradeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type, so a
    // layout change fails here at bind time.
    target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.etGrade = Utils.findRequiredViewAsType(source, R.id.et_grade, "field 'etGrade'", EditText.class);
    target.etGoodsDiscount = Utils.findRequiredViewAsType(source, R.id.et_goods_discount, "field 'etGoodsDiscount'", EditText.class);
    target.etProjectDiscount = Utils.findRequiredViewAsType(source, R.id.et_project_discount, "field 'etProjectDiscount'", EditText.class);
    target.etCardDiscount = Utils.findRequiredViewAsType(source, R.id.et_card_discount, "field 'etCardDiscount'", EditText.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_save, "method 'onViewClicked'");
    tvSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because target is cleared at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.etName = null;
    target.etPrice = null;
    target.etGrade = null;
    target.etGoodsDiscount = null;
    target.etProjectDiscount = null;
    target.etCardDiscount = null;

    tvSave.setOnClickListener(null);
    tvSave = null;

    this.target = null;
  }
}
