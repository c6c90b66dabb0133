/*
 * Holds final references to the views of the fragment_function layout, plus a nullable view model
 * slot. The views are grouped as action text views, item rows and their panels, progress bars,
 * seek bars, switches and text readouts. Static inflate and bind overloads create the binding for
 * R.layout.fragment_function. Those without a component pass DataBindingUtil's default component
 * to the deprecated overloads, which call into ViewDataBinding. The protected constructor takes
 * the 53 views in a fixed order and copies each into its field, and a subclass implements setM to
 * store the model.
 */
package com.pridenex.xgpubg.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridenex.xgpubg.ComRoundImageView;
import com.pridenex.xgpubg.R;
import com.pridenex.xgpubg.base.BaseViewModel;

public abstract class FragmentFunctionBinding extends ViewDataBinding {
  /**
   * The btn fields are declared as TextView, so only TextView methods are available on them
   * without a cast.
   */
  @NonNull
  public final TextView btnApplyColor;

  @NonNull
  public final TextView btnBatteryBalance;

  @NonNull
  public final TextView btnBatteryPerformance;

  @NonNull
  public final TextView btnBatterySave;

  @NonNull
  public final TextView btnCleanAll;

  @NonNull
  public final TextView btnFps;

  @NonNull
  public final TextView btnOneKeyBoost;

  @NonNull
  public final TextView btnPriority;

  @NonNull
  public final TextView btnQuality;

  @NonNull
  public final TextView btnResetColor;

  /**
   * Several item fields share a suffix with a panel field, such as itemCleanProcess and
   * panelCleanProcess or itemSharpen and panelSharpen. This class only holds them side by side and
   * sets up no link between them.
   */
  @NonNull
  public final LinearLayout itemBatteryMode;

  @NonNull
  public final LinearLayout itemCleanProcess;

  @NonNull
  public final LinearLayout itemColorTune;

  @NonNull
  public final LinearLayout itemGraphics;

  @NonNull
  public final LinearLayout itemMemoryBoost;

  @NonNull
  public final LinearLayout itemQuickColor;

  @NonNull
  public final LinearLayout itemQuickMemory;

  @NonNull
  public final LinearLayout itemQuickTemp;

  @NonNull
  public final LinearLayout itemSharpen;

  @NonNull
  public final LinearLayout itemTempMonitor;

  /**
   * Typed as the app's ComRoundImageView, so the layout must use that class for this view, or the
   * cast made when the binding is built throws ClassCastException.
   */
  @NonNull
  public final ComRoundImageView ivSanjiaozhou;

  @NonNull
  public final ImageView ivToolsMore;

  /**
   * The seven panel fields are all LinearLayout containers, held here alongside the item rows.
   */
  @NonNull
  public final LinearLayout panelBattery;

  @NonNull
  public final LinearLayout panelCleanProcess;

  @NonNull
  public final LinearLayout panelColorTune;

  @NonNull
  public final LinearLayout panelGraphics;

  @NonNull
  public final LinearLayout panelMemoryBoost;

  @NonNull
  public final LinearLayout panelSharpen;

  @NonNull
  public final LinearLayout panelTemp;

  @NonNull
  public final ProgressBar pbCpu;

  @NonNull
  public final ProgressBar pbMem;

  @NonNull
  public final ProgressBar pbMemBoost;

  @NonNull
  public final RecyclerView recyclerPro;

  /**
   * This is the layout's root view, the one the binding is built on, so it is not a child found by
   * id like the other fields.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final SeekBar seekContrast;

  @NonNull
  public final SeekBar seekSaturation;

  @NonNull
  public final SeekBar seekSharpen;

  /**
   * The six fields are framework android.widget.Switch views, so checked-state listeners use
   * CompoundButton.OnCheckedChangeListener.
   */
  @NonNull
  public final Switch swAntiAliasing;

  @NonNull
  public final Switch swMotionBlur;

  @NonNull
  public final Switch swRayTracing;

  @NonNull
  public final Switch swShadow;

  @NonNull
  public final Switch swSharpenAi;

  @NonNull
  public final Switch swTempAlert;

  @NonNull
  public final TextView tvBatteryLeft;

  @NonNull
  public final TextView tvCpuTemp;

  @NonNull
  public final TextView tvCpuUsage;

  @NonNull
  public final TextView tvFps;

  @NonNull
  public final TextView tvGpuTemp;

  @NonNull
  public final TextView tvMemBoostPercent;

  @NonNull
  public final TextView tvMemUsage;

  @NonNull
  public final TextView tvPriority;

  @NonNull
  public final TextView tvProcessFound;

  @NonNull
  public final TextView tvQuality;

  /**
   * Starts null and is read through getM; only subclasses write it, through setM.
   */
  @Bindable
  protected BaseViewModel mM;

