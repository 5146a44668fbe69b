/*
 * Backs an ExpandableListView with a friend-list response. Each entry of dataBean.data is a group,
 * and that entry's groupMemberList holds its children. getGroupView shows a portrait chosen by
 * group name, the name, the member count and an arrow that reflects the expanded state.
 * getChildView shows each member's remark name, organisation and info text. Rows are inflated once
 * and their holders are kept in the view tag.
 */
package com.norbeto.ydw.adapter;

import android.database.DataSetObserver;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.norbeto.ydw.R;
import com.norbeto.ydw.app.App;
import com.norbeto.ydw.newbean.GetfriendListResponseBeanNew;
import com.norbeto.ydw.utils.L;

public class MyExpandableListAdapter implements ExpandableListAdapter {
    /**
     * The whole response; data and every groupMemberList must be non-null, since the counts and
     * views index into them directly.
     */
    private GetfriendListResponseBeanNew dataBean;
    /**
     * Scratch reference set on each getGroupView call; it holds whichever group was bound last,
     * not a per-row value.
     */
    private GetfriendListResponseBeanNew.DataBean dataBeanGroup;

    public MyExpandableListAdapter(GetfriendListResponseBeanNew dataBean) {
        this.dataBean = dataBean;
        // Logging the size dereferences data, so a response without data fails at construction.
        L.e("databean",""+dataBean.data.size());
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {

    }

    @Override
    public int getGroupCount() {
        return dataBean.data.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose member list is empty has zero children and expands to nothing.
        return dataBean.data.get(groupPosition).groupMemberList.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return dataBean.data.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // A null member is only logged; it is still returned, so callers of getChild must handle
        // null.
        if (dataBean.data.get(groupPosition).groupMemberList.get(childPosition) == null){
            Log.e("object","object为空了");
        }
        return dataBean.data.get(groupPosition).groupMemberList.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, so child ids repeat across groups; for example, the first child
        // of every group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }


    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if (convertView == null){
            // Inflated with the application-wide context from App rather than the parent's
            // context.
            convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_expand_group,parent,false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.tvTitle = (TextView) convertView.findViewById(R.id.label_expand_group);
            groupViewHolder.iv_itemgroup_portrait = (ImageView) convertView.findViewById(R.id.iv_itemgroup_portrait);
            groupViewHolder.tv_itmegroup_count = (TextView) convertView.findViewById(R.id.tv_itmegroup_count);
            groupViewHolder.press_icon = (ImageView) convertView.findViewById(R.id.press_icon);
            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }

        // Must run before the title and count below, which read from this field.
        dataBeanGroup = dataBean.data.get(groupPosition);

        //设置标题和头像
        if (dataBeanGroup.groupName != null){
            // An exact match on the group name picks the portrait, and any unlisted name falls
            // back to the same portrait as this first case. When groupName is null, neither
            // portrait nor title is set, so a reused row keeps the previous group's.
            if ("小兜".equals(dataBeanGroup.groupName)){
                groupViewHolder.iv_itemgroup_portrait.setImageResource(R.mipmap.kefu_protrait);
            }else if ("服务商".equals(dataBeanGroup.groupName)){
                groupViewHolder.iv_itemgroup_portrait.setImageResource(R.mipmap.fw_portrait);
            }else if ("供应商".equals(dataBeanGroup.groupName)){
                groupViewHolder.iv_itemgroup_portrait.setImageResource(R.mipmap.gy_protrait);
            }else if ("采购商".equals(dataBeanGroup.groupName)){
                groupViewHolder.iv_itemgroup_portrait.setImageResource(R.mipmap.cg_protrait);
            }else {
                groupViewHolder.iv_itemgroup_portrait.setImageResource(R.mipmap.kefu_protrait);
            }
            groupViewHolder.tvTitle.setText(dataBeanGroup.groupName);
        }

        //设置后面的人数

        groupViewHolder.tv_itmegroup_count.setText(dataBeanGroup.countMember + "");
        //设置展开时按钮的选中状态
        if (isExpanded){
            // The arrow drawable is set as the background on every bind in both branches, so a
            // recycled group row always matches its own expanded state.
            groupViewHolder.press_icon.setBackgroundResource(R.mipmap.back_xia);
        }else {
            groupViewHolder.press_icon.setBackgroundResource(R.mipmap.enter_right);
        }

        return convertView;
    }

    static class GroupViewHolder{
        TextView tvTitle;
        TextView tv_itmegroup_count;
        ImageView press_icon;
        ImageView iv_itemgroup_portrait;

    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null){
            convertView = LayoutInflater.from(App.getInstance()).inflate(R.layout.item_expand_child,parent,false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.tv_itmechild_name = (TextView) convertView.findViewById(R.id.tv_itmechild_name);
            childViewHolder.iv_itemchild_portrait = (ImageView) convertView.findViewById(R.id.iv_itemchild_portrait);
            childViewHolder.tv_itmechild_comany = (TextView) convertView.findViewById(R.id.tv_itmechild_comany);
            childViewHolder.tv_itmechild_phone = (TextView) convertView.findViewById(R.id.tv_itmechild_phone);
            convertView.setTag(childViewHolder);
        }else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        // Fetched directly from the list; a null entry is allowed and is handled by the null
        // checks below.
        GetfriendListResponseBeanNew.DataBean.ListBean listBean = dataBean.data.get(groupPosition).groupMemberList.get(childPosition);
        if (listBean == null){
            L.e("expection","listBean为空了");
        }
        //设置姓名
        String name = listBean == null ? null : listBean.remarkName;
        // A missing member, name, company or info text is shown as empty, so a recycled row never keeps
        // another member's text.
        if (name == null) {
            name = "";
        }
        childViewHolder.tv_itmechild_name.setText(name);

        //设置公司
        String company = listBean == null ? null : listBean.orgName;
        if (company == null) {
            company = "";
        }
        childViewHolder.tv_itmechild_comany.setText(company);

        //设置职务
        String phone = listBean == null ? null : listBean.infoString;
        if (phone == null) {
            phone = "";
        }
        childViewHolder.tv_itmechild_phone.setText(phone);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets member rows receive click callbacks.
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }


    static class ChildViewHolder{
        TextView tv_itmechild_name,tv_itmechild_comany,tv_itmechild_phone;
        ImageView iv_itemchild_portrait;
    }


    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return 0;
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return 0;
    }
}
