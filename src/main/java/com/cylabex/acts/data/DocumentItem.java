package com.cylabex.acts.data;

import java.util.ArrayList;

/**
 * A topic of the documents list, with the documents (options) under it; the list shows one topic
 * expanded at a time.
 */
public class DocumentItem {

    /** The name of the topic that is expanded in the list, or null when all are collapsed. */
    public static String expandedTopicName;

    private String name;
    /**
     * Set per item but never read in this class; the list's open topic is also held in the static
     * expandedTopicName.
     */
    private boolean expanded;
    private ArrayList<QuestionOption> options;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public ArrayList<QuestionOption> getOptions() {
        return options;
    }

    public void setOptions(ArrayList<QuestionOption> options) {
        this.options = options;
    }

    /**
     * QuestionOption is an inner class, so each option has to be made from a topic instance, as
     * here, and keeps a reference to that topic.
     */
    public QuestionOption createOption() {
        return new QuestionOption();
    }

    /** One document of the topic: its title and the link that opens it. */
    public class QuestionOption {
        private String title;
        private String link;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getLink() {
            return link;
        }

        public void setLink(String link) {
            this.link = link;
        }
    }
}
