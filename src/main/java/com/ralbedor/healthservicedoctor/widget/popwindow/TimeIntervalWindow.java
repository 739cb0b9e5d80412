/*
 * Shows a popup grid of appointment time periods, three per row, over a dimmed activity window,
 * with a tip line built from today's date and the appointment date passed in. The constructor
 * stores the period list and the preselected index, builds the views, sets the tip and then binds
 * the adapter, which highlights the cell whose position equals curPosition. A tap is checked
 * against the period's status and remaining count before curPosition is updated and the registered
 * listener receives the period. getCurrentItem exposes that index. Dimming is applied at
 * construction and undone by the dismiss listener.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.TimeLHJKPeriod;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.MarginDecoration;

import java.util.ArrayList;
import java.util.List;

public class TimeIntervalWindow extends PopupWindow {
    private Activity mContext;

    private RecyclerView mRecyclerView;
    private CommonAdapter adapter;

    private List<TimeLHJKPeriod> listTime = new ArrayList<>();
    /**
     * Index into listTime that is drawn as selected; -1 matches no position, so every cell is
     * drawn grey. It changes only when a tap passes both checks and a listener is registered.
     */
    private int curPosition ;

    private View mMainView;
    private OnItemClickListener onItemClickListener;
    private TextView tv_time_tip;

    public TimeIntervalWindow(Activity mContext, List<TimeLHJKPeriod> listTime , int curPosition ,String appointDate) {
        super(mContext);
        this.mContext = mContext;
        this.listTime = listTime;
        this.curPosition = curPosition;
        // Must run before the tip text is set, because tv_time_tip is only looked up inside
        // initView.
        initView();
        // An offset of 0 days makes the helper return today's date, formatted as yyyy-MM-dd.
        String date = "*今天是"+DateUtil.getDateWeekAfterNowDateAddDays(0,"yyyy-MM-dd")+"，您预约的日期是"+appointDate;
        tv_time_tip.setText(date);
        // Relies on mRecyclerView having been found by initView.
        initAdapter();
    }

    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with a null parent, so the popup's own width and height set below decide its
        // size.
        mMainView = mInflater.inflate(R.layout.popupwindow_time_interval, null);
        tv_time_tip = (TextView) mMainView.findViewById(R.id.tv_time_tip);
        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);
        this.setContentView(mMainView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        // A fully transparent drawable, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Dims the activity as soon as the window is constructed, not when it is shown; onDismiss
        // sets the alpha back to 1.
        backgroundAlpha(0.5f);
        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }


    private void initAdapter() {
        // The grid has 3 columns.
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        adapter = new CommonAdapter<TimeLHJKPeriod>(mContext, R.layout.listitem_time_interval, listTime) {
            @Override
            protected void convert(ViewHolder holder, TimeLHJKPeriod timeLHJKPeriod, int position) {
                String time;
                time = timeLHJKPeriod.getStartTime();
                // Only the part after the first space is shown, so a start time like "day 08:30"
                // displays as "08:30". A value with no space is shown whole.
                holder.setText(R.id.tv_time, timeLHJKPeriod.getStartTime().contains(" ")?timeLHJKPeriod.getStartTime().substring(timeLHJKPeriod.getStartTime().indexOf(" ")+1) :time);

                // The -1 check keeps "no selection" from matching any position.
                if (curPosition != -1 && curPosition == position){
                    holder.setBackgroundRes(R.id.llty_item,R.drawable.rect_green2);
                    holder.setTextColorRes(R.id.tv_time,R.color.lightgreen);
                }else {
                    holder.setBackgroundRes(R.id.llty_item,R.drawable.rect_gray);
                    holder.setTextColorRes(R.id.tv_time,R.color.color_gray_979797);
                }
            }
        };


        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // The position indexes the same listTime list the adapter was built from.
                TimeLHJKPeriod timePeriod = listTime.get(position);
                // Any status other than 1 rejects the tap with a toast and leaves curPosition
                // unchanged.
                if (timePeriod.getStatus() != 1){
                    ToastUtil.showLongToast("当前时段已停诊，请选择其他时段");
                    return;
                }
                // A remaining count of exactly 0 is rejected the same way.
                if (timePeriod.getLeftCnt() == 0){
                    ToastUtil.showLongToast("当前时段没有号源，请选择其他时段");
                    return;
                }
                // Without a listener even a valid tap does not move curPosition.
                if (onItemClickListener != null){
                    curPosition = position;
                    onItemClickListener.onItemClick(timePeriod);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unconsumed.
                return false;
            }
        });
        mRecyclerView.addItemDecoration(new MarginDecoration(mContext, R.dimen.item_margin));
        mRecyclerView.setAdapter(adapter);

    }


    /**
     * Sets the activity window's alpha and adds FLAG_DIM_BEHIND. Only an alpha of exactly 1, which
     * the dismiss path passes, clears the flag.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }


    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The last accepted tap's index, or the constructor's value if no tap was accepted.
     */
    public int getCurrentItem() {
        return curPosition;
    }


    public interface OnItemClickListener{
        void onItemClick(TimeLHJKPeriod timePeriod);
    }
}
