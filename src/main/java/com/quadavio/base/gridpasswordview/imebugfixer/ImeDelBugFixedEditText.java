/*
 * Sends delete presses from an input method to an optional listener: the wrapped input connection
 * turns a one-character backward delete into delete-key down and up events, and the down event
 * goes to the listener when one is set. Otherwise all events reach the wrapped connection.
 */
package com.quadavio.base.gridpasswordview.imebugfixer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.widget.EditText;

/**
 * 修复部分输入法删除键无效的问题
 */
public class ImeDelBugFixedEditText extends EditText {
	private DelKeyEventListener delKeyEventListener;

	public ImeDelBugFixedEditText(Context context) {
		super(context);
	}

	public ImeDelBugFixedEditText(Context context,
								  AttributeSet attrs) {
		super(context, attrs);
	}

	public ImeDelBugFixedEditText(Context context,
								  AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public InputConnection onCreateInputConnection(
			EditorInfo outAttrs) {
		return new DelKeyInputConnection(
				super.onCreateInputConnection(outAttrs), true);
	}

	private class DelKeyInputConnection extends InputConnectionWrapper {
		public DelKeyInputConnection(InputConnection target,
				boolean mutable) {
			super(target, mutable);
		}

		/**
		 * Only the down event is consumed, so the listener, not this connection, must remove the
		 * text; the up event still reaches the wrapped connection.
		 */
		@Override
		public boolean sendKeyEvent(KeyEvent event) {
			if (event.getAction() == KeyEvent.ACTION_DOWN
					&& event.getKeyCode() == KeyEvent.KEYCODE_DEL
					&& delKeyEventListener != null) {
				delKeyEventListener.onDelKeyPressed();
				return true;
			}
			return super.sendKeyEvent(event);
		}

		@Override
		public boolean deleteSurroundingText(int beforeLength,
				int afterLength) {
			// Other lengths, such as (2, 0), pass straight through; because of &&, a false from
			// the down event skips sending the up event.
			if (beforeLength == 1 && afterLength == 0) {
				return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
						KeyEvent.KEYCODE_DEL))
						&& sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
								KeyEvent.KEYCODE_DEL));
			}

			return super.deleteSurroundingText(beforeLength, afterLength);
		}
	}

	public void setDelKeyEventListener(
			DelKeyEventListener delKeyEventListener) {
		this.delKeyEventListener = delKeyEventListener;
	}

	public interface DelKeyEventListener {
		void onDelKeyPressed();
	}
}
