// Stand-in for android-wheel's OnWheelClickedListener (kankan.wheel, not on Maven Central).
package kankan.wheel.widget;

public interface OnWheelClickedListener {

    /**
     * 点击某一项时回调，该项此时已是当前项
     */
    void onItemClicked(WheelView wheel, int itemIndex);
}
