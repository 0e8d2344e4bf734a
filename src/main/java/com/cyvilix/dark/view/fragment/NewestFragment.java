package com.cyvilix.dark.view.fragment;

import unnamed.Constants;

/**
 * The "Newest" tab, paged like the "Completed" one.
 */
public class NewestFragment extends CompleteFragment {

    @Override
    final String listPath() {
        return Constants.NEWEST_PATH;
    }
}
