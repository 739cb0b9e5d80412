/*
 * Binds family members to RecyclerView rows that show avatar, name, relationship and a row of
 * label tags, and forwards taps to one listener. Each bind rebuilds the tag row from the member's
 * label list, or shows a notice when there are no labels, and hides the divider under the last
 * row. Taps on the member area go to onMemberClick, while taps on the frame, the tag row and the
 * iv_right image all go to onUserLabelsClick. The listener is set through setmOnItemClickListener
 * and may be absent, in which case taps do nothing.
 */
package com.ralbedor.healthservicedoctor.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.utils.ToolsUtils;
import com.ralbedor.healthservicedoctor.vo.SignFamilyMember;

import java.util.ArrayList;
import java.util.List;

public class SignFamilyAdapter extends RecyclerView.Adapter<SignFamilyAdapter.MyViewHolder> {
    /**
     * The constructor replaces this with the caller's list; changes made to that list later show
     * only after a RecyclerView notify call.
     */
    private List<SignFamilyMember> arrayList = new ArrayList<>();


    private Context mContext;
    /**
     * Null until setmOnItemClickListener is called; each click handler checks it before calling.
     */
    private OnItemClickListener mOnItemClickListener = null;


    public SignFamilyAdapter(Context mContext, List<SignFamilyMember> arrayList) {
        this.mContext = mContext;
        this.arrayList = arrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder = null;
        // The view is inflated against the parent without being attached, so it takes the parent's
        // layout params while RecyclerView does the attaching.
        View view = LayoutInflater.from(mContext).inflate(R.layout.items_sign_family, parent, false);
        holder = new MyViewHolder(view);
        return holder;

    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        SignFamilyMember familyMember = arrayList.get(position);
        holder.tv_name.setText(familyMember.getName());
        holder.tv_signType.setText(familyMember.getRelationship());
        // A null label list and an empty one are treated alike: the tag container is hidden and
        // the notice is shown.
        if (familyMember.getUserLables() == null || familyMember.getUserLables().size() == 0) {
            holder.ll_addTags.setVisibility(View.GONE);
            holder.tv_notice.setVisibility(View.VISIBLE);
        } else {
            holder.ll_addTags.setVisibility(View.VISIBLE);
            // The holder may be recycled from another member and still hold that member's tag
            // views, so the container is cleared first; without this, tags would pile up.
            holder.ll_addTags.removeAllViews();
            for (int i = 0; i < familyMember.getUserLables().size(); i++) {
                // One R.layout.text view is added per label in list order, so labels [a, b] give
                // two tag views.
                View view = LayoutInflater.from(mContext).inflate(R.layout.text, null);
                TextView tv_flow = (TextView) view.findViewById(R.id.tv_flow);
                String tag = familyMember.getUserLables().get(i);
                tv_flow.setText(tag);
                holder.ll_addTags.addView(view);
            }
            holder.tv_notice.setVisibility(View.GONE);
        }
        // Only the last row hides its divider; INVISIBLE keeps the space, and the else branch
        // restores the divider on recycled rows.
        if (position == arrayList.size() - 1) {
            holder.view_linear.setVisibility(View.INVISIBLE);
        } else {
            holder.view_linear.setVisibility(View.VISIBLE);
        }


        holder.iv_head.setImageResource(ToolsUtils.getHeadImageByRelationship(familyMember.getRelationshipDictCode()));
        // The position is captured when the row is bound, so the callbacks receive the index from
        // the last bind.
        holder.ll_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onMemberClick(position);
                }
            }
        });
        // The frame, the tag row and the iv_right image are three separate targets that all report
        // the same label click.
        holder.frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onUserLabelsClick(position);
                }
            }
        });
        holder.ll_addTags.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onUserLabelsClick(position);
                }
            }
        });
        holder.imageViewRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onUserLabelsClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Looks up the child views once for each inflated row, so binding does no findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView iv_head;
        TextView tv_name;
        TextView tv_signType;
        LinearLayout ll_addTags;
        View view_linear;
        TextView tv_notice;
        LinearLayout ll_member;
        FrameLayout frameLayout;
        ImageView imageViewRight;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_head = (ImageView) itemView.findViewById(R.id.iv_head);
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);

            tv_signType = (TextView) itemView.findViewById(R.id.tv_signType);
            ll_addTags = (LinearLayout) itemView.findViewById(R.id.ll_addTags);
            view_linear = itemView.findViewById(R.id.view_linear);
            tv_notice = (TextView) itemView.findViewById(R.id.tv_notice);
            ll_member = (LinearLayout) itemView.findViewById(R.id.ll_member);
            frameLayout = (FrameLayout) itemView.findViewById(R.id.id_frame);
            imageViewRight = (ImageView) itemView.findViewById(R.id.iv_right);

        }
    }

    /**
     * Replaces any earlier listener; passing null turns click forwarding off.
     */
    public void setmOnItemClickListener(OnItemClickListener mOnItemClickListener) {
        this.mOnItemClickListener = mOnItemClickListener;
    }

    /**
     * Both callbacks receive the row's position as it was when the row was last bound.
     */
    public interface OnItemClickListener {
        void onMemberClick(int position);

        void onUserLabelsClick(int position);
    }
}
