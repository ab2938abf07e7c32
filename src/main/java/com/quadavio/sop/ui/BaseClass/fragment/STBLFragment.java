/*
 * Base fragment that creates a Logger named after the concrete subclass in onCreate. Its
 * onCreateView and onActivityCreated only call through to the support Fragment, so subclasses
 * override them to provide their views.
 */
package com.quadavio.sop.ui.BaseClass.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quadavio.sop.api.utils.Logger;

public abstract class STBLFragment extends Fragment {

    protected Logger logger;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = new Logger(this.getClass().getSimpleName());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The support Fragment's default returns no view, so getView stays null unless a subclass
        // overrides this.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

}
