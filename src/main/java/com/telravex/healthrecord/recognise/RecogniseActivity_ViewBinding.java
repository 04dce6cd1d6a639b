/*
 * Binds RecogniseActivity's title, picture layout and upload button fields. Clicks on the upload
 * button, the back icon and the recognise button are sent to its onViewClicked through debouncing
 * listeners. unbind undoes all of this, and its second call throws.
 */
package com.telravex.healthrecord.recognise;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.telravex.healthrecord.R;
import com.telravex.module_base.widget.WrapLinearLayout;

public class RecogniseActivity_ViewBinding implements Unbinder {
  private RecogniseActivity target;

  private View uploadPicBtnView;
  private View backIvView;
  private View recogniseBtnView;

  @UiThread
  public RecogniseActivity_ViewBinding(RecogniseActivity target) {
    // Uses the window's decor view as the root for looking up views.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecogniseActivity_ViewBinding(final RecogniseActivity target, View source) {
    this.target = target;

    View view;
    // Fails at once if a view with this id is missing or is not of the given type, and names the
    // field in the message.
    target.toolbarTitleTv = Utils.findRequiredViewAsType(source, R.id.toolbar_title_tv, "field 'toolbarTitleTv'", TextView.class);
    target.pictureLayout = Utils.findRequiredViewAsType(source, R.id.show_picture_layout, "field 'pictureLayout'", WrapLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.upload_pic_btn, "field 'uploadPicBtn' and method 'onViewClicked'");
    target.uploadPicBtn = Utils.castView(view, R.id.upload_pic_btn, "field 'uploadPicBtn'", Button.class);
    uploadPicBtnView = view;
    // The debouncing listener ignores a click that follows another too closely, and only then
    // forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // back_iv and recognise_btn get only a click listener and no field, but their views are kept
    // so unbind can clear the listeners.
    view = Utils.findRequiredView(source, R.id.back_iv, "method 'onViewClicked'");
    backIvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.recognise_btn, "method 'onViewClicked'");
    recogniseBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecogniseActivity target = this.target;
    // The cleared target marks the binding as already released, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitleTv = null;
    target.pictureLayout = null;
    target.uploadPicBtn = null;

    // Removing the listeners stops the views from holding on to the activity.
    uploadPicBtnView.setOnClickListener(null);
    uploadPicBtnView = null;
    backIvView.setOnClickListener(null);
    backIvView = null;
    recogniseBtnView.setOnClickListener(null);
    recogniseBtnView = null;
  }
}
