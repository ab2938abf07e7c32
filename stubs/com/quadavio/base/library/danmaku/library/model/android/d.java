/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.model.android;

import com.quadavio.base.library.danmaku.library.model.c;
import com.quadavio.base.library.danmaku.library.model.l;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of danmakus.
 */
public class d implements l {

    final List<c> items = new ArrayList<c>();

    @Override
    public int a() {
        return items.size();
    }
}
