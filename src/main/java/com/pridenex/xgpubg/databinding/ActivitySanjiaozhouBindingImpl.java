/*
 * Binds activity_sanjiaozhou into ActivitySanjiaozhouBinding. mapBindings walks the inflated tree
 * and fills a 26-slot array, slot 0 with the root LinearLayout and slots 1 to 25 with the views
 * listed in the static id table. The private constructor casts each slot to its view type and
 * hands them to the parent in alphabetical id order, then clears the root tag and schedules a
 * first binding pass. With no variables or expressions, that pass and every later one only reset
 * mDirtyFlags.
 */
package com.pridenex.xgpubg.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.pridenex.xgpubg.R;

public class ActivitySanjiaozhouBindingImpl extends ActivitySanjiaozhouBinding {

    /**
     * There are no included layouts, so mapBindings has no include slots to fill.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the bindings array. Slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the ids in alphabetical order and match both the casts below and the
        // parent constructor's parameter list; e.g. tabWall is slot 10, is cast to
        // SlidingTabLayout and is passed as the tenth view argument.
        sViewsWithIds.put(R.id.btnHotCopy1, 1);
        sViewsWithIds.put(R.id.btnHotCopy2, 2);
        sViewsWithIds.put(R.id.btnHotCopy3, 3);
        sViewsWithIds.put(R.id.btnRefreshHot, 4);
        sViewsWithIds.put(R.id.hotCard1, 5);
        sViewsWithIds.put(R.id.hotCard2, 6);
        sViewsWithIds.put(R.id.hotCard3, 7);
        sViewsWithIds.put(R.id.ivBack, 8);
        sViewsWithIds.put(R.id.ivRandomRefresh, 9);
        sViewsWithIds.put(R.id.tabWall, 10);
        sViewsWithIds.put(R.id.tvDescription, 11);
        sViewsWithIds.put(R.id.tvHotWeapon1Code, 12);
        sViewsWithIds.put(R.id.tvHotWeapon1Description, 13);
        sViewsWithIds.put(R.id.tvHotWeapon1Name, 14);
        sViewsWithIds.put(R.id.tvHotWeapon1Value, 15);
        sViewsWithIds.put(R.id.tvHotWeapon2Code, 16);
        sViewsWithIds.put(R.id.tvHotWeapon2Description, 17);
        sViewsWithIds.put(R.id.tvHotWeapon2Name, 18);
        sViewsWithIds.put(R.id.tvHotWeapon2Value, 19);
        sViewsWithIds.put(R.id.tvHotWeapon3Code, 20);
        sViewsWithIds.put(R.id.tvHotWeapon3Description, 21);
        sViewsWithIds.put(R.id.tvHotWeapon3Name, 22);
        sViewsWithIds.put(R.id.tvHotWeapon3Value, 23);
        sViewsWithIds.put(R.id.tvName, 24);
        sViewsWithIds.put(R.id.vpWall, 25);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivitySanjiaozhouBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is one root slot plus the 25 mapped ids, so it covers the highest slot, 25.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private ActivitySanjiaozhouBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observable fields, which matches onFieldChange handling none and returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (androidx.viewpager.widget.ViewPager) bindings[25]
            );
        // Slot 0 holds the root that the mapper matched by tag; a ClassCastException here means
        // the layout's root element is not a LinearLayout.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs last, so the first pass is requested only after every field and the root tag are
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites the all-ones initial value with the single invalidate bit; both are
                // nonzero, so hasPendingBindings returns true until executeBindings clears the
                // flags.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reads under the same lock that invalidateAll and executeBindings take when writing
        // mDirtyFlags.
        synchronized(this) {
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
