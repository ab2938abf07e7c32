/*
 * Serializable bean that lists a moment's picture addresses beside one separate original address.
 */
package com.quadavio.sop.item;

import java.io.Serializable;
import java.util.List;

/** The pictures of a moment: their addresses and the original of the first. */
public class StatusesPic implements Serializable {
	private List<String> pics;
	/**
	 * Belongs only to the first entry of pics, so a moment with three pictures still has a single
	 * original.
	 */
	private String originalpic;

	public List<String> getPics() {
		return pics;
	}

	public void setPics(List<String> pics) {
		this.pics = pics;
	}

	public String getOriginalpic() {
		return originalpic;
	}

	public void setOriginalpic(String originalpic) {
		this.originalpic = originalpic;
	}
}
