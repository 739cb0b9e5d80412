/*
 * Flattens a history of service packages into one list for a ListView. processingData turns each
 * package into a header entry marked with serviceType true and appends the package's service items
 * after it, each stamped with that package's SERVICE_BAG_ID. The constructor then copies every
 * entry's BRIEF into sampleStrings, whose length sets the row count. With no entries, getCount
 * reports one row and sets isShowEmpty, so getView shows an empty-state layout instead. Header
 * rows (TYPE_1) and item rows (TYPE_2) share one layout but differ in which views are visible.
 * Brief texts expand and collapse through ExpandableTextView.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.content.Context;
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

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.ListSignServicePriceItems;
import com.ms.square.android.expandabletextview.ExpandableTextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DoctorSignServiceHistoryAdapter extends BaseAdapter {

    Context mContext;
    LayoutInflater inflater;
    /**
     * Values returned by getItemViewType; getViewTypeCount returns 2 to cover both.
     */
    final int TYPE_1 = 0;
    final int TYPE_2 = 1;
    /**
     * Expand/collapse state for each position, kept across view recycling and passed to
     * ExpandableTextView on every bind.
     */
    private final SparseBooleanArray mCollapsedStatus;
    /**
     * Built once in the constructor, so the row count stays fixed for the adapter's lifetime.
     */
    private final String[] sampleStrings;
    private int PackageType = 0;
    private List<ListSignServicePriceItems.HSEServicebagshistoryListBean.HSEServiceItemHistoryListBean> ListSignServicePriceItemses = new ArrayList<>();
    private boolean isShowEmpty = false;

    public DoctorSignServiceHistoryAdapter(Context context, List<ListSignServicePriceItems> ListSignServicePriceItems, int PackageType) {
        // Runs first because it fills the flattened list that sampleStrings is built from.
        processingData(ListSignServicePriceItems);
        mContext = context;
        inflater = LayoutInflater.from(context);
        mCollapsedStatus = new SparseBooleanArray();
        this.PackageType = PackageType;

        String[] strings = new String[ListSignServicePriceItemses.size()];
        for (int i = 0; i < ListSignServicePriceItemses.size(); i++) {
            strings[i] = ListSignServicePriceItemses.get(i).getBRIEF();
        }
        sampleStrings = strings;
    }

    /**
     * Example: one record holding package A with items a1 and a2 and package B with no items
     * yields [A header, a1, a2, B header]. The caller's item objects are modified in place when
     * their SERVICE_BAG_ID is set.
     */
    private void processingData(List<ListSignServicePriceItems> ListSignServicePriceItems) {
        ListSignServicePriceItemses.clear();
        for (int i = 0; i < ListSignServicePriceItems.size(); i++) {
            List<ListSignServicePriceItems.HSEServicebagshistoryListBean> HSEServicebagshistoryList = ListSignServicePriceItems.get(i).getHSEServicebagshistoryList();
            for (int k = 0; k < HSEServicebagshistoryList.size(); k++) {
                ListSignServicePriceItems HSE = new ListSignServicePriceItems();
                // These are non-static inner classes, so HSE and his exist only as the enclosing
                // instances needed to construct the header entry MHSE.
                ListSignServicePriceItems.HSEServicebagshistoryListBean his = HSE.new HSEServicebagshistoryListBean();
                ListSignServicePriceItems.HSEServicebagshistoryListBean.HSEServiceItemHistoryListBean MHSE = his.new HSEServiceItemHistoryListBean();

                MHSE.setServiceType(true);
                // The header's brief comes from the package's getBREIF, not getBRIEF.
                MHSE.setBRIEF(HSEServicebagshistoryList.get(k).getBREIF());
                MHSE.setPRICE(HSEServicebagshistoryList.get(k).getPRICE());
                MHSE.setCURRENT_PRICE(HSEServicebagshistoryList.get(k).getCURRENT_PRICE());
                MHSE.setNAME(HSEServicebagshistoryList.get(k).getNAME());
                MHSE.setSERVICE_BAG_ID(HSEServicebagshistoryList.get(k).getSERVICE_BAG_ID());
                ListSignServicePriceItemses.add(MHSE);

                List<ListSignServicePriceItems.HSEServicebagshistoryListBean.HSEServiceItemHistoryListBean> HSEServiceItemList = HSEServicebagshistoryList.get(k).getHSEServiceItemHistoryList();
                for (ListSignServicePriceItems.HSEServicebagshistoryListBean.HSEServiceItemHistoryListBean bean : HSEServiceItemList) {
                    bean.setSERVICE_BAG_ID(HSEServicebagshistoryList.get(k).getSERVICE_BAG_ID());
                }
                // Items go directly after their header, which keeps each package's rows grouped
                // under it.
                ListSignServicePriceItemses.addAll(HSEServiceItemList);
            }
        }
    }

    public Object getItem(int i) {
        return null;
    }

    public long getItemId(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The single empty-state row returns TYPE_1 here, which avoids reading index 0 of an empty
        // list.
        if (getCount() == 1 && isShowEmpty) {//没有数据
            return TYPE_1;
        }
        if (ListSignServicePriceItemses.get(position).isServiceType()) {
            return TYPE_1;
        }
        return TYPE_2;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (sampleStrings.length == 0) {
            // The only place isShowEmpty is set; since sampleStrings never changes, the flag stays
            // consistent with the count.
            isShowEmpty = true;
            count = 1;
        } else {
            count = sampleStrings.length;
        }
        return count;
    }

    class ViewHolder1 {
        CheckBox checkBoxSignService;
        LinearLayout ll_price;
        LinearLayout ll_linear;
        TextView textViewTitle, textViewOldPrice, textViewNewPrice;
        ExpandableTextView expandableTextView;
        ImageView iv_check;
        View view_green;
    }


    public View getView(final int position, View view, ViewGroup viewGroup) {

        int count = getCount();
        // The empty-state layout is inflated fresh and returned early, before any holder or list
        // access.
        if (count == 1 && isShowEmpty) {
            view = View.inflate(mContext, R.layout.empty_layout, null);
            view.setVisibility(View.VISIBLE);
            TextView empty_view = (TextView) view.findViewById(R.id.empty_view);
            empty_view.setText("没有查询到签约服务项");
            return view;
        }

        final ListSignServicePriceItems.HSEServicebagshistoryListBean.HSEServiceItemHistoryListBean bean = ListSignServicePriceItemses.get(position);
        final int itemViewType = getItemViewType(position);
        // Stays true for a header whose SERVICE_BAG_ID is null, so that header keeps its brief
        // visible.
        boolean isFlag = true; //该服务包下是否有服务项目
        final ViewHolder1 holder1;

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_signservice_items, null);
            holder1 = new ViewHolder1();
            holder1.textViewTitle = (TextView) view.findViewById(R.id.tv_title);
            holder1.checkBoxSignService = (CheckBox) view.findViewById(R.id.cb_signService);
            holder1.textViewOldPrice = (TextView) view.findViewById(R.id.tv_old_price);
            holder1.textViewNewPrice = (TextView) view.findViewById(R.id.tv_new_price);
            holder1.ll_linear = (LinearLayout) view.findViewById(R.id.ll_linear);
            holder1.ll_price = (LinearLayout) view.findViewById(R.id.ll_price);
            holder1.iv_check = (ImageView) view.findViewById(R.id.iv_check);
            holder1.expandableTextView = (ExpandableTextView) view.findViewById(R.id.expand_text_view);
            holder1.view_green = view.findViewById(R.id.view_green);
            view.setTag(holder1);
        } else {
            holder1 = (ViewHolder1) view.getTag();
        }
        holder1.checkBoxSignService.setVisibility(View.GONE);
        // Set text and the expand/collapse state
        holder1.expandableTextView.setText(sampleStrings[position], mCollapsedStatus, position);
        //项目名称
        holder1.textViewTitle.setText(ListSignServicePriceItemses.get(position).getNAME());
        //原价
        holder1.textViewOldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //设置中划线
        // Prices are formatted to two decimals, e.g. 120.5 becomes 原价120.50元/年.
        holder1.textViewOldPrice.setText("原价" + String.format("%.2f", bean.getPRICE()) + "元/年 ");
        //现价

        holder1.textViewNewPrice.setText("现价：" + String.format("%.2f", bean.getCURRENT_PRICE()) + "元/年");

        if (itemViewType == TYPE_1) {
            // A header shows its brief only when some item entry (serviceType false) shares its
            // SERVICE_BAG_ID. The scan stops at the first match, so A in the example above is
            // shown and B is hidden.
            if (bean.getSERVICE_BAG_ID() != null) {
                isFlag = false;
                for (ListSignServicePriceItems.HSEServicebagshistoryListBean.HSEServiceItemHistoryListBean bean2 : ListSignServicePriceItemses) {
                    if (bean2.isServiceType() == false) {
                        try {
                            if (bean.getSERVICE_BAG_ID().equals(bean2.getSERVICE_BAG_ID())) {
                                isFlag = true;
                                break;
                            } else {
                                isFlag = false;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        continue;
                    }
                }
            }
            if (isFlag) {
                holder1.expandableTextView.setVisibility(View.VISIBLE);
            } else {
                holder1.expandableTextView.setVisibility(View.GONE);
            }
            holder1.iv_check.setVisibility(View.GONE);
            holder1.view_green.setVisibility(View.VISIBLE);
            // For PackageType 2, header rows hide the price block.
            if (PackageType == 2) {
                holder1.ll_price.setVisibility(View.GONE);
            }

        } else {
            // Item rows set each of these three views explicitly, so a recycled view does not keep
            // an earlier state.
            holder1.ll_price.setVisibility(View.VISIBLE);
            holder1.iv_check.setVisibility(View.VISIBLE);
            holder1.view_green.setVisibility(View.GONE);
        }
        return view;
    }

}
