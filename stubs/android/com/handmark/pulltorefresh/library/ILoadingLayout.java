// Stand-in for Android-PullToRefresh's ILoadingLayout (com.handmark.pulltorefresh, not on Maven
// Central): the texts of the pull indicators.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    /**
     * 拉动时(还不到松开刷新的距离)显示的文字
     */
    void setPullLabel(CharSequence pullLabel);

    /**
     * 拉到可以松开刷新时显示的文字
     */
    void setReleaseLabel(CharSequence releaseLabel);
}
