/*
 * Hosts the home screen's six tabs: a ViewPager filled by a FragmentPagerItemAdapter, and a
 * SmartTabLayout bound to it that shows the tab titles. onCreateView builds all of this once and
 * hands back the same root view on later calls.
 */
package com.cyvilix.dark.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.cyvilix.dark.R;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {
    /**
     * Kept across view re-creation so that the layout is inflated and bound only once.
     */
    View rootView;

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    FragmentPagerItems.Creator tabs;
    FragmentPagerItemAdapter pagerAdapter;
    Unbinder unbinder;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Returning the cached view skips inflating, binding and building the pager again.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        tabs = FragmentPagerItems.with(getContext());
        // Tabs appear in the order they are added, and each label here is the title shown in the
        // tab strip.
        tabs.add("Last Updated", LatestFragment.class);
        tabs.add("Genres", GenresFragment.class);
        tabs.add("Ranking", TopFragment.class);
        tabs.add("Newest", NewestFragment.class);
        tabs.add("Ongoing", OngoingFragment.class);
        tabs.add("Completed", CompleteFragment.class);

        FragmentPagerItems pages = tabs.create();
        // The pages are managed by the activity's fragment manager, not this fragment's child
        // manager.
        pagerAdapter = new FragmentPagerItemAdapter(getActivity().getSupportFragmentManager(), pages);

        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        // The three callbacks below are empty, so this listener does nothing for now.
        viewpagertab.setOnPageChangeListener(this);

        return rootView;
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void onPageSelected(int position) {

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }
}
