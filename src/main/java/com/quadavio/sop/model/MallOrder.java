/*
 * Holds one buyer order with its products and the actions allowed in its state. Both lists start
 * empty. getAdapter wraps the products list for display, so whatever list the order holds at that
 * moment is what the adapter receives.
 */
package com.quadavio.sop.model;

import android.app.Activity;
import android.widget.ListAdapter;

import com.quadavio.sop.mall.list.OrderProductAdapter;

import java.util.ArrayList;

/**
 * 买家的商城订单；actions 为当前状态下可做的操作（url 即操作的接口）
 */
public class MallOrder {
	public long orderid;
	private int orderstate;
	private String orderstatename;
	private float realpayamount;
	private long createtime;
	private String shopname;
	/**
	 * Starts empty, so getAdapter and getProducts return a list even before any setter runs. A
	 * setter can still replace it with null.
	 */
	private ArrayList<OrderProduct> products = new ArrayList<OrderProduct>();
	private ArrayList<Action> actions = new ArrayList<Action>();

	public static class Action {
		public String name;
		public String url;
	}

	/**
	 * Builds a new adapter on every call and passes it this order's products list itself.
	 */
	public ListAdapter getAdapter(Activity activity) {
		return new OrderProductAdapter(activity, products);
	}

	public long getOrderid() {
		return orderid;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public int getOrderstate() {
		return orderstate;
	}

	public void setOrderstate(int orderstate) {
		this.orderstate = orderstate;
	}

	public String getOrderstatename() {
		return orderstatename;
	}

	public void setOrderstatename(String orderstatename) {
		this.orderstatename = orderstatename;
	}

	public float getRealpayamount() {
		return realpayamount;
	}

	public void setRealpayamount(float realpayamount) {
		this.realpayamount = realpayamount;
	}

	public long getCreatetime() {
		return createtime;
	}

	public void setCreatetime(long createtime) {
		this.createtime = createtime;
	}

	public String getShopname() {
		return shopname;
	}

	public void setShopname(String shopname) {
		this.shopname = shopname;
	}

	public ArrayList<OrderProduct> getProducts() {
		return products;
	}

	public void setProducts(ArrayList<OrderProduct> products) {
		this.products = products;
	}

	public ArrayList<Action> getActions() {
		return actions;
	}

	public void setActions(ArrayList<Action> actions) {
		this.actions = actions;
	}
}
