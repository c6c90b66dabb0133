package com.pridenex.xgpubg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Typed holder for R.layout.activity_weapon_detail: the weapon's name, its code list and the empty message. The concrete subclass assigns every view field exactly once in its constructor.
 */
public abstract class ActivityWeaponDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerCodes;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvWeaponName;

  protected ActivityWeaponDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerCodes, TextView tvEmpty, TextView tvWeaponName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerCodes = recyclerCodes;
    this.tvEmpty = tvEmpty;
    this.tvWeaponName = tvWeaponName;
  }
}
