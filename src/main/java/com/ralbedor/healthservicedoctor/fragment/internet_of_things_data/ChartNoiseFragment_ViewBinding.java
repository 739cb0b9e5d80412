/*
 * Connects a ChartNoiseFragment to its inflated layout. The constructor finds five views by id and
 * writes them into the fragment's package-private fields, then gives the two buttons debouncing
 * listeners that call target.onClick. unbind reverses all of this and may run only once, because
 * it clears target first and throws on a second call.
 */
package com.ralbedor.healthservicedoctor.fragment.internet_of_things_data;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.ralbedor.healthservicedoctor.R;

public class ChartNoiseFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null marks the binding as cleared.
   */
  private ChartNoiseFragment target;

  /**
   * The care-patient button, kept so unbind can detach its listener.
   */
  private View view2131296399;

  /**
   * The look-more button, kept for the same reason.
   */
  private View view2131296416;

  @UiThread
  public ChartNoiseFragment_ViewBinding(final ChartNoiseFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has a different type,
    // and the quoted text names the field in that error.
    target.llty_chart = Utils.findRequiredViewAsType(source, R.id.llty_chart, "field 'llty_chart'", LinearLayout.class);
    target.mChartHeartRate = Utils.findRequiredViewAsType(source, R.id.chart_heart_rate, "field 'mChartHeartRate'", LineChart.class);
    target.mChartValve = Utils.findRequiredViewAsType(source, R.id.chart_valve, "field 'mChartValve'", LineChart.class);
    target.mChartCoronaryArtery = Utils.findRequiredViewAsType(source, R.id.chart_coronary_artery, "field 'mChartCoronaryArtery'", LineChart.class);
    target.tv_NoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_NoData'", TextView.class);
    // Button views are looked up without a type cast because only their click listener is needed.
    view = Utils.findRequiredView(source, R.id.btn_care_patient, "method 'onClick'");
    view2131296399 = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable has been posted to the
    // main thread, so a fast double tap reaches onClick once.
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
    // target is copied and then cleared before any fields are touched, so a repeated unbind fails
    // on the check instead of running twice.
    ChartNoiseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the fragment's references to the released layout's views.
    target.llty_chart = null;
    target.mChartHeartRate = null;
    target.mChartValve = null;
    target.mChartCoronaryArtery = null;
    target.tv_NoData = null;

    // Detaching the listeners removes the path from each button back to the fragment through the
    // anonymous listener objects.
    view2131296399.setOnClickListener(null);
    view2131296399 = null;
    view2131296416.setOnClickListener(null);
    view2131296416 = null;
  }
}
