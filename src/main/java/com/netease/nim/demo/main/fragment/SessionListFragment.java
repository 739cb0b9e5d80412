/*
 * Fills the messages tab. Four fixed rows open the notification, contract task, focus and health
 * education screens, and a RecentContactsFragment below them lists IM conversations. The
 * system-notification and contract rows show an unread count and the text of the newest
 * notification, both read from MyNotificationManager. The two event objects drive those rows;
 * refreshNotificationRows also calls them directly, on init and whenever the observer reports a
 * new notification. All three listeners are registered in onInit and removed in onDestroyView.
 */
package com.netease.nim.demo.main.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.nim.uikit.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.Observer;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.HealthEducationActivity;
import com.ralbedor.healthservicedoctor.activity.mynotification.ContractTaskActivity;
import com.ralbedor.healthservicedoctor.activity.mynotification.FocusActivity;
import com.ralbedor.healthservicedoctor.activity.mynotification.NotificationActivity;
import com.ralbedor.healthservicedoctor.notification.MyNotificationEvent;
import com.ralbedor.healthservicedoctor.notification.MyNotificationManager;
import com.ralbedor.healthservicedoctor.po.MyNotification;
import com.ralbedor.healthservicedoctor.vo.CustMessage;

/**
 * "消息"页签：上方是 Contants 中的几个伪联系人（系统通知、签约服务包确认、关注、健康教育信息），
 * 下方是云信的最近会话；系统通知与签约服务包确认两行显示未读数和最新一条通知
 */
public class SessionListFragment extends MainTabFragment implements View.OnClickListener {

    /**
     * A single Gson instance, reused to read each notification's JSON content.
     */
    private final Gson gson = new Gson();

    /**
     * Drives the system-notification row. The manager calls it when data changes, and
     * refreshNotificationRows calls it directly.
     */
    private final MyNotificationEvent activityEvent = new MyNotificationEvent() {
        @Override
        public void onUnreadCountChange() {
            showUnread(R.id.tv_system_unread, MyNotificationManager.getInstance().queryUnreadActivityNotificationCount());
        }

        @Override
        public void onLastestMyNotificationChange(MyNotification msg) {
            showLastest(R.id.tv_system_lastest, msg);
        }
    };

    /**
     * Drives the contract (signature) row in the same way.
     */
    private final MyNotificationEvent signatrueEvent = new MyNotificationEvent() {
        @Override
        public void onUnreadCountChange() {
            showUnread(R.id.tv_contract_unread, MyNotificationManager.getInstance().queryUnreadSignatureNotificationCount());
        }

        @Override
        public void onLastestMyNotificationChange(MyNotification msg) {
            showLastest(R.id.tv_contract_lastest, msg);
        }
    };

    // 新到的通知：刷新两行
    private final Observer<MyNotification> notificationObserver = new Observer<MyNotification>() {
        @Override
        public void onEvent(MyNotification notification) {
            refreshNotificationRows();
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This is the first tab, and the pager does not report its initial page, so the fragment
        // loads itself as soon as its view exists.
        onCurrent();
    }

    @Override
    protected void onInit() {
        findView(R.id.tv_system_notion).setOnClickListener(this);
        findView(R.id.tv_contract_service).setOnClickListener(this);
        findView(R.id.tv_focus).setOnClickListener(this);
        findView(R.id.tv_health_education).setOnClickListener(this);
        // Checked so that a restored child fragment is reused, instead of a second one being added
        // to the container.
        if (getChildFragmentManager().findFragmentById(R.id.recent_contacts_container) == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.recent_contacts_container, new RecentContactsFragment())
                    .commit();
        }
        MyNotificationManager manager = MyNotificationManager.getInstance();
        manager.addActivityNotificationEvent(activityEvent);
        manager.addSignatrueNotificationEvent(signatrueEvent);
        // true registers the observer; the call in onDestroyView passes false to unregister the
        // same object.
        manager.registerMyNotificationObserver(notificationObserver, true);
        // Fills both rows at once, rather than waiting for the first change event.
        refreshNotificationRows();
    }

    @Override
    public void onDestroyView() {
        // The listeners are removed before super resets loaded, so a later onCurrent registers
        // them again exactly once.
        MyNotificationManager manager = MyNotificationManager.getInstance();
        manager.removeActivityNotificationEvent(activityEvent);
        manager.removeSignatrueNotificationEvent(signatrueEvent);
        manager.registerMyNotificationObserver(notificationObserver, false);
        super.onDestroyView();
    }

    private void refreshNotificationRows() {
        MyNotificationManager manager = MyNotificationManager.getInstance();
        // The count and the latest notification for each row are read again from the manager. A
        // null latest notification hides that row's text.
        activityEvent.onUnreadCountChange();
        activityEvent.onLastestMyNotificationChange(manager.queryLastestActivityNotification());
        signatrueEvent.onUnreadCountChange();
        signatrueEvent.onLastestMyNotificationChange(manager.queryLastestSignatureNotification());
    }

    private void showUnread(int viewId, long count) {
        TextView unread = findView(viewId);
        unread.setText(String.valueOf(count));
        // Zero hides the badge. For example, a count of 3 shows "3".
        unread.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    // 与通知列表相同，显示通知内容中的 text
    private void showLastest(int viewId, MyNotification msg) {
        TextView lastest = findView(viewId);
        // The content is JSON parsed as CustMessage, and only its text is shown.
        lastest.setText(msg == null ? "" : gson.fromJson(msg.getContent(), CustMessage.class).getText());
        lastest.setVisibility(msg == null ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // Each id matches a row bound in onInit. Clicks on any other view do nothing.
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
