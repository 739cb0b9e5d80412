// Stand-in for Android-PullToRefresh's PullToRefreshScrollView (com.handmark.pulltorefresh, not
// on Maven Central): the pull-to-refresh container around a ScrollView. A ScrollView holds one
// child, so the XML puts a single child inside this view.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class PullToRefreshScrollView extends PullToRefreshBase<ScrollView> {

    public PullToRefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ScrollView createRefreshableView(Context context, AttributeSet attrs) {
        return new ScrollView(context);
    }
}
