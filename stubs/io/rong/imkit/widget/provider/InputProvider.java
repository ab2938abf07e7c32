/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.fragment.ConversationFragment;
import io.rong.imlib.model.Conversation;

/** Parts of the conversation screen's input bar. */
public abstract class InputProvider {

	/** A button of the input bar's plugin row (album, camera ...). */
	public abstract static class ExtendProvider {
		protected final RongContext context;
		private ConversationFragment fragment;

		public ExtendProvider(RongContext context) {
			this.context = context;
		}

		public abstract Drawable obtainPluginDrawable(Context context);

		public abstract CharSequence obtainPluginTitle(Context context);

		public abstract void onPluginClick(View view);

		/** The answer to startActivityForResult. */
		public void onActivityResult(int requestCode, int resultCode, Intent data) {
		}

		/** The conversation screen whose button was pressed last. */
		public void setCurrentFragment(ConversationFragment fragment) {
			this.fragment = fragment;
		}

		public void startActivityForResult(Intent intent, int requestCode) {
			fragment.startActivityForResult(intent, requestCode);
		}

		public Conversation getCurrentConversation() {
			return fragment.getConversation();
		}
	}
}
