/*
 * Wraps the chapters parsed from one answer. chapters stays null until setChapters is called, and
 * it holds the given list itself rather than a copy.
 */
package com.selbera.coaching.model;

import java.util.ArrayList;

/**
 * The chapters of a coaching material.
 */
public class ChapterList {

    private ArrayList<Chapter> chapters;

    public ChapterList() {
    }

    public ArrayList<Chapter> getChapters() {
        return chapters;
    }

    public void setChapters(ArrayList<Chapter> chapters) {
        this.chapters = chapters;
    }
}
