/*
 * Public-field bean for one product review; User is a static nested pair of a nickname and an
 * image address.
 */
package com.quadavio.sop.model;

/**
 * 商品评价
 */
public class Comment {
	public long skuid;
	public User user;
	public String skuname;
	public long createtime;
	public String content;
	public float score;

	public static class User {
		public String nickname;
		public String imgurl;
	}
}
