/*
 * A RecyclerView whose rows slide left to uncover a delete button, and which turns taps into item
 * or delete callbacks. startTouch records where each touch begins and which
 * RemoveRecyclerViewHolder lies under it. A mostly horizontal move beyond touch slop scrolls that
 * holder's layout between 0 and the delete button's width. On release the row snaps open if more
 * than half revealed and closes otherwise, and starting a swipe on another row closes the open
 * one, so at most one row, openHolder, stays open. While a row is open, the next touch goes to
 * this view: a tap on that row's delete area reports onDeleteClick, and any other tap just closes
 * it.
 */
package com.ralbedor.healthservicedoctor.widget.removerecycler;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralbedor.healthservicedoctor.utils.OnItemClickListener;

/**
 * 列表项可左滑露出"删除"按钮的 RecyclerView（列表项须为 RemoveRecyclerViewHolder）。
 * 点击列表项回调 onItemClick，点击露出的删除按钮回调 onDeleteClick。
 */
public class ItemRemoveRecyclerView extends RecyclerView {

    /**
     * Minimum travel in px before a move counts as a swipe rather than a tap.
     */
    private final int touchSlop;
    private OnItemClickListener mListener;

    // 当前触摸的列表项与已展开的列表项
    private RemoveRecyclerViewHolder touchHolder;
    /**
     * The row left scrolled fully open, or null when none is open.
     */
    private RemoveRecyclerViewHolder openHolder;
    private float downX;
    private float downY;
    /**
     * X of the previous move event, used for incremental scrolling; downX and downY keep the touch
     * start.
     */
    private float lastX;
    private boolean dragging;

    public ItemRemoveRecyclerView(Context context) {
        this(context, null);
    }

    public ItemRemoveRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
            startTouch(e);
            // 有展开的列表项时，本次触摸由自己处理（收起或点删除）
            return openHolder != null || super.onInterceptTouchEvent(e);
        }
        // A mostly horizontal move past the slop on a swipeable row is taken from the children.
        // Vertical moves fall through to normal list scrolling.
        if (e.getAction() == MotionEvent.ACTION_MOVE && touchHolder != null
                && Math.abs(e.getX() - downX) > touchSlop && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
            dragging = true;
            return true;
        }
        return super.onInterceptTouchEvent(e);
    }

    private void startTouch(MotionEvent e) {
        downX = lastX = e.getX();
        downY = e.getY();
        dragging = false;
        // touchHolder stays null when the touch starts on empty space or on a row of another
        // holder type, which disables swiping and item clicks for that touch.
        View child = findChildViewUnder(e.getX(), e.getY());
        ViewHolder holder = child == null ? null : getChildViewHolder(child);
        touchHolder = holder instanceof RemoveRecyclerViewHolder ? (RemoveRecyclerViewHolder) holder : null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startTouch(e);
                break;
            case MotionEvent.ACTION_MOVE:
                // Applies the same swipe test as interception for moves that arrive here without
                // having been intercepted.
                if (!dragging && touchHolder != null && Math.abs(e.getX() - downX) > touchSlop
                        && Math.abs(e.getX() - downX) > Math.abs(e.getY() - downY)) {
                    dragging = true;
                }
                if (dragging && touchHolder != null) {
                    // Starting to swipe a different row closes the open one first, keeping only
                    // one row open.
                    if (openHolder != null && openHolder != touchHolder) {
                        close(openHolder);
                    }
                    int maxScroll = touchHolder.delete.getWidth();
                    // Moving the finger left raises scrollX; for example, scrollX 40 and a 10px
                    // leftward move give 50. The clamp keeps the row between its home position and
                    // fully revealing the button.
                    int x = (int) (touchHolder.layout.getScrollX() + lastX - e.getX());
                    touchHolder.layout.scrollTo(Math.max(0, Math.min(maxScroll, x)), 0);
                    lastX = e.getX();
                    // Consuming the move keeps RecyclerView's own scrolling from also acting on
                    // it.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging && touchHolder != null) {
                    // The snap threshold is half the button width. With a 120px button, release at
                    // 61 opens the row and release at 60 closes it.
                    if (touchHolder.layout.getScrollX() > touchHolder.delete.getWidth() / 2) {
                        touchHolder.layout.scrollTo(touchHolder.delete.getWidth(), 0);
                        openHolder = touchHolder;
                    } else {
                        close(touchHolder);
                    }
                    dragging = false;
                    return true;
                }
                // A release within slop of the start on both axes counts as a tap. super receives
                // the UP first so its own gesture handling finishes.
                if (Math.abs(e.getX() - downX) <= touchSlop && Math.abs(e.getY() - downY) <= touchSlop) {
                    super.onTouchEvent(e);
                    onTap(e);
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel clears the drag flag without snapping the row open or closed.
                dragging = false;
                break;
            default:
                break;
        }
        return super.onTouchEvent(e);
    }

    private void onTap(MotionEvent e) {
        if (openHolder != null) {
            // The delete hit test compares this view's X with the row's right edge. It only counts
            // when the tap lands on the open row itself.
            RemoveRecyclerViewHolder holder = openHolder;
            // 展开时删除按钮占列表项右侧 delete 宽度
            boolean onDelete = holder == touchHolder
                    && e.getX() >= holder.itemView.getRight() - holder.delete.getWidth();
            // The row closes before the callback, so it is already back in place if the listener
            // removes it.
            close(holder);
            int position = holder.getAdapterPosition();
            // NO_POSITION guards against a row whose adapter position is no longer valid, for
            // example while it is being removed.
            if (onDelete && mListener != null && position != NO_POSITION) {
                mListener.onDeleteClick(position);
            }
            return;
        }
        // Item clicks fire only when no row was open and the touch started on a swipeable row.
        if (touchHolder != null && mListener != null && touchHolder.getAdapterPosition() != NO_POSITION) {
            mListener.onItemClick(touchHolder.itemView, touchHolder.getAdapterPosition());
        }
    }

    private void close(RemoveRecyclerViewHolder holder) {
        // Resets the scroll instantly, without animation. openHolder is cleared only if it is this
        // row.
        holder.layout.scrollTo(0, 0);
        if (openHolder == holder) {
            openHolder = null;
        }
    }
}
