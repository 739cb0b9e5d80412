// Stand-in for Android-PullToRefresh's PullToRefreshBase (com.handmark.pulltorefresh, not on
// Maven Central): a small working pull-to-refresh container. It wraps a refreshable view (views
// declared inside it in XML go into that view) between a header and a footer indicator. Pulling
// down at the top (and, in Mode.BOTH, up at the bottom) past a threshold and releasing starts a
// refresh and calls the OnRefreshListener2; onRefreshComplete() ends it.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /**
     * Only two of the library's modes; its DISABLED, PULL_FROM_END and MANUAL_REFRESH_ONLY are
     * absent here.
     */
    public enum Mode {
        // 只能下拉刷新
        PULL_FROM_START,
        // 下拉刷新、上拉加载都可以
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /**
     * A fixed release threshold; in the library the release point follows the size of the header
     * or footer loading layout.
     */
    private static final int RELEASE_DISTANCE_DP = 60;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    private final int touchSlop;
    private final int releaseDistance;

    private CharSequence pullLabel = "下拉刷新";
    private CharSequence releaseLabel = "松开刷新";
    private final CharSequence refreshingLabel = "正在刷新…";

    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<T> onRefreshListener;
    private boolean refreshing;

    private float downY;
    private boolean pulling;
    private boolean pullingDown;

    private final ILoadingLayout loadingLayoutProxy = new ILoadingLayout() {
        @Override
        public void setPullLabel(CharSequence label) {
            pullLabel = label;
        }

        @Override
        public void setReleaseLabel(CharSequence label) {
            releaseLabel = label;
        }
    };

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        releaseDistance = Math.round(RELEASE_DISTANCE_DP * getResources().getDisplayMetrics().density);

        headerView = createIndicator(context);
        footerView = createIndicator(context);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(headerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 子类创建被包住的可刷新视图
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return loadingLayoutProxy;
    }

    public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
        onRefreshListener = listener;
    }

    public final void setMode(Mode mode) {
        this.mode = mode;
    }

    /**
     * 刷新结束，收起指示
     */
    public final void onRefreshComplete() {
        refreshing = false;
        // Only hides the indicators, where the library scrolls them back out of view.
        headerView.setVisibility(GONE);
        footerView.setVisibility(GONE);
    }

    /**
     * XML 里写在本控件内的子视图放进可刷新视图
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (!(refreshableView instanceof ViewGroup)) {
            throw new UnsupportedOperationException("Refreshable View is not a ViewGroup so can't addView");
        }
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_MOVE:
                startPullIfReady(event.getY() - downY);
                break;
            default:
                break;
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // 可刷新视图没接手的按下，由本控件跟踪
                downY = event.getY();
                pulling = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - downY;
                if (!pulling) {
                    startPullIfReady(dy);
                }
                if (pulling) {
                    indicator().setText(Math.abs(dy) >= releaseDistance ? releaseLabel : pullLabel);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulling) {
                    pulling = false;
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && Math.abs(event.getY() - downY) >= releaseDistance) {
                        startRefresh();
                    } else {
                        indicator().setVisibility(GONE);
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void startPullIfReady(float dy) {
        if (refreshing || pulling || Math.abs(dy) <= touchSlop) {
            return;
        }
        if (dy > 0 && !refreshableView.canScrollVertically(-1)) {
            pullingDown = true;
        } else if (dy < 0 && mode == Mode.BOTH && !refreshableView.canScrollVertically(1)) {
            pullingDown = false;
        } else {
            return;
        }
        // The indicator only changes text and visibility; unlike the library, which scrolls the
        // whole layout with the finger, the content here does not move during a pull.
        pulling = true;
        indicator().setText(pullLabel);
        indicator().setVisibility(VISIBLE);
    }

    private void startRefresh() {
        refreshing = true;
        indicator().setText(refreshingLabel);
        if (onRefreshListener == null) {
            return;
        }
        if (pullingDown) {
            onRefreshListener.onPullDownToRefresh(this);
        } else {
            onRefreshListener.onPullUpToRefresh(this);
        }
    }

    private TextView indicator() {
        return pullingDown ? headerView : footerView;
    }

    private static TextView createIndicator(Context context) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        int padding = Math.round(12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, padding, 0, padding);
        view.setVisibility(GONE);
        return view;
    }
}
