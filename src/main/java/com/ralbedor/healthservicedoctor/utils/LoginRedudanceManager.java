/*
 * Signs a doctor into the backend and then into the NIM instant-messaging SDK in three chained
 * asynchronous stages. First it posts the credentials to get a session token, then it fetches the
 * account record to get the IM id and IM token, and finally it logs into NIM and sets up
 * notifications and caches. The manual path (login) reports any failure once through the callback
 * and stops. The auto path (autoLogin) records the current stage in step and resumes that stage
 * later, either 15 seconds after a transport error via handler and runnable or when a connectivity
 * broadcast reaches networkChangeReceiver. All of this state lives in one eager singleton, so a
 * new call replaces the callback and credentials of any earlier call.
 */
package com.ralbedor.healthservicedoctor.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.text.TextUtils;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.vo.LoginData;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.config.preference.Preferences;
import com.netease.nim.demo.config.preference.UserPreferences;
import com.netease.nim.uikit.cache.DataCacheManager;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

public class LoginRedudanceManager {

	private static final String TAG = "LoginRedudanceManager";

	public static final int LOGIN_CODE_SUCCESS = 0;

	public static final int LOGIN_CODE_FAIL = -1;

	/**
	 * Eager singleton; every caller shares the callback, credential, IM and step fields below, so
	 * overlapping logins overwrite each other's callback.
	 */
	private static LoginRedudanceManager instance = new LoginRedudanceManager();

	/**
	 * Created only by autoLogin; until then it is null, which is why testLoginIM checks it before
	 * posting.
	 */
	private Handler handler = null;

	private LoginCallback loginCallback = null;

	private String loginName = null;

	private String md5password = null;

	private String orgName = null;

	/**
	 * IM id and token saved by makeAutoUserInfo so a delayed or broadcast-driven retry of stage 3
	 * can reuse them without refetching the account.
	 */
	private String imAccount = null;

	private String imPassword = null;

	private Runnable runnable = null;

	/**
	 * Auto-login stage: 1 is the credential login, 2 the account fetch, 3 the IM login. It starts
	 * at 0, which matches no case in runnable or networkChangeReceiver, so neither does anything
	 * before autoLogin runs.
	 */
	private int step = 0;

	public static LoginRedudanceManager getInstance() {
		return instance;
	}

	private LoginRedudanceManager() {
	}

	public void login(String loginName, String password, String orgName) {
		login(loginName, password, orgName, null);
	}

	/**
	 * A null callback is allowed; every report below is then skipped, but the session side effects
	 * still happen.
	 */
	public void login(String loginName, String password, String orgName, LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
		makeLogin(loginName, password, orgName);
	}

	private void makeLogin(final String loginName, String password, String orgName) {
		// The manual path fails immediately when offline instead of waiting for connectivity as
		// the auto path does.
		if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
			if (loginCallback != null) {
				loginCallback.callback(LOGIN_CODE_FAIL, "网络不可以用，请检查网络");
			}
			return;
		}

		LoginData loginData = new LoginData();
		loginData.setLoginName(loginName);
		loginData.setPassword(password);
		loginData.setOrgName(orgName);
		loginData.setAgreePrimacyPolicy(1);

		RequestEntity<LoginData> requestEntity = new RequestEntity<>();
		requestEntity.setAuthen(false);
		requestEntity.setReqData(loginData);
		OkHttpUtils.postString()
				.url(Contants.APIURL.LOGIN.getUrl())
				.headers(requestEntity.getHeader())
				.content(requestEntity.getBody())
				.build()
				.execute(new JsonCallBack<ResponseEntity<String>>() {
					@Override
					public void onError(Call call, Exception e, RequestCall requestCall) {
						if (loginCallback != null) {
							// IOException means a transport failure; any other exception, such as
							// an unparsable body, gets the server-data message.
							if (e instanceof IOException) {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "网络异常，请稍后尝试。");
							} else {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "服务器数据异常。");
							}
						}
					}

