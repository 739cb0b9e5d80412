/*
 * Shows the stored notifications as a pull-to-refresh list and keeps that list, the store's read
 * flags and a paging offset in step. Each page is read from MyNotificationManager at offset index,
 * reversed, and inserted above the current items, while notifications that arrive live are
 * appended at the bottom. Rows whose content has no type or text are deleted from the store during
 * loading, and every shown row is marked read. A long press offers deleting one item or entering a
 * selection mode, where the toolbar shows cancel and delete and item clicks toggle checks.
 * Listener and observer registrations made in onCreate are undone in onDestroy.
 */
package com.ralbedor.healthservicedoctor.activity.mynotification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.adapter.notification.NotificationAdapter;
import com.ralbedor.healthservicedoctor.notification.MyNotificationChangeListener;
import com.ralbedor.healthservicedoctor.notification.MyNotificationManager;
import com.ralbedor.healthservicedoctor.po.MyNotification;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.NotificationMessage;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 我的通知界面
 */
public class NotificationActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, MyNotificationChangeListener, MultiItemTypeAdapter.OnItemClickListener {

    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout refreshLayout = null;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    private NotificationAdapter notificationAdapter;
    /**
     * Position of the first visible row, refreshed by the scroll listener on every scroll; only
     * the idle-state check reads it.
     */
    private int firstVisibleItem;
    /**
     * The adapter is built on this same list, so changes here show after a notify call. A
     * copy-on-write list lets the delete loop in onClick call deleteMessage, which removes from
     * this list, while iterating without a ConcurrentModificationException.
     */
    private List<NotificationMessage<Map<String, Object>>> msgList = new CopyOnWriteArrayList<>();
    private Gson gson = new Gson();
    private LinearLayoutManager linearLayoutManager;
    /**
     * Count of stored notifications already consumed, used as the next query offset. Loads add the
     * number fetched that are still stored (dirty rows deleted in the same pass left out), deletes
     * subtract one, live events add one.
     */
    private int index = 0;
    /**
     * Number of dirty rows deleted from the store by the latest makeBaseMessages call.
     */
    private int deletedDirtyCount = 0;
    /**
     * Page size passed to each store query; each refresh asks for up to 20 rows.
     */
    private final int LIMIT = 20;
    /**
     * Used only to cancel the system notification with SYSTEM_NOTIFY_ID whenever this screen is
     * shown or a live event arrives.
     */
    private NotificationManager notificationManager = null;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    private boolean isShowCheckBox = false;//是否显示checkbox，默认不显示

