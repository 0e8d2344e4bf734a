package com.cyvilix.dark.view.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvilix.dark.R;

public class GenresFragment_ViewBinding implements Unbinder {
    private GenresFragment target;

    /**
     * Both views are required, so a layout that lacks either id fails during binding.
     */
    public GenresFragment_ViewBinding(GenresFragment target, View source) {
        this.target = target;

        target.recycler = Utils.findRequiredViewAsType(source, R.id.recyler_category, "field 'recycler'", RecyclerView.class);
        target.mPrgLoading = Utils.findRequiredViewAsType(source, R.id.prgLoading, "field 'mPrgLoading'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        GenresFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling target first makes any second unbind throw.
        this.target = null;

        target.recycler = null;
        target.mPrgLoading = null;
    }
}
