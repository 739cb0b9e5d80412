/*
 * Shows a full-screen popup that lists selectable days, each with a morning and an afternoon
 * choice, and reports the choice through PopInterface. If the caller's selection is blank, the
 * constructor fills in a default day and half-day, then builds the day list from
 * DateUtil.getSomeDays. The two-element lastSelect array is shared with the caller. A tap writes
 * the chosen day into index 0 and a slot code into index 1, the listener receives that same array,
 * and the window dismisses itself. The adapter reads lastSelect on each getView to decide which
 * slot is highlighted.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.DateUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class SelectTimeWindow extends PopupWindow {

    private PopInterface popInterface;

    /**
     * Holds the day text and the slot code. The constructor replaces this array with the caller's
     * array, so writes here change the caller's array too.
     */
    private String[] lastSelect = new String[]{"",""};
    /**
     * Calendar.AM_PM at the moment the window is built: 0 before noon, 1 after.
     */
    private int curApm = -1;

    private Activity context;

    private List<String> listTime = new ArrayList<>();

    private Calendar mCalendar;

    /**
     * lastSelect must have at least two elements and a non-null first element, because index 0 is
     * read with equals and both indexes may be written. index is passed to DateUtil.getSomeDays
     * together with 7 - index; for example, index 2 passes 2 and 5. Values above 7 leave the day
     * list empty.
     */
    public SelectTimeWindow(Activity context, String[] lastSelect, int index) {
        super(context);
        this.context = context;
        this.lastSelect = lastSelect;

        long curTime = System.currentTimeMillis();
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(curTime);
        curApm = mCalendar.get(Calendar.AM_PM);

        // A blank day means nothing has been chosen yet. It defaults to the first day returned by
        // the same DateUtil call and to the current half of the day, so that row shows a
        // highlighted slot when first drawn.
        if (lastSelect[0].equals("")){
            lastSelect[0] = DateUtil.getSomeDays(index, 7 - index).get(0);
            lastSelect[1] = "" + curApm;
        }

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mMenuView = inflater.inflate(R.layout.popupwindow_select_time, null);
        final PopAdapter popAdapter = new PopAdapter();
        ListView listViewSelectTime = (ListView) mMenuView.findViewById(R.id.listViewSelectTime);
        listViewSelectTime.setAdapter(popAdapter);
        listViewSelectTime.setEnabled(true);
        // A tap on the row outside the two slot labels stores slot code 2, which getView treats as
        // afternoon because it is not "0".
        listViewSelectTime.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                processCheckTime(position, 2, (String) popAdapter.getItem(position));
            }
        });
        // Tapping id_linear1 closes the window without changing lastSelect or calling the
        // listener.
        LinearLayout linear1 = (LinearLayout) mMenuView.findViewById(R.id.id_linear1);
        linear1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Colour 0 is fully transparent, so only the inflated layout's own backgrounds show.
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);

        // The list is filled after the adapter is attached. The adapter keeps no copy and reads
        // listTime on every call.
        listTime.clear();

        if (index <= 7) {
            listTime.addAll(DateUtil.getSomeDays(index, 7 - index));
        }

    }

    /**
     * Shared exit path for slot and row taps. It stores the day and slot code, passes the updated
     * shared array to the listener if one is set, then closes the window.
     */
    private void processCheckTime(int position, int timePosition, String time) {
        saveSelectState(time, "" + timePosition);
        if(popInterface != null){
            popInterface.updateStateData(lastSelect);
        }
        dismiss();
    }

    private void saveSelectState(String time, String timePosition) {
        lastSelect[0] = time;
        lastSelect[1] = timePosition;
    }

    private class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listTime.size();
        }

        @Override
        public Object getItem(int position) {
            return listTime.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are recycled through the ViewHolder tag, so for rows that are not the selected day
         * the gray branch resets both slot labels explicitly.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                LayoutInflater inflater1 = LayoutInflater.from(context);
                convertView = inflater1.inflate(R.layout.item_select_time, null);
                holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
                holder.tvMorning = (TextView) convertView.findViewById(R.id.tv_morning);
                holder.tvAfternoon = (TextView) convertView.findViewById(R.id.tv_afternoon);
                holder.ivPoint = (ImageView) convertView.findViewById(R.id.iv_point);

                holder.llAMPM = (LinearLayout) convertView.findViewById(R.id.ll_AMPM);
                holder.llMain = (LinearLayout) convertView.findViewById(R.id.ll_main);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            holder.llAMPM.setVisibility(View.VISIBLE);
            holder.ivPoint.setVisibility(View.INVISIBLE);

            holder.tvTime.setText(listTime.get(position));

            TextView tvChecked = null;
            // A row is highlighted only when its text equals the stored day. For example,
            // lastSelect {D, "1"} on row D turns the afternoon label green, while "0" would pick
            // the morning label.
            if(lastSelect[0].equals(listTime.get(position))){
                tvChecked = lastSelect[1].equals("0") ? holder.tvMorning : holder.tvAfternoon;
                updateUi(tvChecked, holder.ivPoint);
            }else{
                updateUiGray(holder.tvMorning, holder.ivPoint);
                updateUiGray(holder.tvAfternoon, holder.ivPoint);
            }

            // Listeners are set anew on each bind, so a recycled row reports its current position,
            // with code 0 for morning and 1 for afternoon.
            holder.tvMorning.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processCheckTime(position, 0, listTime.get(position));
                }
            });

            holder.tvAfternoon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    processCheckTime(position, 1, listTime.get(position));
                }
            });

            return convertView;
        }

        class ViewHolder {
            private TextView tvTime;
            private LinearLayout llAMPM;
            private TextView tvMorning, tvAfternoon;
            private ImageView ivPoint;
            private LinearLayout llMain;
        }
    }

    /**
     * Marks a slot label as chosen with the green background and green text colour; ivPoint is
     * accepted but left as it is.
     */
    private void updateUi(TextView tvChecked, ImageView ivPoint) {
        tvChecked.setBackgroundResource(R.drawable.rect_green2);
        tvChecked.setTextColor(context.getResources().getColor(R.color.lightgreen));
    }

    private void updateUiGray(TextView tvChecked, ImageView ivPoint) {
        tvChecked.setBackgroundResource(R.drawable.rect_gray);
        tvChecked.setTextColor(context.getResources().getColor(R.color.color_gray_979797));
    }

    /**
     * Receives the same array the window keeps: index 0 is the day text, and index 1 is "0", "1"
     * or "2".
     */
    public interface PopInterface{
        void updateStateData(String[] selectTime);
    }
    public void setPopInterface(PopInterface popInterface){
        this.popInterface = popInterface;
    }
}
