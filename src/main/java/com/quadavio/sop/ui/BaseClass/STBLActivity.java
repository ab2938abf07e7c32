/*
 * Base activity that creates a Logger named after the concrete subclass's simple class name in
 * onCreate, so subclasses can log from onCreate onward.
 */
package com.quadavio.sop.ui.BaseClass;

import android.app.Activity;
import android.os.Bundle;

import com.quadavio.sop.api.utils.Logger;

public abstract class STBLActivity extends Activity {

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
