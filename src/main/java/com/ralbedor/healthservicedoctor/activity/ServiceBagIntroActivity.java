/*
 * Shows one service bag that arrives in the launching Intent. The bag's own fields fill the fixed
 * header views. Its direct service items, followed by its sub-bags, are collected into one mixed
 * list that a RecyclerView displays. onCreate binds the views and then calls initView, which must
 * fill dataList before initAdapter hands that same list to the adapter. A sub-bag row that has
 * content of its own shows a link, and clicking it opens this same screen for that sub-bag, so
 * nested bags are browsed by stacking new instances of this activity.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.ServiceBagBean;
import com.ralbedor.healthservicedoctor.vo.ServiceItemBean;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.List;

public class ServiceBagIntroActivity extends BaseCompatActivity {
    /**
     * 套包服务介绍页面
     * @param context
     * @param serviceItemBean 套包服务项目
     */
    public static void startActivity(Context context, ServiceBagBean serviceItemBean) {
        // The bag is stored under the key "data", and initView reads it back with
        // getSerializableExtra under the same key, so the two must stay in step.
        Intent intent = new Intent(context, ServiceBagIntroActivity.class);
        intent.putExtra("data", serviceItemBean);
        context.startActivity(intent);
    }
    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.tv_service_bag_name)
    TextView tvServiceBagName;
    @BindView(R.id.iv_service_bag)
    ImageView ivServiceBag;//右侧图标，需要时显示>
    @BindView(R.id.tv_sign_info_item)
    TextView tvSignInfoItem;
    @BindView(R.id.tv_service_bag_price)
    TextView tvServiceBagPrice;
    @BindView(R.id.tv_service_bag_intro)
    TextView tvServiceBagIntro;
    @BindView(R.id.recyclerview_service_bag)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    /**
     * Holds ServiceItemBean and ServiceBagBean objects side by side as Object, and convert tells
     * them apart with instanceof. A row of any other type would only get the shared steps at the
     * end of convert.
     */
    private List<Object> dataList = new ArrayList<>();
    private ServiceBagBean serviceBagBean;
    private CommonAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView so the annotated views exist. initView
        // must come before initAdapter so dataList already holds the rows when the adapter
        // receives it.
        setContentView(R.layout.activity_service_bag_intro);
        ButterKnife.bind(this);
        setToolBar(R.id.toolbar, true);
        initView();
        initAdapter();
    }

    private void initView() {
        // The empty-state text is set before the Intent is checked, so it is in place even when no
        // bag arrives.
        emptyView.setText(R.string.empty_service_bag_data);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        // If the extra is missing, serviceBagBean stays null and the header views keep their
        // layout defaults, leaving the list with no rows.
        serviceBagBean = (ServiceBagBean)intent.getSerializableExtra("data");
        if (serviceBagBean != null) {
            toolbarTitle.setText(serviceBagBean.getName());
            tvServiceBagName.setText(serviceBagBean.getName());
            // The header hides the icon and the link, because the link only opens a bag's own
            // page, which is the page already showing.
            ivServiceBag.setVisibility(View.GONE);
            tvSignInfoItem.setVisibility(View.GONE);
            // With a total price of 300 and a discount amount of 240, the text reads 整包价格：300元
            // 现价：240元. Values are joined exactly as the getters return them.
            String price = "整包价格：" + serviceBagBean.getTotalPrice() + "元" + "  现价：" + serviceBagBean.getDiscountAmount() + "元";
            tvServiceBagPrice.setText(price);
            tvServiceBagIntro.setText(serviceBagBean.getIntro());
            // Items are added before sub-bags, so single services are listed first. A null or
            // empty collection is skipped.
            if (serviceBagBean.getItems() != null && serviceBagBean.getItems().size() > 0) {
                dataList.addAll(serviceBagBean.getItems());
            }
            if (serviceBagBean.getSubBags() != null && serviceBagBean.getSubBags().size() > 0) {
                dataList.addAll(serviceBagBean.getSubBags());
            }
        }
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));
        // Every row uses the one layout item_sign_service_bag_intro, and convert fills it
        // differently depending on the row's runtime type.
        adapter = new CommonAdapter<Object>(this, R.layout.item_sign_service_bag_intro, dataList) {
            @Override
            protected void convert(ViewHolder holder, Object originBean, int position) {
                if (originBean instanceof ServiceItemBean) { // 单个服务项目
                    final ServiceItemBean sitem = (ServiceItemBean)originBean;
                    // Name, price and intro come from the object returned by getItem(). The price
                    // text adds a no-discount note; for example, a price of 50 gives
                    // 价格：50元(单独服务项没有优惠).
                    holder.setText(R.id.tv_service_bag_name, sitem.getItem().getName());
                    holder.setVisibleOrGone(R.id.iv_service_bag, false);
                    holder.setVisibleOrGone(R.id.tv_sign_info_item, false);
                    holder.setText(R.id.tv_service_bag_price, "价格：" + sitem.getItem().getPrice() + "元" + "(单独服务项没有优惠)");
                    holder.setText(R.id.tv_service_bag_intro, sitem.getItem().getIntro());
                } else if (originBean instanceof ServiceBagBean) { // 服务包
                    final ServiceBagBean sitem = (ServiceBagBean)originBean;
                    holder.setText(R.id.tv_service_bag_name, sitem.getName());
                    // The link shows only when the sub-bag holds at least one item or one nested
                    // bag. Opening a bag with neither would show only a header and an empty list.
                    if ((sitem.getItems() != null && sitem.getItems().size() > 0) || (sitem.getSubBags() != null && sitem.getSubBags().size() > 0)) {
                        holder.setVisibleOrGone(R.id.tv_sign_info_item, true);
                    } else {
                        holder.setVisibleOrGone(R.id.tv_sign_info_item, false);// 没有子服务包或者服务项目
                    }
                    // The bag is stored as the link view's tag so the shared click listener can
                    // tell which row was tapped without tracking its position.
                    holder.setTag(R.id.tv_sign_info_item, sitem);
                    holder.setText(R.id.tv_service_bag_price, "整包价格：" + sitem.getTotalPrice() + "元" + "  现价：" + sitem.getDiscountAmount() + "元");
                    holder.setText(R.id.tv_service_bag_intro, sitem.getIntro());
                }
                // Runs after both branches, so the icon is hidden for every row type.
                holder.setVisibleOrGone(R.id.iv_service_bag, false);
                // The listener is attached on every row and reads the bag back from the view's
                // tag. Each click relaunches this activity, adding one screen per nesting level.
                holder.setOnClickListener(R.id.tv_sign_info_item, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ServiceBagBean serviceItemBean = (ServiceBagBean)v.getTag();
                        ServiceBagIntroActivity.startActivity(ServiceBagIntroActivity.this, serviceItemBean);
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }
}
