/*
 * Connects AddMissDataActivity's bound fields and click handler to its layout. The constructor
 * looks up each view by id, assigns the activity's fields, and attaches debouncing click listeners
 * that all forward to onViewClicked. unbind() undoes this, clearing the fields and detaching the
 * listeners; it throws IllegalStateException if called a second time.
 */
package com.telravex.healthrecord.addmissdata;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telravex.healthrecord.R;

public class AddMissDataActivity_ViewBinding implements Unbinder {
  private AddMissDataActivity target;

  /**
   * The four clickable views are kept so unbind() can remove their listeners.
   */
  private View view2131230946;

  private View view2131231036;

  private View view2131230794;

  private View view2131230806;

  @UiThread
  public AddMissDataActivity_ViewBinding(AddMissDataActivity target) {
    // Uses the window's decor view as the root for every id lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddMissDataActivity_ViewBinding(final AddMissDataActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong type throws, and the description string names the field
    // in that error.
    target.checkNameTv = Utils.findRequiredViewAsType(source, R.id.check_name_tv, "field 'checkNameTv'", TextView.class);
    target.checkItemEdt = Utils.findRequiredViewAsType(source, R.id.check_item_edt, "field 'checkItemEdt'", EditText.class);
    target.valueEdt = Utils.findRequiredViewAsType(source, R.id.value_edt, "field 'valueEdt'", EditText.class);
    target.rangeTv = Utils.findRequiredViewAsType(source, R.id.range_tv, "field 'rangeTv'", TextView.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unitTv'", TextView.class);
    // The view is looked up once, cast into the okBtn field and also kept for its click listener.
    view = Utils.findRequiredView(source, R.id.ok_btn, "field 'okBtn' and method 'onViewClicked'");
    target.okBtn = Utils.castView(view, R.id.ok_btn, "field 'okBtn'", Button.class);
    view2131230946 = view;
    // Debouncing drops quick repeat clicks, so a double tap on OK does not run onViewClicked twice
    // in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.indexNameLayout = Utils.findRequiredViewAsType(source, R.id.index_name_layout, "field 'indexNameLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.show_hide_iv, "field 'showHideIv' and method 'onViewClicked'");
    target.showHideIv = Utils.castView(view, R.id.show_hide_iv, "field 'showHideIv'", ImageView.class);
    view2131231036 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Close and continue-add have no field in the activity, so they get only a click listener.
    view = Utils.findRequiredView(source, R.id.close_iv, "method 'onViewClicked'");
    view2131230794 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.continue_add_tv, "method 'onViewClicked'");
    view2131230806 = view;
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
    AddMissDataActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so a second unbind() call hits the check above.
    this.target = null;

    target.checkNameTv = null;
    target.checkItemEdt = null;
    target.valueEdt = null;
    target.rangeTv = null;
    target.unitTv = null;
    target.okBtn = null;
    target.indexNameLayout = null;
    target.showHideIv = null;

    view2131230946.setOnClickListener(null);
    view2131230946 = null;
    view2131231036.setOnClickListener(null);
    view2131231036 = null;
    view2131230794.setOnClickListener(null);
    view2131230794 = null;
    view2131230806.setOnClickListener(null);
    view2131230806 = null;
  }
}
