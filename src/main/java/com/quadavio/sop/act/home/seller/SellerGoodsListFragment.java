/*
 * Shows a seller's goods of one status as a paged, sortable list and handles actions on each item.
 * The sort buttons go through SortClickListener and toggleSort to queryByOrderType.
 * Pull-to-refresh, load-more and setClassId go through loadPage. Both paths end in queryGoods,
 * which posts page, order, status and an optional class to the goods query. onSuccess merges each
 * response into goodsList using the page and order read back from its request, and keeps the
 * loaded range in minPage and maxPage. GoodsPopupClickListener and ShareCallback drive the link
 * popup, share-link creation and clipboard copy by calling popupWindow, createShareLink and
 * copyText.
 */
package com.quadavio.sop.act.home.seller;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.quadavio.sop.R;
import com.quadavio.sop.dialog.GoodsQrDialog;
import com.quadavio.sop.item.ShareItem;
import com.quadavio.sop.model.SellerGoods;
import com.quadavio.sop.util.ApiCallback;
import com.quadavio.sop.util.AsyncApiClient;
import com.quadavio.sop.util.CommonShare;
import com.quadavio.sop.util.DensityUtils;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.ScreenUtils;
import com.quadavio.sop.util.ToastUtil;
import com.quadavio.sop.widget.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SellerGoodsListFragment extends Fragment implements View.OnClickListener,
        SellerGoodsAdapter.OnItemActionListener, ApiCallback, XListView.OnXListViewListener {

    /**
     * These are the ordertype codes: date 1/2, sales 3/4, sku 5/6, with the even code descending.
     * SortClickListener sends the same numbers as literals.
     */
    private final int ORDER_DATE_DESC = 2;
    private final int ORDER_DATE_ASC = 1;
    private final int ORDER_SALES_DESC = 4;
    private final int ORDER_SALES_ASC = 3;
    private final int ORDER_SKU_DESC = 6;
    private final int ORDER_SKU_ASC = 5;
    private final String KEY_STATUS = "status";
    private final String KEY_CLASS_ID = "classid";
    private final String KEY_WORD = "word";
    private final String KEY_ORDER_TYPE = "ordertype";
    private final String KEY_PAGE = "page";
    private final String KEY_COUNT = "count";
    /**
     * Items requested per page. In onSuccess a response shorter than this ends paging.
     */
    private final int PAGE_SIZE = 15;

    private ArrayList<SellerGoods> goodsList;
    private SellerGoodsAdapter adapter;
    private View rootView;
    private XListView listView;
    private TextView emptyView;

    /**
     * First and last page currently held in goodsList. Both start at 1, and both are set to the
     * same page whenever the list is replaced.
     */
    private int minPage = 1;
    private int maxPage = 1;
    /**
     * Read from the fragment arguments and sent with every query. A value of 1 also turns the
     * empty view into an add-goods button.
     */
    private int status = 0;
    /**
     * A value of -1 means no class filter, and queryGoods then leaves classid out of the request.
     */
    private int classId = -1;
    /**
     * The order of the list being shown. It changes only when onSuccess sees a response for a
     * different order, not when a sort button is clicked.
     */
    private int orderType;
    /**
     * Package-visible so that GoodsPopupClickListener can dismiss it. showLinkPopup also checks it
     * to close an open popup on a second request.
     */
    PopupWindow popupWindow;
    private View.OnClickListener sortListener = new SortClickListener(this);

    public SellerGoodsListFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // getArguments must be non-null here. If the status key is missing, getInt yields 0.
        status = getArguments().getInt(KEY_STATUS);
        goodsList = new ArrayList<SellerGoods>();
        adapter = new SellerGoodsAdapter(getActivity(), goodsList);
        adapter.setOnItemActionListener(this);
        rootView = inflater.inflate(R.layout.seller_goods_list, null);
        listView = (XListView) rootView.findViewById(android.R.id.list);
        listView.setAdapter(adapter);
        listView.setOnXListViewListener(this);

        emptyView = (TextView) rootView.findViewById(R.id.empty_tv);
        initSortButton(R.id.btn_date, rootView);
        initSortButton(R.id.btn_sales, rootView);
        initSortButton(R.id.btn_sku, rootView);

        if (status == 1) {
            // For status 1 the empty view shows a 70 dp add icon above its text and opens
            // SellerAddGoodsAct. setBounds is needed because setCompoundDrawables draws the
            // drawable with its own bounds.
            Drawable addGoodsDrawable = getActivity().getResources().getDrawable(
                    R.drawable.icon_shangpinguanli_add);
            int drawableSize = DensityUtils.dpToPx(70.0F);
            addGoodsDrawable.setBounds(0, 0, drawableSize, drawableSize);
            emptyView.setCompoundDrawables(null, addGoodsDrawable, null, null);
            emptyView.setText("添加新商品");
            emptyView.setOnClickListener(new AddGoodsClickListener(this));
        }

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Simulates a click on the date button to make the first load. Its tag goes from 0 to 1,
        // so orderType 2 (date descending) is requested for page 1.
        sortListener.onClick(rootView.findViewById(R.id.btn_date));
    }

    /**
     * Each sort button is a LinearLayout whose first child is its TextView label. Tag 0 marks the
     * button as unselected.
     */
    private void initSortButton(int id, View parentView) {
        LinearLayout linearLayout = (LinearLayout) parentView.findViewById(id);
        TextView textView = (TextView) linearLayout.getChildAt(0);
        linearLayout.setOnClickListener(sortListener);
        linearLayout.setTag(0);
        textView.setTextColor(Color.GRAY);
    }

    /**
     * Sets a sort button's state, kept in its tag, and returns it: 0 unselected, 1 and 2 the two
     * directions. Selecting turns 1 into 2 and anything else into 1, so repeated clicks give 1, 2,
     * 1. Deselecting resets the tag to 0. An optional second child ImageView shows the arrow for
     * that state.
     */
    int toggleSort(int id, boolean isChecked) {
        int result = 0;
        LinearLayout linearLayout = (LinearLayout) rootView.findViewById(id);
        TextView textView = (TextView) linearLayout.getChildAt(0);
        ImageView imageView = null;
        if (linearLayout.getChildCount() > 1) {
            imageView = (ImageView) linearLayout.getChildAt(1);
        }
        if (isChecked) {
            int tag = (Integer) linearLayout.getTag();
            if (tag == 1) {
                linearLayout.setTag(2);
            } else {
                linearLayout.setTag(1);
            }
            textView.setTextColor(Color.BLACK);
            if (imageView != null) {
                int drawableId;
                switch ((Integer) linearLayout.getTag()) {
                    case 1:
                        drawableId = R.drawable.icon_sort_active;
                        break;
                    case 2:
                        drawableId = R.drawable.icon_sort_actives;
                        break;
                    default:
                        drawableId = R.drawable.icon_sort;
                }
                imageView.setImageResource(drawableId);
            }
            result = (Integer) linearLayout.getTag();
        } else {
            result = 0;
            linearLayout.setTag(0);
            textView.setTextColor(Color.GRAY);
            if (imageView != null) {
                imageView.setImageResource(R.drawable.icon_sort);
            }
        }
        return result;
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemAction(int position, int action) {
        // Actions from the adapter are 0 details, 1 link popup, 2 QR dialog, 3 share and 4 edit.
        // Any other value does nothing.
        switch (action) {
            case 0: {
                Intent intent = new Intent(getActivity(), SellerGoodsDetailAct.class);
                // goodsid must parse as a long, or Long.parseLong throws NumberFormatException.
                long goodsId = Long.parseLong(goodsList.get(position).goodsid);
                intent.putExtra("goodsid", goodsId);
                getActivity().startActivity(intent);
                break;
            }
            case 1: {
                showLinkPopup(goodsList.get(position));
                break;
            }
            case 2: {
                new GoodsQrDialog(getActivity(), goodsList.get(position)).show();
                break;
            }
            case 3: {
                SellerGoods goods = goodsList.get(position);
                ShareItem shareItem = new ShareItem();
                shareItem.setTitle("商品分享");
                shareItem.setContent(goods.goodsname);
                // Only the first banner image is shared, and no image is set when the list is null
                // or empty.
                if (goods.bannerimgurls != null && goods.bannerimgurls.size() > 0) {
                    shareItem.setImgUrl((String) goods.bannerimgurls.get(0));
                }
                new CommonShare().share(getActivity(), String.valueOf(10020),
                        String.valueOf(goods.goodsid), null, shareItem);
                break;
            }
            case 4: {
                Activity activity = getActivity();
                SellerGoods goods = goodsList.get(position);
                Intent intent = new Intent(activity, SellerEditGoodsAct.class);
                // The edit screen gets the id as a string under GET_GOODS_ID, while the details
                // screen gets a long under goodsid.
                intent.putExtra("GET_GOODS_ID", "" + goods.goodsid);
                activity.startActivity(intent);
                break;
            }
        }
    }

    public void refresh() {
        // loadPage(true) asks for minPage - 1. With minPage 1 that is 0, which queryGoods clamps
        // to 1, so the list is replaced from the top.
        loadPage(true);
        listView.setPullRefreshEnable(true);
    }

    @Override
    public void onRefresh(XListView view) {
        loadPage(true);
        listView.setPullRefreshEnable(true);
    }

    @Override
    public void onLoadMore(XListView view) {
        // Requests maxPage + 1. For example, after pages 1 to 3 it asks for page 4, which
        // onSuccess appends if it is non-empty.
        loadPage(false);
    }

    public void setClassId(int classId) {
        // Changing the class filter reloads from minPage - 1 with the current order.
        this.classId = classId;
        loadPage(true);
    }

    private void showLinkPopup(final SellerGoods goods) {
        if (goods == null) {
            return;
        }
        Activity activity = getActivity();
        // A second call while the popup is open only closes it and does not open a new one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            return;
        } else {
            View linkPop = activity.getLayoutInflater().inflate(R.layout.seller_pop_link, null);
            Button itemBtn0 = (Button) linkPop.findViewById(R.id.item_0);
            Button itemBtn1 = (Button) linkPop.findViewById(R.id.item_1);
            Button itemBtn2 = (Button) linkPop.findViewById(R.id.item_2);
            Button cancelBtn = (Button) linkPop.findViewById(R.id.item_cancel);

            GoodsPopupClickListener listener = new GoodsPopupClickListener(this, goods);

            itemBtn0.setOnClickListener(listener);
            itemBtn1.setOnClickListener(listener);
            itemBtn2.setOnClickListener(listener);
            cancelBtn.setOnClickListener(listener);
            // The full-screen background gets the same listener, which matches no item id and only
            // dismisses.
            linkPop.setOnClickListener(listener);

            linkPop.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            // The popup covers the whole screen and has a transparent background, so only the
            // inflated layout is visible.
            popupWindow = new PopupWindow(linkPop, ScreenUtils.getScreenWidth(activity),
                    ScreenUtils.getScreenHeight(activity));
            ColorDrawable dw = new ColorDrawable(getResources().getColor(R.color.transparent));
            // 设置SelectPicPopupWindow弹出窗体的背景
            popupWindow.setBackgroundDrawable(dw);
            popupWindow.setOutsideTouchable(true);
            popupWindow.setFocusable(true);

            // 显示窗口
            popupWindow.showAtLocation(linkPop, Gravity.NO_GRAVITY, 0, 0); // 设置layout在PopupWindow中显示的位置
        }
    }

    /**
     * Asks the server for a share link for the module and goods ids. ShareCallback copies the
     * result, prefixed with title when title is non-null.
     */
    public void createShareLink(final Activity activity, String moduleId, String bId,
            String title) {
        JSONObject jsonObject = new JSONObject();
        if (moduleId != null) {
            jsonObject.put("mi", moduleId);
        }
        if (moduleId != null) {
            jsonObject.put("bi", bId);
        }
        new AsyncApiClient(activity, null).postJson("common/share/create", jsonObject.toJSONString(),
                new ShareCallback(this, title));
    }

    /**
     * Puts the text on the system clipboard as plain text and confirms with a toast.
     */
    void copyText(String text) {
        ClipboardManager clipboardManager = (ClipboardManager) getActivity().getSystemService(
                Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", text);
        clipboardManager.setPrimaryClip(clipData);
        ToastUtil.showToast(getActivity(), "复制成功");
    }

    /**
     * Page 0 is clamped to 1, so a new sort always fetches the first page. The orderType field
     * changes only in onSuccess.
     */
    void queryByOrderType(int orderType) {
        queryGoods(0, orderType);
    }

    private void loadPage(boolean loadLast) {
        int page = 0;
        if (loadLast) {
            page = minPage - 1;
        } else {
            page = maxPage + 1;
        }
        queryGoods(page, orderType);
    }

    private void queryGoods(int page, int orderType) {
        // Pages start at 1, and any lower value becomes 1.
        if (page < 1) {
            page = 1;
        }
        org.json.JSONObject paramJson = new org.json.JSONObject();
        try {
            if (-1 != classId) {
                paramJson.put(KEY_CLASS_ID, classId);
            }
            paramJson.put(KEY_STATUS, status);
            paramJson.put(KEY_ORDER_TYPE, orderType);
            paramJson.put(KEY_PAGE, page);
            paramJson.put(KEY_COUNT, PAGE_SIZE);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // paramJson is also passed to the client. onSuccess casts obj back to it to learn which
        // page and order the response belongs to.
        AsyncApiClient apiClient = new AsyncApiClient(getActivity(), paramJson);
        String path = "/seller/goods/query";
        apiClient.postJson(path, paramJson.toString(), this);
    }

    @Override
    public void onSuccess(String url, String responseString, Object obj) {
        // Both spinners stop on every response, before the URL is checked.
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
        switch (url) {
            case "/seller/goods/query": {
                List<SellerGoods> loaded = JsonUtil.parseList(responseString, SellerGoods.class);
                emptyView.setVisibility(View.GONE);
                // An unparsable response stops here; while still on the first page it also shows
                // the empty view.
                if (loaded == null) {
                    if (maxPage == 1) {
                        emptyView.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                org.json.JSONObject request = (org.json.JSONObject) obj;
                // Reading the request's own page and order makes a late response apply to what it
                // asked for rather than to the current fields. If the keys cannot be read, the
                // response is dropped.
                int page = minPage;
                int loadOrderType = orderType;
                try {
                    page = (Integer) request.get(KEY_PAGE);
                    loadOrderType = (Integer) request.get(KEY_ORDER_TYPE);
                } catch (JSONException e) {
                    e.printStackTrace();
                    break;
                }
                // A response for another order type replaces the whole list and adopts that order.
                // The page bounds become that one page.
                if (loadOrderType != orderType) {
                    orderType = loadOrderType;
                    minPage = page;
                    maxPage = page;
                    goodsList.clear();
                    goodsList.addAll(loaded);
                } else {
                    // A page at or below minPage replaces the list, which then holds that page
                    // alone. A page beyond maxPage is appended only if non-empty, so maxPage grows
                    // only when data arrived. Pages in between are ignored. E.g. with minPage 1
                    // and maxPage 3, page 1 replaces, page 4 appends, page 2 does nothing.
                    if (page <= minPage) {
                        minPage = page;
                        maxPage = page;
                        goodsList.clear();
                        goodsList.addAll(loaded);
                    } else {
                        if (page > maxPage) {
                            if (loaded != null && loaded.size() > 0) {
                                maxPage = page;
                                goodsList.addAll(goodsList.size(), loaded);
                                emptyView.setVisibility(View.GONE);
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
                // The empty view shows only when nothing came back, goodsList is empty and paging
                // has not gone past page 1.
                if (loaded.size() == 0 && maxPage == 1 && goodsList.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.setVisibility(View.GONE);
                }
                // A short page ends paging. E.g. 9 of 15 items shows the no-more footer; a full
                // page, as after a refresh or a new order, turns loading more on again.
                if (loaded.size() < PAGE_SIZE) {
                    listView.setNoMoreData();
                } else {
                    listView.setPullLoadEnable(true);
                }
                break;
            }
        }
    }

    @Override
    public void onError(String url, String responseString, Object obj) {
        // Any failed request stops the spinners and shows the empty view, whatever goodsList
        // holds.
        if (listView != null) {
            listView.stopRefresh();
            listView.stopLoadMore();
        }
        emptyView.setVisibility(View.VISIBLE);
    }
}
