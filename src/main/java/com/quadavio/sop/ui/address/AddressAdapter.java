/*
 * List adapter for saved addresses that also acts as the ResultListener for its own set-default
 * and delete requests. Each row's buttons get listeners that record the row in selectedPosition.
 * Set-default sends its request at once, while delete first asks for confirmation through
 * TipsDialog. onResponse dismisses the shared progress dialog and, on success, updates the
 * in-memory list at selectedPosition and redraws. Because that position is shared, only one
 * request should be in flight at a time.
 */
package com.quadavio.sop.ui.address;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.quadavio.sop.R;
import com.quadavio.sop.item.BaseItem;
import com.quadavio.sop.model.Address;
import com.quadavio.sop.ui.adapter.BaseDataAdapter;
import com.quadavio.sop.util.ApiClient;
import com.quadavio.sop.util.JsonUtil;
import com.quadavio.sop.util.RequestParams;
import com.quadavio.sop.util.ResultListener;
import com.quadavio.sop.util.TipsDialog;
import com.quadavio.sop.util.ToastUtil;

import java.util.List;

public class AddressAdapter extends BaseDataAdapter<Address> implements ResultListener {

    /**
     * Row of the latest set-default or delete action, written by the click listeners before the
     * request and read in onResponse to pick the entry to update.
     */
    int selectedPosition;

    public AddressAdapter(Context ctx, List<Address> data) {
        super(ctx, data);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // View recycling: a new row is inflated and its child views cached in a ViewHolder tag,
        // while a recycled row reuses the cached views.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflate(R.layout.address_list_item);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.phoneView = (TextView) convertView.findViewById(R.id.phone);
            holder.addressView = (TextView) convertView.findViewById(R.id.address);
            holder.typeButton = (Button) convertView.findViewById(R.id.address_type);
            holder.deleteButton = (Button) convertView.findViewById(R.id.delete);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Address item = getItem(position);
        holder.nameView.setText(item.getUsername());
        holder.phoneView.setText(item.getPhone());
        holder.addressView.setText(formatAddress(item));
        // The default row gets the selected icon and its click listener cleared, because a
        // recycled view could otherwise keep the listener from a non-default row.
        if (item.getIsDefault()) {
            holder.typeButton.setText("默认地址");
            holder.typeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_xuanze, 0, 0, 0);
            holder.typeButton.setOnClickListener(null);
        } else {
            holder.typeButton.setText("设为默认地址");
            holder.typeButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.icon_weixuanze, 0, 0, 0);
            holder.typeButton.setOnClickListener(new DefaultAddressClickListener(this, position, item));
        }
        // Listeners are created again on each bind so they capture this row's position and item,
        // not those of the row the view was recycled from.
        holder.deleteButton.setOnClickListener(new DeleteAddressClickListener(this, position, item));

        return convertView;
    }

    /**
     * 二次确认删除地址
     * @param addressId 地址id
     */
    final void confirmDelete(int addressId) {
        TipsDialog.showDialog(getContext(), "确定删除地址?", "取消", "确定",
                new ConfirmDeleteListener(this, addressId));
    }

    /**
     * Joins province, city, district and street in that order with no separators.
     */
    private String formatAddress(Address address) {
        return new StringBuffer().append(address.getProvincename())
                .append(address.getCityname())
                .append(address.getDistrictname())
                .append(address.getAddress()).toString();
    }

    /**
     * 设为默认地址
     * @param addressId 地址id
     */
    final void setDefault(int addressId) {
        RequestParams params = new RequestParams();
        params.put("addressid", addressId);
        ApiClient client = new ApiClient(getContext());
        client.request("buyer/address/set_default", params, this);
    }

    /**
     * 删除地址
     * @param addressId 地址id
     */
    final void deleteAddress(int addressId) {
        RequestParams params = new RequestParams();
        params.put("addressid", addressId);
        ApiClient client = new ApiClient(getContext());
        client.request("buyer/address/destroy", params, this);
    }

    @Override
    public void onResponse(String apiPath, String jsonData) {
        // The progress dialog shown by the click or confirm listener is dismissed first, whatever
        // the outcome.
        getDialog().dismiss();
        BaseItem resultItem = JsonUtil.parseObject(jsonData, BaseItem.class);
        if (resultItem == null) {
            ToastUtil.showToast(getContext(), "操作失败");
            return;
        }
        if (resultItem.getIssuccess() != 1) {
            ToastUtil.showToast(getContext(), resultItem.getErr().getMsg());
        } else {
            JsonUtil.toJson(resultItem.getResult());
            switch (apiPath) {
                case "buyer/address/destroy":
                    ToastUtil.showToast(getContext(), "删除成功");
                    // Removes the entry at the position recorded at click time, not by address id.
                    getData().remove(selectedPosition);
                    notifyDataSetChanged();
                    break;
                case "buyer/address/set_default":
                    ToastUtil.showToast(getContext(), "设置成功");
                    // Exactly one entry ends up marked default: with three addresses and
                    // selectedPosition 2, entries 0 and 1 get isdefault 0 and entry 2 gets 1.
                    for (int i = 0; i < getData().size(); i++) {
                        if (i == selectedPosition) {
                            getData().get(i).setIsdefault(1);
                        } else {
                            getData().get(i).setIsdefault(0);
                        }
                    }
                    notifyDataSetChanged();
                    break;
            }

        }
    }

    private class ViewHolder {
        private TextView nameView;
        private TextView phoneView;
        private TextView addressView;
        private Button typeButton;
        private Button deleteButton;
    }

}
