/*
 * Builds the first screen: a two-page ViewPager holding HomeFragment and FavoriteFragment, with
 * the SmartTabLayout strip bound to it so the Home and Favorite tabs follow the pager.
 */
package com.cyvilix.dark.view.activity;

import android.support.v4.view.ViewPager;

import com.cyvilix.dark.R;
import com.cyvilix.dark.view.base.BaseActivity;
import com.cyvilix.dark.view.fragment.FavoriteFragment;
import com.cyvilix.dark.view.fragment.HomeFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * The start: the Home tabs and the favourites, one page each.
 */
public class MainActivity extends BaseActivity {

    @Override
    public final int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public final void initView() {
        // initView runs from BaseActivity after setContentView, so the layout's views exist here.
        ViewPager pager = findViewById(R.id.main_pager);
        pager.setAdapter(new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this)
                .add("Home", HomeFragment.class)
                .add("Favorite", FavoriteFragment.class)
                .create()));
        ((SmartTabLayout) findViewById(R.id.main_tab)).setViewPager(pager);
    }
}