					@Override
					public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
						// 密码正确, 后台返回了token数据
						if (response.isOK()) {
							String token = response.getRstData();
							// An OK response with an empty token still counts as failure, and the
							// session token is left untouched.
							if (TextUtils.isEmpty(token)) {
								if (loginCallback != null) {
									loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "服务器异常，请稍后尝试");
								}
							} else {
								// The token is stored before the account request, and every
								// failure branch of that request sets it back to null, so a failed
								// second stage leaves no half-logged-in session.
								UserSession.getInstance().setToken(token);
								// 获取云信Token
								makeUserInfo();
							}
						} else {
							if (loginCallback != null) {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, response.getErrorMsg());
							}
						}

					}
				});
	}

	private void makeUserInfo() {
		if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
			if (loginCallback != null) {
				loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "网络不可以用，请检查网络");
			}
			return;
		}

		// Unlike the login request, setAuthen(false) is not called on this entity.
		RequestEntity<LoginData> requestEntity = new RequestEntity<>();
		OkHttpUtils.get()
				.url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl())
				.headers(requestEntity.getHeader())
				.build()
				.execute(new JsonCallBack<ResponseEntity<UserInfo>>() {
					@Override
					public void onError(Call call, Exception e, RequestCall requestCall) {
						UserSession.getInstance().setToken(null);
						if (loginCallback != null) {
							if (e instanceof IOException) {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "网络异常，请稍后尝试。");
							} else {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "服务器数据异常。");
							}
						}
					}

					@Override
					public void onResponse(ResponseEntity<UserInfo> response, RequestCall requestCall) {
						if (response.isOK()) {
							UserInfo userInfo = response.getRstData();
							// Both the IM id and the IM token must be non-empty; a record missing
							// either one is treated as a server error.
							if ((userInfo == null) || (TextUtils.isEmpty(userInfo.getIM_ID()) || TextUtils.isEmpty(userInfo.getIM_Token()))) {
								if (loginCallback != null) {
									loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "服务器异常，请稍后尝试");
								}
								UserSession.getInstance().setToken(null);
							} else {
								UserSession.getInstance().setUserInfo(userInfo);
								// 登录云信
								loginIM(userInfo.getIM_ID(), userInfo.getIM_Token());
								// Contacts start loading right after the IM login is issued,
								// without waiting for its result.
								MyContactManager.getInstance().loadRemoteContacts();
								// 同步设置用户名
								Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
								fields.put(UserInfoFieldEnum.Name, response.getRstData().getName());
								NIMClient.getService(UserService.class).updateUserInfo(fields);
							}
						} else {
							UserSession.getInstance().setToken(null);
							if (loginCallback != null) {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, response.getErrorMsg());
							}
						}
					}
				});
	}

	private void loginIM(final String account, final String token) {
		if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
			if (loginCallback != null) {
				loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "网络不可以用，请检查网络");
			}
			return;
		}

		NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo param) {
				LogUtil.i(TAG, "login success");
				DemoCache.setAccount(account);
				// Persists the IM account and token through Preferences, but only once NIM has
				// accepted them.
				saveLoginInfo(account, token);
				// 初始化消息提醒
				NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
				// 初始化免打扰
				if (UserPreferences.getStatusConfig() == null) {
					UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
				}
				NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
				// 构建缓存
				DataCacheManager.buildDataCacheAsync();

				// This is the only success report in the manual path; each earlier stage either
				// hands off to the next stage or reports failure.
				if (loginCallback != null) {
					loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_SUCCESS, "登录成功");
				}
			}

			@Override
			public void onFailed(int code) {
				// Both the token and the user info are cleared, which rolls back the first two
				// stages.
				UserSession.getInstance().setToken(null);
				UserSession.getInstance().setUserInfo(null);
				// Codes 302 and 404 get the server-error message; every other code gets the
				// user-data message. Neither case retries.
				if ((code == 302) || (code == 404)) {
					if (loginCallback != null) {
						loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "服务端内部错误。");
					}
				} else {
					if (loginCallback != null) {
						loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
					}
				}
			}

			@Override
			public void onException(Throwable exception) {
				UserSession.getInstance().setToken(null);
				UserSession.getInstance().setUserInfo(null);
				if (loginCallback != null) {
					loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
				}
			}
		});
	}

	public void autoLogin(String loginName, String md5password, String orgName, String account) {
		autoLogin(loginName, md5password, orgName, account, null);
	}

	/**
	 * Stores the credentials in fields because retries call makeAutoLogin again long after this
	 * call has returned. md5password is sent unchanged as the password.
	 */
	public void autoLogin(String loginName, String md5password, String orgName, String account, LoginCallback loginCallback) {
		this.loginCallback = loginCallback;
		this.loginName = loginName;
		this.md5password = md5password;
		this.orgName = orgName;

		// The account is set and the NIM local cache is opened before any network stage runs.
		DemoCache.setAccount(account);
		NIMClient.getService(AuthService.class).openLocalCache(account);

		// The no-argument Handler binds to the calling thread's Looper, so autoLogin must be
		// called from a thread that has one, such as the main thread.
		handler = new Handler();
		// One runnable serves every delayed retry; it reads step when it fires, so it resumes
		// whichever stage failed last.
		runnable = new Runnable() {

			@Override
			public void run() {
				switch (step) {
					case 1:
						makeAutoLogin(LoginRedudanceManager.this.loginName, LoginRedudanceManager.this.md5password, LoginRedudanceManager.this.orgName);
						break;
					case 2:
						makeAutoUserInfo();
						break;
					case 3:
						autoLoginIM(imAccount, imPassword);
						break;
				}
			}
		};

		// The first attempt runs directly; only retries go through runnable or the receiver.
		makeAutoLogin(loginName, md5password, orgName);
	}

	private void makeAutoLogin(final String loginName, String password, String orgName) {
		// step is set before the connectivity check so that the receiver resumes at this stage
		// when the network returns.
		step = 1;

		if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			// Offline, the stage registers the receiver on the application context and returns
			// without calling the callback, so the caller hears nothing until the network comes
			// back.
			MyApplication.newInstance().registerReceiver(networkChangeReceiver, filter);
			return;
		}

		LoginData loginData = new LoginData();
		loginData.setLoginName(loginName);
		loginData.setPassword(password);
		loginData.setOrgName(orgName);
		loginData.setAgreePrimacyPolicy(1);

		RequestEntity<LoginData> requestEntity = new RequestEntity<>();
		requestEntity.setAuthen(false);
		requestEntity.setReqData(loginData);

		OkHttpUtils.postString()
				.url(Contants.APIURL.LOGIN.getUrl())
				.headers(requestEntity.getHeader())
				.content(requestEntity.getBody())
				.build()
				.execute(new JsonCallBack<ResponseEntity<String>>() {
					@Override
					public void onError(Call call, Exception e, RequestCall requestCall) {
						if (e instanceof IOException) {
							// A transport error schedules the same stage again in 15000 ms (15 s)
							// and also reports failure, so a caller may receive several failure
							// callbacks before a success.
							handler.postDelayed(runnable, 15000);
							if (loginCallback != null) {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "网络异常，请稍后尝试。");
							}
						} else {
							// A non-IO error reports failure but schedules no retry, which ends
							// the auto-login.
							if (loginCallback != null) {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "服务器数据异常。");
							}
						}
					}

					@Override
					public void onResponse(ResponseEntity<String> response, RequestCall requestCall) {
						// 密码正确, 后台返回了token数据
						if (response.isOK()) {
							String token = response.getRstData();
							if (TextUtils.isEmpty(token)) {
								if (loginCallback != null) {
									loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "服务器异常，请稍后尝试");
								}
							} else {
								UserSession.getInstance().setToken(token);
								// 获取云信Token
								makeAutoUserInfo();
							}
						} else {
							// 该情况下登录失败，需删除密码
							TinyDB tinyDB = new TinyDB(MyApplication.newInstance());
							tinyDB.remove("password");
							if (loginCallback != null) {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, response.getErrorMsg());
							}
						}
					}
				});
	}

	private void makeAutoUserInfo() {
		// Marks stage 2 so that a delayed or broadcast-driven resume calls makeAutoUserInfo, which
		// reuses the session token already stored.
		step = 2;

		if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			MyApplication.newInstance().registerReceiver(networkChangeReceiver, filter);
			return;
		}

		RequestEntity<LoginData> requestEntity = new RequestEntity<>();

		OkHttpUtils.get()
				.url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl())
				.headers(requestEntity.getHeader())
				.build()
				.execute(new JsonCallBack<ResponseEntity<UserInfo>>() {
					@Override
					public void onError(Call call, Exception e, RequestCall requestCall) {
						if (e instanceof IOException) {
							// An IO error keeps the session token so the retry of stage 2 can
							// proceed; a non-IO error clears it and stops.
							handler.postDelayed(runnable, 15000);
							if (loginCallback != null) {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "网络异常，请稍后尝试。");
							}
						} else {
							UserSession.getInstance().setToken(null);
							if (loginCallback != null) {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "服务器数据异常。");
							}
						}
					}

					@Override
					public void onResponse(ResponseEntity<UserInfo> response, RequestCall requestCall) {
						if (response.isOK()) {
							UserInfo userInfo = response.getRstData();
							if ((userInfo == null) || (TextUtils.isEmpty(userInfo.getIM_ID()) || TextUtils.isEmpty(userInfo.getIM_Token()))) {
								if (loginCallback != null) {
									loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "服务器异常，请稍后尝试");
								}
								UserSession.getInstance().setToken(null);
							} else {
								UserSession.getInstance().setUserInfo(userInfo);
								// 登录云信
								imAccount = userInfo.getIM_ID();
								imPassword = userInfo.getIM_Token();
								autoLoginIM(imAccount, imPassword);
								MyContactManager.getInstance().loadRemoteContacts();
							}
						} else {
							UserSession.getInstance().setToken(null);
							if (loginCallback != null) {
								loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, response.getErrorMsg());
							}
						}
					}
				});

	}

	private void autoLoginIM(final String account, final String token) {
		// Marks stage 3; from here, retries repeat only the NIM login.
		step = 3;

		if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
			IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
			MyApplication.newInstance().registerReceiver(networkChangeReceiver, filter);
			return;
		}

		NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo param) {
				LogUtil.i(TAG, "login success");
				DemoCache.setAccount(account);
				saveLoginInfo(account, token);
				// 初始化消息提醒
				NIMClient.toggleNotification(UserPreferences.getNotificationToggle());
				// 初始化免打扰
				if (UserPreferences.getStatusConfig() == null) {
					UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
				}
				NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());
				// 构建缓存
				DataCacheManager.buildDataCacheAsync();

				if (loginCallback != null) {
					loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_SUCCESS, "登录成功");
				}
			}

			@Override
			public void onFailed(int code) {
				// Codes 302 and 404 clear the session and stop. Any other code keeps the session
				// and retries stage 3 after 15 s, while still reporting failure each time.
				if ((code == 302) || (code == 404)) {
					UserSession.getInstance().setToken(null);
					UserSession.getInstance().setUserInfo(null);
					if (loginCallback != null) {
						loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "服务端内部错误。");
					}
				} else {
					handler.postDelayed(runnable, 15000);
					if (loginCallback != null) {
						loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
					}
				}
			}

			@Override
			public void onException(Throwable exception) {
				// An exception from the SDK clears the session and does not retry, unlike
				// onFailed.
				UserSession.getInstance().setToken(null);
				UserSession.getInstance().setUserInfo(null);
				if (loginCallback != null) {
					loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
				}
			}
		});

	}

	/**
	 * Shared by all three auto stages; it resumes the stage recorded in step once connectivity
	 * returns.
	 */
	private BroadcastReceiver networkChangeReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Connectivity broadcasts that still report no network are ignored, and the receiver
			// stays registered for the next one.
			if (!NetworkUtil.isNetworkConnected(context)) {
				return;
			}

			// The receiver unregisters before dispatching, so the resumed stage can register it
			// again if the network drops once more.
			context.unregisterReceiver(this);

			switch (step) {
				case 1:
					makeAutoLogin(loginName, md5password, orgName);
					break;
				case 2:
					makeAutoUserInfo();
					break;
				case 3:
					autoLoginIM(imAccount, imPassword);
					break;
			}
		}
	};

	/**
	 * Logs straight into NIM with a given account and token, skipping the backend stages. It
	 * neither sets step nor replaces the callback, so it reports to whatever callback the last
	 * login or autoLogin call stored.
	 */
	public void testLoginIM(final String account, final String token) {
		DemoCache.setAccount(account);
		NIMClient.getService(AuthService.class).openLocalCache(account);

		NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
			@Override
			public void onSuccess(LoginInfo param) {
				LogUtil.i(TAG, "login success");
				DemoCache.setAccount(account);
				saveLoginInfo(account, token);
				// 初始化消息提醒
				NIMClient.toggleNotification(UserPreferences.getNotificationToggle());

				// 初始化免打扰
				if (UserPreferences.getStatusConfig() == null) {
					UserPreferences.setStatusConfig(DemoCache.getNotificationConfig());
				}
				NIMClient.updateStatusBarNotificationConfig(UserPreferences.getStatusConfig());

				// 构建缓存
				DataCacheManager.buildDataCacheAsync();

				if (loginCallback != null) {
					loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_SUCCESS, "登录成功");
				}
			}

			@Override
			public void onFailed(int code) {
				if ((code == 302) || (code == 404)) {
					UserSession.getInstance().setToken(null);
					if (loginCallback != null) {
						loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "服务端内部错误。");
					}
				}
				// 其他登录异常
				else {
					// A retry is possible only if autoLogin ran earlier; the runnable then resumes
					// whichever stage step last recorded, not necessarily this IM login.
					if (handler != null) {
						handler.postDelayed(runnable, 15000);
					}
					if (loginCallback != null) {
						loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
					}
				}
			}

			@Override
			public void onException(Throwable exception) {
				// Only the token is cleared here; unlike the other IM failure handlers, the user
				// info is left as it was.
				UserSession.getInstance().setToken(null);
				if (loginCallback != null) {
					loginCallback.callback(LoginRedudanceManager.LOGIN_CODE_FAIL, "用户数据异常，请联系管理员");
				}
			}
		});

	}

	/**
	 * Called only from the three NIM success handlers, so only credentials that NIM accepted are
	 * saved.
	 */
	private void saveLoginInfo(final String account, final String token) {
		Preferences.saveUserAccount(account);
		Preferences.saveUserToken(token);
	}

	/**
	 * In every shown call, code is LOGIN_CODE_SUCCESS or LOGIN_CODE_FAIL and msg is a user-facing
	 * String. In auto mode the callback may fire many times.
	 */
	public interface LoginCallback {
		/**
		 * 登录结果回调
		 */
		void callback(int code, Object msg);
	}
}
