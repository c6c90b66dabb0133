/*
 * Holds typed references to the views of the fragment_class layout and a nullable view model slot,
 * and offers static factories that build the binding. The overloads without a component pass
 * DataBindingUtil's default component on to the deprecated overloads. Those overloads hand
 * R.layout.fragment_class to ViewDataBinding to inflate or bind the layout. A subclass receives
 * the looked-up views through the protected constructor and implements setM to store the model.
 */
package com.pridenex.xgpubg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridenex.xgpubg.R;
import com.pridenex.xgpubg.base.BaseViewModel;

public abstract class FragmentClassBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerOperationHistory;

  @NonNull
  public final TextView tvAvgFpsIncrease;

  @NonNull
  public final TextView tvCpuUsage;

  @NonNull
  public final TextView tvGpuUsage;

  @NonNull
  public final TextView tvMemoryUsage;

  @NonNull
  public final TextView tvPerformanceTrend;

  @NonNull
  public final TextView tvStutterReduction;

  /**
   * Starts null and is read through getM; only subclasses write it, through setM.
   */
  @Bindable
  protected BaseViewModel mM;

  /**
   * Each view is stored exactly as passed, so a subclass must supply them in this parameter order.
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected FragmentClassBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerOperationHistory, TextView tvAvgFpsIncrease, TextView tvCpuUsage,
      TextView tvGpuUsage, TextView tvMemoryUsage, TextView tvPerformanceTrend,
      TextView tvStutterReduction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerOperationHistory = recyclerOperationHistory;
    this.tvAvgFpsIncrease = tvAvgFpsIncrease;
    this.tvCpuUsage = tvCpuUsage;
    this.tvGpuUsage = tvGpuUsage;
    this.tvMemoryUsage = tvMemoryUsage;
    this.tvPerformanceTrend = tvPerformanceTrend;
    this.tvStutterReduction = tvStutterReduction;
  }

  public abstract void setM(@Nullable BaseViewModel m);

  @Nullable
  public BaseViewModel getM() {
    return mM;
  }

  @NonNull
  public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by its id under root and returns the binding created for
    // it, typed by the explicit type argument.
    return ViewDataBinding.<FragmentClassBinding>inflateInternal(inflater, R.layout.fragment_class, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentClassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root view that the caller must add to a
    // container itself.
    return ViewDataBinding.<FragmentClassBinding>inflateInternal(inflater, R.layout.fragment_class, null, false, component);
  }

  public static FragmentClassBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentClassBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the fragment_class layout, and the cast assumes that the binding found
    // for that layout id is of this type.
    return (FragmentClassBinding)bind(component, view, R.layout.fragment_class);
  }
}
