/*
 * Bundles four separately filled parts about one user; each may be null, so each part must be
 * checked on its own before use.
 */
package com.quadavio.sop.item;

/** A user's card: the user, levels, the relation to the signed-in user and tags. */
public class UserContainer {
	private UserItem user;
	private Level level;
	/**
	 * Seen from the signed-in user's side, so the same user can carry different flags for
	 * different viewers.
	 */
	private Relation relation;
	private UserTag tags;

	public UserItem getUser() {
		return user;
	}

	public void setUser(UserItem user) {
		this.user = user;
	}

	public Level getLevel() {
		return level;
	}

	public void setLevel(Level level) {
		this.level = level;
	}

	public Relation getRelation() {
		return relation;
	}

	public void setRelation(Relation relation) {
		this.relation = relation;
	}

	public UserTag getTags() {
		return tags;
	}

	public void setTags(UserTag tags) {
		this.tags = tags;
	}
}
