/*
 * Fills a ListView with two row layouts from one list. The first statusSize entries use
 * client_item1, which shows name, organisation and created stamp; the remaining entries use
 * client_item2, which shows only the name. getView inflates a layout only when no convertView is
 * given, then takes the holder cached in the view's tag, binding its views through ButterKnife on
 * first use. Of the second-type rows, only the one at position statusSize shows tvItem2Line, which
 * marks where the second group starts.
 */
package com.norbeto.ydw.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.norbeto.ydw.R;
import com.norbeto.ydw.newbean.FindFriendResponseBeanNew;

import java.util.ArrayList;

public class ClientContactsAdapter extends BaseAdapter {

    /**
     * The values must stay between 0 and getViewTypeCount()-1, because ListView uses them to index
     * its pools of recycled views.
     */
    private final int TYPE_1 = 0;
    private final int TYPE_2 = 1;
    private Context mContext;
    private ArrayList<FindFriendResponseBeanNew.DataBean.StatusBean> list;
    private int statusSize = 0;


    /**
     * statusSize splits the list. For example, with five entries and statusSize 2, positions 0 and
     * 1 use the first layout, and positions 2 to 4 use the second, with the line shown at position
     * 2.
     */
    public ClientContactsAdapter(Context context, ArrayList<FindFriendResponseBeanNew.DataBean.StatusBean> list, int statusSize) {
        mContext = context;
        this.list = list;
        this.statusSize = statusSize;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }


    @Override
    public int getItemViewType(int position) {
        return position < statusSize ? TYPE_1 : TYPE_2;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        FindFriendResponseBeanNew.DataBean.StatusBean statusBean = list.get(position);

        // ListView only passes back a convertView of the same view type, so the tag cast in
        // getHolder matches the inflated layout.
        if (convertView == null) {
            switch (type) {
                case TYPE_1:
                    convertView = View.inflate(mContext, R.layout.client_item1, null);
                    break;
                case TYPE_2:
                    convertView = View.inflate(mContext, R.layout.client_item2, null);
                    break;
            }
        }
        switch (type) {
            case TYPE_1:
                ViewHolderItem1 holder1 = ViewHolderItem1.getHolder(convertView);
                holder1.tvItem1Name.setText(statusBean.personName);
                holder1.tvItem1Comany.setText(statusBean.orgName);
                holder1.tvIetm1Time.setText(statusBean.createdStamp);
                break;
            case TYPE_2:
                ViewHolderItem2 holder2 = ViewHolderItem2.getHolder(convertView);
                // Visibility is set in both branches because a recycled view may still carry the
                // other state.
                if (position == statusSize) {
                    holder2.tvItem2Line.setVisibility(View.VISIBLE);
                } else {
                    holder2.tvItem2Line.setVisibility(View.GONE);
                }
                holder2.tvItem1Name.setText(statusBean.personName);
                break;
        }
        return convertView;
    }



    static class ViewHolderItem1 {
        @BindView(R.id.iv_item1_portrait)
        ImageView ivItem1Portrait;
        @BindView(R.id.tv_item1_name)
        TextView tvItem1Name;
        @BindView(R.id.tv_item1_comany)
        TextView tvItem1Comany;
        @BindView(R.id.tv_ietm1_time)
        TextView tvIetm1Time;
        @BindView(R.id.tv_item1_line)
        TextView tvItem1Line;

        ViewHolderItem1(View view) {
            ButterKnife.bind(this, view);
        }

        public static ViewHolderItem1 getHolder(View view) {
            // The tag is null on a newly inflated view, so a holder is built and bound once per
            // view and then reused.
            ViewHolderItem1 holder1 = (ViewHolderItem1) view.getTag();
            if (holder1 == null) {
                holder1 = new ViewHolderItem1(view);
                view.setTag(holder1);
            }
            return holder1;
        }


    }

    static class ViewHolderItem2 {

        @BindView(R.id.tv_item2_line)
        TextView tvItem2Line;
        @BindView(R.id.iv_item1_portrait)
        ImageView ivItem1Portrait;
        @BindView(R.id.tv_item1_name)
        TextView tvItem1Name;


        ViewHolderItem2(View view) {
            ButterKnife.bind(this, view);

        }

        public static ViewHolderItem2 getHolder(View view) {
            ViewHolderItem2 holder2 = (ViewHolderItem2) view.getTag();
            if (holder2 == null) {
                holder2 = new ViewHolderItem2(view);
                view.setTag(holder2);
            }
            return holder2;
        }


    }
}
