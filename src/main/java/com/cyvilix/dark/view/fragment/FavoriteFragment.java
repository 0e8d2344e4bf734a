/*
 * Shows the stored favorites in a RecyclerView, with an empty-state label and pull-to-refresh.
 * refreshList calls loadFavorites, which reads FavoriteStore's JSON array into items, and then
 * builds a new adapter over items. initViews, each swipe refresh and each time the tab becomes
 * visible all end in refreshList. Text that cannot be read, and an empty list, both lead to an
 * empty string being saved to the store.
 */
package com.cyvilix.dark.view.fragment;

import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.cyvilix.dark.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

import unnamed.BaseFragment;
import unnamed.FavoriteAdapter;
import unnamed.FavoriteItem;
import unnamed.FavoriteStore;
import com.google.gson.Gson;

public class FavoriteFragment extends BaseFragment {
    @BindView(R.id.recyler_favorite)
    RecyclerView recyclerView;

    @BindView(R.id.tv_empty)
    TextView tvEmpty;

    @BindView(R.id.swipeContainer)
    SwipeRefreshLayout swipeLayout;

    FavoriteAdapter adapter;
    /**
     * Reused across refreshes: loadFavorites clears and refills it, and each new adapter gets this
     * same list.
     */
    private List<FavoriteItem> items = new ArrayList<>();

    /**
     * Parses the stored text as a JSON array and turns each element into a FavoriteItem with Gson;
     * null or empty text leaves the array empty, so items ends up empty.
     */
    private void loadFavorites() {
        try {
            Gson gson = new Gson();
            JSONArray jsonArray = new JSONArray();
            String json = new FavoriteStore(getActivity()).load();
            if (json != null && !json.isEmpty()) {
                jsonArray = new JSONArray(json);
            }
            items.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                FavoriteItem item = gson.fromJson(jsonArray.get(i).toString(), FavoriteItem.class);
                items.add(item);
            }
        } catch (Exception e) {
            // After any parse failure the store holds an empty string, so later loads start empty;
            // items keeps whatever it held when the failure struck.
            new FavoriteStore(getActivity()).save("");
        }

    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_favorite;
    }

    @Override
    public final void initViews() {
        refreshList();
        // Setup refresh listener which triggers new data loading
        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeLayout.setRefreshing(true);
                // The Handler is created on the main thread, so the run below executes there after
                // 2000 ms while the spinner shows.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.reload();
                        refreshList();
                        swipeLayout.setRefreshing(false);
                    }
                }, 2000);
            }
        });
        // Configure the refreshing colors
        swipeLayout.setColorSchemeColors(getResources().getColor(android.R.color.holo_blue_bright),
                getResources().getColor(android.R.color.holo_green_light));
    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            Log.d("lam", "onResumefv: ");
            // Either call can fail if the tab becomes visible before initViews has set the adapter
            // and views, and such failures are swallowed.
            try {
                adapter.reload();
            } catch (Exception ignored) {
            }
            try {
                refreshList();
            } catch (Exception ignored) {
            }
        }
    }

    protected final void refreshList() {
        loadFavorites();

        if (items.size() <= 0) {
            tvEmpty.setVisibility(View.VISIBLE);
            // An empty list also rewrites the store as an empty string.
            new FavoriteStore(getActivity()).save("");
        } else {
            tvEmpty.setVisibility(View.GONE);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // A new adapter is made on every refresh, replacing the one that reload was just called
        // on.
        adapter = new FavoriteAdapter(getActivity(), items);
        recyclerView.setAdapter(adapter);
    }
}
