/*
 * Binds ChoosePeopleForTeamActivity's views into its fields and routes taps on the save,
 * choose-all and cancel views to its one onClick, which has to tell them apart by view. The
 * two-argument constructor does the lookups against a given root view, and the one-argument form
 * uses the activity's window decor view. unbind clears every field and listener so the activity no
 * longer holds the views, and it may run only once.
 */
package com.ralbedor.healthservicedoctor.activity.choose_contact;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralbedor.healthservicedoctor.R;
import com.ralbedor.healthservicedoctor.widget.SearchEditText;
import com.ralbedor.healthservicedoctor.widget.SideBar;

public class ChoosePeopleForTeamActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null means the bindings were already cleared.
   */
  private ChoosePeopleForTeamActivity target;

  /**
   * The three clickable views are kept here so unbind can detach their listeners after the
   * activity fields are nulled.
   */
  private View tvSaveView;

  private View tvChooseAllView;

  private View tvCancelView;

  @UiThread
  public ChoosePeopleForTeamActivity_ViewBinding(ChoosePeopleForTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoosePeopleForTeamActivity_ViewBinding(final ChoosePeopleForTeamActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent from the layout, using the quoted description
    // in the message.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tvSave' and method 'onClick'");
    target.tvSave = Utils.castView(view, R.id.tv_save, "field 'tvSave'", TextView.class);
    tvSaveView = view;
    // The debouncing listener drops a repeat click that arrives before the previous one is
    // handled, so quick double taps reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // List, dialog text, search box and side bar are plain lookups with no listener.
    target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", ListView.class);
    target.dialog = Utils.findRequiredViewAsType(source, R.id.dialog, "field 'dialog'", TextView.class);
    target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", SearchEditText.class);
    target.sidebar = Utils.findRequiredViewAsType(source, R.id.sidebar, "field 'sidebar'", SideBar.class);
    view = Utils.findRequiredView(source, R.id.tv_chooseAll, "field 'tv_chooseAll' and method 'onClick'");
    target.tv_chooseAll = Utils.castView(view, R.id.tv_chooseAll, "field 'tv_chooseAll'", TextView.class);
    tvChooseAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Cancel goes to the same onClick as save and choose-all.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onClick'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    tvCancelView = view;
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
    ChoosePeopleForTeamActivity target = this.target;
    // A second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.tvSave = null;
    target.listView = null;
    target.dialog = null;
    target.et_searchText = null;
    target.sidebar = null;
    target.tv_chooseAll = null;
    target.tvCancel = null;

    // Listeners are removed through the kept views, because the activity's fields were already set
    // to null above.
    tvSaveView.setOnClickListener(null);
    tvSaveView = null;
    tvChooseAllView.setOnClickListener(null);
    tvChooseAllView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
