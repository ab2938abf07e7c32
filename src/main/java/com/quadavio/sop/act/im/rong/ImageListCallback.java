package com.quadavio.sop.act.im.rong;

import android.content.Context;
import android.content.Intent;

import com.quadavio.sop.common.ImagePagerAct;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

import java.util.ArrayList;
import java.util.List;

class ImageListCallback extends RongIMClient.ResultCallback {
    final RongHelper owner;
    final int messageId;
    final Context context;

    ImageListCallback(RongHelper owner, int messageId, Context context) {
        super();
        this.owner = owner;
        this.messageId = messageId;
        this.context = context;
    }

    @Override
    public void onSuccess(Object o) {
        // The result is cast to List<Message>; any other result type fails here.
        List<Message> list = (List<Message>) o;
        openImagePager(list);
    }

    /**
     * On error no image pager is opened.
     */
    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {

    }

    /**
     * Images are inserted at index 0, so imgList holds them in reverse message order. positionImg
     * maps the tapped message into that order. Example: three image messages, all with remote
     * URIs, tapped at i=0 gives keptToTapped=1, imgList [u2,u1,u0] and positionImg 3-1 = 2, the index of u0.
     * Images without a remote URI and other messages are skipped. If the tapped message is not
     * found, positionImg stays 0.
     */
    public void openImagePager(List<Message> listOrig) {
        List<Message> list = listOrig;
        // A null result is handled as an empty list.
        if (list == null) {
            list = new ArrayList<Message>();
        }
        ArrayList<String> imgList = new ArrayList<String>();
        int positionImg = 0;
        // the images kept from the newest down to the tapped one
        int keptToTapped = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            MessageContent content = list.get(i).getContent();
            if (content instanceof ImageMessage) {
                ImageMessage msg = (ImageMessage) content;
                if (msg.getRemoteUri() != null) {
                    imgList.add(0, msg.getRemoteUri().toString());
                }
                if (messageId == list.get(i).getMessageId()) {
                    keptToTapped = imgList.size();
                }
            }
        }
        // the images kept after the tapped one are older and come before it in imgList
        if (keptToTapped > 0) {
            positionImg = imgList.size() - keptToTapped;
        }
        // keep at most 10 images on each side of the tapped one
        ArrayList<String> imgListTemp = new ArrayList<String>();
        int appendCount = 10;
        int pos = 0;
        // pos is the tapped image's index inside the trimmed list, min(positionImg, 10). Example:
        // positionImg 15 keeps indices 5..25, and the tapped one sits at 10.
        if (positionImg >= appendCount) {
            pos = appendCount;
        } else {
            pos = positionImg;
        }
        for (int i = positionImg - appendCount; (i <= positionImg + appendCount); i++) {
            if (i >= imgList.size()) {
                break;
            }
            if (i >= 0) {
                imgListTemp.add(imgList.get(i));
            }
        }
        imgList = imgListTemp;
        Intent intent = new Intent(context, ImagePagerAct.class);
        intent.putExtra("index", pos);
        intent.putStringArrayListExtra("list", imgList);
        context.startActivity(intent);
    }
}
