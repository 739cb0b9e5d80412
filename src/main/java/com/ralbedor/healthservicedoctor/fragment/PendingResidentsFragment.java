/*
 * Lists residents waiting to sign up with a doctor and lets the user search for them by ID-card
 * number and/or name, within the street of the logged-in user's first group. The search button in
 * the list header checks the inputs, empties the list and sends one GET request; the results are
 * appended to the shared list, and both the inner adapter and the header wrapper are refreshed. A
 * broadcast receiver is registered in onCreate and unregistered in onDestroy. It drops records by
 * id from the same list whenever another screen broadcasts ACTION_REMOVE_RECORD with a "data" list
 * of ids.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.doctorsign.SignServiceActivity;
import com.ralbedor.healthservicedoctor.adapter.VisitManagerAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.EndlessRecyclerOnScrollListener;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.HeaderAndFooterRecyclerViewAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.LoadingFooter;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.RecyclerViewStateUtils;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.UserInfo;
import com.ralbedor.healthservicedoctor.vo.doctorsign.ListConfirmCitizensBean;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 待签约居民
 */

public class PendingResidentsFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "PendingResidentsFragmen";
    /**
     * Broadcast action handled by mReceiver; the sender puts the ids of the records to remove in a
     * string-list extra named "data".
     */
    public static final String ACTION_REMOVE_RECORD = "com.ralbedor.adapter.action.REMOVE_RECORD";
    private static final int REQUEST_COUNT = 10;

    private static final int REQUEST_CONNECT_DEVICE = 1;
    private static final int COMMITTEE_VALUE = 1210;

    /**
     * Rows behind the adapter; it is always cleared and refilled in place, never reassigned, so
     * every change here is followed by notifying both adapters.
     */
    private ArrayList<ListConfirmCitizensBean> datasList = new ArrayList<>();
    /**
     * Wraps adapter so the search header sits at position 0; notifying only the inner adapter
     * would not refresh the RecyclerView, which holds the wrapper.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterWrapper;
    private VisitManagerAdapter adapter;
    private LinearLayout headView;

    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;

    private Button btnSearch;

    private TextView tvSearchResult;
    private View committeeLayout;
    private TextView tvCommittee;
    private View idcardNoLayout;
    private ClearEditText etIdcardNo;
    private View nameLayout;
    private ClearEditText etName;
    /**
     * Read only by the remove-broadcast handler when choosing where to scroll after rows are
     * dropped.
     */
    private int curPosition = -1;
    /**
     * Snapshot of the session user taken at construction; addHeadAndFootView reads it again when
     * the view is built, and the search uses whatever value it holds.
     */
    UserInfo userInfo = UserSession.getInstance().getUserInfo();

    public PendingResidentsFragment() {
        // Required empty public constructor
    }

    public static PendingResidentsFragment newInstance() {
        return new PendingResidentsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered against the host activity rather than the view, so removals are received even
        // while the view is torn down; onDestroy must unregister it.
        registerBroadcastReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the registration in onCreate; without it Android reports a leaked receiver when
        // the activity goes away.
        getActivity().unregisterReceiver(mReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pending_residents, container, false);
        // Must run before initAdapterAndRecyleView, because mRecyclerView is only set by this
        // binding.
        ButterKnife.bind(this, view);
        initAdapterAndRecyleView();
        return view;
    }

    private void initAdapterAndRecyleView() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new VisitManagerAdapter<>(getActivity(), datasList, "", "去签约");
        // Only the item's done/action click does anything here: it opens the sign-up screen for
        // that resident.
        adapter.setiVisitManagerInterface(new VisitManagerAdapter.IVisitManagerInterface() {
            @Override
            public void serviceDoneClick(ListConfirmCitizensBean data, int position) {
                SignServiceActivity.startActivity(getActivity(), data, true);
            }

            @Override
            public void serviceAvailableClick(ListConfirmCitizensBean data) {
            }
        });
        mHeaderAndFooterWrapper = new HeaderAndFooterRecyclerViewAdapter(adapter);
        // The header must be added to the wrapper before it is set on the RecyclerView, so the
        // first layout already includes it.
        addHeadAndFootView();
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
    }

    private void addHeadAndFootView() {
        headView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.visit_manage_head, mRecyclerView, false);
        // Re-read here so the street row shows the session user as it is when the view is created.
        userInfo = UserSession.getInstance().getUserInfo();

        committeeLayout = headView.findViewById(R.id.committee_layout);
        ((TextView) committeeLayout.findViewById(R.id.item_title)).setText("所属街道");
        tvCommittee = (TextView) committeeLayout.findViewById(R.id.item_detail);
        // A user with no groups gets an empty street row; only the first group is ever used, both
        // here and for the search.
        if(userInfo.getGroups().size() > 0){
            tvCommittee.setText(userInfo.getGroups().get(0).getServiceAreaName());
        }
        // Removes any icons that the shared row layout shows around the value, because the street
        // comes from the session and is display-only.
        tvCommittee.setCompoundDrawables(null,null,null,null);


        idcardNoLayout = headView.findViewById(R.id.idcard_no_layout);
        ((TextView) idcardNoLayout.findViewById(R.id.item_title)).setText("身份证号码");
        etIdcardNo = (ClearEditText) idcardNoLayout.findViewById(R.id.item_detail);
        etIdcardNo.setHint("请输入身份证号码");

        nameLayout = headView.findViewById(R.id.name_layout);
        ((TextView) nameLayout.findViewById(R.id.item_title)).setText("姓名");
        etName = (ClearEditText) nameLayout.findViewById(R.id.item_detail);
        etName.setHint("请输入姓名");
        btnSearch = (Button)headView.findViewById(R.id.btn_search);
        tvSearchResult = (TextView)headView.findViewById(R.id.tv_search_result);
        // Stays hidden until a search returns at least one row.
        tvSearchResult.setVisibility(View.GONE);
        // Handled by the switch in onClick, which matches the button's id.
        btnSearch.setOnClickListener(PendingResidentsFragment.this);

        mHeaderAndFooterWrapper.addHeaderView(headView);
    }


    private final EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d("PendingResidentsFragmen", "the state is Loading, just wait..");
                return;
            }

            if (state == LoadingFooter.State.TheEnd) {
                Log.d("PendingResidentsFragmen", "the state is Complete.");
                return;
            }

        }
    };

    private void showLoadMore() {
        RecyclerViewStateUtils.setFooterViewState(getActivity(), mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_search:
                // Nothing is cleared or requested if validation fails, so the earlier results stay
                // on screen.
                if(isParamValid()) {

                    // peekDecorView returns null when the window's decor view has not been created
                    // yet; hiding the keyboard is then skipped.
                    View view = getActivity().getWindow().peekDecorView();
                    if (view != null) {
                        InputMethodManager inputmanger = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    // The list is emptied before the request because onResponse appends rows.
                    // Without this, searching twice for the same resident would show that resident
                    // twice.
                    datasList.clear();
                    adapter.notifyDataSetChanged();
                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                    // With no groups there is no street id, so the list is left empty and no
                    // request is sent.
                    if(userInfo.getGroups().size() > 0) {
                        processGetPaggingWaitSignCitizen(etName.getText().toString(), etIdcardNo.getText().toString(), userInfo.getGroups().get(0).getStreetId()+"");
                    }
                }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Returns true when at least one field is filled and any ID number entered is well-formed. For
     * example, name "Li" with an empty ID passes, both fields empty fails, and a filled but
     * malformed ID fails whatever the name holds. Each failure shows its own toast.
     */
    private boolean isParamValid() {
        if (TextUtils.isEmpty(etIdcardNo.getText()) && TextUtils.isEmpty(etName.getText())) {
            ToastUtil.showLongToast("姓名或身份证不能同时为空");
            return false;
        }
        // The ID format is checked only when something was typed, so a search by name alone skips
        // this check.
        if (etIdcardNo.getText().length() > 0 && !IdcardUtils.isValidIdNoForYuanYou(etIdcardNo.getText().toString())) {
            ToastUtil.showLongToast("您输入的证件号码格式不正确，请重新输入");
            return false;
        }
        return true;
    }

    private void processGetPaggingWaitSignCitizen(String name, String identityNo, String streetId) {
        // Blocks the screen until a reply arrives; both callbacks dismiss it first.
        showProgressDialog("处理中", null, null);
        RequestEntity requestEntity = new RequestEntity();
        // Fills the URL template with the typed values using String.replace, which inserts them
        // exactly as given with no URL encoding; an empty field becomes an empty query value.
        String url = Contants.APIURL.GET_LISTCONFIRMCITIZENS.getUrl()
                    .replace("{name}",name)
                .replace("{name}",name)
                    .replace("{identityNo}",identityNo)
                    .replace("{streetId}",streetId);
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ListConfirmCitizensBean>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ListConfirmCitizensBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        // isOK separates a server-side failure, shown through its error message,
                        // from a success that may still carry no rows.
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                // Appends to the list that was just cleared, so in practice the
                                // visible rows are exactly this reply.
                                datasList.addAll(response.getRstData());
                                adapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                tvSearchResult.setVisibility(View.VISIBLE);
                            } else {
                                ToastUtil.showLongToast("未查询到数据");
                                // The result label is hidden only when nothing is displayed; any
                                // rows already present keep it visible.
                                if (datasList.size() == 0) {
                                    tvSearchResult.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                            // On a failed response the label is hidden, but rows already in the
                            // list are left in place.
                            tvSearchResult.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private void registerBroadcastReceiver() {
        // Listens for the removal action only; any other action reaching mReceiver is ignored by
        // its equals check.
        IntentFilter receiveFilter = new IntentFilter();
        receiveFilter.addAction(ACTION_REMOVE_RECORD);
        getActivity().registerReceiver(mReceiver, receiveFilter);
    }

    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ACTION_REMOVE_RECORD.equals(action)) {
                // A broadcast without the "data" extra changes nothing.
                ArrayList<String> removeRecords = intent.getStringArrayListExtra("data");
                if (removeRecords == null) {
                    return;
                }

                // The loop walks datasList while removing from this copy, which avoids a
                // ConcurrentModificationException from changing a list during its own for-each.
                ArrayList<ListConfirmCitizensBean> tdatasList = (ArrayList<ListConfirmCitizensBean>) datasList.clone();
                for (String recordId : removeRecords) {
                    for (ListConfirmCitizensBean record : datasList) {
                        // Ids are compared with record.getId() through equals. For example, rows
                        // [A, B, C] with removeRecords ["B", "X"] leave [A, C]; "X" matches
                        // nothing and is skipped.
                        if (recordId.equals(record.getId())) {
                            tdatasList.remove(record);
                            // Stops after the first match, so each id removes at most one row even
                            // if several rows share it.
                            break;
                        }
                    }
                }

                // The survivors are copied back into the same list object instead of replacing the
                // reference.
                datasList.clear();
                datasList.addAll(tdatasList);
                adapter.notifyDataSetChanged();
                mHeaderAndFooterWrapper.notifyDataSetChanged();

                mRecyclerView.scrollToPosition(curPosition > datasList.size() ? datasList.size() : curPosition);
            }
        }
    };

}
