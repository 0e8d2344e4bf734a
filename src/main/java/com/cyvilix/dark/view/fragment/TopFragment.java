package com.cyvilix.dark.view.fragment;

import unnamed.Constants;

/**
 * The "Ranking" tab, paged like the "Completed" one.
 */
public class TopFragment extends CompleteFragment {

    @Override
    final String listPath() {
        return Constants.TOP_PATH;
    }
}
