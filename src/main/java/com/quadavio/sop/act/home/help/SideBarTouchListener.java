/*
 * Scrolls the friend list to the first entry in the section for the letter touched on the side
 * index bar.
 */
package com.quadavio.sop.act.home.help;

import com.quadavio.sop.widget.SideBar;

class SideBarTouchListener implements SideBar.OnTouchingLetterChangedListener {
    final SingleSelectFriendActivity activity;

    SideBarTouchListener(SingleSelectFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTouchingLetterChanged(String s) {
        // 该字母首次出现的位置
        int position = activity.friendAdapter.getPositionForSection(s.charAt(0));
        // A position of -1 means no friend falls under that letter, so the list stays where it is.
        if (position != -1) {
            activity.listView.setSelection(position);
        }

    }
}
