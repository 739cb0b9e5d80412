/*
 * Renders a chat_notify_120cpc message as a card showing patient name, sex, age and incident
 * place. On tap, it requests a DoctorAIDRecord from the server and opens WebViewChestActivity.
 * bindContentView copies the attachment's params map into the four TextViews found by
 * inflateContentView. It also builds aidInfo and doctorAidCPCParam from patientId and serialNo. A
 * tap runs processRquest, which posts aidInfo. On success it adds the session's team name to
 * doctorAidCPCParam and passes that object and the returned record to the activity. The click
 * therefore depends on an earlier bind of the same holder.
 */
package com.netease.nim.demo.session.viewholder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.activity.WebViewChestActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.AidInfo;
import com.ralbedor.healthservicedoctor.vo.DoctorAIDRecord;
import com.ralbedor.healthservicedoctor.vo.DoctorAidCPCParam;
import com.netease.nim.demo.session.extension.ChestPainAttachment;
import com.netease.nim.uikit.cache.TeamDataCache;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nim.uikit.session.viewholder.MsgViewHolderBase;

import okhttp3.Call;

public class MsgViewHolderChestPain extends MsgViewHolderBase {

    /**
     * Body of the tap request; bindContentView replaces it with a new object for each message it
     * binds.
     */
    private AidInfo aidInfo = null;
    private TextView tvTime;
    private TextView tvName;
    private TextView tvSex;
    private TextView tvAge;
    private TextView tvAddress;

    /**
     * Holds patientId and serialNo from the bind; the team name is added only after a successful
     * response.
     */
    private DoctorAidCPCParam doctorAidCPCParam = null;

    /**
     * These lookups must run before bindContentView, which writes into all five fields.
     */
    @Override
    protected void inflateContentView() {
        tvTime = (TextView) view.findViewById(R.id.tv_time);
        tvName = (TextView) view.findViewById(R.id.tv_name);
        tvSex = (TextView) view.findViewById(R.id.tv_sex);
        tvAge = (TextView) view.findViewById(R.id.tv_age);
        tvAddress = (TextView) view.findViewById(R.id.tv_address);
    }

