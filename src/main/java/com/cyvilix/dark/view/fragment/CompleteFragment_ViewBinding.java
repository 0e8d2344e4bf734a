/*
 * Connects CompleteFragment's article list and progress bar to views in an inflated layout, and
 * clears them again on unbind.
 */
package com.cyvilix.dark.view.fragment;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilix.dark.R;
import com.cyvilix.dark.util.LoadMoreListView;

public class CompleteFragment_ViewBinding implements Unbinder {
    private CompleteFragment target;

    public CompleteFragment_ViewBinding(CompleteFragment target, View source) {
        this.target = target;

        // Throws, naming the field, if the id is missing or holds another view type.
        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_article, "field 'recycler'", LoadMoreListView.class);
        target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        CompleteFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes a second unbind throw instead of running again.
        this.target = null;

        target.recycler = null;
        target.mPrgLoading = null;
    }
}
