/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.model.android;

import java.util.HashMap;

/**
 * The display settings: drawer, most lines per type, overlapping per type.
 */
public class DanmakuContext {

    i drawer;
    com.quadavio.base.library.danmaku.library.model.android.b.a proxy;
    HashMap<Integer, Integer> maxLines;
    HashMap<Integer, Boolean> overlapping;

    public static DanmakuContext a() {
        return new DanmakuContext();
    }

    public DanmakuContext a(i drawer, com.quadavio.base.library.danmaku.library.model.android.b.a proxy) {
        this.drawer = drawer;
        this.proxy = proxy;
        return this;
    }

    public DanmakuContext a(HashMap<Integer, Integer> maxLines) {
        this.maxLines = maxLines;
        return this;
    }

    public DanmakuContext b(HashMap<Integer, Boolean> overlapping) {
        this.overlapping = overlapping;
        return this;
    }
}
