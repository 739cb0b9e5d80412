/*
 * Shows the hospitals that accept appointments, fetched from the server, and lets the user filter
 * them by Chinese text or by pinyin before opening a hospital's department list. Two RecyclerViews
 * share one item layout and one click handler: mRecyclerView shows list_hospital and
 * mRecyclerViewSearch shows list_searchDatas, with isShowSearchListView recording which one is
 * visible. Typing fills the search list from list_hospital, and the cancel button restores the
 * full list. The screen registers itself with AppointDataManager so it can open the rules screen
 * for the hospital chosen last, and unregisters in onDestroy.
 */
package com.ralbedor.healthservicedoctor.activity.appointment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.MyApplication;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.AppointDataManager;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.LocalCacheManager;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.SystemUtils;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.utils.pinyin.CharacterParser;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.appointment.lhjk.HospitalLHJKBean;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

public class AppointmentHospitalListActivity extends BaseNeedContactActivity implements MultiItemTypeAdapter.OnItemClickListener,
        SearchEditText.OnSearchClickListener, AppointDataManager.ShowAppointRuleCallback {
    /**
     * Static, process-wide list of open instances. Entries are added in onCreate and are
     * removed in onDestroy.
     */
    public static ArrayList<Activity> activities = new ArrayList<>();

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.et_searchText)
    SearchEditText et_searchText;
    @BindView(R.id.recyclerview_hospital)
    RecyclerView mRecyclerView;
    @BindView(R.id.recyclerview_hospital_search)
    RecyclerView mRecyclerViewSearch;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.empty_view)
    TextView emptyView;//列表控件为空时的显示文字
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;//列表控件为空时的显示控件

    /**
     * Both adapters use the same row layout and the same click listener, so onItemClick has to
     * pick the data list itself.
     */
    private CommonAdapter adapter, adapterSearch;//医院列表适配器
    private ArrayList<HospitalLHJKBean> list_hospital = new ArrayList<>();
    private ArrayList<HospitalLHJKBean> list_searchDatas = new ArrayList<>();//搜索出的列表
    /**
     * Set by onTextChanged and viewClick, and cleared only by the cancel button; onItemClick uses
     * it to choose which list a position refers to.
     */
    private boolean isShowSearchListView = false;//当前是否显示的是搜索列表
    /**
     * Remembered on tap so that showAppointRule can pass it on; it stays null until the first tap.
     */
    private HospitalLHJKBean curHospitalBean = null;//当前选择的医院
    /**
     * Returned from getCurrContactData and stays null when no appointment account is set.
     */
    private ContactData contactData = null;//当前联系人信息

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, AppointmentHospitalListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_appointment_hospital_list);
        ButterKnife.bind(this);
        //设置默认toolbar
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.make_an_appointment);
        // Each onCreate adds an entry; onDestroy removes it again.
        activities.add(this);
        // Both adapters are attached before getHospitalList starts, because its response notifies
        // adapter and the search reads list_hospital.
        initAdapter();
        initSearchAdapter();
        getHospitalList();
        //获取预约联系人
        parseIntent();
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel undoes the search state in full: it shows the full list, empties and
                // redraws the search list, hides the keyboard and resets the search box.
                mRecyclerView.setVisibility(View.VISIBLE);
                mRecyclerViewSearch.setVisibility(View.GONE);
                isShowSearchListView = false;
                tvCancel.setVisibility(View.GONE);
                list_searchDatas.clear();
                adapterSearch.notifyDataSetChanged();
                SystemUtils.hideSoftInputFromWindow(et_searchText, AppointmentHospitalListActivity.this);
                et_searchText.setDefault();
            }
        });
        //添加显示预约规则的回调接口
        AppointDataManager.getInstance().addShowAppointRuleCallback(this);
    }

    /**
     * 根据预约账号获取联系人信息
     */
    private void parseIntent() {
        // The account is taken from the application object rather than from the Intent; an empty
        // account leaves contactData null.
        String account = MyApplication.newInstance().appointAccount;
        if (TextUtils.isEmpty(account)) {
            return;
        }
        contactData = MyContactManager.getInstance().getContactByIm(account);
    }

    /**
     * 初始化话recyclerView适配器
     */
    private void initAdapter() {
        et_searchText.setOnSearchClickListener(this);
        //初始化话recyclerView
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The divider is 0.5 dp converted to pixels for the current screen density.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapter = new MyCommonAdapter(this, R.layout.listitem_hospital, list_hospital);
        adapter.setOnItemClickListener(this);
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 初始化搜索的recycleview适配器
     */
    private void initSearchAdapter() {
        mRecyclerViewSearch.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerViewSearch.addItemDecoration(new RecycleViewDivider(
                LinearLayoutManager.VERTICAL, DensityUtil.dip2px(this, 0.5f), getResources().getColor(R.color.color_gray_eeeeee)));
        adapterSearch = new MyCommonAdapter(this, R.layout.listitem_hospital, list_searchDatas);
        adapterSearch.setOnItemClickListener(this);
        mRecyclerViewSearch.setAdapter(adapterSearch);
    }

    @Override
    public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
        //根据当前是否在搜索状态来选择数据源
        HospitalLHJKBean bean = list_hospital.get(position);
        // The tapped position indexes whichever list is on screen, so while searching the bean is
        // taken from list_searchDatas instead of the full list.
        curHospitalBean = isShowSearchListView ? list_searchDatas.get(position) : bean;
        AppointmentDepartmentListActivity.startActivity(this, curHospitalBean);
    }

    @Override
    public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
        return false;
    }

    @Override
    public void beforeTextChanged(String s) {

    }

    @Override
    public void onTextChanged(String s) {
        // Empty text is ignored, so clearing the box leaves the previous search results and the
        // search view in place.
        if (!TextUtils.isEmpty(s)) {
            isShowSearchListView = true;
            mRecyclerView.setVisibility(View.GONE);
            mRecyclerViewSearch.setVisibility(View.VISIBLE);
            tvCancel.setVisibility(View.VISIBLE);
            // The text is trimmed before matching, so leading or trailing spaces do not stop a
            // prefix match.
            searchProcess(s.trim());
        }
    }

    @Override
    public void afterTextChanged(String s) {
    }

    @Override
    public void onSearchClick(View view) {

    }

    @Override
    public void viewClick() {
        // Switches to the search list without running a search, so it shows whatever
        // list_searchDatas holds at that moment.
        isShowSearchListView = true;
        tvCancel.setVisibility(View.VISIBLE);
        mRecyclerView.setVisibility(View.GONE);
        mRecyclerViewSearch.setVisibility(View.VISIBLE);
    }

    /**
     * 根据条件搜索列表
     *
     * @param text 搜索条件（汉字、拼音）
     */
    private void searchProcess(String text) {
        // Results are rebuilt from scratch on each call, always from the full list_hospital.
        list_searchDatas.clear();

        //判断是否包含中文等非单字节字符
        boolean hasChinese = text.getBytes().length != text.length();

        //搜索后的数据
        if (!hasChinese) {//拼音或字母

            CharacterParser cp = CharacterParser.getInstance();
            for (HospitalLHJKBean bean : list_hospital) {

                String name = cp.getSelling(bean.getOrgName());//转换为中文拼音
                String firstPinyin = cp.getAllAlpha(name);//获取各个字拼音的首字母
                String quanPin = name.replace(" ", "").toLowerCase();//拼音全拼

                // Three prefix tests run in order: the name itself ignoring case, then the pinyin
                // initials, then the full pinyin with spaces removed. Because of else-if, each
                // hospital is added at most once.
                if (bean.getOrgName().toLowerCase().startsWith(text.toLowerCase())) {
                    list_searchDatas.add(bean);
                } else if (firstPinyin.toLowerCase().startsWith(text.toLowerCase())) {
                    list_searchDatas.add(bean);
                } else if (quanPin.startsWith(text.toLowerCase())) {
                    list_searchDatas.add(bean);
                }
            }
        } else {//中文
            // Chinese input matches anywhere in the name, not only at the start, and the match is
            // case-sensitive.
            for (HospitalLHJKBean bean : list_hospital) {
                if (bean.getOrgName().contains(text)) {
                    list_searchDatas.add(bean);
                }
            }

        }
        adapterSearch.notifyDataSetChanged();
    }

    /**
     * 显示预约规则的回调接口
     */
    @Override
    public void showAppointRule() {
        // Called through AppointDataManager and passes the hospital tapped last, which is null if
        // none was tapped on this screen.
        AppointmentRulerActivity.startActivity(this, curHospitalBean);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AppointDataManager.getInstance().removeShowAppointRuleCallback(this);
        // Removing this instance undoes the add in onCreate, so the static list holds only screens
        // that have not been destroyed.
        activities.remove(this);
    }

    /**
     * 获取医院列表
     */
    private void getHospitalList() {
        // The dialog is dismissed on both the error and the response paths.
        showProgressDialog("加载中", null, null);
        String url = Contants.APIURL.GET_LHJK_LISTHOSPITALS.getUrl();
        RequestEntity<String> requestEntity = new RequestEntity<>();
        OkHttpUtils.get()
                .url(url)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<HospitalLHJKBean>>>() {

                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        dismissProgressDialog();
                        ToastUtil.showLongToast("网络异常，请稍后尝试");
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HospitalLHJKBean>> response, RequestCall requestCall) {
                        dismissProgressDialog();
                        if (response.isOK()) {
                            // Clearing first keeps a repeated load from duplicating entries; only
                            // hospitals whose isReservation is the string "0" are kept, so 5
                            // returned with 3 marked "0" shows 3.
                            list_hospital.clear();
                            for (int i = 0; i < response.getRstData().size(); i++) {
                                if("0".equals(response.getRstData().get(i).getIsReservation())){
                                    list_hospital.add(response.getRstData().get(i));
                                }
                            }
                            // The empty view is chosen from the filtered list, so a response made
                            // up only of hospitals not marked "0" also shows the empty text.
                            if (list_hospital == null || list_hospital.size() == 0) {
                                mRecyclerView.setVisibility(View.GONE);
                                emptyViewLinear.setVisibility(View.VISIBLE);
                                emptyView.setText(R.string.empty_appointment_hospital);
                            } else {
                                mRecyclerView.setVisibility(View.VISIBLE);
                                emptyViewLinear.setVisibility(View.GONE);
                                adapter.notifyDataSetChanged();
                            }
                            //将数据缓存至本地
                            LocalCacheManager.getInstance().manageHospitalListData(list_hospital);
                        } else {
                            //弹出提示
                            ToastUtil.showLongToast(response.getErrorMsg());
                            // An error response hides the list with INVISIBLE and keeps its layout
                            // space, while the empty-result branch above uses GONE.
                            mRecyclerView.setVisibility(View.INVISIBLE);
                            emptyViewLinear.setVisibility(View.VISIBLE);
                            emptyView.setText(R.string.empty_appointment_hospital);
                        }
                    }
                });
    }

    @Override
    protected ContactData getCurrContactData() {
        return contactData;
    }

    /**
     * Row binder shared by both lists: it fills name, level and address from the bean and always
     * shows the same hospital logo.
     */
    class MyCommonAdapter extends CommonAdapter<HospitalLHJKBean> {

        public MyCommonAdapter(Context context, int layoutId, List<HospitalLHJKBean> datas) {
            super(context, layoutId, datas);
        }

        @Override
        protected void convert(ViewHolder holder, HospitalLHJKBean bean, int position) {
            holder.setText(R.id.tv_hospital_name, bean.getOrgName());
            // Appending "" turns the level into a String for setText whatever its type, so a null
            // level shows the text "null".
            holder.setText(R.id.tv_hospital_level, bean.getOrgLevel() + "");
            // The address is written into the view with id tv_appointment_count.
            holder.setText(R.id.tv_appointment_count, bean.getOrgAddress());
            ImageView iv_head = holder.getView(R.id.iv_hospital_head);
            iv_head.setImageResource(R.drawable.hospital_logo);
        }
    }
}
