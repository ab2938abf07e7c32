/*
 * On click, checks whether a file exists at the activity's filePath and calls uploadVoice only if
 * it does. In both cases it logs whether the file was found.
 */
package com.quadavio.sop.act.mine;

import android.view.View;

import com.quadavio.sop.util.LogUtil;

import java.io.File;

class SuperCardEditClick implements View.OnClickListener {
	final SuperCardEditAct activity;

	SuperCardEditClick(SuperCardEditAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		File file = new File(activity.filePath);
		if (file.exists()) {
			LogUtil.logObject("文件存在。。。");
			activity.uploadVoice();
		} else {
			LogUtil.logObject("文件不存在。。。");
		}
	}
}
