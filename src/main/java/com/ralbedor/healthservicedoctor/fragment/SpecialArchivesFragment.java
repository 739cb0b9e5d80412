/*
 * Shows one resident's special-disease archive entries for a single classification, loaded from
 * the server by ID-card number and classification code. The two values come in as fragment
 * arguments. Each time the view is created, and whenever the pager calls update(), the fragment
 * shows a loading placeholder and then sends a GET request. A successful, non-empty reply replaces
 * the whole list, while an empty reply shows the "no archives" placeholder. Error code 105 opens a
 * phone-verification popup whose submit re-runs the request. Item clicks and that popup read
 * contact data from the host, which must be SpecialArchivesActivity.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.ralbedor.healthservicedoctor.activity.SpecialArchivesActivity;
import com.ralbedor.healthservicedoctor.activity.WebViewActivity;
import com.ralbedor.healthservicedoctor.adapter.BaseFragmentPagerAdapter;
import com.ralbedor.healthservicedoctor.adapter.SpecialArchivesAdapter;
import com.ralbedor.healthservicedoctor.bean.GetArchivesListByClassifBean;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.webaction.GotoVisitHistoryAction;
import com.ralbedor.healthservicedoctor.widget.popwindow.PhoneAndVerificationWindow;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 专病档案列表
 */
public class SpecialArchivesFragment extends BaseFragment implements BaseFragmentPagerAdapter.UpdateAble{


    /**
     * Argument keys: the first holds the ID-card number, the second the classification code.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private View main_View;
    private LinearLayout no_data_layout;//无数据布局
    private ImageView iv_loading;
    private TextView tv_NoData;
    private SpecialArchivesAdapter adapter;
    private RecyclerView recyclerView;

    /**
     * Holds the latest successful reply; each non-empty reply replaces its contents rather than
     * adding to them.
     */
    private ArrayList<GetArchivesListByClassifBean> mList = new ArrayList<>();//总数据

    /**
     * Both values stay empty strings if the fragment was created without arguments; they then fill
     * the URL placeholders as empty values.
     */
    private String identityNo = "";//用户身份证号
    private String Classif = "";//专病参数

    /**
     * Use this factory rather than the constructor, so the two values are stored in the arguments
     * Bundle and read back in onCreate.
     */
    public static SpecialArchivesFragment newInstance(String identityNo, String classif) {
        SpecialArchivesFragment fragment = new SpecialArchivesFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, identityNo);
        args.putString(ARG_PARAM2, classif);
        fragment.setArguments(args);
        return fragment;
    }

    public SpecialArchivesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            identityNo = getArguments().getString(ARG_PARAM1);
            Classif = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is kept across view re-creation, so the same instance is reused
        // instead of being inflated again.
        if (null == main_View) {
            main_View = inflater.inflate(R.layout.fragment_special_archives, container, false);
        }
        no_data_layout = (LinearLayout) main_View.findViewById(R.id.empty_view_linear);
        iv_loading = (ImageView) main_View.findViewById(R.id.iv_empty);
        tv_NoData = (TextView) main_View.findViewById(R.id.empty_view);

        // A cached view may still be attached to its old container. A view can have only one
        // parent, so it is detached before being returned again.
        ViewGroup parent = (ViewGroup) main_View.getParent();
        if (parent != null) {
            parent.removeView(main_View);
        }
        // The adapter is rebuilt and the data reloaded on every onCreateView, even when the cached
        // view is reused.
        initAdapter();
        notifyDatas();

        return main_View;
    }

    /**
     * 设置adapter
     */
    private void initAdapter(){
        recyclerView = (RecyclerView)main_View.findViewById(R.id.id_recyclerview);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // The adapter receives the classification code along with the context.
        adapter  = new SpecialArchivesAdapter(getActivity(),Classif);
        recyclerView.setAdapter(adapter);
        adapter.setRecyclerViewItemClick(new SpecialArchivesAdapter.RecyclerViewItemClick() {
            @Override
            public void onItemChildClick(GetArchivesListByClassifBean.ValueBean data) {
                GotoVisitHistoryAction action = new GotoVisitHistoryAction();
                // Assumes the host activity is SpecialArchivesActivity; any other host makes this
                // cast fail when an item is clicked.
                ContactData contactData = ((SpecialArchivesActivity) getActivity()).getContactData();
                // Opens the entry's survey address in a web page titled "随访表单"; the IM id is
                // passed as null when the host has no contact data.
                WebViewActivity.start(getActivity(), "随访表单", data.getSurveryWay(), "?act=goback", action,contactData != null ? contactData.getIM_ID() : null);
            }
        });
    }

    //实现UpdateAble接口
    @Override
    public void update() {
        notifyDatas();
    }

    public void notifyDatas() {
        // The loading placeholder is shown first; each outcome of the request either replaces it
        // or hides it.
        setLoadingOrEmptyView(true);
        GET_ARCHIVESLISTBYCLASSIF();
    }

