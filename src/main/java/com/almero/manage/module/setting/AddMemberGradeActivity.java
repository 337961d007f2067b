/*
 * Edits or creates one member grade. When the type extra is 1, the form is filled from a passed
 * grade bean; on save it is checked field by field and posted to the edit endpoint. The title-bar
 * delete button posts the bean's grade code to the delete endpoint. Both requests go through the
 * presenter, and showContentView matches the reply URL, returns RESULT_OK and closes the screen.
 * The rowsBean field set in initView is shared state: it decides whether the delete button
 * appears, which values prefill the form and whether a gradecode is sent with the edit.
 */
package com.almero.manage.module.setting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.order.vo.OrderAppointmentVo;
import com.almero.manage.module.setting.vo.MemberGradeVo;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.usage.TitleView;

public class AddMemberGradeActivity extends WrapperSwipeActivity<CommonPresenter> {

    @BindView(R.id.et_name)
    EditText etName;
    @BindView(R.id.et_price)
    EditText etPrice;
    @BindView(R.id.et_grade)
    EditText etGrade;
    @BindView(R.id.et_goods_discount)
    EditText etGoodsDiscount;
    @BindView(R.id.et_project_discount)
    EditText etProjectDiscount;
    @BindView(R.id.et_card_discount)
    EditText etCardDiscount;
    /**
     * Screen mode read from the type extra, 0 when absent; only the value 1 makes initView read a
     * bean.
     */
    private int mType;
    /**
     * Grade being edited, or null when adding; editMember sends its gradecode and setMiker wires
     * it to the delete button.
     */
    MemberGradeVo.RowsBean rowsBean;

    public static Intent getIntent(Context context, int type) {
        return new Intent(context, AddMemberGradeActivity.class).putExtra("type", type);
    }

    /**
     * Used for editing: pass type 1 with the bean, since initView ignores the bean for any other
     * type.
     */
    public static Intent getIntent(Context context, int type, MemberGradeVo.RowsBean bean) {
        return new Intent(context, AddMemberGradeActivity.class).putExtra("type", type).putExtra("bean", bean);
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView titleView, Intent intent) {
        mType = intent.getIntExtra("type", 0);
        // The bean extra is read only for type 1, so a bean sent with type 0 still leaves the form
        // empty and shows no delete button.
        rowsBean = mType == 1?(MemberGradeVo.RowsBean)intent.getSerializableExtra("bean"):null;
        // The title uses lab5 for type 0 and lab6 for any other type.
        setMiker(titleView, mActivity.getString(mType == 0 ? R.string.f_grade_setting_lab5 : R.string.f_grade_setting_lab6), rowsBean);
        processData(rowsBean);
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {

    }

    @Override
    public void showContentView(String url, BaseVo vo) {
        // Delete and edit replies are handled alike: RESULT_OK tells the opening screen the grade
        // changed before this one closes.
        if (url.contains("meiyi-web/api/deletegrade.ed")){
            setResult(Activity.RESULT_OK);
            finish();
        } else if (url.contains("meiyi-web/api/editgrade.ed")){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    private void setMiker(TitleView titleView, String name, final MemberGradeVo.RowsBean rowsBean) {
        titleView.setTitle(name);
        // In add mode the right title button keeps its default look and gets no delete listener.
        if (rowsBean == null) {
            return;
        }
        titleView.setBackgoundResource(R.id.tv_title_right, R.drawable.shape_write_border);
        titleView.setText(R.id.tv_title_right, mActivity.getString(R.string.f_delete));
        titleView.setTextColor(R.id.tv_title_right, ContextCompat.getColor(this, R.color.colorFore));
        titleView.setChildClickListener(R.id.tv_title_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final parameter is captured here, so the delete always uses the bean passed
                // at setup.
                deleteMember(rowsBean.gradecode);
            }
        });
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_add_member_grade;
    }

    @OnClick(R.id.tv_save)
    public void onViewClicked() {
        // Fields are checked top to bottom after trimming; the first empty one shows its own hint
        // and stops the save.
        String name = etName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast(mActivity.getString(R.string.f_grade_setting_hint));
            return;
        }

        String price = etPrice.getText().toString().trim();
        if (TextUtils.isEmpty(price)) {
            showToast(mActivity.getString(R.string.f_grade_setting_hint4));
            return;
        }
        String grade = etGrade.getText().toString().trim();
        if (TextUtils.isEmpty(grade)) {
            showToast(mActivity.getString(R.string.f_grade_setting_hint3));
            return;
        }
        String goodsDiscount = etGoodsDiscount.getText().toString().trim();
        if (TextUtils.isEmpty(goodsDiscount)) {
            // The goods, project and card hints share one suffix and differ only by the prefix
            // string placed before it.
            showToast(String.format("%1$s%2$s", mActivity.getString(R.string.f_goods), mActivity.getString(R.string.f_grade_setting_hint2)));
            return;
        }
        String projectDiscount = etProjectDiscount.getText().toString().trim();
        if (TextUtils.isEmpty(projectDiscount)) {
            showToast(String.format("%1$s%2$s", mActivity.getString(R.string.f_project), mActivity.getString(R.string.f_grade_setting_hint2)));
            return;
        }
        String cardDiscount = etCardDiscount.getText().toString().trim();
        if (TextUtils.isEmpty(cardDiscount)) {
            showToast(String.format("%1$s%2$s", mActivity.getString(R.string.f_card), mActivity.getString(R.string.f_grade_setting_hint2)));
            return;
        }

        // Range checks run only after all six fields are non-empty, in goods, project, card order;
        // for example goods 0.9 and project 1.2 stop at the project toast and nothing is posted.
        if (!getInputDiscount(parseDiscount(goodsDiscount), 1)) {
            return;
        }
        if (!getInputDiscount(parseDiscount(projectDiscount), 2)) {
            return;
        }
        if (!getInputDiscount(parseDiscount(cardDiscount), 3)) {
            return;
        }

        // Argument order matters: the project discount fills the item_discounted slot and the
        // goods discount fills the discounted slot, matching the server keys used in editMember.
        editMember(cardDiscount, projectDiscount, name, goodsDiscount, grade, price);
    }

