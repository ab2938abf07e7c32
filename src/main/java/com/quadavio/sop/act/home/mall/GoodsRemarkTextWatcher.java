/*
 * Copies the text of a remark row's edit box into the matching entry of the activity's remarks
 * list after each edit. The row's ViewHolder position is used as the index.
 */
package com.quadavio.sop.act.home.mall;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.quadavio.sop.common.ViewHolder;

class GoodsRemarkTextWatcher implements TextWatcher {

                    final GoodsRemarkAddAct.RemarkListHolder listHolder;
                    final ViewHolder remarkHolder;
                    final EditText ed;
                    
                    GoodsRemarkTextWatcher(GoodsRemarkAddAct.RemarkListHolder listHolder, ViewHolder remarkHolder, EditText ed) {
                        this.listHolder = listHolder;
                        this.remarkHolder = remarkHolder;
                        this.ed = ed;
                    }
                    /**
                     * Only afterTextChanged does work; this callback and beforeTextChanged are
                     * required by TextWatcher and are left empty.
                     */
                    @Override
                    public void onTextChanged(CharSequence text, int start,
                            int before, int count) {
                        
                    }
                    
                    @Override
                    public void beforeTextChanged(CharSequence text, int start,
                            int count, int after) {
                        
                    }
                    
                    @Override
                    public void afterTextChanged(Editable content) {
                        // Reads from the captured EditText rather than the Editable argument. The
                        // position is read at edit time, so if the holder now stands for another
                        // row, the text goes to that row's entry.
                        listHolder.activity.remarks.get(remarkHolder.getPosition()).content = ed.getText().toString();
                    }
                }
