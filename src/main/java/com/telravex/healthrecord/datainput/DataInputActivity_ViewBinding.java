/*
 * Binds three views of DataInputActivity to its fields and routes taps on the back, save and
 * cancel buttons to onViewClicked through debouncing listeners. The constructor resolves every
 * view from the given root and fails if one is missing; unbind reverses this by clearing the
 * fields and detaching each listener.
 */
package com.telravex.healthrecord.datainput;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telravex.healthrecord.R;
import com.telravex.module_base.recyclerview.WrapRecyclerView;

public class DataInputActivity_ViewBinding implements Unbinder {
  private DataInputActivity target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  private View view2131230760;

  private View view2131231005;

  private View view2131230773;

  @UiThread
  public DataInputActivity_ViewBinding(DataInputActivity target) {
    // Without an explicit root, views are looked up from the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DataInputActivity_ViewBinding(final DataInputActivity target, View source) {
    this.target = target;

    View view;
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", WrapRecyclerView.class);
    target.bottomBtnLayout = Utils.findRequiredViewAsType(source, R.id.bottom_btn_layout, "field 'bottomBtnLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230760 = view;
    // The debouncing listener ignores a further click until the current one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.save_btn, "method 'onViewClicked'");
    view2131231005 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel_btn, "method 'onViewClicked'");
    view2131230773 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DataInputActivity target = this.target;
    // A second call throws, because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitleTv = null;
    target.recyclerView = null;
    target.bottomBtnLayout = null;

    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131231005.setOnClickListener(null);
    view2131231005 = null;
    view2131230773.setOnClickListener(null);
    view2131230773 = null;
  }
}
