/*
 * Shows a paged list of management plans fetched over HTTP, either for one patient uid or for one
 * group tag as chosen by the arguments given to newInstance, and filtered by a state string.
 * Loading starts in onActivityCreated or update through notifyDatas, which resets paging to page
 * 1. Scrolling to the bottom then asks for further pages of REQUEST_COUNT rows through the endless
 * scroll listener, which raises requestPage before the delayed request reads it. Both list
 * requests write into mList, switch between the list and the empty view, and set the loading
 * footer's state. Tapping a row opens the plan's detail screen. Deleting a row first checks that
 * the plan date is at least one day ahead, then calls the delete endpoint.
 */
package com.ralbedor.healthservicedoctor.fragment.manager_plan;

import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.manager_plan.ManagerPlanDetailActivity;
import com.ralbedor.healthservicedoctor.adapter.BaseFragmentPagerAdapter;
import com.ralbedor.healthservicedoctor.adapter.ManagerPlanAdapter;
import com.ralbedor.healthservicedoctor.bean.ManagePlanListBean;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.fragment.BaseFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.EndlessRecyclerOnScrollListener;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.HeaderAndFooterRecyclerViewAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.LoadingFooter;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.RecyclerViewStateUtils;
import com.ralbedor.healthservicedoctor.utils.DateUtil;
import com.ralbedor.healthservicedoctor.utils.OnItemClickListener;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.widget.removerecycler.ItemRemoveRecyclerView;

import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;

/**
 * Serves as the recycler's item and delete click handler and as an UpdateAble page, so its pager
 * can ask it to reload.
 */
