/*
 * Builds a bottom-style multi-select popup over an activity: a header row whose text acts as a
 * save button, above a RecyclerView with one row per string in mDatas. A row shows a check icon
 * when its item is selected. Strings already in mDataSelect start selected. Tapping a row toggles
 * its flag and redraws the list, and tapping save passes the selected strings in list order to the
 * registered WindowInterface, then dismisses. The host activity is dimmed while the popup exists
 * and restored to full opacity when it is dismissed.
 */
package com.ralbedor.healthservicedoctor.widget.popwindow;

import android.app.ActionBar;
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
import java.util.List;

public class MultiselectWindow extends PopupWindow{
	private View mMainView;

	/**
	 * Kept as an Activity rather than a plain Context because backgroundAlpha changes this
	 * activity's own window attributes.
	 */
	private Activity mContext;
	private TextView textViewSave;
	private ImageView imageView;
	private ArrayList<String> mDatas = new ArrayList<String>();
	/**
	 * Strings to show as selected when the popup opens; initAdapter replaces null with an empty
	 * array so the matching loop needs no null check.
	 */
	private String[] mDataSelect = null;
	
	private RecyclerView mRecyclerView;
	
	private CommonAdapter adapter;
	
	private MultiselectWindow.WindowInterface windowInterface;
	
	public MultiselectWindow(Activity context,ArrayList<String> mDatas,String[] mDataSelect) {
		this.mContext = context;
		this.mDatas=mDatas;
		this.mDataSelect = mDataSelect;
		initView();
		initAdapter();
	}

	/***
	 * 初始化多选popWindow
	 */
	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMainView = inflater.inflate(R.layout.multiselect_window, null);
		mRecyclerView = (RecyclerView) mMainView.findViewById(R.id.recyclerview);	
		// The header reuses the row layout's ids: tv_items becomes the save label and iv_gouxuan
		// is hidden. INVISIBLE keeps the icon's space in the layout, unlike GONE.
		textViewSave = (TextView) mMainView.findViewById(R.id.tv_items);	
		textViewSave.setTextColor(mContext.getResources().getColor(R.color.color_green_15cc82));
		textViewSave.setText("保存");
		imageView = (ImageView)mMainView.findViewById(R.id.iv_gouxuan);
		imageView.setVisibility(View.INVISIBLE);
		setContentView(mMainView);
		// 设置弹出窗口的宽
		setWidth(ActionBar.LayoutParams.MATCH_PARENT);
		// 设置弹出窗口的高
		setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗口可点击
		setFocusable(true);
		// 这个是为了点击“返回Back”也能使其消失，并且并不会影响你的背景
		setBackgroundDrawable(new ColorDrawable(0));
		// Dimming is applied during construction, and the dismiss listener below sets alpha back
		// to 1.
		backgroundAlpha(0.5f);
		// 弹出窗口消失监听方法
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});
	}

	private void initAdapter() {
		// One selection flag per item, shared by convert, the row click listener and the save
		// listener. It is sized once from mDatas, so the list must not change length after
		// construction or the indices stop matching.
		final Boolean[] isCheck = new Boolean[mDatas.size()];
		if(mDataSelect == null){
			mDataSelect = new String[]{};
		}
		// Each item is compared with every preselected string, and duplicates in mDatas all match.
		// Example: mDatas [A, B, C] and mDataSelect [C, X] give isCheck [false, false, true]; X
		// matches nothing and is ignored.
		for (int i = 0; i < mDatas.size(); i++) {
			isCheck[i]=false;
			for (int j = 0; j < mDataSelect.length; j++) {
				if(mDatas.get(i).equals(mDataSelect[j])){
					isCheck[i]=true;
				}
			}
		}	
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
		mRecyclerView.addItemDecoration(new RecycleViewDivider(mContext, LinearLayoutManager.VERTICAL));
		adapter = new CommonAdapter<String>(mContext, R.layout.listitem_multiselect, mDatas) {
			@Override
			protected void convert(ViewHolder holder, String s, int position) {
				holder.setText(R.id.tv_items, s);
				// Bound rows are recycled, so the icon visibility is set on both branches;
				// otherwise a reused holder would keep the previous row's state.
				if(isCheck[position]){
					holder.setVisible(R.id.iv_gouxuan,true);
				}else{
					holder.setVisible(R.id.iv_gouxuan, false);
				}
			}
		};
		adapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The flag is flipped in place, and the full refresh rebinds every visible row
				// through convert so the icon follows the new state.
				isCheck[position]=!isCheck[position];

				adapter.notifyDataSetChanged();
			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
		mRecyclerView.setAdapter(adapter);

		textViewSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				List<String> listPoint = new ArrayList<>();
				// The result is built by walking the flags in list order, not in click order. With
				// isCheck [true, false, true] over [A, B, C], the listener receives [A, C].
				for (int i = 0; i <isCheck.length;i++) {
					if(isCheck[i]){
						listPoint.add(mDatas.get(i));
					}
				}
				// The listener is optional; the popup closes on save whether or not one is set.
				if (windowInterface != null){
					windowInterface.textViewSaveClick(listPoint);
				}
				dismiss();
			}
		});
	}

	public interface WindowInterface{
		public abstract void textViewSaveClick(List<String> listPoint);
	}
	public void setWindowInterface(MultiselectWindow.WindowInterface windowInterface){
		this.windowInterface = windowInterface;
	}

	/**
	 * 设置activity的透明度
	 */
	public void backgroundAlpha(float bgAlpha) {
		// Changes the host activity's window alpha. FLAG_DIM_BEHIND is added for any value other
		// than exactly 1 and cleared only at 1. The attributes are written back with
		// setAttributes, because editing the returned params alone does not apply them.
		WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		if (bgAlpha == 1) {
			mContext.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		} else {
			mContext.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		mContext.getWindow().setAttributes(lp);
	}
}
