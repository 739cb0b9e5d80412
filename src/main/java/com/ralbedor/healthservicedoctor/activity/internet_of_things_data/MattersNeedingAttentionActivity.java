/*
 * Shows one of two fixed notice pages, chosen by the int extra "itemType". TP_DATA fills the
 * toolbar title and two heading/detail pairs for the ear thermometer; HS_DATA does the same for
 * the heart spectrum. The detail text comes from string resources. onCreate binds the views, sets
 * up the toolbar, reads the type and then fills the views, in that order.
 */
package com.ralbedor.healthservicedoctor.activity.internet_of_things_data;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.activity.BaseCompatActivity;

public class MattersNeedingAttentionActivity extends BaseCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.tv_notice1)
    TextView tvNotice1;
    @BindView(R.id.tv_notice1Detail)
    TextView tvNotice1Detail;
    @BindView(R.id.tv_notice2)
    TextView tvNotice2;
    @BindView(R.id.tv_notice2Detail)
    TextView tvNotice2Detail;
    //对外提供的id
    public static final int TP_DATA = 1002;//体温数据
    public static final int HS_DATA = 1003;//心脏频谱数据

    private int itemType;


    /**
     * itemType is meant to be TP_DATA or HS_DATA. Any other value leaves the layout's own text in
     * place.
     */
    public static void start(Activity context, int itemType) {
        Intent intent = new Intent(context, MattersNeedingAttentionActivity.class);
        intent.putExtra("itemType", itemType);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_matters_needing_attention);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        parseIntent();
        setupViewsData();
    }


    private void parseIntent() {
        // A missing extra falls back to the ear thermometer page.
        itemType = getIntent().getIntExtra("itemType", TP_DATA);
    }

    //设置界面数据
    private void setupViewsData() {
        // The two checks are independent ifs on distinct constants, so at most one branch runs.
        if (itemType == TP_DATA) {
            toolbar.setTitle("耳温计使用注意事项");
            tvNotice1.setText("正确使用耳温计的方法");
            // getText returns the resource as a CharSequence, so any styling in the string
            // resource is kept, unlike getString.
            tvNotice1Detail.setText(getResources().getText(R.string.pt_use_notice));
            tvNotice2.setText("注意事项");
            tvNotice2Detail.setText(getResources().getText(R.string.pt_matters_needing_attention));
        }
        if (itemType == HS_DATA) {
            toolbar.setTitle("心脏频谱注意事项");
            tvNotice1.setText("我们的心脏频谱");
            tvNotice1Detail.setText(getResources().getText(R.string.hs_my_heart_spectrum));
            tvNotice2.setText("注意事项");
            tvNotice2Detail.setText(getResources().getText(R.string.hs_matters_needing_attention));
        }
    }


}
