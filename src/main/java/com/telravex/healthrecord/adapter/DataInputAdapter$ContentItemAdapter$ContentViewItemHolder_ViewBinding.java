/*
 * Connects the views of one content row layout to the fields of its row holder, and clears them
 * again. The constructor looks up seven views by id in the inflated row and casts each one to its
 * field's type. unbind nulls those fields and works only once per binding.
 */
package com.telravex.healthrecord.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telravex.healthrecord.R;

public class DataInputAdapter$ContentItemAdapter$ContentViewItemHolder_ViewBinding implements Unbinder {
  private DataInputAdapter.ContentItemAdapter.ContentViewItemHolder target;

  @UiThread
  public DataInputAdapter$ContentItemAdapter$ContentViewItemHolder_ViewBinding(
      DataInputAdapter.ContentItemAdapter.ContentViewItemHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception that names the field when the id is missing or the view has
    // another type, so a layout mismatch shows up when the holder is built rather than as a later
    // null.
    target.itemTv = Utils.findRequiredViewAsType(source, R.id.item_tv, "field 'itemTv'", TextView.class);
    target.resultEdt = Utils.findRequiredViewAsType(source, R.id.result_tv, "field 'resultEdt'", EditText.class);
    target.unitTv = Utils.findRequiredViewAsType(source, R.id.unit_tv, "field 'unitTv'", TextView.class);
    target.describeIv = Utils.findRequiredViewAsType(source, R.id.describe_iv, "field 'describeIv'", ImageView.class);
    target.referenceTv = Utils.findRequiredViewAsType(source, R.id.reference_tv, "field 'referenceTv'", TextView.class);
    target.referenceLayout = Utils.findRequiredViewAsType(source, R.id.reference_layout, "field 'referenceLayout'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'contentLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataInputAdapter.ContentItemAdapter.ContentViewItemHolder target = this.target;
    // A second unbind throws instead of returning quietly, because the target reference is cleared
    // before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemTv = null;
    target.resultEdt = null;
    target.unitTv = null;
    target.describeIv = null;
    target.referenceTv = null;
    target.referenceLayout = null;
    target.contentLayout = null;
  }
}
