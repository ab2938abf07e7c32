package com.quadavio.sop.act.im.rong.database;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;

public class UserInfosDao extends AbstractDao<Object, Long> {

	public static class Properties {

		public final static Property idColumn = new Property(0, Long.class, "id",
				true, "_id");

		public final static Property userIdColumn = new Property(1, String.class,
				"userid", false, "USERID");

		public final static Property userNameColumn = new Property(2,
				String.class, "username", false, "USERNAME");

		public final static Property portraitColumn = new Property(3,
				String.class, "portrait", false, "PORTRAIT");

		public final static Property statusColumn = new Property(4, String.class,
				"status", false, "STATUS");

	};


}
