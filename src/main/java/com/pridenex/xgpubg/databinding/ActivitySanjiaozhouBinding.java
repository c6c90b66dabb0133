/*
 * Gives code typed, final access to the 25 views of activity_sanjiaozhou that carry ids, so
 * callers reach them as fields instead of through findViewById. Fields are declared, and
 * constructor parameters ordered, alphabetically by id. ActivitySanjiaozhouBindingImpl passes
 * bindings slots 1 to 25 in that same order, so adding or renaming a view id shifts every later
 * argument in both files.
 */
package com.pridenex.xgpubg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.flyco.tablayout.SlidingTabLayout;

/**
 * Typed holder for R.layout.activity_sanjiaozhou: header, random pick, three hot cards, category tabs and pager. The concrete subclass assigns every view field exactly once in its constructor.
 */
public abstract class ActivitySanjiaozhouBinding extends ViewDataBinding {
  /**
   * Copy buttons 1 to 3 pair by number with hotCard1 to hotCard3 and with the tvHotWeapon fields
   * of the same number.
   */
  @NonNull
  public final TextView btnHotCopy1;

  @NonNull
  public final TextView btnHotCopy2;

  @NonNull
  public final TextView btnHotCopy3;

  @NonNull
  public final TextView btnRefreshHot;

  @NonNull
  public final LinearLayout hotCard1;

  @NonNull
  public final LinearLayout hotCard2;

  @NonNull
  public final LinearLayout hotCard3;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivRandomRefresh;

  /**
   * The tab strip here is a SlidingTabLayout, not the CommonTabLayout of activity_main, so code
   * written against one type does not compile against the other.
   */
  @NonNull
  public final SlidingTabLayout tabWall;

  @NonNull
  public final TextView tvDescription;

  /**
   * Each hot card has four texts, Code, Description, Name and Value, and cards 2 and 3 repeat the
   * same suffixes.
   */
  @NonNull
  public final TextView tvHotWeapon1Code;

  @NonNull
  public final TextView tvHotWeapon1Description;

  @NonNull
  public final TextView tvHotWeapon1Name;

  @NonNull
  public final TextView tvHotWeapon1Value;

  @NonNull
  public final TextView tvHotWeapon2Code;

  @NonNull
  public final TextView tvHotWeapon2Description;

  @NonNull
  public final TextView tvHotWeapon2Name;

  @NonNull
  public final TextView tvHotWeapon2Value;

  @NonNull
  public final TextView tvHotWeapon3Code;

  @NonNull
  public final TextView tvHotWeapon3Description;

  @NonNull
  public final TextView tvHotWeapon3Name;

  @NonNull
  public final TextView tvHotWeapon3Value;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final ViewPager vpWall;

  /**
   * The parameter order must match the casts in ActivitySanjiaozhouBindingImpl's private
   * constructor exactly. Most arguments are TextViews, so swapping two of them still compiles and
   * silently fills the wrong fields.
   */
  protected ActivitySanjiaozhouBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnHotCopy1, TextView btnHotCopy2, TextView btnHotCopy3, TextView btnRefreshHot, LinearLayout hotCard1, LinearLayout hotCard2, LinearLayout hotCard3, ImageView ivBack, ImageView ivRandomRefresh, SlidingTabLayout tabWall, TextView tvDescription, TextView tvHotWeapon1Code, TextView tvHotWeapon1Description, TextView tvHotWeapon1Name, TextView tvHotWeapon1Value, TextView tvHotWeapon2Code, TextView tvHotWeapon2Description, TextView tvHotWeapon2Name, TextView tvHotWeapon2Value, TextView tvHotWeapon3Code, TextView tvHotWeapon3Description, TextView tvHotWeapon3Name, TextView tvHotWeapon3Value, TextView tvName, ViewPager vpWall) {
    // _localFieldCount is the number of observable fields; the subclass passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnHotCopy1 = btnHotCopy1;
    this.btnHotCopy2 = btnHotCopy2;
    this.btnHotCopy3 = btnHotCopy3;
    this.btnRefreshHot = btnRefreshHot;
    this.hotCard1 = hotCard1;
    this.hotCard2 = hotCard2;
    this.hotCard3 = hotCard3;
    this.ivBack = ivBack;
    this.ivRandomRefresh = ivRandomRefresh;
    this.tabWall = tabWall;
    this.tvDescription = tvDescription;
    this.tvHotWeapon1Code = tvHotWeapon1Code;
    this.tvHotWeapon1Description = tvHotWeapon1Description;
    this.tvHotWeapon1Name = tvHotWeapon1Name;
    this.tvHotWeapon1Value = tvHotWeapon1Value;
    this.tvHotWeapon2Code = tvHotWeapon2Code;
    this.tvHotWeapon2Description = tvHotWeapon2Description;
    this.tvHotWeapon2Name = tvHotWeapon2Name;
    this.tvHotWeapon2Value = tvHotWeapon2Value;
    this.tvHotWeapon3Code = tvHotWeapon3Code;
    this.tvHotWeapon3Description = tvHotWeapon3Description;
    this.tvHotWeapon3Name = tvHotWeapon3Name;
    this.tvHotWeapon3Value = tvHotWeapon3Value;
    this.tvName = tvName;
    this.vpWall = vpWall;
  }
}
