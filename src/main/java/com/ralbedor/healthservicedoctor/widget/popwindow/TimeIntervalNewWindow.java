/*
 * Shows a full-width popup with a caption and a four-column grid of schedule time slots. Each slot
 * shows its formatted start and end times and its remaining count. The constructor inflates the
 * views, dims the host activity at once, sets the caption and then binds the grid. The close icon,
 * or any dismissal, restores full opacity. Tapping a slot whose remaining count is zero shows a
 * toast and changes nothing. Tapping any other slot, when a listener is set, records its position
 * as current and passes the slot to the listener without closing the popup.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.ListScheduleSubBeans;

import java.util.ArrayList;
import java.util.List;

public class TimeIntervalNewWindow extends PopupWindow {
    private TextView tv_time_tip;
    private ImageView imageViewClose;
    private View mMainView;
    private RecyclerView recyclerviewTime;
    /**
     * Holds the caller's list itself. Clicks index into it using adapter positions.
     */
    private List<ListScheduleSubBeans> listTime = new ArrayList<>();

    private Activity mContext;

    private OnItemClickListener onItemClickListener;
    public interface OnItemClickListener {
        void onItemClick(ListScheduleSubBeans subBeans);
    }

    /**
     * Position of the last slot passed to the listener, or -1 if there has been none yet. Rows
     * bound at this position get the green background and white text.
     */
    private int curPosition = -1;

    public TimeIntervalNewWindow(Activity context, List<ListScheduleSubBeans> listTime, String tip) {
        super(context);
        mContext = context;
        this.listTime = listTime;
        initView();
        // The caption can only be set after initView has found tv_time_tip, so this call must
        // follow initView.
        tv_time_tip.setText(tip);
        initSubAdapter();
    }

    private void initView() {
        mMainView = ((LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popupwindow_time_interva_newl, null);
        tv_time_tip = (TextView) mMainView.findViewById(R.id.tv_appoint_date);
        imageViewClose = (ImageView) mMainView.findViewById(R.id.iv_close);
        recyclerviewTime = (RecyclerView) mMainView.findViewById(R.id.recyclerview);

        // 设置弹出窗体的View
        this.setContentView(mMainView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the activity at construction time, before the popup is shown.
        backgroundAlpha(0.5f);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // Closing through the icon goes through dismiss, so the dismiss listener restores the
        // alpha.
        imageViewClose.setOnClickListener(v -> {
            dismiss();
        });

    }

    private void initSubAdapter() {
        // Tells RecyclerView that changes to the adapter's contents do not change the
        // RecyclerView's own size.
        recyclerviewTime.setHasFixedSize(true);
        recyclerviewTime.setNestedScrollingEnabled(false);
        // Four columns with vertical scrolling turned off, together with nested scrolling
        // disabled, make the grid lay out all its rows inside the wrap-content popup rather than
        // scroll. For example, 10 slots give three rows of 4, 4 and 2.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 4) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };

        recyclerviewTime.setLayoutManager(gridLayoutManager);

        CommonAdapter<ListScheduleSubBeans> subAdapter = new CommonAdapter<ListScheduleSubBeans>(mContext, R.layout.listitem_tc_time, listTime) {
            @Override
            protected void convert(ViewHolder holder, ListScheduleSubBeans moduleBean, int position) {
                // Styling is decided each time a row is bound, by comparing its position with
                // curPosition.
                if (position == curPosition) {
                    holder.setBackgroundRes(R.id.ll_tc_time, R.drawable.rect_solid_green_corner_5dp_1);
                    holder.setTextColorRes(R.id.tv_time, R.color.white);
                    holder.setTextColorRes(R.id.tv_num, R.color.white);
                } else {
                    holder.setBackgroundRes(R.id.ll_tc_time, R.drawable.rect_solid_gray_corner_empty_5dp);
                    holder.setTextColorRes(R.id.tv_time, R.color.black_4a4a4a);
                    holder.setTextColorRes(R.id.tv_num, R.color.black_4a4a4a);
                }
                // The time text is the two formatted times joined by a tilde.
                holder.setText(R.id.tv_time, DateUtil.stringToStringHHmm(moduleBean.getStartTime()) + "~" +
                        DateUtil.stringToStringHHmm(moduleBean.getEndTime()));
                // Shows the slot's remaining count after a fixed label.
                holder.setText(R.id.tv_num, "剩余：" + moduleBean.getLeftCnt());
            }
        };

        subAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ListScheduleSubBeans subBeans = listTime.get(position);
                // Slots with a remaining count of zero are refused before any state changes.
                if (subBeans.getLeftCnt() == 0) {
                    ToastUtil.showLongToast("当前时段没有号源，请选择其他时段");
                    return;
                }
                // curPosition is updated only when a listener is set, so without a listener a tap
                // on an available slot changes nothing.
                if (onItemClickListener != null) {
                    curPosition = position;
                    onItemClickListener.onItemClick(listTime.get(position));
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });

        recyclerviewTime.setAdapter(subAdapter);
    }

    /**
     * Sets the host window's alpha. Exactly 1 clears FLAG_DIM_BEHIND and any other value adds it;
     * setAttributes then applies the change.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Replaces any earlier listener. Until one is set, taps on available slots are ignored.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Returns -1 until a slot has been passed to the listener; after that, that slot's position in
     * the list.
     */
    public int getCurrentItem() {
        return curPosition;
    }
}
