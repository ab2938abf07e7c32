/*
 * A single public string that this class never parses.
 */
package com.quadavio.sop.model;

/**
 * 评价列表, commentlist 保存为 JSON 文本
 */
public class CommentList {
	public String commentlist;
}
