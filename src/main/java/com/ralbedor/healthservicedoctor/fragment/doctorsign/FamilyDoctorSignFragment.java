/*
 * Shows a family-doctor signing screen whose layout mode is picked by the first string passed to
 * newInstance. newInstance stores both strings in the arguments Bundle, and onCreate reads them
 * back into mParam1 and mParam2. onCreateView then inflates the layout, binds views through
 * ButterKnife, sets which sections are visible and builds the list. The list adapter reads mParam1
 * again for each row to choose the row's action, so section visibility and row content follow the
 * same value. onDestroyView releases the bindings made in onCreateView, so view fields are valid
 * only between those two calls.
 */
package com.ralbedor.healthservicedoctor.fragment.doctorsign;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.utils.GlideUtil;
import com.ralbedor.healthservicedoctor.utils.IdcardUtils;
import com.ralbedor.healthservicedoctor.widget.ClearEditText;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link FamilyDoctorSignFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class FamilyDoctorSignFragment extends Fragment {

    /**
     * Bundle keys shared by newInstance and onCreate; both must use the same key or the value
     * reads back as null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    /**
     * Copied from the arguments in onCreate; mParam1 stays null when no arguments were set, which
     * falls into the else branches and hides the form, search bar and row action.
     */
    private String mParam1;
    private String mParam2;


    /**
     * Filled by ButterKnife.bind in onCreateView and set to null by unbind in onDestroyView.
     */
    @BindView(R.id.et_street)
    TextView etStreet;
    @BindView(R.id.ll_street)
    LinearLayout llStreet;
    @BindView(R.id.et_phone)
    ClearEditText etPhone;
    @BindView(R.id.ll_idCard)
    LinearLayout llIdCard;
    @BindView(R.id.et_name)
    ClearEditText etName;
    @BindView(R.id.ll_name)
    LinearLayout llName;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.recyclerview)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_empty)
    ImageView ivEmpty;
    @BindView(R.id.empty_view)
    TextView emptyView;
    @BindView(R.id.empty_view_linear)
    LinearLayout emptyViewLinear;
    @BindView(R.id.llty_content)
    LinearLayout lltyContent;
    @BindView(R.id.et_searchText)
    SearchEditText etSearchText;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.search_content)
    LinearLayout searchContent;
    @BindView(R.id.tv_result)
    TextView tvResult;

    /**
     * The framework recreates fragments through this no-argument constructor, which is why
     * parameters travel in the arguments Bundle rather than in constructor fields.
     */
    public FamilyDoctorSignFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment FamilyDoctorSignFragment.
     */
    public static FamilyDoctorSignFragment newInstance(String param1, String param2) {
        FamilyDoctorSignFragment fragment = new FamilyDoctorSignFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        // Arguments set here survive the fragment being recreated, where plain fields would be
        // lost.
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null when the fragment was built with the constructor instead of
        // newInstance.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_to_be_signed, container, false);
        // Binding must run before any view field is touched below; the returned Unbinder is kept
        // for onDestroyView.
        unbinder = ButterKnife.bind(this,view);
        etStreet.setText("示例社区医疗点");
        // mParam1: "0" shows the signing form, "1" the search bar, anything else neither
        if("0".equals(mParam1)){
            searchContent.setVisibility(View.GONE);
            lltyContent.setVisibility(View.VISIBLE);
            btnSubmit.setVisibility(View.VISIBLE);
            tvResult.setVisibility(View.VISIBLE);
        }else if("1".equals(mParam1)){
            searchContent.setVisibility(View.VISIBLE);
            lltyContent.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            tvResult.setVisibility(View.GONE);
        }else{
            searchContent.setVisibility(View.GONE);
            lltyContent.setVisibility(View.GONE);
            btnSubmit.setVisibility(View.GONE);
            tvResult.setVisibility(View.GONE);
        }
        // Runs after the visibility setup; rows are bound lazily, and each bind reads mParam1 at
        // that moment.
        initAdapter();
        return view;
    }

    /**
     * Reassigned with a new adapter each time onCreateView runs initAdapter.
     */
    CommonAdapter adapter;
    private void initAdapter() {
        // Three entries give three rows; convert never reads the entry values.
        ArrayList<String> dataArr = new ArrayList(Arrays.asList("1","2","3"));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adds a RecycleViewDivider sized at 0.5dp, converted to pixels through DensityUtil, in
        // the color_gray_eeeeee color.
        mRecyclerView.addItemDecoration(new RecycleViewDivider(1,
                DensityUtil.dip2px(getActivity(), 0.5f),getResources().getColor(R.color.color_gray_eeeeee)));
        adapter = new CommonAdapter<String>(getActivity(),R.layout.listitem_sign_member, dataArr) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {

                GlideUtil.load(R.drawable.doctor_head, R.drawable.doctor_head, "",
                        ((ImageView) holder.getView(R.id.iv_head)));
                holder.setText(R.id.tv_name,"张三");
                holder.setText(R.id.tv_phone, IdcardUtils.makeMobilePassword("13800000000"));
                holder.setText(R.id.tv_info, IdcardUtils.makeIDCard("000000199001010000"));
                // Both visibilities are reset on every bind because RecyclerView reuses row views,
                // so a reused row must not keep a state set by an earlier bind.
                holder.setVisible(R.id.tv_operation,true);
                holder.setVisible(R.id.tv_desc,false);
                // Mode "0" labels the action as a new signing and "1" as a renewal; any other
                // value hides the action and shows a fixed description instead.
                if("0".equals(mParam1)){
                    holder.setText(R.id.tv_operation,"去签约");
                }else if("1".equals(mParam1)){
                    holder.setText(R.id.tv_operation,"续约");
                }else{
                    holder.setVisible(R.id.tv_operation,false);
                    holder.setVisible(R.id.tv_desc,true);
                    holder.setText(R.id.tv_desc,"3分钟");
                }
                holder.setOnClickListener(R.id.tv_operation, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Set in onCreateView; onDestroyView uses it without a null check, so it relies on
     * onCreateView having run.
     */
    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the view fields so the fragment stops referring to the destroyed view tree; a
        // rebuilt view is bound again in onCreateView.
        unbinder.unbind();
    }
}
