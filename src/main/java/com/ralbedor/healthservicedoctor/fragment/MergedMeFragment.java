/*
 * Backs a "me" tab that shows the logged-in user's avatar, name and a signing-count line, and
 * sends taps on its menu rows to other screens. Profile data comes from the UserInfo held by
 * UserSession; when none is there, makeUserInfo fetches it from the server, stores it in the
 * session and pushes the name into the NIM user profile. onActivityCreated registers an avatar
 * observer and a contacts callback, and onDestroy removes both and cancels any pending profile
 * request. Two popups render QR codes: one built from the user's id, the other from a share
 * address fetched from a version endpoint.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.CommonLanguageActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.PersonalInfoActivity;
import com.ralbedor.healthservicedoctor.activity.PersonalSetActivity;
import com.ralbedor.healthservicedoctor.activity.SuggestActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.newui.AppointmentHospitalNewActivity;
import com.ralbedor.healthservicedoctor.activity.appointment.newui.AppointmentRecordListActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleAcitivity;
import com.ralbedor.healthservicedoctor.activity.doctorsign.DoctorSignManageActivity;
import com.ralbedor.healthservicedoctor.activity.familydoctorsign.DoctorSignActivity;
import com.ralbedor.healthservicedoctor.activity.familydoctorsign.DoctorSignInfoActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.FollowUpManagerListActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.VisitHistoryNoSubmitActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.NetUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.VersionInfo;
import com.ralbedor.healthservicedoctor.widget.popwindow.GenerateDownQRCodeWindow;
import com.ralbedor.healthservicedoctor.widget.popwindow.GenerateQRCodeWindow;
import com.netease.nim.demo.DemoCache;
import com.netease.nim.demo.main.fragment.MainTabFragment;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.uinfo.UserInfoHelper;
import com.netease.nim.uikit.uinfo.UserInfoObservable;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * A simple {@link Fragment} subclass. Use the {@link MergedMeFragment#newInstance} factory method to create an instance of this fragment.
 */
public class MergedMeFragment extends MainTabFragment implements View.OnClickListener, MyContactManager.ContactsCallback {
    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    private String mParam1;
    private String mParam2;


    @BindView(R.id.rlty_down)
    RelativeLayout rltyDown;

    @BindView(R.id.iv_head)
    HeadImageView headImageView = null;

    @BindView(R.id.tv_name)
    TextView nameTv = null;

    @BindView(R.id.tv_address)
    TextView signCount = null;

    @BindView(R.id.iv_generate_QRCode)
    ImageView iv_generate_QRCode = null;

    /**
     * Id of the current user, filled by updataInfoView; stays empty until profile data has loaded,
     * so the personal QR code then carries only its prefix.
     */
    private String QRCode = "";
    /**
     * Latest profile request from makeUserInfo, kept so onDestroy can cancel it if it is still
     * running.
     */
    private RequestCall requestCall = null;
    /**
     * Tallies rebuilt from scratch on every contacts callback; they are fields only so
     * contactsDataBack can reset and reuse them.
     */
    private int personalCount = 0;
    private int familyCount = 0;
    /**
     * Created once and reused, so registering and unregistering always refer to the same observer
     * instance.
     */
    private UserInfoObservable.UserInfoObserver userInfoObserver;

    public MergedMeFragment() {
        // Required empty public constructor
    }

