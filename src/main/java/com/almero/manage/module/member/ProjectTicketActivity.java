/*
 * Hosts a customer's tickets as swipeable tabs with a tab strip above them, in one of two layouts
 * picked by the type extra. initView reads the customer code, type and phone from the intent. Then
 * setMultiTitle fills titles and the screen title, initProjectTicketList builds one fragment per
 * tab, and initTitleIndicator builds the strip from titles and links it to the pager. The order
 * matters: setOffscreenPageLimit and the strip both read titles, so setMultiTitle must run first.
 * The title bar's right-hand text opens SendTicketActivity with the phone and the type.
 */
package com.almero.manage.module.member;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;

import butterknife.BindView;

import com.easyder.wrapper.base.adapter.TabAdapter;
import com.easyder.wrapper.base.view.WrapperMvpFragment;
import com.easyder.wrapper.base.view.WrapperStatusActivity;
import com.almero.manage.R;
import com.almero.manage.module.basic.presenter.CommonPresenter;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.component.SolveViewPager;
import me.winds.widget.usage.TitleView;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class ProjectTicketActivity extends WrapperStatusActivity<CommonPresenter> {
	public final static int TYPE_PROJECT_TICKET = 1;//项目卡卷
	public final static int TYPE_MEMBER_TICKET = 2;
	@BindView(R.id.mIndicator)
	MagicIndicator mIndicator;
	@BindView(R.id.mViewPager)
	SolveViewPager mViewPager;
	private String[] titles;
	private int mType;
	private TabAdapter adapter;
	private int customercode;
	private String tel;

	/**
	 * The phone number is only passed on to SendTicketActivity, while the customer code goes to
	 * every tab fragment.
	 */
	public static Intent getIntent(Context context,int customercode,int type,String tel){
		return new Intent(context,ProjectTicketActivity.class).putExtra("customercode",customercode).putExtra("tel",tel).putExtra("type",type);
	}

	@Override
	protected void initView(Bundle savedInstanceState,TitleView mTitleView, Intent intent) {
		customercode=intent.getIntExtra("customercode",0);
		// A missing type falls back to the project layout, and any value other than
		// TYPE_PROJECT_TICKET gets the member layout.
		mType = intent.getIntExtra("type", TYPE_PROJECT_TICKET);
		tel=intent.getStringExtra("tel");
		setMultiTitle(mTitleView);
		adapter=new TabAdapter(getSupportFragmentManager(),initProjectTicketList());
		mViewPager.setAdapter(adapter);
		// The limit is titles.length pages on each side, which keeps every tab's fragment alive,
		// so swiping back to a tab does not rebuild it.
		mViewPager.setOffscreenPageLimit(titles.length);
		initTitleIndicator();
	}

	private void setMultiTitle(TitleView mTitleView) {
		if (mType == TYPE_PROJECT_TICKET) {
			titles = getResources().getStringArray(R.array.f_project_ticket);
			mTitleView.setTitle(getString(R.string.f_member_project_ticket));
		} else {
			titles = getResources().getStringArray(R.array.f_member_ticket_array);
			mTitleView.setTitle(getString(R.string.f_member_ticket));
		}
		mTitleView.setText(R.id.tv_title_right,"赠送券");
		mTitleView.setChildClickListener(R.id.tv_title_right, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(SendTicketActivity.getIntent(mActivity,tel,mType));
			}
		});
	}

	/**
	 * The project type gives two tabs, the shop and the free project lists; any other type gives
	 * three member-ticket tabs with types 1 to 3. The strip counts titles while the pager counts
	 * these fragments, so the titles array and this list must agree in length.
	 */
	private List<WrapperMvpFragment> initProjectTicketList() {
		List<WrapperMvpFragment> list = new ArrayList<>();
		if (mType == TYPE_PROJECT_TICKET) {
			list.add(ProjectTicketFragment.newInstance(ProjectTicketFragment.TYPE_SHOP_PROJECT,customercode));
			list.add(ProjectTicketFragment.newInstance(ProjectTicketFragment.TYPE_FREE_PROJECT,customercode));
		} else {
			list.add(MemberTicketFragment.newInstance(1,customercode));
			list.add(MemberTicketFragment.newInstance(2,customercode));
			list.add(MemberTicketFragment.newInstance(3,customercode));
		}
		return list;
	}
	
	private void initTitleIndicator() {
		CommonNavigator commonNavigator = new CommonNavigator(mActivity);
		// Adjust mode spreads the titles across the strip's width instead of letting the strip
		// scroll.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return titles.length;
			}
			
			@Override
			public IPagerTitleView getTitleView(Context context, final int index) {
				SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
				simplePagerTitleView.setText(titles[index]);
				simplePagerTitleView.setPadding(0, 0, 0, 0);
				// Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the value returned by AutoUtils is
				// taken as raw pixels.
				simplePagerTitleView.setTextSize(0, AutoUtils.getPercentHeightSize(28));
				simplePagerTitleView.setNormalColor(getResources().getColor(R.color.textLesser));
				simplePagerTitleView.setSelectedColor(getResources().getColor(R.color.colorRed));
				simplePagerTitleView.setText(titles[index]);
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Tapping a title jumps the pager to that tab. ViewPagerHelper.bind below
						// handles the other direction, moving the strip when the pager is swiped.
						mViewPager.setCurrentItem(index);
					}
				});
				return simplePagerTitleView;
			}
			
			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
				indicator.setColors(ContextCompat.getColor(mActivity, R.color.white));
				return indicator;
			}
		});
		mIndicator.setNavigator(commonNavigator);
		ViewPagerHelper.bind(mIndicator, mViewPager);
	}
	
	@Override
	protected void loadData(Bundle savedInstanceState, Intent intent) {}
	
	@Override
	protected int getViewLayout() {
		return R.layout.common_indicator;
	}
}
