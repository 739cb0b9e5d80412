/*
 * Lists the doctor's contract-task notifications from a local store and keeps the list current.
 * Pages of up to 20 rows are read at an offset, parsed from JSON with Gson into messages, and put
 * in front of msgList. msgList runs oldest to newest and is shared with the adapter. Notifications
 * pushed while the screen is open are appended through an observer. Taps open a detail screen
 * chosen by message type; long press offers delete or a multi-select mode. The offset `index` must
 * keep counting only the rows still in the store: it grows with each loaded or live row and
 * shrinks with each delete.
 */
package com.ralbedor.healthservicedoctor.activity.mynotification;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.activity.ContactDetailDataActivity;
import com.ralbedor.healthservicedoctor.activity.FamilyDoctorSigningActivity;
import com.ralbedor.healthservicedoctor.activity.internet_of_things_data.HealthDataManageActivity;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanDetailActivity;
import com.ralbedor.healthservicedoctor.adapter.notification.NotificationAdapter;
import com.ralbedor.healthservicedoctor.bean.ManagePlanListBean;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.notification.MyNotificationChangeListener;
import com.ralbedor.healthservicedoctor.notification.MyNotificationManager;
import com.ralbedor.healthservicedoctor.po.MyNotification;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.NotificationMessage;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;
import com.netease.nim.uikit.common.ui.dialog.CustomAlertDialog;
import com.netease.nimlib.sdk.Observer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;

/**
 * Acts as its own pull-to-refresh listener, notification change listener and item click listener.
 */