    /**
     * Puts both strings into the arguments Bundle so they survive the fragment being recreated;
     * onCreate reads them back under the same keys.
     */
    public static MergedMeFragment newInstance(String param1, String param2) {
        MergedMeFragment fragment = new MergedMeFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    RelativeLayout relativeLayoutDoctorSign;

    /**
     * Runs once the tab's view exists, because ButterKnife.bind needs getView() to find the bound
     * views and attach the click handlers.
     */
    @Override
    protected void onInit() {
        ButterKnife.bind(this, getView());
        // The doctor-sign row is looked up by hand and hidden, so its click case in onClick only
        // fires if something makes the row visible again.
        relativeLayoutDoctorSign = (RelativeLayout) findView(R.id.rlty_doctor);
        relativeLayoutDoctorSign.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar and the name are reloaded on every resume so a change made in another screen
        // shows when returning here.
        updateUI();
    }

    /**
     * Called when this tab becomes the current one and from onActivityCreated; cached session data
     * is shown immediately, and only a missing profile triggers a network fetch.
     */
    @Override
    public void onCurrent() {
        super.onCurrent();
        UserInfo userInfo = UserSession.getInstance().getUserInfo();
        if (userInfo != null) {
            updataInfoView(userInfo);
        } else {
            makeUserInfo();
        }
    }

    /**
     * Reloads the avatar only when an account id is known; updataInfoView ignores a null profile,
     * so the name label keeps its previous text until data arrives.
     */
    private void updateUI() {
        String account = DemoCache.getAccount();
        if (account != null) {
            headImageView.loadBuddyAvatar(account);
        }
        updataInfoView(UserSession.getInstance().getUserInfo());
    }


    /**
     * Copies the name into the label and keeps the id for the QR popup; with a null profile
     * nothing changes.
     */
    private void updataInfoView(UserInfo userInfo) {
        if (userInfo != null) {
            nameTv.setText(userInfo.getName());
            QRCode = userInfo.getId();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Order matters: the profile is shown or requested first, then the avatar observer and the
        // contacts callback are attached; onDestroy detaches both.
        onCurrent();
        registerUserInfoObserver();
        MyContactManager.getInstance().addContactsCallback(this);
    }

    /**
     * The id list must match the views wired in MergedMeFragment_ViewBinding, which forwards every
     * one of these clicks here.
     */
    @OnClick({R.id.rlty_down,
            R.id.rlty_head,
            R.id.iv_generate_QRCode,
            R.id.tv_appointment,
            R.id.tv_sign_manager,
            R.id.rlty_doctor,
            R.id.rlty_doctor_test,
            R.id.tv_visit_manage,
            R.id.rlty_chat_templet,
            R.id.rlty_set,
            R.id.rlty_appointment_history,
            R.id.rlty_visit_history,
            R.id.rlty_help,
            R.id.rlty_visit_nosubmit_history
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlty_down:
                getDownUrl(getActivity());
                break;
            case R.id.rlty_head:
                startActivity(new Intent(getActivity(), PersonalInfoActivity.class));
                break;
            case R.id.iv_generate_QRCode:
                showQRCodePopWindow();
                break;
            // Clears the shared isEnterFromChat flag and appointAccount on the application object
            // before opening the appointment screen, so values left from an earlier flow are not
            // reused.
            case R.id.tv_appointment:
                MyApplication.newInstance().isEnterFromChat = false;
                MyApplication.newInstance().appointAccount = "";
                startActivity(new Intent(getActivity(), AppointmentHospitalNewActivity.class));
                break;
            // Needs the cached profile: with at least one group the sign-management screen opens
            // with argument 0, otherwise a long toast is shown; with no profile a fetch starts and
            // the user has to tap again once it returns.
            case R.id.tv_sign_manager:
                UserInfo userInfo = UserSession.getInstance().getUserInfo();
                if (userInfo != null) {
                    if (userInfo.getGroups().size() > 0) {
                        DoctorSignManageActivity.startActivity(getActivity(), 0);
                    } else {
                        ToastUtil.showLongToast("您还没有创建家医团队，请联系社区管理员。");
                    }
                } else {
                    ToastUtil.showShortToast("正在获取个人信息");
                    makeUserInfo();
                }
                break;
            case R.id.tv_visit_manage:
                FollowUpManagerListActivity.start(getActivity());
                break;
            case R.id.rlty_chat_templet:
                startActivity(new Intent(getActivity(), CommonLanguageActivity.class));
                break;
            case R.id.rlty_set:
                startActivity(new Intent(getActivity(), PersonalSetActivity.class));
                break;

            case R.id.rlty_appointment_history:
                startActivity(new Intent(getActivity(), AppointmentRecordListActivity.class));
                break;
            case R.id.rlty_visit_history:
                // The target screen is passed as a fully qualified class-name string, not a Class
                // object, so renaming that activity will not show up as a compile error here.
                ChoosePeopleAcitivity.start(getActivity(), "com.ralbedor.healthservicedoctor.activity.SpecialArchivesActivity");
                break;
            case R.id.rlty_visit_nosubmit_history:
                startActivity(new Intent(getActivity(), VisitHistoryNoSubmitActivity.class));
                break;
            case R.id.rlty_doctor:
                DoctorSignActivity.start(getActivity());
                break;
            case R.id.rlty_doctor_test:
                DoctorSignInfoActivity.start(getActivity());
                break;
            case R.id.rlty_help:
                startActivity(new Intent(getActivity(), SuggestActivity.class));
                break;
        }
    }

    /**
     * Anchored to rltyDown and centred; the title and content come from string resources and the
     * url is the share address from getDownUrl.
     */
    private void showDownQRCodePopWindow(String url) {
        //显示下载地址二维码
        GenerateDownQRCodeWindow generateDownQRCodeWindow = new GenerateDownQRCodeWindow(getActivity(), getString(R.string.download_share_title), getString(R.string.download_share_content));
        generateDownQRCodeWindow.GenerateQRcode(url);
        generateDownQRCodeWindow.showAtLocation(rltyDown, Gravity.CENTER, 0, 0);
    }


    /**
     * Checks the network first, then shows a progress dialog and asks the version endpoint for the
     * share address; both response paths dismiss the dialog before doing anything else.
     */
    public void getDownUrl(Context m) {
        boolean isAvailable = NetUtils.isNetworkAvailable(m);
        if (!isAvailable) {
            ToastUtil.showToast("网络不可用，请检查网络设置。");
            return;
        }
        RequestEntity<String> entity = new RequestEntity<>();
        // The request is marked as not needing authentication before its headers are read into the
        // call below.
        entity.setAuthen(false);
        DialogMaker.showProgressDialog(m, "检查中");

        OkHttpUtils.get().url(
                Contants.APIURL.GET_LASTEST_VERSION_FNFO.getUrl())
                .headers(entity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<VersionInfo>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        DialogMaker.dismissProgressDialog();
                        ToastUtil.showToast("网络错误，请稍后重试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<VersionInfo> entity, RequestCall call) {
                        DialogMaker.dismissProgressDialog();
                        if (entity.isOK()) {

                            VersionInfo version = entity.getRstData();
                            // A successful response without a version object or share address
                            // still fails, with its own toast, so the popup never gets a null url.
                            if (version == null || version.getShare() == null){
                                ToastUtil.showToast("获取分享地址失败");
                                return;
                            }
                            showDownQRCodePopWindow(version.getShare());
                        } else {
                            ToastUtil.showToast(entity.getErrorMsg());
                        }
                    }
                });
    }

    //打开二维码显示框
    private void showQRCodePopWindow() {
        // A missing account becomes an empty string for the popup; the name is read from the
        // label, so it matches what the screen currently shows.
        String account = DemoCache.getAccount() == null ? "" : DemoCache.getAccount();
        String name = nameTv.getText().toString();
        GenerateQRCodeWindow generateQRCodeWindow = new GenerateQRCodeWindow(getActivity(), name, "", account);
        // The QR content is a fixed prefix followed by the user id, for example prefix + "42" when
        // the profile id is 42, or the prefix alone before the profile has loaded.
        generateQRCodeWindow.GenerateQRcode("1§†" + QRCode);
        generateQRCodeWindow.showAtLocation(iv_generate_QRCode, Gravity.CENTER, 0, 0);
    }

    /**
     * Gives up with a toast when the user is not logged in or the network is down; otherwise
     * issues an authenticated GET for the account's profile.
     */
    private void makeUserInfo() {
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showToast("你尚未登录");
            return;
        }
        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showToast("网络不可用");
            return;
        }
        final RequestEntity<String> accountRequestEntity = new RequestEntity<>();
        requestCall = OkHttpUtils.get()
                .url(Contants.APIURL.GET_ACCOUNTS_LOADACCOUNT.getUrl())
                .headers(accountRequestEntity.getHeader()).build();
        requestCall.execute(new JsonCallBack<ResponseEntity<UserInfo>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<UserInfo> userInfoResponseEntity, RequestCall requestCall) {
                if (userInfoResponseEntity.isOK()) {
                    // The session is updated before the view is refreshed, because updataInfoView
                    // reads its data back from the session.
                    UserSession.getInstance().setUserInfo(userInfoResponseEntity.getRstData());
                    updataInfoView(UserSession.getInstance().getUserInfo());
                    if (userInfoResponseEntity.getRstData() != null) {

                        if (userInfoResponseEntity.getRstData().getName() != null) {
                            // Only a non-null name is sent; the single-entry map updates just the
                            // Name field of the NIM user profile.
                            Map<UserInfoFieldEnum, Object> fields = new HashMap<>(1);
                            fields.put(UserInfoFieldEnum.Name, userInfoResponseEntity.getRstData().getName());
                            NIMClient.getService(UserService.class).updateUserInfo(fields);
                        }
                    }
                } else {

                    ToastUtil.showToast("服务器异常，请稍后尝试。");
                }
            }
        });
    }

    @Override
    public void contactsDataBack(int i, List<ContactData> data) {
        // Only callbacks of type 0 with a non-null list change the label; any other type, or a
        // null list, leaves the previous text in place.
        if (i == 0) {
            if (data != null) {
                personalCount = 0;
                familyCount = 0;
                for (ContactData contactData : data) {
                    // Entries with an empty signing form, or one other than PERSONAL or FAMILY,
                    // are counted in neither tally.
                    if (!TextUtils.isEmpty(contactData.getSignForm())) {
                        if (contactData.getSignForm().equals("PERSONAL")) {
                            personalCount++;
                        } else if (contactData.getSignForm().equals("FAMILY")) {
                            familyCount++;
                        }
                    }
                }
                String count;
                // An empty list, or one without personal or family entries, shows "0".
                if (personalCount == 0 && familyCount == 0) {
                    count = "0";
                } else {

                    // Example: 2 personal and 3 family give "个人2个，家庭3户"; 2 personal and 0 family
                    // give "个人2个，", which the next step trims to "个人2个"; 0 personal and 3 family
                    // give "家庭3户".
                    count =
                            (personalCount == 0 ? "" : ("个人" + personalCount + "个，"))
                                    + (familyCount == 0 ? "" : ("家庭" + familyCount + "户"));
                    // The trailing separator only survives when the family part is empty, because
                    // a non-empty family part ends with "户"; it is removed so the label does not
                    // end in a comma.
                    if (count.endsWith("个，")) {
                        count = count.replace("个，", "个");
                    }
                }
                signCount.setText("签约数：" + count);
            }
        }
    }


    /**
     * 注册用户信息监听
     */
    private void registerUserInfoObserver() {
        if (userInfoObserver == null) {
            userInfoObserver = new UserInfoObservable.UserInfoObserver() {
                @Override
                public void onUserInfoChanged(List<String> accounts) {
                    String acc = DemoCache.getAccount();
                    // Ignores change events that do not include the current account, so only the
                    // logged-in user's avatar is reloaded.
                    if (accounts == null || acc == null || !accounts.contains(acc)) {
                        return;
                    }
                    headImageView.loadBuddyAvatar(acc);
                }
            };
        }

        UserInfoHelper.registerObserver(userInfoObserver);
    }

    /**
     * Does nothing if registerUserInfoObserver never ran, so onDestroy can call it
     * unconditionally.
     */
    private void unregisterUserInfoObserver() {
        if (userInfoObserver != null) {
            UserInfoHelper.unregisterObserver(userInfoObserver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels only the profile request; the reference is cleared so a second destroy does not
        // cancel it again.
        if (requestCall != null) {
            requestCall.cancel();
            requestCall = null;
        }
        unregisterUserInfoObserver();
        MyContactManager.getInstance().removeContactsCallback(this);
    }
}
