/*
 * Binds a list of User rows to a RecyclerView and tracks a checked flag for each position. setData
 * swaps in a new list and resets every flag to false. Row clicks only reach the outside listener,
 * and flags change only through setSelectItem or the live map from getMap. Each row's letter
 * header shows only on the first row carrying that letter, so each letter group stays together
 * only if the list arrives sorted, for example by User.compareTo.
 */
package com.norbeto.ydw.contactslist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.norbeto.ydw.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通讯录列表：每组首行显示字母，点击行勾选/取消
 */
public class UserAdapter extends RecyclerView.Adapter<UserAdapter.ViewHolder> {
    private Context mContext;
    private List<User> userList = new ArrayList<>();
    //每一行是否选中
    private Map<Integer, Boolean> map = new HashMap<>();
    private OnItemClickListener mOnItemClickListener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public UserAdapter(Context context) {
        mContext = context;
    }

    /**
     * Stores the caller's list itself rather than a copy, so later changes to it need another
     * setData or notify call before they show.
     */
    public void setData(List<User> userList) {
        this.userList = userList;
        // Keys are positions 0..size-1 and flags follow the index, not the user, so a new list
        // clears every earlier selection.
        map.clear();
        for (int i = 0; i < userList.size(); i++) {
            map.put(i, false);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void setSelectItem(int position) {
        // Flips that position's flag and rebinds only that row; the position must be one of the
        // keys set by setData.
        map.put(position, !map.get(position));
        notifyItemChanged(position);
    }

    /**
     * Returns the live map, so callers see later toggles and any change they make shows at the
     * next bind.
     */
    public Map<Integer, Boolean> getMap() {
        return map;
    }

    //某字母的第一行位置，没有返回-1
    public int getFirstPositionByChar(char c) {
        // Linear scan from the top, so each bind can cost a full pass over the list; letters A, A,
        // B, B give 0 for 'A', 2 for 'B' and -1 for 'C'.
        for (int i = 0; i < userList.size(); i++) {
            if (userList.get(i).getLetter().charAt(0) == c) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_user, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        User user = userList.get(position);
        String letter = user.getLetter();
        holder.tv_letter.setText(letter);
        // With letters A, A, B the header shows on rows 0 and 2 and is hidden on row 1.
        holder.tv_letter.setVisibility(position == getFirstPositionByChar(letter.charAt(0)) ? View.VISIBLE : View.GONE);
        holder.tv_user_name.setText(user.getUserName());
        holder.tv_user_phone.setText(user.getPhone());
        holder.cb_user.setChecked(map.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null) {
                    // Reads the holder's position at click time instead of the bound position,
                    // which can be stale once rows move.
                    mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return userList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_letter, tv_user_name, tv_user_phone;
        CheckBox cb_user;

        ViewHolder(View view) {
            super(view);
            tv_letter = (TextView) view.findViewById(R.id.tv_letter);
            tv_user_name = (TextView) view.findViewById(R.id.tv_user_name);
            tv_user_phone = (TextView) view.findViewById(R.id.tv_user_phone);
            cb_user = (CheckBox) view.findViewById(R.id.cb_user);
        }
    }
}
