/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.model;

/**
 * One danmaku: its text (b_3), paddings (m, n, o, p) and painted size (r, s).
 */
public class c {
    public CharSequence b_3;
    public int m, n, o, p, r, s;
}