    /**
     * Views must be bound before setToolbarLeftAndRight touches them, and initRecyclerView must
     * run before getNotification because loading notifies the adapter and scrolls the list.
     * setToolbarLeftAndRight runs here before the adapter exists, which is why it null-checks the
     * adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        setToolbarLeftAndRight(false);
        toolbarTitle.setText(R.string.notification);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Paired with removeChangeListener in onDestroy.
        MyNotificationManager.getInstance().addChangeListener(this);
        initRecyclerView();
        // First page from offset 0; because index is still 0 during this load, the list scrolls to
        // its last item.
        this.getNotification(index, LIMIT);
        // Live notifications are observed from here until onDestroy unregisters the observer.
        registerCustomNotificationObserver(true);
    }

    /**
     * recyclerview初始化
     */
    private void initRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Adds 5dp of transparent spacing between rows.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 5), getResources().getColor(R.color.transparent)));
        notificationAdapter = new NotificationAdapter(this, msgList);
        mRecyclerView.setAdapter(notificationAdapter);
        notificationAdapter.setOnItemClickListener(this);

        //对mRecyclerView进行滚动监听
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            // Holds only the dy of the latest onScrolled callback, not a running total.
            private int detaY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && (firstVisibleItem == 0)) {//说明到了顶部
                    if (detaY > 5) {
                    }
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

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        NotificationMessage<Map<String, Object>> msgBean = msgList.get(position);
        if (isShowCheckBox) {
            msgBean.setChecked(!msgBean.isChecked());
            notificationAdapter.notifyDataSetChanged();
            boolean isCheckBoxValiable = false;
            for (NotificationMessage<Map<String, Object>> bean : msgList) {
                if (bean.isChecked()) {
                    isCheckBoxValiable = true;
                    break;
                }
            }
            if (isCheckBoxValiable) {
                tvSave.setEnabled(true);
            } else {
                tvSave.setEnabled(false);
            }
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        NotificationMessage<Map<String, Object>> msgBean = msgList.get(position);
        showLongClickMenu(msgBean);
        return true;
    }


    /**
     * The first entry deletes just this item and refreshes the empty state. The second enters
     * selection mode, which also clears every check.
     */
    private void showLongClickMenu(final NotificationMessage<Map<String, Object>> msgBean) {
        final CustomAlertDialog alertDialog = new CustomAlertDialog(this);
        alertDialog.setTitleVisible(false);
        alertDialog.addItem(getString(R.string.delete_system_notification), new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                deleteMessage(msgBean);
                setEmptyLayoutOrNot();
            }
        });
        alertDialog.addItem(getString(R.string.more_operating), new CustomAlertDialog.OnSeparateItemClickListener() {
            @Override
            public void onClick() {
                setToolbarLeftAndRight(true);
            }
        });
        alertDialog.show();
    }

    /**
     * If the item is the bottom one and matches the store's latest notification by id, a
     * latest-notification event with null is published after the delete. The store is queried
     * before anything is deleted, because querying afterwards would return a different row.
     */
    private void deleteMessage(NotificationMessage<Map<String, Object>> msgBean) {
        boolean isDeleteLatestUnit = false;
        if (msgList.get(msgList.size() - 1) == msgBean) {//判断是否要删的通知为最新通知
            MyNotification myNotification = MyNotificationManager.getInstance().queryLastestActivityNotification();
            if (myNotification != null && myNotification.getId().equals(msgBean.getNotification().getId())) {
                isDeleteLatestUnit = true;//是，则需刷新最新通知栏
            } else {
                isDeleteLatestUnit = false;//否，数据库没有，则不需刷新最新通知栏
            }
        }
        MyNotification myNotification = msgBean.getNotification();
        // Only items that carry their stored notification are removed from the store and the list.
        // index drops by one because every stored row past the deleted one moves down one offset.
        if (myNotification != null) {//可能存在脏数据，如果脏数据在头部，则会来回刷新
            MyNotificationManager.getInstance().delete(myNotification);
            msgList.remove(msgBean);
            notificationAdapter.notifyDataSetChanged();
            index--;
        }
        if (isDeleteLatestUnit) {//更新最新通知
            MyNotificationManager.getInstance().publishLastActivityNotificationEvent(null);
        }
    }

    /**
     * Loads one page starting at startIndex and places it above the list. Example: 20 rows
     * fetched, 2 dirty rows deleted, so 18 are shown and index advances by 18. An empty page while
     * items are already shown produces a "no more" toast instead.
     */
    private void getNotification(int startIndex, int offset) {
        List<Long> readedIds = new ArrayList<>();
        // Must be cleared before makeBaseMessages, which only adds to it.
        deletedDirtyCount = 0;
        List<MyNotification> myNotificationList = MyNotificationManager.getInstance().queryActivityNotifications(startIndex, offset);
        List<NotificationMessage<Map<String, Object>>> list = makeBaseMessages(myNotificationList, readedIds);
        // list is null when the query returned null or no rows.
        if (list != null) {
            msgList.addAll(0, list);
            notificationAdapter.notifyDataSetChanged();
            // index still holds the offset this load began at, so the scroll to the bottom happens
            // only for a load starting at offset 0.
            if (index == 0) {
                mRecyclerView.scrollToPosition(notificationAdapter.getItemCount() - 1);
            }
        } else if (msgList.size() != 0) {
            ToastUtil.showToast("没有更多通知了", Toast.LENGTH_SHORT);
        }
        setEmptyLayoutOrNot();
        if (myNotificationList != null) {
            // Advances by the number of rows fetched that are still stored; dirty rows deleted in
            // the same pass no longer take up an offset.
            index += myNotificationList.size() - deletedDirtyCount;
        }
        // Read flags were set on the row objects during parsing; this persists them in one batch
        // for the whole page.
        if (!readedIds.isEmpty()) {
            MyNotificationManager.getInstance().updataSysReadProperty(readedIds);
        }
        // Ends the spinner for both the initial load and pull-to-refresh loads.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Walks the rows from last to first, so the result is in reverse query order. Unread rows are
     * marked read and their ids collected. Parsed rows with a type and text are kept with their
     * row attached, while parsed rows missing either are deleted and counted. A row whose parse
     * throws is neither shown nor deleted nor counted. Returns null for null or empty input.
     */
    private List<NotificationMessage<Map<String, Object>>> makeBaseMessages(List<MyNotification> myNotificationList, List<Long> readedIds) {
        List<NotificationMessage<Map<String, Object>>> baseMessages = null;
        if (myNotificationList != null && !myNotificationList.isEmpty()) {
            baseMessages = new ArrayList<>();
            for (int i = myNotificationList.size() - 1; i >= 0; i--) {//删除脏数据，scrollbar未读另算
                boolean isDirty = false;
                MyNotification msg = myNotificationList.get(i);
                if (!msg.getRead()) {
                    msg.setRead(true);
                    readedIds.add(msg.getId());
                }
                try {
                    NotificationMessage<Map<String, Object>> baseMessage = gson.fromJson(msg.getContent(),
                            new TypeToken<NotificationMessage<Map<String, Object>>>() {
                            }.getType());
                    if (baseMessage.getType() != null && baseMessage.getText() != null) {
                        baseMessage.setNotification(msg);
                        baseMessages.add(baseMessage);
                    } else {
                        isDirty = true;
                    }
                } catch (Exception e) {
                }
                if (isDirty) {
                    MyNotificationManager.getInstance().delete(msg);
                    deletedDirtyCount++;
                }
            }
        }
        return baseMessages;
    }

    /**
     * Parses a single live notification without the type and text check used for pages. Returns
     * null for null input or any parse failure, and the caller then skips the event.
     */
    private NotificationMessage<Map<String, Object>> makeBaseMessage(MyNotification myNotification) {
        NotificationMessage<Map<String, Object>> baseMessage = null;
        if (myNotification != null) {
            try {
                baseMessage = gson.fromJson(myNotification.getContent(),
                        new TypeToken<NotificationMessage<Map<String, Object>>>() {
                        }.getType());
                baseMessage.setNotification(myNotification);
            } catch (Exception e) {
            }
        }
        return baseMessage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 重新来页面时停止弹出自定义通知
        notificationManager.cancel(MyNotificationManager.SYSTEM_NOTIFY_ID);
        // Live notifications are observed from creation until the screen is destroyed.
    }

    /**
     * true registers the observer with MyNotificationManager and false unregisters it.
     */
    private void registerCustomNotificationObserver(boolean register) {
        MyNotificationManager.getInstance().registerMyNotificationObserver(customNotificationObserver, register);
    }

    /**
     * Appends each live notification at the bottom and raises index by one, as the row is now
     * counted as loaded. An unread one is marked read, saved, and the unread count is republished.
     * The system notification is cancelled even when parsing fails.
     */
    private Observer<MyNotification> customNotificationObserver = new Observer<MyNotification>() {

        @Override
        public void onEvent(MyNotification myNotification) {
            NotificationMessage<Map<String, Object>> message = makeBaseMessage(myNotification);
            if (message != null) {
                msgList.add(message);
                notificationAdapter.notifyDataSetChanged();
                index++;
                if (!myNotification.getRead()) {
                    myNotification.setRead(true);
                    MyNotificationManager.getInstance().update(myNotification);
                    //告知未读消息数
                    MyNotificationManager.getInstance().publishActivityUnreadEvent();
                }
            }
            setEmptyLayoutOrNot();
            notificationManager.cancel(MyNotificationManager.SYSTEM_NOTIFY_ID);
        }
    };


    @Override
    public void onRefresh() {
        refreshLayout.setRefreshing(true);
        this.getNotification(index, LIMIT);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_cancel://取消checkbox展示
                setToolbarLeftAndRight(false);
                break;
            case R.id.tv_save://删除
                for (NotificationMessage<Map<String, Object>> bean : msgList) {
                    if (bean.isChecked()) {//是否存在需要删除的数据
                        deleteMessage(bean);
                    }
                }
                setToolbarLeftAndRight(false);
                setEmptyLayoutOrNot();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDelete(Long id) {

    }

    @Override
    public void onBackPressed() {
        if (isShowCheckBox) {//菜单状态
            setToolbarLeftAndRight(false);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        registerCustomNotificationObserver(false);
        MyNotificationManager.getInstance().removeChangeListener(this);
    }

    /**
     * 设置左右两侧菜单信息
     *
     * @param isShowCheckBox
     */
    private void setToolbarLeftAndRight(boolean isShowCheckBox) {
        this.isShowCheckBox = isShowCheckBox;
        if (this.isShowCheckBox) {
            ivBack.setVisibility(View.GONE);
            tvCancel.setVisibility(View.VISIBLE);
            tvSave.setVisibility(View.VISIBLE);
            tvCancel.setText("取消");
            tvSave.setText("删除");
            tvSave.setEnabled(false);
        } else {
            ivBack.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.GONE);
            tvSave.setVisibility(View.GONE);
        }
        for (NotificationMessage<Map<String, Object>> bean : msgList) {
            bean.setShowCheckBox(isShowCheckBox);
            bean.setChecked(false);
        }
        if (notificationAdapter != null) {
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called after every load, delete or live event to choose between the list and the empty
     * message.
     */
    private void setEmptyLayoutOrNot() {
        if (msgList.size() == 0) {
            refreshLayout.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
            emptyView.setText(R.string.empty_notification);
        } else {
            refreshLayout.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
        }
    }
}
