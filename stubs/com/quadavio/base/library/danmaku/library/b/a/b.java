/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.b.a;

/**
 * A data source over what a loader loaded.
 */
public class b {

    Object data;

    public b a(Object data) {
        this.data = data;
        return this;
    }
}
