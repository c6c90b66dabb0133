package com.pridenex.xgpubg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for R.layout.fragment_weapon_category: the weapon grid of one category. The concrete subclass assigns every view field exactly once in its constructor.
 */
public abstract class FragmentWeaponCategoryBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerViewWeapons;

  protected FragmentWeaponCategoryBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerViewWeapons) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerViewWeapons = recyclerViewWeapons;
  }
}
