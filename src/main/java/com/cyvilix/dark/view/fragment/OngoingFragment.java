package com.cyvilix.dark.view.fragment;

import unnamed.Constants;

/**
 * The "Ongoing" tab, paged like the "Completed" one.
 */
public class OngoingFragment extends CompleteFragment {

    @Override
    final String listPath() {
        return Constants.ONGOING_PATH;
    }
}
