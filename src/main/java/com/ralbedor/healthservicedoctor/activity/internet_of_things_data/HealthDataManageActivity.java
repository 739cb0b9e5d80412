/*
 * Shows a chosen contact's health readings as tabbed pages. A ViewPager gets its pages from
 * MyFragmentPageAdapter, which is built from an insertion-ordered map of tab titles to fragments,
 * and TabLayout mirrors those pages as tabs. parseIntent reads the contact and the starting page
 * from the intent. It must run before initView, because every fragment is created with
 * mContactData. The current contact is pushed to HealthDataManager 250 ms after creation, on every
 * page change and after a new contact is picked; the manager's callbacks are cleared when the
 * activity is destroyed. Tapping the name opens the contact picker.
 */
package com.ralbedor.healthservicedoctor.activity.internet_of_things_data;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseNeedContactActivity;
import com.ralbedor.healthservicedoctor.activity.choose_contact.ChoosePeopleAcitivity;
import com.ralbedor.healthservicedoctor.adapter.MyFragmentPageAdapter;
import com.ralbedor.healthservicedoctor.fragment.internet_of_things_data.BloodOxygenFragment;
import com.ralbedor.healthservicedoctor.fragment.internet_of_things_data.BloodPressureFragment;
import com.ralbedor.healthservicedoctor.fragment.internet_of_things_data.BloodSugarFragment;
import com.ralbedor.healthservicedoctor.fragment.internet_of_things_data.HeartRateFragment;
import com.ralbedor.healthservicedoctor.fragment.internet_of_things_data.HeartSpectrumFragment;
import com.ralbedor.healthservicedoctor.fragment.internet_of_things_data.RespiratoryRateFragment;
import com.ralbedor.healthservicedoctor.fragment.internet_of_things_data.TemperatureFragment;
import com.ralbedor.healthservicedoctor.utils.HealthDataManager;
import com.ralbedor.healthservicedoctor.vo.ContactData;

import java.util.LinkedHashMap;

/**
 * 健康管理
 */
public class HealthDataManageActivity extends BaseNeedContactActivity implements ViewPager.OnPageChangeListener {

    /**
     * The extras "contactData" and "data2" are the keys parseIntent reads back. i is the index of
     * the page to open, so passing 2 selects the third tab. With FLAG_ACTIVITY_SINGLE_TOP, an
     * instance already at the top of the task is reused instead of a new one being created.
     */
    public static void startActivity(Context context, ContactData contactData, int i) {
        Intent intent = new Intent(context, HealthDataManageActivity.class);
        intent.putExtra("contactData", contactData);
        intent.putExtra("data2", i);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @BindView(R.id.sliding_tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.toolbar_title)
    TextView toolbar_title;
    @BindView(R.id.tv_name)
    TextView tvName;
    private MyFragmentPageAdapter pagerAdapter;
    /**
     * Insertion order becomes tab order. The keys are tab titles, so putting a title twice would
     * replace the earlier fragment.
     */
    private LinkedHashMap<String, Fragment> titleFragmentMap = new LinkedHashMap<>();
    private ContactData mContactData;

    /**
     * All seven fragments are held in fields so that onPageSelected can reach each one, including
     * those that are not put in titleFragmentMap.
     */
    private Fragment bloodPressureFragment; //血压
    private Fragment bloodSugarFragment;    // 血糖
    private Fragment heartRateFragment; //心率
    private Fragment bloodOxygenFragment;   //血氧
    private Fragment temperatureFragment;   //体温
    private Fragment respiratoryRateFragment;   //肺部呼吸率
    private Fragment noiseFragment;//心脏频谱
    /**
     * The page index from the "data2" extra, or 0 when that extra is absent.
     */
    private int currentItem = 0;//指定显示界面位置

    /**
     * The request code passed to the picker and matched again in onActivityResult.
     */
    public static final int CHOOSE_CONTACT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_data_manage);
        // Binding must follow setContentView, because the views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        // Order matters here. parseIntent writes into the bound views, and initView hands
        // mContactData to each fragment.
        parseIntent(getIntent());
        initView();

