/*
 * Connects LatestFragment's article list and progress bar to views in an inflated layout, and
 * clears them on unbind.
 */
package com.cyvilix.dark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilix.dark.R;
import com.cyvilix.dark.util.LoadMoreListView;

public class LatestFragment_ViewBinding implements Unbinder {
    private LatestFragment target;

    public LatestFragment_ViewBinding(LatestFragment target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or its view has another type.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
        target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LatestFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is set to null first, so a second unbind throws.
        this.target = null;

        target.recycler = null;
        target.mPrgLoading = null;
    }
}
