/*
 * Click handler whose only effect is dismissing the popup window owned by the return-apply
 * activity.
 */
package com.quadavio.sop.act.home.mall;

import android.view.View;

class DismissPopupClickListener implements View.OnClickListener {
    final MallReturnApplyAct activity;

    DismissPopupClickListener(MallReturnApplyAct act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.popupWindow.dismiss();
    }
}
