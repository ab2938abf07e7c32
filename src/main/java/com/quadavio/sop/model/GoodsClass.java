/*
 * Holds a category id and name. The id-only constructor leaves classname null, and both fields are
 * public as well as readable through getters.
 */
package com.quadavio.sop.model;

import java.io.Serializable;

/**
 * A goods category.
 */
public class GoodsClass implements Serializable {
    public int classid;
    public String classname;

    public GoodsClass() {
    }

    public GoodsClass(int classid) {
        this.classid = classid;
    }

    public int getClassid() {
        return classid;
    }

    public String getClassname() {
        return classname;
    }
}
