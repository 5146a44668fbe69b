/*
 * RecyclerView adapter that lists obj.data.dataList entries in item_zhishu rows and forwards row
 * clicks. onCreateViewHolder inflates a row and registers the adapter itself as the row's click
 * listener. onBindViewHolder stores the position in the row's tag and fills the texts with
 * fallbacks: 暂无 for a missing name or company, "0" for a missing rebate. onClick reads the tag
 * back and hands the view and position to the listener set through setOnItemClickListener.
 */
package com.norbeto.ydw.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.newbean.ZhishuResponseBeanNew;

public class ZhishuAdapter  extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * Stays null until setOnItemClickListener is called; while it is null, clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener=null;
    private ZhishuResponseBeanNew obj;
    private int satatus;

    public ZhishuAdapter(ZhishuResponseBeanNew obj) {
        this.obj=obj;
    }

    public interface OnItemClickListener{
        void onItemClick(View view,int position);
    }
    public void setOnItemClickListener(OnItemClickListener listener){
        this.mOnItemClickListener=listener;
    }

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener!=null){
            // The tag is the Integer stored by onBindViewHolder. The cast relies on the row having
            // been bound before it can be clicked.
            mOnItemClickListener.onItemClick(v,(Integer) v.getTag());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_zhishu,parent,false);
       ViewHolder viewHolder=new ViewHolder(view);
        // One listener, this adapter, serves every row; rows are told apart only by their tags.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

            // Rebinding a recycled row overwrites its tag, so a click reports the position the row
            // shows now.
            holder.itemView.setTag(position);
            String productName = obj.data.dataList.get(position).productName;
            String guig = obj.data.dataList.get(position).guig;
            if (guig == null) {
                guig = "";
            }
            if (productName == null) {
                productName = "暂无";
            }
            ((ViewHolder) holder).medicines_tv_item.setText(productName + " " + guig);

            String orgName = obj.data.dataList.get(position).scqy;
            if (orgName == null) {
                orgName = "暂无";
            }
            ((ViewHolder) holder).company_tv_item.setText(orgName);

            String yaodouzhishu = obj.data.dataList.get(position).rebatesAmount;
            // Both null and empty map to "0", so an entry with no rebate shows 0.
            if (yaodouzhishu == null || "".equals(yaodouzhishu)) {
                yaodouzhishu="0";
            }
            ((ViewHolder) holder).zhishu_tv_item.setText(yaodouzhishu);

            // Reads the same rebatesAmount field again, so tv_zhishu and zhishu_tv_item always
            // show the same value.
            String chanpinzhishu = obj.data.dataList.get(position).rebatesAmount;
            if (chanpinzhishu == null || "".equals(chanpinzhishu)) {
                chanpinzhishu="0";
            }
            ((ViewHolder)holder).tv_zhishu.setText(chanpinzhishu);


            String price = obj.data.dataList.get(position).price;
            // A null price becomes empty, and the row shows 采购价:¥/件.
            if (price == null) {
                price = "";
            }
            ((ViewHolder) holder).tv_praice_sale.setText("采购价:¥" + price + "/件");
    }

    @Override
    public int getItemCount() {
        // Requires obj.data.dataList to be non-null. The count follows the list size each time it
        // is asked.
        return obj.data.dataList.size();
    }
    /**
     * Static, so a holder keeps no reference to the adapter. Each holder looks up its views once,
     * when its row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView medicines_tv_item;
        public TextView company_tv_item;
        public TextView zhishu_tv_item;
        public TextView tv_praice_sale;
        public TextView tv_time_sale;
        public TextView  tv_zhishu;

        public ViewHolder(View view) {
            super(view);
            medicines_tv_item = (TextView) view.findViewById(R.id.medicines_tv_item);
            company_tv_item = (TextView) view.findViewById(R.id.company_tv_item);
            zhishu_tv_item = (TextView) view.findViewById(R.id.zhishu_tv_item);
            tv_praice_sale = (TextView)view.findViewById(R.id.tv_praice_sale);
            tv_time_sale = (TextView)view.findViewById(R.id.tv_time_sale);
            tv_zhishu=(TextView)view.findViewById(R.id.tv_zhishu);
        }
    }

}
