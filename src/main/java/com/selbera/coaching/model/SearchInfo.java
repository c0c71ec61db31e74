package com.selbera.coaching.model;

/**
 * The head of a search result: the query and how many materials were found.
 */
public class SearchInfo {

    private String query;
    /**
     * A String, not a number. Parse it before comparing or adding.
     */
    private String count;

    public SearchInfo() {
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
