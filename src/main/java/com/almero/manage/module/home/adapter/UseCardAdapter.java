/*
 * Shows a member's cards as an expandable two-level list: card header rows (ValidlistBean, type 0)
 * and the bound item rows under them (CardBindItemsBean, type 1). Selected items are tracked two
 * ways that must stay in step: membership in the container list and the num count on each CartIml,
 * which addContainedNum and reduceContainedNum update together. Plus and minus clicks run through
 * addCardNum or cutCardNum, which pick single-item or whole-card handling through the bindsale
 * flag. They then recompute the card's cardState in numberCardContext and tell HomeActivity to
 * refresh its cart. positionVo carries the row just added between a click and the next bind, so
 * the minus button's open animation plays once.
 */
package com.almero.manage.module.home.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.Containable;
import com.almero.manage.module.home.HomeActivity;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.home.vo.PositionVo;
import com.almero.manage.utils.ShopCarUtil;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.usage.ToastView;

public class UseCardAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseRecyclerHolder> implements Containable<CartIml> {

    /**
     * View type for card header rows; the entity's item type must match it for the cast in
     * convert.
     */
    public static final int TYPE_LAB_ONE = 0;

    /**
     * View type for bound item rows under a card header.
     */
    public static final int TYPE_LAB_TWO = 1;
    /**
     * Items currently selected for the cart; getContained returns this live list itself.
     */
    List<CartIml> container;
    /**
     * Position of the last added row and whether the last action was an add; read during binding
     * to trigger the minus button animation.
     */
    PositionVo positionVo;
    private Activity mActivity;
    /**
     * Layout passed to ShopCarUtil's fly-to-cart animation.
     */
    private LinearLayout frameLayout;

    public void addAnim(int position) {
        positionVo.position = position;
        positionVo.isAdd = true;
    }

    public void reduceAnim() {
        positionVo.isAdd = false;
    }

    /**
     * Index of the entity in mData; 0 if either is null and -1 if it is not in the list.
     */
    public int getItemPosition(MultiItemEntity multiItemEntity) {
        return mData != null && multiItemEntity != null ? mData.indexOf(multiItemEntity) : 0;
    }


    public UseCardAdapter(List<MultiItemEntity> data, Activity context, LinearLayout frameLayout) {
        super(data);
        this.mActivity = context;
        this.frameLayout = frameLayout;
        addItemType(TYPE_LAB_ONE, R.layout.item_card_lab_one);
        addItemType(TYPE_LAB_TWO, R.layout.item_card_lab_two);
        container = new ArrayList<>();
        positionVo = new PositionVo();
    }

