// Stand-in for android-wheel's OnWheelChangedListener (kankan.wheel, not on Maven Central).
package kankan.wheel.widget;

public interface OnWheelChangedListener {

    /**
     * 当前项改变时回调
     */
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
