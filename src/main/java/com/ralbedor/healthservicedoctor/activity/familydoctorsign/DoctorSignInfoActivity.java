/*
 * Shows a signing-information page whose header fields are filled with fixed text, followed by a
 * nested list. The outer RecyclerView shows three package rows, and each row holds its own
 * RecyclerView of three child rows. In each inner list, the first child row shows one state panel
 * and the others show the second panel. A tap on a child row's tv_performance view opens a
 * centered DialogWindow with two inputs, and both of its buttons only close it. start opens the
 * screen without extras.
 */
package com.ralbedor.healthservicedoctor.activity.familydoctorsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.widget.popwindow.DialogWindow;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 家庭医生我的签约 - 签约信息
 */

public class DoctorSignInfoActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_sign_type)
    TextView tvSignType;
    @BindView(R.id.tv_sign_channel)
    TextView tvSignChannel;
    @BindView(R.id.tv_payment_status)
    TextView tvPaymentStatus;
    @BindView(R.id.tv_sign_num)
    TextView tvSignNum;
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    public static void start(Activity activity) {
        Intent intent = new Intent(activity,DoctorSignInfoActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_sign_info2);
        // Binding must follow setContentView so the ids resolve in the layout just set.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText("签约信息");
        tvSignType.setText("个人签约");
        tvSignChannel.setText("pc端签约");
        tvPaymentStatus.setText("已缴费");
        // All header values are fixed text here and are not read from any data source.
        tvSignNum.setText("2/8");
        initSignAdapter();
    }

    /**
     * 签约子包类型列表
     */
    private void initSignAdapter() {
        // A RecyclerView shows no rows until it has a layout manager, so this is set before the
        // adapter.
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        // Only the size of this list matters: convert never reads itemInfo, so three entries give
        // three package rows.
        ArrayList<String> list = new ArrayList(Arrays.asList("","",""));
        CommonAdapter msgAdapter = new CommonAdapter<String>(this, R.layout.listitem_sign_info, list) {

            @Override
            protected void convert(ViewHolder holder, String itemInfo, int position) {
                holder.setText(R.id.tv_package_name,"基础医疗服务包");
                // Every time an outer row is bound, its inner list gets a fresh layout manager and
                // adapter, so a recycled row is rebuilt from scratch, not reused with old content.
                RecyclerView recyclerview2 = (RecyclerView) holder.getView(R.id.recyclerview);
                initSignChildAdapter(recyclerview2);
            }
        };
        // Both callbacks take no action, and returning false from the long click leaves that event
        // unconsumed.
        msgAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerview.setAdapter(msgAdapter);
    }

    private void initSignChildAdapter(RecyclerView recyclerview2) {
        recyclerview2.setLayoutManager(new LinearLayoutManager(this));
        // As in the outer list, the three entries only set the inner row count to three.
        ArrayList<String> list = new ArrayList(Arrays.asList("","",""));
        CommonAdapter msgAdapter = new CommonAdapter<String>(this, R.layout.listitem_sign_info_child, list) {

            @Override
            protected void convert(ViewHolder holder, String itemInfo, int position) {
                holder.setText(R.id.tv_title,"基础医疗服务包");
                // Both panels are set on every bind because recycled holders keep their earlier
                // visibility; for example, a holder moved from position 0 to position 1 must have
                // ll_state1 hidden again.
                if (position == 0) {
                    holder.setVisibleOrGone(R.id.ll_state1,true);
                    holder.setVisibleOrGone(R.id.ll_state2,false);
                } else {
                    holder.setVisibleOrGone(R.id.ll_state1,false);
                    holder.setVisibleOrGone(R.id.ll_state2,true);
                }
                holder.setText(R.id.tv_time,"2021/03/23 12:44");
                holder.setText(R.id.tv_state1,"服务完成");
                holder.setOnClickListener(R.id.tv_no_performance, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
                holder.setOnClickListener(R.id.tv_performance, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new dialog is built on each click; the listeners below refer to this
                        // local instance to dismiss it.
                        DialogWindow noticeDialog = new DialogWindow(DoctorSignInfoActivity.this);
                        noticeDialog.setInputDescHintText("请输入帐号", "请输入密码");
                        noticeDialog.setCancelButtonText("取消");
                        noticeDialog.setSubmitButtonText("确定");
                        // The submit and cancel buttons both only dismiss the dialog, and the text
                        // entered in the two inputs is not read.
                        noticeDialog.setSubmitListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();

                            }
                        });
                        noticeDialog.setCancelListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                noticeDialog.dismiss();

                            }
                        });
                        // Shown centered over the whole window, with zero x and y offsets.
                        noticeDialog.showAtLocation(DoctorSignInfoActivity.this.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
                    }
                });
            }
        };
        recyclerview2.setAdapter(msgAdapter);
    }
}
