/*
 * Hosts a danmaku view from the library. The layout is inflated into this RelativeLayout and its
 * child view is looked up. That view is given a configured DanmakuContext, an initially empty
 * parser, a callback and a click listener. Callers then pause, resume, show or hide it through the
 * public setters. Helper classes in this package keep a reference back to the widget and read its
 * danmakuView field when they run.
 */
package com.quadavio.base.library.danmaku;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.quadavio.base.library.Res.Id;
import com.quadavio.base.library.Res.Layout;
import com.quadavio.base.library.danmaku.library.a.l;
import com.quadavio.base.library.danmaku.library.b.a_2;
import com.quadavio.base.library.danmaku.library.loader.IllegalDataException;
import com.quadavio.base.library.danmaku.library.model.c;
import com.quadavio.base.library.danmaku.library.model.android.DanmakuContext;
import com.quadavio.base.library.danmaku.library.model.android.i;

import java.io.InputStream;
import java.util.HashMap;

/**
 * 弹幕效果
 * 
 * @功能列表 1.支持非定制化的弹幕显示
 * @功能列表 2.设置弹幕是否开启
 */
public class DanmaKuWidget extends RelativeLayout {

	private boolean isOpen = true;

	public DanmaKuWidget(Context context) {
		super(context);
		initView();
	}

	public DanmaKuWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DanmaKuWidget(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public void setIsOpen(boolean visible) {
		isOpen = visible;
	}

	l danmakuView;

	/**
	 * 初始化弹幕
	 */
	private void initView() {
		LayoutInflater.from(getContext()).inflate(Layout.widget_danmaku_value,
				this);
		danmakuView = (l) findViewById(Id.widget_danmaku_view);
		// 设置最大显示行数
		HashMap<Integer, Integer> maxLinesPair = new HashMap<Integer, Integer>();
		maxLinesPair.put(1, 3);
		// 设置是否禁止重叠
		HashMap<Integer, Boolean> overlappingEnablePair = new HashMap<Integer, Boolean>();
		overlappingEnablePair.put(1, true);
		overlappingEnablePair.put(5, true);
		overlappingEnablePair.put(4, true);
		danmakuView = (l) findViewById(Id.widget_danmaku_view);
		danmakuContext = DanmakuContext.a();
		// listener comes from a field initializer, which Java runs before the constructor body
		// calls initView, so it is already set here; the parser and danmakuContext fields are
		// assigned only inside initView.
		danmakuContext.a(new DanmakuDrawer(), listener)
				.a(maxLinesPair).b(overlappingEnablePair);
		if (danmakuView != null) {
			// Passes null at start-up, so the view begins with an EmptyDanmakuParser.
			parser = createParser(null);
			danmakuView.setCallback(new WidgetCallback(this));
			danmakuView
					.setOnDanmakuClickListener(new WidgetClickListener(this));
			danmakuView.a(parser, danmakuContext);// 此处关联Danmaku
			danmakuView.b(true);
			danmakuView.a(true);
		}
	}

	/**
	 * 弹幕的显示暂停
	 * @param visibility
	 */
	public void setDanmakuVisibiliy(int visibility) {
		// VISIBLE calls d(); any other value, such as INVISIBLE or GONE, calls e().
		if (visibility == View.VISIBLE) {
			danmakuView.d();
		} else {
			danmakuView.e();
		}
	}

	/**
	 * 弹幕的开始和暂停
	 * @param resume
	 */
	public void setDanmakuResume(boolean resume) {
		if (resume)
			danmakuView.c();
		else
			danmakuView.b();
	}

	private static class DanmakuDrawer extends i {

		final Paint paint = new Paint();

		@Override
		public void a(c danmaku, TextPaint p, boolean fromWorkerThread) {
			// Fixed values are written into every item before super runs, so the base class sees
			// them.
			danmaku.m = 60;
			danmaku.n = 60;
			danmaku.o = 15;
			danmaku.p = 15;
			super.a(danmaku, p, fromWorkerThread);
		}

		/**
		 * This override has an empty body, so it draws nothing for the content string.
		 */
		@Override
		public void a(c danmaku, String content, Canvas canvas, float left,
				float top, Paint paint) {
		}

		@Override
		/** 绘制弹幕的背景 **/
		public void a(c danmaku, Canvas canvas, float left, float top) {
			this.paint.setColor(Color.parseColor("#EFFFFFFF"));
			// With danmaku.s = 40 and danmaku.r = 120 at (0, 0), the rect is (2, 2, 118, 38) with
			// radius 20: inset 2 px on each side, with rounded ends.
			float cornerRadius = (float) danmaku.s / 2; // 黏贴背景圓角
			float left_ = left + danmaku.r - 2;
			float bottom_ = top + danmaku.s - 2;
			// 黏贴背景矩形
			RectF rf = new RectF(left + 2, top + 2, left_, bottom_);

			canvas.drawRoundRect(rf, cornerRadius, cornerRadius, this.paint);
		}
	}

	private a_2 parser;
	private DanmakuContext danmakuContext;

	/**
	 * With a stream, the data is loaded and a DefaultDanmakuParser is returned; an
	 * IllegalDataException during loading is only printed, so a parser is still returned.
	 */
	private a_2 createParser(InputStream stream) {
		if (stream == null) {
			return new EmptyDanmakuParser(this);
		}
		com.quadavio.base.library.danmaku.library.loader.a_2 loader = com.quadavio.base.library.danmaku.library.loader.a.c
				.a(com.quadavio.base.library.danmaku.library.loader.a.c.a_4);
		try {
			loader.a(stream);
		} catch (IllegalDataException e) {
			e.printStackTrace();
		}
		new com.quadavio.base.library.danmaku.library.b.a.b().a(loader.a());

		return new DefaultDanmakuParser(this);
	}

	private com.quadavio.base.library.danmaku.library.model.android.b.a listener = new SpannedTextFilter(this);

}
