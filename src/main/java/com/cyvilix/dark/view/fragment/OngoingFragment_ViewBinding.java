package com.cyvilix.dark.view.fragment;

import android.view.View;

/**
 * Binds the views that CompleteFragment declares.
 */
public class OngoingFragment_ViewBinding extends CompleteFragment_ViewBinding {

    public OngoingFragment_ViewBinding(OngoingFragment target, View source) {
        super(target, source);
    }
}
