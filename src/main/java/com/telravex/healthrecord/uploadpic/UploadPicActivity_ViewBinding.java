/*
 * Binds UploadPicActivity's toolbarTitleTv field and routes clicks on back_iv and upload_pic_btn
 * to onViewClicked, then undoes both in unbind. The one-argument constructor uses the window's
 * decor view as the root to search. Both clicks pass through DebouncingOnClickListener. The two
 * clicked views are kept in fields so that unbind can remove their listeners.
 */
package com.telravex.healthrecord.uploadpic;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telravex.healthrecord.R;

public class UploadPicActivity_ViewBinding implements Unbinder {
  private UploadPicActivity target;

  private View view2131230760;

  private View view2131231155;

  @UiThread
  public UploadPicActivity_ViewBinding(UploadPicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPicActivity_ViewBinding(final UploadPicActivity target, View source) {
    this.target = target;

    View view;
    // A missing view, or one that is not a TextView, makes this lookup throw; the quoted text
    // names the field in that error.
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.upload_pic_btn, "method 'onViewClicked'");
    view2131231155 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadPicActivity target = this.target;
    // unbind may run only once per binding; a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the listeners are removed makes any repeated call hit the check
    // above.
    this.target = null;

    target.toolbarTitleTv = null;

    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131231155.setOnClickListener(null);
    view2131231155 = null;
  }
}
