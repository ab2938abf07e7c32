/*
 * Stand-in for the danmaku (bullet comment) engine, a renderer that is not rebuilt here: only the
 * members the app calls. It keeps the state the widget sets (prepared, started, paused, shown) and
 * draws no comments.
 */
package com.quadavio.base.library.danmaku.library.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import com.quadavio.base.library.danmaku.library.model.c;

/**
 * Measures and draws one danmaku: measure, stroke, background.
 */
public class i {

    public void a(c danmaku, TextPaint paint, boolean fromWorkerThread) {
        if (danmaku.b_3 != null) {
            danmaku.r = (int) paint.measureText(danmaku.b_3.toString()) + danmaku.m + danmaku.n;
            danmaku.s = (int) paint.getTextSize() + danmaku.o + danmaku.p;
        }
    }

    public void a(c danmaku, String line, Canvas canvas, float left, float top, Paint paint) {
    }

    public void a(c danmaku, Canvas canvas, float left, float top) {
    }
}
