package com.netease.nim.demo.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.HealthEducationActivity;
import com.ralbedor.healthservicedoctor.activity.mynotification.ContractTaskActivity;
import com.ralbedor.healthservicedoctor.activity.mynotification.FocusActivity;
import com.ralbedor.healthservicedoctor.activity.mynotification.NotificationActivity;

/**
 * "消息"页签：上方是 Contants 中的几个伪联系人（系统通知、签约服务包确认、关注、健康教育信息），
 * 下方是云信的最近会话
 */
public class SessionListFragment extends MainTabFragment implements View.OnClickListener {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        onCurrent();
    }

    @Override
    protected void onInit() {
        findView(R.id.tv_system_notion).setOnClickListener(this);
        findView(R.id.tv_contract_service).setOnClickListener(this);
        findView(R.id.tv_focus).setOnClickListener(this);
        findView(R.id.tv_health_education).setOnClickListener(this);
        if (getChildFragmentManager().findFragmentById(R.id.recent_contacts_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.recent_contacts_container, new RecentContactsFragment())
                    .commit();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_system_notion:
                startActivity(new Intent(getActivity(), NotificationActivity.class));
                break;
            case R.id.tv_contract_service:
                startActivity(new Intent(getActivity(), ContractTaskActivity.class));
                break;
            case R.id.tv_focus:
                startActivity(new Intent(getActivity(), FocusActivity.class));
                break;
            case R.id.tv_health_education:
                HealthEducationActivity.start(getActivity());
                break;
        }
    }
}
