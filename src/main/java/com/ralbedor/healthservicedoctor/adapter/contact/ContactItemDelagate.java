/*
 * Renders a plain contact row with avatar, name and address, plus up to two tag labels added as
 * views at bind time. An arrow on the row opens a tag popup. It handles the items the group-header
 * delegate rejects, those with an empty or null group tag name.
 */
package com.ralbedor.healthservicedoctor.adapter.contact;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ItemViewDelegate;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.utils.DensityUtil;
import com.ralbedor.healthservicedoctor.vo.ContactData;
import com.ralbedor.healthservicedoctor.widget.popwindow.PeopleTag;

import java.util.List;

public class ContactItemDelagate implements ItemViewDelegate<ContactData> {
    @Override
    public boolean isForViewType(ContactData item, int position) {
        return TextUtils.isEmpty(item.getGroupTagName());
    }

    @Override
    public void convert(final ViewHolder holder, final ContactData bean, int position) {
        holder.setHeadViewImage(R.id.iv_head,bean.getIM_ID());
        holder.setText(R.id.tv_name,bean.getName());
        holder.setText(R.id.tv_address,bean.getAllAddress());

        // Tags are read again at click time, so the popup reflects the bean's tags when tapped;
        // when there are none, the tap does nothing.
        holder.setOnClickListener(R.id.iv_right_arrow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final List<String> clickTags = bean.getTags();
                if(clickTags == null || clickTags.size() ==0) {
                    return;
                }
                //弹出具体信息
                if(holder.getContext() instanceof Activity){
                    PeopleTag peopleTag = new PeopleTag((Activity) holder.getContext(),bean);
                    peopleTag.showAtLocation(v, Gravity.CENTER,0,0);
                }
            }
        });

        //自定义标签显示，最多显示两个
        final List<String> tags = bean.getTags();
        LinearLayout linearLayout = (LinearLayout) holder.getView(R.id.llyt_name);
        // Clear views added by an earlier bind, also for a contact with no tags.
        linearLayout.removeAllViews();
        if (tags == null || tags.size() ==0) {
            return ;
        }

        // The margins of 10 and 3 are converted with DensityUtil.dip2px before use.
        int leftspace=DensityUtil.dip2px(holder.getContext(), 10);
        int verticalSpace = DensityUtil.dip2px(holder.getContext(), 3);
        // Caps the labels at two: five tags give 2 labels, and one tag gives 1.
        int count = tags.size() > 2 ? 2 : tags.size();
        for (int i = 0; i < count; i++) {
            // Inflated with a null root, the label drops the layout params from its XML, so
            // explicit wrap-content params carrying the margins are set below.
            TextView textView = (TextView) LayoutInflater.from(holder.getContext()).inflate(R.layout.text_flag,null);
            textView.setText(tags.get(i));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = leftspace;
            layoutParams.topMargin = verticalSpace;
            layoutParams.bottomMargin = verticalSpace;
            textView.setLayoutParams(layoutParams);
            linearLayout.addView(textView);
        }
    }

    @Override
    public int getItemViewLayoutId() {
        return R.layout.listitem_contacts_with_tag;
    }
}
