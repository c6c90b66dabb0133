/*
 * Binds fragment_homepage, whose root is a ScrollView, into FragmentHomepageBinding. mapBindings
 * fills a ten-slot array from the id table. The private constructor casts slots 1 to 9 in
 * alphabetical id order for the parent and slot 0 to the root field, then clears the root tag and
 * requests a first pass. The layout has no variables or expressions, so each pass only resets
 * mDirtyFlags to 0.
 */
package com.pridenex.xgpubg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridenex.xgpubg.R;

public class FragmentHomepageBindingImpl extends FragmentHomepageBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 9 follow alphabetical id order; e.g. feedContainer is slot 5 and the only one
        // cast to FrameLayout below.
        sViewsWithIds.put(R.id.btnAbout, 1);
        sViewsWithIds.put(R.id.btnClose, 2);
        sViewsWithIds.put(R.id.btnQuickStart, 3);
        sViewsWithIds.put(R.id.btnUnlock, 4);
        sViewsWithIds.put(R.id.feedContainer, 5);
        sViewsWithIds.put(R.id.tvCpu, 6);
        sViewsWithIds.put(R.id.tvMemory, 7);
        sViewsWithIds.put(R.id.tvScore, 8);
        sViewsWithIds.put(R.id.tvSuggestion, 9);
    }
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public FragmentHomepageBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: root slot 0 plus the nine ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private FragmentHomepageBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.FrameLayout) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        // Unlike the activity layouts, this root is cast to ScrollView; the cast must match the
        // layout's root element.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the whole binding dirty last, after the fields and the root tag are in place.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero flag counts as pending; the flags start at all ones and stay nonzero
            // until executeBindings sets them to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // This layout declares no variables.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no field change causes a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        // No expressions are bound, so a binding pass only clears the flags.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