    @Override
    protected void bindContentView() {

        // Returns before the cast, so a message without an attachment leaves the views and both
        // request fields as they were.
        if (message.getAttachment() == null) {
            return;
        }

        ChestPainAttachment attachment = (ChestPainAttachment)message.getAttachment();

        // The pattern gives year-month-day followed by a 24-hour hours:minutes time.
        tvTime.setText(TimeUtil.getDateTimeString(message.getTime(), "yyyy-MM-dd HH:mm"));

        // TextUtils.isEmpty is true for both null and "". A missing key therefore becomes "" here
        // and in the three checks below, so the length() calls further down never see null.
        String name;
        if (TextUtils.isEmpty(attachment.getParams().get("name"))) {
            name = "";
        } else {
            name = attachment.getParams().get("name");
        }

        String sex;
        if (TextUtils.isEmpty(attachment.getParams().get("sex"))) {
            sex = "";
        } else {
            sex = attachment.getParams().get("sex");
        }

        String age;
        if (TextUtils.isEmpty(attachment.getParams().get("age"))) {
            age = "";
        } else {
            // The age suffix is added only to a non-empty value, so a missing age shows just its
            // label.
            age = attachment.getParams().get("age") + "周岁";
        }


        String place;
        if (TextUtils.isEmpty(attachment.getParams().get("poi"))) {
            place = "";
        } else {
            place = attachment.getParams().get("poi");
        }

        // Each value gets a 16dp size span and a colour span over its full length; this is done
        // before its label is prepended.
        SpannableStringBuilder builderName = new SpannableStringBuilder(name);
        AbsoluteSizeSpan spNameSize = new AbsoluteSizeSpan(16, true);
        builderName.setSpan(spNameSize, 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderName.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_black_434343)), 0, name.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builderSex = new SpannableStringBuilder(sex);
        AbsoluteSizeSpan spSexSize = new AbsoluteSizeSpan(16, true);
        builderSex.setSpan(spSexSize, 0, sex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderSex.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_black_434343)), 0, sex.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        SpannableStringBuilder builderAge = new SpannableStringBuilder(age);
        AbsoluteSizeSpan spAgeSize = new AbsoluteSizeSpan(16, true);
        builderAge.setSpan(spAgeSize, 0, age.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderAge.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_black_434343)), 0, age.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        SpannableStringBuilder builderPlace = new SpannableStringBuilder(place);
        AbsoluteSizeSpan spBuilderPlaceSize = new AbsoluteSizeSpan(16, true);
        builderPlace.setSpan(spBuilderPlaceSize, 0, place.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        builderPlace.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_black_434343)), 0, place.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);


        // Inserting at index 0 shifts the EXCLUSIVE_EXCLUSIVE spans right without widening them,
        // so the labels keep the TextView's default style. Example: a two-character name spans
        // 0..2; after the three characters of the label and newline are inserted, the span covers
        // 3..5.
        builderName.insert(0, "患者" + "\n");
        builderSex.insert(0, "性别" + "\n");
        builderAge.insert(0, "年龄" + "\n");
        builderPlace.insert(0, "事发地" + "\n");


        tvName.setText(builderName);
        tvSex.setText(builderSex);
        tvAge.setText(builderAge);
        tvAddress.setText(builderPlace);


        // Both objects take patientId and serialNo straight from params, without the empty checks
        // used above, so a missing key leaves the field null rather than "".
        aidInfo = new AidInfo();
        aidInfo.setPatientId(attachment.getParams().get("patientId"));
        aidInfo.setSerialNo(attachment.getParams().get("serialNo"));

        doctorAidCPCParam = new DoctorAidCPCParam();
        doctorAidCPCParam.setPatientId(attachment.getParams().get("patientId"));
        doctorAidCPCParam.setSerialNo(attachment.getParams().get("serialNo"));

    }

    /**
     * A tap on the card goes straight to the server request below.
     */
    @Override
    protected void onItemClick() {
        processRquest();
    }

    /**
     * Login is checked before network, and each failure returns with a toast. The progress dialog
     * opens only when a request is actually sent, and both callbacks dismiss it.
     */
    private void processRquest() {
        if (!UserSession.getInstance().isLogin()) {
            ToastUtil.showToast("你尚未登录");
            return;
        }

        if (!NetworkUtil.isNetworkConnected(MyApplication.newInstance())) {
            ToastUtil.showToast("网络不可用");
            return;
        }

        DialogMaker.showProgressDialog(context, "处理中", false);



        // The entity wraps aidInfo and supplies both the headers and the string body of the POST.
        RequestEntity entity = new RequestEntity<AidInfo>();
        entity.setReqData(aidInfo);
        PostStringBuilder postStringBuilder = OkHttpUtils.postString()
                .url(Contants.APIURL.POST_DOCTORAID_GETFIRSTAIDURL
                        .getUrl());
        postStringBuilder
                .headers(entity.getHeader())
                .content(entity.getBody())
                .build()
                .execute(
                        new JsonCallBack<ResponseEntity<DoctorAIDRecord>>() {
                            @Override
                            public void onError(Call call, Exception e,
                                                RequestCall requestCall) {
                                DialogMaker.dismissProgressDialog();
                                ToastUtil.showToast("网络异常，请稍后尝试");
                            }

                            @Override
                            public void onResponse(
                                    ResponseEntity<DoctorAIDRecord> entity, RequestCall call) {

                                DialogMaker.dismissProgressDialog();

                                // Only an OK response opens the page; any other result shows a
                                // generic data-error toast.
                                if (entity.isOK()) {
                                    DoctorAIDRecord data = entity.getRstData();


                                    // The team name is looked up from the session id of the
                                    // holder's current message at the moment the response arrives.
                                    String teamName = TeamDataCache.getInstance().getTeamName(message.getSessionId());

                                    doctorAidCPCParam.setDoctorGroup(teamName);
                                    WebViewChestActivity.start(context, data, doctorAidCPCParam);

                                } else {
                                    ToastUtil.showToast("数据异常，请稍后尝试");
                                }
                            }
                        });

    }

    @Override
    protected int getContentResId() {
        return R.layout.chest_pain_item_avchat;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }

    @Override
    protected boolean isShowHeadImage() {
        return false;
    }

    /**
     * Sent and received cards use the same background drawable.
     */
    @Override
    protected int leftBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }

    @Override
    protected int rightBackground() {
        return R.drawable.app_message_item_symptom_bg;
    }

}
