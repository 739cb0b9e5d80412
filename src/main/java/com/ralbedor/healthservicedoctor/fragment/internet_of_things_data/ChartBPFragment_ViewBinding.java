/*
 * Binds a ChartBPFragment to its layout: the constructor assigns the chart, the no-data text and
 * the two legend text views to the fragment's fields, and makes both buttons call its onClick.
 * unbind clears those fields and listeners and throws IllegalStateException if called a second
 * time.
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

public class ChartBPFragment_ViewBinding implements Unbinder {
  private ChartBPFragment target;

  /**
   * The button views are held so unbind can remove their listeners.
   */
  private View btnCarePatient;
  private View btnLookMore;

  @UiThread
  public ChartBPFragment_ViewBinding(final ChartBPFragment target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, when the id is absent or the
    // view has another type, so a mismatched layout fails while binding.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'mChart'", LineChart.class);
    target.tv_NoData = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_NoData'", TextView.class);
    target.tv_legend1 = Utils.findRequiredViewAsType(source, R.id.tv_legend1, "field 'tv_legend1'", TextView.class);
    target.tv_legend2 = Utils.findRequiredViewAsType(source, R.id.tv_legend2, "field 'tv_legend2'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btn_care_patient, "method 'onClick'");
    btnCarePatient = view;
    // The fragment's onClick switches on the view id, so one handler serves both buttons. The
    // debouncing wrapper ignores a click that arrives before its shared re-enable post has run.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_look_more, "method 'onClick'");
    btnLookMore = view;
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
    ChartBPFragment target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mChart = null;
    target.tv_NoData = null;
    target.tv_legend1 = null;
    target.tv_legend2 = null;

    // Detaching the listeners drops the reference from these views to the fragment through the
    // anonymous listeners.
    btnCarePatient.setOnClickListener(null);
    btnCarePatient = null;
    btnLookMore.setOnClickListener(null);
    btnLookMore = null;
  }
}
