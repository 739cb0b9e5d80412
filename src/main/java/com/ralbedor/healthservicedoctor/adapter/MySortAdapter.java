/*
 * Feeds a ListView with contacts grouped by the first character of each contact's sort letters,
 * with a group heading on the first row of each group. A row counts as a group's first row when a
 * scan from the top finds no earlier row whose sort letters start with the same character, and
 * such rows report view type 0. The itemType chosen at construction picks the row layout, plain or
 * with a checkbox, while the view type only decides whether the heading strip is shown. Rows of
 * one character sit together only if the caller orders the list; otherwise the heading appears
 * only above the first row with that character.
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
import android.widget.RelativeLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;
import java.util.List;

public class MySortAdapter extends BaseAdapter implements SectionIndexer {
    /**
     * View type for plain rows without a checkbox, and the default itemType.
     */
    public final static int VALUE_CONTACT_ITEM_NOR = 1;
    /**
     * View type and layout mode for rows that carry a selection checkbox.
     */
    public final static int VALUE_CONTACT_ITEM_CHOOSE = 2;
    /**
     * View type reported for the first row of each group, the row that shows the group heading.
     */
    public final static int VALUE_GROUP_NAME = 0;

    /**
     * The constructors and updateListView replace this with the caller's list object itself, so
     * the adapter shares that list rather than holding a copy.
     */
    private List<ContactData> list = new ArrayList<ContactData>();
    private Context mContext;
    private LayoutInflater mInflater;
    /**
     * Fixed for the adapter's lifetime unless the three-argument constructor sets it; it selects
     * the layout getView inflates and the view type that non-heading rows report.
     */
    private int itemType = VALUE_CONTACT_ITEM_NOR;


    /**
     * 当ListView数据发生变化时,调用此方法来更新ListView
     *
     * @param list
     */
    public void updateListView(List<ContactData> list) {
        this.list = list;
        // Makes the ListView ask for getCount and getView again, this time against the new list.
        notifyDataSetChanged();
    }

    public MySortAdapter(Context context, List<ContactData> list) {
        this.mContext = context;
        this.list = list;
        mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Pass VALUE_CONTACT_ITEM_CHOOSE here to get the checkbox layout; the two-argument constructor
     * keeps the plain layout.
     */
    public MySortAdapter(Context context, List<ContactData> list, int itemType) {
        this(context, list);
        this.itemType = itemType;
    }

    public int getCount() {
        return this.list.size();
    }

    public Object getItem(int position) {
        return list.get(position);
    }

    public long getItemId(int position) {
        // Ids are just positions, so they change whenever rows are inserted or removed.
        return position;
    }

    /**
     * No section labels are supplied; only the mapping between positions and sections below is
     * implemented.
     */
    public Object[] getSections() {
        return null;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ContactData mContent = list.get(position);
        ViewHolderItem viewHolder = null;
        // Type 0 marks a group's first row and is used after the switch only to show or hide the
        // heading.
        int type = getItemViewType(position);
        // The layout follows the adapter-wide itemType, not the row's view type, so heading rows
        // and ordinary rows inflate the same layout.
        switch (itemType) {
            case VALUE_CONTACT_ITEM_NOR:
                // A recycled view already carries its holder in its tag, so the findViewById
                // lookups run only when a new row is inflated.
                if (convertView == null) {
                    viewHolder = new ViewHolderItem();
                    convertView = mInflater.inflate(R.layout.listitem_contacts_nor, null);
                    viewHolder.rlty_group_name = (RelativeLayout) convertView.findViewById(R.id.rlty_group_name);
                    viewHolder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
                    viewHolder.iv_head = (HeadImageView) convertView.findViewById(R.id.iv_head);
                    viewHolder.tv_peopleName = (TextView) convertView.findViewById(R.id.tv_name);
                    viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolderItem) convertView.getTag();
                }
                viewHolder.iv_head.loadBuddyAvatar(mContent.getIM_ID());
                viewHolder.tv_peopleName.setText(mContent.getName());
                viewHolder.tv_address.setText(mContent.getAllAddress());
                break;
            case VALUE_CONTACT_ITEM_CHOOSE:
                if (convertView == null) {
                    viewHolder = new ViewHolderItem();
                    convertView = mInflater.inflate(R.layout.listitem_contacts_choose, null);
                    viewHolder.rlty_group_name = (RelativeLayout) convertView.findViewById(R.id.rlty_group_name);
                    viewHolder.tv_group_name = (TextView) convertView.findViewById(R.id.tv_group_name);
                    viewHolder.iv_head = (HeadImageView) convertView.findViewById(R.id.iv_head);
                    viewHolder.tv_peopleName = (TextView) convertView.findViewById(R.id.tv_name);
                    viewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                    viewHolder.ch_state = (CheckBox) convertView.findViewById(R.id.ch_state);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolderItem) convertView.getTag();
                }
                viewHolder.iv_head.loadBuddyAvatar(mContent.getIM_ID());

                viewHolder.tv_peopleName.setText(mContent.getName());
                viewHolder.tv_address.setText(mContent.getAllAddress());
                // The checkbox background is taken from the contact's isChecked flag on every
                // bind, so a recycled row never shows another contact's selection.
                if (mContent.isChecked()) {
                    viewHolder.ch_state.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_checkbox_on));
                } else {
                    viewHolder.ch_state.setBackground(mContext.getResources().getDrawable(R.mipmap.ic_checkbox_off));
                }
                break;
            default:
                break;
        }
        // The else branch matters because a recycled view may still show the heading from the row
        // it was last used for.
        if (type == 0) {
            viewHolder.rlty_group_name.setVisibility(View.VISIBLE);
            viewHolder.tv_group_name.setText(mContent.getSortLetters());
        } else {
            viewHolder.rlty_group_name.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public int getViewTypeCount() {
        // Covers types 0, 1 and 2, matching the three constants.
        return 3;
    }

    @Override
    public int getItemViewType(int position) {
        // Example with sort letters A, A, B: position 1 gives section 65 ('A'), whose first
        // position is 0, so it gets itemType; positions 0 and 2 match their own sections and get
        // VALUE_GROUP_NAME.
        int sectionForPosition = getSectionForPosition(position);
        if (position == getPositionForSection(sectionForPosition)) {
            return VALUE_GROUP_NAME;
        } else {
            return itemType;
        }
    }

    /**
     * The section is the character code of the first sort letter; if reading it throws, the stack
     * trace is printed and 0 is returned.
     */
    public int getSectionForPosition(int position) {
        int section = 0;
        try {
            section = list.get(position).getSortLetters().charAt(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return section;
    }

    /**
     * Scans from the top and returns the first row whose first sort letter equals the section
     * code, or -1 if none does; getItemViewType runs this for every row, so its cost grows with
     * the list length.
     */
    public int getPositionForSection(int section) {
        for (int i = 0; i < getCount(); i++) {
            String sortStr = list.get(i).getSortLetters();
            char firstChar = sortStr.charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Caches a row's child views in the row's tag; ch_state is filled only when the checkbox
     * layout is inflated.
     */
    public class ViewHolderItem {
        public RelativeLayout rlty_group_name;
        public TextView tv_group_name;
        public HeadImageView iv_head;
        public TextView tv_peopleName, tv_address;
        public CheckBox ch_state;
    }

}
