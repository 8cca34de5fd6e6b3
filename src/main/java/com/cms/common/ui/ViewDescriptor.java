/*
 * Holds one view item: a keyed Swing component with a placement string, a display title and a
 * size-attribute string. The constructors set every field, and the setters replace the component,
 * location, title or size attributes afterwards. The key has no setter, so it stays fixed after
 * construction.
 */
package com.cms.common.ui;

import java.awt.Component;

import javax.swing.JComponent;

/**
 * Stores the description of a view item.
 */
public class ViewDescriptor {

    /**
     * These are the values location is meant to hold, but the constructors and setLocation accept
     * any string without checking it against them.
     */
    public static String LOCATION_NORTH = "NORTH";
    public static String LOCATION_SOUTH = "SOUTH";
    public static String LOCATION_WEST = "WEST";
    public static String LOCATION_EAST = "EAST";
    public static String LOCATION_MAIN = "MAIN";
    private String key;
    private String title;
    private JComponent component;
    private String location;
    private String sizeAttributes;

    /**
     * The title is copied from the key, and sizeAttributes is given a non-null default, so
     * getSizeAttributes returns a string for descriptors built here.
     */
    public ViewDescriptor(String key, JComponent component, String location) {
        this.key = key;
        this.title = key;
        this.component = component;
        this.location = location;
        sizeAttributes = "";
    }

    /**
     * The title again copies the key, and the CSV string is stored as given, without parsing or a
     * null check.
     */
    public ViewDescriptor(String key, JComponent component, String location, String sizeAttributeCSV) {
        this.key = key;
        this.title = key;
        this.component = component;
        this.location = location;
        this.sizeAttributes = sizeAttributeCSV;
    }
    
    public ViewDescriptor(String key, String title, JComponent component, String location, 
            String sizeAttributeCSV) {
        this.key = key;
        this.title = title;
        this.component = component;
        this.location = location;
        this.sizeAttributes = sizeAttributeCSV;
    }

    /**
     * The stored JComponent is returned as a plain Component, so callers that need the JComponent
     * API must cast it.
     */
    public Component getComponent() {
        return component;
    }

    public String getLocation() {
        return location;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public String getSizeAttributes() {
        return sizeAttributes;
    }

    public void setComponent(JComponent component) {
        this.component = component;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setTitle(String title) {
        this.title = title;
    }
    
    /** Sets the value of the sizeAttribute string. */
    public void setSizeAttributes(String sizeAttributeCSV) {
        
        sizeAttributes = sizeAttributeCSV;
    }
}
