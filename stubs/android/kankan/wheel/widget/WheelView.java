// Stand-in for android-wheel's WheelView (kankan.wheel, not on Maven Central): a small working
// wheel picker. It shows visibleItems rows centred on the current item; dragging up or down moves
// the current item one row per row height, and tapping a row makes it current and reports a click.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.AbstractWheelTextAdapter;

public class WheelView extends LinearLayout {

    private static final int ITEM_HEIGHT_DP = 40;

    private final int itemHeight;
    private int visibleItems = 5;
    private int currentItem;
    private AbstractWheelTextAdapter viewAdapter;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();

    // 适配器给出的行，重建时交回适配器复用
    private final List<View> itemViews = new ArrayList<>();

    private float lastY;
    private boolean dragged;

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        itemHeight = Math.round(ITEM_HEIGHT_DP * getResources().getDisplayMetrics().density);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        rebuild();
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        viewAdapter = adapter;
        // Moves back to the first item without telling the changing listeners, whereas
        // android-wheel's setViewAdapter leaves the current item as it was.
        currentItem = 0;
        itemViews.clear();
        rebuild();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * 超出范围的下标取最近的一端；没有数据时不变
     */
    public void setCurrentItem(int index) {
        if (viewAdapter == null || viewAdapter.getItemsCount() == 0) {
            return;
        }
        // An index out of range is clamped to the nearest end here, whereas android-wheel, when
        // not cyclic, ignores such an index and keeps the current item.
        index = Math.max(0, Math.min(index, viewAdapter.getItemsCount() - 1));
        if (index == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = index;
        rebuild();
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, currentItem);
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    private void rebuild() {
        List<View> recycled = new ArrayList<>(itemViews);
        itemViews.clear();
        removeAllViews();
        if (viewAdapter == null) {
            return;
        }
        int first = currentItem - visibleItems / 2;
        for (int i = 0; i < visibleItems; i++) {
            int index = first + i;
            View convertView = recycled.isEmpty() ? null : recycled.remove(0);
            View row = viewAdapter.getItem(index, convertView, this);
            if (row == null) {
                // 两端之外的空位
                if (convertView != null) {
                    recycled.add(0, convertView);
                }
                row = new View(getContext());
            } else {
                itemViews.add(row);
            }
            row.setSelected(index == currentItem);
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || viewAdapter == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves by whole rows at once, with no smooth scrolling and no fling, unlike
                // android-wheel, which scrolls by pixels and keeps moving after a fling.
                int steps = (int) ((event.getY() - lastY) / itemHeight);
                if (steps != 0) {
                    // 向下拖看上面的项
                    dragged = true;
                    lastY += steps * itemHeight;
                    setCurrentItem(currentItem - steps);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Makes the tapped row current and reports taps on the current row too, whereas
                // android-wheel only tells the clicking listeners, and only about rows other than
                // the current one.
                if (!dragged) {
                    int index = currentItem - visibleItems / 2 + (int) (event.getY() / itemHeight);
                    if (index >= 0 && index < viewAdapter.getItemsCount()) {
                        setCurrentItem(index);
                        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
                            listener.onItemClicked(this, index);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return true;
    }
}
