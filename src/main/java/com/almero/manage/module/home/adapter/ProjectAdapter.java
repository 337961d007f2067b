/*
 * Shows project items with plus and minus controls and keeps its own in-memory cart, a list of
 * CartIml entries whose num fields hold the counts. It also caches loaded item lists and a page
 * value per id string. An open animation for the minus button runs through a shared PositionVo
 * that addAnim and reduceAnim set and convertAnim reads while binding. The animation plays only if
 * addAnim has marked the row before addContainedNum triggers the redraw.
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
import com.almero.manage.module.home.vo.PositionVo;
import com.almero.manage.module.home.vo.ProjectVo;
import com.almero.manage.utils.OperateUtil;
import com.almero.manage.utils.ShopCarUtil;
import com.almero.manage.widget.GlideRoundTransform;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.winds.widget.autolayout.utils.AutoUtils;

/**
 * The type Project adapter.
 *
 */
@Deprecated
public class ProjectAdapter extends BaseQuickAdapter<ProjectVo.DataBean, BaseRecyclerHolder> implements Containable<CartIml> {

    /**
     * Cart membership goes by equals on CartIml; quantities are the num fields of these same
     * objects.
     */
    private List<CartIml> container = new ArrayList<>();
    /**
     * One PositionVo for the whole adapter, written by the layout callbacks of whichever row bound
     * last and by addAnim and reduceAnim.
     */
    private PositionVo positionVo = new PositionVo();
    /**
     * Cached item lists per id, appended to as more pages load.
     */
    private Map<String, List<ProjectVo.DataBean>> mTempData = new HashMap<>();
    /**
     * Page value per id, written by saveCachePage and read by getTotalPage.
     */
    private Map<String, Integer> mTotalPage = new HashMap<>();

    /**
     * Instantiates a new Project adapter.
     *
     */
    public ProjectAdapter() {
        super(R.layout.item_goods);
    }

    /**
     * 更新购物车数据显示
     *
     * @param cart the cart
     */
    public void setCartChanged(CartIml cart) {
        // Lets an outside change to a count take effect: an entry whose num has dropped to 0 or
        // below is taken out of the cart before the redraw.
        if (cart.num <= 0 && isContain(cart)) toggleContained(cart);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseRecyclerHolder holder, ProjectVo.DataBean bean) {
        setImageShow(holder, OperateUtil.getInstance().getFirstImage(bean.imgurl));
        holder.setText(R.id.tv_goods, bean.itemname);
        holder.setText(R.id.tv_price, String.format("%1$s%2$.2f", "¥", bean.itemprice));
        // A state of 0 hides the quantity controls and shows tv_down instead.
        if (bean.state == 0) {
            holder.setVisible(R.id.tv_number, false);
            holder.setVisible(R.id.iv_reduce, false);
            holder.setVisible(R.id.iv_add, false);
            holder.setVisible(R.id.tv_down, true);
        } else {
            holder.setVisible(R.id.tv_number, true);
            holder.setVisible(R.id.iv_reduce, true);
            holder.setVisible(R.id.iv_add, true);
            holder.setVisible(R.id.tv_down, false);
        }
        // This runs after the state block, so it alone decides tv_number and iv_reduce, and shows
        // them for cart entries even when state is 0.
        if (isContain(bean)) {
            holder.setImageResource(R.id.iv_add, R.drawable.order9);
            // bean.num is the same count field the cart methods change, since the bean is checked
            // as a CartIml.
            holder.setText(R.id.tv_number, String.valueOf(bean.num));
            holder.setVisible(R.id.tv_number, true);
            holder.setVisible(R.id.iv_reduce, true);
        } else {
            holder.setImageResource(R.id.iv_add, R.drawable.order9b);
            holder.setVisible(R.id.tv_number, false);
            holder.setVisible(R.id.iv_reduce, false);
        }

        convertAnim(holder, bean);
    }

    /**
     * Loads the first image with corners rounded by a radius from
     * AutoUtils.getPercentWidthSize(5).
     */
    private void setImageShow(BaseRecyclerHolder holder, String url) {
        // order18 is used as placeholder.
        RequestOptions options = RequestOptions.bitmapTransform(new GlideRoundTransform
                (mContext, AutoUtils.getPercentWidthSize(5))).
                placeholder(ContextCompat.getDrawable(mContext, R.drawable.order18));
        Glide.with(mContext).load(url).apply(options).into((ImageView) holder.getView(R.id.iv_goods));
    }

    @Override
    public boolean isContain(CartIml cartIml) {
        return container.contains(cartIml);
    }

    @Override
    public void toggleContained(CartIml cartIml) {
        if (isContain(cartIml)) {
            container.remove(cartIml);
        } else {
            container.add(cartIml);
        }
        // The count resets to 0 on both adding and removing, so a freshly added entry starts from
        // zero whatever num held before.
        cartIml.num = 0;
    }

