package com.cyvilix.dark.view.fragment;

import android.view.View;

/**
 * Binds the views that CompleteFragment declares.
 */
public class TopFragment_ViewBinding extends CompleteFragment_ViewBinding {

    public TopFragment_ViewBinding(TopFragment target, View source) {
        super(target, source);
    }
}
