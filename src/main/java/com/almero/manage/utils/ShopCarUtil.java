/*
 * Converts shopping-cart holders into the list of DetailedlistBean entries submitted with an
 * order, and runs the cart's view animations. getCarData sorts each holder's items by sign into
 * projects, cards or tickets, and products, then passes them to addProject, getCardTicket and
 * addGoods in that order. getCardTicket uses addCard and addTicket2, which merge a card or ticket
 * into an existing item entry with the same code, or append a new entry built by createProjectCard
 * or createProjectTicket. The animation methods do not touch the cart data and share only
 * mCurrentPosition, a per-frame position buffer.
 */
package com.almero.manage.utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.easyder.wrapper.core.model.BaseVo;
import com.almero.manage.R;
import com.almero.manage.module.home.vo.CartHolder;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.GoodsVo;
import com.almero.manage.module.home.vo.MemberVo;
import com.almero.manage.module.home.vo.ProjectVo;
import com.almero.manage.module.home.vo.ShopCarVo;
import com.almero.manage.module.home.vo.TicketCartImlHolder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Deprecated
public class ShopCarUtil<T extends BaseVo> {
    /**
     * Created by getInstance on first use and reused afterwards; the field and method use the raw
     * type, so callers get no compile-time check on T.
     */
    private static ShopCarUtil shopCarUtil;
    /**
     * Output buffer for PathMeasure.getPosTan in addGoods2CartAnim, holding x at index 0 and y at
     * index 1; reusing it avoids an allocation on every animation frame.
     */
    private float[] mCurrentPosition = new float[2];

    public static ShopCarUtil getInstance() {
        // Creates the instance on the first call only; every later call returns that same object.
        if (shopCarUtil == null) shopCarUtil = new ShopCarUtil();
        return shopCarUtil;
    }

    /**
     * A null argument returns null without calling fastjson; anything else is serialized with
     * JSON.toJSONString.
     */
    public String getJosnData(T t) {
        if (t != null) {
            return JSON.toJSONString(t);
        }
        return null;
    }

    /**
     * 隐藏软键盘
     */
    public void hideInputKeyboard(View v, Context context) {
        // v only supplies the window token, so any view attached to the same window works; a null
        // service is skipped silently.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null)
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }


    /**
     * 将购物车集合转换成需要的数据
     *
     * @param newList 对于的购物车产品类型
     * @return 格式化后的数据，用户请求提交
     */
    public List<ShopCarVo.DetailedlistBean> getCarData(List<CartHolder> newList) {
        // CopyOnWriteArrayList iterators work on a snapshot, so addCard and addTicket2 can append
        // to the result while iterating over it without a ConcurrentModificationException.
        List<ShopCarVo.DetailedlistBean> list = new CopyOnWriteArrayList<>();
        List<CartIml> newPrjList = new CopyOnWriteArrayList<>();
        List<CartIml> newProList = new CopyOnWriteArrayList<>();
        List<CartIml> newCardList = new CopyOnWriteArrayList<>();

        // Each holder whose items were taken is removed through the iterator, so on return the
        // caller's list keeps only null holders and holders with a null or empty item list.
        Iterator<CartHolder> it = newList.iterator();
        while (it.hasNext()) {
            CartHolder cartHolder = it.next();
            if (cartHolder == null || cartHolder.getList() == null || cartHolder.getList().size() <= 0)
                continue;
            // Sign 1001 marks project items and 1002 product items; every other sign, including
            // the card sign 1003 checked later, goes to the card-and-ticket group.
            switch (cartHolder.getSign()) {
                case 1001://项目
                    newPrjList.addAll(cartHolder.getList());
                    break;
                case 1002://产品
                    newProList.addAll(cartHolder.getList());
                    break;
                default:
                    newCardList.addAll(cartHolder.getList());
                    break;
            }
            it.remove();
        }

        // Projects are added first so cards and tickets can merge into a project entry with the
        // same code. Products are added last and never become merge targets, because addCard and
        // addTicket2 only scan entries already in the list.
        if (newPrjList.size() > 0) {
            addProject(list, newPrjList);
        }

        if (newCardList.size() > 0) {
            getCardTicket(list, newCardList);
        }

        if (newProList.size() > 0) {
            addGoods(list, newProList);
        }

        return list;
    }


