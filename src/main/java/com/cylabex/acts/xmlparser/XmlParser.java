/*
 * Turns portal and asset XML into model lists by walking start tags one by one and reading each
 * record's fields from its attributes. Every parse method opens the stream and loops with
 * nextStart until the document ends. It acts only on the element names it reads and skips every
 * other tag, including the root. Parse errors are thrown to the caller, except in the notice-tab
 * reader, which returns what it has read.
 */
package com.cylabex.acts.xmlparser;

import android.util.Xml;

import com.cylabex.acts.data.AppItem;
import com.cylabex.acts.data.CategoryItem;
import com.cylabex.acts.data.Comment;
import com.cylabex.acts.data.CommentList;
import com.cylabex.acts.data.Form;
import com.cylabex.acts.data.GoodsItem;
import com.cylabex.acts.data.NotificationTab;
import com.cylabex.acts.data.Section;
import com.cylabex.acts.data.StripItem;
import com.cylabex.acts.data.Subject;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the attribute-style XML lists of the portal API and of the bundled assets with a pull
 * parser: each record is one element whose attributes hold its fields.
 */
public class XmlParser {

    private XmlPullParser open(InputStream in) throws XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        // A null encoding lets the parser work out the encoding from the stream itself.
        parser.setInput(in, null);
        return parser;
    }

    /** Moves to the next start tag, or returns false at the end of the document. */
    private boolean nextStart(XmlPullParser parser) throws XmlPullParserException, IOException {
        int event;
        // Text, end tags and other events are passed over, so the caller only ever sees a start
        // tag or the end of the document.
        do {
            event = parser.next();
        } while (event != XmlPullParser.START_TAG && event != XmlPullParser.END_DOCUMENT);
        return event == XmlPullParser.START_TAG;
    }

    private String attr(XmlPullParser parser, String name) {
        // Looks up the attribute without a namespace; a missing one gives null, which the setters
        // receive as it is.
        return parser.getAttributeValue(null, name);
    }

    /** {@code <app name="" package="" description=""/>} */
    public ArrayList<AppItem> parseAppInfo(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = open(in);
        ArrayList<AppItem> apps = new ArrayList<>();
        while (nextStart(parser)) {
            if ("app".equals(parser.getName())) {
                AppItem app = new AppItem();
                app.setName(attr(parser, "name"));
                app.setPackageName(attr(parser, "package"));
                app.setDescription(attr(parser, "description"));
                apps.add(app);
            }
        }
        return apps;
    }

    /** {@code <tab id="" name=""><filter id="" name=""/></tab>}; a malformed file gives the tabs read so far. */
    public ArrayList<NotificationTab> parseNoticeTabs(InputStream in) {
        ArrayList<NotificationTab> tabs = new ArrayList<>();
        try {
            XmlPullParser parser = open(in);
            while (nextStart(parser)) {
                if ("tab".equals(parser.getName())) {
                    NotificationTab tab = new NotificationTab();
                    tab.setTabId(attr(parser, "id"));
                    tab.setTabName(attr(parser, "name"));
                    tab.setFilters(new ArrayList<CategoryItem>());
                    tabs.add(tab);
                } else if ("filter".equals(parser.getName()) && !tabs.isEmpty()) {
                    // Filters attach to the most recent tab in document order, so a filter that
                    // comes before any tab is dropped.
                    NotificationTab tab = tabs.get(tabs.size() - 1);
                    CategoryItem filter = tab.newFilter();
                    filter.setId(attr(parser, "id"));
                    filter.setName(attr(parser, "name"));
                    tab.getFilters().add(filter);
                }
            }
        } catch (XmlPullParserException | IOException e) {
            // Errors are swallowed here, and the tabs and filters read before the failure are
            // still returned.
            e.printStackTrace();
        }
        return tabs;
    }

    /** {@code <item title="" summary="">HTML description</item>} */
    public ArrayList<GoodsItem> parseGoods(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = open(in);
        ArrayList<GoodsItem> items = new ArrayList<>();
        while (nextStart(parser)) {
            if ("item".equals(parser.getName())) {
                GoodsItem item = new GoodsItem();
                item.setTitle(attr(parser, "title"));
                item.setSummary(attr(parser, "summary"));
                // nextText reads the item's text up to its end tag; an item holding child elements
                // makes it throw.
                item.setDescription(parser.nextText());
                items.add(item);
            }
        }
        return items;
    }

    /** {@code <bookmark section_id="" act_id="" title="" bookmark="1" note="" timestamp="" chapter=""/>} */
    public ArrayList<Section> parseBookmarks(InputStream in) throws XmlPullParserException, IOException {
        // Builds one Section per bookmark element, in document order.
        XmlPullParser parser = open(in);
        ArrayList<Section> sections = new ArrayList<>();
        while (nextStart(parser)) {
            if ("bookmark".equals(parser.getName())) {
                Section section = new Section();
                // A missing or non-numeric section_id or act_id throws NumberFormatException,
                // which ends the whole parse.
                section.setId(Integer.parseInt(attr(parser, "section_id")));
                section.setSectionCode(Integer.parseInt(attr(parser, "act_id")));
                section.setTitle(attr(parser, "title"));
                // Only the exact value "1" marks a bookmark; any other value, or none, leaves it
                // unmarked.
                section.setBookmarked("1".equals(attr(parser, "bookmark")));
                section.setNote(attr(parser, "note"));
                section.setTimeModified(attr(parser, "timestamp"));
                section.setChapterNo(attr(parser, "chapter"));
                sections.add(section);
            }
        }
        return sections;
    }

    /**
     * {@code <comment id="" member_id="" member_name="" user_name="" like_count="" date="" grouped_by="">text</comment>};
     * a comment grouped by another one's id is a reply and goes under it.
     */
    public CommentList parseComments(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = open(in);
        ArrayList<Comment> comments = new ArrayList<>();
        while (nextStart(parser)) {
            if ("comment".equals(parser.getName())) {
                Comment comment = new Comment();
                // The id must be a number; a missing one throws NumberFormatException.
                comment.setId(Long.parseLong(attr(parser, "id")));
                comment.setMemberId(attr(parser, "member_id"));
                comment.setMemberName(attr(parser, "member_name"));
                comment.setUserName(attr(parser, "user_name"));
                comment.setLikeCount(attr(parser, "like_count"));
                comment.setDate(attr(parser, "date"));
                comment.setGroupedBy(attr(parser, "grouped_by"));
                comment.setReplies(new ArrayList<Comment>());
                comment.setCommentText(parser.nextText());
                // A reply is matched by comparing its grouped_by with the text form of each
                // top-level id read so far, so a parent must come earlier in the document. For
                // example, comment 10 followed by comment 11 with grouped_by="10" gives one
                // top-level comment, 10, with 11 as its reply. If two top-level comments share an
                // id, the later one takes the reply.
                Comment parent = null;
                for (Comment c : comments) {
                    if (String.valueOf(c.getId()).equals(comment.getGroupedBy())) {
                        parent = c;
                    }
                }
                comment.setReply(parent != null);
                // Replies are kept only in their parent's list, so the returned list holds just
                // the top-level comments.
                if (parent != null) {
                    parent.getReplies().add(comment);
                } else {
                    comments.add(comment);
                }
            }
        }
        // The top-level list is wrapped in a CommentList for the caller.
        CommentList list = new CommentList();
        list.setComments(comments);
        return list;
    }

    /** {@code <subject id="" name=""/>} */
    public List<Subject> parseNotesSub(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = open(in);
        List<Subject> subjects = new ArrayList<>();
        while (nextStart(parser)) {
            if ("subject".equals(parser.getName())) {
                Subject subject = new Subject();
                subject.setSubjectId(attr(parser, "id"));
                subject.setSubjectName(attr(parser, "name"));
                subjects.add(subject);
            }
        }
        return subjects;
    }

    /** {@code <plan title="" url=""/>} items, then the purchase {@code <form/>}: gives [plans, form]. */
    public List<Object> parsePaidPlans(InputStream in) throws XmlPullParserException, IOException {
        XmlPullParser parser = open(in);
        List<StripItem> plans = new ArrayList<>();
        // Stays null when the document has no form element; a later form replaces an earlier one,
        // and no form attribute is read.
        Form form = null;
        while (nextStart(parser)) {
            if ("plan".equals(parser.getName())) {
                StripItem plan = new StripItem();
                plan.setTitle(attr(parser, "title"));
                plan.setUrl(attr(parser, "url"));
                plans.add(plan);
            } else if ("form".equals(parser.getName())) {
                form = new Form();
            }
        }
        // The result always has two entries: index 0 is the plan list, which may be empty, and
        // index 1 is the form or null.
        List<Object> result = new ArrayList<>();
        result.add(plans);
        result.add(form);
        return result;
    }
}
