/*
 * Shows article categories as swipeable pages under a tab strip, one HealthEducationFragment per
 * category. onCreate binds views, builds the pager adapter and starts the category request while a
 * progress dialog shows. Only an OK response attaches the adapter to the pager, then links and
 * styles the tab strip. The adapter reads articleBeanArrayList directly, so that list must be
 * filled before setAdapter. With exactly one category, a plain title replaces the tabs.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevik.okhttputil.OkHttpUtils;
import com.galtevik.okhttputil.builder.GetBuilder;
import com.galtevik.okhttputil.request.RequestCall;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.comm.Contants;
import com.ralbedor.healthservicedoctor.fragment.HealthEducationFragment;
import com.ralbedor.healthservicedoctor.http.JsonCallBack;
import com.ralbedor.healthservicedoctor.http.RequestEntity;
import com.ralbedor.healthservicedoctor.http.ResponseEntity;
import com.ralbedor.healthservicedoctor.utils.ToastUtil;
import com.ralbedor.healthservicedoctor.vo.ArticleBean;
import com.ralbedor.healthservicedoctor.widget.PagerSlidingTabStrip;

import java.util.ArrayList;

import okhttp3.Call;

/**
 * 健康宣教
 */
public class HealthEducationActivity extends CommonActivity {

    private static final int CHANGE_COLUMN = 9;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tabs)
    PagerSlidingTabStrip tabs;
    @BindView(R.id.pager)
    ViewPager pager;
    private MyPagerAdapter myPagerAdapter;

    private ArrayList<ArticleBean> articleBeanArrayList = new ArrayList<>();
    /**
     * Read in onCreate and used by setPagerSlidingTabStrip to convert dp and sp sizes to pixels.
     */
    private DisplayMetrics dm;
    /**
     * Tracks the selected page index through the listener registered in onCreate.
     */
    private int selectPosition = 0;
    /**
     * Looked up by id rather than bound, and shown only when exactly one category comes back.
     */
    private TextView tvTitle;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, HealthEducationActivity.class);
        // SINGLE_TOP reuses an instance already at the top of the task instead of starting
        // another.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_education);
        ButterKnife.bind(this);
        tvTitle = (TextView) findViewById(R.id.title);
        myPagerAdapter = new MyPagerAdapter(getSupportFragmentManager());
        dm = getResources().getDisplayMetrics();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The pager has no adapter until the response arrives, so the page listener registered
        // next sees no pages before then.
        getListArticleMainClassByCitizenId();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                selectPosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void setPagerSlidingTabStrip() {
        tabs.setIndicatorColor(R.color.get_record_text_selected_color);
        tabs.setShouldExpand(true);
        tabs.setDividerColor(Color.TRANSPARENT);
        // applyDimension turns dp into pixels using the device density; for example, 1 dp at
        // density 2.0 gives 2 px, and the int cast drops any fraction.
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1,
                dm));
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2,
                dm));
        tabs.setDividerPadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20,
                dm));
        // The size is given in sp, so it also follows the user's font scale.
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        tabs.setTextColor(getResources().getColor(R.color.get_record_text_unselected_color));
        tabs.setSelectedTextColor(getResources().getColor(R.color.get_record_text_selected_color));
        tabs.setUnderlineColor(Color.TRANSPARENT);
        tabs.setIndicatorColor(getResources().getColor(R.color.get_record_text_selected_color));
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    public void getListArticleMainClassByCitizenId() {
        showProgressDialog("加载中", null, null);
        String url = Contants.APIURL.GET_LISTARTICLEMAINCLASSBYCITIZENID.getUrl();
        RequestEntity requestEntity = new RequestEntity();
        GetBuilder m = OkHttpUtils.get().url(url);
        m.headers(requestEntity.getHeader()).build().execute(new JsonCallBack<ResponseEntity<ArrayList<ArticleBean>>>() {
            @Override
            public void onError(Call call, Exception e, RequestCall requestCall) {
                dismissProgressDialog();
                ToastUtil.showLongToast("网络异常，请稍后尝试");
            }

            @Override
            public void onResponse(ResponseEntity<ArrayList<ArticleBean>> response, RequestCall requestCall) {
                dismissProgressDialog();
                if (response.isOK()) {
                    // The list is cleared and refilled in place because MyPagerAdapter reads it by
                    // position and size rather than holding its own copy.
                    articleBeanArrayList.clear();
                    articleBeanArrayList.addAll(response.getRstData());
                    // The adapter is attached only after the list is filled, so getCount already
                    // reflects the new categories.
                    pager.setAdapter(myPagerAdapter);
                    tabs.setViewPager(pager);
                    setPagerSlidingTabStrip();

                    // A single category is shown as a title instead of tabs
                    if(response.getRstData().size()==1){
                        tvTitle.setVisibility(View.VISIBLE);
                        tvTitle.setText(response.getRstData().get(0).getName());
                        // INVISIBLE hides the strip but keeps its space in the layout.
                        tabs.setVisibility(View.INVISIBLE);
                    }else{
                        tvTitle.setVisibility(View.INVISIBLE);
                        tabs.setVisibility(View.VISIBLE);
                    }
                } else {
                    // A non-OK response attaches no adapter, so on the first load no pages appear.
                    ToastUtil.showLongToast(response.getErrorMsg());
                }
            }
        });
    }
    /**
     * Builds one fragment per category; each position indexes straight into articleBeanArrayList.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {


        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            ArticleBean articleBean = articleBeanArrayList.get(position);
            // A null entry still yields a page, with a placeholder id and name.
            if (articleBean != null) {
                return HealthEducationFragment.newInstance(articleBean.getId(), articleBean.getName());
            } else {
                return HealthEducationFragment.newInstance("unknow", "unknow");
            }
        }

        @Override
        public int getCount() {
            return articleBeanArrayList.size();
        }


        @Override
        public CharSequence getPageTitle(int position) {
            // A leading space is prepended and both spans start at index 1, so only the name is
            // tinted and enlarged 1.2 times; for example, "Diet" becomes " Diet" with spans over
            // indexes 1 to 5.
            SpannableStringBuilder spannableString = new SpannableStringBuilder(" " + articleBeanArrayList.get(position).getName());
            ForegroundColorSpan foregroundSpan = new ForegroundColorSpan(Color.parseColor("#34cb80"));
            spannableString.setSpan(foregroundSpan, 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            RelativeSizeSpan relativeSizeSpan3 = new RelativeSizeSpan(1.2f);
            spannableString.setSpan(relativeSizeSpan3, 1, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return spannableString;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are removed and re-added rather than kept in place.
            return PagerAdapter.POSITION_NONE;
        }
    }
}
