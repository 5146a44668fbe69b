/*
 * Lists orders from a list of order beans. getView inflates an item_order row once and stores its
 * views in a ViewHolder tag. holderSetText then writes the store name, order id, total and date
 * for that position.
 */
package com.norbeto.ydw.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.OrderListResponseBeanNew;

import java.util.List;

public class OrderAdapter extends BaseAdapter{

    private List<OrderListResponseBeanNew.DataBean.ListBean> orderList;

    public OrderAdapter(List<OrderListResponseBeanNew.DataBean.ListBean> orderList) {
        this.orderList = orderList;
        // Logging the size means a null list fails at construction rather than at the first bind.
        Log.e("adapter..",""+orderList.size());
    }

    @Override
    public int getCount() {
        return orderList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the order bean.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // A new row has its views looked up once and kept in the tag; a recycled row takes its
        // holder back from the tag.
        if (convertView == null){
            convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_order,parent,false);
            viewHolder.storename_tv_item = (TextView) convertView.findViewById(R.id.storename_tv_item);
            viewHolder.number_tv_item = (TextView) convertView.findViewById(R.id.number_tv_item);
            viewHolder.tv_total_item = (TextView) convertView.findViewById(R.id.tv_total_item);
            // The holder's tv_time_sale field is bound to the tv_time_item id in this layout.
            viewHolder.tv_time_sale = (TextView) convertView.findViewById(R.id.tv_time_item);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        holderSetText(viewHolder,position);
        return convertView;
    }

    private void holderSetText(ViewHolder viewHolder,int position) {
        //设置药房名
        String orgName = orderList.get(position).orgName;

            Log.e("adapter.name",""+orgName);
        // A null name, id or total only logs; the text view keeps whatever it held before.
        if (orgName != null){
            viewHolder.storename_tv_item.setText(orgName);
        }else {
            Log.e("response","药房名");
        }


        //设置订单号
        String orderId = orderList.get(position).orderId;
        if (orderId != null){
            // For example, orderId "A1001" shows as "订单号：A1001".
            viewHolder.number_tv_item.setText("订单号：" + orderId);
        }else {
            Log.e("response","订单号");
        }

        //设置合计
        String total = orderList.get(position).grandTotal;
        if (total != null){
            // For example, grandTotal "9.90" shows as "合计¥9.90"; the value is shown as received,
            // without formatting.
            viewHolder.tv_total_item.setText("合计¥" + total);
        }else {
            Log.e("response","价格字段为空了");
        }

        //设置时间
        String date = orderList.get(position).orderDate;
        if (date != null){
            viewHolder.tv_time_sale.setText(date);
        }else {
            // Unlike the fields above, the date is cleared, so a recycled row never shows another
            // order's date.
            viewHolder.tv_time_sale.setText("");
            Log.e("response","date字段为空了");
        }
    }

    private class ViewHolder {
        TextView storename_tv_item, number_tv_item, tv_total_item,tv_time_sale;
    }
}
