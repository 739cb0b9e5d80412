/*
 * RecyclerView adapter for management plans. Its rows come from RemoveRecyclerViewHolder, whose
 * layout field is the row's LinearLayout. Each bind looks up the image and text views inside that
 * layout. It picks the icon by whether the plan type is 随访计划 and colours the state green for 已执行
 * and red otherwise. It then fills in the trigger time, target and push content. removeItem
 * deletes an entry from the list passed in and redraws every row.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.bean.ManagePlanListBean;
import com.ralbedor.healthservicedoctor.widget.removerecycler.RemoveRecyclerViewHolder;

import java.util.ArrayList;

public class ManagerPlanAdapter extends RecyclerView.Adapter {


    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<ManagePlanListBean> mList;

    public ManagerPlanAdapter(Context context, ArrayList<ManagePlanListBean> mList) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
        this.mList = mList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        RemoveRecyclerViewHolder holder = new RemoveRecyclerViewHolder(mInflater.inflate(R.layout.recyclerview_item_layout, viewGroup, false));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The holder caches only the layout, so every child view is found again on each bind.
        LinearLayout layout = ((RemoveRecyclerViewHolder) viewHolder).layout;
        ImageView iv_plan = (ImageView) layout.findViewById(R.id.iv_plan);
        TextView tv_planName = (TextView) layout.findViewById(R.id.tv_planName);
        TextView tv_state = (TextView) layout.findViewById(R.id.tv_state);
        TextView tv_state1 = (TextView) layout.findViewById(R.id.tv_state1);
        TextView tv_state2 = (TextView) layout.findViewById(R.id.tv_state2);
        TextView tv_planTime = (TextView) layout.findViewById(R.id.tv_planTime);
        TextView tv_people = (TextView) layout.findViewById(R.id.tv_people);
        TextView tv_planMode = (TextView) layout.findViewById(R.id.tv_planMode);

        ManagePlanListBean bean = mList.get(i);

        // equals is called on the bean's value, so a null plan type or state throws; both must be
        // set.
        if (bean.getManageType().equals("随访计划")) {
            iv_plan.setImageResource(R.drawable.suifangjihua);
        } else {
            iv_plan.setImageResource(R.drawable.zidingyijiahua);
        }
        tv_planName.setText(bean.getManageName());
        tv_state.setText(bean.getState());
        if (bean.getState().equals("已执行")) {
            tv_state.setTextColor(mContext.getResources().getColor(R.color.color_green_15cc82));
        } else {
            tv_state.setTextColor(mContext.getResources().getColor(R.color.color_red_e64240));
        }
        // These labels are the same on every row.
        tv_state1.setText("触发:");
        tv_state2.setText("提醒对象:");
        tv_planTime.setText(bean.getPlanDate());
        tv_people.setText(bean.getTargetType());
        tv_planMode.setText(bean.getPushContent());
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return mList != null ? mList.size() : 0;
    }

    /**
     * position must be a valid index. notifyDataSetChanged rebinds all rows rather than reporting
     * a single removal to RecyclerView.
     */
    public void removeItem(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

}
