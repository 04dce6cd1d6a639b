/*
 * Connects the four views of a section title row to its holder's fields, and releases them. The
 * constructor looks up each view by id and casts it to the field's type. unbind clears the fields,
 * and a second call throws because the target reference is already null.
 */
package com.telravex.healthrecord.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.yanzhenjie.recyclerview.swipe.SwipeMenuRecyclerView;
import com.telravex.healthrecord.R;

public class DataInputAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private DataInputAdapter.TitleViewHolder target;

  @UiThread
  public DataInputAdapter$TitleViewHolder_ViewBinding(DataInputAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
    target.showHideIv = Utils.findRequiredViewAsType(source, R.id.show_hide_iv, "field 'showHideIv'", ImageView.class);
    // The nested list must be the swipe-menu list class under this id, since the holder later adds
    // a header, a footer and swipe menus to it.
    target.contentRv = Utils.findRequiredViewAsType(source, R.id.content_rv, "field 'contentRv'", SwipeMenuRecyclerView.class);
    target.countTv = Utils.findRequiredViewAsType(source, R.id.count_tv, "field 'countTv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DataInputAdapter.TitleViewHolder target = this.target;
    // The target is read and cleared first, so the check turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.showHideIv = null;
    target.contentRv = null;
    target.countTv = null;
  }
}
