/*
 * Shows two tabs of plans, 未执行 and 已执行, each a ManagerExecutFragment that loads plans either by
 * user id or by tag, plus a right toolbar icon that opens ManagerPlanDetailActivity. start puts
 * the mode, the uid or tag, and an IM id into the intent. onCreate binds views, then parseIntent
 * reads those extras back and looks up the contact, and then initView builds the fragments from
 * them. Each onResume after the first asks both fragments to refresh.
 */
package com.ralbedor.healthservicedoctor.activity.manager_plan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.adapter.ViewpagerAdapter;
import com.ralbedor.healthservicedoctor.fragment.manager_plan.ManagerExecutFragment;
import com.ralbedor.healthservicedoctor.utils.MyContactManager;
import com.ralbedor.healthservicedoctor.utils.TabLayoutUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.ViewPagerEx;

import java.util.LinkedHashMap;

/**
 * 管理计划的列表
 */
public class ManagerPlanListForActivity extends BaseNeedContactActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPagerEx viewpager;

    private ViewpagerAdapter pagerAdapter;
    private ManagerExecutFragment managerExecutedFragment, managerUnexecutedFragment;
    /**
     * title 对应fragment的map
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    /**
     * Intent extra keys shared by start and parseIntent. The IM id uses the literal key "data".
     */
    private static final String PARAM_TYPE = "param_type";
    private static final String PARAM_UIDORTAG = "param_uidortag";
    /**
     * Tab shown first. It stays 0, so 未执行 opens first.
     */
    private int currentItem = 0;
    /**
     * parseIntent overwrites this with getStringExtra, which yields null when the extra is absent.
     */
    private String uidOrTag = "";
    /**
     * Label passed to the detail screen: "个人" in uid mode, otherwise the tag itself.
     */
    private String Tags = "";
    private boolean isGetDatasByUID = true;
    public static boolean isNeedUpdateDatas = false;
    /**
     * The first onResume comes straight after onCreate, so the refresh is skipped there.
     */
    private boolean isFirstLoadDatas = true;
    private ContactData contactData = null;

    /**
     * @param isGetDatasByUID 是否是根据uid获取计划数据；true-根据uid获取(标记为个人)  false-根据tag获取
     * @param uidOrTag        uid/tag
     */
    public static void start(Context context, boolean isGetDatasByUID, String uidOrTag, String imId) {
        Intent intent = new Intent();
        intent.setClass(context, ManagerPlanListForActivity.class);
        intent.putExtra(PARAM_TYPE, isGetDatasByUID);
        intent.putExtra(PARAM_UIDORTAG, uidOrTag);
        intent.putExtra("data", imId);
        // SINGLE_TOP reuses an instance already at the top of the task instead of stacking another
        // one.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manager_plan_list);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        toolbarTitle.setText(R.string.manager_plan);
        ivRight.setVisibility(View.VISIBLE);
        // Must run before initView, because the fragments are built from isGetDatasByUID and
        // uidOrTag.
        parseIntent();
        initView();
    }

    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // Defaults to true, which means uid mode, when the extra is missing.
            isGetDatasByUID = intent.getBooleanExtra(PARAM_TYPE, true);
            uidOrTag = intent.getStringExtra(PARAM_UIDORTAG);
            String imId = intent.getStringExtra("data");
            contactData = MyContactManager.getInstance().getContactByIm(imId);
        }
    }

    private void initView() {
        // Both fragments get the same mode and key. Only the title string differs, and it picks
        // which plans each one lists.
        managerUnexecutedFragment = ManagerExecutFragment.newInstance(isGetDatasByUID, uidOrTag, "未执行");
        managerExecutedFragment = ManagerExecutFragment.newInstance(isGetDatasByUID, uidOrTag, "已执行");

        // LinkedHashMap keeps insertion order, so 未执行 becomes tab 0 and 已执行 becomes tab 1.
        titleFragmentMap.put("未执行", managerUnexecutedFragment);
        titleFragmentMap.put("已执行", managerExecutedFragment);
        pagerAdapter = new ViewpagerAdapter(getSupportFragmentManager(), titleFragmentMap);
        viewpager.setAdapter(pagerAdapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so notifyDatas in onResume
        // always has live fragments to reach.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(currentItem);
        viewpager.setPagingEnabled(false);

        tabLayout.setupWithViewPager(viewpager);

        // Posted so it runs after the current UI pass, once setupWithViewPager has created the
        // tabs whose indicator width is set.
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(ManagerPlanListForActivity.this, tabLayout, 40, 40);
            }
        });
    }

    @OnClick(R.id.iv_right)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_right:
                String uidOrTag;
                // In uid mode the uid is passed with Tags "个人". In tag mode the tag goes in Tags
                // and the uid is null.
                if (isGetDatasByUID) {//表示uid
                    Tags = "个人";
                    uidOrTag = this.uidOrTag;
                } else {//表示tag
                    Tags = this.uidOrTag;
                    uidOrTag = null;
                }
                ManagerPlanDetailActivity.start(ManagerPlanListForActivity.this, null, Tags, uidOrTag);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume after the first, for example when returning from the detail screen.
        if (!isFirstLoadDatas) {
            managerUnexecutedFragment.notifyDatas();
            managerExecutedFragment.notifyDatas();
        }
        if (isFirstLoadDatas) {
            isFirstLoadDatas = false;
        }
    }

    @Override
    protected ContactData getCurrContactData() {
        // In tag mode there is no single contact, so null is returned.
        if (isGetDatasByUID) {
            return contactData;
        } else
            return null;
    }
}
