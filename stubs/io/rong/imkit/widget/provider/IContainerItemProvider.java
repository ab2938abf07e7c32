/*
 * Stand-in for the chat SDK (not served by any registry; its cloud cannot be had): a small
 * working replacement holding only the members the app calls. See io.rong.imlib.LocalCloud.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.model.UIMessage;
import io.rong.imlib.model.MessageContent;

/** Draws one kind of row. */
public interface IContainerItemProvider {
	View newView(Context context, ViewGroup group);

	/** A template for one message type, registered with RongIM.registerMessageTemplate. */
	abstract class MessageProvider<T extends MessageContent> implements IContainerItemProvider {
		public abstract void bindView(View view, int position, T content, UIMessage message);

		public abstract Spannable getContentSummary(T content);

		public abstract void onItemClick(View view, int position, T content, UIMessage message);

		public void onItemLongClick(View view, int position, T content, UIMessage message) {
		}
	}
}
