/*
 * An EditText that adds no behaviour of its own and is only built from XML through the
 * two-argument constructor.
 */
package com.quadavio.sop.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The search box of the goods screens.
 */
public class SearchEditText extends EditText {

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
