/*
 * Turns grouped special-disease archives into one flat RecyclerView list and shows it, one header
 * row per group followed by that group's archives. updateDatas builds the rows list, and
 * onBindViewHolder and getItemCount read only that list. A header is told apart from an archive by
 * its group flag, not by its position or by the view type. A tap on an archive row goes to the
 * listener set through setRecyclerViewItemClick.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.bean.GetArchivesListByClassifBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 专病档案列表：每个分组先显示一行组名，其下是该组的档案，点档案回调
 */
public class SpecialArchivesAdapter extends RecyclerView.Adapter<SpecialArchivesAdapter.MyViewHolder> {

    private Activity context;
    private String classif;// 专病分类，分组名为空时用它作组名
    /**
     * The flattened rows that adapter positions index: header rows made here, mixed with the
     * archive beans taken from the input.
     */
    private List<GetArchivesListByClassifBean.ValueBean> rows = new ArrayList<>();
    /**
     * May stay null, so taps are dropped until a listener is set.
     */
    private RecyclerViewItemClick recyclerViewItemClick;

    public SpecialArchivesAdapter(Activity context, String classif) {
        this.context = context;
        this.classif = classif;
    }

    /**
     * 把分组展开成行：组名行（isGroup）后接该组档案
     */
    public void updateDatas(ArrayList<GetArchivesListByClassifBean> datas) {
        // The list is replaced, not appended to, on each call.
        rows.clear();
        for (GetArchivesListByClassifBean group : datas) {
            GetArchivesListByClassifBean.ValueBean groupRow = new GetArchivesListByClassifBean.ValueBean();
            // A null or empty key falls back to classif; for example groups ("", [a, b]) and ("X",
            // []) give rows [classif header, a, b, X header].
            groupRow.setName(TextUtils.isEmpty(group.getKey()) ? classif : group.getKey());
            groupRow.setGroup(true);
            rows.add(groupRow);
            // A group with a null value list still adds its header, with no archive rows after it.
            if (group.getValue() != null) {
                rows.addAll(group.getValue());
            }
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Headers and archives share this one layout and differ only in how onBindViewHolder
        // styles it.
        View view = LayoutInflater.from(context).inflate(R.layout.basic_info_divider_item, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final GetArchivesListByClassifBean.ValueBean bean = rows.get(position);
        holder.tvTitle.setText(bean.getName());
        // Both branches set typeface, background, detail text and click listener, because holders
        // are recycled between headers and archives and a missed setting would carry over from the
        // last row shown.
        if (bean.isGroup()) {
            holder.tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            holder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
            holder.tvDetail.setText("");
            // Clearing the listener keeps a recycled header from firing the previous archive's
            // click.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.tvTitle.setTypeface(Typeface.DEFAULT);
            holder.itemView.setBackgroundColor(Color.WHITE);
            holder.tvDetail.setText("查看 >");
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is read at tap time, so one set after binding still receives
                    // the tap.
                    if (recyclerViewItemClick != null) {
                        recyclerViewItemClick.onItemChildClick(bean);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public void setRecyclerViewItemClick(RecyclerViewItemClick recyclerViewItemClick) {
        this.recyclerViewItemClick = recyclerViewItemClick;
    }

    public interface RecyclerViewItemClick {
        void onItemChildClick(GetArchivesListByClassifBean.ValueBean data);
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDetail;

        MyViewHolder(View itemView) {
            super(itemView);
            tvTitle = (TextView) itemView.findViewById(R.id.item_title);
            tvDetail = (TextView) itemView.findViewById(R.id.item_detail);
        }
    }
}
