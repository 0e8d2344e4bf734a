/*
 * Connects FavoriteFragment's list, empty-state label and swipe container to views in an inflated
 * layout, and clears them on unbind.
 */
package com.cyvilix.dark.view.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilix.dark.R;

public class FavoriteFragment_ViewBinding implements Unbinder {
    private FavoriteFragment target;

    public FavoriteFragment_ViewBinding(FavoriteFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is absent or its view has another type.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyler_favorite, "field 'recyclerView'", RecyclerView.class);
        target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
        target.swipeLayout = Utils.findRequiredViewAsType(source, R.id.swipeContainer, "field 'swipeLayout'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        FavoriteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields, so a second unbind throws instead of running again.
        this.target = null;

        target.recyclerView = null;
        target.tvEmpty = null;
        target.swipeLayout = null;
    }
}
