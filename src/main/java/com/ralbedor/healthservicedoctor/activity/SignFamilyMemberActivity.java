/*
 * Shows the family members covered by a contact's sign-up and lets the doctor edit each member's
 * user labels. onCreate resolves the contact from the "data" extra through MyContactManager, keeps
 * its sign id and user id, and then fills the list with ListFamilyMemberBySignId. Tapping a
 * member's labels fetches the label dictionary and opens SignFamilyMemberTypeWindow. Submitting
 * either posts the chosen labels or deletes them all, then patches the matching entry of
 * list_people in place and refreshes the adapter. list_people is the one list shared with
 * SignFamilyAdapter, so it is only mutated and never reassigned.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.builder.PostStringBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.adapter.SignFamilyAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.ListUserLabelDict;
import com.ralbedor.healthservicedoctor.vo.SignFamilyMember;
import com.ralbedor.healthservicedoctor.vo.UpdateSignedUserLable;
import com.ralbedor.healthservicedoctor.widget.popwindow.SignFamilyMemberTypeWindow;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class SignFamilyMemberActivity extends BaseNeedContactActivity {


    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;

    private SignFamilyAdapter signFamilyAdapter;
    /**
     * Handed to SignFamilyAdapter by reference, so server results are copied into this same list
     * and the adapter sees them after notifyDataSetChanged.
     */
    private ArrayList<SignFamilyMember> list_people = new ArrayList<>();//查询的签约人员
    /**
     * Sign id of the contact, substituted into the family-member URL; stays empty when no contact
     * matches the extra.
     */
    private String sid = "";
    /**
     * Contact's user id as a string, compared with each member's id to recognise the contact's own
     * row.
     */
    private String uid = "";
    private ContactData contactData = null;

    /**
     * tab is the contact's IM identifier, passed under "data"; FLAG_ACTIVITY_SINGLE_TOP keeps a
     * repeat launch from stacking a second copy when this activity is already on top.
     */
    public static void start(Activity context, String tab) {
        Intent intent = new Intent(context, SignFamilyMemberActivity.class);
        intent.putExtra("data", tab);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_sign_family_member);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText("签约家庭成员");

        Intent intent = getIntent();
        if(intent != null){
            String im = intent.getStringExtra("data");
            // An unknown or missing IM id leaves contactData null and sid and uid empty, and the
            // member request below is still sent with the empty sid.
            contactData =MyContactManager.getInstance().getContactByIm(im);
            if(contactData != null){
                sid = contactData.getSignId();
                // The id is concatenated with an empty string so it matches the string form built
                // from member ids in onMemberClick.
                uid = contactData.getUId()+"";
            }
        }

        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(this);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerview.setLayoutManager(mLinearLayoutManager);
        signFamilyAdapter = new SignFamilyAdapter(this, list_people);
        recyclerview.setAdapter(signFamilyAdapter);

        signFamilyAdapter.setmOnItemClickListener(new SignFamilyAdapter.OnItemClickListener() {
            @Override
            public void onMemberClick(int position) {
                // Tapping the contact's own row just finishes this screen; for example uid "42"
                // and a member id of 42 give "42".equals("42"), so no detail screen opens.
                if((list_people.get(position).getId()+"").equals(uid)){
                    finish();
                }else {
                    // Every other member opens its detail screen with the SignFamilyMember object
                    // itself.
                    SignFamilyDataActivity.start(SignFamilyMemberActivity.this, list_people.get(position));
                }
            }

            @Override
            public void onUserLabelsClick(int position) {
                ListUserLabelDict(list_people.get(position));
            }
        });
        // Runs after the adapter and listener are set so the response can notify an attached
        // adapter.
        ListFamilyMemberBySignId();
    }


    /**
     * 查询家庭成员
     */
    private void ListFamilyMemberBySignId (){
        // The dialog shown here is dismissed in both onError and onResponse.
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        String url;
        //根据包名，区分微信与其他
        if (getPackageName().contains("com.ralbedor.healthservicedoctor")) {
            // The {signId} placeholder in the path is filled with sid.
            url = Contants.APIURL.GET_LISTFAMILYMEMBERBYSIGNID_WX.getUrl().replace("{signId}", sid);
        } else {
            url = Contants.APIURL.GET_LISTFAMILYMEMBERBYSIGNID.getUrl().replace("{signId}", sid);

        }
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<SignFamilyMember>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<SignFamilyMember>> re, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (re.isOK()) {
                            // The list is cleared before adding so a reload replaces rather than
                            // appends, and a null payload leaves it empty.
                            list_people.clear();
                            if (re.getRstData() != null) {
                                list_people.addAll(re.getRstData());
                            }
                            signFamilyAdapter.notifyDataSetChanged();
                        }else {
                            // On a failed result only the server message is shown and the current
                            // list stays as it was.
                            ToastUtil.showLongToast(re.getErrorMsg());
                        }
                    }

                });
    }



    /**
     * Fetches the whole label dictionary each time a member's labels are edited; the member is
     * final so the popup's submit handler can act on it.
     */
    private void ListUserLabelDict(final SignFamilyMember signFamilyMember) {
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_LISTUSERLABELDICT.getUrl();
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<ListUserLabelDict>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<ListUserLabelDict>> re, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (re.isOK()) {
                            // An empty dictionary shows a toast instead of opening the popup.
                            if (re.getRstData().size() > 0) {
                                final SignFamilyMemberTypeWindow signFamilyMemberTypeWindow = new SignFamilyMemberTypeWindow(SignFamilyMemberActivity.this,re.getRstData(),signFamilyMember);
                                signFamilyMemberTypeWindow.setOnButtonClickListener(new SignFamilyMemberTypeWindow.OnButtonClickListener() {
                                    @Override
                                    public void onSubmitButtonClick() {
                                        signFamilyMemberTypeWindow.dismiss();
                                        // Submitting with at least one label checked replaces the
                                        // member's labels; submitting with none checked deletes
                                        // all of them instead.
                                        if(signFamilyMemberTypeWindow.getCheckMemberTypes().size()>0){
                                            updateSignedUserLable(signFamilyMember,signFamilyMemberTypeWindow.getCheckMemberTypes());
                                        }else {
                                            DeleteUserLabelByUserId(signFamilyMember);
                                        }

                                    }
                                });
                                // Anchored to the decor view so the popup sits at the bottom of
                                // the whole window.
                                signFamilyMemberTypeWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
                            }else {
                                ToastUtil.showLongToast("没有获取到居民类型");
                            }
                        }else {
                            ToastUtil.showLongToast(re.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Posts the chosen labels as the request body with authentication enabled; for other packages
     * the URL also embeds the member's signMemberId in the path.
     */
    private void updateSignedUserLable(final SignFamilyMember signFamilyMember,final List<UpdateSignedUserLable> lableBeans){
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        requestEntity.setAuthen(true);
        requestEntity.setReqData(lableBeans);
        String url;
        if (getPackageName().contains("com.ralbedor.healthservicedoctor")) {
             url = Contants.APIURL.POST_UPDATESIGNEDUSERLABLES.getUrl();
        }else{
             url = Contants.APIURL.POST_UPDATESIGNEDUSERLABLE.getUrl().replace("{signMemeberId}",signFamilyMember.getSignMemberId());
        }

        OkHttpUtils.postString()
                .url(url)
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> re, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (re.isOK()) {
                            // Local label names are rebuilt from the submitted beans, since the
                            // response payload is just a String; for example beans labelled A and
                            // B give userLables [A, B].
                            List<String> userLables = new ArrayList<>();
                            for (int i=0;i<lableBeans.size();i++){
                                userLables.add(lableBeans.get(i).getLabelName());
                            }
                            signFamilyMember.setUserLables(userLables);
                            // Finds the row with the same signMemberId and swaps in the updated
                            // object; only the first match is replaced, and nothing is added if no
                            // row matches.
                            for (int i=0;i<list_people.size();i++){
                                if(list_people.get(i).getSignMemberId().equals(signFamilyMember.getSignMemberId())){
                                    list_people.set(i,signFamilyMember);
                                    break;
                                }
                            }
                            signFamilyAdapter.notifyDataSetChanged();
                        } else {
                            // Shows errorMsg when it is non-empty, otherwise falls back to rstMsg.
                            if(!re.getErrorMsg().equals("")){
                                ToastUtil.showLongToast(re.getErrorMsg());
                            }else {
                                ToastUtil.showLongToast(re.getRstMsg());
                            }
                            dismissProgressDialog();
                        }

                    }

                });
    }

    /**
     * 删除标签
     */
    private void DeleteUserLabelByUserId(final SignFamilyMember signFamilyMember){
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();

        String url  = Contants.APIURL.GET_DELETESIGNEDUSERLABLES.getUrl().replace("{userId}", signFamilyMember.getId()+"");
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<List<ListUserLabelDict>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<List<ListUserLabelDict>> re, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (re.isOK()) {
                            // Stores null, not an empty list, as the member's labels before the
                            // matching row is replaced.
                            signFamilyMember.setUserLables(null);
                            for (int i=0;i<list_people.size();i++){
                                if(list_people.get(i).getSignMemberId().equals(signFamilyMember.getSignMemberId())){
                                    list_people.set(i,signFamilyMember);
                                    break;
                                }
                            }
                            signFamilyAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtil.showLongToast(re.getErrorMsg());
                        }
                    }
                });

    }


    /**
     * Returns the contact resolved in onCreate, which is null when the lookup found nothing.
     */
    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }
}
