/*
 * Groups three separately filled parts of one entry: a UserItem, a UserCount and a list of Photo.
 */
package com.quadavio.sop.item;

import java.util.List;

/**
 * A recommended master (recommend/master/show): the user, its counts and its photos.
 */
public class MasterUser {
	private UserItem userview;
	private UserCount countview;
	/**
	 * May be null or empty; nothing here guarantees that there is at least one photo.
	 */
	private List<Photo> photoview;

	public UserItem getUserview() {
		return userview;
	}

	public void setUserview(UserItem userview) {
		this.userview = userview;
	}

	public UserCount getCountview() {
		return countview;
	}

	public void setCountview(UserCount countview) {
		this.countview = countview;
	}

	public List<Photo> getPhotoview() {
		return photoview;
	}

	public void setPhotoview(List<Photo> photoview) {
		this.photoview = photoview;
	}
}