        // The notification runs 250 ms after onCreate, once the pager and tabs are already set up,
        // instead of running immediately.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                //主动切换数据
                HealthDataManager.getInstance().notifyChangeFamilyMember(mContactData);
            }
        }, 250);
    }

    private void parseIntent(Intent intent) {
        // With no intent, the title stays unset and mContactData stays null, so every fragment is
        // created with a null contact.
        if (intent == null) return;
        toolbar_title.setText("健康管理");
        // This is null when the extra is missing. In that case tvName keeps its layout text.
        mContactData = (ContactData) intent.getSerializableExtra("contactData");

        if (mContactData != null) {
            tvName.setText(mContactData.getName());
        }
        currentItem = intent.getIntExtra("data2", 0);
    }

    private void initView() {
        // All seven fragments share the same contact. Only blood pressure, blood sugar and heart
        // rate go into the map below, so the pager shows three tabs in that order.
        bloodPressureFragment = BloodPressureFragment.newInstance(mContactData);
        bloodSugarFragment = BloodSugarFragment.newInstance(mContactData);
        heartRateFragment = HeartRateFragment.newInstance(mContactData);
        bloodOxygenFragment = BloodOxygenFragment.newInstance(mContactData);
        respiratoryRateFragment = RespiratoryRateFragment.newInstance(mContactData);
        temperatureFragment = TemperatureFragment.newInstance(mContactData);
        noiseFragment = HeartSpectrumFragment.newInstance(mContactData);

        titleFragmentMap.put("血压", bloodPressureFragment);
        titleFragmentMap.put("血糖", bloodSugarFragment);
        titleFragmentMap.put("心率", heartRateFragment);
        pagerAdapter = new MyFragmentPageAdapter(getSupportFragmentManager(), titleFragmentMap);
        viewPager.setAdapter(pagerAdapter);
        // ViewPager clamps an index past the last page to the last page. The current item is set
        // before the listener is added, so this first selection does not reach onPageSelected. The
        // offscreen limit of 6 keeps up to six pages on each side alive.
        viewPager.setCurrentItem(currentItem);
        viewPager.setOffscreenPageLimit(6);
        viewPager.addOnPageChangeListener(this);
        // Tabs are built from the adapter's pages, so this call comes after setAdapter.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Each case gives the visible hint to exactly one fragment and clears it on the other six.
        // The case numbers must follow the map's insertion order: swiping to the second tab gives
        // position 1, which makes bloodSugarFragment visible. A position above 6 matches no case.
        // Whatever the position, the manager is then told the current contact.
        switch (position) {
            case 0:
                bloodPressureFragment.setUserVisibleHint(true);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 1:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(true);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 2:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(true);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 3:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(true);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 4:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(true);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 5:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(true);
                noiseFragment.setUserVisibleHint(false);
                break;
            case 6:
                bloodPressureFragment.setUserVisibleHint(false);
                bloodSugarFragment.setUserVisibleHint(false);
                heartRateFragment.setUserVisibleHint(false);
                bloodOxygenFragment.setUserVisibleHint(false);
                respiratoryRateFragment.setUserVisibleHint(false);
                temperatureFragment.setUserVisibleHint(false);
                noiseFragment.setUserVisibleHint(true);
                break;
        }
        //主动切换数据
        HealthDataManager.getInstance().notifyChangeFamilyMember(mContactData);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Both tv_name and iv_back are routed here by the view binding.
     */
    @OnClick({R.id.iv_back, R.id.tv_name})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                finish();
                break;
            case R.id.tv_name:
                // The picked contact comes back through onActivityResult with CHOOSE_CONTACT.
                ChoosePeopleAcitivity.startForResult(this, CHOOSE_CONTACT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the current contact and name untouched. Any other result code
        // goes on to be checked.
        if (resultCode == RESULT_CANCELED) return;

        if (requestCode == CHOOSE_CONTACT) {
            // A missing extra sets mContactData to null but skips both the name update and the
            // notification.
            mContactData = (ContactData) data.getSerializableExtra("contactData");
            if (mContactData != null) {
                tvName.setText(mContactData.getName());
                //主动切换数据
                HealthDataManager.getInstance().notifyChangeFamilyMember(mContactData);
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // clearAllCallback runs on the shared getInstance() object after super.onDestroy.
        HealthDataManager.getInstance().clearAllCallback();
    }

    @Override
    protected ContactData getCurrContactData() {
        return mContactData;
    }
}
