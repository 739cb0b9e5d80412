/*
 * Stores custom notifications from the NIM SDK in a per-account greenDAO database and serves them
 * to the UI. The SDK observer hands each incoming notification to processMyCustomNotification.
 * That method checks the JSON, runs sync commands directly, and otherwise stores a row tagged 1
 * for health reminders or 0 for system messages before telling the MyNotification observers.
 * Queries split tag 0 into signature and activity views by type, and separate listener lists
 * receive unread-count and latest-message events for those views and for health. The database
 * opens lazily from the saved account, and notifications that arrive before any account exists are
 * cached and replayed once init runs.
 */
package com.ralbedor.healthservicedoctor.notification;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.po.DaoMaster;
import com.ralbedor.healthservicedoctor.po.MyNotification;
import com.ralbedor.healthservicedoctor.po.MyNotificationDao;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.QRCodeManager;
import com.ralbedor.healthservicedoctor.vo.BaseMessage;
import com.ralbedor.healthservicedoctor.vo.CustMessage;
import com.ralbedor.healthservicedoctor.vo.SyncParams;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * A single shared instance; calling init again reopens the DAO for the given account.
 */
public class MyNotificationManager {
	private MyNotificationManager() {
        Log.i("test-notification", "MyNotificationManager");
	}
	
	public static MyNotificationManager getInstance() {
		return instance;
	}
	
	/**
	 * Created eagerly when the class loads, so getInstance never returns null.
	 */
	private static MyNotificationManager instance = new MyNotificationManager();
	
	private String password = "super-secret";
	private MyNotificationDao notificationDao = null;
	private Database database = null;
	private long unreadNotificationCount = 0;
	private long unreadHealthNoticeCount = 0;
	