    /**
     * 对老数据的进行转换，使次卡和优惠券成为统一项目
     *
     * @param newList     转换后的结果集合
     * @param newCardList 项目老数据（包括次卡和优惠券）
     **/
    private void getCardTicket(List<ShopCarVo.DetailedlistBean> newList, List<CartIml> newCardList) {
        // Items with sign 1003 are cast to card bindings and all others to ticket holders; an item
        // of any other class throws ClassCastException here.
        for (CartIml data : newCardList) {
            if (data.getCartSign() == 1003) {//次卡
                addCard(newList, (MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean) data);
            } else {//优惠券
                TicketCartImlHolder ticketCartImlHolder = (TicketCartImlHolder) data;
                // getCount only decides whether the loop runs; the loop then walks the holder's
                // own list and adds each ticket separately, so each ticket counts as one use.
                if (ticketCartImlHolder.getCount() > 0) {
                    for (int i = 0; i < ticketCartImlHolder.list.size(); i++) {
                        addTicket2(newList, ticketCartImlHolder.list.get(i));
                    }
                }
            }
        }
    }


    /**
     * 处理项目数据，将选中的数据转换成后台所需要的格式
     */
    private void addProject(List<ShopCarVo.DetailedlistBean> newList, List<CartIml> newPrjList) {
        for (CartIml data : newPrjList) {
            ProjectVo.DataBean projectVo = (ProjectVo.DataBean) data;
            // Each project becomes an "item" entry keyed by its item code as text, with the
            // selected quantity; nothing is merged here, so two projects with the same code
            // produce two entries.
            newList.add(new ShopCarVo.DetailedlistBean("item", String.valueOf(projectVo.itemcode), projectVo.num));
        }
    }


    /**
     * 处理产品数据
     */
    private void addGoods(List<ShopCarVo.DetailedlistBean> newList, List<CartIml> newProList) {
        for (CartIml data : newProList) {
            GoodsVo.DataBean goodsVo = (GoodsVo.DataBean) data;
            // Products use the "product" type with productcode as the key and their num as the
            // quantity.
            newList.add(new ShopCarVo.DetailedlistBean("product", goodsVo.productcode, goodsVo.num));
        }
    }


    /**
     * 添加项目，有则添加其中，无则重构
     */
    private void addCard(List<ShopCarVo.DetailedlistBean> newList, MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean cardBindItemsBean) {
        // An empty result list has nothing to match against, so a fresh entry is added directly.
        if (newList.size() <= 0) {
            newList.add(createProjectCard(cardBindItemsBean));
            return;
        }
        Iterator<ShopCarVo.DetailedlistBean> it = newList.iterator();
        while (it.hasNext()) {
            ShopCarVo.DetailedlistBean bean = it.next();//选中项目

            // The card's item code as text is compared with picode, and the first matching entry
            // absorbs the card. Example: an entry for code 12 with number 1 plus a card for code
            // 12 with num 2 ends with number 3 and a consumelist record ("card", vipcode, 2).
            if (String.valueOf(cardBindItemsBean.itemcode).equals(bean.picode)) {
                if (bean.consumelist == null) {
                    List<ShopCarVo.DetailedlistBean.ConsumelistBean> list = new ArrayList<>();
                    list.add(new ShopCarVo.DetailedlistBean.ConsumelistBean("card", cardBindItemsBean.vipcode, cardBindItemsBean.num));
                    bean.consumelist = list;
                    bean.number = bean.number + cardBindItemsBean.num;
                } else {
                    ShopCarVo.DetailedlistBean.ConsumelistBean consumelistBean = new ShopCarVo.DetailedlistBean.ConsumelistBean("card", cardBindItemsBean.vipcode, cardBindItemsBean.num);
                    bean.consumelist.add(consumelistBean);
                    bean.number = bean.number + cardBindItemsBean.num;
                }
                return;
            } else {
                // A new entry is appended only after the last entry has been checked without a
                // match; on a CopyOnWriteArrayList this does not disturb the running iterator.
                if (!it.hasNext()) {
                    ShopCarVo.DetailedlistBean detailedlistBean = createProjectCard(cardBindItemsBean);
                    newList.add(detailedlistBean);
                }
            }
        }
    }


    /**
     * Builds an item entry for a card whose item has no entry yet; the entry's number and its
     * single "card" consume record both carry the card's num.
     */
    private ShopCarVo.DetailedlistBean createProjectCard(MemberVo.ValidcardBean.ValidlistBean.CardBindItemsBean cardBindItemsBean) {
        ShopCarVo.DetailedlistBean detailedlistBean = new ShopCarVo.DetailedlistBean("item", String.valueOf(cardBindItemsBean.itemcode), cardBindItemsBean.num);
        List<ShopCarVo.DetailedlistBean.ConsumelistBean> consumelist = new ArrayList<>();
        consumelist.add(new ShopCarVo.DetailedlistBean.ConsumelistBean("card", cardBindItemsBean.vipcode, cardBindItemsBean.num));
        detailedlistBean.consumelist = consumelist;
        return detailedlistBean;
    }


