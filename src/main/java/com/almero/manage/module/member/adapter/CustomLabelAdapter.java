/*
 * Holds an editable list of member tags, each shown as text with a delete icon. Tapping the icon
 * passes that tag to the OnRemoveListener. The list itself changes only through removeItem,
 * addItem and setNewData, and each of these redraws every row. getTagId turns the current tags
 * into a comma-separated id string, and a null list counts as empty when reading or counting.
 */
package com.almero.manage.module.member.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.almero.manage.R;
import com.almero.manage.module.member.vo.MemberTagVo;

import java.util.ArrayList;
import java.util.List;

import me.winds.widget.autolayout.utils.AutoUtils;

public class CustomLabelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private  List<MemberTagVo.DataBean> mData;
    private Context context;
    private  OnRemoveListener remove;


    public CustomLabelAdapter(Context context, List<MemberTagVo.DataBean> mData) {
        this.context = context;
        this.mData = mData;
    }

    public List<MemberTagVo.DataBean> getData(){
        // For a null mData this returns a new empty list without storing it, so anything added to
        // that result is lost.
        return mData==null?new ArrayList<>():mData;
    }

    public MemberTagVo.DataBean getItem(int position){
        return mData.get(position);
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(View.inflate(context,R.layout.item_custom_label,null));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder= (ViewHolder) holder;
        final TextView textView= viewHolder.tvContext;
        final ImageView imageView = viewHolder.imageView;
        // The listener receives the bean itself, not its position.
        final  MemberTagVo.DataBean item = mData.get(position);
        textView.setText(item.tagname);

        imageView.setOnClickListener(v->{
            if (remove != null){
              remove.removeItem(item);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Goes through getData so that a null list counts as zero rows.
        return getData().size();
    }


    class ViewHolder extends RecyclerView.ViewHolder{
        private TextView tvContext;
        private ImageView imageView;

        public ViewHolder(View itemView) {
            super(itemView);
            AutoUtils.auto(itemView);
            tvContext =(TextView) itemView.findViewById(R.id.tv_context);
            imageView=(ImageView) itemView.findViewById(R.id.iv_delete);

        }
    }
    public void removeItem(int position){
        mData.remove(position);
        notifyDataSetChanged();
    }

    /**
     * Finds the bean with indexOf, which uses equals; a bean that is not in the list is ignored.
     */
    public void removeItem(MemberTagVo.DataBean bean ){
        int index = mData.indexOf(bean);
        if (index == -1){
            return;
        }
        mData.remove(index);
        notifyDataSetChanged();
    }

    public void addItem(MemberTagVo.DataBean bean){
        // Creates the list on the first add when none was given.
        if (mData == null){
            mData = new ArrayList<>();
            mData.add(bean);
        }else {
            mData.add(bean);
        }
        notifyDataSetChanged();
    }

    /**
     * Joins every tagid with commas and then drops the trailing comma: ids 3 and 7 build "3,7,"
     * and return "3,7". Returns null when there are no tags, and this check also returns before
     * the loop when the list is null.
     */
    public String getTagId(){
        if (getData().size()==0){
            return null;
        }else {
            StringBuffer sb = new StringBuffer();
            for (MemberTagVo.DataBean dataBean : mData){
                    sb.append(dataBean.tagid);
                    sb.append(",");
            };
            return sb.toString().substring(0,sb.toString().length()-1);
        }
    }

    public interface OnRemoveListener{
        void removeItem(MemberTagVo.DataBean bean);
    }

    public void setRemoveClickListener(CustomLabelAdapter.OnRemoveListener select){
        this.remove = select;
    }

    public void setNewData(List<MemberTagVo.DataBean> list){
        mData = list==null ? new ArrayList<>():list;
        notifyDataSetChanged();
    }

}
