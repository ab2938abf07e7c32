/*
 * Picker callback that shows the chosen return reason in the activity's text view and stores a
 * numeric reason code for it.
 */
package com.quadavio.sop.act.home.mall;

import com.quadavio.sop.util.StringPickerPopup;

class ReasonSelectListener implements StringPickerPopup.StringCallback {
    final MallReturnApplyAct activity;

    ReasonSelectListener(MallReturnApplyAct activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(String text, int index) {
        activity.reasonText.setText(text);
        // Codes are one-based: index 0 gives 1 and index 2 gives 3.
        activity.reasonType = index + 1;
        // "other" always uses reason code 9
        if ("其它".equals(text)) {
            // Overrides the index-based code set above, whatever position this entry holds in the
            // list.
            activity.reasonType = 9;
        }
    }
}
