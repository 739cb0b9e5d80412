/*
 * Connects QRCodeSureActivity's five view fields to the views with matching ids, and unbind clears
 * them again.
 */
package com.ralbedor.healthservicedoctor.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;

public class QRCodeSureActivity_ViewBinding implements Unbinder {
  private QRCodeSureActivity target;

  @UiThread
  public QRCodeSureActivity_ViewBinding(QRCodeSureActivity target) {
    // Searches the whole window by starting from the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRCodeSureActivity_ViewBinding(QRCodeSureActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another type; the quoted text
    // names the field in that error.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tv_info, "field 'tvInfo'", TextView.class);
    target.ivQRcode = Utils.findRequiredViewAsType(source, R.id.iv_QRcode, "field 'ivQRcode'", ImageView.class);
    target.llQrcode = Utils.findRequiredViewAsType(source, R.id.ll_qrcode, "field 'llQrcode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    QRCodeSureActivity target = this.target;
    // unbind may run only once: target is nulled on the first call, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.tvInfo = null;
    target.ivQRcode = null;
    target.llQrcode = null;
  }
}
