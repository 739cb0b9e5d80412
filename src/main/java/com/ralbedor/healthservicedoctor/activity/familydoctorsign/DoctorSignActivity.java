/*
 * Hosts a three-tab screen in which each tab is a FamilyDoctorSignFragment chosen by its page
 * position. onCreate binds the views, gives the ViewPager a MyPagerAdapter and then links the
 * TabLayout to the pager, so the tabs take their count and labels from the adapter. Once the tabs
 * exist, a posted task adjusts the tab indicator width. The static start method opens the screen
 * from any activity without extras.
 */
package com.ralbedor.healthservicedoctor.activity.familydoctorsign;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;
import com.ralbedor.healthservicedoctor.fragment.doctorsign.FamilyDoctorSignFragment;
import com.ralbedor.healthservicedoctor.utils.TabLayoutUtil;

/**
 * 家庭医生签约
 */

public class DoctorSignActivity extends BaseCompatActivity {
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.sliding_tabs)
    TabLayout tablayout;
    @BindView(R.id.viewpager)
    ViewPager pager;

    /**
     * Opens this screen from the given activity; the intent carries no extras, so every page
     * starts from the same state.
     */
    public static void start(Activity activity) {
        Intent intent = new Intent(activity,DoctorSignActivity.class);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doctor_sign);
        // Binding must follow setContentView, because the views are looked up in the content view
        // just set; before this the annotated fields are null.
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar,true);
        toolbarTitle.setText("我的签约");
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(adapter);
        // The adapter is set first because setupWithViewPager builds one tab per adapter page and
        // labels it with getPageTitle.
        tablayout.setupWithViewPager(pager);

        // post queues the indicator adjustment to run after onCreate returns, when the tabs made
        // by setupWithViewPager are in place.
        tablayout.post(new Runnable() {
            @Override
            public void run() {
                TabLayoutUtil.setUpIndicatorWidth(DoctorSignActivity.this, tablayout, 40,40);
            }
        });
    }

    class MyPagerAdapter extends FragmentPagerAdapter{


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // The page position becomes the fragment's first argument as text; for example,
            // position 2 passes "2", and the second argument is always empty.
            return FamilyDoctorSignFragment.newInstance(position+"","");
        }

        @Override
        public int getCount() {
            // Fixed at three pages, matching the three positions that getPageTitle names.
            return 3;
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager treat every page as removed when the data
            // set changes, so all pages are rebuilt.
            return POSITION_NONE;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The default value covers any position outside 0 to 2 and gives it the same label as
            // position 0.
            String title = "待签约";
            if (position == 0) {
                title = "待签约";
            } else if (position == 1) {
                title = "待续约";
            }else if (position == 2) {
                title = "申请审核";
            }
            return title;
        }
    }
}
