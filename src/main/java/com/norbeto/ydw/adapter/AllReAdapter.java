/*
 * Shows the orders of one response object in a RecyclerView, one row per entry in
 * obj.data.orderList. onCreateViewHolder inflates a row and registers this adapter as its click
 * listener. onBindViewHolder stores the row position as the view's tag and fills the text fields,
 * putting placeholders in place of null values. A click reads that tag back and passes the view
 * and position to the listener set through setOnItemClickListener, if there is one.
 */
package com.norbeto.ydw.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.newbean.CustomerOrderResponseBeanNew;

public class AllReAdapter extends RecyclerView.Adapter implements View.OnClickListener{

    /**
     * Null until setOnItemClickListener is called; while it is null, onClick does nothing.
     */
    private OnItemClickListener mOnItemClickListener = null;
    private CustomerOrderResponseBeanNew obj;



    private String fType="";
    /**
     * obj must have non-null data and orderList, because getItemCount and onBindViewHolder
     * dereference them without any check.
     */
    public AllReAdapter(String fType, CustomerOrderResponseBeanNew obj) {
        this.fType = fType;
        this.obj=obj;
    }
    //define interface

    public static interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override

    public void onClick(View v) {

        if (mOnItemClickListener != null) {

            //注意这里使用getTag方法获取position

            mOnItemClickListener.onItemClick(v,(int)v.getTag());

        }

    }
    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with attachToRoot false, since RecyclerView adds the row view to the parent
        // itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_allrecyler, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        //将创建的View注册点击事件

        view.setOnClickListener(this);

        return viewHolder;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        //订单状态
        public TextView tv_status;
        //时间
        public TextView tv_time_details;
        //合计
        public TextView tv_total_details;
        //药房名
        public TextView storename_tv_details;
        //订单号
        public TextView number_tv_details;

        public ViewHolder(View view) {

            super(view);
            tv_status = (TextView) view.findViewById(R.id.tv_status);
            tv_time_details = (TextView) view.findViewById(R.id.tv_time_details);
            tv_total_details = (TextView) view.findViewById(R.id.tv_total_details);
            storename_tv_details = (TextView) view.findViewById(R.id.storename_tv_details);
            number_tv_details = (TextView) view.findViewById(R.id.number_tv_details);

        }

    }



    @Override

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // onClick casts this tag back to int, so it must be set on every bind; otherwise a
        // recycled view would report the row it showed before.
        holder.itemView.setTag(position);


        // Each field is read again from orderList at this position, and a null string is replaced
        // by a fixed placeholder; for example, a null orderId shows 订单号： 暂无.
        String orgName = obj.data.orderList.get(position).orgName;
        ((ViewHolder) holder).storename_tv_details.setText(orgName==null?"暂无药房名":orgName);

        String orderId = obj.data.orderList.get(position).orderId;
        ((ViewHolder) holder).number_tv_details.setText("订单号： "+(orderId==null?"暂无":orderId));

        String orderDate = obj.data.orderList.get(position).orderDate;
        ((ViewHolder) holder).tv_time_details.setText(orderDate==null?"000.00.00":orderDate);

        String grandTotal = obj.data.orderList.get(position).grandTotal;
        ((ViewHolder) holder).tv_total_details.setText("合计:¥"+(grandTotal==null?"000":grandTotal));



        String statusId = obj.data.orderList.get(position).statusId;

        // A null id becomes empty so the equals checks below never see null; an empty or unknown
        // id matches no branch and leaves tv_status with the text it already had.
        statusId=(statusId==null?"" : statusId);

        // Maps each status id to its display text; ORDER_DAISHOUHUO shows the same text as
        // ORDER_COMPLETED.
        if ("ORDER_DAIZHIFU".equals(statusId)) { //待支付
            ((ViewHolder) holder).tv_status.setText("待支付");
        } else if ("ORDER_COMPLETED".equals(statusId)) { //已完成
            ((ViewHolder) holder).tv_status.setText("已完成");
        } else if ("ORDER_DAIFAHUO".equals(statusId)) { //待发货
            ((ViewHolder) holder).tv_status.setText("待发货");
        } else if ("ORDER_DAISHOUHUO".equals(statusId)) { //待收货（已签收）
            ((ViewHolder) holder).tv_status.setText("已完成");
        } else if ("ORDER_YIFAHUO".equals(statusId)) { //已发货
            ((ViewHolder) holder).tv_status.setText("已发货");
        } else if ("ORDER_YISHOUHUO".equals(statusId)) { //已收货
            ((ViewHolder) holder).tv_status.setText("已经收货");
        } else if ("ORDER_YIZHIFU".equals(statusId)) { //已支付
            ((ViewHolder) holder).tv_status.setText("已支付");
        }

    }



    @Override

    public int getItemCount() {
        return obj.data.orderList.size();
    }

}
