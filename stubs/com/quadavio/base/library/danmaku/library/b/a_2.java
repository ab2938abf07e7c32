/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.b;

import com.quadavio.base.library.danmaku.library.model.l;

/**
 * A danmaku parser: b() parses its source into danmakus.
 */
public abstract class a_2 {

    protected abstract l b();
}
