/*
 * Builds a FragmentFunctionBinding by mapping fragment_function's root and its 52 views with ids
 * into a 53-slot array, then passing them to the parent constructor in its parameter order. A
 * single dirty-flag word records whether a rebind is pending: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it. The layout has no expressions, so the
 * model set through setVariable or setM is only stored and never pushes values into views.
 */
package com.pridenex.xgpubg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridenex.xgpubg.R;

public class FragmentFunctionBindingImpl extends FragmentFunctionBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers come from this table. Slot 0 is kept for the root ScrollView, which is why
        // the ids start at 1 and mapBindings asks for 53 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_sanjiaozhou, 1);
        sViewsWithIds.put(R.id.ivToolsMore, 2);
        sViewsWithIds.put(R.id.itemQuickMemory, 3);
        sViewsWithIds.put(R.id.itemQuickColor, 4);
        sViewsWithIds.put(R.id.itemQuickTemp, 5);
        sViewsWithIds.put(R.id.itemCleanProcess, 6);
        sViewsWithIds.put(R.id.panelCleanProcess, 7);
        sViewsWithIds.put(R.id.tvProcessFound, 8);
        sViewsWithIds.put(R.id.recyclerPro, 9);
        sViewsWithIds.put(R.id.tvCpuUsage, 10);
        sViewsWithIds.put(R.id.pbCpu, 11);
        sViewsWithIds.put(R.id.tvMemUsage, 12);
        sViewsWithIds.put(R.id.pbMem, 13);
        sViewsWithIds.put(R.id.btnCleanAll, 14);
        sViewsWithIds.put(R.id.itemMemoryBoost, 15);
        sViewsWithIds.put(R.id.panelMemoryBoost, 16);
        sViewsWithIds.put(R.id.tvMemBoostPercent, 17);
        sViewsWithIds.put(R.id.pbMemBoost, 18);
        sViewsWithIds.put(R.id.btnOneKeyBoost, 19);
        sViewsWithIds.put(R.id.itemGraphics, 20);
        sViewsWithIds.put(R.id.panelGraphics, 21);
        sViewsWithIds.put(R.id.btnQuality, 22);
        sViewsWithIds.put(R.id.btnFps, 23);
        sViewsWithIds.put(R.id.btnPriority, 24);
        sViewsWithIds.put(R.id.tvQuality, 25);
        sViewsWithIds.put(R.id.tvFps, 26);
        sViewsWithIds.put(R.id.tvPriority, 27);
        sViewsWithIds.put(R.id.swAntiAliasing, 28);
        sViewsWithIds.put(R.id.swMotionBlur, 29);
        sViewsWithIds.put(R.id.swRayTracing, 30);
        sViewsWithIds.put(R.id.swShadow, 31);
        sViewsWithIds.put(R.id.itemColorTune, 32);
        sViewsWithIds.put(R.id.panelColorTune, 33);
        sViewsWithIds.put(R.id.seekSaturation, 34);
        sViewsWithIds.put(R.id.seekContrast, 35);
        sViewsWithIds.put(R.id.btnApplyColor, 36);
        sViewsWithIds.put(R.id.btnResetColor, 37);
        sViewsWithIds.put(R.id.itemSharpen, 38);
        sViewsWithIds.put(R.id.panelSharpen, 39);
        sViewsWithIds.put(R.id.seekSharpen, 40);
        sViewsWithIds.put(R.id.swSharpenAi, 41);
        sViewsWithIds.put(R.id.itemBatteryMode, 42);
        sViewsWithIds.put(R.id.panelBattery, 43);
        sViewsWithIds.put(R.id.btnBatterySave, 44);
        sViewsWithIds.put(R.id.btnBatteryBalance, 45);
        sViewsWithIds.put(R.id.btnBatteryPerformance, 46);
        sViewsWithIds.put(R.id.tvBatteryLeft, 47);
        sViewsWithIds.put(R.id.itemTempMonitor, 48);
        sViewsWithIds.put(R.id.panelTemp, 49);
        sViewsWithIds.put(R.id.tvCpuTemp, 50);
        sViewsWithIds.put(R.id.tvGpuTemp, 51);
        sViewsWithIds.put(R.id.swTempAlert, 52);
    }

    public FragmentFunctionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root and puts every view whose id appears in
        // sViewsWithIds into the array at that slot, and the private constructor then reads the
        // slots.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 53, sIncludes, sViewsWithIds));
    }
    private FragmentFunctionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments go in the parent's declared order, not slot order: btnApplyColor comes first
        // and reads slot 36, then btnBatteryBalance reads slot 45. Each cast must match the widget
        // class used in the layout, or construction throws ClassCastException. No local observable
        // fields are tracked.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[36]
            , (android.widget.TextView) bindings[45]
            , (android.widget.TextView) bindings[46]
            , (android.widget.TextView) bindings[44]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[37]
            , (android.widget.LinearLayout) bindings[42]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[32]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[38]
            , (android.widget.LinearLayout) bindings[48]
            , (com.pridenex.xgpubg.ComRoundImageView) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[43]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[33]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[39]
            , (android.widget.LinearLayout) bindings[49]
            , (android.widget.ProgressBar) bindings[11]
            , (android.widget.ProgressBar) bindings[13]
            , (android.widget.ProgressBar) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (android.widget.ScrollView) bindings[0]
            , (android.widget.SeekBar) bindings[35]
            , (android.widget.SeekBar) bindings[34]
            , (android.widget.SeekBar) bindings[40]
            , (android.widget.Switch) bindings[28]
            , (android.widget.Switch) bindings[29]
            , (android.widget.Switch) bindings[30]
            , (android.widget.Switch) bindings[31]
            , (android.widget.Switch) bindings[41]
            , (android.widget.Switch) bindings[52]
            , (android.widget.TextView) bindings[47]
            , (android.widget.TextView) bindings[50]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[26]
            , (android.widget.TextView) bindings[51]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[27]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[25]
            );
        // scrollView is the root taken from slot 0. Its tag is cleared, and setRootTag then
        // attaches this binding to root so that bind can find it from the view.
        this.scrollView.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules a first pass, which only resets the flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the only bit set, and hasPendingBindings only checks for a nonzero word,
                // so the bit's position matters nowhere in this class.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 selects the model, and the cast throws ClassCastException for a value that
        // is not a BaseViewModel. Any other id returns false and leaves the state unchanged.
        if (1 == variableId) {
            setM((com.pridenex.xgpubg.base.BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setM(@Nullable com.pridenex.xgpubg.base.BaseViewModel M) {
        // Marks nothing dirty and schedules no rebind, so changing the model does not touch the
        // views.
        this.mM = M;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed because the constructor passed zero local fields, so a change notice
        // never triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags to 0 is the whole binding pass; hasPendingBindings then reports
            // false until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
