/*
 * Returned by the widget's createParser when the stream is null; its b() behaves like
 * DefaultDanmakuParser's, building a fresh d on each call.
 */
package com.quadavio.base.library.danmaku;

import com.quadavio.base.library.danmaku.library.b.a_2;
import com.quadavio.base.library.danmaku.library.model.l;
import com.quadavio.base.library.danmaku.library.model.android.d;

class EmptyDanmakuParser extends a_2 {
	final DanmaKuWidget widget;

	EmptyDanmakuParser(DanmaKuWidget widget) {
		this.widget = widget;
	}

	@Override
	protected l b() {
		return createDanmaku();
	}

	protected d createDanmaku() {
		return new d();
	}

}
