package com.pridenex.xgpubg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.CommonTabLayout;

/**
 * Typed holder for R.layout.activity_main: the pager and the tab bar under it. The concrete subclass assigns every view field exactly once in its constructor.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
  @NonNull
  public final CommonTabLayout ctLayout;

  @NonNull
  public final ViewPager vp2;

  protected ActivityMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CommonTabLayout ctLayout, ViewPager vp2) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ctLayout = ctLayout;
    this.vp2 = vp2;
  }
}
