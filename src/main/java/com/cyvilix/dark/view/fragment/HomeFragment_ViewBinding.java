/*
 * Connects HomeFragment's tab strip and ViewPager to views in an inflated layout, and clears them
 * on unbind.
 */
package com.cyvilix.dark.view.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilix.dark.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class HomeFragment_ViewBinding implements Unbinder {
    private HomeFragment target;

    public HomeFragment_ViewBinding(HomeFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or holds another view type.
        target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        HomeFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a repeated unbind throw.
        this.target = null;

        target.viewpagertab = null;
        target.viewpager = null;
    }
}
