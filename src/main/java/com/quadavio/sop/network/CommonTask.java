/*
 * Static helpers that start shared network work. Fire-and-forget jobs, such as the seller guide
 * fetch and app message uploads, are queued on the shared thread pool. queryDic only builds a
 * task, which the caller runs and observes. A failed messaging send is turned into a JSON log
 * record and pushed through the same upload path.
 */
package com.quadavio.sop.network;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.quadavio.sop.act.im.ImHelper;
import com.quadavio.sop.act.im.ImSender;
import com.quadavio.sop.common.MyApplication;
import com.quadavio.sop.item.DicResult;
import com.quadavio.sop.item.UserItem;
import com.quadavio.sop.util.log.ImErrorLog;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.DateUtils;
import com.quadavio.sop.util.LogUtil;
import com.quadavio.sop.util.SessionUtil;
import com.quadavio.sop.util.ThreadPoolManager;
import com.quadavio.sop.util.WeakCallbackTask;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;

import java.util.HashMap;

public class CommonTask {

    /**
     * android端公用的一些数据字典
     *
     * @return result,HashMap(exchangelvdou,ArrayList(int);exchangejindou,ArrayList(int);
     * beandic,ArrayList(int))
     */
    public static WeakCallbackTask<HashMap<String, Object>> queryDic() {
        // Returns a new, unstarted task on each call.
        return new DicQueryTask();
    }


    /**
     * 获取商家申请指南
     */
    public static void fetchSellerGuide() {
        ThreadPoolManager.getInstance().execute(new SellerGuideTask());
    }

    static void addContact(String rawJson) {
        // Null or empty input is ignored; otherwise the JSON must parse to a DicResult that has a
        // user item.
        if (!TextUtils.isEmpty(rawJson)) {

            UserItem item = JsonUtil.parseObject(rawJson, DicResult.class).getUserItem();
            ImSender sender = new ImSender(MyApplication.getAppContext());
            // Pushes the user's id, nickname and image to the messaging layer, then stores the
            // union id.
            sender.updateUserInfo(1, String.valueOf(item.getUserid()), item.getNickname(), item.getImgurl());
            ImHelper.saveUnionId(MyApplication.getAppContext(), item.getUnionid());
        }
    }

    public static void uploadImSentError(RongIM.SentMessageErrorCode code, Message message) {
        LogUtil.logError("CommonTask", "uploadIMSentError");
        String userId = SessionUtil.getUserId(MyApplication.getAppContext());
        ImErrorLog info = new ImErrorLog();
        info.setConversationType(message.getConversationType().getName());
        info.setUserId(userId);
        info.setErrorCode(code.getValue());
        info.setErrorMessage(code.getMessage());
        info.setMessageId(message.getMessageId());
        info.setTargetId(message.getTargetId());
        info.setObjectName(message.getObjectName());
        info.setSenderUserId(message.getSenderUserId());
        // The sent time goes through DateUtils.formatLongTimestamp and is not sent as the raw
        // long.
        info.setSentTime(DateUtils.formatLongTimestamp(message.getSentTime()));
        Gson gson = new Gson();
        String result = gson.toJson(info);
        // Uploaded as type 1 on the thread pool, so this method returns before the upload runs.
        CommonTask.uploadAppMsg(1, result);
    }

    public static void uploadAppMsg(final int type, final String msg) {
        ThreadPoolManager.getInstance().execute(new UploadAppMsgTask(type, msg));
    }
}
