/*
 * Click listener that only writes debug logs under the tag DFM: the item's b_3 for a single item,
 * or the collection's a() for a group. It changes no state.
 */
package com.quadavio.base.library.danmaku;

import android.util.Log;

import com.quadavio.base.library.danmaku.library.a.l;
import com.quadavio.base.library.danmaku.library.model.c;

class WidgetClickListener implements l.a {

	final DanmaKuWidget widget;

	WidgetClickListener(DanmaKuWidget widget) {
		this.widget = widget;
	}

	@Override
	public void a(c danmaku) {
		Log.d("DFM", "onDanmakuClick text:" + danmaku.b_3);
	}
	
	@Override
	public void a(com.quadavio.base.library.danmaku.library.model.l danmakus) {
		Log.d("DFM", "onDanmakuClick danmakus size:" + danmakus.a());
	}
}
