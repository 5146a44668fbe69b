/*
 * Fills a list of order line items from one order-detail response. getCount follows the size of
 * data.itemList. getView inflates a row once, keeps its views in a ViewHolder stored as the row's
 * tag, and holderSetText then writes that position's fields into it. Every row also shows the
 * order-level orderDate, so all rows carry the same date. Missing fields are logged; only the
 * rebate badge is actively cleared, so other text views on a reused row keep their previous text.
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
import com.norbeto.ydw.newbean.OrderDetailResponseBeanNew;
import com.norbeto.ydw.utils.StringUtils;

public class DetailsAdapter extends BaseAdapter{

    /**
     * The response must keep data and data.itemList non-null while the adapter is attached, since
     * getCount and every bind read through them.
     */
    private OrderDetailResponseBeanNew responseBean;

    public DetailsAdapter(OrderDetailResponseBeanNew responseBean) {
        this.responseBean = responseBean;
    }

    @Override
    public int getCount() {
        return responseBean.data.itemList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed as an Integer, not the line item, so callers must look the
        // item up in the response themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = new ViewHolder();
        // A new row has its views looked up once and its holder kept in the tag; a recycled row
        // takes its holder back from that tag.
        if (convertView == null){
            convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_order_details,parent,false);
            viewHolder.medicines_tv_item = (TextView) convertView.findViewById(R.id.medicines_tv_item);
            viewHolder.company_tv_item = (TextView) convertView.findViewById(R.id.company_tv_item);
            viewHolder.zhishu_tv_item = (TextView) convertView.findViewById(R.id.zhishu_tv_item);
            viewHolder.tv_praice_sale = (TextView) convertView.findViewById(R.id.tv_praice_sale);
            viewHolder.tv_time_sale = (TextView) convertView.findViewById(R.id.tv_time_sale);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder) convertView.getTag();
        }

        holderSetText(viewHolder,position);
        return convertView;
    }

    private void holderSetText(ViewHolder viewHolder, int position) {
        //设置title
        String guige = (String) responseBean.data.itemList.get(position).guig;
        // A null spec becomes empty, so a product "X" with no spec reads "X " rather than "X
        // null".
        if (guige == null){
            guige = "";
        }
        String productName = responseBean.data.itemList.get(position).productName;
        if (productName != null){
            viewHolder.medicines_tv_item.setText(productName +" "+ guige);
        }else {
            Log.e("response","名字段为空了");
        }


        //设置数量
        String shuliang = responseBean.data.itemList.get(position).quantity;
        // A null result from StringUtils.subInt only logs, so the quantity text is left untouched.
        String s = StringUtils.subInt(shuliang);
        if (s != null){
            viewHolder.company_tv_item.setText(s + "件");
        }else {
            Log.e("response","公司字段为空了");
        }

        //设置价格
        String price = responseBean.data.itemList.get(position).price;
        if (price != null){
            viewHolder.tv_praice_sale.setText("采购价:\u00A5" + price + "/件");
        }else {
            Log.e("response","价格字段为空了");
        }

        //设置指数
        String zhishu = responseBean.data.itemList.get(position).rebatesAmount;
        // Both null and empty hide the badge. Background 0 removes the drawable and the text is
        // cleared, so a reused row never shows another item's rebate.
        if (zhishu != null && !zhishu.isEmpty()){
            viewHolder.zhishu_tv_item.setBackgroundResource(R.mipmap.zhishu);
            viewHolder.zhishu_tv_item.setText(zhishu);
        }else {
            viewHolder.zhishu_tv_item.setBackgroundResource(0);
            viewHolder.zhishu_tv_item.setText("");
            Log.e("response","指数字段为空了");
        }

        //设置时间
        String date = responseBean.data.orderDate;
        if (date != null){
            viewHolder.tv_time_sale.setText(date);
        }else {
            Log.e("response","date字段为空了");
        }
    }

    private class ViewHolder {
        TextView medicines_tv_item, company_tv_item, zhishu_tv_item,tv_praice_sale,tv_time_sale;
    }
}