    /**
     * Uses the same merge-or-append scheme as addCard, but each ticket adds an "item" consume
     * record with the ticket id and quantity 1, and raises the entry's number by one.
     */
    private void addTicket2(List<ShopCarVo.DetailedlistBean> newList, MemberVo.CustomeritemBean customeritemBean) {
        if (newList.size() <= 0) {
            newList.add(createProjectTicket(customeritemBean));
            return;
        }
        Iterator<ShopCarVo.DetailedlistBean> it = newList.iterator();
        while (it.hasNext()) {
            ShopCarVo.DetailedlistBean bean = it.next();//选中项目

            if (String.valueOf(customeritemBean.itemcode).equals(bean.picode)) {
                if (bean.consumelist == null) {
                    List<ShopCarVo.DetailedlistBean.ConsumelistBean> list = new ArrayList<>();
                    list.add(new ShopCarVo.DetailedlistBean.ConsumelistBean("item", customeritemBean.id, 1));
                    bean.consumelist = list;
                    bean.number++;
                } else {
                    ShopCarVo.DetailedlistBean.ConsumelistBean consumelistBean = new ShopCarVo.DetailedlistBean.ConsumelistBean("item", customeritemBean.id, 1);
                    bean.consumelist.add(consumelistBean);
                    bean.number++;
                }
                return;
            } else {
                if (!it.hasNext()) {
                    ShopCarVo.DetailedlistBean detailedlistBean = createProjectTicket(customeritemBean);
                    newList.add(detailedlistBean);
                }
            }
        }
    }


    /**
     * When merging, this variant uses the ticket's num for both the consume record and the
     * increase in number; when appending, it uses createProjectTicket, which records a quantity of
     * 1.
     */
    private void addTicket(List<ShopCarVo.DetailedlistBean> newList, MemberVo.CustomeritemBean customeritemBean) {
        if (newList.size() <= 0) {
            newList.add(createProjectTicket(customeritemBean));
            return;
        }
        Iterator<ShopCarVo.DetailedlistBean> it = newList.iterator();
        while (it.hasNext()) {
            ShopCarVo.DetailedlistBean bean = it.next();//选中项目

            if (String.valueOf(customeritemBean.itemcode).equals(bean.picode)) {
                if (bean.consumelist == null) {
                    List<ShopCarVo.DetailedlistBean.ConsumelistBean> list = new ArrayList<>();
                    list.add(new ShopCarVo.DetailedlistBean.ConsumelistBean("item", customeritemBean.id, customeritemBean.num));
                    bean.consumelist = list;
                    bean.number = bean.number + customeritemBean.num;

                } else {
                    ShopCarVo.DetailedlistBean.ConsumelistBean consumelistBean = new ShopCarVo.DetailedlistBean.ConsumelistBean("item", customeritemBean.id, customeritemBean.num);
                    bean.consumelist.add(consumelistBean);
                    bean.number = bean.number + customeritemBean.num;

                }
                return;
            } else {
                if (!it.hasNext()) {
                    ShopCarVo.DetailedlistBean detailedlistBean = createProjectTicket(customeritemBean);
                    newList.add(detailedlistBean);
                }
            }
        }
    }

    /**
     * A new ticket entry counts one use: number 1 and a single "item" consume record with the
     * ticket id.
     */
    private ShopCarVo.DetailedlistBean createProjectTicket(MemberVo.CustomeritemBean customeritemBean) {
        ShopCarVo.DetailedlistBean detailedlistBean = new ShopCarVo.DetailedlistBean("item", String.valueOf(customeritemBean.itemcode), 1);
        List<ShopCarVo.DetailedlistBean.ConsumelistBean> consumelist = new ArrayList<>();
        consumelist.add(new ShopCarVo.DetailedlistBean.ConsumelistBean("item", customeritemBean.id, 1));
        detailedlistBean.consumelist = consumelist;
        return detailedlistBean;
    }


    /**
     * 购物车展开打开动画
     */
    public void animOpen(View view, int totalDistance) {
        // A null view is ignored. Otherwise the view slides from totalDistance pixels to the left
        // back to its laid-out place while turning half a turn, both over 300 ms.
        if (view == null)
            return;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator openAnim = ObjectAnimator.ofFloat(view, "translationX",
                new float[]{-totalDistance, 0});
        ObjectAnimator rollAnim = ObjectAnimator.ofFloat(view, "rotation",
                new float[]{0, 180});
        animatorSet.play(openAnim).with(rollAnim);
        animatorSet.setDuration(300).start();
    }


