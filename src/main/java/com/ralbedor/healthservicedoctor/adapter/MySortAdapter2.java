/*
 * Feeds a ListView with the members of a family group as selectable rows, each with an avatar
 * chosen by relationship, the member's name and a checkbox whose background shows its state. The
 * logged-in user's own row gets a separate drawable instead of the checked or unchecked one; it is
 * found by comparing the session user's id, turned into a string, with the member id. The
 * selection is read from each member's isChecked flag, and the adapter itself never changes that
 * flag.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.utils.ToolsUtils;
import com.ralbedor.healthservicedoctor.vo.signservice.LoadFamilyGroup;

import java.util.ArrayList;
import java.util.List;

public class MySortAdapter2 extends BaseAdapter {
    public final static int VALUE_CONTACT_ITEM_CHOOSE = 2;
    public final static int VALUE_GROUP_NAME = 0;

    /**
     * The constructor replaces this with the caller's list, which the adapter then shares rather
     * than copies.
     */
    private List<LoadFamilyGroup.MembersBean> list = new ArrayList<LoadFamilyGroup.MembersBean>();
    private Context mContext;
    private LayoutInflater mInflater;

    public MySortAdapter2(Context context, List<LoadFamilyGroup.MembersBean> list) {
        this.mContext = context;
        this.list = list;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }


    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LoadFamilyGroup.MembersBean mContent = list.get(position);
        ViewHolderItem viewHolder = null;
        // New rows are inflated and their views cached in the tag, while recycled rows reuse the
        // cached holder.
        if (convertView == null) {
            viewHolder = new ViewHolderItem();
            convertView = mInflater.inflate(R.layout.listitem_contacts_choose_family, null);
            viewHolder.iv_head = (ImageView) convertView.findViewById(R.id.iv_head);
            viewHolder.tv_peopleName = (TextView) convertView.findViewById(R.id.tv_name);
            viewHolder.ch_state = (CheckBox) convertView.findViewById(R.id.ch_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolderItem) convertView.getTag();
        }
        // The avatar resource is picked by ToolsUtils from the member's relationship dict code.
        viewHolder.iv_head.setImageResource(ToolsUtils.getHeadImageByRelationship(mContent.getDictCode()));
        viewHolder.tv_peopleName.setText(mContent.getUserName());
        // The numeric user id is turned into a string by concatenation so that equals can compare
        // it with the member id; on a match, that drawable is shown whatever isChecked says.
        if ((UserSession.getInstance().getUserInfo().getId() + "").equals(mContent.getMemberId())) {
            viewHolder.ch_state.setBackground(mContext.getResources().getDrawable(R.drawable.bunengbianji));
        } else {
            // Every other member shows one of two drawables according to isChecked, set on each
            // bind so that recycled rows do not keep stale state.
            if (mContent.isChecked()) {
                viewHolder.ch_state.setBackground(mContext.getResources().getDrawable(R.drawable.cc));
            } else {
                viewHolder.ch_state.setBackground(mContext.getResources().getDrawable(R.drawable.bb));
            }
        }
        return convertView;
    }

    public class ViewHolderItem {
        public ImageView iv_head;
        public TextView tv_peopleName;
        public CheckBox ch_state;
    }

}
