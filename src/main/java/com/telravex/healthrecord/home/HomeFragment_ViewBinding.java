/*
 * Finds the recyclerView view in the given root and stores it in HomeFragment.cardRv; unbind
 * clears that field and drops the target.
 */
package com.telravex.healthrecord.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.telravex.healthrecord.R;

/**
 * Binds HomeFragment's card list. unbind releases it again.
 */
public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.cardRv = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'cardRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A second unbind throws instead of passing silently; target is cleared before the field, so
    // this binding cannot be used again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cardRv = null;
  }
}
