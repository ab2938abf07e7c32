/*
 * Handles one photo-upload response and drives the sequential upload. It records the returned file
 * name and updates the progress text. It then submits the goods once every image has an id, or
 * starts the next upload.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.model.PhotoUploadResult;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.LogUtil;

class PhotoUploadResultTask implements Runnable {
    final SellerAddGoodsAct activity;
    final String responseJson;

    PhotoUploadResultTask(SellerAddGoodsAct activity, String responseJson) {
        this.activity = activity;
        this.responseJson = responseJson;
    }

    @Override
    public void run() {
        PhotoUploadResult photo = JsonUtil.parseObject(responseJson, PhotoUploadResult.class);
        if (null != photo) {
            int index = photo.index;
            // Only indexes of 100 or more are recorded, shifted down by 100: index 102 stores the
            // name on image 2, and smaller indexes leave the list unchanged.
            if (index >= 100) {
                index -= 100;
                activity.imageInfos.get(index).setImgId(photo.filename);
            }
            // An image counts as uploaded once its id is non-null.
            boolean allUpload = true;
            for (int i = 0; i < activity.imageInfos.size(); i++) {
                if (activity.imageInfos.get(i).getImgId() == null) {
                    allUpload = false;
                    break;
                }
            }
            activity.uploadIndex++;
            activity.showProgress("正在上传图片……" + activity.uploadIndex + "/" + activity.imageInfos.size());
            if (allUpload) {
                activity.submitGoods();
            } else {
                activity.uploadNextPhoto();
            }
        } else {
            // A response that does not parse is only logged, so no further upload or submit is
            // started from here.
            LogUtil.logObject("null == photo : \n" + responseJson);
        }
    }
}
