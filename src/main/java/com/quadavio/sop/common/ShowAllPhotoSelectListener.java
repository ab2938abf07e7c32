/*
 * Grid toggle handler for ShowAllPhoto. It adds entries of the static ShowAllPhoto.photoList to
 * the shared BitmapLoader.imageItems, or unpicks them, refusing picks beyond owner.maxCount. It
 * then rewrites the count label and calls updateSelectionCount.
 */
package com.quadavio.sop.common;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.quadavio.sop.adapter.PhotoGridAdapter;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.ToastUtil;

class ShowAllPhotoSelectListener implements PhotoGridAdapter.OnItemToggleListener{
        ShowAllPhotoSelectListener(final ShowAllPhoto owner) {
            this.owner = owner;
        }


        final ShowAllPhoto owner;

        @Override
        public void onToggle(ToggleButton view, int position, boolean isChecked, Button button) {
            // 已选择的图片达到maxCount张且当前操作为选择,则取消本次选择
            if (BitmapLoader.imageItems.size() >= owner.maxCount && isChecked) {
                button.setVisibility(View.GONE);
                view.setChecked(false);
                // Unlike the album listener, every over-limit pick shows the maxCount toast,
                // whatever the item.
                ToastUtil.showToast( owner.maxCount + "");
                return;
            }

            if (isChecked) {
                button.setVisibility(View.VISIBLE);
                // Position indexes photoList directly, so the grid has to be built from that same
                // list in the same order.
                BitmapLoader.imageItems.add(ShowAllPhoto.photoList.get(position));
                // For example, three picks with maxCount 9 write "3/9)".
                owner.countText.setText(BitmapLoader.imageItems.size() +"/"+ owner.maxCount+ ")");
            } else {
                button.setVisibility(View.GONE);
                BitmapLoader.unpick(ShowAllPhoto.photoList.get(position));
                owner.countText.setText(BitmapLoader.imageItems.size() +"/"+ owner.maxCount+ ")");
            }

            owner.updateSelectionCount();
        }
    }
