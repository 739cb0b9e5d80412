/*
 * Turns the service bags into one flat list of rows, a bag row followed by one row per item, and
 * keeps the chosen items in one set that all rows share. Locked items (required ones, those in
 * required bags, or every item when the package is not personalized) are added in the constructor
 * and cannot be unticked. Once a signing period is set, items whose validity does not cover it
 * become unavailable and are dropped from the set. Each change redraws the list and reports the
 * count and the all-selected state through the callback, and the totals and the submit list are
 * built from the same set.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.app.Activity;
import android.graphics.Paint;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ms.square.android.expandabletextview.ExpandableTextView;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.signservice.HSEServiceBag;
import com.ralbedor.healthservicedoctor.vo.signservice.HSEServicePackage;
import com.ralbedor.healthservicedoctor.vo.signservice.HSESubmitSignServicePackage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 签约时选择服务项的列表：每个服务包一行（勾选整包），其下每个服务项一行
 * 必选项、必选包下的项以及固定套餐（IsPersonalized 为 0）的项默认选中且不能取消；
 * 选定签约期间后，有效期不覆盖该期间的服务项不可选
 * 价格按每年价格折算到签约月数
 */
public class DoctorSignServiceNewAdapter extends BaseAdapter {

    private Activity mContext;
    /**
     * A copy of the passed list, so a null argument simply gives no rows.
     */
    private List<HSEServiceBag> bags = new ArrayList<>();
    /**
     * A null package counts as personalized, so then only required bags or items are locked.
     */
    private boolean isPersonalized;
    // 展开后的行：服务包行 item 为 null
    private List<Row> rows = new ArrayList<>();
    /**
     * A set, so adding an item that is already chosen changes nothing; insertion order is kept,
     * but totals do not depend on it.
     */
    private Set<HSEServiceBag.HSEServiceItem> selectItems = new LinkedHashSet<>();
    /**
     * Remembers which descriptions are expanded, keyed by row position, for ExpandableTextView.
     */
    private final SparseBooleanArray mCollapsedStatus = new SparseBooleanArray();
    /**
     * An empty string means no period has been chosen yet, and isAvailable then skips that bound.
     */
    private String fromTime = "";
    private String toTime = "";
    private DoctorSignServiceNewAdapterInterface doctorSignServiceAdapterInterface;

    public DoctorSignServiceNewAdapter(Activity context, ArrayList<HSEServiceBag> bags, HSEServicePackage servicePackage) {
        mContext = context;
        if (bags != null) {
            this.bags.addAll(bags);
        }
        // For example, a package with IsPersonalized 0 makes every item locked and preselected.
        isPersonalized = servicePackage == null || servicePackage.getIsPersonalized() != 0;
        for (HSEServiceBag bag : this.bags) {
            rows.add(new Row(bag, null));
            for (HSEServiceBag.HSEServiceItem item : items(bag)) {
                rows.add(new Row(bag, item));
                // Locked items are chosen from the start, even before any period is known.
                if (isLocked(bag, item)) {
                    selectItems.add(item);
                }
            }
        }
    }

    private static List<HSEServiceBag.HSEServiceItem> items(HSEServiceBag bag) {
        // A bag without an item list is treated as having none, so callers never get null.
        return bag.getHSEServiceItemList() == null
                ? new ArrayList<HSEServiceBag.HSEServiceItem>() : bag.getHSEServiceItemList();
    }

    /**
     * 不能由医生取消的服务项
     */
    private boolean isLocked(HSEServiceBag bag, HSEServiceBag.HSEServiceItem item) {
        return !isPersonalized || bag.isREQUIRED() || item.isREQUIRED();
    }

    /**
     * 服务项的有效期是否覆盖签约期间；未选期间或有效期为空时视为有效
     */
    private boolean isAvailable(HSEServiceBag.HSEServiceItem item) {
        // Dates are compared as normalized strings; this matches date order only when both have
        // the zero-padded yyyy-MM-dd form.
        String from = day(item.getVALIDITY_FROM());
        String to = day(item.getVALIDITY_TO());
        // An item whose validity starts after the period starts is unavailable.
        if (!fromTime.equals("") && !from.equals("") && from.compareTo(fromTime) > 0) {
            return false;
        }
        // An item whose validity ends on the last day of the period still counts, because the
        // comparison is >=.
        return toTime.equals("") || to.equals("") || to.compareTo(toTime) >= 0;
    }

    /**
     * 日期统一成 yyyy-MM-dd 以便按字符串比较
     */
    private static String day(String date) {
        if (date == null) {
            return "";
        }
        // Dots and slashes become dashes, and anything past ten characters, such as a time part,
        // is cut off.
        String d = date.trim().replace(".", "-").replace("/", "-");
        return d.length() > 10 ? d.substring(0, 10) : d;
    }

