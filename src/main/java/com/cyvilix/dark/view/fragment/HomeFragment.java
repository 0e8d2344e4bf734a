package com.cyvilix.dark.view.fragment;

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

import unnamed.HomePagerAdapter;
import unnamed.PagerItems;

public class HomeFragment extends Fragment implements ViewPager.OnPageChangeListener {
    View rootView;

    @BindView(R.id.viewpagertab)
    SmartTabLayout viewpagertab;
    @BindView(R.id.viewpager)
    ViewPager viewpager;

    PagerItems.Creator tabs;
    HomePagerAdapter pagerAdapter;
    Unbinder unbinder;

    @Override
    public final View a(LayoutInflater inflater, ViewGroup container) {
        // The first inflated view is cached. Later calls return it without binding or building
        // tabs again, so unbinder and tabs are set once.
        if (rootView != null) {
            return rootView;
        }
        rootView = inflater.inflate(R.layout.fragment_home, container, false);

        unbinder = ButterKnife.bind(this, rootView);

        // The order of add is the tab order, so position 0 is "Last Updated" and position 5 is
        // "Completed".
        tabs = PagerItems.with(j());
        tabs.add("Last Updated", LatestFragment.class);
        tabs.add("Genres", GenresFragment.class);
        tabs.add("Ranking", TopFragment.class);
        tabs.add("Newest", NewestFragment.class);
        tabs.add("Ongoing", OngoingFragment.class);
        tabs.add("Completed", CompleteFragment.class);

        PagerItems pages = tabs.items;
        pagerAdapter = new HomePagerAdapter(k().e(), pages);

        viewpager.setAdapter(pagerAdapter);
        viewpagertab.setViewPager(viewpager);
        // The listener is set on the tab layout. All of the page callbacks below are empty.
        viewpagertab.setOnPageChangeListener(this);

        return rootView;
    }


    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public final void a(int i) {

    }

    @Override
    public final void b(int i) {

    }

    @Override
    public final void g() {
        super.g();
    }
}
