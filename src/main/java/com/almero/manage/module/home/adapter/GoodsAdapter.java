/*
 * Shows a grid of goods with stock, price and add and reduce buttons, and keeps its own selection
 * list of chosen items with their counts. addContainedNum and reduceContainedNum move items into
 * and out of that list while keeping num within stock. setCartChanged syncs the list when the cart
 * side drops an item to zero. Two string-keyed maps cache loaded rows and server totals per key. A
 * shared PositionVo records the last tapped row and the button positions, so that row's reduce
 * button can animate open on its first add.
 */
package com.almero.manage.module.home.adapter;

import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.almero.manage.R;
import com.almero.manage.module.basic.BaseRecyclerHolder;
import com.almero.manage.module.basic.Containable;
import com.almero.manage.module.home.vo.CartIml;
import com.almero.manage.module.home.vo.GoodsVo;
import com.almero.manage.module.home.vo.PositionVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.ShopCarUtil;
import com.almero.manage.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * 说明：首页商品适配器
 */

public class GoodsAdapter extends BaseQuickAdapter<GoodsVo.DataBean, BaseRecyclerHolder>
        implements Containable<CartIml> {
    public GoodsAdapter() {
        super(R.layout.item_goods);
    }

    /**
     * Holds the selected items; membership uses contains, so it relies on the items' equality.
     */
    List<CartIml> container = new ArrayList<>();
    public void setCartChanged(CartIml item){
        // Drops the item only once its count is zero or less; toggleContained also resets num to
        // 0.
        if(item.num <= 0 && isContain(item)){
            toggleContained(item);
        }
        notifyDataSetChanged();
    }
    /**
     * Shared by every row: layout callbacks overwrite its coordinates, and addAnim and reduceAnim
     * set which row animates.
     */
    PositionVo positionVo = new PositionVo();
    @Override
    protected void convert(BaseRecyclerHolder helper, GoodsVo.DataBean item) {
        setImageShow(helper, OperateUtil.getInstance().getFirstImage(item.imgurl));
        helper.setText(R.id.tv_goods, item.productname);
        helper.setText(R.id.tv_count, String.format("%1$s%2$s%3$s", "剩余",  String.valueOf(item.stocknum), "件"));
        helper.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", item.saleprice));
       //是否是已经上架了的商品
        if(item.online == 0){
            // Offline items (online 0) show the tv_down label instead of the quantity controls.
            helper.setVisible(R.id.tv_number, false);
            helper.setVisible(R.id.iv_reduce, false);
            helper.setVisible(R.id.iv_add, false);
            helper.setVisible(R.id.tv_down, true);
        }else{
            helper.setVisible(R.id.tv_number, true);
            helper.setVisible(R.id.iv_reduce, true);
            helper.setVisible(R.id.iv_add, true);
            helper.setVisible(R.id.tv_down, false);
        }

        // Runs after the online check and overrides it for the count and the reduce button. A
        // selected item shows them even when offline, and an unselected one hides them even when
        // online.
        if(isContain(item)){
            helper.setImageResource(R.id.iv_add, R.drawable.order9);
            helper.setText(R.id.tv_number, String.valueOf(item.num));
            helper.setVisible(R.id.tv_number, true);
            helper.setVisible(R.id.iv_reduce, true);
        }else{
            helper.setImageResource(R.id.iv_add, R.drawable.order9b);
            helper.setVisible(R.id.tv_number, false);
            helper.setVisible(R.id.iv_reduce, false);
        }

        //点击动画
        convertAnim(helper, item);
    }
    //显示图片
    private void setImageShow(BaseRecyclerHolder helper, String image) {
        // order18 is used as placeholder.
        Glide.with(mContext)
                .load(image)
                .apply(RequestOptions.bitmapTransform(new GlideRoundTransform(mContext, AutoUtils.getPercentWidthSize(5)))
                        .placeholder(ContextCompat.getDrawable(mContext, R.drawable.order18)))
                .into((ImageView) helper.getView(R.id.iv_goods));
    }

    //包含
    @Override
    public boolean isContain(CartIml item) {
        return container.contains(item);
    }
    //切换包含状态
    @Override
    public void toggleContained(CartIml item) {
        // Both adding and removing reset num to 0, so a newly added item starts from zero and
        // addContainedNum lifts it to one.
        if (isContain(item)) {
            container.remove(item);
        } else {
            container.add(item);
        }
        item.num = 0;
    }
    //清空容器数据
    @Override
    public void clearContained() {
        container.clear();
        notifyDataSetChanged();
    }
    //如果可以添加增加1，返回true，否则直接返回false
    @Override
    public boolean addContainedNum(CartIml item) {
        GoodsVo.DataBean child = (GoodsVo.DataBean)item;
        // Refuses without change once num has reached stocknum; for example, stocknum 5 with num 5
        // returns false. The cast needs a GoodsVo.DataBean.
        if(child.num >= child.stocknum) return false;
        if (isContain(item)) {
            item.num++;
        } else {
            // On the first add, toggling in sets num to 0 and the increment makes it 1, which is
            // the count convertAnim looks for.
            toggleContained(item);
            item.num++;
        }
        notifyDataSetChanged();
        return true;
    }

    @Override
    public void reduceContainedNum(CartIml item) {
        // Unselected items are not decremented. A selected item that reaches zero or less is
        // removed and reset to 0.
        if (isContain(item)) {
            item.num--;
        }
        if(item.num <= 0 && isContain(item)){
            toggleContained(item);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getContainedCount() {
        return container.size();
    }

    @Override
    public List<CartIml> getContained() {
        // Returns the live list, so changes made by the caller show up in this adapter's
        // selection.
        return container;
    }

    //请求项目的缓存
    Map<String, List<GoodsVo.DataBean>> mTempData = new HashMap<>();
    //是否包括缓存
    public boolean isContainCache(String key){

        // Empty or null keys never match.
        return !TextUtils.isEmpty(key) && mTempData.containsKey(key);
    }

    //取缓存数据
    //如果缓存中没有，则返回null
    public List<GoodsVo.DataBean> getCacheData(String key){
        if(isContainCache(key)){
          return mTempData.get(key);
        }
        return null;
    }
    //保存缓存
    public void saveCacheData(String key, List<GoodsVo.DataBean> data){
        if(!TextUtils.isEmpty(key)){
            if(isContainCache(key)){
               // An existing key gets the new rows appended to the list stored first, so the map
               // holds one growing list per key. A new key stores the passed list itself.
               mTempData.get(key).addAll(data);
            }else{
               mTempData.put(key, data);
            }
        }
    }
    //拿到缓存累加的长度
    public int getCacheLength(String key){
        if(isContainCache(key)){
            // Returns the number of rows gathered so far for the key, or 0 when nothing is cached.
            return  getCacheData(key).size();
        }
        return 0;
    }
    //记录总长度
    Map<String, Integer> mTotalPage = new HashMap<>();
    private boolean isContainPage(String key){
        return !TextUtils.isEmpty(key) && mTotalPage.containsKey(key);
    }
    //取服务其总条数
    public int getTotalPage(String key){
        if(isContainPage(key)){
            return mTotalPage.get(key);
        }
        // -1 marks a key with no recorded total.
        return -1;
    }
    //存储
    public void saveCachePage(String key, int totalLength){
        if(!TextUtils.isEmpty(key)){
            // Overwrites any earlier total for the key; empty keys are ignored.
            mTotalPage.put(key, totalLength);
        }
    }

    /*===========动画===========*/
    //点击效果
    private void convertAnim(BaseRecyclerHolder helper, GoodsVo.DataBean item) {
        helper.addOnClickListener(R.id.iv_reduce);
        helper.addOnClickListener(R.id.iv_add);

        ImageView add = helper.getView(R.id.iv_add);
        ImageView reduce = helper.getView(R.id.iv_reduce);

        // Each listener runs once after the next layout, copies the button's left edge into
        // positionVo and then removes itself. Every bound row writes the same fields.
        add.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override

            public void onGlobalLayout() {
                positionVo.vRight = add.getLeft();

                add.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }

        });
        reduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override

            public void onGlobalLayout() {
                positionVo.vLeft = reduce.getLeft();

                reduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }

        });
        // Animates only the row recorded by addAnim, only while isAdd is set, and only when its
        // count is exactly 1, which is the first add.
        if (positionVo.position == getItemPosition(item) && item.num == 1 && positionVo.isAdd) {
            //动画效果
            ShopCarUtil.getInstance().animOpen(reduce, positionVo.getvLength());
        }
    }

    //记录点击添加的位置
    public void addAnim(int position) {
        // Must be set before the rows are next bound for the animation to run on that row.
        positionVo.position = position;
        positionVo.isAdd = true;
    }

    public void reduceAnim() {
        // Clears isAdd so that later binds do not animate.
        positionVo.isAdd = false;
    }
    //获取位置信息
    public int getItemPosition(GoodsVo.DataBean item){
        // indexOf gives -1 for an item that is not in the list.
        if(mData != null && item != null){
            return mData.indexOf(item);
        }
        return 0;
    }
}
