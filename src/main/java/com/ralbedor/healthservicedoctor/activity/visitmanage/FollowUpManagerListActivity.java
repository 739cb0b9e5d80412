/*
 * Shows follow-up forms in swipeable tabs, one tab for each type name fetched from the server.
 * onCreate binds the views and fires one asynchronous GET. Only a successful, non-empty response
 * builds a FollowUpFragment per type, hands the title-to-fragment map to ViewpagerAdapter and
 * links the TabLayout to the ViewPager. Until that response arrives pagerAdapter stays null.
 * onResume asks the adapter to update on every resume except the first, so coming back from
 * another screen refreshes the pages once they exist.
 */
package com.ralbedor.healthservicedoctor.activity.visitmanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.adapter.ViewpagerAdapter;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.fragment.FollowUpFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;

public class FollowUpManagerListActivity extends BaseCompatActivity {


    @BindView(R.id.sliding_tabs)
    TabLayout slidingTabs;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    /**
     * Maps tab titles to their fragments. The LinkedHashMap keeps server order, and a repeated
     * title overwrites the earlier fragment but keeps its first position, so ["A","B","A"] yields
     * two tabs, A then B.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();

    private ViewpagerAdapter pagerAdapter;

    /**
     * Index of the selected page, written by the page-change listener. It is read only when the
     * adapter is first attached, and at that point it is still 0, so the first tab opens.
     */
    private int currentItem = 0;
    /**
     * Raw type list from the response. It is only appended to and never cleared, so duplicates
     * stay here even though the map collapses them.
     */
    private List<String> types=new ArrayList<>();
    /**
     * True until the first onResume, which runs straight after onCreate and must not trigger an
     * adapter update.
     */
    private boolean isFirstLoadDatas=true;
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * Launches this screen. FLAG_ACTIVITY_SINGLE_TOP reuses an instance already on top of the task
     * instead of stacking a second one.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FollowUpManagerListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_follow_up_manager_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.follow_up);
        // Tabs are built only inside the response callback, so the pager has no pages until the
        // request completes.
        GET_FOLLOW_UP_TYPES();
    }

    /**
     * Fetches follow-up type names with the shared request headers and, on success, builds the
     * whole tab UI. On a network error, a failed status, or a null or empty list it only shows a
     * toast and leaves the pager without an adapter.
     */
    private void GET_FOLLOW_UP_TYPES(){
        RequestEntity requestEntity = new RequestEntity();
        String url = Contants.APIURL.GET_FOLLOW_UP_TYPES.getUrl();
        OkHttpUtils.get().url(url).headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<String>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                ToastUtil.showToast("服务器繁忙，请稍后尝试。");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<String>> arrayListResponseEntity, RequestCall requestCall) {
                if(arrayListResponseEntity.isOK()){
                    // Null and empty lists are treated alike: both end in the no-types toast and
                    // no tabs.
                    if(arrayListResponseEntity.getRstData()!=null&&arrayListResponseEntity.getRstData().size()>0) {

                        types.addAll(arrayListResponseEntity.getRstData());

                        // Each type string is both the tab title and the argument passed to its
                        // fragment.
                        for (int i = 0; i < types.size(); i++) {
                            titleFragmentMap.put(types.get(i), FollowUpFragment.newInstance(types.get(i)));
                        }

                        // The adapter is created only here, which is why onResume checks
                        // pagerAdapter for null.
                        pagerAdapter = new ViewpagerAdapter(getSupportFragmentManager(), titleFragmentMap);
                        viewpager.setAdapter(pagerAdapter);
                        viewpager.setCurrentItem(currentItem);

                        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // Keeps the selection in currentItem; nothing in this class reads
                                // it again after setup.
                                currentItem = position;
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });

                        // Runs after setAdapter so the TabLayout takes its tabs from the populated
                        // adapter.
                        slidingTabs.setupWithViewPager(viewpager);
                    }else {
                        ToastUtil.showToast("没有随访表单类型");
                    }
                }else {
                    ToastUtil.showToast(arrayListResponseEntity.getErrorMsg());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes refresh the pages, but only once the types response has created the
        // adapter; a resume before that is skipped without notice.
        if (!isFirstLoadDatas && pagerAdapter != null) {
            pagerAdapter.update();
        }
        // Cleared on the first resume whether or not the adapter exists yet.
        if (isFirstLoadDatas) {
            isFirstLoadDatas = false;
        }
    }
}
