/*
 * Binds a list of appointment records to list rows. getView inflates appointment_history_item only
 * when no recycled row is passed in, caches its text views in a ViewHolder stored as the view's
 * tag, and then fills the row from the record at that position. The row shows hospital, booking
 * date, department, the paid amount with 元 appended, and the patient name. The status text depends
 * on two flags of the record, and tv_FZYY is hidden on every bind. The row count follows the list
 * given to the constructor, which the adapter reads directly.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.vo.appointment.AppointmentRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * 就诊记录预约
 */
public class AppointmentHistoryAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Callback that takes a row position; the host registers it through setAdapterInterface.
     */
    private AdapterInterface adapterInterface;

    public AppointmentHistoryAdapter(Context context, List<AppointmentRecord> arrayList) {
        this.mContext = context;
        this.arrayList = arrayList;
    }

    /**
     * Field initializers run before the constructor body whatever their position in the source, so
     * the constructor's list replaces this empty one. A null list passed in makes getCount throw.
     */
    private List<AppointmentRecord> arrayList = new ArrayList<>();

    public interface AdapterInterface {
        void tv_FZYYOnClick(int position);
    }

    public void setAdapterInterface(AdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
    }

    /**
     * Holds the row's views so a recycled row skips the findViewById lookups.
     */
    public static class ViewHolder {
        TextView tv_group_name;
        TextView tv_date;
        TextView tv_department;
        TextView tv_price;
        TextView tv_people;
        TextView tv_state;
        TextView tv_FZYY;

    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        ViewHolder holder;
        // The record is read before the recycling check, so position must lie within the list.
        final AppointmentRecord bean = arrayList.get(position);

        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.appointment_history_item, null);
            holder = new AppointmentHistoryAdapter.ViewHolder();
            holder.tv_group_name = (TextView) view.findViewById(R.id.tv_group_name);
            holder.tv_date = (TextView) view.findViewById(R.id.tv_date);
            holder.tv_department = (TextView) view.findViewById(R.id.tv_department);
            holder.tv_price = (TextView) view.findViewById(R.id.tv_price);
            holder.tv_people = (TextView) view.findViewById(R.id.tv_people);
            holder.tv_state = (TextView) view.findViewById(R.id.tv_state);
            holder.tv_FZYY = (TextView) view.findViewById(R.id.tv_FZYY);
            // The tag is what the reuse branch below reads back to get the cached holder.
            view.setTag(holder);
        } else {
            holder = (AppointmentHistoryAdapter.ViewHolder) view.getTag();
        }

        holder.tv_group_name.setText(bean.getHospitalName());
        holder.tv_date.setText(bean.getBookDate());
        holder.tv_department.setText(bean.getDepartmentName());
        // The amount is concatenated as text, e.g. a pay money of 25 shows as 25元.
        holder.tv_price.setText(bean.getPayMoney() + "元");
        holder.tv_people.setText(bean.getPatientName());

        // Hidden on every bind, so a recycled row never shows it.
        holder.tv_FZYY.setVisibility(View.GONE);
        // Status text and colour are shown only for successful bookings: cancelled ones show 已取消
        // in gray, the rest 已预约 in green; other bookings show no status.
        if (bean.isSuccessed()) {
            if (bean.isCancelled()) {
                holder.tv_state.setText("已取消");
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.gray_item));
            } else {
                holder.tv_state.setText("已预约");
                holder.tv_state.setTextColor(mContext.getResources().getColor(R.color.green_item));
            }
        } else {
            // Cleared so a recycled row does not keep the previous record's status text.
            holder.tv_state.setText("");
        }

        return view;
    }

}
