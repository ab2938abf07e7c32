/*
 * Turns the WeChat profile returned by the Umeng social SDK into a WeixinUserInfo for
 * WeixinBindAct. On status 200 with a non-null map, each known key is copied as a string and the
 * result goes to updateUserInfo. The avatar is then loaded into avatarView when a head image URL
 * came back. Other statuses are only logged. In both branches the share agent is released
 * afterwards.
 */
package com.quadavio.sop.act.mine;

import com.quadavio.sop.util.CommonShare;
import com.quadavio.sop.util.PicassoLoader;
import com.quadavio.sop.util.LogUtil;
import com.umeng.socialize.controller.listener.SocializeListeners;

import java.util.Map;
import java.util.Set;

/**
 * 微信的用户信息的获取回调监听
 *
 *
 */
class WeixinBindUMDataListener implements SocializeListeners.UMDataListener {
    final WeixinBindAct activity;

    WeixinBindUMDataListener(WeixinBindAct activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(int status, Map<String, Object> info) {
        if (status == 200 && info != null) {
            Set<String> keys = info.keySet();

            // WeixinUserInfo is an inner class of WeixinBindAct, so it is created through the
            // activity instance.
            WeixinBindAct.WeixinUserInfo userInfo = activity.new WeixinUserInfo();
            // Only the nine listed keys are copied. Unknown keys are skipped, and keys that are
            // absent leave their fields null.
            for (String key : keys) {
                switch (key) {
                    case "openid":
                        userInfo.openid = info.get(key).toString();
                        break;
                    case "language":
                        userInfo.language = info.get(key).toString();
                        break;
                    case "city":
                        userInfo.city = info.get(key).toString();
                        break;
                    case "province":
                        userInfo.province = info.get(key).toString();
                        break;
                    case "country":
                        userInfo.country = info.get(key).toString();
                        break;
                    case "headimgurl":
                        userInfo.headimgurl = info.get(key).toString();
                        break;
                    case "sex":
                        userInfo.sex = info.get(key).toString();
                        break;
                    case "nickname":
                        userInfo.nickname = info.get(key).toString();
                        break;
                    case "unionid":
                        userInfo.unionid = info.get(key).toString();
                        break;
                    default:
                        break;
                }
            }

            LogUtil.logObject("img:" + userInfo.headimgurl);

            activity.updateUserInfo(userInfo);

            // Image loading is skipped when no headimgurl key arrived.
            if (userInfo.headimgurl != null) {
                PicassoLoader.loadImage(activity, userInfo.headimgurl,
                        activity.avatarView);
            }
        } else {
            LogUtil.logError("LogUtil", "发生错误：" + status);
        }
        // Runs after both branches, so the share agent is released whether or not the profile was
        // read.
        CommonShare.release(activity, activity.shareAgent);
    }
}
