/*
 * Shows a list of product beans as ListView rows built from item_sale, one row per list entry.
 * getView either inflates a new row and caches its five TextViews in a ViewHolder stored as the
 * row's tag, or reuses the holder tagged on a recycled row. It then calls holderSetText, which
 * fills the row from the entry at that position. A null field is logged under the tag "response"
 * and its TextView is not set, except the rebate badge, which is always set or cleared.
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
import com.norbeto.ydw.newbean.ProductListResponseBeanNew;

import java.util.List;

public class SaleAdapter extends BaseAdapter {
    /**
     * Only a reference to the caller's list is kept, so getCount and each bind see its contents as
     * they are at call time. It must not be null.
     */
    private List<ProductListResponseBeanNew.DataBean.ProductListBean> productList;

    public SaleAdapter(List<ProductListResponseBeanNew.DataBean.ProductListBean> productList) {
        this.productList = productList;

    }

    @Override
    public int getCount() {
        return productList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the product bean, so a caller that needs the bean must index
        // the list itself.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A holder is created on every call but is kept only when a new row is inflated; for a
        // recycled row the tagged holder replaces it.
        ViewHolder viewHolder = new ViewHolder();
        if (convertView == null) {
            // Passing the parent with false takes layout params from the list but leaves attaching
            // the row to the ListView.
            convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_sale, parent, false);
            viewHolder.medicines_tv_item = (TextView) convertView.findViewById(R.id.medicines_tv_item);
            viewHolder.company_tv_item = (TextView) convertView.findViewById(R.id.company_tv_item);
            viewHolder.zhishu_tv_item = (TextView) convertView.findViewById(R.id.zhishu_tv_item);
            viewHolder.tv_praice_sale = (TextView) convertView.findViewById(R.id.tv_praice_sale);
            viewHolder.tv_time_sale = (TextView) convertView.findViewById(R.id.tv_time_sale);
            // A later call that receives this row as convertView reads the holder back from the
            // tag and skips the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        holderSetText(viewHolder, position);
        return convertView;

    }

    private void holderSetText(ViewHolder viewHolder, int position) {
        // A null spec becomes empty, so a product named X with no spec reads "X " instead of "X
        // null".
        String guige = productList.get(position).guig;
        if (guige == null) {
            guige = "";
        }
        String productName = productList.get(position).productName;
        if (productName != null) {
            viewHolder.medicines_tv_item.setText(productName + " " + guige);
        } else {
            Log.e("response", "名字段为空了");
        }
        String company = productList.get(position).scqy;
        if (company != null) {
            viewHolder.company_tv_item.setText(company);
        } else {
            Log.e("response", "公司字段为空了");
        }
        String price = productList.get(position).price;
        if (price != null) {
            // For example, a price of "12.5" shows as 采购价:¥12.5/件.
            viewHolder.tv_praice_sale.setText("采购价:¥" + price + "/件");
        } else {
            Log.e("response", "价格字段为空了");
        }
        String zhishu = productList.get(position).rebatesAmount;
        // Null and empty both mean no rebate. The badge background and text are set when there is
        // a value and cleared when there is none, as a recycled row may show another product's.
        if (zhishu != null && !"".equals(zhishu)) {
            viewHolder.zhishu_tv_item.setBackgroundResource(R.mipmap.zhishu);
            viewHolder.zhishu_tv_item.setText(zhishu);
        } else {
            viewHolder.zhishu_tv_item.setBackgroundResource(0);
            viewHolder.zhishu_tv_item.setText("");
        }
        String date = productList.get(position).createdDate;
        if (date != null) {
            viewHolder.tv_time_sale.setText(date);
        } else {
            Log.e("response", "date字段为空了");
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
