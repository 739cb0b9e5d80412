/*
 * Base class for main-screen tab pages that delay their real layout. onCreateView returns an empty
 * container; onCurrent later inflates the tab's layoutId into it and calls onInit, at most once
 * per view. The tab is carried by name in the arguments, so it survives re-creation.
 */
package com.netease.nim.demo.main.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.demo.main.model.MainTab;
import com.ralbedor.healthservicedoctor.R;

/**
 * 主界面的页签页面：先给出空容器，页签第一次成为当前页时才填入页面布局并调用 onInit()
 */
public abstract class MainTabFragment extends Fragment {
    public static final String EXTRA_TAB = "main_tab";

    /**
     * Guards onCurrent so that the layout is inflated once per view. onDestroyView resets it so
     * that a new view is filled again.
     */
    private boolean loaded = false;

    protected abstract void onInit();

    /**
     * 记下页面所属的页签；须在 setArguments 之后、添加之前调用
     */
    public void attachTabData(MainTab tab) {
        Bundle args = getArguments() == null ? new Bundle() : getArguments();
        args.putString(EXTRA_TAB, tab.name());
        setArguments(args);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.main_tab_fragment_container, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        loaded = false;
    }

    public void onCurrent() {
        // Before the view exists, or before attachTabData has set arguments, the call does
        // nothing, and a later call can still load the page.
        if (loaded || getView() == null || getArguments() == null) {
            return;
        }
        loaded = true;
        MainTab tab = MainTab.valueOf(getArguments().getString(EXTRA_TAB));
        getLayoutInflater().inflate(tab.layoutId, (ViewGroup) getView());
        onInit();
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        // The cast is unchecked, so a view of another type fails with ClassCastException where the
        // caller assigns it. Before onCreateView, getView is null.
        return (T) getView().findViewById(resId);
    }
}
