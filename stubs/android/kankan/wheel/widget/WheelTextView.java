// Stand-in for the WheelTextView of the project's android-wheel fork (kankan.wheel, not on Maven
// Central): a wheel row whose text takes the current colour while it is the wheel's current item
// (the wheel marks it selected) and the default colour otherwise.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

public class WheelTextView extends TextView {

    private int defaultColor = Color.GRAY;
    private int currentColor = Color.BLACK;

    public WheelTextView(Context context) {
        super(context);
        updateColor();
    }

    public void setDefaultColor(int color) {
        defaultColor = color;
        updateColor();
    }

    public void setCurrentColor(int color) {
        currentColor = color;
        updateColor();
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        updateColor();
    }

    private void updateColor() {
        setTextColor(isSelected() ? currentColor : defaultColor);
    }
}
