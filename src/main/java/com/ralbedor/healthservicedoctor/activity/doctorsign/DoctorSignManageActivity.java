/*
 * Hosts two tabbed pages for managing signing, built from an ordered map of tab title to fragment.
 * An int extra chooses which page is shown first.
 */
package com.ralbedor.healthservicedoctor.activity.doctorsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.adapter.ViewpagerAdapter;
import com.ralbedor.healthservicedoctor.comm.UserSession;
import com.ralbedor.healthservicedoctor.fragment.ContractToBeAuditedFragment;
import com.ralbedor.healthservicedoctor.fragment.PendingResidentsFragment;

import java.util.LinkedHashMap;

/**
 * 签约管理：待签约（查找居民去签约）与待审核（居民的签约申请）两页
 */
public class DoctorSignManageActivity extends BaseCompatActivity {

    /**
     * Extra key for the initial page index read in onCreate.
     */
    private static final String EXTRA_KEY_TAB = "extra_key_tab";

    /**
     * @param tab 打开时显示的页：0 待签约，1 待审核
     */
    public static void startActivity(Activity activity, int tab) {
        Intent intent = new Intent(activity, DoctorSignManageActivity.class);
        // The index is passed through unchanged; onCreate uses it as the ViewPager item.
        intent.putExtra(EXTRA_KEY_TAB, tab);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_sign_manage);
        setToolBar(R.id.toolbar, true);
        ((TextView) findViewById(R.id.toolbar_title)).setText("签约管理");

        // LinkedHashMap keeps insertion order, so "待签约" is page 0 and "待审核" page 1, matching the
        // tab values of startActivity.
        LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
        titleFragmentMap.put("待签约", PendingResidentsFragment.newInstance());
        // The audit page gets the logged-in user's id, so UserSession must already hold user info.
        titleFragmentMap.put("待审核", ContractToBeAuditedFragment.newInstance(
                UserSession.getInstance().getUserInfo().getId()));

        ViewPager viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(new ViewpagerAdapter(getSupportFragmentManager(), titleFragmentMap));
        // A missing extra defaults to page 0.
        viewpager.setCurrentItem(getIntent().getIntExtra(EXTRA_KEY_TAB, 0));
        ((TabLayout) findViewById(R.id.sliding_tabs)).setupWithViewPager(viewpager);
    }
}
