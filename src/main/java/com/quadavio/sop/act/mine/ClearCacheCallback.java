/*
 * Runs when the user confirms the clear-cache tips dialog. It deletes the activity's cache
 * directory and the directory at AppConfig.sdcardDir, then asks four helpers to clear search
 * history, ImSender data, preferences and databases. It shows a toast at the end, and cancelling
 * does nothing.
 */
package com.quadavio.sop.act.mine;

import android.content.Context;

import java.io.File;

import com.quadavio.sop.act.im.ImSender;
import com.quadavio.sop.util.DatabaseCleaner;
import com.quadavio.sop.util.FileUtil;
import com.quadavio.sop.util.PreferenceCleaner;
import com.quadavio.sop.util.AppConfig;
import com.quadavio.sop.util.SearchHistoryDbHelper;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.util.TipsDialog;

class ClearCacheCallback implements TipsDialog.TipsListener {
	final Context context;
	final SettingMainAct activity;

	ClearCacheCallback(SettingMainAct activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@Override
	public void onConfirm() {
		// Files are removed before stored data, and each helper is a fresh instance built from
		// context. The toast is shown only after all six calls have returned.
		FileUtil.deleteRecursively(activity.getCacheDir());
		FileUtil.deleteRecursively(new File(AppConfig.sdcardDir));
		new SearchHistoryDbHelper(context).clearHistory();
		new ImSender(context).clear();
		new PreferenceCleaner(context).clear();
		new DatabaseCleaner(context).clear();
		ToastUtil.showToast(context, "清理完成");
	}

	@Override
	public void onCancel() {

	}
}
