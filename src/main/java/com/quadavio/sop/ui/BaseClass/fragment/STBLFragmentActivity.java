/*
 * FragmentActivity base that gives each subclass a Logger named after its simple class name,
 * created in onCreate, so it is null until onCreate has run.
 */
package com.quadavio.sop.ui.BaseClass.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.quadavio.sop.api.utils.Logger;

public abstract class STBLFragmentActivity extends FragmentActivity {

    protected Logger logger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger = new Logger(this.getClass().getSimpleName());
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