public class ContractTaskActivity extends BaseCompatActivity implements SwipeRefreshLayout.OnRefreshListener, MyNotificationChangeListener, MultiItemTypeAdapter.OnItemClickListener {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_save)
    TextView tvSave;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.swipe_refresh_widget)
    SwipeRefreshLayout refreshLayout = null;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private NotificationAdapter notificationAdapter;
    /**
     * The adapter holds this same list instance, so changes show after notifyDataSetChanged.
     * Copy-on-write lets the delete loop in onClick remove items while it iterates.
     */
    private List<NotificationMessage<Map<String, Object>>> msgList = new CopyOnWriteArrayList<>();
    /**
     * Holds the position of the first visible row; the scroll listener refreshes it on every
     * scroll event.
     */
    private int firstVisibleItem;
    private LinearLayoutManager linearLayoutManager;
    private Gson gson = new Gson();
    /**
     * Store offset of the next older page, which is the count of stored rows this screen already
     * covers. A first page of 20 rows with 2 dirty rows deleted leaves it at 18.
     */
    private int index = 0;
    /**
     * Number of dirty rows deleted from the store by the latest makeBaseMessages call.
     */
    private int deletedDirtyCount = 0;
    /**
     * Page size for every store query.
     */
    private final int LIMIT = 20;
    private NotificationManager notificationManager = null;
    /**
     * True while multi-select mode is on; it changes what a tap and the back key do.
     */
    private boolean isShowCheckBox = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ButterKnife.bind(this);
        // Starts outside selection mode. The adapter is still null here, so setToolbarLeftAndRight
        // guards its refresh.
        setToolbarLeftAndRight(false);
        toolbarTitle.setText(R.string.contracting_task);
        notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Registered with the shared manager here and removed in onDestroy; keep the two calls
        // paired.
        MyNotificationManager.getInstance().addChangeListener(this);
        // Must run before getNotification, which notifies the adapter and scrolls the
        // RecyclerView.
        initRecyclerView();
        getNotification(index, LIMIT);
        // The observer is registered after the first page loads, so index already covers the
        // loaded rows when live ones start adding to it.
        registerCustomNotificationObserver(true);
    }

    private void initRecyclerView() {
        refreshLayout.setOnRefreshListener(this);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // A transparent 5dp divider only spaces the rows apart.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 5), getResources().getColor(R.color.transparent)));
        notificationAdapter = new NotificationAdapter(this, msgList);
        mRecyclerView.setAdapter(notificationAdapter);
        notificationAdapter.setOnItemClickListener(this);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            private int detaY = 0;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                //newState是当前RecyclerView滑动的状态，当状态为0，就是处于不滚动而且停止的状态
                if (newState == 0 && firstVisibleItem == 0) {

                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //dy大于零是向上滚动，小于零是向下滚动
                detaY = dy;
                System.out.println("detaY=" + detaY);
                firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
            }
        });
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        // The position indexes msgList directly because the adapter shows that list as is.
        NotificationMessage<Map<String, Object>> msgBean = msgList.get(position);
        // In selection mode a tap toggles the row's check. The delete button is then enabled only
        // if at least one row is checked.
        if (isShowCheckBox) {
            msgBean.setChecked(!msgBean.isChecked());
            notificationAdapter.notifyDataSetChanged();
            //判断删除按钮是否可点
            boolean isChecked = false;
            for (NotificationMessage<Map<String, Object>> value : msgList) {
                if (value.isChecked()) {
                    isChecked = true;
                    break;
                }
            }
            if (isChecked) {
                tvSave.setEnabled(true);
            } else {
                tvSave.setEnabled(false);
            }
        } else {
            processClick(msgBean);
        }
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        NotificationMessage<Map<String, Object>> msgBean = msgList.get(position);
        showLongClickMenu(msgBean);
        return true;
    }

    /**
     * Dispatches on the message type string; unknown types do nothing. Each branch reads its keys
     * from params and returns silently if one is missing or of the wrong class. The reading-alert
     * branches open the health data screen with a different tab number per type. The follow-up
     * plan branches first load the plan over the network.
     */
    private void processClick(NotificationMessage<Map<String, Object>> msgBean) {
        if ("notify_sys_doc_sign".equals(msgBean.getType())) {
            // 家医签约
            //{"sid":签约id,"Uid":个人id}
            Object signIdObj = getParamsFromKey("sid", msgBean);
            Object personIdObj = getParamsFromKey("Uid", msgBean);
            if (signIdObj == null || personIdObj == null) {
                return;
            }
            // Concatenating with "" turns any value into text. Gson reads JSON numbers into a Map
            // as Double, so a numeric sid of 12 becomes "12.0".
            String signId = signIdObj + "";
            String personId = personIdObj + "";
            if (!TextUtils.isEmpty(signId)) {
                FamilyDoctorSigningActivity.start(this, signId, personId, msgBean.getNotification().getId());
            }
        } else if ("notify_sys_bp_abnormal".equals(msgBean.getType())) {
            //血压异常
            Object objImId = getParamsFromKey("IM", msgBean);
            if (objImId == null || !(objImId instanceof String)) {
                return;
            }
            String imId = (String) objImId;
            if (!TextUtils.isEmpty(imId)) {
                // The contact is found by IM id in the local contact manager; with no match
                // nothing opens.
                ContactData contactData = MyContactManager.getInstance().getContactByIm(imId);
                if (contactData != null) {
                    HealthDataManageActivity.startActivity(this, contactData, 0);
                }
            }
        } else if ("notify_sys_bs_abnormal".equals(msgBean.getType())) {
            //血糖异常
            Object objImId = getParamsFromKey("IM", msgBean);
            if (objImId == null || !(objImId instanceof String)) {
                return;
            }
            String imId = (String) objImId;
            if (!TextUtils.isEmpty(imId)) {
                ContactData contactData = MyContactManager.getInstance().getContactByIm(imId);
                if (contactData != null) {
                    HealthDataManageActivity.startActivity(this, contactData, 1);
                }
            }
        } else if ("notify_sys_temp_abnormal".equals(msgBean.getType())) {
            //体温异常
            Object objImId = getParamsFromKey("IM", msgBean);
            if (objImId == null || !(objImId instanceof String)) {
                return;
            }
            String imId = (String) objImId;
            if (!TextUtils.isEmpty(imId)) {
                ContactData contactData = MyContactManager.getInstance().getContactByIm(imId);
                if (contactData != null) {
                    HealthDataManageActivity.startActivity(this, contactData, 5);
                }
            }
        } else if ("notify_sys_heart_abnormal".equals(msgBean.getType())) {
            //心电异常
            Object objImId = getParamsFromKey("IM", msgBean);
            if (objImId == null || !(objImId instanceof String)) {
                return;
            }
            String imId = (String) objImId;
            if (!TextUtils.isEmpty(imId)) {
                ContactData contactData = MyContactManager.getInstance().getContactByIm(imId);
                if (contactData != null) {
                    HealthDataManageActivity.startActivity(this, contactData, 6);
                }
            }
        } else if ("notify_sys_hr_abnormal".equals(msgBean.getType())) {
            //心率异常
            Object objImId = getParamsFromKey("IM", msgBean);
            if (objImId == null || !(objImId instanceof String)) {
                return;
            }
            String imId = (String) objImId;
            if (!TextUtils.isEmpty(imId)) {
                ContactData contactData = MyContactManager.getInstance().getContactByIm(imId);
                if (contactData != null) {
                    HealthDataManageActivity.startActivity(this, contactData, 2);
                }
            }
        } else if ("notify_followup_manageplan".equals(msgBean.getType())) {
            Object personIdObj = getParamsFromKey("Uid", msgBean);
            Object planIdObj = getParamsFromKey("ManagePlamId", msgBean);
            if (planIdObj == null || !(planIdObj instanceof String) || personIdObj == null) {
                return;
            }
            // With isTag false the second argument is a person id.
            getLoadManagerPlan((String) planIdObj, (String) personIdObj, false);
        } else if ("notify_followup_tag".equals(msgBean.getType())) {
            Object tagObj = getParamsFromKey("Tag", msgBean);
            Object planIdObj = getParamsFromKey("ManagePlamId", msgBean);
            if (planIdObj == null || !(planIdObj instanceof String) || tagObj == null) {
                return;
            }
            // With isTag true the second argument is the tag value.
            getLoadManagerPlan((String) planIdObj, (String) tagObj, true);
        } else if ("notify_followup_plan".equals(msgBean.getType())) {
            Object objImId = getParamsFromKey("IM", msgBean);
            if (objImId == null || !(objImId instanceof String)) {
                return;
            }
            String imId = (String) objImId;
            if (!TextUtils.isEmpty(imId)) {
                ContactDetailDataActivity.start(this, imId);
            }
        }
    }

    /**
     * Returns null when the message, its params or the key is absent, so callers only need a null
     * check.
     */
    private Object getParamsFromKey(String key, NotificationMessage<Map<String, Object>> msgBean) {
        Object obj = null;
        if (msgBean != null && msgBean.getParams() != null) {
            obj = msgBean.getParams().get(key);
        }
        return obj;
    }


    /**
     * Offers two items: delete this one message and refresh the empty state, or switch to
     * multi-select mode.
     */
    private void showLongClickMenu(final NotificationMessage<Map<String, Object>> msgBean) {
        CustomAlertDialog alertDialog = new CustomAlertDialog(this);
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

    @Override
    public void onDelete(Long id) {

    }

    /**
     * If the deleted row is the newest one shown and matches the store's latest signature
     * notification, it publishes an event so the signature statistics are recomputed. The match
     * must be checked before handlerDelete, because after that the store's latest row is a
     * different one.
     */
    private void deleteMessage(NotificationMessage<Map<String, Object>> msgBean) {
        boolean needUpdateStatistics = false;
        // msgList is oldest-first, so its last element is the newest message on screen.
        NotificationMessage<Map<String, Object>> lastSignatureMessage = msgList.get(msgList.size() - 1);
        if (lastSignatureMessage == msgBean) {
            //此消息是列表中的最后一条，且是最新的签约消息
            MyNotification lastSignature = MyNotificationManager.getInstance().queryLastestSignatureNotification();
            if (lastSignature != null && lastSignature.getId().equals(msgBean.getNotification().getId())) {
                needUpdateStatistics = true;
            }
        }
        handlerDelete(msgBean);
        if (needUpdateStatistics) {
            //最新的签约消息被删除后，需要重新通知签约统计信息更新
            MyNotificationManager.getInstance().publishLastSignatrueNotificationEvent(null);
        }
    }

    /**
     * Messages with no backing store row are neither deleted nor removed from the list.
     */
    private void handlerDelete(NotificationMessage<Map<String, Object>> msgBean) {
        if (msgBean.getNotification() == null) {
            return;
        }
        MyNotificationManager.getInstance().delete(msgBean.getNotification());
        this.msgList.remove(msgBean);
        notificationAdapter.notifyDataSetChanged();
        // The store now has one row fewer before the offset. For example, 20 becomes 19, so the
        // next page starts at the right row instead of skipping one.
        index -= 1;
    }

    /**
     * Loads one page at the given offset and puts it in front of the list. Once the page has been
     * processed it moves index forward and marks unread rows read in one batch.
     */
    private void getNotification(int offset, int limit) {
        List<Long> needUpdateRead = new ArrayList<>();
        // Must be reset before makeBaseMessages, which counts into it.
        deletedDirtyCount = 0;
        List<MyNotification> messages = MyNotificationManager.getInstance().querySignatureNotifications(offset, limit);
        List<NotificationMessage<Map<String, Object>>> msgList = makeBaseMessages(messages, needUpdateRead);
        if (msgList != null) {
            // Inserting at 0 puts the older page above the rows already shown.
            this.msgList.addAll(0, msgList);
            notificationAdapter.notifyDataSetChanged();
            // index is updated only below, so here it still holds this page's offset. A value of 0
            // marks the first page, which is scrolled to its newest row at the bottom.
            if (index == 0) {
                mRecyclerView.scrollToPosition(notificationAdapter.getItemCount() - 1);
            }
        } else {
            // The toast shows only if the list already has rows; an empty list shows the empty
            // view instead.
            if (this.msgList.size() != 0) {
                ToastUtil.showToast("没有更多通知了", Toast.LENGTH_SHORT);
            }
        }
        setEmptyLayoutOrNot();
        if (messages != null) {
            // Advances by the number of rows fetched that are still stored; dirty rows deleted in
            // the same pass no longer take up an offset.
            index += messages.size() - deletedDirtyCount;
        }
        // Writes the read flag to the store in one call; the in-memory objects were already set
        // read in makeBaseMessages.
        if (!needUpdateRead.isEmpty()) {
            MyNotificationManager.getInstance().updataSysReadProperty(needUpdateRead);
        }
        // Stops the spinner after both the first load and a pull.
        refreshLayout.setRefreshing(false);
    }

    /**
     * Returns null rather than an empty list when there is nothing to show, so the caller can tell
     * "no more". Input arrives newest-first; it is walked backwards, so the output is
     * oldest-first, the order of the list it is put in front of.
     */
    private List<NotificationMessage<Map<String, Object>>> makeBaseMessages(List<MyNotification> messages, List<Long> needUpdateRead) {
        List<NotificationMessage<Map<String, Object>>> list = null;
        if (messages != null && !messages.isEmpty()) {
            list = new ArrayList<>();
            //离现在越近的消息在数据库中尾部
            for (int i = messages.size() - 1; i >= 0; i--) {
                MyNotification myNotification = messages.get(i);
                // An unread row is marked read in memory, and its id is collected for the batch
                // store update.
                if (!myNotification.getRead()) {
                    myNotification.setRead(true);
                    needUpdateRead.add(myNotification.getId());
                }
                try {
                    // The stored content is JSON parsed into a message whose params is a
                    // string-keyed map.
                    NotificationMessage<Map<String, Object>> notificationMessage = gson.fromJson(myNotification.getContent(), new TypeToken<NotificationMessage<Map<String, Object>>>() {
                    }.getType());
                    //解析后无type或无text的通知直接删除
                    if (notificationMessage.getType() == null || notificationMessage.getText() == null) {
                        // Deleted rows are counted so getNotification can take them out of the
                        // offset.
                        MyNotificationManager.getInstance().delete(myNotification);
                        deletedDirtyCount++;
                        continue;
                    }
                    notificationMessage.setNotification(myNotification);
                    list.add(notificationMessage);
                } catch (Exception e) {
                }
            }
        }
        return list;
    }

    /**
     * Parses one live row. It returns null for null input or a parse failure, and unlike
     * makeBaseMessages it keeps messages that have no type or text.
     */
    private NotificationMessage<Map<String, Object>> makeBaseMessage(MyNotification message) {
        NotificationMessage<Map<String, Object>> notificationMessage = null;
        if (message != null) {
            try {
                notificationMessage = gson.fromJson(message.getContent(), new TypeToken<NotificationMessage<Map<String, Object>>>() {
                }.getType());
                notificationMessage.setNotification(message);
            } catch (Exception e) {
            }
        }
        return notificationMessage;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clears the contract-service status-bar notification while this screen is visible. The
        // observer clears it again for each new event.
        notificationManager.cancel(MyNotificationManager.CONTRACT_SERVICE_ID);
        // Live notifications are observed from creation until the screen is destroyed.
    }

    // 注册自定义通知的观察者
    private void registerCustomNotificationObserver(boolean register) {
        MyNotificationManager.getInstance().registerMyNotificationObserver(customNotificationObserver, register);
    }

    /**
     * Appends each pushed notification at the end of the list, where the newest rows sit. It marks
     * the notification read in the store, publishes the unread-count event, and refreshes the
     * empty state.
     */
    private Observer<MyNotification> customNotificationObserver = new Observer<MyNotification>() {
        @Override
        public void onEvent(MyNotification message) {
            NotificationMessage<Map<String, Object>> msgEntity = makeBaseMessage(message);
            if (msgEntity != null) {
                msgList.add(msgEntity);
                notificationAdapter.notifyDataSetChanged();
                // The new row is the newest in the store, so every older row moves one place
                // further from offset 0. An index of 18 becomes 19, which keeps the next page
                // aligned.
                index += 1;
                if (!message.getRead()) {
                    message.setRead(true);
                    MyNotificationManager.getInstance().update(message);
                    MyNotificationManager.getInstance().publishSignatrueUnreadEvent();
                }
            }
            setEmptyLayoutOrNot();
            // Clears the status-bar notification for each event.
            notificationManager.cancel(MyNotificationManager.CONTRACT_SERVICE_ID);
        }
    };

    @Override
    public void onRefresh() {
        // A pull loads the next older page, starting at the current offset.
        refreshLayout.setRefreshing(true);
        getNotification(index, LIMIT);
    }

    @OnClick({R.id.iv_back, R.id.tv_cancel, R.id.tv_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_cancel:
                setToolbarLeftAndRight(false);
                break;
            case R.id.tv_save:
                //删除选中的数据
                for (NotificationMessage<Map<String, Object>> bean : msgList) {
                    if (bean.isChecked()) {
                        deleteMessage(bean);
                    }
                }
                setToolbarLeftAndRight(false);
                setEmptyLayoutOrNot();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The back key first leaves selection mode; only outside that mode does it close the
        // screen.
        if (isShowCheckBox) {
            setToolbarLeftAndRight(false);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Undoes both registrations made in onCreate.
     */
    protected void onDestroy() {
        super.onDestroy();
        registerCustomNotificationObserver(false);
        MyNotificationManager.getInstance().removeChangeListener(this);
    }

    /**
     * On true it shows cancel and delete, with delete disabled until a row is checked; on false it
     * restores the back arrow. Either way every message gets the new checkbox visibility and is
     * unchecked.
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
        // Null during onCreate, when this runs before initRecyclerView.
        if (notificationAdapter != null) {
            notificationAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Shows the list or the empty view by msgList size; it is called after each change to the
     * list.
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

    /**
     * Shows a progress dialog and GETs the plan by appending planId to the API URL, with the
     * headers from a RequestEntity. On success it opens the plan detail, with the tag in tag mode
     * or with the person id and a personal label otherwise. The dialog is dismissed on both error
     * and response.
     */
    private void getLoadManagerPlan(final String planId, final String obj, final boolean isTag) {
        showProgressDialog("请稍候", null, null);
        RequestEntity<Map<String, Object>> request = new RequestEntity<>();
        String url = Contants.APIURL.GET_LOAD_MANAGER_PLAN.getUrl() + planId;
        OkHttpUtils.get().url(url).headers(request.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ManagePlanListBean>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                dismissProgressDialog();
            }

            @Override
            public void onResponse(ResponseEntity<ManagePlanListBean> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    ManagePlanListBean bean = response.getRstData();
                    if (isTag) {
                        ManagerPlanDetailActivity.start(ContractTaskActivity.this, bean, obj, null);
                    } else {
                        ManagerPlanDetailActivity.start(ContractTaskActivity.this, bean, "个人", obj);
                    }
                } else {
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }
}
