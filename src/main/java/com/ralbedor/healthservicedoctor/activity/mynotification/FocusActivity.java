/*
 * Shows a pull-to-refresh list of notices about followed contacts. Each row pairs a contact from
 * MyApplication's list_all_people with one of three text resources, and shows the contact's head
 * image, name and address. Tapping a row opens that contact's details by IM ID. Long-pressing a
 * row opens a popup that can remove the entry and switches to the empty view when nothing is left.
 * msgList is shared by the adapter, the click handlers and the notification callbacks, and each
 * change to it is followed by notifyDataSetChanged. onDelete drops entries whose notification the
 * MyNotificationManager reports as deleted.
 */
package com.ralbedor.healthservicedoctor.activity.mynotification;

import android.app.NotificationManager;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.notification.MyNotificationChangeListener;
import com.ralbedor.healthservicedoctor.notification.MyNotificationManager;
import com.ralbedor.healthservicedoctor.po.MyNotification;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.NotificationMessage;
import com.ralbedor.healthservicedoctor.widget.popwindow.ItemChooseWindow;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的关注
 * 界面显示
 */

public class FocusActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener,
        MyNotificationChangeListener, MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout refreshLayout = null;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    /**
     * Data source handed to notificationAdapter; every method that changes it calls
     * notifyDataSetChanged afterwards so the rows match.
     */
    private List<NotificationMessage<Map<String, Object>>> msgList = new ArrayList<NotificationMessage<Map<String,
            Object>>>();
    private Gson gson = new Gson();
    private CommonAdapter notificationAdapter;
    /**
     * Kept current by the scroll listener's onScrolled from the layout manager.
     */
    private int firstVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Count of messages added by the notification observer; deleteMessage lowers it when it
     * removes a backed message.
     */
    private int index = 0;
    private final int LIMIT = 20;
    /**
     * Used by the notification observer to cancel the system notification it shows.
     */
    private NotificationManager notificationManager = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.focus);
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // Paired with removeChangeListener in onDestroy.
        MyNotificationManager.getInstance().addChangeListener(this);
        // Must run before initTestData, which calls notifyDataSetChanged on notificationAdapter,
        // and that field stays null until initRecyclerView creates it.
        initRecyclerView();
        initTestData();
    }

    private void initTestData() {
        // Clearing first keeps a pull-to-refresh from appending a second copy of the rows.
        msgList.clear();
        List<String> info = new ArrayList<>();
        info.add(getString(R.string.notify_focus_info1));
        info.add(getString(R.string.notify_focus_info2));
        info.add(getString(R.string.notify_focus_info3));
        // 作为测试数据时
        MyApplication mApplication = MyApplication.newInstance();
        ArrayList<ContactData> list_all_people = mApplication.list_all_people;
        // With no contact list the cleared list is still pushed to the adapter and the refresh
        // spinner is stopped.
        if (list_all_people == null) {
            notificationAdapter.notifyDataSetChanged();
            refreshLayout.setRefreshing(false);
            return;
        }
        // With three or fewer contacts they are taken in order, and i runs from 0 to at most 2, so
        // info.get(i) stays within the three texts.
        if (list_all_people.size() <= 3) {
            for (int i = 0; i < list_all_people.size(); i++) {
                ContactData d = list_all_people.get(i);
                NotificationMessage<Map<String, Object>> msgBean = new NotificationMessage<>();
                Map<String, Object> map = new HashMap<>();
                map.put("name", d.getName());
                map.put("address", d.getAllAddress());
                map.put("IM", d.getIM_ID());
                msgBean.setParams(map);
                msgBean.setText(info.get(i));
                msgList.add(msgBean);
            }
        } else {
            // Otherwise the last three contacts are taken newest first; for 7 contacts i is 6, 5,
            // 4 and the texts used are info.get(0), info.get(2), info.get(1).
            for (int i = list_all_people.size() - 1; i > list_all_people.size() - 4; i--) {
                ContactData d = list_all_people.get(i);
                NotificationMessage<Map<String, Object>> msgBean = new NotificationMessage<>();
                Map<String, Object> map = new HashMap<>();
                map.put("name", d.getName());
                map.put("address", d.getAllAddress());
                map.put("IM", d.getIM_ID());
                msgBean.setParams(map);
                msgBean.setText(info.get(i % 3));
                msgList.add(msgBean);
            }
        }
        notificationAdapter.notifyDataSetChanged();
        // Scrolls to the last row after the list is rebuilt.
        mRecyclerView.scrollToPosition(notificationAdapter.getItemCount() - 1);
        // Stops the spinner that onRefresh turned on.
        refreshLayout.setRefreshing(false);
    }

    private void initRecyclerView() {
        refreshLayout.setOnRefreshListener(this); // 刷新
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds a transparent 5dp gap between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 5),
                getResources().getColor(R.color.transparent)));
        notificationAdapter = new CommonAdapter<NotificationMessage<Map<String,
                Object>>>(FocusActivity.this, R.layout.item_notify_focus, msgList) {
            // Reads the row's values by key; a missing key gives null, which the string
            // concatenation below shows as "null".
            @Override
            protected void convert(ViewHolder holder, NotificationMessage<Map<String, Object>> stringNotificationMessage,
                                   int position) {
                // 获取参数，比如姓名、地址……
                Object name = getParamsFromKey("name", stringNotificationMessage);
                // The contact's address is shown in the tv_time view.
                Object time = getParamsFromKey("address", stringNotificationMessage);
                Object IM = getParamsFromKey("IM", stringNotificationMessage);
                // The head image is looked up by the contact's IM ID as a string.
                holder.setHeadViewImage(R.id.iv_head, "" + IM);
                holder.setText(R.id.tv_title, "" + name);
                holder.setText(R.id.tv_time, "" + time);
                holder.setVisibleOrGone(R.id.tv_info, true);
                holder.setText(R.id.tv_info, stringNotificationMessage.getText());
            }
        };
        mRecyclerView.setAdapter(notificationAdapter);
        notificationAdapter.setOnItemClickListener(this);
        // 监听滚动事件
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int detaY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE && firstVisibleItem == 0) {
                    int lastDetaY = detaY;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                detaY = dy;
                System.out.println("detaY=" + detaY);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    /**
     * Returns null when the message, its params map or the key is absent, so callers only need to
     * check the result.
     */
    private Object getParamsFromKey(String key, NotificationMessage<Map<String, Object>> msgBean) {
        Object params = null;
        if (msgBean != null && msgBean.getParams() != null) {
            params = msgBean.getParams().get(key);
        }
        return params;
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The adapter position indexes msgList directly; rows without an IM value do nothing.
        Object IM = getParamsFromKey("IM", msgList.get(position));
        if (IM != null) {
            ContactDetailDataActivity.start(FocusActivity.this, IM + "");
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, final int position) {
        // Returning true consumes the long press so no normal click follows it.
        ShowItemChooseDialog(position, msgList.get(position));
        return true;
    }

    /**
     * Only the popup's second option is wired here; it removes the chosen message by object, not
     * by position.
     */
    private void ShowItemChooseDialog(int position, final NotificationMessage<Map<String, Object>> msgBean) {

        final ItemChooseWindow popWindow = new ItemChooseWindow(FocusActivity.this);
        popWindow.setSecondClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindow.dismiss();
                // Restores the background alpha to fully opaque after the popup closes.
                popWindow.backgroundAlpha(1f);
                msgList.remove(msgBean);
                notificationAdapter.notifyDataSetChanged();
                // Shows the list while entries remain, otherwise hides it and shows the
                // empty-notification text.
                if (msgList.size() > 0) {
                    mRecyclerView.setVisibility(View.VISIBLE);
                    emptyViewLinear.setVisibility(View.INVISIBLE);
                } else {
                    mRecyclerView.setVisibility(View.INVISIBLE);
                    emptyView.setText(R.string.empty_notification);
                    emptyViewLinear.setVisibility(View.VISIBLE);
                }
            }
        });
        //设置Popupwindow显示位置
        popWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * 删除本地消息
     */
    private void deleteMessage(int position, final NotificationMessage<Map<String, Object>> msgBean) {
        NotificationMessage<Map<String, Object>> removeTime = msgList.get(msgList.size() - 1);
        // Only messages backed by a stored notification are deleted, from the manager first and
        // then from the list.
        if (msgBean.getNotification() != null) {
            MyNotificationManager.getInstance().delete(msgBean.getNotification());
            msgList.remove(msgBean);
            notificationAdapter.notifyDataSetChanged();
            // 在移除时，索引也随之移动
            index--;
        }
    }

    /**
     * Parses the notification's JSON content into a message and attaches the source notification;
     * null input or any exception while parsing or attaching yields null.
     */
    private NotificationMessage<Map<String, Object>> makeBaseMessage(MyNotification myNotification) {
        NotificationMessage<Map<String, Object>> msgBean = null;
        if (myNotification != null) {
            try {
                // The anonymous TypeToken subclass keeps the full generic type, so Gson builds the
                // params as a Map<String, Object>.
                msgBean = gson.fromJson(myNotification.getContent(), new TypeToken<NotificationMessage<Map<String, Object>>>
                        () {}
                        .getType());
                msgBean.setNotification(myNotification);
            } catch (Exception e) {
            }
        }
        return msgBean;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * 注册/注销自定义通知消息接收观察者
     *
     * @param register true 注册，false 注销
     */
    private void registerCustomNotificationObserver(boolean register) {
        // Passes this activity's observer to the manager; register chooses adding or removing it.
        MyNotificationManager.getInstance().registerMyNotificationObserver(customNotificationObserver, register);
    }

    // 监听
    private Observer<MyNotification> customNotificationObserver = new Observer<MyNotification>() {
        @Override
        public void onEvent(MyNotification myNotification) {
            NotificationMessage<Map<String, Object>> msgBean = makeBaseMessage(myNotification);
            if (msgBean != null) {
                msgList.add(msgBean);
                notificationAdapter.notifyDataSetChanged();
                index++;
                if (!myNotification.getRead()) {
                    myNotification.setRead(true);
                }
            }
            // Runs even when parsing failed, so the system notification is cancelled either way.
            notificationManager.cancel(103);
        }
    };

    @Override
    public void onRefresh() {
        // Shows the spinner and rebuilds the list; initTestData turns the spinner off again.
        refreshLayout.setRefreshing(true);
        initTestData();
    }

    @Override
    public void onDelete(Long id) {
        if (!msgList.isEmpty()) {
            for (NotificationMessage<Map<String, Object>> item : msgList) {
                if (item.getNotification() != null && item.getNotification().getId().equals(id)) {
                    msgList.remove(item);
                    notificationAdapter.notifyDataSetChanged();
                    // Stopping right after the removal keeps the for-each loop from reading the
                    // changed list, which would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyNotificationManager.getInstance().removeChangeListener(this);
    }
}
