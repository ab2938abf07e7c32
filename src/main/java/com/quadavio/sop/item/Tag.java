package com.quadavio.sop.item;

/**
 * A user tag: a trade, a profession or another label.
 */
public class Tag {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
