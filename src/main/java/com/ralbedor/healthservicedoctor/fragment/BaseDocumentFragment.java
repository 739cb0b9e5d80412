/*
 * Shows one tab of name/value document rows in a RecyclerView, or an empty-state message naming
 * the tab when there are no rows. newInstance stores the tab name and rows in the arguments
 * bundle, and onCreate copies them into childItems. onCreateView then binds the views, builds the
 * adapter over that same list and sets which view is visible. The rows are fixed when the fragment
 * is created, because nothing here adds to the list later.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.BaseDocumentData;

import java.util.ArrayList;

public class BaseDocumentFragment extends BaseFragment {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String tabName;
    /**
     * The adapter holds this list by reference, so it must be filled before onCreateView runs and
     * before initView checks its size.
     */
    private ArrayList<BaseDocumentData.ChildItem> childItems = new ArrayList<>();
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    private CommonAdapter adapter;

    public BaseDocumentFragment() {
    }

    public static BaseDocumentFragment newInstance(String tabName, ArrayList<BaseDocumentData.ChildItem> items) {
        BaseDocumentFragment fragment = new BaseDocumentFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, tabName);
        // Serialized into the arguments, so the rows come back when the system recreates the
        // fragment.
        args.putSerializable(ARG_PARAM2, items);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tabName = getArguments().getString(ARG_PARAM1);
            ArrayList<BaseDocumentData.ChildItem> returnChildItems = (ArrayList<BaseDocumentData.ChildItem>) getArguments().getSerializable(ARG_PARAM2);
            // A missing or empty list leaves childItems empty, which makes initView show the empty
            // view.
            if (returnChildItems != null && returnChildItems.size() > 0) {
                childItems.clear();
                childItems.addAll(returnChildItems);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_base_document, container, false);
        ButterKnife.bind(this, view);
        // The adapter must exist before initView runs, because initView calls notifyDataSetChanged
        // on it.
        initAdapter();
        initView();
        return view;
    }

    private void initView() {
        // The message is set even when there are rows, because the empty view is only hidden in
        // that case.
        emptyView.setText("没有" + tabName + "信息");
        if (childItems.size() == 0) {
            mRecyclerView.setVisibility(View.GONE);
            emptyViewLinear.setVisibility(View.VISIBLE);
        } else {
            mRecyclerView.setVisibility(View.VISIBLE);
            emptyViewLinear.setVisibility(View.GONE);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化列表数据
     */
    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Each row uses the divider item layout and shows the item's name as its title and its
        // value as its detail.
        adapter = new CommonAdapter<BaseDocumentData.ChildItem>(getActivity(), R.layout.basic_info_divider_item, childItems) {
            @Override
            protected void convert(ViewHolder holder, BaseDocumentData.ChildItem userInfo, final int position) {
                holder.setText(R.id.item_title, userInfo.getName());
                holder.setText(R.id.item_detail, userInfo.getValue());
            }
        };
        mRecyclerView.setAdapter(adapter);
    }
}