//获取专病档案
    private void GET_ARCHIVESLISTBYCLASSIF() {
        RequestEntity requestEntity = new RequestEntity();
        // Fills the "{IdentityNo}" and "{Classif}" placeholders of the endpoint template with the
        // values given to newInstance.
        String url = Contants.APIURL.GET_ARCHIVESLISTBYCLASSIF.getUrl()
                .replace("{IdentityNo}", identityNo)//身份证号码
                .replace("{Classif}", Classif);
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<GetArchivesListByClassifBean>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        // On a network error the placeholder is hidden and the list is shown with
                        // whatever rows it held before.
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        no_data_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<GetArchivesListByClassifBean>> response, RequestCall requestCall) {
                        // Hides the loading placeholder before branching; the empty-data branches
                        // below show a placeholder again.
                        no_data_layout.setVisibility(View.GONE);
                        recyclerView.setVisibility(View.VISIBLE);
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                // Cleared and refilled, then handed to the adapter, so repeated
                                // loads never duplicate entries.
                                mList.clear();
                                mList.addAll(response.getRstData());
                                if (mList.size() == 0) {
                                    setLoadingOrEmptyView(false);
                                }else{
                                    if(adapter != null){
                                        adapter.updateDatas(mList);
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }else{
                                // A successful reply with no rows, or with null data, shows the
                                // "no special archives" placeholder.
                                setLoadingOrEmptyView(false);
                            }
                        }else{
                            // Code 105 opens a centred popup prefilled with the server's message
                            // and the contact's phone; it needs non-null contact data from the
                            // host. Any other error code is shown as a toast.
                            if (response.getErrorCode() == 105) {//修改手机号弹出框
                                ContactData contactData = ((SpecialArchivesActivity) getActivity()).getContactData();
                                PhoneAndVerificationWindow window = new PhoneAndVerificationWindow(getActivity(), response.getRstMsg(), contactData.getPhone());
                                window.setWindowInterface(new PhoneAndVerificationWindow.WindowInterface() {
                                    // Submitting the popup sends the same archive request again
                                    // and then closes the popup.
                                    @Override
                                    public void submitResult(String phoneNo, String code) {
                                        //发送请求
                                        GET_ARCHIVESLISTBYCLASSIF();
                                        window.dismiss();
                                    }
                                });
                                // Anchored to the activity's decor view so the popup is centred
                                // over the whole window.
                                window.showAtLocation(getActivity().getWindow().getDecorView(),
                                        Gravity.CENTER, 0, 0);
                            }else{
                                ToastUtil.showLongToast(response.getErrorMsg());
                            }
                        }
                    }
                });
    }

    /**
     * @param isLoading 显示暂无数据或正在加载
     */
    private void setLoadingOrEmptyView(boolean isLoading) {
        // Both states hide the list and show the placeholder; they differ only in image and text,
        // one meaning loading and the other meaning no data.
        if (isLoading) {
            recyclerView.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.img_loading);
            tv_NoData.setText(R.string.empty_loading);
        } else {
            recyclerView.setVisibility(View.GONE);
            no_data_layout.setVisibility(View.VISIBLE);
            iv_loading.setImageResource(R.drawable.empty_error);
            tv_NoData.setText(R.string.empty_special_archives);
        }
    }

}
