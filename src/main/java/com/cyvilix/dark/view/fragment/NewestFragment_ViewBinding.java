package com.cyvilix.dark.view.fragment;

import android.view.View;

/**
 * Binds the views that CompleteFragment declares.
 */
public class NewestFragment_ViewBinding extends CompleteFragment_ViewBinding {

    public NewestFragment_ViewBinding(NewestFragment target, View source) {
        super(target, source);
    }
}
