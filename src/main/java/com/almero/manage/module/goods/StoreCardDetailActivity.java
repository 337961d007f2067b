/*
 * Shows one card's details, loaded by the cardcode passed in the starting intent, and lets the
 * user open the card editor or delete the card. loadData requests editcard.ed; showContentView
 * routes that reply to processData, which fills the banner, state toggle, price, title and the
 * list of bound items. A delete posts delCards.ed and, on success, broadcasts AccountChanged with
 * code 10019 and closes the screen, while an AccountChanged event with code 10018 triggers a
 * reload.
 */
package com.almero.manage.module.goods;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.easyder.wrapper.base.view.WrapperSwipeActivity;
import com.easyder.wrapper.core.manager.ImageManager;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.WrapperApplication;
import com.almero.manage.module.basic.event.AccountChanged;
import com.almero.manage.module.basic.presenter.CommonPresenter;
import com.almero.manage.module.goods.vo.CardDetailVo;
import com.almero.manage.module.member.vo.GiveitemsBean;
import com.almero.manage.module.member.vo.OpenCardVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.RequestParams;
import com.almero.manage.widget.GlideRoundTransform;

import java.util.Arrays;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;
import me.winds.widget.usage.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class StoreCardDetailActivity extends WrapperSwipeActivity<CommonPresenter> {
	@BindView(R.id.mBGABanner)
	BGABanner mBGABanner;
	@BindView(R.id.tv_context_name)
	TextView tvContextName;
	@BindView(R.id.iv_operate)
	ImageView ivOperate;
	@BindView(R.id.tv_price)
	TextView tvPrice;
	@BindView(R.id.tv_card_type)
	TextView tvCardType;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.lay_add_meal)
	LinearLayout layAddMeal;
	@BindView(R.id.ll_change)
	LinearLayout llChange;
	@BindView(R.id.lay_give_project)
	LinearLayout layGiveProject;
	/**
	 * Read from the intent extra; 0 when the extra is missing.
	 */
	private int cardcode;
	/**
	 * Card from the latest reply; stays null until a reply with a card arrives, which guards the
	 * edit click.
	 */
	private CardDetailVo.CardBean item;

	/**
	 * Builds the start intent carrying the card code read back in initView.
	 */
	public static Intent getIntent(Context context, int cardcode) {
		return new Intent(context, StoreCardDetailActivity.class).putExtra("cardcode", cardcode);
	}

	@Override
	protected void initView(Bundle savedInstanceState, TitleView mTitleView, Intent intent) {
		cardcode = intent.getIntExtra("cardcode", 0);
		mTitleView.setTitle("卡详情");
	}

	@Override
	protected void loadData(Bundle savedInstanceState, Intent intent) {
		getCardDetail();
	}

	@Override
	public void showContentView(String url, BaseVo result) {
		if (url.contains("meiyi-web/api/delCards.ed")) {
			// The event is posted before finish so subscribers hear about the deletion even though
			// this screen closes.
			EventBus.getDefault().post(new AccountChanged(10019));
			showToast("删除成功");
			finish();
		} else if (url.contains("meiyi-web/api/editcard.ed")) {
			processData((CardDetailVo) result);
		}
	}


	private void getCardDetail() {
		// The detail load runs without a progress dialog; deleteCard shows one.
		presenter.setNeedDialog(false);
		presenter.postData("meiyi-web/api/editcard.ed", new RequestParams()
				.putSid()
				.put("cardcode", cardcode)
				.get(), CardDetailVo.class);
	}


	private void deleteCard(int cardcode) {
		presenter.setNeedDialog(true);
		presenter.postData("meiyi-web/api/delCards.ed", new RequestParams()
				.putSid()
				.put("cardcodes", cardcode)
				.get(), BaseVo.class);
	}

	private void processData(CardDetailVo result) {
		// A reply with no card leaves every view and item as they were.
		if (result.card != null) {
			item = result.card;
			processBannerData(item.imgurl);
			// The operate icon shows its selected state only when state equals 1.
			ivOperate.setSelected(item.state == 1);
			// Only cards of type "number" show the change row.
			if (item.cardtype.equals("number")) {
				llChange.setVisibility(View.VISIBLE);
			} else {
				llChange.setVisibility(View.GONE);
			}
			tvCardType.setText(OperateUtil.getInstance().getCardType(item.cardtype));
			// Example: a cardprice of 99.5 renders as ￥99.50.
			tvPrice.setText(String.format("%1$s%2$.2f", "￥", item.cardprice));
			tvTitle.setText(item.cardname);
			// The label appears only when bindsale is 1; otherwise the text is cleared.
			tvContextName.setText(item.bindsale == 1 ? getString(R.string.f_card_lab10) : "");
			// 加项目
			addBindItem(item.cardBindItems, item.effective, item.cardtype);
		}
	}

	private void processBannerData(String imgurl) {
		String[] imgs;
		// Example: "a.jpg;b.jpg" gives two banner pages, and "a.jpg;" gives one because split
		// drops trailing empty strings; a null or empty value becomes a one-element array so the
		// banner still has a single page.
		if (!TextUtils.isEmpty(imgurl)) {
			imgs = imgurl.split(";");
		} else {
			imgs = new String[]{imgurl};
		}
		mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {
			@Override
			public void fillBannerItem(BGABanner banner, ImageView itemView, String model, int position) {
				ImageManager.load(mActivity, itemView, model, R.drawable.order18);
			}
		});
		mBGABanner.setData(Arrays.asList(imgs), null);
	}

	private void addBindItem(List<CardDetailVo.CardBean.CardBindItemsBean> cardBindItems, int effective, String cardtype) {
		// Clearing first keeps a reload after an AccountChanged event from stacking duplicate
		// rows.
		layAddMeal.removeAllViews();
		if (cardBindItems != null && cardBindItems.size() > 0) {
			for (CardDetailVo.CardBean.CardBindItemsBean item : cardBindItems) {
				layAddMeal.addView(getBindItemView(item, effective, cardtype));
			}
		}
	}

	private View getBindItemView(CardDetailVo.CardBean.CardBindItemsBean item, int effective, String cardtype) {
		// Each row inflates the shared card item layout into layAddMeal and fills it from the
		// bound item plus the card-level validity and type.
		return getHelperView(layAddMeal, R.layout.item_card_detail_context, helper -> {
			helper.setImageManager(mActivity, R.id.iv_goods, OperateUtil.getInstance().getFirstImage(item.imgurl),
					new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
			helper.setText(R.id.tv_title, item.itemname);
			// The validity is the card's effective value, not the item's, wrapped between two
			// string resources.
			helper.setText(R.id.tv_time, String.format("%1$s%2$s%3$s", mActivity.getString(R.string.f_card_lab4), effective, getString(R.string.f_card_lab5)));
			helper.setTextDelete(R.id.tv_price, String.format("%1$s%2$s%3$s", getString(R.string.f_card_lab6), item.saleprice, getString(R.string.f_card_lab7)));
			// Count cards show the item's countnum with a unit label; other types show one fixed
			// label instead.
			helper.setText(R.id.tv_count, cardtype.equals("number") ?
					String.format("%1$s%2$s", item.countnum, getString(R.string.f_card_lab9))
					: getString(R.string.f_card_lab11)
			);
		});
	}

	private void addOtherItem(List<GiveitemsBean> giveitems) {
		// Rows are appended without clearing, and the section is hidden when the list is null or
		// empty.
		if (giveitems != null && giveitems.size() > 0) {
			for (GiveitemsBean item : giveitems) {
				layGiveProject.addView(getOtherItem(item));
			}
			layGiveProject.setVisibility(View.VISIBLE);
		} else {
			layGiveProject.setVisibility(View.GONE);
		}
	}

	private View getOtherItem(GiveitemsBean item) {
		return getHelperView(layGiveProject, R.layout.item_card_detail_context, helper -> {
			// Only the first of the semicolon-separated image URLs is shown; without one, the
			// default picture's card image is used, or an empty string when no default is set.
			if (!TextUtils.isEmpty(item.itemimgurl)) {
				String[] imgs = item.itemimgurl.split(";");
				helper.setImageManager(mActivity, R.id.iv_goods, imgs[0], new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
			} else {
				String cardimage = WrapperApplication.getDefaultPictureVo() != null ? WrapperApplication.getDefaultPictureVo().cardimage : "";
				helper.setImageManager(mActivity, R.id.iv_goods, cardimage, new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
			}
			helper.setText(R.id.tv_title, item.itemname);

			helper.setText(R.id.tv_time, String.format("%1$s%2$s%3$s", getString(R.string.f_card_lab4), item.effective, getString(R.string.f_card_day)));
			helper.setTextDelete(R.id.tv_price, String.format("%1$s%2$s%3$s", getString(R.string.f_card_lab6), item.itemprice, getString(R.string.f_card_lab7)));
			helper.setText(R.id.tv_count, String.format("%1$s%2$s", item.number, getString(R.string.f_card_lab9)));
		});
	}

	private void addStoreItem(List<OpenCardVo.NumCardBean.storedCardPIConfigBean> storedcardpiconfig) {
		// Adds discount rows to layAddMeal after any rows already there; nothing is cleared here.
		if (storedcardpiconfig != null && storedcardpiconfig.size() > 0) {
			for (OpenCardVo.NumCardBean.storedCardPIConfigBean item : storedcardpiconfig) {
				layAddMeal.addView(getStoreItemView(item));
			}
		}
	}

	private View getStoreItemView(OpenCardVo.NumCardBean.storedCardPIConfigBean item ) {
		return getHelperView(layAddMeal, R.layout.item_card_detail_context, helper -> {
			if (!TextUtils.isEmpty(item.imgurl)) {
				String[] imgs = item.imgurl.split(";");
				helper.setImageManager(mActivity, R.id.iv_goods, imgs[0], new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
			} else {
				String cardimage = WrapperApplication.getDefaultPictureVo() != null ? WrapperApplication.getDefaultPictureVo().cardimage : "";
				helper.setImageManager(mActivity, R.id.iv_goods, cardimage, new GlideRoundTransform(mActivity, AutoUtils.getPercentWidthSize(5)), R.drawable.order18);
			}
			helper.setText(R.id.tv_title, item.name);

			// Time and price lines are hidden since these rows show only a name and discount.
			helper.setVisible(R.id.tv_time, false);
			helper.setVisible(R.id.tv_price, false);
			// pidiscount is scaled by 10 for display, so 0.85 reads as 8.50 followed by 折.
			helper.setText(R.id.tv_count, String.format("%1$.2f%2$s", item.pidiscount * 10, "折"));
		});
	}

	@OnClick({R.id.tv_update_batch,R.id.ll_change, R.id.ll_delete})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.tv_update_batch:
				break;
			case R.id.ll_change:
				// The editor opens only once a card has loaded, and receives that card object.
				if (item != null) startActivity(CardAddActivity.getIntent(mActivity, item));
				break;
			case R.id.ll_delete:
				// Deletion uses the code from the intent, not from the loaded card.
				deleteCard(cardcode);
				break;
		}
	}

	@Subscribe
	public void orderChanged(AccountChanged changeEvent) {
		// Only code 10018 reloads the detail; other codes are ignored.
		if (changeEvent.sign == 10018) {
			getCardDetail();
		}
	}

	@Override
	protected int getViewLayout() {
		return R.layout.activity_store_card_detail;
	}
}
