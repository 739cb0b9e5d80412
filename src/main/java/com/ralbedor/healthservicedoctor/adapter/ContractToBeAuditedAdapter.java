/*
 * RecyclerView adapter listing citizen sign-info requests. Each row shows the citizen's name and
 * the identity number passed through IdcardUtils.checkTemporaryIDCard. It also shows the agreement
 * period as FROMTIME至TOTIME. Tapping the row's details text hands the bound request to an
 * IContractToBeAuditedInterface callback, which the host registers with the setter. Taps made
 * before that are ignored.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.vo.RequestCitizenSigninfoBean;

import java.util.List;

public class ContractToBeAuditedAdapter extends RecyclerView.Adapter<ContractToBeAuditedAdapter.MyViewHolder> {

    private Activity context;
    private List<RequestCitizenSigninfoBean> dataList;
    private IContractToBeAuditedInterface iContractToBeAuditedInterface;

    public ContractToBeAuditedAdapter(Activity context, List<RequestCitizenSigninfoBean> dataList) {
        this.context = context;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Inflating with the parent but without attaching lets the parent's layout params apply
        // while RecyclerView does the attaching itself.
        View view = LayoutInflater.from(context).inflate(R.layout.listitem_contract_audit, viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder myViewHolder, int i) {
        // Declared final so the click listener below captures this row's request.
        final RequestCitizenSigninfoBean bean = dataList.get(i);
        myViewHolder.tvName.setText(bean.getCitizenName());
        myViewHolder.tvPassportShow.setText("身份证号码");
        myViewHolder.tvPassport.setText(IdcardUtils.checkTemporaryIDCard(bean.getIdentity()));
        myViewHolder.tvAgreementdate.setText(bean.getFROMTIME() + "至" + bean.getTOTIME());
        // The listener is replaced on each bind, so a recycled holder reports the request it
        // currently shows.
        myViewHolder.tvViewDetails.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The callback is read at tap time, so a callback set after binding still receives
                // the click.
                if (iContractToBeAuditedInterface != null) {
                    iContractToBeAuditedInterface.tvViewDetailsClick(bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    /**
     * Finds the row's views once, when the holder is created.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvName;
        private TextView tvPassport;
        private TextView tvPassportShow;
        private TextView tvAgreementdate;
        private TextView tvViewDetails;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            tvPassport = (TextView) itemView.findViewById(R.id.tv_passport);
            tvPassportShow = (TextView) itemView.findViewById(R.id.tv_passport_show);
            tvAgreementdate = (TextView) itemView.findViewById(R.id.tv_agreementdate);
            tvViewDetails = (TextView) itemView.findViewById(R.id.tv_view_details);
        }
    }

    public interface IContractToBeAuditedInterface {
        void tvViewDetailsClick(RequestCitizenSigninfoBean bean);
    }

    public void setiContractToBeAuditedInterface(IContractToBeAuditedInterface iContractToBeAuditedInterface) {
        this.iContractToBeAuditedInterface = iContractToBeAuditedInterface;
    }

}
