/*
 * Adds no behaviour of its own; it draws as a CircleImageView whose border width stays 0 unless it
 * is set.
 */
package com.quadavio.sop.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A round avatar: a CircleImageView without a ring.
 */
public class RoundImageView extends CircleImageView {

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
