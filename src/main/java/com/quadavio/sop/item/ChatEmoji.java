/*
 * Holder for one emoji entry with setters but no getters, so its fields can be set from outside
 * but not read back through this class.
 */
package com.quadavio.sop.item;

/**
 * One emoji of the emoji pages: its drawable id, its text and its drawable name.
 */
public class ChatEmoji {
    private int id;
    private String character;
    private String faceName;

    public void setId(int id) {
        this.id = id;
    }

    public void setCharacter(String character) {
        this.character = character;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }
}
