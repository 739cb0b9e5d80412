/*
 * Shows a contact card popup built from one ContactData: an avatar loaded by the contact's IM id,
 * name, gender and a wrapping row of tag labels. Everything is read once in the constructor, so
 * later changes to the ContactData do not reach the popup. Tapping anywhere on the card closes it.
 * The host activity is dimmed to 0.4 alpha from construction and restored when the popup is
 * dismissed.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.android.flexbox.FlexboxLayout;
import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.List;

public class PeopleTag extends PopupWindow {
    private View mMainView;

    private Activity mContext;

    private TextView tv_name, tv_sex;
    private HeadImageView headImageView;
    private FlexboxLayout rlty_tag_group;

    /**
     * Must be non-null, since initView reads it right away.
     */
    private ContactData contactData;

    public PeopleTag(Activity context, ContactData contactData) {
        super(context);
        this.mContext = context;
        this.contactData = contactData;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMainView = inflater.inflate(R.layout.popwindow_people_tag, null);
        headImageView = (HeadImageView) mMainView.findViewById(R.id.iv_head);
        tv_name = (TextView) mMainView.findViewById(R.id.tv_name);
        tv_sex = (TextView) mMainView.findViewById(R.id.tv_sex);
        rlty_tag_group = (FlexboxLayout) mMainView.findViewById(R.id.rlty_tag_group);
        // The avatar is requested with getIM_ID and the text fields are filled here, before
        // setContentView, so the card is complete when first shown.
        headImageView.loadBuddyAvatar(contactData.getIM_ID());
        tv_name.setText(contactData.getName());
        tv_sex.setText(contactData.getGender());
        showTags();
        setContentView(mMainView);
        // 设置弹出窗口的宽
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        // 设置弹出窗口的高
        setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗口可点击
        setFocusable(true);
        // 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
        setBackgroundDrawable(new ColorDrawable(0));
        // Dims further than the other popups (0.4 instead of 0.5); the dismiss listener sets alpha
        // back to 1.
        backgroundAlpha(0.4f);
        // 弹出窗口消失监听方法
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });

        // The whole content view is clickable, so a tap on any part of the card, tags included,
        // closes it.
        mMainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                backgroundAlpha(1f);
                dismiss();
            }
        });
    }

    /**
     * 设置activity的透明度
     */
    public void backgroundAlpha(float bgAlpha) {
        // Only an exact value of 1 clears FLAG_DIM_BEHIND. The modified params take effect through
        // setAttributes.
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha;
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }

    private void showTags() {
        List<String> tags = contactData.getTags();
        // With no tags, the group keeps whatever children the layout defines, because the clear
        // step below is skipped.
        if (tags == null || tags.size() == 0) {
            return;
        }
        // Any existing children are removed first, so the group holds exactly one label per tag,
        // in list order.
        rlty_tag_group.removeAllViews();
        // Computed once from DensityUtil.dip2px with 10 and reused for every label's left and top
        // margin.
        int margin = DensityUtil.dip2px(mContext, 10);
        for (String tag : tags) {
            TextView textView = (TextView) LayoutInflater.from(mContext).inflate(R.layout.text_flag, null);
            textView.setText(tag);
            // Each label gets new FlexboxLayout params because the inflated view has no parent to
            // supply them, and wrap-content lets the flexbox move labels to a new line as needed.
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(margin, margin, 0, 0);
            textView.setLayoutParams(layoutParams);
            rlty_tag_group.addView(textView);
        }
    }
}
