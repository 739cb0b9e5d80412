/*
 * Shows a full-width popup list of strings and reports the one the user taps. The constructor
 * inflates the layout, sizes the window, dims the host activity at once and then binds the list to
 * a vertical RecyclerView. Dismissing the popup restores full opacity. A tap passes the tapped
 * string to the registered WindowInterface, if any, and then closes the popup, so
 * setWindowInterface must be called before the user taps for the choice to be reported.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.CommonAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.MultiItemTypeAdapter;
import com.ralbedor.healthservicedoctor.recyclerviewbaseadapter.ViewHolder;
import com.ralbedor.healthservicedoctor.widget.recycleviewitemdivider.RecycleViewDivider;

import java.util.ArrayList;

public class SingleTextViewPicker extends PopupWindow {
    /**
     * The empty initial list is replaced by the caller's list in the constructor. The adapter
     * reads that same list, so click positions index into it directly.
     */
    private ArrayList<String> mDatas = new ArrayList<>();
    private View mMainView;
    private RecyclerView mRecyclerView;
    private Activity mContext;
    private CommonAdapter adapter;

    private TextView textViewSave;
    private ImageView imageView;

    /**
     * Receives the tapped string. It may stay null, in which case a tap only closes the popup.
     */
    private WindowInterface windowInterface;

    public interface WindowInterface {
        void textViewSaveClick(String resultStr);
    }

    public void setWindowInterface(WindowInterface windowInterface) {
        this.windowInterface = windowInterface;
    }

    /**
     * initView must run before initAdapter, because it looks up mRecyclerView, which initAdapter
     * then configures.
     */
    public SingleTextViewPicker(Activity context, ArrayList<String> datas) {
        super(context);
        mContext = context;
        mDatas = datas;
        initView();
        initAdapter();
    }


    private void initView() {
        mMainView = ((LayoutInflater) mContext.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.textview_picker_layout, null);

        mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);

        // 设置弹出窗体的View
        this.setContentView(mMainView);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        // Sets a fully transparent background, so only the inflated layout is visible.
        this.setBackgroundDrawable(new ColorDrawable(0));
        // Dims the host activity as soon as the picker is constructed, not when it is shown. The
        // dismiss listener below undoes this.
        backgroundAlpha(0.5f);

        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                backgroundAlpha(1f);
            }
        });
    }

    private void initAdapter() {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));//添加分割线
        adapter = new CommonAdapter<String>(mContext, R.layout.listitem_multiselect, mDatas) {
            @Override
            protected void convert(ViewHolder holder, String s, int position) {
                holder.setText(R.id.tv_items, s);
                // Each row reuses the multi-select item layout but hides its check mark, since
                // only one value is picked.
                holder.setVisible(R.id.iv_gouxuan, false);
            }
        };
        adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (windowInterface != null) {
                    // position comes from the adapter built on mDatas, so it indexes the same
                    // list.
                    windowInterface.textViewSaveClick(mDatas.get(position));
                }
                // Closes after every tap, with or without a listener. Closing also fires the
                // dismiss listener, which restores the activity's alpha.
                dismiss();
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });

        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Sets the alpha of the host activity's window and toggles FLAG_DIM_BEHIND. Exactly 1 clears
     * the flag, while any other value, such as 0.5, adds it. setAttributes applies the changed
     * params to the window.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        if (bgAlpha == 1) {
            mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        mContext.getWindow().setAttributes(lp);
    }
}
