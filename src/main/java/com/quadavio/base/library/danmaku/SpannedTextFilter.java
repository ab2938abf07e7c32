/*
 * Installed on the DanmakuContext by DanmaKuWidget. Items whose b_3 is a Spanned are handed to the
 * widget's view with false, unless that view is null. Other items, and the one-argument callback,
 * do nothing.
 */
package com.quadavio.base.library.danmaku;

import android.text.Spanned;

import com.quadavio.base.library.danmaku.library.model.c;

class SpannedTextFilter extends com.quadavio.base.library.danmaku.library.model.android.b.a {

	final DanmaKuWidget widget;

	SpannedTextFilter(DanmaKuWidget widget) {
		this.widget = widget;
	}

	@Override
	public void a(c danmaku, boolean fromWorkerThread) {
		if (danmaku.b_3 instanceof Spanned) {
			if (widget.danmakuView != null) {
				widget.danmakuView.a(danmaku, false);
			}
		}
	}

	@Override
	public void a(c danmaku) {

	}
}
