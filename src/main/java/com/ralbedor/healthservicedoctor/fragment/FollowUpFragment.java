/*
 * Lists follow-up plans of one type, one page at a time, and lets the doctor start a follow-up
 * from a row. The type comes from the fragment arguments. notifyDatas resets to page 1 and loads
 * it, and the scroll listener asks for further pages through requestData, which shows a loading
 * footer and fetches 500 ms later. getLoadFollowUpPlan keeps only plans whose contact
 * MyContactManager knows, and switches between the list and a loading or empty view. Tapping a row
 * opens VisitTypeWindow, and submitting it creates a follow-up whose returned URL opens either a
 * home-visit screen or a web form; update() from the pager adapter reloads from page 1.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
import com.ralbedor.healthservicedoctor.activity.visitmanage.HomeVisitActivity;
import com.ralbedor.healthservicedoctor.adapter.BaseFragmentPagerAdapter;
import com.ralbedor.healthservicedoctor.bean.FollowUpPlanBean;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.EndlessRecyclerOnScrollListener;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.HeaderAndFooterRecyclerViewAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.LoadingFooter;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.RecyclerViewStateUtils;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.VisitFormData;
import com.ralbedor.healthservicedoctor.webaction.GotoContactDetailAction;
import com.ralbedor.healthservicedoctor.widget.popwindow.VisitTypeWindow;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 随访
 */
public class FollowUpFragment extends BaseFragment implements BaseFragmentPagerAdapter.UpdateAble {
    private static final String TAG = "FollowUpFragment";
    // the fragment initialization parameters
    private static final String ARG_PARAM1 = "param1";
    /**
     * Page size given to the footer helper; the request URL puts "10" in {num} separately, so the
     * two must change together.
     */
    private static final int REQUEST_COUNT = 10;
    private View mainView;
    private ArrayList<FollowUpPlanBean> mList = new ArrayList<>();

    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Only showLoadComplete sets this, and notifyDatas clears it. Once true, scrolling to the end no longer requests more
     * pages.
     */
    private boolean isLoadFinish = false;
    /**
     * Page number put into the URL. It is read when the delayed fetch runs, not when requestData
     * is called.
     */
    private int requestPage = 1;
    private CommonAdapter adapter;
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterWrapper;
    private LinearLayout no_data_layout;
    private ImageView iv_loading;
    private TextView tv_NoData;
    private String requestType = "";

