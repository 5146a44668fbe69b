/*
 * Shows a customer's purchase catalogue in a RecyclerView. Each row shows the product name plus
 * spec, the manufacturer, the created date and the needed quantity, with placeholders for missing
 * fields other than the name. The adapter is every row's click listener and forwards just the
 * clicked view; the bound position is kept in the row's tag for the listener to read.
 */
package com.norbeto.ydw.adapter;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.newbean.CustomerDetailResponseBeanNew;

import java.util.List;

public class RecylerAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    /**
     * Public and assignable. The no-argument constructor leaves it null, so it must be set before
     * the RecyclerView asks for the item count.
     */
    public List<CustomerDetailResponseBeanNew.DataBean.PartyPurchase> partyPurchaseCatalog;

    public RecylerAdapter(List<CustomerDetailResponseBeanNew.DataBean.PartyPurchase> partyPurchaseCatalog) {
        this.partyPurchaseCatalog = partyPurchaseCatalog;
    }

    public RecylerAdapter(){}

    private OnRecyclerViewItemClickListener mOnItemClickListener = null;

    @Override
    public void onClick(View v) {
        if (mOnItemClickListener != null) {
            // Only the view is passed; a listener gets the position from view.getTag(), which
            // onBindViewHolder sets to an Integer.
            mOnItemClickListener.onItemClick(v);
        }
    }

    //define interface
    public static interface OnRecyclerViewItemClickListener {
        void onItemClick(View view);
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.item_recyler, parent, false);
        // 实例化viewholder
        ViewHolder viewHolder = new ViewHolder(view);
        // Attached once per created view; the same listener serves the row through every rebind.
        view.setOnClickListener(this);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setTag(position);
        //holder.itemView是powerful之处，他就是代表每一个view的实例,可以为他设置数据

        //设置数据
        //设置title
        String guige = partyPurchaseCatalog.get(position).guig;
        // A null spec becomes empty, so a name "X" with no spec reads "X ".
        if (guige == null){
            guige = "";
        }
        String internalName = partyPurchaseCatalog.get(position).internalName;
        // A null name only logs, leaving a recycled row's previous title in place.
        if (internalName != null){
            ((ViewHolder)holder).medicines_tv_item.setText(internalName + " "+guige);
        }else {
            Log.e("response","名字段为空了");
        }


        //设置公司 scqy生产企业
        String orgName = partyPurchaseCatalog.get(position).scqy;
        // Unlike the name, a missing manufacturer, date or count gets a placeholder: "暂无",
        // "000.00.00" and "0" respectively. For example, a null needCount shows "数量：0件".
        if (orgName == null){
            orgName = "暂无";
        }
            ((ViewHolder)holder).company_tv_item.setText(orgName);


        //设置时间
        String date = partyPurchaseCatalog.get(position).createdDate;
        if (date == null){
            date = "000.00.00";
        }
            ((ViewHolder)holder).tv_time_sale.setText(date);


        //设置数量
        String needCount = partyPurchaseCatalog.get(position).needCount;
        if (needCount == null){
            needCount = "0";
        }
            ((ViewHolder)holder).tv_praice_sale.setText("数量：" + needCount + "件");
    }

    @Override
    public int getItemCount() {
        return partyPurchaseCatalog.size();
    }

    /**
     * Looks up the four text views once per created row, so binds skip findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{
    public  TextView medicines_tv_item, company_tv_item, tv_time_sale, tv_praice_sale;

        public ViewHolder(View view) {
            super(view);
            medicines_tv_item = (TextView) view.findViewById(R.id.medicines_tv_item);
            company_tv_item = (TextView) view.findViewById(R.id.company_tv_item);
            tv_time_sale = (TextView) view.findViewById(R.id.tv_time_sale);
            tv_praice_sale = (TextView) view.findViewById(R.id.tv_praice_sale);
        }
    }


}