    @Override
    public void clearContained() {
        container.clear();
        notifyDataSetChanged();
    }

    /**
     * Always returns true. A bean not in the cart with num 4 is added, reset to 0, then raised to
     * 1.
     */
    @Override
    public boolean addContainedNum(CartIml bean) {
        if (isContain(bean)) {
            bean.num++;
        } else {
            toggleContained(bean);
            bean.num++;
        }
        notifyDataSetChanged();
        return true;
    }

    @Override
    public void reduceContainedNum(CartIml bean) {
        // Beans outside the cart keep their num unchanged.
        if (isContain(bean)) {
            bean.num--;
        }
        // A contained bean at 0 or below is removed, which also resets its count to 0.
        if (bean.num <= 0 && isContain(bean)) toggleContained(bean);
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
     * Is contain cache boolean.
     *
     * @param id the id
     * @return the boolean
     */
    public boolean isContainCache(String id) {
        // An empty or null id never matches, and saveCacheData ignores such ids, so they are never
        // cached.
        return !TextUtils.isEmpty(id) && mTempData.containsKey(id);
    }

    /**
     * Gets cache data.
     *
     * @param id the id
     * @return the cache data
     */
    public List<ProjectVo.DataBean> getCacheData(String id) {
        if (isContainCache(id)) {
            return mTempData.get(id);
        }
        return null;
    }

    /**
     * Save cache data.
     *
     * @param id   the id
     * @param data the data
     */
    public void saveCacheData(String id, List<ProjectVo.DataBean> data) {
        if (TextUtils.isEmpty(id)) return;
        // Appends into the stored list in place. The first save keeps the caller's list object
        // itself, so later appends change that list too. With 20 items cached, saving 20 more
        // makes getCacheLength return 40.
        if (isContainCache(id)) mTempData.get(id).addAll(data);
        else mTempData.put(id, data);
    }

    /**
     * Gets cache length.
     *
     * @param id the id
     * @return the cache length
     */
    public int getCacheLength(String id) {
        // Returns 0 both for an unknown id and for an empty cached list.
        if (isContainCache(id)) return getCacheData(id).size();
        return 0;
    }

    /**
     * Drops every cached group and its page count, so the next load asks the server.
     */
    public void clearCache() {
        mTempData.clear();
        mTotalPage.clear();
    }

    private boolean isContainPage(String id) {
        return !TextUtils.isEmpty(id) && mTotalPage.containsKey(id);
    }

    /**
     * Get total page int.
     *
     * @param id the id
     * @return the int
     */
    public int getTotalPage(String id) {
        if (isContainPage(id)) {
            return mTotalPage.get(id);
        }
        // -1 marks an id with no saved page value.
        return -1;
    }

    /**
     * Save cache page.
     *
     * @param id      the id
     * @param current the current
     */
    public void saveCachePage(String id, int current) {
        if (TextUtils.isEmpty(id)) return;
        mTotalPage.put(id, current);
    }

    /**
     * Each bind adds one-shot layout listeners that record the left x of the plus and minus
     * buttons into positionVo and then unregister themselves.
     */
    private void convertAnim(BaseRecyclerHolder holder, ProjectVo.DataBean bean) {
        holder.addOnClickListener(R.id.iv_reduce);
        holder.addOnClickListener(R.id.iv_add);
        final ImageView ivAdd = holder.getView(R.id.iv_add);
        final ImageView ivReduce = holder.getView(R.id.iv_reduce);

        ivAdd.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                positionVo.vRight = ivAdd.getLeft();
                ivAdd.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        ivReduce.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                positionVo.vLeft = ivReduce.getLeft();
                ivReduce.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // The open animation runs only for the row addAnim marked, only when its count has just
        // reached 1, and only if the last call was addAnim rather than reduceAnim.
        if (positionVo.position == getItemPosition(bean)
                && bean.num == 1 && positionVo.isAdd) {
            ShopCarUtil.getInstance().animOpen(ivReduce, positionVo.getvLength());
        }
    }

    /**
     * Add anim.
     *
     * @param position the position
     */
    public void addAnim(int position) {
        positionVo.position = position;
        positionVo.isAdd = true;
    }

    /**
     * Reduce anim.
     */
    public void reduceAnim() {
        // Leaves position as it is; clearing isAdd alone stops the animation.
        positionVo.isAdd = false;
    }

    /**
     * Gets item position.
     *
     * @param data the data
     * @return the item position
     */
    public int getItemPosition(ProjectVo.DataBean data) {
        // Returns 0 for a null list or bean, and -1 from indexOf when the bean is not in the list.
        if (mData == null || data == null) return 0;
        return mData.indexOf(data);
    }
}