public class ManagerExecutFragment extends BaseFragment
        implements OnItemClickListener, BaseFragmentPagerAdapter.UpdateAble {
    private static final String TAG = "ManagerPlanList";
    private static final String PARAM_TYPE = "param_type";
    private static final String PARAM_UIDORTAG = "param_uidortag";
    private static final String PARAM_STATE = "param_state";
    private static final String PARAM_USERIDS = "param_userids";
    /**
     * Page size, sent as the {num} path value and passed along with every footer state change.
     */
    private static final int REQUEST_COUNT = 20;
    private View mainView;

    private ManagerPlanAdapter adapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterWrapper;
    private ItemRemoveRecyclerView recyclerView;
    private LinearLayout mEmptyView;
    private TextView textView;

    /**
     * Rows shown in the list, in server order; a page 1 response replaces them and later pages
     * append to them.
     */
    private ArrayList<ManagePlanListBean> mList = new ArrayList<>();
    /**
     * Set once a page comes back empty after earlier rows were shown, which stops the scroll
     * listener from requesting more until notifyDatas clears it.
     */
    private boolean isLoadFinish = false;
    /**
     * Chooses between the uid endpoint and the tag endpoint for every list request, and decides
     * what onItemClick passes to the detail screen; stays true when no argument is set.
     */
    private boolean isGetDatasByUID = true;
    private String uidOrTag = "";//患者uid，或是群组id
    private String state = "";
    /**
     * Label handed to the detail screen; it is written only in onItemClick.
     */
    private String Tags = "";

    /**
     * Page number substituted into {page}, starting at 1; the scroll listener raises it and
     * notifyDatas resets it to 1.
     */
    private int requestPage = 1;

    /**
     * Stores the three values in the fragment arguments so they survive re-creation by the
     * framework; onCreate reads them back.
     */
    public static ManagerExecutFragment newInstance(boolean isGetDatasByUID, String uidOrTag, String state) {
        ManagerExecutFragment fragment = new ManagerExecutFragment();
        Bundle args = new Bundle();
        args.putBoolean(PARAM_TYPE, isGetDatasByUID);
        args.putString(PARAM_UIDORTAG, uidOrTag);
        args.putString(PARAM_STATE, state);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the field defaults stay: uid mode, with empty uidOrTag and state. A
        // key missing from a present bundle yields null here, and the URL builders need non-null
        // values because String.replace rejects a null replacement.
        if (getArguments() != null) {
            isGetDatasByUID = getArguments().getBoolean(PARAM_TYPE, true);
            uidOrTag = getArguments().getString(PARAM_UIDORTAG);
            state = getArguments().getString(PARAM_STATE);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is kept across calls, so a repeated request for the view returns the
        // same hierarchy, and the adapter, click listener and scroll listener are set up only
        // once.
        if (mainView == null) {
            mainView = inflater.inflate(R.layout.fragment_manager_unexecuted, container, false);

            mEmptyView = (LinearLayout) mainView.findViewById(R.id.empty_view_linear);
            textView = (TextView) mEmptyView.findViewById(R.id.empty_view);
            textView.setText(R.string.empty_manager_plan);

            recyclerView = (ItemRemoveRecyclerView) mainView.findViewById(R.id.id_item_remove_recyclerview);
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
            adapter = new ManagerPlanAdapter(getActivity(), mList);
            // The plan adapter is wrapped so a loading footer can sit with the rows; the recycler
            // gets the wrapper, and both adapters are notified after data changes.
            mHeaderAndFooterWrapper = new HeaderAndFooterRecyclerViewAdapter(adapter);
            recyclerView.setAdapter(mHeaderAndFooterWrapper);

            recyclerView.setOnItemClickListener(this);
            recyclerView.addOnScrollListener(mOnScrollListener);
        }
        return mainView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the first load once the view exists, since the response handlers touch recyclerView
        // and mEmptyView.
        notifyDatas();
    }

    @Override
    public void onItemClick(View view, int position) {
        String uid;
        // In uid mode the detail screen gets the fixed personal label and the patient uid; in
        // group mode the group tag becomes the label and the uid is null.
        if (isGetDatasByUID) {
            Tags = "个人";
            uid = uidOrTag;
        } else {
            Tags = uidOrTag;
            uid = null;
        }
        // position indexes mList directly, so it must match the row order the adapter shows.
        ManagerPlanDetailActivity.start(getActivity(), mList.get(position), Tags, uid);
    }

    @Override
    public void onDeleteClick(int position) {
        ManagePlanListBean model = mList.get(position);
        // Builds midnight of tomorrow as a millisecond value: today's date string is parsed, moved
        // one day ahead, then parsed again. A plan dated today gives a negative difference and is
        // refused; a plan dated tomorrow gives zero and may be deleted.
        String datetime = DateUtil.getNowStrDate("yyyy-MM-dd");
        Date strdate = DateUtil.stringToDateYYYYMMDD(datetime);
        String startTime = DateUtil.getBackOrAddDate(strdate, 1);//1就是+1个天
        Long nowdatetime = DateUtil.stringToLong(startTime, "yyyy-MM-dd");
        // The plan date is parsed with the same yyyy-MM-dd pattern, so both values compare at day
        // precision.
        Long dbDate = DateUtil.stringToLong(model.getPlanDate(), "yyyy-MM-dd");
        if ((dbDate - nowdatetime) >= 0) {
            GET_DELETE_MANAGER_PLAN(model.getManagePlanId(), position);
        } else {
            ToastUtil.showToast("计划必须提前一天删除。");
        }
    }

    private void requestData() {
        // Shows the Loading footer at once. The fetch runs 500 ms later through a Handler bound to
        // the calling thread's looper, which is the main thread for scroll and click callbacks.
        showLoadMore();
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // Reads requestPage when the delayed task runs, after onLoadNextPage has already
                // raised it, so the next page is fetched rather than the current one.
                if (isGetDatasByUID) {
                    GET_LIST_MANAGER_PLAN_BY_UID_AND_STATE();
                } else {
                    GET_LIST_MANAGER_PLAN_BY_TAG_AND_STATE();
                }
            }
        }, 500);
    }

    /**
     * This restarts paging from page 1, and the response handler then clears mList before adding
     * new rows. isLoadFinish is reset, so scrolling can request further pages again after a
     * refresh.
     */
    public void notifyDatas() {
        requestPage = 1;
        isLoadFinish = false;
        if (isGetDatasByUID) {
            GET_LIST_MANAGER_PLAN_BY_UID_AND_STATE();
        } else {
            GET_LIST_MANAGER_PLAN_BY_TAG_AND_STATE();
        }
    }

    //个人
    private void GET_LIST_MANAGER_PLAN_BY_UID_AND_STATE() {
        // Only the first page shows the blocking progress dialog; later pages rely on the footer
        // instead.
        if (requestPage == 1) {
            showProgressDialog("加载中...");
        }
        RequestEntity request = new RequestEntity();
        // Fills the URL template; for example, with requestPage 3 the {page} slot becomes 3 and
        // {num} becomes 20.
        String path = Contants.APIURL.GET_LIST_MANAGER_PLAN_BY_UID_AND_STATE.getUrl()
                .replace("{uid}", uidOrTag).replace("{state}", state).replace("{page}", requestPage + "")
                .replace("{num}", REQUEST_COUNT + "");
        OkHttpUtils.get().url(path).headers(request.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ManagePlanListBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall call1) {
                        // A network or parse failure switches the footer to its error state, whose
                        // click listener retries the same page.
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ManagePlanListBean>> response, RequestCall request) {
                        dismissProgressDialog();
                        // A response that is not OK only shows the server message, and mList and
                        // the footer keep their state.
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                // Page 1 replaces the old rows so a refresh does not duplicate
                                // them; later pages append.
                                if (requestPage == 1) {
                                    mList.clear();
                                }
                                mList.addAll(response.getRstData());
                                if (mList.size() == 0) {
                                    showEmpty();
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    mEmptyView.setVisibility(View.GONE);
                                    adapter.notifyDataSetChanged();
                                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                                }
                                // Returns the footer to Normal so the scroll listener will accept
                                // the next page request.
                                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                            } else {
                                // An empty page means no more data. On page 1 the list is cleared
                                // and the empty view shown; after earlier pages the rows stay and
                                // showLoadComplete marks the end.
                                if (requestPage == 1) {
                                    mList.clear();
                                }
                                if (mList.size() == 0) {
                                    showEmpty();
                                } else {
                                    recyclerView.setVisibility(View.VISIBLE);
                                    mEmptyView.setVisibility(View.GONE);
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }

    //群组
    private void GET_LIST_MANAGER_PLAN_BY_TAG_AND_STATE() {
        // Follows the same paging and view handling as the uid request, with the group tag in the
        // {tag} slot; the response is judged only by whether it carries rows.
        if (requestPage == 1) {
            showProgressDialog("加载中...");
        }
        RequestEntity request = new RequestEntity();
        String path = Contants.APIURL.GET_LIST_MANAGER_PLAN_BY_TAG_AND_STATE.getUrl()
                .replace("{tag}", uidOrTag).replace("{state}", state).replace("{page}", requestPage + "")
                .replace("{num}", REQUEST_COUNT + "");
        OkHttpUtils.get().url(path).headers(request.getHeader()).build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<ManagePlanListBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall call1) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<ManagePlanListBean>> response, RequestCall request) {
                        dismissProgressDialog();
                        if (response.getRstData() != null && response.getRstData().size() > 0) {
                            if (requestPage == 1) {
                                mList.clear();
                            }
                            mList.addAll(response.getRstData());
                            if (mList.size() == 0) {
                                showEmpty();
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                            }
                            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                        } else {
                            if (requestPage == 1) {
                                mList.clear();
                            }
                            if (mList.size() == 0) {
                                showEmpty();
                            } else {
                                recyclerView.setVisibility(View.VISIBLE);
                                mEmptyView.setVisibility(View.GONE);
                                showLoadComplete();
                            }
                        }
                    }
                });
    }

    /**
     * Deletes one plan by id and, when the server reports success, removes the row at the position
     * captured at click time; removing the last row switches to the empty view.
     */
    private void GET_DELETE_MANAGER_PLAN(String managePlanId, final int position) {
        showProgressDialog("加载中...");
        RequestEntity request = new RequestEntity();
        String path = Contants.APIURL.GET_DELETE_MANAGER_PLAN.getUrl().replace("{managePlanId}", managePlanId);
        OkHttpUtils.get().url(path)
                .headers(request.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<String>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall call1) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        dismissProgressDialog();
                    }

                    @Override
                    public void onResponse(ResponseEntity<String> response, RequestCall request) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            ToastUtil.showLongToast("删除管理计划成功");
                            adapter.removeItem(position);
                            if (adapter.getItemCount() == 0) {
                                showEmpty();
                            }
                        } else {
                            ToastUtil.showLongToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // Loading and TheEnd footer states block a new request, so scrolling while a page is
            // in flight, or after the last page, does nothing.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d(TAG, "the state is Loading, just wait..");
                return;
            }
            if (state == LoadingFooter.State.TheEnd) {
                Log.d(TAG, "the state is Complete.");
                return;
            }
            // requestPage is raised right after scheduling, because requestData runs the fetch 500
            // ms later and that fetch uses the raised value.
            if (!isLoadFinish) {
                requestData();
                requestPage++;
            }
        }
    };


    private void showLoadMore() {
        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
    }

    private void showLoadComplete() {
        // Stops further page requests until notifyDatas resets the flag.
        isLoadFinish = true;
        ToastUtil.showToast("没有更多数据了");
        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
    }

    private void showLoadError() {
        // Attaches mFooterClick so a tap on the error footer calls requestData again; requestPage
        // is not raised on that path, so the failed page is retried.
        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
    }

    private void showEmpty() {
        // Hides the list and shows the empty-state message; the response handlers undo this
        // whenever rows are present.
        recyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // loading more
            requestData();
        }
    };

    @Override
    public void update() {
        notifyDatas();
    }
}
