/*
 * Builds a progress dialog with a fixed busy message that outside touches cannot close.
 */
package com.quadavio.sop.util;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 对话框工具类
 *
 */
public class DialogUtil {
	/**
	 * 创建进度对话框
	 * 
	 * @param context
	 *            上下文
	 * @return 进度对话框
	 */
	public static ProgressDialog createProgressDialog(Context context) {
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setCanceledOnTouchOutside(false);
		// The back key can still cancel it because this stays true.
		dialog.setCancelable(true);
		dialog.setMessage("处理中……");

		return dialog;
	}
}
