/*
 * Plain bean holding just a title string, with no other state or logic.
 */
package com.quadavio.sop.item;

/**
 * An entry of a plain list picked by its title.
 */
public class CommonItem {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
