/*
 * Shows selectable member tags whose look follows each bean's type field: 1 draws a red border and
 * red text, and any other value a gray background. A tap only reports the row position to the
 * OnSelectListener; the caller then changes type through setSelect, updateType or updateListType.
 * setListState marks tags from a given list as chosen and gathers them into selectList, which
 * getSelectList returns.
 */
package com.almero.manage.module.member.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.almero.manage.R;
import com.almero.manage.module.member.vo.MemberTagVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

public class LabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<MemberTagVo.DataBean> mData;
    private Context context;
    /**
     * Filled only by setListState; the other type setters leave it unchanged.
     */
    private List<MemberTagVo.DataBean> selectList;
    private  OnSelectListener select;

    public LabelAdapter(List<MemberTagVo.DataBean> mData,Context context) {
        this.mData = mData;
        this.context = context;
    }

    public List<MemberTagVo.DataBean> getData() {
        return mData==null?new ArrayList<>():mData;
    }

    public MemberTagVo.DataBean getItem(int position) {
        return mData.get(position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context,R.layout.item_select_hnicianly,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        TextView textView= viewHolder.tvContext;
        final  MemberTagVo.DataBean bean= mData.get(position);
        textView.setText(bean.tagname);
        textView.setBackgroundResource(bean.type == 1?R.drawable.shape_border_red:R.drawable.shape_bg_gray);
        textView.setTextColor(ContextCompat.getColor(context,bean.type == 1 ? R.color.colorRed:R.color.textMinor));
        textView.setOnClickListener(v->{
            if (select !=null){
                select.selectItem(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    /**
     * An index of -1 is ignored instead of being used.
     */
    public void setSelect(int position,int type){
        if (position==-1){
            return;
        }
        mData.get(position).type=type;
        notifyDataSetChanged();
    }

    public void addItem(MemberTagVo.DataBean bean){
        mData.add(bean);
        notifyDataSetChanged();
    }

    /**
     * Finds the bean by equals through indexOf and sets its type to 0; beans not in the list are
     * ignored.
     */
    public void updateType(MemberTagVo.DataBean bean){
        int index = mData.indexOf(bean);
        if (index == -1){
            return;
        }
        mData.get(index).type = 0;
        notifyDataSetChanged();
    }

    /**
     * Sets type 1 without notifying, so the caller must redraw before the change shows.
     */
    public void updateListType(MemberTagVo.DataBean bean){
        int index = mData.indexOf(bean);
        if (index == -1){
            return;
        }
        mData.get(index).type = 1;
    }

    /**
     * Returns true when no tag has this name yet, and false when one already does; each tagname
     * must not be null.
     */
    public boolean isTag(String tag){
            for (MemberTagVo.DataBean bean:mData){
                if (bean.tagname.equals(tag)){
                    return false;
                }
            }
        return true;
    }

    /**
     * For each bean in list, marks the first tag with the same tagid as type 1 and appends it to
     * selectList; beans with no match are skipped. Each call appends again, so repeating it with
     * the same list puts the same tags in selectList twice.
     */
    public void setListState(List<MemberTagVo.DataBean> list){

            if (selectList == null){
                selectList = new ArrayList<>();
            }
            for (MemberTagVo.DataBean bean: list){
                for (MemberTagVo.DataBean memberTagVo : mData){
                    if (bean.tagid == memberTagVo.tagid){
                        int index = mData.indexOf(memberTagVo);
                        mData.get(index).type = 1;
                        selectList.add(mData.get(index));
                        break;
                    }
                }
            }

        notifyDataSetChanged();
    }

    public List<MemberTagVo.DataBean> getSelectList(){
        // A new empty list stands in while selectList is null.
        return selectList == null? new ArrayList<>() : selectList;
    }

    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvContext;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            tvContext =(TextView) itemView.findViewById(R.id.tv_context);

        }
    }
    public interface OnSelectListener{
        void selectItem(int position);
    }

    public void setSelectClickListener(  OnSelectListener select){
        this.select = select;
    }

}