    /**
     * 设置签约期间（yyyy-MM-dd 或 yyyy.MM.dd），去掉有效期不覆盖该期间的已选项，并重新选中有效期覆盖它的必选项
     */
    public void setFromTimeAndToTime(String fromTime, String toTime, String residentId) {
        this.fromTime = day(fromTime);
        this.toTime = day(toTime);
        // Collected first and removed afterwards, because removing from selectItems while
        // iterating it would throw ConcurrentModificationException.
        List<HSEServiceBag.HSEServiceItem> unavailable = new ArrayList<>();
        for (HSEServiceBag.HSEServiceItem item : selectItems) {
            if (!isAvailable(item)) {
                unavailable.add(item);
            }
        }
        // Locked items that no longer fit the period are removed too.
        selectItems.removeAll(unavailable);
        // Locked items that fit the new period are added back, which restores any that an earlier,
        // narrower period removed.
        for (Row row : rows) {
            if (row.item != null && isLocked(row.bag, row.item) && isAvailable(row.item)) {
                selectItems.add(row.item);
            }
        }
        notifyDataSetChanged();
        notifySelectChanged();
    }

    public Collection<HSEServiceBag.HSEServiceItem> getSelectItems() {
        // Returns the adapter's own set, not a copy.
        return selectItems;
    }

    /**
     * 选中的服务项，按服务包顺序
     */
    public List<HSESubmitSignServicePackage> getCheckItemIds(String packageId) {
        // Walks the rows rather than the set, so the entries follow bag and item order; every
        // entry carries the same packageId.
        List<HSESubmitSignServicePackage> list = new ArrayList<>();
        for (Row row : rows) {
            if (row.item != null && selectItems.contains(row.item)) {
                HSESubmitSignServicePackage submit = new HSESubmitSignServicePackage();
                submit.setPackageId(packageId);
                submit.setBagId(row.bag.getSERVICE_BAG_ID());
                submit.setItemId(row.item.getSERVICE_ITEM_ID());
                list.add(submit);
            }
        }
        return list;
    }

    /**
     * 选中项原价合计（每年价格 × 月数 / 12），两位小数
     */
    public String getTotalOldPrice(int months) {
        // For example, chosen items of 120 and 60 per year over 6 months give 180 × 6 / 12 =
        // "90.00".
        double total = 0;
        for (HSEServiceBag.HSEServiceItem item : selectItems) {
            total += item.getPRICE();
        }
        // Multiplying before dividing keeps whole-year spans exact; 12 months returns the yearly
        // sum.
        return String.format("%.2f", total * months / 12);
    }

    /**
     * 选中项现价合计（每年价格 × 月数 / 12），两位小数
     */
    public String getTotalPrice(int months) {
        double total = 0;
        for (HSEServiceBag.HSEServiceItem item : selectItems) {
            total += item.getCURRENT_PRICE();
        }
        return String.format("%.2f", total * months / 12);
    }

    private boolean isSelectAll() {
        for (Row row : rows) {
            // Unavailable items are ignored, so with no rows at all this returns true.
            if (row.item != null && isAvailable(row.item) && !selectItems.contains(row.item)) {
                return false;
            }
        }
        return true;
    }

    private void notifySelectChanged() {
        if (doctorSignServiceAdapterInterface != null) {
            // Reports the size of the whole set, locked items included.
            doctorSignServiceAdapterInterface.treatmentResult(selectItems.size(), isSelectAll());
        }
    }

    /**
     * 勾选/取消一个服务项；锁定或不在有效期内的项不变
     */
    private void toggle(HSEServiceBag bag, HSEServiceBag.HSEServiceItem item, boolean checked) {
        // Locked or out-of-period items are left unchanged, so ticking a bag never removes
        // required items.
        if (isLocked(bag, item) || !isAvailable(item)) {
            return;
        }
        if (checked) {
            selectItems.add(item);
        } else {
            selectItems.remove(item);
        }
    }

    private boolean isBagChecked(HSEServiceBag bag) {
        // A bag shows as ticked only if it has at least one available item and all of its
        // available items are chosen; a bag with none shows unticked.
        boolean hasItem = false;
        for (HSEServiceBag.HSEServiceItem item : items(bag)) {
            if (isAvailable(item)) {
                hasItem = true;
                if (!selectItems.contains(item)) {
                    return false;
                }
            }
        }
        return hasItem;
    }

