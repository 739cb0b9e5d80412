/*
 * Connects a ChartRRFragment to its layout. The constructor writes four required views into the
 * fragment's fields and attaches debouncing listeners to the two buttons, each calling
 * target.onClick. unbind nulls those fields, detaches both listeners and throws if it is called a
 * second time.
 */
package com.ralbedor.healthservicedoctor.fragment.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthservicedoctor.R;

public class ChartRRFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private ChartRRFragment target;

  /**
   * The care-patient button, held only so its listener can be removed.
   */
  private View view2131296399;

  /**
   * The look-more button, held for the same reason.
   */
  private View view2131296416;

  @UiThread
  public ChartRRFragment_ViewBinding(final ChartRRFragment target, View source) {
    this.target = target;

    View view;
    // A missing or wrongly typed view throws here, and the message names the field.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.tv_NoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_NoData'", TextView.class);
    target.tv_legend1 = Utils.findRequiredViewAsType(source, R.id.tv_legend1, "field 'tv_legend1'", TextView.class);
    target.tv_legend2 = Utils.findRequiredViewAsType(source, R.id.tv_legend2, "field 'tv_legend2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_care_patient, "method 'onClick'");
    view2131296399 = view;
    // The debouncing listener collapses rapid repeated taps into a single onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_look_more, "method 'onClick'");
    view2131296416 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the fields makes a second call fail fast on the check.
    ChartRRFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.tv_NoData = null;
    target.tv_legend1 = null;
    target.tv_legend2 = null;

    // Removes the listeners, which hold a reference to the fragment.
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
