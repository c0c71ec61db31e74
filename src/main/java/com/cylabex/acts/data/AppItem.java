/*
 * Holds one app's name, description and package name, each set through its own setter after the
 * no-arg constructor. Nothing is checked, so any of them may be null.
 */
package com.cylabex.acts.data;

/**
 * Another app of the publisher: name, description and package.
 */
public class AppItem {

    private String name;
    private String description;
    private String packageName;

    public AppItem() {
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
