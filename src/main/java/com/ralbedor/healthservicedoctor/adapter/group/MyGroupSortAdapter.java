/*
 * Lists team members in a ListView, with a letter header above the first member of each
 * sort-letter group. Both row types use one layout. getItemViewType uses getPositionForSection to
 * find the first index whose sort string starts with the same character, and the row at that index
 * shows its header. Each sort string must be non-empty, since its first character is read.
 */
package com.ralbedor.healthservicedoctor.adapter.group;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.TeamMemberBean;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

public class MyGroupSortAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * This empty list is replaced by the constructor's argument.
     */
    private List<TeamMemberBean> list = new ArrayList<>();
    //分类标题
    public static final int VALUE_GROUP_NAME = 0;
    //联系人
    public static final int VALUE_CONTACT_ITEM_NOR = 1;

    public MyGroupSortAdapter(Context context, List<TeamMemberBean> mlist) {
        //提供给外界初始化数据
        this.mContext = context;
        this.list = mlist;
        //LayoutInflater用于将XML定义的一个View实例化
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public int getCount() {
        return list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * Two types, matching VALUE_GROUP_NAME and VALUE_CONTACT_ITEM_NOR.
     */
    public int getViewTypeCount() {
        return 2;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderItem holder;
        TeamMemberBean mContent = list.get(position);
        int type = getItemViewType(position);
        if (convertView == null) {
            holder = new ViewHolderItem();
            // One layout serves both types, so a recycled view of either kind can be rebound.
            convertView = mInflater.inflate(R.layout.listitem_group_members, null);
            holder.rlty_group_name = (RelativeLayout) convertView.findViewById(R.id.rlty_group_name);
            holder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
            holder.iv_head = (HeadImageView) convertView.findViewById(R.id.iv_head);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_manager = (TextView) convertView.findViewById(R.id.tv_manager);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderItem) convertView.getTag();
        }
        holder.iv_head.loadBuddyAvatar(mContent.getAccount());
        holder.tv_name.setText(mContent.getRealName());
        holder.tv_manager.setText(mContent.getType());
        // Visibility is set in both branches, so a recycled header row does not keep its header.
        if (type == VALUE_GROUP_NAME) {
            holder.rlty_group_name.setVisibility(View.VISIBLE);
            holder.tv_group_name.setText(mContent.getSortLetters());//分类标题
        } else {
            holder.rlty_group_name.setVisibility(View.GONE);
        }
        return convertView;
    }

    //根据首字母获取其第一次出现的位置
    public int getPositionForSection(int section) {
        // The char is widened to int for comparison with section; returns -1 when no sort string
        // starts with it.
        for (int i = 0; i < getCount(); i++) {
            //第一个字母与它的对比 进入它的分类
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }


    //获取不同item类型
    public int getItemViewType(int position) {
        //提取首字母的值
        int letter = list.get(position).getSortLetters().charAt(0);
        // With sort letters A, A, B at positions 0 to 2, positions 0 and 2 are headers and 1 is a
        // plain row. The search always finds at least this position, so -1 never occurs here.
        int section = getPositionForSection(letter);
        return position == section ? VALUE_GROUP_NAME : VALUE_CONTACT_ITEM_NOR;
    }

    public class ViewHolderItem {
        public RelativeLayout rlty_group_name;
        public TextView tv_group_name;
        public HeadImageView iv_head;
        public TextView tv_name;
        public TextView tv_manager;
    }
}
