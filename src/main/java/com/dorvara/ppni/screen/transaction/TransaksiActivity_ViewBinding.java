/*
 * Connects TransaksiActivity's tabLayout and viewPager fields to the views with ids sliding_tabs
 * and viewpager, and clears them on unbind.
 */
package com.dorvara.ppni.screen.transaction;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dorvara.ppni.R;

public class TransaksiActivity_ViewBinding implements Unbinder {
  private TransaksiActivity target;

  public TransaksiActivity_ViewBinding(TransaksiActivity target, View source) {
    this.target = target;

    // Required lookups throw if either view is missing or has another type, instead of leaving the
    // field null.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    TransaksiActivity target = this.target;
    // Unbinding twice throws, because the first call nulls the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
  }
}
