/*
 * Shows citizen records as RecyclerView rows, each with name, phone, ID card and address sub-rows
 * and a footer button. All rows come from one layout, and binding fills a row only when its item
 * is a ListConfirmCitizensBean. A tap on the footer passes the bean and its position to the
 * listener given through setiVisitManagerInterface. That listener is read at click time, so it may
 * be set before or after binding.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ListConfirmCitizensBean;

import java.util.ArrayList;
import java.util.List;

public class VisitManagerAdapter<T> extends RecyclerView.Adapter<VisitManagerAdapter.MyViewHolder> {

    private Activity context;
    private List<T> dataList;
    /**
     * Empty by default, so the footer keeps the text from its layout unless the four-argument
     * constructor supplies a label.
     */
    private String leftButtonText = "";
    private String rightButtonText = "";

    private IVisitManagerInterface iVisitManagerInterface;

    public VisitManagerAdapter(Activity context, List<T> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    /**
     * Chains to the two-argument constructor for the context and list, then stores the button
     * labels.
     */
    public VisitManagerAdapter(Activity context, ArrayList<T> dataList, String leftButtonText, String rightButtonText) {
        this(context, dataList);
        this.leftButtonText = leftButtonText;
        this.rightButtonText = rightButtonText;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, final int viewType) {
        // Passing the parent with attachToRoot false gives the row its layout params without
        // adding it, since the RecyclerView attaches it itself.
        View myHolderView = LayoutInflater.from(context).inflate(R.layout.listitem_visit_manage, parent, false);
        return new VisitManagerAdapter.MyViewHolder(myHolderView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        final T bean = dataList.get(position);
        // Items of any other type get no binding here.
        if (bean instanceof ListConfirmCitizensBean) {
            if(!TextUtils.isEmpty(rightButtonText))
            {
                holder.tvServiceDone.setText(rightButtonText);
            }
            holder.tvName.setText(((ListConfirmCitizensBean) bean).getName());
            holder.tvMobile.setText(((ListConfirmCitizensBean) bean).getMobile());
            // The ID card sub-row gets no fixed title in the holder, so its title is set here on
            // each bind.
            holder.tvCardType.setText("居民身份证");
            // The identity number is passed through IdcardUtils.checkTemporaryIDCard, and its
            // result is shown rather than the raw value.
            holder.tvIdcard.setText(IdcardUtils.checkTemporaryIDCard(((ListConfirmCitizensBean) bean).getIdentityId()));
            holder.tvAddress.setText(((ListConfirmCitizensBean) bean).getAddress());
            holder.tvServiceDone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks made before a listener is set are ignored.
                    if (null != iVisitManagerInterface) {
                        iVisitManagerInterface.serviceDoneClick((ListConfirmCitizensBean) bean,position);
                    }
                }
            });
        }
    }


    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public void setiVisitManagerInterface(IVisitManagerInterface iVisitManagerInterface) {
        this.iVisitManagerInterface = iVisitManagerInterface;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvMobile;
        private TextView tvCardType;
        private TextView tvIdcard;
        private TextView tvAddress;
        private TextView tvServiceDone;
        private View name_layout;
        private View mobile_layout;
        private View idcard_layout;
        private View address_layout;

        /**
         * Every sub-row reuses the ids item_title and item_detail, so each view is looked up
         * inside its own sub-layout; a lookup on itemView would return only the first match.
         */
        MyViewHolder(View itemView) {
            super(itemView);
            name_layout = itemView.findViewById(R.id.name_layout);
            TextView item_title = (TextView) name_layout.findViewById(R.id.item_title);
            item_title.setText("姓名");
            tvName = (TextView) name_layout.findViewById(R.id.item_detail);
            mobile_layout = itemView.findViewById(R.id.mobile_layout);
            TextView mobile_title = (TextView) mobile_layout.findViewById(R.id.item_title);
            mobile_title.setText("电话号码");
            tvMobile = (TextView) mobile_layout.findViewById(R.id.item_detail);
            idcard_layout = itemView.findViewById(R.id.idcard_layout);
            tvCardType = (TextView) idcard_layout.findViewById(R.id.item_title);
            tvIdcard = (TextView) idcard_layout.findViewById(R.id.item_detail);
            address_layout = itemView.findViewById(R.id.address_layout);
            TextView address_title = (TextView) address_layout.findViewById(R.id.item_title);
            address_title.setText("地址");
            tvAddress = (TextView) address_layout.findViewById(R.id.item_detail);
            // The address sub-row is hidden when the holder is made, and binding fills its text
            // but never shows it.
            address_layout.setVisibility(View.GONE);
            tvServiceDone = (TextView) itemView.findViewById(R.id.tv_foot);
        }
    }

    /**
     * Callback for footer taps; serviceDoneClick receives the bound bean and the position captured
     * when the row was bound.
     */
    public interface IVisitManagerInterface {
        void serviceDoneClick(ListConfirmCitizensBean bean, int position);

        void serviceAvailableClick(ListConfirmCitizensBean bean);
    }
}
