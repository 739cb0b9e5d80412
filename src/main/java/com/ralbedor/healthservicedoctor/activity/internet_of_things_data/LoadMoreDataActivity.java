/*
 * Shows a paged, scrollable history of one contact's readings for a single measurement kind chosen
 * by the "itemType" extra. onCreate resolves the contact from the "data" extra, builds a
 * RecyclerView whose row layout and binding depend on itemType, and fires the first page request
 * at once. Later pages are requested when the endless scroll listener reaches the bottom or the
 * error footer is tapped, each after a 500 ms delay. Every fetch uses list_Datas.size() as its
 * skip offset, appends the rows it gets to that shared list and moves the footer between Normal,
 * Loading, TheEnd and NetWorkError. An empty first page swaps in the empty view instead, and
 * pressing back always returns RESULT_OK to the caller.
 */
package com.ralbedor.healthservicedoctor.activity.internet_of_things_data;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.EndlessRecyclerOnScrollListener;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.HeaderAndFooterRecyclerViewAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.LoadingFooter;
import com.ralbedor.healthservicedoctor.recyclerviewloadmore.RecyclerViewStateUtils;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BOData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BPData;
import com.ralbedor.healthservicedoctor.vo.healthdata.BSData;
import com.ralbedor.healthservicedoctor.vo.healthdata.HRData;
import com.ralbedor.healthservicedoctor.vo.healthdata.NoiseData;
import com.ralbedor.healthservicedoctor.vo.healthdata.RRData;
import com.ralbedor.healthservicedoctor.vo.healthdata.TPData;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;

/**
 * 加载 列表更多 数据
 */

public class LoadMoreDataActivity extends BaseNeedContactActivity {

    private static final String TAG = "LoadMoreDataActivity";

    //调用查询血压信息的数据
    public static final int BP_DATA = 1000;

    //调用查询血糖信息的数据
    public static final int BS_DATA = 1001;

    //血氧 1002
    public static final int BO_DATA = 1002;
    //呼吸率 1003
    public static final int RR_DATA = 1003;
    //体温 1004
    public static final int TP_DATA = 1004;
    //心率谱 1005
    public static final int HS_DATA = 1005;
    //心率 1006
    public static final int HR_DATA = 1006;