    /** 滚动监听器 */
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // The footer state acts as the in-flight guard: while a page is Loading or after
            // TheEnd is shown, further scroll-end events are ignored.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d(TAG, "the state is Loading, just wait..");
                return;
            }

            if (state == LoadingFooter.State.TheEnd) {
                Log.d(TAG, "the state is Complete.");
                return;
            }
            // requestData only schedules the fetch, and the fetch runs 500 ms later, so the
            // increment below takes effect first. For example, after page 1 loads, the next scroll
            // end schedules a fetch, requestPage becomes 2, and the delayed request asks for page
            // 2.
            if (!isLoadFinish) {
                requestData();
                requestPage++;
            }
        }
    };

    /**
     * Stores the follow-up type in the arguments so it survives fragment recreation.
     */
    public static FollowUpFragment newInstance(String type) {
        FollowUpFragment fragment = new FollowUpFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, type);
        fragment.setArguments(args);
        return fragment;
    }

    public FollowUpFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This value replaces {Type} in the list URL.
            requestType = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mainView = inflater.inflate(R.layout.fragment_follow_up, container, false);
        no_data_layout = (LinearLayout) mainView.findViewById(R.id.empty_view_linear);
        iv_loading = (ImageView) mainView.findViewById(R.id.iv_empty);
        tv_NoData = (TextView) mainView.findViewById(R.id.empty_view);
        initAdapter();
        // Called on every view creation, so a recreated view always starts again from page 1 with
        // the loading view.
        notifyDatas();
        return mainView;

    }

    private void initAdapter() {
        recyclerView = (RecyclerView) mainView.findViewById(R.id.id_recyclerview);
        linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new CommonAdapter<FollowUpPlanBean>(getActivity(), R.layout.listitem_follow_up, mList) {
            @Override
            protected void convert(ViewHolder holder, FollowUpPlanBean item, int position) {
                // No null check is needed here because getLoadFollowUpPlan adds only plans whose
                // contact was found at load time.
                ContactData contact = MyContactManager.getInstance().getContactByIm(item.getIM());
                HeadImageView iv_head = holder.getView(R.id.iv_head);
                iv_head.loadBuddyAvatar(item.getIM());
                holder.setText(R.id.tv_name, contact.getName());
                holder.setText(R.id.tv_state, item.getFollowType());
                holder.setText(R.id.tv_planTime, "下次随访日期：" + item.getPlanDate());
            }
        };

        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                ContactData contactData = MyContactManager.getInstance().getContactByIm(mList.get(position).getIM());
                // The row's follow type becomes info. It chooses the branch in showEditPopWindow
                // and is sent as the type of the created follow-up.
                showEditPopWindow(contactData, mList.get(position).getFollowType());
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves the long click unconsumed.
                return false;
            }
        });

        recyclerView.setAdapter(adapter);
        //创建并设置Adapter
        mHeaderAndFooterWrapper = new HeaderAndFooterRecyclerViewAdapter(adapter);

        // The wrapper supplies the footer that RecyclerViewStateUtils switches between Loading,
        // TheEnd, NetWorkError and Normal. It is the adapter the list finally shows, so data
        // changes must notify both it and the inner adapter.
        recyclerView.setAdapter(mHeaderAndFooterWrapper);
        recyclerView.addOnScrollListener(mOnScrollListener);
    }

    private void showEditPopWindow(ContactData contactData, String info) {
        VisitTypeWindow popWindow = new VisitTypeWindow(getActivity());
        popWindow.setSubmitListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty type keeps the window open and asks for a type.
                if (TextUtils.isEmpty(popWindow.getType())) {
                    ToastUtil.showToast("请填写随访类型!");
                    return;
                }
                popWindow.dismiss();
                // Sets the window's background alpha back to 1 after dismissing.
                popWindow.backgroundAlpha(1f);
                String visitType = popWindow.getType();
                // Follow types containing "高血压" (hypertension) or "产后" (postpartum) first go
                // through the GET in processGetLoadBornInfo, and the follow-up is created only if
                // that call reports OK. All other types create it directly.
                if (info.contains("高血压") || info.contains("产后")) {
                    processGetLoadBornInfo(visitType, contactData, info);
                } else {
                    processCreateFollowup(visitType, contactData, info);
                }
            }
        });
        //显示窗口
        popWindow.showAtLocation(getActivity().getWindow().getDecorView(), Gravity.CENTER, 0, 0);//设置layout在PopupWindow中显示的位置
    }

    /**
     * 上拉加载，每次请求新数据
     */
    private void requestData() {
        // 设置底部加载loading
        showLoadMore();

        // A new Handler posts to the current thread's looper. When the runnable runs, it uses
        // whatever requestPage holds at that moment.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                getLoadFollowUpPlan();
            }
        }, 500);
    }

    /**
     * 重置数据，从第一页加载
     */
    private void notifyDatas() {
        // The reset hides the list behind the loading view, goes back to page 1 and clears the end
        // flag, so paging can start again even after TheEnd.
        setLoadingOrEmptyView(true);
        requestPage = 1;
        isLoadFinish = false;
        getLoadFollowUpPlan();
    }

    @Override
    public void update() {
        notifyDatas();
    }

    /**
     * 加载更多 loading...
     */
    private void showLoadMore() {
        // Puts the loading footer at the bottom, which makes onLoadNextPage ignore scroll-end
        // events until the state changes.
        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
    }

    /**
     * 没有更多了
     */
    private void showLoadComplete() {
        // Once set, onLoadNextPage stops requesting pages; only notifyDatas clears it.
        isLoadFinish = true;
        ToastUtil.showToast("没有更多数据了");
        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
    }

    /**
     * 加载失败
     */
    private void showLoadError() {
        // Shows the error footer with mFooterClick attached, so tapping it retries.
        RecyclerViewStateUtils.setFooterViewState(getActivity(), recyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
    }

    /**
     * 底部加载点击事件
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The retry goes through requestData without incrementing, so it fetches the current
            // requestPage again.
            requestData();
        }
    };

    /**
     * 加载loading和no_data页
     *
     * @param isReset
     */
    private void setLoadingOrEmptyView(boolean isReset) {
        // Both branches hide the list and show the placeholder. true gives the loading image and
        // text used during a reset, and false gives the empty-state image and follow-up text.
        if (isReset) {
            recyclerView.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.img_loading);
            tv_NoData.setText(R.string.empty_loading);
        } else {
            recyclerView.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.empty_error);
            tv_NoData.setText(R.string.empty_follow_up);
        }
    }

    private void getLoadFollowUpPlan() {
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        // Fills the three URL placeholders: the type from the arguments, the current page number,
        // and a fixed count of 10.
        String url = Contants.APIURL.GET_LOAD_FOLLOW_UP_PLAN.getUrl().replace("{Type}", requestType).replace("{page}", "" + requestPage).replace("{num}", "10"); //get
        OkHttpUtils
                .get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<FollowUpPlanBean>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        // On failure the placeholder is swapped for the list with a retry footer,
                        // so a failed first load shows an empty list with that footer.
                        no_data_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<FollowUpPlanBean>> response, RequestCall requestCall) {
                        no_data_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                // Page 1 clears the old rows so a reload replaces them; later
                                // pages append.
                                if (requestPage == 1)
                                    mList.clear();
                                ArrayList<FollowUpPlanBean> list = response.getRstData();
                                // Plans whose IM id has no contact in MyContactManager are
                                // dropped. For example, if a page of 10 has 3 unknown contacts,
                                // only 7 rows are appended, and if every plan is dropped on a
                                // first load, the empty view is shown.
                                for (int i = 0; i < list.size(); i++) {
                                    //联系人存在才添加
                                    ContactData contactData = MyContactManager.getInstance().getContactByIm(list.get(i).getIM());
                                    if (contactData != null) {
                                        mList.add(list.get(i));
                                    }
                                }
                                if (mList.size() == 0) {
                                    setLoadingOrEmptyView(false);
                                } else if (adapter != null) {
                                    adapter.notifyDataSetChanged();
                                    mHeaderAndFooterWrapper.notifyDataSetChanged();
                                }
                                // Returning the footer to Normal lets the next scroll to the end
                                // load another page. A page shorter than 10 does not end paging;
                                // only an empty page does.
                                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                            } else {
                                //接口没数据处理
                                if (mList.size() == 0) {
                                    setLoadingOrEmptyView(false);
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            // On a non-OK response only the server's message is shown, and the
                            // current rows are kept.
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }

    /**
     * Only the isOK flag of this GET is checked; the returned strings are not read before the
     * follow-up is created.
     */
    private void processGetLoadBornInfo(String visitType, ContactData contactData, String info) {
        showProgressDialog("加载中", null, null);
        RequestEntity<String> requestEntity = new RequestEntity<String>();
        String url = Contants.APIURL.GET_LOADBORNINFO.getUrl();
        OkHttpUtils
                .get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<String >>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<String >> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            processCreateFollowup(visitType, contactData, info);
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }

    private void processCreateFollowup(String visitType, ContactData contactData, String info) {
        // The request body carries the row's follow type as type, the chosen visit type as method,
        // and the contact's UId as a string citizen id.
        VisitFormData.CreateFollowupModel bean = new VisitFormData.CreateFollowupModel();
        bean.setType(info);
        bean.setMethod(visitType);
        bean.setCitizenId("" + contactData.getUId());

        RequestEntity<VisitFormData.CreateFollowupModel> requestEntity = new RequestEntity<VisitFormData.CreateFollowupModel>();
        // Unlike the list loads, this POST is marked authenticated and sends its body as a string.
        requestEntity.setAuthen(true);
        requestEntity.setReqData(bean);
        String url = Contants.APIURL.POST_FOLLOWUP_CREATEFOLLOWUP.getUrl();
        OkHttpUtils
                .postString()
                .url(url)
                .headers(requestEntity.getHeader())
                .content(requestEntity.getBody())
                .build()
                .execute(new JsonCallBack<ResponseEntity<VisitFormData.CreateFollowupBackModel>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                    }

                    @Override
                    public void onResponse(ResponseEntity<VisitFormData.CreateFollowupBackModel> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            if (response != null && response.getRstData() != null) {
                                String url = response.getRstData().getUrl();
                                // "家庭" (home) opens HomeVisitActivity with the contact's IM id and
                                // the returned URL. Any other visit type opens the URL as a web
                                // form with "?act=goback" and an action that carries the contact.
                                if (visitType.equals("家庭")) {
                                    HomeVisitActivity.start(getActivity(), contactData.getIM_ID(), url);
                                } else {
                                    GotoContactDetailAction action = new GotoContactDetailAction();
                                    action.setContactData(contactData);
                                    WebViewActivity.start(getActivity(), "随访表单", url, "?act=goback", action, contactData.getIM_ID());
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });
    }

}
