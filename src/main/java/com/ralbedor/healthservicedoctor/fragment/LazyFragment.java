/*
 * Base for pager fragments that load data lazily: initData runs once, at the first moment when the
 * host activity has been created and the fragment is also the visible page. onActivityCreated and
 * setUserVisibleHint each set one flag and call lazyLoad, so whichever of them comes last triggers
 * the load. isFirst then stops any later visibility change from loading again. The class also
 * supplies a spinner progress dialog.
 */
package com.ralbedor.healthservicedoctor.fragment;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;

public abstract class LazyFragment extends BasePagerFragment  {
    public Context mContext;
    protected boolean isVisible;//当前Fragment是否可见
    private boolean isPrepared;//宿主Activity是否已创建完成
    private boolean isFirst = true;//只加载一次
    protected ProgressDialog progressDialog = null;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext=getActivity();
        setHasOptionsMenu(true);//告知FragmentManager Fragment需要接受并处理OptionsMenu的回调方法
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        isPrepared = true;
        lazyLoad();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            // Example: a hint of true that arrives before onActivityCreated returns early in
            // lazyLoad; the later onActivityCreated then performs the load.
            lazyLoad();
        } else {
            isVisible = false;
            // Subclasses override this hook to react when the page is swiped away.
            onInvisible();
        }
    }
    /**
     * Fragment变为不可见时回调
     **/
    protected void onInvisible() {
    }

    //调用懒加载
    protected void lazyLoad(){
        // All three flags must allow it: the view is ready, the page is shown, and no load has
        // happened yet.
        if(!isPrepared || !isVisible || !isFirst) {
            return;
        }
        initData();//加载数据的方法
        // Set only after initData returns, so an exception thrown by initData leaves loading
        // possible on the next visibility change.
        isFirst = false;//只加载一次
    }

    /*加载数据的方法*/
    public abstract void initData();

    @Override
    protected void showProgressDialog(String title, String buttonText, DialogInterface.OnClickListener onClickListener) {
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(title);
        progressDialog.setIndeterminate(false);
        // Back presses and outside touches cannot close it; only the single button, which calls
        // the given listener, or dismissProgressDialog can.
        progressDialog.setCancelable(false);
        progressDialog.setButton(buttonText, onClickListener);
        progressDialog.show();

    }

    @Override
    protected void dismissProgressDialog() {

        if (progressDialog != null) {
            progressDialog.dismiss();
            // Clearing the field makes repeated dismiss calls harmless and lets a new dialog be
            // shown later.
            progressDialog = null;
        }
    }

}
