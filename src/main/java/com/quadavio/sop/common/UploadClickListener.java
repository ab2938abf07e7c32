/*
 * Click handler on ShowAllPhoto's count label that ends photo picking. It disables further clicks
 * and sends an empty message to the owner's handler when an upload task exists. It then finishes
 * and forgets every activity in ActivityStack, finishes the owner and sends a local "upload_photo"
 * broadcast.
 */
package com.quadavio.sop.common;

import android.content.Intent;
import android.os.Message;
import android.view.View;

import com.quadavio.sop.util.ActivityStack;
import com.quadavio.sop.util.LocalBroadcastUtil;
import com.quadavio.sop.util.LogUtil;

class UploadClickListener implements View.OnClickListener{
        UploadClickListener(final ShowAllPhoto owner) {
            this.owner = owner;
        }
        final ShowAllPhoto owner;

        @Override
        public void onClick(View v) {
            // Disabling the label first stops a second tap from repeating the teardown.
            owner.countText.setClickable(false);
            if (null != owner.uploadTask) {
                owner.handler.sendMessage(Message.obtain());
            }

            for (int i = 0;i<ActivityStack.activities.size();i++) {
                LogUtil.logObject("finish."+i);
                ActivityStack.activities.get(i).finish();
            }
            // The list is cleared only after the loop, so it stays intact while the loop walks it
            // by index.
            ActivityStack.activities.clear();
            owner.finish();

            LocalBroadcastUtil.getInstance().sendBroadcast(new Intent("upload_photo"));


        }
    }
