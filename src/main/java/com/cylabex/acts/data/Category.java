package com.cylabex.acts.data;

import java.util.List;

/**
 * The sections that one loader run gives.
 */
public class Category {

    /**
     * Null until set.
     */
    private List<Section> sections;

    public Category() {
    }

    public List<Section> getSections() {
        return sections;
    }

    public void setSections(List<Section> sections) {
        this.sections = sections;
    }
}
