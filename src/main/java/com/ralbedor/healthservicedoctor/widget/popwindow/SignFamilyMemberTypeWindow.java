/*
 * Shows a popup for choosing which labels apply to a signed family member, then turns the choices
 * into request objects. The constructor marks each dictionary label whose name matches one of the
 * member's existing labels. It then binds the labels to a RecyclerView, where each tap flips that
 * label's checked flag. Building the window dims the host activity, and dismissal restores it. The
 * submit button only notifies OnButtonClickListener and leaves the window open; the selection is
 * read through getCheckMemberTypes.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.vo.ListUserLabelDict;
import com.ralbedor.healthservicedoctor.vo.SignFamilyMember;
import com.ralbedor.healthservicedoctor.vo.UpdateSignedUserLable;

import java.util.ArrayList;
import java.util.List;

public class SignFamilyMemberTypeWindow extends PopupWindow {

    private Activity mContext;
    private Button btn_submit, btn_cancel;
    private TextView textViewTitle;
    private View mMainView;
    private CommonAdapter adapter;
    private RecyclerView mRecyclerView;

    private SignFamilyMember signFamilyMember;
    private List<ListUserLabelDict> listUserLabelDict = new ArrayList<>();

    /**
     * The label list is kept by reference, so the check flags set here and by taps change the
     * caller's ListUserLabelDict objects. signFamilyMember must be assigned before initView, which
     * reads its name and relationship for the title. Labels must be marked before initAdapter so
     * the first draw shows them.
     */
    public SignFamilyMemberTypeWindow(Activity mContext, List<ListUserLabelDict> listLabelType, SignFamilyMember signFamilyMember){
        super(mContext);
        this.mContext = mContext;
        this.listUserLabelDict = listLabelType;
        this.signFamilyMember = signFamilyMember;
        initView();
        // Names are compared with equals, and a label that is already checked stays checked.
        // Member labels with no matching dictionary entry are ignored, and a null label list on
        // the member leaves every flag as it was.
        if(signFamilyMember.getUserLables() != null){
            for (int i = 0; i < signFamilyMember.getUserLables().size(); i++){
                for (ListUserLabelDict tempBean : listUserLabelDict){
                    if(tempBean.getDictName().equals(signFamilyMember.getUserLables().get(i))){
                        tempBean.setCheck(true);
                    }
                }
            }
        }
        initAdapter();
    }

    private void initView(){
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mMainView = inflater.inflate(R.layout.sign_family_member_type, null);

        btn_submit = (Button) mMainView.findViewById(R.id.submit);
        btn_cancel = (Button) mMainView.findViewById(R.id.cancel);
        textViewTitle = (TextView) mMainView.findViewById(R.id.tv_title);
        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);

        this.setContentView(mMainView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0);
        this.setBackgroundDrawable(dw);
        // Dims the activity as soon as the window is constructed, not when it is shown. The
        // dismiss listener below undoes this on every close path, including the cancel button.
        backgroundAlpha(0.5f);
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
        textViewTitle.setText(signFamilyMember.getName()+"("+signFamilyMember.getRelationship()+")");
        //cancel
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });

        //submit
        btn_submit.setOnClickListener(new View.OnClickListener() {
            // Submitting does not dismiss the window; the host decides what happens next.
            public void onClick(View v) {
                if (onButtonClickListener != null)
                    onButtonClickListener.onSubmitButtonClick();
            }
        });
    }

    private void initAdapter(){
        adapter = new CommonAdapter<ListUserLabelDict>(mContext, R.layout.item_sign_family_member_type, listUserLabelDict) {
            @Override
            protected void convert(ViewHolder holder, ListUserLabelDict result, int position) {
                TextView tvSignMemType = (TextView) holder.getView(R.id.tv_signMemType);
                tvSignMemType.setText(result.getDictName());
                View linView = holder.getView(R.id.view_linear);
                // Both branches set visibility and colour because holders are reused. A checked
                // item shows the underline view with green text; an unchecked one hides it and
                // uses gray.
                if(result.isCheck()){
                    linView.setVisibility(View.VISIBLE);
                    tvSignMemType.setTextColor(mContext.getResources().getColor(R.color.green_item));
                }else{
                    linView.setVisibility(View.INVISIBLE);
                    tvSignMemType.setTextColor(mContext.getResources().getColor(R.color.gray_item));
                }
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Toggling changes the shared label object, and notifyDataSetChanged redraws every
                // row, not only the tapped one.
                ListUserLabelDict temp = listUserLabelDict.get(position);
                temp.setCheck(!temp.isCheck());
                adapter.notifyDataSetChanged();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // The alpha applies to the whole activity window. A value of exactly 1 clears
        // FLAG_DIM_BEHIND and any other value adds it. setAttributes is what applies the changed
        // lp to the window.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    /**
     * Returns one entry per checked label, in list order, or an empty list when nothing is
     * checked. Each entry carries the label's name and code plus one member key chosen by package
     * name.
     */
    public List<UpdateSignedUserLable> getCheckMemberTypes(){
        List<UpdateSignedUserLable> list = new ArrayList<>();
        for (int i = 0; i < listUserLabelDict.size(); i++) {
            if(listUserLabelDict.get(i).isCheck()){
                UpdateSignedUserLable temp = new UpdateSignedUserLable();
                temp.setLabelName(listUserLabelDict.get(i).getDictName());
                temp.setLableCode(listUserLabelDict.get(i).getDictCode());
                // When the running package name contains this prefix, the member's id is sent as a
                // string in userId; in any other package, signMemberId is sent instead.
                if(mContext.getPackageName().contains("com.ralbedor.healthservicedoctor")){
                    temp.setUserId(signFamilyMember.getId()+"");
                }else{
                    temp.setSignMemberId(signFamilyMember.getSignMemberId());
                }

                list.add(temp);
            }
        }
        return list;
    }

    /**
     * Set by the host; while it is null, the submit button does nothing.
     */
    private OnButtonClickListener onButtonClickListener;

    public void setOnButtonClickListener(OnButtonClickListener onButtonClickListener) {
        this.onButtonClickListener = onButtonClickListener;
    }

    public interface OnButtonClickListener {
        void onSubmitButtonClick();
    }
}