    /**
     * The bag checkbox is enabled only if at least one of its items can still be changed by the
     * doctor.
     */
    private boolean isBagEditable(HSEServiceBag bag) {
        for (HSEServiceBag.HSEServiceItem item : items(bag)) {
            if (!isLocked(bag, item) && isAvailable(item)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getCount() {
        // 没有数据时显示一行提示
        return rows.isEmpty() ? 1 : rows.size();
    }

    @Override
    public Object getItem(int position) {
        // The placeholder row has no data object.
        return rows.isEmpty() ? null : rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep ListView from handing the empty placeholder view to the row code,
        // which expects a ViewHolder tag.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position has the same type: 1 only while the placeholder is shown.
        return rows.isEmpty() ? 1 : 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        if (rows.isEmpty()) {
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, viewGroup, false);
            }
            ((TextView) view.findViewById(R.id.empty_view)).setText("没有查询到签约服务项");
            // The placeholder is returned before the holder code, which works only with the item
            // layout.
            return view;
        }

        final ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_signservice_items, viewGroup, false);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
            holder.cbSignService = (CheckBox) view.findViewById(R.id.cb_signService);
            holder.tvOldPrice = (TextView) view.findViewById(R.id.tv_old_price);
            holder.tvNewPrice = (TextView) view.findViewById(R.id.tv_new_price);
            holder.llPrice = (LinearLayout) view.findViewById(R.id.ll_price);
            holder.ivCheck = (ImageView) view.findViewById(R.id.iv_check);
            holder.expandableTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
            holder.viewGreen = view.findViewById(R.id.view_green);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final Row row = rows.get(position);
        // The check image is hidden on every row, and the CheckBox is used instead.
        holder.ivCheck.setVisibility(View.GONE);
        holder.cbSignService.setVisibility(View.VISIBLE);
        if (row.item == null) {
            // 服务包行
            holder.tvTitle.setText(row.bag.getNAME());
            // A missing description shows as an empty string, and the expanded state is kept per
            // position.
            holder.expandableTextView.setText(row.bag.getBREIF() == null ? "" : row.bag.getBREIF(),
                    mCollapsedStatus, position);
            holder.viewGreen.setVisibility(View.VISIBLE);
            holder.llPrice.setVisibility(View.GONE);
            holder.cbSignService.setChecked(isBagChecked(row.bag));
            // Bag checkbox state and enabled state are recalculated on every bind from the current
            // selection and period.
            holder.cbSignService.setEnabled(isBagEditable(row.bag));
        } else {
            boolean available = isAvailable(row.item);
            // Unavailable items stay in the list with a suffix, but their checkbox is disabled.
            holder.tvTitle.setText(available ? row.item.getNAME() : row.item.getNAME() + "（不在有效期内）");
            holder.expandableTextView.setText(row.item.getBRIEF() == null ? "" : row.item.getBRIEF(),
                    mCollapsedStatus, position);
            holder.viewGreen.setVisibility(View.GONE);
            holder.llPrice.setVisibility(View.VISIBLE);
            // Strikes through the old price text.
            holder.tvOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            holder.tvOldPrice.setText("原价" + String.format("%.2f", row.item.getPRICE()) + "元/年 ");
            holder.tvNewPrice.setText("现价：" + String.format("%.2f", row.item.getCURRENT_PRICE()) + "元/年");
            holder.cbSignService.setChecked(selectItems.contains(row.item));
            holder.cbSignService.setEnabled(available && !isLocked(row.bag, row.item));
        }
        // The listener is set again on every bind, so the captured row and holder belong to the
        // row now shown.
        holder.cbSignService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (doctorSignServiceAdapterInterface != null) {
                    // onItemTouch is called before the selection changes, so it runs ahead of
                    // treatmentResult.
                    doctorSignServiceAdapterInterface.onItemTouch();
                }
                // A CheckBox has already switched its state when onClick runs, so this is the
                // state the user wants.
                boolean checked = holder.cbSignService.isChecked();
                if (row.item == null) {
                    // A bag row applies the wanted state to each of its items, and toggle skips
                    // the locked and unavailable ones.
                    for (HSEServiceBag.HSEServiceItem item : items(row.bag)) {
                        toggle(row.bag, item, checked);
                    }
                } else {
                    toggle(row.bag, row.item, checked);
                }
                // The whole list is redrawn, so bag checkboxes and the item checkboxes they
                // changed show the new selection.
                notifyDataSetChanged();
                notifySelectChanged();
            }
        });
        return view;
    }

    public void setDoctorSignServiceAdapterInterface(DoctorSignServiceNewAdapterInterface doctorSignServiceAdapterInterface) {
        this.doctorSignServiceAdapterInterface = doctorSignServiceAdapterInterface;
    }

    /**
     * 选择变化回调：选中项数、可选项是否全部选中；onItemTouch 在用户点选时先回调
     */
    public interface DoctorSignServiceNewAdapterInterface {
        /**
         * count is the number of chosen items, and isSelectAll says whether every available item
         * is chosen.
         */
        void treatmentResult(int count, boolean isSelectAll);

        void onItemTouch();
    }

    /**
     * A row with a null item is the bag's header row; otherwise it is one item of that bag.
     */
    private static class Row {
        HSEServiceBag bag;
        HSEServiceBag.HSEServiceItem item;

        Row(HSEServiceBag bag, HSEServiceBag.HSEServiceItem item) {
            this.bag = bag;
            this.item = item;
        }
    }

    private static class ViewHolder {
        TextView tvTitle, tvOldPrice, tvNewPrice;
        CheckBox cbSignService;
        LinearLayout llPrice;
        ImageView ivCheck;
        ExpandableTextView expandableTextView;
        View viewGreen;
    }
}