    private void deleteMember(int gradecode) {
        // Asks the presenter to show its progress dialog for this post.
        presenter.setNeedDialog(true);
        presenter.postData("meiyi-web/api/deletegrade.ed", new RequestParams().putSid()
                .putWithoutEmpty("id", gradecode).get(), OrderAppointmentVo.class);
    }

    private void editMember(String cardDiscount, String item_discounted,
                            String gradename, String discounted, String level, String rechargemoney) {
        presenter.setNeedDialog(true);
        // The same endpoint serves add and edit; gradecode is the bean's code when editing and
        // null when adding.
        presenter.postData("meiyi-web/api/editgrade.ed", new RequestParams().putSid()
                .put("carddiscounted", cardDiscount)
                .put("discounted", discounted)
                .put("gradename", gradename)
                .put("itemdiscounted", item_discounted)
                .put("level", level)
                .put("rechargemoney", rechargemoney)
                .putWithoutEmpty("gradecode", rowsBean!=null?rowsBean.gradecode:null).get(), OrderAppointmentVo.class);
    }

    private void processData(MemberGradeVo.RowsBean rowsBean) {
        if(rowsBean == null){
            return;
        }
        etName.setText(rowsBean.gradename);
        // Recharge money is shown with two decimals, so 100 appears as 100.00.
        etPrice.setText(String.format("%1$.2f", (double) rowsBean.rechargemoney));
        etGrade.setText(rowsBean.level + "");
        etGoodsDiscount.setText(String.valueOf(rowsBean.discounted));
        etProjectDiscount.setText(String.valueOf(rowsBean.itemdiscounted));
        etCardDiscount.setText(String.valueOf(rowsBean.carddiscounted));
    }

    /**
     * Returns true when the value is at most 1; otherwise it shows the toast for the field picked
     * by type (1 goods, 2 project, 3 card) and returns false. For 1.5 with type 1, the goods
     * prefix plus hint5 is shown; a type outside 1 to 3 still returns false but shows no toast.
     */
    private boolean getInputDiscount(double d, int type) {
        if (d <= 1) {
            return true;
        }
        switch (type) {
            case 1:
                showToast(String.format("%1$s%2$s", mActivity.getString(R.string.f_goods), mActivity.getString(R.string.f_grade_setting_hint5)));
                break;
            case 2:
                showToast(String.format("%1$s%2$s", mActivity.getString(R.string.f_project), mActivity.getString(R.string.f_grade_setting_hint5)));
                break;
            case 3:
                showToast(String.format("%1$s%2$s", mActivity.getString(R.string.f_card), mActivity.getString(R.string.f_grade_setting_hint5)));
                break;
        }
        return false;
    }

    /**
     * Parses a discount field; text that is not a number gives NaN, which getInputDiscount rejects
     * with the field's hint.
     */
    private static double parseDiscount(String text) {
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }
}
