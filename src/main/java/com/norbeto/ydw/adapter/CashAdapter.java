/*
 * Shows income entries in a RecyclerView with a checkbox on each row and records which rows are
 * checked. The rows come from the list passed to setData. Each bind tags the row view with its
 * position for onClick, fills four text fields with placeholders for null or empty values, and
 * syncs the checkbox with a per-position map. The checked state changes in three ways: through the
 * checkbox itself, through setSelectItem toggling one position, or through setSelectAllItem
 * setting the select-all flag and the map together. getMap returns the map itself to the caller.
 */
package com.norbeto.ydw.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.newbean.IcomResponseBeanNew;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CashAdapter extends RecyclerView.Adapter<CashAdapter.CashHolder> implements View.OnClickListener {


    private List<IcomResponseBeanNew.DataBean.ListBean> data;

    private LayoutInflater inflater;


    /**
     * Checked state keyed by row position. Entries are added in onBindViewHolder, setSelectItem
     * and setSelectAllItem, and are never removed when the data changes.
     */
    private Map<Integer, Boolean> map = new HashMap<>();
    private Boolean isAllCheck = false;
    public CashAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        // The list is still empty here, so initMap adds no entries at construction.
        data = new ArrayList<>();
        initMap();
    }
    /**
     * Resets positions 0 to data.size()-1 to false; entries at data.size() or beyond keep their
     * values.
     */
    private void initMap() {
        for (int i=0; i<data.size(); i++) {
            map.put(i, false);
        }
    }

    private OnItemClickListener mOnItemClickListener = null;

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
            mOnItemClickListener.onItemClick(v,(int) v.getTag());


        }

    }

    @Override
    public CashHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = inflater.inflate(R.layout.item_cash, parent, false);


        //将创建的View注册点击事件
        view.setOnClickListener(this);

        return new CashHolder(view);
    }

    @Override
    public void onBindViewHolder(CashHolder holder, final int position) {

        Log.e("adapter中  是否被选中",""+holder.itemView.isSelected());
        holder.itemView.setTag(position);
        // The holder may have shown another row: its listener goes before any setChecked.
        holder.cb_select.setOnCheckedChangeListener(null);
        // The map entry set below decides the final state. The listener is attached before that
        // last setChecked, so any change it causes only writes the same value back into the map.
        if (isAllCheck) {
            holder.cb_select.setChecked(true);
        } else {
            holder.cb_select.setChecked(false);
        }
        holder.cb_select.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // position is captured when the row is bound, so a toggle is recorded against the
                // row this holder showed at that time.
                map.put(position, isChecked);
            }
        });
        // A position seen for the first time defaults to unchecked; for example, with isAllCheck
        // true but no entry for position 5, the box still ends up unchecked.
        if (map.get(position) == null) {
            map.put(position, false);
        }
        holder.cb_select.setChecked(map.get(position));



        // Text fields use a placeholder when the value is null or empty; for example, an empty
        // incomeAmount shows 收益：¥0000.
        IcomResponseBeanNew.DataBean.ListBean dataBean = data.get(position);

        String orgName = dataBean.orgName;


        holder.medicines_tv_item.setText(orgName==null||orgName.isEmpty()? "暂无" : orgName);

        String orderDate = dataBean.orderDate;

        holder.tv_time_sale.setText(orderDate==null||orderDate.isEmpty()? "0000.00.00" : orderDate);

        String orderId = dataBean.orderId;

        holder.orderID.setText("订单号："+(orderId==null||orderId.isEmpty()? "00000000000" : orderId));

        String incomeAmount = dataBean.incomeAmount;

        holder.tv_praice_sale.setText("收益：¥"+(incomeAmount==null||incomeAmount.isEmpty()? "0000" : incomeAmount));

    }



    /**
     * true marks every current position as checked; false resets those positions through initMap.
     * No notify is issued, so visible boxes keep their state until the rows are bound again.
     */
    public void setSelectAllItem(Boolean isAllCheck) {
        this.isAllCheck = isAllCheck;
        if (isAllCheck) {
            for (int i=0; i<data.size(); i++) {
                map.put(i, true);
            }
        } else {
            initMap();
        }

    }

    /**
     * The position must already have a map entry, because unboxing a missing entry throws
     * NullPointerException. The row is then rebound so the box shows the flipped value.
     */
    public void setSelectItem(final int position) {

        if (map.get(position)) {
            map.put(position, false);
        } else {
            map.put(position, true);
        }
        notifyItemChanged(position);

    }

    public Map<Integer, Boolean> getMap() {
        return map;
    }

    /**
     * Stores the caller's list itself rather than a copy, leaves the map as it is and issues no
     * notify; data must be non-null because its size is logged.
     */
    public void setData(List<IcomResponseBeanNew.DataBean.ListBean> data) {
        this.data.clear();
        this.data = data;
        Log.e("请求数据",data.size()+ "   "+data.toString());
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public class CashHolder extends RecyclerView.ViewHolder {
        //药房名
        public TextView medicines_tv_item;
        //订单号
        public TextView orderID;
        //时间
        public TextView tv_time_sale;
        //收益
        public TextView tv_praice_sale;
        //选择
        public CheckBox cb_select;
        public CashHolder(View itemView) {
            super(itemView);
            medicines_tv_item = (TextView) itemView.findViewById(R.id.medicines_tv_item);
            // orderID is bound to the company_tv_item view.
            orderID = (TextView) itemView.findViewById(R.id.company_tv_item);
            tv_time_sale = (TextView) itemView.findViewById(R.id.tv_time_sale);
            tv_praice_sale = (TextView) itemView.findViewById(R.id.tv_praice_sale);
            cb_select = (CheckBox) itemView.findViewById(R.id.cb_select);

        }
    }
}
