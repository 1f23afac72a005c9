/*
 * Holds an activity's title and id as plain strings, with getters and setters and no checks on the
 * values.
 */
package com.drarino.gm.gm_home.models;

public class ActiveModel {
    private String activeTitle;
    private String activeId;

    public ActiveModel() {
    }

    public String getActiveTitle() {
        return activeTitle;
    }

    public void setActiveTitle(String activeTitle) {
        this.activeTitle = activeTitle;
    }

    public String getActiveId() {
        return activeId;
    }

    public void setActiveId(String activeId) {
        this.activeId = activeId;
    }
}
