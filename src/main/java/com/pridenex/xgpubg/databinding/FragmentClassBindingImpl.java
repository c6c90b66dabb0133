/*
 * Fills the parent's view fields by mapping the root and the seven views of fragment_class that
 * have ids into numbered slots. A dirty-flag word tracks pending work: invalidateAll sets it,
 * hasPendingBindings tests it and executeBindings clears it. No layout expression reads the model,
 * so setting it only stores the reference.
 */
package com.pridenex.xgpubg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridenex.xgpubg.R;

public class FragmentClassBindingImpl extends FragmentClassBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 belongs to the root ScrollView, so the ids take slots 1 to 7 and mapBindings is
        // asked for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tvAvgFpsIncrease, 1);
        sViewsWithIds.put(R.id.tvStutterReduction, 2);
        sViewsWithIds.put(R.id.tvPerformanceTrend, 3);
        sViewsWithIds.put(R.id.tvCpuUsage, 4);
        sViewsWithIds.put(R.id.tvGpuUsage, 5);
        sViewsWithIds.put(R.id.tvMemoryUsage, 6);
        sViewsWithIds.put(R.id.recyclerOperationHistory, 7);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentClassBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and places each view with a listed id at its
        // slot in the returned array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentClassBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable fields are tracked. The arguments follow the parent's parameter order, not
        // slot order; for example, the RecyclerView from slot 7 comes first.
        super(bindingComponent, root, 0
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // The root's tag is cleared, and setRootTag then links root to this binding so that bind
        // can later find the binding from the view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty so that the first binding pass runs, which only resets the
        // flags.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2L is the only bit this class sets; any nonzero value makes hasPendingBindings
                // report true.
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
        // Only variable id 1 is accepted, and its value is cast to BaseViewModel, so a value of
        // another type throws ClassCastException. Any other id returns false and changes nothing.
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
        // Sets no dirty bit and requests no rebind, so no view changes as a result of this call.
        this.mM = M;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the word ends the pending state, since there are no view updates to apply.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
