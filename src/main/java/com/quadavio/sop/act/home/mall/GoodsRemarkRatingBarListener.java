/*
 * For a rating bar in a remark list row, sets the row's label text and stores the new score in the
 * activity's remarks list at that row's position. The bar's tag must be the row's ViewHolder.
 */
package com.quadavio.sop.act.home.mall;

import android.widget.RatingBar;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.common.ViewHolder;

class GoodsRemarkRatingBarListener implements RatingBar.OnRatingBarChangeListener {

                    final GoodsRemarkAddAct.RemarkListHolder listHolder;
                    
                    GoodsRemarkRatingBarListener(GoodsRemarkAddAct.RemarkListHolder listHolder) {
                        this.listHolder = listHolder;
                    }
                    @Override
                    public void onRatingChanged(RatingBar ratingBar,
                            float rating, boolean fromUser) {
                        ViewHolder remarkHolder = ((ViewHolder) ratingBar.getTag());
                        TextView t = (TextView) remarkHolder.getView(R.id.textView3);
                        // Ratings 0 to 2 map to "差评", 3 to 4 to "中评" and 5 to "完美"; a fractional
                        // rating such as 2.5 matches none and leaves the label as it was.
                        if (rating == 1 || rating == 0 || rating == 2) {
                            t.setText("差评");
                        } else if (rating == 3 || rating == 4) {
                            t.setText("中评");
                        } else if (rating == 5) {
                            t.setText("完美");
                        }
                        // The score is cast to int, so 3.5 would be stored as 3, and it is stored
                        // even when the label was left unchanged.
                        listHolder.activity.remarks.get(remarkHolder.getPosition()).score = (int) rating;
                    }
                }
