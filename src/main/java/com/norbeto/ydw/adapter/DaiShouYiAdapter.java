/*
 * Shows income entries from a list in a RecyclerView, one row per entry with organisation name,
 * order id, date and amount. Each bind tags the row with its position and puts fixed placeholders
 * in place of null or empty strings. A row click goes through this adapter's onClick to a listener
 * of type ZhishuAdapter.OnItemClickListener, which receives the view and the tagged position.
 */
package com.norbeto.ydw.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.newbean.IcomResponseBeanNew;

import java.util.List;

/**
 * 待收益
 */
public class DaiShouYiAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * The caller's list is stored by reference, so its size and contents are read at bind time.
     */
    List<IcomResponseBeanNew.DataBean.ListBean> dataList;

    /**
     * Null until a listener is set, and clicks are ignored while it is null.
     */
    private ZhishuAdapter.OnItemClickListener mOnItemClickListener = null;


    public DaiShouYiAdapter(List<IcomResponseBeanNew.DataBean.ListBean> dataList) {
        this.dataList = dataList;
    }

    //define interface

    public static interface OnItemClickListener {

        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(ZhishuAdapter.OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    @Override

    public void onClick(View v) {

        if (mOnItemClickListener != null) {

            // The tag is the position stored in onBindViewHolder, set again on every bind so
            // recycled rows report their current position.
            mOnItemClickListener.onItemClick(v, (int) v.getTag());

        }

    }

    @Override

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daishouyi, parent, false);

        ViewHolder viewHolder = new ViewHolder(view);

        //将创建的View注册点击事件

        view.setOnClickListener(this);

        return viewHolder;

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        //药房名
        public TextView medicines_tv_item;
        //订单号
        public TextView orderID;
        //时间
        public TextView tv_time_sale;
        //收益
        public TextView tv_praice_sale;


        public ViewHolder(View itemView) {
            super(itemView);
            medicines_tv_item = (TextView) itemView.findViewById(R.id.medicines_tv_item);
            // orderID is bound to the company_tv_item view.
            orderID = (TextView) itemView.findViewById(R.id.company_tv_item);
            tv_time_sale = (TextView) itemView.findViewById(R.id.tv_time_sale);
            tv_praice_sale = (TextView) itemView.findViewById(R.id.tv_praice_sale);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);

        // A null or empty field shows a placeholder; for example, an empty orderId shows
        // 订单号：00000000000.
        IcomResponseBeanNew.DataBean.ListBean dataBean = dataList.get(position);

        String orgName = dataBean.orgName;

        ((ViewHolder) holder).medicines_tv_item.setText(orgName == null || orgName.isEmpty() ? "暂无" : orgName);

        String orderDate = dataBean.orderDate;

        ((ViewHolder) holder).tv_time_sale.setText(orderDate == null || orderDate.isEmpty() ? "0000.00.00" : orderDate);

        String orderId = dataBean.orderId;

        ((ViewHolder) holder).orderID.setText("订单号：" + (orderId == null || orderId.isEmpty() ? "00000000000" : orderId));

        String incomeAmount = dataBean.incomeAmount;

        ((ViewHolder) holder).tv_praice_sale.setText("收益：¥" + (incomeAmount == null || incomeAmount.isEmpty() ? "0000" : incomeAmount));

    }


    @Override

    public int getItemCount() {
        return dataList.size();
    }

}
