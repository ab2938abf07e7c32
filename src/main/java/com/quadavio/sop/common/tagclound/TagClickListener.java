/*
 * Click handler for one tag child. It enforces single selection when the layout is selectable,
 * then forwards its fixed position to the layout's tag listener whether or not selection is
 * enabled.
 */
package com.quadavio.sop.common.tagclound;

import android.view.View;

class TagClickListener implements View.OnClickListener {

    final TagCloudLayout layout;
    final int position;

    TagClickListener(final TagCloudLayout layout, final int position) {
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(final View v) {
        if (this.layout.selectable) {
            // 清理一次
            for (int i = 0; i < this.layout.getChildCount(); i++) {
                this.layout.getChildAt(i).setSelected(false);
            }

            // v was just cleared by the loop above, so this always selects it; clicking a tag that
            // was already selected leaves it selected.
            v.setSelected(!v.isSelected());
        }

        if (this.layout.tagClickListener != null) {
            this.layout.tagClickListener.onTagClick(this.position);
        }
    }

}
