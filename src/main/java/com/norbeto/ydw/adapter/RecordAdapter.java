/*
 * Shows account transaction records in a RecyclerView; each row shows an amount, a creation time
 * and a status label derived from payType. The adapter itself is every row's click listener.
 * onBindViewHolder stores the bound position in the row's tag, and onClick reads it back to call
 * the registered OnItemClickListener with the view and that position.
 */
package com.norbeto.ydw.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.newbean.AccountRecordResponseBean;

import java.util.List;

public class RecordAdapter extends RecyclerView.Adapter implements View.OnClickListener {

    private List<AccountRecordResponseBean.DataBean>  data;

    public RecordAdapter(List<AccountRecordResponseBean.DataBean> data) {
        this.data = data;
    }


    /**
     * Optional; while it is null, clicks are ignored.
     */
    private OnItemClickListener mOnItemClickListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void onClick(View v) {
        // The tag holds the position from the row's latest bind, so it follows recycling; the cast
        // expects the Integer set in onBindViewHolder.
        if (mOnItemClickListener != null) {
            // 注意这里使用getTag方法获取数据
            mOnItemClickListener.onItemClick(v, (Integer) v.getTag());
        }
    }

    /**
     * The listener is attached once per created view, not per bind, because the same handler
     * serves the row after every rebind.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // 实例化展示的View
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_record, parent, false);

        // 实例化Holder
        ViewHolder viewHolder = new ViewHolder(view);
        // 注册点击事件
        view.setOnClickListener(this);
        return viewHolder;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_item_status,tv_item_deal,tv_item_date;
        public TextView tv_account;

        public ViewHolder(View itemView) {
            super(itemView);

            tv_item_status = (TextView) itemView.findViewById(R.id.tv_item_status);
            tv_item_deal = (TextView) itemView.findViewById(R.id.tv_item_deal);
            tv_item_date = (TextView) itemView.findViewById(R.id.tv_item_date);
            tv_account = (TextView) itemView.findViewById(R.id.tv_account);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {


        // onClick unboxes this tag, so the position must be stored here on every bind.
        holder.itemView.setTag(position);
        //设置账户金额
        AccountRecordResponseBean.DataBean dataBean = data.get(position);
        String amount = dataBean.amount;
        // A null or empty amount shows as "0.00", and a null or empty time as "0000-00-00".
        if (amount == null || amount.isEmpty()){
            amount = "0.00";
        }
        ((ViewHolder)holder).tv_account.setText(amount);
        //设置时间
        String creatTime = dataBean.creatTime;
        if (creatTime == null || creatTime.isEmpty()){
            creatTime = "0000-00-00";
        }
        ((ViewHolder)holder).tv_item_date.setText(creatTime);
        //设置充值status
        String payType = dataBean.payType;
        if (payType == null || payType == ""){
            payType = "";
        }
        // CZ, TX and JS map to the recharge, withdrawal and settlement labels. Any other value
        // sets nothing, so a recycled row keeps its previous status text.
        if ("CZ".equals(payType)){
            ((ViewHolder)holder).tv_item_status.setText("充值");
        }else if ("TX".equals(payType)){
            ((ViewHolder)holder).tv_item_status.setText("提现");
        }else if ("JS".equals(payType)){
            ((ViewHolder)holder).tv_item_status.setText("结算");
        }

    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
