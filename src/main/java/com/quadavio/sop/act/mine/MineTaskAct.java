/*
 * Shows the task centre screen by setting the mine_task_main layout and its title, and does
 * nothing else.
 */
package com.quadavio.sop.act.mine;

import android.os.Bundle;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ThemeActivity;

public class MineTaskAct extends ThemeActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mine_task_main);
		setTopTitle("任务中心");
	}
}
