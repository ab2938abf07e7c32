/*
 * A client listener whose start and completion callbacks do nothing, for places where a listener
 * is required but its outcome is ignored.
 */
package com.quadavio.sop.util;

import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;

final class EmptyClientListener implements SocializeListeners.SocializeClientListener {
		@Override
		public void onStart() {
		}

		@Override
		public void onComplete(int status, SocializeEntity entity) {
		}
	}
