/*
 * Shows the user's promotion earnings summary. loadData posts a request that carries only the
 * session id, and showContentView passes the ExtensionVo reply to setData, which fills in the
 * amounts and counts and decides whether the rules row and the invitation row are visible.
 * onViewClicked sends taps to detail screens. The rules row is the exception: it posts a second
 * request, and the RuleVo reply opens a rich-text page. The withdrawal screen is started for a
 * result, and onActivityResult fetches the summary again when it comes back with result code 1,
 * this time with the loading dialog shown.
 */
package com.almero.manage.module.basic.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.basic.vo.ExtensionVo;
import com.almero.manage.module.basic.vo.RuleVo;
import com.almero.manage.utils.DoubleUtil;
import com.almero.manage.utils.RequestParams;

import me.winds.widget.usage.TitleView;

/**
 * 推广收益
 */
public class PromotionEarningsActivity extends WrapperStatusActivity<CommonPresenter> {

    @BindView(R.id.tv_pe_amount)
    TextView tvPeAmount;
    @BindView(R.id.tv_extraction_yield)
    TextView tvExtractionYield;
    @BindView(R.id.tv_ae_cumulative)
    TextView tvAeCumulative;
    @BindView(R.id.tv_ae_can_carry)
    TextView tvAeCanCarry;
    @BindView(R.id.tv_ae_have_mention)
    TextView tvAeHaveMention;
    @BindView(R.id.tv_ae_members)
    TextView tvAeMembers;
    @BindView(R.id.tv_qe_members_detail)
    TextView tvQeMembersDetail;
    @BindView(R.id.tv_ae_order_number)
    TextView tvAeOrderNumber;
    @BindView(R.id.tv_ae_order_nubmer_detail)
    TextView tvAeOrderNubmerDetail;
    @BindView(R.id.ll_introduce)
    LinearLayout llIntroduce;
    @BindView(R.id.rl_immediate_invitation)
    RelativeLayout rl_immediate_invitation;

    /**
     * No extras are needed because every request from this screen sends only the session id.
     */
    public static Intent getIntent(Context context) {
        return new Intent(context, PromotionEarningsActivity.class);
    }

    @Override
    protected int getViewLayout() {
        return R.layout.activity_promotion_earnings;
    }

    @Override
    protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
        super.initView(savedInstanceState, mTitleView, intent);
        setMiker(mTitleView, getString(R.string.f_promotion_earnings));
    }

    @Override
    protected void loadData(Bundle savedInstanceState, Intent intent) {
        // The first load runs without the presenter's loading dialog; getIntroduce and
        // onActivityResult set the flag to true before their own requests.
        presenter.setNeedDialog(false);
        getData();
    }

    @Override
    public void showContentView(String type, BaseVo data) {
        super.showContentView(type, data);
        // The summary reply is recognised by its value type and the rule reply by the request path
        // in type; any other reply gets only the base handling.
        if (data instanceof ExtensionVo) setData((ExtensionVo) data);
        else if (type.contains("meiyi-web/api/getcommissionrule.ed")) {
            // The cast relies on the rule request having been posted with RuleVo.class in
            // getIntroduce.
            RuleVo vo = (RuleVo) data;
            startActivity(RichTextActivity.getIntent(mActivity, vo.content, "推广规则说明"));
        }
    }

    /**
     * 设置头部小窗口背景颜色
     */
    private void setMiker(TitleView titleView, String title) {
        titleView.setTitle(title);
        titleView.setBackgroundColor(ContextCompat.getColor(this, R.color.colorRed));
        titleView.setImageResource(R.id.iv_title_left, R.drawable.app_back);
        titleView.setImageResource(R.id.iv_title_right, R.drawable.personal_center1);
        getRootView().setDividerDrawable(null);
    }

    private void getData() {
        RequestParams params = new RequestParams().putSid();
        ((CommonPresenter) presenter).postData("meiyi-web/api/getextension.ed", params.get(), ExtensionVo.class);
    }

    private void getIntroduce() {
        // The dialog is shown here because the user tapped and is waiting for the rule page to
        // open.
        presenter.setNeedDialog(true);
        RequestParams params = new RequestParams().putSid();
        ((CommonPresenter) presenter).postData("meiyi-web/api/getcommissionrule.ed", params.get(), RuleVo.class);
    }

    private void setData(ExtensionVo data) {
        // Money values are formatted with DoubleUtil.decimalToString, while the member and order
        // counts below are shown as plain String.valueOf.
        tvPeAmount.setText(DoubleUtil.decimalToString(data.monthCommis));
        tvAeCumulative.setText(DoubleUtil.decimalToString(data.accumulativeCommis));
        tvAeCanCarry.setText(DoubleUtil.decimalToString(data.extractable));
        tvAeHaveMention.setText(DoubleUtil.decimalToString(data.haveextracted));
        tvAeMembers.setText(String.valueOf(data.customercount));
        tvAeOrderNumber.setText(String.valueOf(data.total));
        // The rules row appears only when the server flag is true. The invitation row appears only
        // when isexistminiprogramtoken equals exactly 1, so any other value, such as 0 or 2, hides
        // it.
        llIntroduce.setVisibility(data.commissionrulestate ? View.VISIBLE : View.GONE);
        rl_immediate_invitation.setVisibility(data.isexistminiprogramtoken == 1 ? View.VISIBLE : View.GONE);
    }

    @OnClick({R.id.tv_pe_amount, R.id.ll_ae_cumulative, R.id.ll_ae_can_carry, R.id.tv_extraction_yield, R.id.tv_qe_members_detail, R.id.tv_ae_order_nubmer_detail, R.id.rl_immediate_invitation, R.id.rl_immediate_promotion, R.id.ll_introduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // The monthly amount, the cumulative row and the extractable row all lead to the same
            // income detail screen.
            case R.id.tv_pe_amount:
            case R.id.ll_ae_cumulative:
            case R.id.ll_ae_can_carry:
                startActivity(IntegralIncomeDetailActivity.getIntent(mActivity));
                break;
            case R.id.rl_immediate_invitation:
                startActivity(InvitationFriendsActivity.getIntent(mActivity));
                break;
            case R.id.rl_immediate_promotion:
                startActivity(ExtensionConnectionActivity.getIntent(mActivity));
                break;
            case R.id.tv_extraction_yield:
                // Request code 1 is passed here, but onActivityResult decides on the result code
                // alone.
                startActivityForResult(IncomeExtractionActivity.getIntent(mActivity), 1);
                break;
            case R.id.tv_qe_members_detail:
                startActivity(MemberRecordsActivity.getIntent(mActivity));
                break;
            case R.id.tv_ae_order_nubmer_detail:
                startActivity(PopularizingOrderListActivity.getIntent(mActivity));
                break;

            case R.id.ll_introduce:
                getIntroduce();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any screen started for a result that returns result
        // code 1 causes a refresh; other results leave the figures unchanged.
        if (resultCode == 1) {
            presenter.setNeedDialog(true);
            getData();
        }
    }
}
