/*
 * Gives typed, final fields for the nine views of fragment_homepage that carry ids: four buttons,
 * the feed container and four texts. Fields and constructor parameters follow alphabetical id
 * order, which FragmentHomepageBindingImpl mirrors in its slots 1 to 9.
 */
package com.pridenex.xgpubg.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * Typed holder for R.layout.fragment_homepage: the device card, the four buttons and the feed-ad slot. The concrete subclass assigns every view field exactly once in its constructor.
 */
public abstract class FragmentHomepageBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAbout;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final TextView btnQuickStart;

  @NonNull
  public final TextView btnUnlock;

  @NonNull
  public final FrameLayout feedContainer;

  @NonNull
  public final TextView tvCpu;

  @NonNull
  public final TextView tvMemory;

  @NonNull
  public final TextView tvScore;

  @NonNull
  public final TextView tvSuggestion;

  /**
   * Eight of the nine views are TextViews, so mixing up two of those arguments still compiles;
   * only feedContainer's FrameLayout type would catch a mix-up.
   */
  protected FragmentHomepageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAbout, TextView btnClose, TextView btnQuickStart, TextView btnUnlock, FrameLayout feedContainer, TextView tvCpu, TextView tvMemory, TextView tvScore, TextView tvSuggestion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAbout = btnAbout;
    this.btnClose = btnClose;
    this.btnQuickStart = btnQuickStart;
    this.btnUnlock = btnUnlock;
    this.feedContainer = feedContainer;
    this.tvCpu = tvCpu;
    this.tvMemory = tvMemory;
    this.tvScore = tvScore;
    this.tvSuggestion = tvSuggestion;
  }
}
