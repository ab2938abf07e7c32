/*
 * Keeps the shared BitmapLoader.imageItems selection in step with check toggles in an
 * AlbumActivity photo grid, capped at owner.maxCount. A pick that would pass the cap is undone.
 * Otherwise the item at position is added or unpicked and the count label is rewritten, and
 * owner.updateSelectionCount runs last.
 */
package com.quadavio.sop.common;

import android.view.View;
import android.widget.Button;
import android.widget.ToggleButton;

import com.quadavio.sop.adapter.PhotoGridAdapter;
import com.quadavio.sop.util.BitmapLoader;
import com.quadavio.sop.util.ImageItem;
import com.quadavio.sop.util.ToastUtil;

class AlbumSelectListener implements PhotoGridAdapter.OnItemToggleListener{

        AlbumSelectListener(final AlbumActivity owner1) {
            this.owner = owner1;
        }


        final AlbumActivity owner;

        @Override
        public void onToggle(ToggleButton view, int position, boolean isChecked, Button button) {
                  // 已选择的图片达到maxCount张且当前操作为选择,则取消本次选择
                if (BitmapLoader.imageItems.size() >= owner.maxCount && isChecked) {
                    // At the cap, a check is rolled back on the toggle itself and its button is
                    // hidden, so the grid never shows more checks than imageItems holds.
                    view.setChecked(false);
                    button.setVisibility(View.GONE);
                    // The toast shows only the maxCount number, and only when isSelectable rejects
                    // the item.
                    if (!owner.isSelectable((ImageItem) owner.items.get(position))) {
                        ToastUtil.showToast(owner, owner.maxCount + "");
                    }
                    return;
                }

                if (isChecked) {
                    button.setVisibility(View.VISIBLE);
                    BitmapLoader.imageItems.add(owner.items.get(position));
                    // For example, two picks with maxCount 9 write "2/9)".
                    owner.countText.setText(BitmapLoader.imageItems.size() +"/"+ owner.maxCount+ ")");
                } else {
                    BitmapLoader.unpick(owner.items.get(position));
                    button.setVisibility(View.GONE);
                    owner.countText.setText(BitmapLoader.imageItems.size() +"/"+ owner.maxCount+ ")");
                }

                owner.updateSelectionCount();
        }
    }