	/**
	 * Opens or creates a database named after the account, so account "abc" uses "abc-db" and each
	 * account keeps its own notifications. The DAO must be assigned before processCache runs,
	 * because replayed messages go through insert, and insert's checkState would otherwise call
	 * init again.
	 */
	public void init(Context context,String account) {
		this.account = account;
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context, 
				account + "-db");
		if(ENCRYPTED)database = helper.getEncryptedWritableDb(password);
		else database = helper.getWritableDb();
		notificationDao = new DaoMaster(database).newSession().getMyNotificationDao();
		processCache();
	}
	
	/**
	 * Replays notifications that arrived while no account was known, in arrival order, then drops
	 * the cache so later calls find null and do nothing.
	 */
	private void processCache() {
		if(notificationsCache != null) {
			for(CustomNotification msg : notificationsCache) {
				processMyCustomNotification(msg);
			}
			notificationsCache.clear();
			notificationsCache = null;
		}
	}
	
	/**
	 * Lazy open used before each DAO call. It returns at once when the database is already open,
	 * and otherwise opens it for the account saved in preferences. With no saved account the DAO
	 * stays null, so the call that follows needs a stored account or an earlier init.
	 */
	private void checkState() {
		if(notificationDao != null) {
			return;
		}
		String currentAcount = Preferences.getUserAccount();
		if(TextUtils.isEmpty(currentAcount)) {			
			return;
		}
		
		init(MyApplication.newInstance(), currentAcount);
	}
	
	public long insert(MyNotification notification) {
		checkState();
		// Returns the generated row id, which processMyCustomNotification writes back into the
		// entity.
		return notificationDao.insert(notification);
	}
	
	public void delete(MyNotification notification) {
		checkState();
		notificationDao.delete(notification);
		// Listeners hear of the deletion only after the row is gone; the id is read from the
		// entity, so the entity must have been inserted or loaded first.
		notifyDeleteChangeListener(notification.getId());
	}
	
	public void deleteByKey(Long key) {
		checkState();
		notificationDao.deleteByKey(key);
		// Sends the same notification as delete, passing the key through even if no row had that
		// key.
		notifyDeleteChangeListener(key);
	}
	
	public void update(MyNotification notification) {
		checkState();
		notificationDao.update(notification);
	}

	public void addChangeListener(MyNotificationChangeListener changeListener){
		changeListeners.add(changeListener);
	}

	public void removeChangeListener(MyNotificationChangeListener changeListener){
		changeListeners.remove(changeListener);
	}

	/**
	 * Calls each listener in registration order; the list allows duplicates, so a listener added
	 * twice is called twice.
	 */
	public void notifyDeleteChangeListener(Long id){
		if(!changeListeners.isEmpty()){
			for(MyNotificationChangeListener changeListener:changeListeners){
				changeListener.onDelete(id);
			}
		}
	}

	/**
	 * Marks rows read with one raw SQL update built from the ids: ids [3, 7] give "update
	 * MY_NOTIFICATION set <read column>=1 where <id column> in (3, 7)". It writes through the
	 * shared database directly rather than the DAO, so it relies on init having run, and entities
	 * already held in memory keep their old read flag.
	 */
	public void updataReadProperty(List<Long> ids) {
		StringBuilder builder = new StringBuilder();
		builder.append("update " + "MY_NOTIFICATION" + " set " +
				MyNotificationDao.Properties.Read.columnName + "=1 where " +
				MyNotificationDao.Properties.Id.columnName + " in (");
		for (int i = 0; i < ids.size(); i++) {
			if (i !=0 ) {
				builder.append(", ");
			} 
			builder.append(ids.get(i).longValue());
		}
		builder.append(")");
		database.execSQL(builder.toString());
	}

	/**
	 * System rows feed both the signature and the activity views, so both unread counts are
	 * republished after the rows are marked.
	 */
	public void updataSysReadProperty(List<Long> ids) {
		updataReadProperty(ids);
		publishSignatrueUnreadEvent();
		publishActivityUnreadEvent();
	}

	/**
	 * Health rows carry tag 1, so only health subscribers are told.
	 */
	public void updataHealthReadProperty(List<Long> ids) {
		updataReadProperty(ids);
		publishHealthUnreadEvent();
	}

	/**
	 * Returns one page of rows with the tag, newest first by id; a negative offset is treated as
	 * 0, and the limit is applied only when it is positive.
	 */
	public List<MyNotification> queryMyNotifications(int tag,int offset, int limit) {
		checkState();
		if (offset < 0) {
			offset = 0;
		}

		QueryBuilder<MyNotification> builder = notificationDao.queryBuilder()
				.where(MyNotificationDao.Properties.Tag.eq(tag))
				.offset(offset)
				.orderDesc(MyNotificationDao.Properties.Id);
		if (limit > 0) {
			builder.limit(limit);
		}
		return builder.list();
	}

	public List<MyNotification> querySignatureNotifications(int offset, int limit) {
		checkState();
		if (offset < 0) {
			offset = 0;
		}

		// Signature view: system rows (tag 0) whose type is neither of the two types excluded
		// here.
		QueryBuilder<MyNotification> builder = notificationDao.queryBuilder()
				.where(MyNotificationDao.Properties.Tag.eq(0),
						MyNotificationDao.Properties.Type.notEq("notify_text_only"),
						MyNotificationDao.Properties.Type.notEq("chat_notify_120cpc"))
				.offset(offset)
				.orderDesc(MyNotificationDao.Properties.Id);
		if (limit > 0) {
			builder.limit(limit);
		}
		return builder.list();
	}

	public List<MyNotification> queryActivityNotifications(int offset, int limit) {
		checkState();
		if (offset < 0) {
			offset = 0;
		}

		// Activity view: system rows whose type is exactly "notify_text_only".
		QueryBuilder<MyNotification> builder = notificationDao.queryBuilder()
				.where(MyNotificationDao.Properties.Tag.eq(0),
						MyNotificationDao.Properties.Type.eq("notify_text_only"))
				.offset(offset)
				.orderDesc(MyNotificationDao.Properties.Id);
		if (limit > 0) {
			builder.limit(limit);
		}
		return builder.list();
	}


	/**
	 * Unread counts read the stored read flag, which updataReadProperty sets.
	 */
	public long queryUnreadMyNotificationCount(int tag) {
		checkState();
		return notificationDao.queryBuilder().where(
					MyNotificationDao.Properties.Tag.eq(tag),
				   MyNotificationDao.Properties.Read.eq(false))
				.count();
	}

	/**
	 * Counts unread rows across every tag.
	 */
	public long queryUnreadMyNotificationCount() {
		checkState();
		return notificationDao.queryBuilder().where(
					MyNotificationDao.Properties.Read.eq(false))
				.count();
	}

	/**
	 * Tag 0 holds system notifications, as assigned in processMyCustomNotification.
	 */
	public long queryUnreadNotificationCount() {
		return queryUnreadMyNotificationCount(0);
	}

	/**
	 * Tag 1 holds health reminders.
	 */
	public long queryUnreadHealthNoticeCount() {
		 long count = queryUnreadMyNotificationCount(1);
		return count;
	}

	/**
	 * Like querySignatureNotifications, this count excludes "chat_notify_120cpc", so the two
	 * agree.
	 */
	public long queryUnreadSignatureNotificationCount() {
		checkState();
		return notificationDao.queryBuilder().where(
				MyNotificationDao.Properties.Tag.eq(0),
				MyNotificationDao.Properties.Type.notEq("notify_text_only"),
				MyNotificationDao.Properties.Type.notEq("chat_notify_120cpc"),
				MyNotificationDao.Properties.Read.eq(false))
				.count();
	}

	/**
	 * Unread counterpart of queryActivityNotifications, using the same type filter.
	 */
	public long queryUnreadActivityNotificationCount() {
		checkState();
		return notificationDao.queryBuilder().where(
				MyNotificationDao.Properties.Tag.eq(0),
				MyNotificationDao.Properties.Type.eq("notify_text_only"),
				MyNotificationDao.Properties.Read.eq(false))
				.count();
	}

	/**
	 * Picks the row with the highest id for the tag, or null when no row has it.
	 */
	public MyNotification queryLastestMyNotification(int tag) {
		checkState();
		return notificationDao.queryBuilder()
				.where(MyNotificationDao.Properties.Tag.eq(tag))
				.orderDesc(MyNotificationDao.Properties.Id)
				.limit(1)
				.unique();
	}

	public MyNotification queryLastestMyNotification(int tag,String type) {
		checkState();
		return notificationDao.queryBuilder()
				.where(MyNotificationDao.Properties.Tag.eq(tag),
						MyNotificationDao.Properties.Type.eq(type))
				.orderDesc(MyNotificationDao.Properties.Id)
				.limit(1)
				.unique();
	}

	/**
	 * Latest entry of the signature view, or null when the view is empty.
	 */
	public MyNotification queryLastestSignatureNotification() {
		checkState();
		return notificationDao.queryBuilder()
				.where(MyNotificationDao.Properties.Tag.eq(0),
					   MyNotificationDao.Properties.Type.notEq("notify_text_only"),
					   MyNotificationDao.Properties.Type.notEq("chat_notify_120cpc"))
				.orderDesc(MyNotificationDao.Properties.Id)
				.limit(1)
				.unique();
	}

	public MyNotification queryLastestActivityNotification() {
		checkState();
		return notificationDao.queryBuilder()
				.where(MyNotificationDao.Properties.Tag.eq(0),
						MyNotificationDao.Properties.Type.eq("notify_text_only"))
				.orderDesc(MyNotificationDao.Properties.Id)
				.limit(1)
				.unique();
	}

	public MyNotification queryLastestNotification() {
		return queryLastestMyNotification(0);
	}
 
	public MyNotification queryLastestHealthNotice() {
		return queryLastestMyNotification(1);
	}
	
	/**
	 * Null until a message arrives with no account saved; processCache replays it, then sets it
	 * back to null.
	 */
	private List<CustomNotification> notificationsCache = null;
	private String account = null;
	
	public static final String EXTRA_KEY_MY_NOTIFICATION_ID = "extra_key_my_notification_id";
	public static final String EXTRA_KEY_MY_NOTIFICATION = "extra_key_my_notification";

	/**
	 * NIM SDK callback. While the database is closed, it either opens the database from the saved
	 * account and processes the message, or, if no account is saved yet, queues the message for
	 * processCache.
	 */
	private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {

		@Override
		public void onEvent(CustomNotification message) {
			Log.i("test-notification","CustomNotification="+message.getContent());
			if (notificationDao == null) {
				String currentAcount = Preferences.getUserAccount();

				if(TextUtils.isEmpty(currentAcount)) {
					if (notificationsCache == null){
						notificationsCache = new ArrayList<CustomNotification>();
					}
					notificationsCache.add(message);
				} else {
					init(MyApplication.newInstance(), currentAcount);
					processMyCustomNotification(message);
				}
			} else {
				processMyCustomNotification(message);
			}
		}
	};

	/**
	 * true subscribes the observer to the SDK's custom notification stream; false unsubscribes it.
	 */
	public void registerNotificationObserver(boolean register){
		NIMClient.getService(MsgServiceObserve.class).
				observeCustomNotification(customNotificationObserver, register);
	}
	
	// 注册或注销通知观察者
	public void registerMyNotificationObserver(Observer<MyNotification> observer,
			boolean register) {
		if(register) {
            myNotificationObservers.add(observer);
        } else myNotificationObservers.remove(observer);
	}
	
	private List<Observer<MyNotification>> myNotificationObservers = new ArrayList<Observer<MyNotification>>();

	/**
	 * Observers receive the entity after insert, so its id is already set.
	 */
	private void notifyMyNotification(MyNotification newMyNotification) {
		for (Observer<MyNotification> observer : myNotificationObservers) {
			observer.onEvent(newMyNotification);
		}
	}

	public static final int HEALTH_NOTIFY_ID = 100;
	public static final int SYSTEM_NOTIFY_ID = 101;
	//是否允许显示健康提醒
	public static final boolean enableHealthNotification = false;
	//是否启用数据库加密
	public static final boolean ENCRYPTED = false;
	//消息缓存
	private static final int CACHE_COUNT = 200;

	public static final int CONTRACT_SERVICE_ID = 102;

	public static final int FOUCS_ID = 103;

	/**
	 * Routes each message by sender account. The health-reminder sender's messages become tag 1
	 * rows. The system sender's messages become tag 0 rows, except type
	 * "notify_transmission_sync", which triggers a sync instead and is never stored. Messages from
	 * any other sender, or that fail checkNotification, are ignored; stored rows keep the raw JSON
	 * content and start unread.
	 */
	private void processMyCustomNotification(CustomNotification msg) {
		String from = msg.getFromAccount();
		if ("madnala_jkxj".equals(from)) {
			//健康提醒
			CustMessage message = checkNotification(msg);
			if (message == null) {
				//消息为非法消息
				return;
			}
			MyNotification myNotification = new MyNotification();
			myNotification.setContent(msg.getContent());
			myNotification.setFromAccount(msg.getFromAccount());
			myNotification.setSessionId(msg.getSessionId());
			myNotification.setTime(msg.getTime());
			myNotification.setSessionType(msg.getSessionType());
			myNotification.setTag(1);
			myNotification.setType(message.getType());
			myNotification.setLevel(message.getLevel());
			myNotification.setRead(false);
			// insert runs checkState, and the id it returns is set before observers see the
			// entity.
			myNotification.setId(insert(myNotification));
			notifyMyNotification(myNotification);

		} else if ("mandala_sys".equals(from)) {
			//系统消息
			CustMessage custMessage = checkNotification(msg);
			if (custMessage == null) {
				return;
			}


			if("notify_transmission_sync".equals(custMessage.getType())) {
				processSyncMessage(msg.getContent());
			} else {
				MyNotification myNotification = new MyNotification();
				myNotification.setContent(msg.getContent());
				myNotification.setFromAccount(msg.getFromAccount());
				myNotification.setSessionId(msg.getSessionId());
				myNotification.setTime(msg.getTime());
				myNotification.setSessionType(msg.getSessionType());
				myNotification.setTag(0);
				myNotification.setType(custMessage.getType());
				myNotification.setLevel(custMessage.getLevel());
				myNotification.setRead(false);
				myNotification.setId(insert(myNotification));
				notifyMyNotification(myNotification);
			}

		}

	}

	/**
	 * Parses the content as CustMessage JSON and returns null when parsing throws or the type or
	 * text is missing, so the caller drops the message.
	 */
	private CustMessage checkNotification(CustomNotification message) {
		try {
			CustMessage custMessage = gson.fromJson(message.getContent(), CustMessage.class);
			if (custMessage.getType() == null || custMessage.getText() == null) {
				return null;
			}
			return custMessage;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Reads the sync type from the message params: "sync_contacts" reloads the remote contacts and
	 * "sync_ehd_auth" refreshes the auth status. Any exception, such as missing params, is caught
	 * and the message is dropped.
	 */
	private void processSyncMessage(String content){
		try {
			BaseMessage<SyncParams> baseMessage = gson.fromJson(content, new TypeToken<BaseMessage<SyncParams>>() {
			}.getType());
			if("sync_contacts".equals(baseMessage.getParams().getSyncType())) {
				MyContactManager.getInstance().loadRemoteContacts();
			} else if ("sync_user_info".equals(baseMessage.getParams().getSyncType())) {

			}
			if ("sync_ehd_auth".equals(baseMessage.getParams().getSyncType())) {
				Log.e("SYNC_EHD_AUTH", baseMessage.getParams().getSyncType());
				QRCodeManager.getInstance().getUHIDAuthStatus();
			}
		} catch (Exception e) {
			//消息解析异常
		}
	}

	//系统消息的观察者
	private List<MyNotificationEvent> sysEventList = new ArrayList<>();

	public void addSysNotificationEvent(MyNotificationEvent event) {
		sysEventList.add(event);
	}

	public void removeSysNotificationEvent(MyNotificationEvent event) {
		sysEventList.remove(event);
	}


	//签约消息的观察者
	private List<MyNotificationEvent> signatrueEventList = new ArrayList<>();

	public void addSignatrueNotificationEvent(MyNotificationEvent event) {
		signatrueEventList.add(event);
	}

	public void removeSignatrueNotificationEvent(MyNotificationEvent event) {
		signatrueEventList.remove(event);
	}

	//发送签约的未读事件
	public void publishSignatrueUnreadEvent() {
		for (MyNotificationEvent e : signatrueEventList) {
			e.onUnreadCountChange();
		}
	}

	//发送最新的签约消息
	public void publishLastSignatrueNotificationEvent(MyNotification message) {
		// A null or activity-type message is replaced by the newest signature row, so signature
		// subscribers are never sent an activity message.
		if (message == null || message.isActivityType()) {
			message = queryLastestSignatureNotification();
		}

		for (MyNotificationEvent e : signatrueEventList) {
			e.onLastestMyNotificationChange(message);
		}
	}

	//活动消息的观察者
	private List<MyNotificationEvent> activityEventList = new ArrayList<>();

	public void addActivityNotificationEvent(MyNotificationEvent event) {
		activityEventList.add(event);
	}

	public void removeActivityNotificationEvent(MyNotificationEvent event) {
		activityEventList.remove(event);
	}

	//发送活动消息的未读事件
	public void publishActivityUnreadEvent() {
		for (MyNotificationEvent e : activityEventList) {
			e.onUnreadCountChange();
		}
	}

	//发送最新的活动消息
	public void publishLastActivityNotificationEvent(MyNotification message) {
		// Mirrors the signature case: a null or signature-type message is swapped for the newest
		// activity row.
		if (message == null || message.isSignatureType()) {
			message = queryLastestActivityNotification();
		}

		for (MyNotificationEvent e : activityEventList) {
			e.onLastestMyNotificationChange(message);
		}
	}

	//健康消息的观察者
	private List<MyNotificationEvent> healthEvnentList = new ArrayList<>();

	public void addHealthNotificationEvent(MyNotificationEvent event) {
		healthEvnentList.add(event);
	}

	public void removeHealthNotificationEvent(MyNotificationEvent event) {
		healthEvnentList.remove(event);
	}

	//发送健康消息的未读事件
	public void publishHealthUnreadEvent() {
		for (MyNotificationEvent e : healthEvnentList) {
			e.onUnreadCountChange();
		}
	}

	//发送最新的健康消息
	public void publishLastHealthNotificationEvent(MyNotification message) {
		// Only null is replaced; any non-null message is passed through without a type check.
		if (message == null) {
			message = queryLastestHealthNotice();
		}

		for (MyNotificationEvent e : healthEvnentList) {
			e.onLastestMyNotificationChange(message);
		}
	}

	private List<MyNotificationChangeListener> changeListeners = new ArrayList<>();

	/**
	 * One Gson instance shared by checkNotification and processSyncMessage.
	 */
	private Gson gson = new Gson();
}