    /**
     * Called when an item's count has fallen to zero or below elsewhere; toggling it out of the
     * container also resets num to 0 before the redraw.
     */
    public void setCartChanged(CartIml cartIml) {
        if (cartIml.num <= 0) {
            if (isContain(cartIml)) {
                toggleContained(cartIml);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * Returns -1 when the item row is not in mData, for example while its card is collapsed.
     */
    public int getItemPostion(MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean cardBindItemsBean) {
        return mData.indexOf(cardBindItemsBean);
    }

    @Override
    protected void convert(final BaseRecyclerHolder helper, MultiItemEntity item) {
        int type = helper.getItemViewType();
        switch (type) {
            case TYPE_LAB_ONE:
                final MemberVo.ValidcardBean.ValidlistBean validlistBean = (MemberVo.ValidcardBean.ValidlistBean) item;
                helper.setText(R.id.tv_card_name, validlistBean.cardname);
                //闭卡按钮显示隐藏
                if (validlistBean.cardtype.equals("number")) {
                    if (validlistBean.cardState == 1 && validlistBean.cardtype.equals("number")) {
                        helper.setGone(R.id.tv_close_card, false);
                    } else {
                        helper.setGone(R.id.tv_close_card, true);
                    }
                } else {
                    helper.setGone(R.id.tv_close_card, false);
                }
                //通用剩余数量
                helper.setGone(R.id.tv_generalcard_number, validlistBean.cardtype.equals("general"));
                //可用总次数===总次数-已使用次数
                validlistBean.allNum = validlistBean.svsNum - validlistBean.usenum;
                // For a "general" card, howManyNum is the total selected across its items, and the
                // plus and minus flags on the item rows are derived here. Items must therefore be
                // bound after their header for the flags to be current. With allNum 7 and
                // selections 2 and 3, howManyNum is 5, add is still allowed and the label shows 2.
                if (validlistBean.cardtype.equals("general")) {
                    validlistBean.howManyNum = 0;
                    List<MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean> cardBindItems = validlistBean.cardBindItems;
                    for (int i = 0; i < cardBindItems.size(); i++) {
                        validlistBean.howManyNum += cardBindItems.get(i).num;
                    }
                    //通用卡点击增加时判断是否超过可使用总次数
                    for (int i = 0; i < cardBindItems.size(); i++) {
                        cardBindItems.get(i).isClickAdd = validlistBean.allNum > validlistBean.howManyNum;
                        cardBindItems.get(i).isClickSubtract = validlistBean.howManyNum > 0;
                    }
                }
                String tv_generalcard_number = String.format("可用次数：%1$d次", validlistBean.allNum - validlistBean.howManyNum);
                helper.setText(R.id.tv_generalcard_number, tv_generalcard_number);
                //次卡标签显示
                helper.setVisible(R.id.tv_state, validlistBean.cardState == 1 && validlistBean.cardtype.equals("number"));
                //类别：次卡；通用卡
                helper.setImageResource(R.id.iv_card, validlistBean.cardtype.equals("number") ? R.drawable.order19b : R.drawable.order19);
                // The arrow image follows pointState: 0 for collapsed, anything else for expanded.
                ImageView imageView = helper.getView(R.id.iv_point);
                imageView.setImageResource(validlistBean.pointState == 0 ? R.drawable.order10 : R.drawable.order10b);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        int pos = helper.getAdapterPosition();
                        // pointState is flipped before expand or collapse, using the state before
                        // the toggle: an expanded card goes to 0 and a collapsed one goes to 1.
                        validlistBean.pointState = validlistBean.isExpanded() ? 0 : 1;
                        notifyItemChanged(pos);
                        if (validlistBean.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                TextView tv_close_card = helper.getView(R.id.tv_close_card);
                tv_close_card.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opening the whole card first expands the header so its items are
                        // visible, then selects all of them; the animation plays only if
                        // addAllMake reports success.
                        isBillShow(getItemPosition(validlistBean));
                        // 购物动画
                        boolean isAnim = addAllMake(getItemPosition(validlistBean));
                        if (isAnim) {
                            int[] startLocation = getCarLocation(view);
                            ShopCarUtil.getInstance().addGoods2CartAnim(view, mActivity, frameLayout, startLocation);
                        }
                        notifyCartChanged();
                    }
                });
                break;

            case TYPE_LAB_TWO:

                final MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean cardBindItemsBean = (MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) item;
                // The remaining-count text is shown only for items of "general" cards.
                helper.setGone(R.id.tv_context, !cardBindItemsBean.cardtype.equals("general"));
                //卡项名称
                helper.setText(R.id.tv_name, cardBindItemsBean.itemname);
                // Remaining uses on this item, e.g. countnum 5 and usednum 2 give 3, set between
                // the two label strings.
                helper.setText(R.id.tv_context, String.format("%1$s%2$s%3$s", mContext.getResources().getString(R.string.f_card_of), cardBindItemsBean.countnum - cardBindItemsBean.usednum, mContext.getResources().getString(R.string.f_card_count)));
                // At num 0 the minus button is hidden and the count is blank, so only the plus
                // button shows.
                helper.setImageResource(R.id.iv_add, cardBindItemsBean.num > 0 ? R.drawable.order9 : R.drawable.order9b);
                helper.setText(R.id.tv_number, cardBindItemsBean.num > 0 ? String.valueOf(cardBindItemsBean.num) : "");
                helper.setVisible(R.id.iv_cut, cardBindItemsBean.num > 0);
                ImageView iv_add = helper.getView(R.id.iv_add);
                final ImageView iv_cut = helper.getView(R.id.iv_cut);
                iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Limits differ by card type: "general" uses the isClickAdd flag computed
                        // at header binding, "number" allows adding while num is below countnum -
                        // usednum (with 3 remaining, a 4th add shows a toast), and other types are
                        // not checked here.
                        if (cardBindItemsBean.cardtype.equals("general")) {
                            if (cardBindItemsBean.isClickAdd) {
                                addCardNum(getItemPosition(cardBindItemsBean), view);
                            } else {
                                ToastView.showToast(mContext, "超出可使用次数");
                            }
                        } else if (cardBindItemsBean.cardtype.equals("number")) {
                            if (cardBindItemsBean.num < (cardBindItemsBean.countnum - cardBindItemsBean.usednum)) {
                                addCardNum(getItemPosition(cardBindItemsBean), view);
                            } else {
                                ToastView.showToast(mContext, "超出剩余次数");
                            }
                        } else {
                            addCardNum(getItemPosition(cardBindItemsBean), view);
                        }
                    }
                });
                iv_cut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "general" items rely on isClickSubtract from the header binding; the
                        // others only need a positive num.
                        if (cardBindItemsBean.cardtype.equals("general")) {
                            if (cardBindItemsBean.isClickSubtract) {
                                cutCardNum(getItemPosition(cardBindItemsBean));
                            }
                        } else {
                            if (cardBindItemsBean.num > 0) {
                                cutCardNum(getItemPosition(cardBindItemsBean));
                            }
                        }
                    }
                });
                // The minus button's slide-out plays only on the row just added whose num has
                // become 1, which is the first unit; the offset is the horizontal gap between the
                // minus and plus buttons.
                if (positionVo.position == getItemPosition(cardBindItemsBean) && cardBindItemsBean.num==1 && positionVo.isAdd) {
                    ShopCarUtil.getInstance().animOpen((View) iv_cut, iv_cut.getLeft() - iv_add.getLeft());
                }
                break;
        }

    }

    /**
     * 判断是否存在
     */
    @Override
    public boolean isContain(CartIml cartIml) {
        return container.contains(cartIml);
    }

    /**
     * 存在移除，不存在添加
     */
    @Override
    public void toggleContained(CartIml cartIml) {
        // Both directions reset num to 0, so a caller that adds an item must increment after
        // toggling it in.
        if (isContain(cartIml)) {
            container.remove(cartIml);
        } else {
            container.add(cartIml);
        }
        cartIml.num = 0;
    }

    @Override
    public void clearContained() {
        container.clear();
        clearData();
        notifyDataSetChanged();
    }

    @Override
    public boolean addContainedNum(CartIml cartIml) {
        // Every CartIml passed here must be a CardBindItemsBean or the cast throws. Only "number"
        // items are capped: with countnum 5, usednum 2 and num 3 the call returns false and
        // nothing changes.
        MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean cardBindItemsBean = ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) cartIml);
        if (cardBindItemsBean.num >= (cardBindItemsBean.countnum - cardBindItemsBean.usednum) && ((MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) cartIml).cardtype.equals("number")) {
            return false;
        }
        if (isContain(cartIml)) {
            cartIml.num = cartIml.num + 1;
        } else {
            toggleContained(cartIml);
            cartIml.num = cartIml.num + 1;
        }
        notifyDataSetChanged();
        return true;
    }

    @Override
    public void reduceContainedNum(CartIml cartIml) {
        // Items outside the container are left as they are; a contained item at num 1 drops to 0
        // and is then removed below.
        if (isContain(cartIml)) {
            cartIml.num = cartIml.num - 1;
        }
        // A contained item at zero or below is removed, which also resets num to 0.
        if (cartIml.num <= 0 && isContain(cartIml)) {
            toggleContained(cartIml);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getContainedCount() {
        return container.size();
    }

    @Override
    public List<CartIml> getContained() {
        return container;
    }

    /**
     * Expands the header at pos only when its pointState is 0, so opening the card shows its
     * items; item rows and already-open headers are ignored.
     */
    public void isBillShow(int pos) {
        if (mData.get(pos) instanceof MemberVo.ValidcardBean.ValidlistBean) {
            MemberVo.ValidcardBean.ValidlistBean multipleItem = (MemberVo.ValidcardBean.ValidlistBean) mData.get(pos);
            if (multipleItem.pointState == 0) {
                multipleItem.pointState = 1;
                expand(pos);
            }
        }
    }

    /**
     * 全部开卡
     */
    public boolean addAllMake(int pos) {
        // "number" cards are marked opened (cardState 1) and each item gets countnum calls to
        // addContainedNum, which stops at countnum - usednum. Other cards get one add per item
        // whose countnum exceeds num. The returned flag is only the result of the last call made.
        boolean isAnimAdd = false;
        if (mData.get(pos) instanceof MemberVo.ValidcardBean.ValidlistBean) {
            MemberVo.ValidcardBean.ValidlistBean multipleItem = (MemberVo.ValidcardBean.ValidlistBean) mData.get(pos);
            if (multipleItem.cardBindItems != null && multipleItem.cardBindItems.size() > 0) {
                //次卡
                if (multipleItem.cardtype.equals("number")) {
                    multipleItem.cardState = 1;
                    for (int j = 0; j < multipleItem.cardBindItems.size(); j++) {
                        for (int i = 0; i < multipleItem.cardBindItems.get(j).countnum; i++) {
                            isAnimAdd = addContainedNum(multipleItem.cardBindItems.get(j));
                        }
                    }
                } else {
                    for (int i = 0; i < multipleItem.cardBindItems.size(); i++) {
                        if (multipleItem.cardBindItems.get(i).countnum > multipleItem.cardBindItems.get(i).num) {
                            isAnimAdd = addContainedNum(multipleItem.cardBindItems.get(i));
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }
        return isAnimAdd;
    }

    /**
     * 清空全部开卡
     */
    public void clearData() {
        // Resets every header to collapsed with cardState 0 and zeroes its items' nums through
        // cardBindItems, since collapsed item rows are no longer in mData. The container is not
        // touched; clearContained empties it first.
        if (mData != null && mData.size() > 0) {
            for (int i = 0; i < mData.size(); i++) {

                if (mData.get(i) instanceof MemberVo.ValidcardBean.ValidlistBean) {
                    MemberVo.ValidcardBean.ValidlistBean multipleItem = (MemberVo.ValidcardBean.ValidlistBean) mData.get(i);
                    multipleItem.pointState = 0;
                    if (multipleItem.isExpanded()) {
                        // Collapsing removes only rows after index i, so the loop still reaches
                        // the next header at i + 1.
                        collapse(i);
                    }
                    multipleItem.cardState = 0;
                    for (int k = 0; k < multipleItem.cardBindItems.size(); k++) {
                        if (multipleItem.cardBindItems.get(k).num > 0) {
                            multipleItem.cardBindItems.get(k).num = 0;
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置次卡说明
     */

    public void numberCardContext(int pos) {
        // Keeps the "number" card's opened flag in step after an item at pos changes. If that item
        // is not fully selected, the first opened header with the same vipcode is reset to 0.
        // Otherwise the header gets 1 only when every item matches its remaining count: remaining
        // {2,1} with nums {2,1} sets it, and {2,1} with {2,0} does not.
        if (mData != null && mData.size() > 0) {
            if (mData.get(pos) instanceof MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) {
                MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean cardBindItemsBean = (MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) mData.get(pos);
                //判断次卡列表中是否全部开卡
                if (cardBindItemsBean.countnum - cardBindItemsBean.usednum != cardBindItemsBean.num) {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i) instanceof MemberVo.ValidcardBean.ValidlistBean) {
                            MemberVo.ValidcardBean.ValidlistBean multipleItem = (MemberVo.ValidcardBean.ValidlistBean) mData.get(i);
                            if (multipleItem.vipcode == cardBindItemsBean.vipcode && multipleItem.cardtype.equals("number") && multipleItem.cardState == 1) {
                                multipleItem.cardState = 0;
                                break;
                            }
                        }
                    }
                } else {
                    for (int i = 0; i < mData.size(); i++) {
                        if (mData.get(i) instanceof MemberVo.ValidcardBean.ValidlistBean) {
                            MemberVo.ValidcardBean.ValidlistBean multipleItem = (MemberVo.ValidcardBean.ValidlistBean) mData.get(i);
                            if (multipleItem.vipcode == cardBindItemsBean.vipcode && multipleItem.cardtype.equals("number")) {
                                for (int j = 0; j < multipleItem.cardBindItems.size(); j++) {
                                    if (multipleItem.cardBindItems.get(j).countnum - multipleItem.cardBindItems.get(j).usednum != multipleItem.cardBindItems.get(j).num) {
                                        break;
                                    } else {
                                        if (j == multipleItem.cardBindItems.size() - 1) {
                                            multipleItem.cardState = 1;
                                        }
                                    }
                                }
                                break;
                            }
                        }
                    }
                }
            }
            notifyDataSetChanged();
        }

    }

    /**
     * @param pos 次卡添加
     */
    public boolean addCardConsume(int pos) {
        boolean isAddStatus = false;
        if (mData != null && mData.size() > 0) {
            if (mData.get(pos) instanceof MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) {
                MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean cardBindItemsBean = (MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) mData.get(pos);
                // bindsale 1 means the card's items are sold together, so one click adds to every
                // item of the card with the same vipcode.
                if (cardBindItemsBean.bindsale == 1) {
                    isAddStatus = processPinCard(cardBindItemsBean.vipcode);
                } else {
                    isAddStatus = addContainedNum(cardBindItemsBean);
                }
            }
        }
        return isAddStatus;
    }

    /**
     * @param pos 次卡 删减
     */
    public void cutCardConsume(int pos) {
        if (mData != null && mData.size() > 0) {
            if (mData.get(pos) instanceof MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) {
                MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean cardBindItemsBean = (MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) mData.get(pos);
                if (cardBindItemsBean.bindsale == 1) {
                    processCutCard(cardBindItemsBean.vipcode);
                } else {
                    reduceContainedNum(cardBindItemsBean);
                }
            }
        }
    }

    /**
     * 处理关联次卡添加
     */
    public boolean processPinCard(int vipcode) {
        // Adds one unit to each item of the first header whose vipcode matches; the result is true
        // if any single add succeeded.
        boolean isAddStatus = false;
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof MemberVo.ValidcardBean.ValidlistBean) {
                MemberVo.ValidcardBean.ValidlistBean multipleItem = (MemberVo.ValidcardBean.ValidlistBean) mData.get(i);
                if (multipleItem.vipcode == vipcode) {
                    List<MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean> cardBindItemsBeans = multipleItem.cardBindItems;
                    for (MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean bindItemsBean : cardBindItemsBeans) {
                        isAddStatus |= addContainedNum(bindItemsBean);
                    }
                    break;
                }
            }
        }
        return isAddStatus;
    }

    /**
     * 处理关联次卡删减
     */
    public void processCutCard(int vipcode) {

        // Removes one unit from each contained item of the first header whose vipcode matches.
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i) instanceof MemberVo.ValidcardBean.ValidlistBean) {
                MemberVo.ValidcardBean.ValidlistBean multipleItem = (MemberVo.ValidcardBean.ValidlistBean) mData.get(i);
                if (multipleItem.vipcode == vipcode) {
                    List<MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean> cardBindItemsBeans = multipleItem.cardBindItems;
                    for (MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean bindItemsBean : cardBindItemsBeans) {
                        reduceContainedNum(bindItemsBean);
                    }
                    break;
                }
            }
        }
    }

    public void notifyCartChanged() {
        // The cart is refreshed only when the host is HomeActivity; with any other host nothing
        // happens.
        if (mActivity != null && mActivity instanceof HomeActivity) {
            ((HomeActivity) mActivity).updateCartChanged();
        }
    }

    /**
     * 开卡添加
     */
    public void addCardNum(int pos, View view) {
        // A failed add shows a toast and skips the rest. A success records the row for the minus
        // animation, animates from the clicked view, refreshes the cart and then recomputes the
        // card's opened state.
        boolean isAnimAdd = addCardConsume(pos);
        if (!isAnimAdd) {
            Toast.makeText(mActivity, "超出库存数量", Toast.LENGTH_SHORT).show();
        } else {
            addAnim(pos);
            int[] startLocation = getCarLocation(view);
            ShopCarUtil.getInstance().addGoods2CartAnim(view, mActivity, frameLayout, startLocation);
            notifyCartChanged();
            numberCardContext(pos);
        }
    }

    /**
     * Clearing isAdd last keeps the rebinding caused by this change from replaying the minus
     * button's open animation.
     */
    public void cutCardNum(int pos) {
        cutCardConsume(pos);
        numberCardContext(pos);
        notifyCartChanged();
        reduceAnim();
    }

    private int[] getCarLocation(View v) {
        // HomeActivity supplies its own cart location; with any other host the clicked view's
        // position in its window is used.
        if (mActivity != null && mActivity instanceof HomeActivity) {
            return ((HomeActivity) mActivity).getCarLocation();
        }
        int[] startLocation = new int[2];
        v.getLocationInWindow(startLocation);
        return startLocation;
    }
}
