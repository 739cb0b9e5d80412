// Stand-in for the NIM UIKit: a list wrapper refreshed by pulling down at its top or up at its end.
package com.netease.nim.uikit.common.ui.ptr;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A vertical layout: a header line, the refreshable view, a footer line. A drag past the threshold
 * at the top (or at the end) calls the listener's pull-down (or pull-up) method, once, until
 * onRefreshComplete().
 */
public abstract class PullToRefreshBase<V extends View> extends LinearLayout {

    public interface OnRefreshListener2<V extends View> {
        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    /** Where a pull refreshes: only at the top, or at the top and the end. */
    public enum Mode {
        PULL_FROM_START, BOTH
    }

    protected final V refreshableView;
    private final TextView header;
    private final TextView footer;
    private final int touchSlop;
    private final int threshold;
    private Mode mode = Mode.PULL_FROM_START;
    private OnRefreshListener2<V> listener;
    private float downY;
    private boolean pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        threshold = Math.round(48 * getResources().getDisplayMetrics().density);
        header = hint(context);
        footer = hint(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        addView(footer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static TextView hint(Context context) {
        TextView hint = new TextView(context);
        hint.setGravity(Gravity.CENTER);
        hint.setPadding(0, 16, 0, 16);
        hint.setVisibility(GONE);
        return hint;
    }

    protected abstract V createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public void setOnRefreshListener(OnRefreshListener2<V> listener) {
        this.listener = listener;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
        footer.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
            pulling = false;
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE && !refreshing) {
            float dy = event.getY() - downY;
            pulling = (dy > touchSlop && isReadyForPullStart())
                    || (-dy > touchSlop && mode == Mode.BOTH && isReadyForPullEnd());
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pulling) {
            return false;
        }
        float dy = event.getY() - downY;
        TextView hint = dy > 0 ? header : footer;
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                hint.setVisibility(VISIBLE);
                hint.setText(Math.abs(dy) >= threshold ? "松开刷新" : dy > 0 ? "下拉刷新" : "上拉加载更多");
                return true;
            case MotionEvent.ACTION_UP:
                pulling = false;
                if (Math.abs(dy) >= threshold && listener != null) {
                    refreshing = true;
                    hint.setText(dy > 0 ? "正在刷新…" : "正在加载…");
                    if (dy > 0) {
                        listener.onPullDownToRefresh(this);
                    } else {
                        listener.onPullUpToRefresh(this);
                    }
                } else {
                    hint.setVisibility(GONE);
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                hint.setVisibility(GONE);
                return true;
            default:
                return true;
        }
    }
}