  /**
   * Every argument is stored unchanged into the field of the same name, so a subclass must pass
   * views in exactly this order. Swapping two TextView arguments still compiles but wires the
   * wrong views.
   */
  protected FragmentFunctionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnApplyColor, TextView btnBatteryBalance, TextView btnBatteryPerformance,
      TextView btnBatterySave, TextView btnCleanAll, TextView btnFps, TextView btnOneKeyBoost,
      TextView btnPriority, TextView btnQuality, TextView btnResetColor,
      LinearLayout itemBatteryMode, LinearLayout itemCleanProcess, LinearLayout itemColorTune,
      LinearLayout itemGraphics, LinearLayout itemMemoryBoost, LinearLayout itemQuickColor,
      LinearLayout itemQuickMemory, LinearLayout itemQuickTemp, LinearLayout itemSharpen,
      LinearLayout itemTempMonitor, ComRoundImageView ivSanjiaozhou, ImageView ivToolsMore,
      LinearLayout panelBattery, LinearLayout panelCleanProcess, LinearLayout panelColorTune,
      LinearLayout panelGraphics, LinearLayout panelMemoryBoost, LinearLayout panelSharpen,
      LinearLayout panelTemp, ProgressBar pbCpu, ProgressBar pbMem, ProgressBar pbMemBoost,
      RecyclerView recyclerPro, ScrollView scrollView, SeekBar seekContrast,
      SeekBar seekSaturation, SeekBar seekSharpen, Switch swAntiAliasing, Switch swMotionBlur,
      Switch swRayTracing, Switch swShadow, Switch swSharpenAi, Switch swTempAlert,
      TextView tvBatteryLeft, TextView tvCpuTemp, TextView tvCpuUsage, TextView tvFps,
      TextView tvGpuTemp, TextView tvMemBoostPercent, TextView tvMemUsage, TextView tvPriority,
      TextView tvProcessFound, TextView tvQuality) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnApplyColor = btnApplyColor;
    this.btnBatteryBalance = btnBatteryBalance;
    this.btnBatteryPerformance = btnBatteryPerformance;
    this.btnBatterySave = btnBatterySave;
    this.btnCleanAll = btnCleanAll;
    this.btnFps = btnFps;
    this.btnOneKeyBoost = btnOneKeyBoost;
    this.btnPriority = btnPriority;
    this.btnQuality = btnQuality;
    this.btnResetColor = btnResetColor;
    this.itemBatteryMode = itemBatteryMode;
    this.itemCleanProcess = itemCleanProcess;
    this.itemColorTune = itemColorTune;
    this.itemGraphics = itemGraphics;
    this.itemMemoryBoost = itemMemoryBoost;
    this.itemQuickColor = itemQuickColor;
    this.itemQuickMemory = itemQuickMemory;
    this.itemQuickTemp = itemQuickTemp;
    this.itemSharpen = itemSharpen;
    this.itemTempMonitor = itemTempMonitor;
    this.ivSanjiaozhou = ivSanjiaozhou;
    this.ivToolsMore = ivToolsMore;
    this.panelBattery = panelBattery;
    this.panelCleanProcess = panelCleanProcess;
    this.panelColorTune = panelColorTune;
    this.panelGraphics = panelGraphics;
    this.panelMemoryBoost = panelMemoryBoost;
    this.panelSharpen = panelSharpen;
    this.panelTemp = panelTemp;
    this.pbCpu = pbCpu;
    this.pbMem = pbMem;
    this.pbMemBoost = pbMemBoost;
    this.recyclerPro = recyclerPro;
    this.scrollView = scrollView;
    this.seekContrast = seekContrast;
    this.seekSaturation = seekSaturation;
    this.seekSharpen = seekSharpen;
    this.swAntiAliasing = swAntiAliasing;
    this.swMotionBlur = swMotionBlur;
    this.swRayTracing = swRayTracing;
    this.swShadow = swShadow;
    this.swSharpenAi = swSharpenAi;
    this.swTempAlert = swTempAlert;
    this.tvBatteryLeft = tvBatteryLeft;
    this.tvCpuTemp = tvCpuTemp;
    this.tvCpuUsage = tvCpuUsage;
    this.tvFps = tvFps;
    this.tvGpuTemp = tvGpuTemp;
    this.tvMemBoostPercent = tvMemBoostPercent;
    this.tvMemUsage = tvMemUsage;
    this.tvPriority = tvPriority;
    this.tvProcessFound = tvProcessFound;
    this.tvQuality = tvQuality;
  }

  /**
   * Implementations decide whether storing a model also schedules a rebind.
   */
  public abstract void setM(@Nullable BaseViewModel m);

  @Nullable
  public BaseViewModel getM() {
    return mM;
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Inflates under root, attaching when attachToRoot is true, using the default binding
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates fragment_function and returns the binding made for it, typed by the
    // explicit type argument.
    return ViewDataBinding.<FragmentFunctionBinding>inflateInternal(inflater, R.layout.fragment_function, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false give a detached root that the caller must add to a
    // container.
    return ViewDataBinding.<FragmentFunctionBinding>inflateInternal(inflater, R.layout.fragment_function, null, false, component);
  }

  public static FragmentFunctionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentFunctionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must carry the fragment_function layout, and the binding found for it is cast to
    // this type.
    return (FragmentFunctionBinding)bind(component, view, R.layout.fragment_function);
  }
}