    /**
     * ButterKnife.bind in onCreate fills these views, so they are null until that call; llLinear
     * is the header row that stays visible only for the BP and BS kinds.
     */
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_measure)
    TextView tvMeasure;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.tv_qushi)
    TextView tvQushi;
    @BindView(R.id.tv_xueyaqushi)
    TextView tvXueyaqushi;
    @BindView(R.id.ll_linear)
    LinearLayout llLinear;
    private RecyclerView mRecyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * Wraps the same list_Datas instance, so rows are added by appending to that list and
     * notifying; typed as Object because the row class depends on itemType.
     */
    private CommonAdapter<Object> mAdapter;
    /**
     * Wraps mAdapter so RecyclerViewStateUtils can attach the loading footer; both adapters are
     * notified after each page is appended.
     */
    private HeaderAndFooterRecyclerViewAdapter mHeaderAndFooterWrapper;
    /**
     * Passed as the count argument to every RecyclerViewStateUtils.setFooterViewState call; the
     * page size sent to the server is the separate "30" written into each request URL.
     */
    private static final int REQUEST_COUNT = 20;//底部刷新请求数
    /**
     * Holds every row loaded so far, in server order; its size is the Skip value of the next
     * request, so after two full pages of 30 the next request asks from offset 60.
     */
    private List<Object> list_Datas = new ArrayList<>();
    /**
     * Filled from the contact in parseIntent and substituted into every request URL; keeps its
     * initial value when no contact matches.
     */
    private String uid = "";
    private String userName = "";
    /**
     * One of the *_DATA codes; it picks the row layout, the title, the empty text, the row binder
     * and the fetch method, and an unlisted value selects none of them.
     */
    private int itemType;
    /**
     * Set per kind in onCreate and shown by showEmpty when the first page comes back with no rows.
     */
    private String emptyNotice = "";
    /**
     * Looked up lazily on the first showEmpty call and reused after that.
     */
    private LinearLayout mEmptyView;//空布局

    /**
     * Resolved in parseIntent; stays null when the lookup finds no contact for the passed string.
     */
    private ContactData mContactData = null;

    /**
     * Set true only by showLoadComplete, and nothing in this class clears it; once true, scrolling
     * no longer requests pages, though the error footer's click still does.
     */
    private boolean isLoadFinish = false;
    @Override
    protected ContactData getCurrContactData() {
        return mContactData;
    }

    /**
     * Starts this screen from a fragment, which receives the result in its own onActivityResult
     * under the given code; type should be one of the *_DATA codes and data is the key handed to
     * getContactByIm.
     */
    public static void fragmentStartForResult(Fragment fragment, int type,String data ,int code){
        Intent intent = new Intent(fragment.getActivity(),LoadMoreDataActivity.class);
        intent.putExtra("itemType",type);
        intent.putExtra("data",data);
        fragment.startActivityForResult(intent,code);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind and findViewById, and parseIntent must
        // run before initRecyclerViewAndAdapter because the row layout is chosen from itemType.
        setContentView(R.layout.activity_load_more_data);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        parseIntent();
        initRecyclerViewAndAdapter();

        // For blood sugar the header columns are relabelled and two of them hidden, since those
        // rows show a measuring state instead of a second value.
        if (itemType == BS_DATA) {
            tvMeasure.setText("测量状态");
            tvName.setVisibility(View.GONE);
            tvQushi.setVisibility(View.GONE);
            tvXueyaqushi.setText("血糖\n趋势");
        }

        // The first page is fetched directly, without the Loading footer or the 500 ms delay used
        // by requestData; list_Datas is empty here, so Skip is 0.
        if (itemType == BP_DATA) {
            emptyNotice = getString(R.string.empty_BP);
            toolbarTitle.setText(userName+ getString(R.string.all_pressure));
            Get_Datas_ListAllBPs();
        } else if (itemType == BS_DATA) {
            emptyNotice = getString(R.string.empty_BS);
            toolbarTitle.setText(userName+ getString(R.string.all_sugar));
            Get_Datas_ListAllBSs();
        } else if (itemType == HR_DATA) {//心率
            // Kinds other than BP and BS hide the header row, and their fetch callbacks never show
            // it again.
            llLinear.setVisibility(View.GONE);
            emptyNotice = getString(R.string.empty_HR);
            toolbarTitle.setText(userName+ getString(R.string.all_heartrate));
            Get_Datas_ListAllHeartRate();
        } else if (itemType == BO_DATA) {//血氧
            llLinear.setVisibility(View.GONE);
            emptyNotice = getString(R.string.empty_BO);
            toolbarTitle.setText(userName+ getString(R.string.all_bloodoxygen));
            Get_Datas_ListAllBloodOxygen();
        } else if (itemType == RR_DATA) {//呼吸率
            llLinear.setVisibility(View.GONE);
            emptyNotice = getString(R.string.empty_RR);
            toolbarTitle.setText(userName+ getString(R.string.all_respiratory));
            Get_Datas_ListAllRespiratoryRate();
        } else if (itemType == TP_DATA) {//体温
            llLinear.setVisibility(View.GONE);
            emptyNotice = getString(R.string.empty_TP);
            toolbarTitle.setText(userName+ getString(R.string.all_temperature));
            Get_Datas_ListAllTPs();
        } else if (itemType == HS_DATA) {//心率谱
            llLinear.setVisibility(View.GONE);
            emptyNotice = getString(R.string.empty_Noise);
            toolbarTitle.setText(userName+ getString(R.string.all_heart_spectrum));
            getAllHeartSpectrum();
        }
    }
    /**
     * 解析从上一个页面传递过来的参数
     */
    private void parseIntent() {
        // When the extra is missing, itemType falls back to BP_DATA and data is null, which is
        // then passed to getContactByIm as is.
        Intent intent = getIntent();
        if (intent != null) {
            itemType = intent.getIntExtra("itemType",BP_DATA);
            String data = intent.getStringExtra("data");
            // If no contact matches, uid and userName keep their initial values, so the title is
            // just the string resource for the kind.
            mContactData = MyContactManager.getInstance().getContactByIm(data);
            if (mContactData != null) {
                uid = "" + mContactData.getUId();
                userName = mContactData.getName();
            }
        }
    }

    /**
     * 用于初始化recyclerview与adapter
     */
    private void initRecyclerViewAndAdapter() {
        // The list is a vertical linear list.
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerview);
        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        // Stays 0 when itemType matches none of the codes, so the adapter gets no real layout in
        // that case.
        int chooseItem = 0;
        if (itemType == BP_DATA) {
            chooseItem = R.layout.blood_pressure_item;
        } else if (itemType == BS_DATA) {
            chooseItem = R.layout.blood_sugar_item;
        } else if (itemType == HR_DATA) {
            chooseItem = R.layout.heart_rate_item;
        } else if (itemType == BO_DATA) {
            chooseItem = R.layout.blood_oxygen_item;
        } else if (itemType == RR_DATA) {
            chooseItem = R.layout.respiratory_rate_item;
        } else if (itemType == TP_DATA) {
            chooseItem = R.layout.temperature_item;
        } else if (itemType == HS_DATA) {
            chooseItem = R.layout.heart_spectrum_item;
        }
        // Each row bind is forwarded to initItemData; the parameter named bloodOxygen receives
        // whichever row class the current itemType loads.
        mAdapter = new CommonAdapter<Object>(this, chooseItem, list_Datas) {
            @Override
            protected void convert(ViewHolder holder, Object bloodOxygen, int position) {
                initItemData(holder, bloodOxygen);
            }
        };
        // The wrapper, not mAdapter, is set on the RecyclerView so the footer rows live outside
        // list_Datas and do not shift the data positions.
        mHeaderAndFooterWrapper = new HeaderAndFooterRecyclerViewAdapter(mAdapter);
        mRecyclerView.setAdapter(mHeaderAndFooterWrapper);
        // The scroll listener drives every page after the first one.
        mRecyclerView.addOnScrollListener(mOnScrollListener);
    }

    /**
     * Shows the Loading footer before the delay, so onLoadNextPage returns early on further scroll
     * events during the 500 ms wait and while the request is in flight; it then calls the same
     * fetch method that onCreate picked.
     */
    private void requestData() {
        showLoadMore();
        // A Handler built with no Looper uses the calling thread's Looper, here the main thread,
        // since this runs from scroll and click callbacks.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (itemType == BP_DATA) {
                    Get_Datas_ListAllBPs();
                } else if (itemType == BS_DATA) {
                    Get_Datas_ListAllBSs();
                } else if (itemType == HR_DATA) {
                    Get_Datas_ListAllHeartRate();
                } else if (itemType == BO_DATA) {
                    Get_Datas_ListAllBloodOxygen();
                } else if (itemType == RR_DATA) {
                    Get_Datas_ListAllRespiratoryRate();
                } else if (itemType == TP_DATA) {
                    Get_Datas_ListAllTPs();
                }  else if (itemType == HS_DATA) {
                    getAllHeartSpectrum();
                }
            }
        }, 500);

    }

    /**
     * 各项指标数据item布局初始化
     * @param holder
     * @param object
     */
    private void initItemData(ViewHolder holder, Object object) {
        // Casts each row to the class matching itemType; this holds because only the fetch method
        // for that same itemType ever appends to list_Datas.
        switch (itemType) {
            case BP_DATA:
                BPData bpData = (BPData) object;
                // Every space in the test time becomes a line break, so a value of the form "d t"
                // shows as two lines in the time column.
                holder.setText(R.id.tv_time, bpData.getTestTime().replace(" ", "\n"));

                // A source equal to "自测" is drawn blue, and any other source is drawn yellow; the
                // source text itself is shown in tv_value3 below.
                if (!bpData.getSource().equals("自测")) {
                    holder.setTextColorRes(R.id.tv_value3, R.color.color_yellow_f38131);
                } else {
                    holder.setTextColorRes(R.id.tv_value3, R.color.color_blue_4285f5);
                }
                holder.setText(R.id.tv_value3, bpData.getSource());
                holder.setText(R.id.tv_value1, bpData.getHigh() + "\n" + bpData.getLow());
                // BPRank is trimmed and matched against the five strings "-2" to "2", each mapped
                // to its own drawable; any other value sets no image on iv_value1.
                if (bpData.getBPRank().trim().equals("-1")) {//低
                    holder.setImageResource(R.id.iv_value1, R.drawable.yibandi);
                } else if (bpData.getBPRank().trim().equals("-2")) {//极低
                    holder.setImageResource(R.id.iv_value1, R.drawable.hongsexiajiang);
                } else if (bpData.getBPRank().trim().equals("0")) {//平
                    holder.setImageResource(R.id.iv_value1, R.drawable.hengxian);
                } else if (bpData.getBPRank().trim().equals("1")) {//高
                    holder.setImageResource(R.id.iv_value1, R.drawable.yibangao);
                } else if (bpData.getBPRank().trim().equals("2")) {//极高
                    holder.setImageResource(R.id.iv_value1, R.drawable.shangsheng);
                }
                //暂时未取到心率数据
                if (TextUtils.isEmpty(bpData.getHeartRate())){
                    holder.setText(R.id.tv_value2,"心率\n--");
                    holder.setVisible(R.id.iv_value2,false);
                    break;
                }
                holder.setText(R.id.tv_value2, "心率" + "\n" + bpData.getHeartRate());
                // The icon is made visible again because holders are reused, and a holder may have
                // been hidden by the no-heart-rate branch for an earlier row.
                holder.setVisible(R.id.iv_value2, true);
                if (bpData.getHRRank().trim().equals("-1")) {//低
                    holder.setImageResource(R.id.iv_value2, R.drawable.yibandi);
                } else if (bpData.getHRRank().trim().equals("-2")) {//极低
                    holder.setImageResource(R.id.iv_value2, R.drawable.hongsexiajiang);
                } else if (bpData.getHRRank().trim().equals("0")) {//平
                    holder.setImageResource(R.id.iv_value2, R.drawable.hengxian);
                } else if (bpData.getHRRank().trim().equals("1")) {//高
                    holder.setImageResource(R.id.iv_value2, R.drawable.yibangao);
                } else if (bpData.getHRRank().trim().equals("2")) {//极高
                    holder.setImageResource(R.id.iv_value2, R.drawable.shangsheng);
                }
                break;
            case BS_DATA:
                BSData bsData = (BSData) object;
                holder.setText(R.id.tv_time, bsData.getTestTime().replace(" ", "\n"));
                // A null test span is treated as "随机" for both the colour and the label below.
                String testing = bsData.getTestSpan() == null?"随机" : bsData.getTestSpan();
                // Same five-way rank mapping as blood pressure, written as a chained conditional;
                // an unmatched rank falls back to hengxian, the same image as "0".
                int rank = bsData.getBSRank().trim().equals("-1")?R.drawable.yibandi:  //低
                            bsData.getBSRank().trim().equals("-2")?R.drawable.hongsexiajiang:       //极低
                            bsData.getBSRank().trim().equals("0")?R.drawable.hengxian:
                            bsData.getBSRank().trim().equals("1")?R.drawable.yibangao:
                            bsData.getBSRank().trim().equals("2")?R.drawable.shangsheng:       //极高
                              R.drawable.hengxian       ;
                holder.setText(R.id.tv_value1, bsData.getBs() + "");
                holder.setImageResource(R.id.iv_value1 , rank);

           // Colour is picked from the span: "餐后两小时" is yellow, "随机" is blue, and every other
           // span, including "空腹", is green.
           if (testing.equals("餐后两小时")){
                holder.setTextColorRes(R.id.tv_value2, R.color.color_yellow_f38131);
            }else if(testing.equals("随机")){
                holder.setTextColorRes(R.id.tv_value2, R.color.color_blue_4285f5);
            }else{
                holder.setTextColorRes(R.id.tv_value2, R.color.color_green_15cc82);
            }
            // Only "空腹" and "餐后两小时" are shown as they are, and any other span is labelled "随机"; so
            // an unlisted span is drawn green but reads "随机".
            holder.setText(R.id.tv_value2, (testing.equals("空腹") || testing.equals("餐后两小时") )? testing:"随机");
                break;
            case BO_DATA:
                BOData boData = (BOData) object;
                holder.setText(R.id.tv_time, boData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_value, boData.getBloodOxygenValue());
                // Integer rank mapped to the same five drawables as the other kinds, with hengxian
                // for any value outside -2 to 2.
                if (boData.getRank() == -1) {//低
                    holder.setImageResource(R.id.iv_value, R.drawable.yibandi);
                } else if (boData.getRank() == -2) {//极低
                    holder.setImageResource(R.id.iv_value, R.drawable.hongsexiajiang);
                } else if (boData.getRank() == 0) {//平
                    holder.setImageResource(R.id.iv_value, R.drawable.hengxian);
                } else if (boData.getRank() == 1) {//高
                    holder.setImageResource(R.id.iv_value, R.drawable.yibangao);
                } else if (boData.getRank() == 2) {//极高
                    holder.setImageResource(R.id.iv_value, R.drawable.shangsheng);
                } else {
                    holder.setImageResource(R.id.iv_value, R.drawable.hengxian);
                }
                // The data source text fills the type column; the RR, TP and HR branches below
                // follow the same pattern.
                holder.setText(R.id.tv_type, boData.getDataSourse());
                break;
            case RR_DATA:
                RRData rrData = (RRData) object;
                holder.setText(R.id.tv_time, rrData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_value, rrData.getBreathRate());
                if (rrData.getRank() == -1) {//低
                    holder.setImageResource(R.id.iv_value, R.drawable.yibandi);
                } else if (rrData.getRank() == -2) {//极低
                    holder.setImageResource(R.id.iv_value, R.drawable.hongsexiajiang);
                } else if (rrData.getRank() == 0) {//平
                    holder.setImageResource(R.id.iv_value, R.drawable.hengxian);
                } else if (rrData.getRank() == 1) {//高
                    holder.setImageResource(R.id.iv_value, R.drawable.yibangao);
                } else if (rrData.getRank() == 2) {//极高
                    holder.setImageResource(R.id.iv_value, R.drawable.shangsheng);
                } else {
                    holder.setImageResource(R.id.iv_value, R.drawable.hengxian);
                }
                holder.setText(R.id.tv_type, rrData.getDataSourse());
                break;
            case TP_DATA:
                TPData tpData = (TPData) object;
                holder.setText(R.id.tv_time, tpData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_value, tpData.getTempValue());
                if (tpData.getRank() == -1) {//低
                    holder.setImageResource(R.id.iv_value, R.drawable.yibandi);
                } else if (tpData.getRank() == -2) {//极低
                    holder.setImageResource(R.id.iv_value, R.drawable.hongsexiajiang);
                } else if (tpData.getRank() == 0) {//平
                    holder.setImageResource(R.id.iv_value, R.drawable.hengxian);
                } else if (tpData.getRank() == 1) {//高
                    holder.setImageResource(R.id.iv_value, R.drawable.yibangao);
                } else if (tpData.getRank() == 2) {//极高
                    holder.setImageResource(R.id.iv_value, R.drawable.shangsheng);
                } else {
                    holder.setImageResource(R.id.iv_value, R.drawable.hengxian);
                }
                holder.setText(R.id.tv_type, tpData.getDataSourse());
                break;
            case HS_DATA:
                NoiseData noiseData = (NoiseData) object;
                // Unlike the other kinds, the heart-spectrum time is shown without splitting it at
                // spaces.
                holder.setText(R.id.tv_time, noiseData.getTestTime());
                // The string resource carries a "{0}" placeholder that is replaced with the noise
                // value, and the result is parsed as HTML so its markup is styled in the row.
                holder.setSpannedText(R.id.tv_item_title1, Html.fromHtml(getResources().getString(R.string.heart_rate_noise).replace("{0}", noiseData.getHeartRateNoise()+"")));
                // Starts at hengxian; rank1 always overwrites it, because its chain ends in an
                // else.
                int icon_res = R.drawable.hengxian ;
                if (noiseData.getRank1() == -1){
                     icon_res = R.drawable.yibandi;
                }else if (noiseData.getRank1() == -2) {//极低
                    icon_res = R.drawable.hongsexiajiang;
                } else if (noiseData.getRank1() == 0) {//平
                     icon_res = R.drawable.hengxian;
                } else if (noiseData.getRank1() == 1) {//高
                     icon_res = R.drawable.yibangao;
                } else if (noiseData.getRank1() == 2) {//极高
                     icon_res = R.drawable.shangsheng;
                } else {
                     icon_res = R.drawable.hengxian;
                }
                // The rank icon is attached to the title text view itself, not to a separate
                // ImageView as in the other kinds.
                holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_item_title1,0,0,icon_res,0);
                holder.setSpannedText(R.id.tv_item_title2, Html.fromHtml(getResources().getString(R.string.valve_noise).replace("{0}", noiseData.getValveNoise()+"")));
                // This chain has no else, so a rank2 outside -2 to 2 keeps rank1's icon; for
                // example, rank1 = 1 and rank2 = 5 shows yibangao on both titles.
                if (noiseData.getRank2() == -1){
                     icon_res = R.drawable.yibandi;
                }else if (noiseData.getRank2() == -2) {//极低
                     icon_res = R.drawable.hongsexiajiang;
                } else if (noiseData.getRank2() == 0) {//平
                     icon_res = R.drawable.hengxian;
                } else if (noiseData.getRank2() == 1) {//高
                     icon_res = R.drawable.yibangao;
                } else if (noiseData.getRank2() == 2) {//极高
                     icon_res = R.drawable.shangsheng;
                }
                holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_item_title2,0,0,icon_res,0);
                holder.setSpannedText(R.id.tv_item_title3, Html.fromHtml(getResources().getString(R.string.coronary_artery_noise).replace("{0}", noiseData.getCoronaryArteryNoise()+"")));
                // Same as rank2: a rank3 outside -2 to 2 falls through to the current icon_res,
                // which is whatever the rank2 step left.
                icon_res = noiseData.getRank3() == -1 ?  R.drawable.yibandi:
                        noiseData.getRank3() == -2 ?  R.drawable.hongsexiajiang :
                                noiseData.getRank3() == 0 ?  R.drawable.hengxian :
                                        noiseData.getRank3() == 1 ?  R.drawable.yibangao :
                                                noiseData.getRank3() == 2 ?  R.drawable.shangsheng : icon_res    ;
                holder.setCompoundDrawablesWithIntrinsicBounds(R.id.tv_item_title3,0,0,icon_res,0);
                break;
            case HR_DATA:
                HRData hrData = (HRData) object;
                // Heart-rate rows reuse the single-value layout pattern with its own rank mapping
                // below.
                holder.setText(R.id.tv_time, hrData.getTestTime().replace(" ", "\n"));
                holder.setText(R.id.tv_value, hrData.getHeartRate());
                if (hrData.getRank() == -1) {//低
                    holder.setImageResource(R.id.iv_value, R.drawable.yibandi);
                } else if (hrData.getRank() == -2) {//极低
                    holder.setImageResource(R.id.iv_value, R.drawable.hongsexiajiang);
                } else if (hrData.getRank() == 0) {//平
                    holder.setImageResource(R.id.iv_value, R.drawable.hengxian);
                } else if (hrData.getRank() == 1) {//高
                    holder.setImageResource(R.id.iv_value, R.drawable.yibangao);
                } else if (hrData.getRank() == 2) {//极高
                    holder.setImageResource(R.id.iv_value, R.drawable.shangsheng);
                } else {
                    holder.setImageResource(R.id.iv_value, R.drawable.hengxian);
                }
                holder.setText(R.id.tv_type, hrData.getDataSourse());
                break;}
    }
    /**
     * 血压数据
     */
    private void Get_Datas_ListAllBPs() {
        // Blood-pressure page fetch; every fetch below follows the same flow. Rows received are
        // appended and the footer goes back to Normal; an empty reply after earlier rows ends
        // paging, an empty first reply shows the empty view, a failed server status only toasts,
        // and a transport error toasts and shows the retry footer.
        RequestEntity requestEntity = new RequestEntity<ArrayList<BPData>>();

        // BP and BS fill the "{UserId}" placeholder while the other kinds use "{uid}"; Skip is the
        // number of rows already held, so the server continues where the last page stopped.
        String realUrl = Contants.APIURL.GET_DATAS_LISTALLBPS.getUrl().replace("{UserId}", uid).replace("{Skip}", "" + list_Datas.size()).replace("{Take}", "30");

        OkHttpUtils.get().url(realUrl).headers(requestEntity.getHeader()).build().execute(
                new JsonCallBack<ResponseEntity<ArrayList<BPData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BPData>> response, RequestCall requestCall) {
                        // When the server reports failure, only its message is shown, and the
                        // footer is not changed on this path.
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                list_Datas.addAll(response.getRstData());
                                // Both the inner adapter and the wrapper are notified so the
                                // wrapper's counts, which include the footer, match the grown
                                // list.
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                // The header row is shown again here, since showEmpty may have
                                // hidden it on an earlier call.
                                llLinear.setVisibility(View.VISIBLE);
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {//数据为0
                                    showEmpty();
                                } else {
                                    llLinear.setVisibility(View.VISIBLE);
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                }
        );
    }

    /**
     * 血糖数据
     */
    private void Get_Datas_ListAllBSs() {
        // Blood-sugar fetch with the same skip and take paging, callbacks and header handling as
        // the blood-pressure fetch.
        RequestEntity requestEntity = new RequestEntity<ArrayList<BSData>>();

        String realUrl = Contants.APIURL.GET_DATAS_LISTALLBSS.getUrl().replace("{UserId}", uid).replace("{Skip}", "" + list_Datas.size()).replace("{Take}", "30");

        OkHttpUtils.get().url(realUrl).headers(requestEntity.getHeader()).build().execute(
                new JsonCallBack<ResponseEntity<ArrayList<BSData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BSData>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                list_Datas.addAll(response.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                llLinear.setVisibility(View.VISIBLE);
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {//数据为0
                                    showEmpty();
                                } else {
                                    llLinear.setVisibility(View.VISIBLE);
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                }
        );
    }
    /**
     * 心率数据
     */
    private void Get_Datas_ListAllHeartRate() {
        // Heart-rate fetch; same flow as blood pressure, but it leaves the header row hidden as
        // set in onCreate.
        RequestEntity requestEntity = new RequestEntity<ArrayList<HRData>>();
        String realUrl = Contants.APIURL.GET_DATAS_LISTALLHEARTRATE.getUrl().replace("{uid}", uid).replace("{Skip}", "" + list_Datas.size()).replace("{Take}", "30");
        OkHttpUtils.get().url(realUrl).headers(requestEntity.getHeader()).build().execute(
                new JsonCallBack<ResponseEntity<ArrayList<HRData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<HRData>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                list_Datas.addAll(response.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {//数据为0
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                }
        );
    }
    /**
     * 血氧数据
     */
    private void Get_Datas_ListAllBloodOxygen() {
        // Blood-oxygen fetch with the same paging and callback flow as the heart-rate fetch.
        RequestEntity requestEntity = new RequestEntity<ArrayList<BOData>>();

        String realUrl = Contants.APIURL.GET_DATAS_LISTALLBLOODOXYGEN.getUrl().replace("{uid}", uid).replace("{Skip}", "" + list_Datas.size()).replace("{Take}", "30");

        OkHttpUtils.get().url(realUrl).headers(requestEntity.getHeader()).build().execute(
                new JsonCallBack<ResponseEntity<ArrayList<BOData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<BOData>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                list_Datas.addAll(response.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {//数据为0
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                }
        );
    }

    /**
     * 呼吸率数据
     */
    private void Get_Datas_ListAllRespiratoryRate() {
        // Respiratory-rate fetch with the same paging and callback flow as the heart-rate fetch.
        RequestEntity requestEntity = new RequestEntity<ArrayList<RRData>>();

        String realUrl = Contants.APIURL.GET_DATAS_LISTALLBREATHRATE.getUrl().replace("{uid}", uid).replace("{Skip}", "" + list_Datas.size()).replace("{Take}", "30");

        OkHttpUtils.get().url(realUrl).headers(requestEntity.getHeader()).build().execute(
                new JsonCallBack<ResponseEntity<ArrayList<RRData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<RRData>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                list_Datas.addAll(response.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {//数据为0
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                }
        );
    }
    /**
     * 体温数据
     */
    private void Get_Datas_ListAllTPs() {
        // Temperature fetch with the same paging and callback flow as the heart-rate fetch.
        RequestEntity requestEntity = new RequestEntity<ArrayList<TPData>>();

        String realUrl = Contants.APIURL.GET_DATAS_LISTALLTEMPERTURE.getUrl().replace("{uid}", uid).replace("{Skip}", "" + list_Datas.size()).replace("{Take}", "30");

        OkHttpUtils.get().url(realUrl).headers(requestEntity.getHeader()).build().execute(
                new JsonCallBack<ResponseEntity<ArrayList<TPData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<TPData>> response, RequestCall requestCall) {
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                list_Datas.addAll(response.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {//数据为0
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                }
        );
    }

    /**
     * 心率谱数据
     */
    private void getAllHeartSpectrum() {
        // Heart-spectrum fetch; it fills NoiseData rows through the same paging and callback flow
        // as the heart-rate fetch.
        RequestEntity requestEntity = new RequestEntity<ArrayList<NoiseData>>();
        String realUrl = Contants.APIURL.GET_DATAS_LISTALLHEARTSPECTRUM.getUrl()
                .replace("{uid}", uid)
                .replace("{Skip}", "" + list_Datas.size())
                .replace("{Take}", "30");
        OkHttpUtils.get().url(realUrl)
                .headers(requestEntity.getHeader())
                .build()
                .execute(new JsonCallBack<ResponseEntity<ArrayList<NoiseData>>>() {
                    @Override
                    public void onError(Call call, Exception e, RequestCall requestCall) {
                        ToastUtil.showToast("服务器繁忙，请稍后尝试。");
                        showLoadError();
                    }

                    @Override
                    public void onResponse(ResponseEntity<ArrayList<NoiseData>> response,
                                           RequestCall requestCall) {
                        if (response.isOK()) {
                            if (response.getRstData() != null && response.getRstData().size() > 0) {
                                list_Datas.addAll(response.getRstData());
                                mAdapter.notifyDataSetChanged();
                                mHeaderAndFooterWrapper.notifyDataSetChanged();
                                RecyclerViewStateUtils.setFooterViewState(mRecyclerView, LoadingFooter.State.Normal);
                            } else {
                                if (list_Datas.size() == 0) {//数据为0
                                    showEmpty();
                                } else {
                                    showLoadComplete();
                                }
                            }
                        } else {
                            ToastUtil.showToast(response.getErrorMsg());
                        }
                    }
                });

    }

    private void showLoadMore() {
        // The Loading state is what makes onLoadNextPage ignore scroll events until a reply
        // arrives.
        RecyclerViewStateUtils.setFooterViewState(LoadMoreDataActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.Loading, null);
    }

    private void showLoadComplete() {
        // Marks paging as finished before switching the footer to TheEnd; both that state and this
        // flag stop further scroll requests.
        isLoadFinish = true;
        ToastUtil.showToast("没有更多数据了");
        RecyclerViewStateUtils.setFooterViewState(LoadMoreDataActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.TheEnd, null);
    }

    private void showLoadError() {
        // The error footer gets mFooterClick, so tapping it retries the same page, because
        // list_Datas and therefore Skip did not change.
        RecyclerViewStateUtils.setFooterViewState(LoadMoreDataActivity.this, mRecyclerView, REQUEST_COUNT, LoadingFooter.State.NetWorkError, mFooterClick);
    }

    //加载更多监听
    private EndlessRecyclerOnScrollListener mOnScrollListener = new EndlessRecyclerOnScrollListener() {

        // Called by the scroll listener at the bottom of the list; it requests the next page only
        // when the footer is neither Loading nor TheEnd and paging has not finished.
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(mRecyclerView);
            if (state == LoadingFooter.State.Loading) {
                Log.d(TAG, "the state is Loading, just wait..");
                return;
            }
            if (state == LoadingFooter.State.TheEnd) {
                Log.d(TAG, "the state is Complete.");
                return;
            }

            if (!isLoadFinish) {
                requestData();
            }
        }
    };
    /**
     * 加载失败时点击底部重新加载
     */
    private View.OnClickListener mFooterClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The retry goes through requestData and does not check isLoadFinish.
            requestData();
        }
    };
    /**
     * 显示空布局
     */
    private void showEmpty() {
        // The empty view is looked up only once and cached in mEmptyView.
        if (mEmptyView == null) {
            mEmptyView = (LinearLayout) findViewById(R.id.empty_view_linear);
        }
        TextView emptyText = (TextView) mEmptyView.findViewById(R.id.empty_view);
        emptyText.setText(emptyNotice);
        // The header and the list are hidden so that only the empty message remains on screen.
        llLinear.setVisibility(View.GONE);
        mRecyclerView.setVisibility(View.GONE);
        mEmptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK with an empty Intent and finishes directly, whatever was
        // loaded.
        setResult(RESULT_OK,new Intent());
        finish();
    }
}
