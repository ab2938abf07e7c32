/*
 * Each click advances the owner's page counter by one, then asks the owner to load recommendations
 * again.
 */
package com.quadavio.sop.act.login;

import android.view.View;

/** 
 * 大咖推荐换一批被点击的时候的监听器 
 */
class MasterRecommendClickListener implements View.OnClickListener {

	final MasterRecommendAct owner;

	MasterRecommendClickListener(MasterRecommendAct act){
		owner=act;
	}

	@Override
	public void onClick(View v) {
		owner.page ++;
		owner.loadRecommend();
		
	}
	
}
