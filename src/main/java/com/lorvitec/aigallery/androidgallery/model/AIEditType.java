/*
 * Pairs an integer id with a display name, set at construction and changeable through the setters
 * or the public fields.
 */
package com.lorvitec.aigallery.androidgallery.model;

public class AIEditType {
    public String dName;
    public int dId;


    public int getId() {
        return dId;
    }

    public String getName() {
        return dName;
    }

    public void setId(int id) {
        this.dId = id;
    }

    public void setName(String name) {
        this.dName = name;
    }

    public AIEditType(int id, String name) {
        this.dId = id;
        this.dName = name;
    }
}
