/*
 * Records in setUserVisibleHint whether the fragment is currently visible to the user in a pager.
 * isPageFragment returns false here, and subclasses can override it.
 */
package com.ralbedor.healthservicedoctor.fragment;

public class BasePagerFragment extends BaseFragment {

    private boolean isShow = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        isShow = isVisibleToUser;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 是否是独立的page Fragment
     */
    protected boolean isPageFragment() {
        return false;
    }
}
