package com.norbeto.ydw.adapter;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.ProductListResponseBeanNew;

/**
 * ListView adapter for search results, built like the sale list but on item_search rows and
 * reading each field through responseBean.data.productList. getView caches the row's TextViews in
 * a tagged ViewHolder and holderSetText fills them per position. A null field is logged and its
 * view is not set. The rebate text is set whenever it is non-null, including empty, and its
 * background is never changed.
 */
public class SearchAdapter extends BaseAdapter {
    /**
     * responseBean, its data and data.productList must all be non-null; getCount and every bind
     * walk this chain again.
     */
    private ProductListResponseBeanNew responseBean;

    public SearchAdapter(ProductListResponseBeanNew responseBean) {
        this.responseBean=responseBean;
    }

    @Override
    public int getCount() {
        return responseBean.data.productList.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=new ViewHolder();
        if (convertView==null){
            convertView= LayoutInflater.from(App.getInstance()).inflate(R.layout.item_search,parent,false);
            viewHolder.medicines_tv_item=(TextView)convertView.findViewById(R.id.medicines_tv_item);
            viewHolder.company_tv_item=(TextView)convertView.findViewById(R.id.company_tv_item);
            viewHolder.zhishu_tv_item=(TextView)convertView.findViewById(R.id.zhishu_tv_item);
            // The price and time views come from the _search ids but are stored in holder fields
            // named for the sale layout.
            viewHolder.tv_praice_sale=(TextView)convertView.findViewById(R.id.tv_praice_search);
            viewHolder.tv_time_sale=(TextView)convertView.findViewById(R.id.tv_time_search);
            convertView.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)convertView.getTag();
        }
        holderSetText(viewHolder,position);
        return convertView;
    }

    private void holderSetText(ViewHolder viewHolder, int position) {
        // A null spec is logged and then treated as empty, so the name line ends with a space.
        String guige=responseBean.data.productList.get(position).guig;
        if (guige==null){
            guige="";
            Log.e("response", "规格段为空了");
        }
        String productName=responseBean.data.productList.get(position).productName;
        // String.valueOf turns a missing name into the text "null", so every bind logs a name.
        Log.e("response",String.valueOf(productName));
        if (productName!=null){
            viewHolder.medicines_tv_item.setText(productName+" "+guige);
        }else {
            Log.e(" xxxxxxx","名字段为空了");
        }
        String company=responseBean.data.productList.get(position).scqy;
        if (company!=null){
            viewHolder.company_tv_item.setText(company);
        }else {
            Log.e("response", "公司字段为空了");
        }
        String price=responseBean.data.productList.get(position).price;
        if (price!=null) {
            viewHolder.tv_praice_sale.setText("采购价:¥" + price + "/件");
        }else {
            Log.e("response", "价格字段为空了");
        }
        String zhishu=responseBean.data.productList.get(position).rebatesAmount;
        // Only null is tested here: an empty string is set as the rebate text.
        if (zhishu!=null) {
            viewHolder.zhishu_tv_item.setText(zhishu);
        }else {
            Log.e("respons","指数字段为空了");
        }
        String date=responseBean.data.productList.get(position).createdDate;
        if (date!=null){
            viewHolder.tv_time_sale.setText(date);
        }else {
            Log.e("response","date字段为空了");
        }

    }

    private class ViewHolder {
        TextView medicines_tv_item;
        TextView company_tv_item;
        TextView zhishu_tv_item;
        TextView tv_praice_sale;
        TextView tv_time_sale;

    }
}
