/*
 * Turns a bound layout's root view into its typed binding. getDataBinder first checks that the
 * root's tag, resolved through getLayoutId, names the requested layout, and only then constructs
 * the matching BindingImpl. The array overload returns null, only BR id 0 has a name, and no
 * further mappers are listed.
 */
package com.pridenex.xgpubg;

import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.pridenex.xgpubg.databinding.ActivityMainBindingImpl;
import com.pridenex.xgpubg.databinding.ActivitySanjiaozhouBindingImpl;
import com.pridenex.xgpubg.databinding.ActivityWeaponDetailBindingImpl;
import com.pridenex.xgpubg.databinding.FragmentClassBindingImpl;
import com.pridenex.xgpubg.databinding.FragmentFunctionBindingImpl;
import com.pridenex.xgpubg.databinding.FragmentHomepageBindingImpl;
import com.pridenex.xgpubg.databinding.FragmentWeaponCategoryBindingImpl;

import java.util.Collections;
import java.util.List;

/**
 * The app's data-binding mapper: each bound layout to its BindingImpl, matched by the root's tag
 * "layout/<name>_0".
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // A root without a tag cannot be matched to any layout, so this throws instead of
        // returning null.
        if (tag == null) throw new RuntimeException("view must have a tag");
        // The tag must resolve to the very layout asked for: a root tagged layout/fragment_class_0
        // with layoutId R.layout.activity_main resolves to R.layout.fragment_class, which differs,
        // so the result is null.
        if (layoutId != getLayoutId(tag.toString())) return null;
        if (layoutId == R.layout.activity_main) return new ActivityMainBindingImpl(component, view);
        if (layoutId == R.layout.activity_sanjiaozhou) return new ActivitySanjiaozhouBindingImpl(component, view);
        if (layoutId == R.layout.activity_weapon_detail) return new ActivityWeaponDetailBindingImpl(component, view);
        if (layoutId == R.layout.fragment_class) return new FragmentClassBindingImpl(component, view);
        if (layoutId == R.layout.fragment_function) return new FragmentFunctionBindingImpl(component, view);
        if (layoutId == R.layout.fragment_homepage) return new FragmentHomepageBindingImpl(component, view);
        if (layoutId == R.layout.fragment_weapon_category) return new FragmentWeaponCategoryBindingImpl(component, view);
        // Reached when the check above passed but no branch matched, e.g. layoutId 0 with an
        // unknown tag: getLayoutId gives 0, which equals 0, and the call ends here with null.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Null and unknown tags both resolve to 0, so getDataBinder's tag check fails for any
        // nonzero layoutId.
        if (tag == null) return 0;
        switch (tag) {
            case "layout/activity_main_0": return R.layout.activity_main;
            case "layout/activity_sanjiaozhou_0": return R.layout.activity_sanjiaozhou;
            case "layout/activity_weapon_detail_0": return R.layout.activity_weapon_detail;
            case "layout/fragment_class_0": return R.layout.fragment_class;
            case "layout/fragment_function_0": return R.layout.fragment_function;
            case "layout/fragment_homepage_0": return R.layout.fragment_homepage;
            case "layout/fragment_weapon_category_0": return R.layout.fragment_weapon_category;
            default: return 0;
        }
    }

    /**
     * Id 0 maps to "_all"; any other id has no name here and yields null.
     */
    @Override
    public String convertBrIdToString(int localId) { return localId == 0 ? "_all" : null; }

    /**
     * The list is empty, so no further mappers are pulled in through this one.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() { return Collections.emptyList(); }
}
