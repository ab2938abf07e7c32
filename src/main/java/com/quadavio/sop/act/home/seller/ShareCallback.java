/*
 * Receives the share-link response started by createShareLink and copies the link, with an
 * optional title, to the clipboard through the fragment.
 */
package com.quadavio.sop.act.home.seller;

import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ToastUtil;

class ShareCallback implements ApiCallback {

    final SellerGoodsListFragment fragment;
    final String shareTitle;

    ShareCallback(SellerGoodsListFragment fragment, String shareTitle) {
        this.fragment = fragment;
        this.shareTitle = shareTitle;
    }

    @Override
    public void onSuccess(String url, String responseString, Object obj) {
        if (url == "common/share/create") {
            // The response is parsed as a single string. When a title is present, the copied text
            // is the title, a newline, then that string, so the goods name sits on the line above
            // the link.
            String str = JsonUtil.parseObject(responseString, String.class);
            if (shareTitle != null) {
                str = shareTitle + '\n' + str;
            }
            fragment.copyText(str);
        }
    }

    @Override
    public void onError(String url, String responseString, Object obj) {
        // On error only a failure toast appears and nothing is copied.
        ToastUtil.showToast(fragment.getActivity(), "复制失败");
    }
}