    /**
     * 购物车展开关闭动画
     *
     * @param imageView     动画对象
     * @param totalDistance 位移距离
     */
    public void animClose(final ImageView imageView, final int totalDistance) {
        // Slides the view totalDistance pixels to the right while rotating half a turn in 300 ms;
        // unlike animOpen, nothing guards against a null imageView.
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator openAnim = ObjectAnimator.ofFloat(imageView, "translationX",
                new float[]{0, totalDistance});
        ObjectAnimator rollAnim = ObjectAnimator.ofFloat(imageView, "rotation",
                new float[]{0, 180});
        animatorSet.play(openAnim).with(rollAnim);
        animatorSet.setDuration(300).start();
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // A zero-length animation snaps translationX back to 0 before the view is hidden,
                // so the hidden view sits at its laid-out place again.
                ObjectAnimator closeAnim = ObjectAnimator.ofFloat(imageView, "translationX", new float[]{totalDistance, 0});
                closeAnim.setDuration(0);
                closeAnim.start();
                imageView.setVisibility(View.GONE);
            }
        });
    }


    /**
     * 添加商品到购物车动画
     *
     * @param targetView  添加商品时的选中的图片
     * @param rootView    根布局
     * @param shopCarPost 购物车的位置
     */
    public void addGoods2CartAnim(View targetView, Context context, final ViewGroup rootView, int[] shopCarPost) {
        // Builds a temporary 24 dp red circle labelled 1, which serves as the marker that flies to
        // the cart.
        final TextView goods = new TextView(context);
        goods.setBackgroundResource(R.drawable.shape_circle_red);
        goods.setText("1");
        goods.setGravity(Gravity.CENTER);
        int dp = dp2px(context, 24);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(dp, dp);
        goods.setLayoutParams(layoutParams);

        // The marker has to be attached to rootView before it can be drawn; it is detached again
        // when the animation ends.
        rootView.addView(goods);
        //动画起点位置
        int[] parentLoc = new int[2];
        // Start and end are both converted from window coordinates to coordinates relative to
        // rootView, so shopCarPost must be in window coordinates, as getLocationInWindow returns
        // them.
        rootView.getLocationInWindow(parentLoc);
        int[] startLoc = new int[2];
        targetView.getLocationInWindow(startLoc);
        int startX = startLoc[0] - parentLoc[0];
        int startY = startLoc[1] - parentLoc[1];
        //动画终点位置
        int endX = shopCarPost[0] - parentLoc[0];
        int endY = shopCarPost[1] - parentLoc[1];
        Path path2 = new Path();
        path2.moveTo(startX, startY);
        // Draws a quadratic curve whose control point sits halfway across horizontally, at the
        // start height, which gives an arc. Example: start (100, 800) and end (500, 500) put the
        // control point at (300, 800).
        path2.quadTo((startX + endX) / 2, startY, endX, endY);
        final PathMeasure pathMeasure = new PathMeasure(path2, false);
        // Animates the distance travelled along the curve from 0 to its full length; each frame
        // maps that distance back to a point on the curve.
        final ValueAnimator objectAnimator = ValueAnimator.ofFloat(0, pathMeasure.getLength());
        int x = endX - startX;
        int y = endY - startY;
        // The duration is 0.3 ms per pixel of straight-line distance: dx 400 and dy -300 give a
        // distance of 500, so the flight takes 150 ms.
        int duration = (int) (Math.sqrt(x * x + y * y) * 0.3);
        objectAnimator.setDuration(duration);
        // The accelerating interpolator makes the marker start slowly and speed up toward the
        // cart.
        objectAnimator.setInterpolator(new AccelerateInterpolator());

        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // The tangent is not needed, so null is passed; the position goes into the shared
                // buffer and is applied as translation from rootView's origin.
                pathMeasure.getPosTan(value, mCurrentPosition, null);
                goods.setTranslationX(mCurrentPosition[0]);
                goods.setTranslationY(mCurrentPosition[1]);
            }
        });
        objectAnimator.start();
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Removes the marker so that repeated adds do not leave views behind in rootView.
                rootView.removeView(goods);
            }
        });
    }


    public static int dp2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel: 10 dp at
        // density 1.75 gives 17.5 + 0.5 = 18 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
