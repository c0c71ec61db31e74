/*
 * Turns parsed XML DOM documents from the coaching API into the model objects. Each parse method
 * collects the elements of one tag name from anywhere in the document, in document order, and
 * copies their attributes through setters; number reads the numeric attributes. The methods keep
 * no state, so one instance can parse any number of documents. A document with no matching
 * elements gives an empty list, not null.
 */
package com.selbera.coaching.data;

import com.selbera.coaching.model.Chapter;
import com.selbera.coaching.model.ChapterList;
import com.selbera.coaching.model.Course;
import com.selbera.coaching.model.Faculty;
import com.selbera.coaching.model.FeedItem;
import com.selbera.coaching.model.Subject;
import com.selbera.coaching.model.SubjectMaterial;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.util.ArrayList;

/**
 * Reads the coaching API's XML answers, in which each record is an element whose attributes hold
 * its fields.
 */
public class ResponseParser {

    /**
     * getAttribute gives an empty string for an absent attribute, and that is read as 0. For
     * example id="" or no id gives 0, and id="42" gives 42. Other non-integer text, such as "4.5",
     * throws NumberFormatException out of the calling parse method.
     */
    private static int number(Element element, String name) {
        String value = element.getAttribute(name);
        return value.isEmpty() ? 0 : Integer.parseInt(value);
    }

    /** {@code <chapter title="" duration="" accessible="yes|no"/>} */
    public ChapterList parseChapterList(Document doc, String joinId) {
        ArrayList<Chapter> chapters = new ArrayList<>();
        // getElementsByTagName searches the whole tree, so chapter elements at any depth are
        // collected. Each becomes one Chapter, and absent attributes become empty strings.
        NodeList nodes = doc.getElementsByTagName("chapter");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            Chapter chapter = new Chapter();
            chapter.setTitle(e.getAttribute("title"));
            chapter.setDuration(e.getAttribute("duration"));
            chapter.setAccessible(e.getAttribute("accessible"));
            chapters.add(chapter);
        }
        ChapterList list = new ChapterList();
        list.setChapters(chapters);
        return list;
    }

    /** {@code <author id="" name="" title="" bio="">HTML description</author>} */
    public Faculty parseAuthor(Document doc) {
        // Only the first author element is read. If there is none, item(0) is null and the next
        // attribute read throws NullPointerException.
        Element e = (Element) doc.getElementsByTagName("author").item(0);
        Faculty faculty = new Faculty();
        faculty.setId(number(e, "id"));
        faculty.setName(e.getAttribute("name"));
        faculty.setTitle(e.getAttribute("title"));
        faculty.setBio(e.getAttribute("bio"));
        // The description is the element's text content, the joined text of all its descendants,
        // not an attribute.
        faculty.setDescription(e.getTextContent());
        return faculty;
    }

    /** {@code <item title="" description="" image="" action="kind#arg"/>} */
    public ArrayList<FeedItem> parseFeaturedItems(Document doc) {
        ArrayList<FeedItem> items = new ArrayList<>();
        NodeList nodes = doc.getElementsByTagName("item");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            FeedItem item = new FeedItem();
            item.setTitle(e.getAttribute("title"));
            item.setDescription(e.getAttribute("description"));
            item.setImageUrl(e.getAttribute("image"));
            item.setAction(e.getAttribute("action"));
            items.add(item);
        }
        return items;
    }

    /** {@code <course id="" name=""><header name=""/><subject id="" name=""/></course>} */
    public ArrayList parseMasterList(Document doc) {
        ArrayList<Course> courses = new ArrayList<>();
        NodeList nodes = doc.getElementsByTagName("course");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            Course course = new Course();
            course.setId(number(e, "id"));
            course.setName(e.getAttribute("name"));
            // Children are walked in order, so each header name lands in the list just before the
            // subjects it heads. For example <header name="Core"/><subject id="3"/> gives ["Core",
            // Subject 3].
            NodeList children = e.getChildNodes();
            for (int j = 0; j < children.getLength(); j++) {
                // Text and whitespace nodes between child elements are skipped.
                if (!(children.item(j) instanceof Element)) {
                    continue;
                }
                Element child = (Element) children.item(j);
                if (child.getTagName().equals("header")) {
                    course.getSubjects().add(child.getAttribute("name"));
                } else {
                    Subject subject = new Subject();
                    subject.setId(number(child, "id"));
                    subject.setName(child.getAttribute("name"));
                    // Each subject keeps its course's id as text, which Subject.toParams later
                    // sends as course_id.
                    subject.setCourseId(String.valueOf(course.getId()));
                    course.getSubjects().add(subject);
                }
            }
            courses.add(course);
        }
        return courses;
    }

    /** {@code <material id="" name="" .../>}, one attribute per field of SubjectMaterial. */
    public ArrayList<SubjectMaterial> parseSubjects(Document doc) {
        ArrayList<SubjectMaterial> materials = new ArrayList<>();
        // Each material element fills every field. A numeric attribute that is absent becomes 0
        // through number.
        NodeList nodes = doc.getElementsByTagName("material");
        for (int i = 0; i < nodes.getLength(); i++) {
            Element e = (Element) nodes.item(i);
            SubjectMaterial m = new SubjectMaterial();
            m.setId(number(e, "id"));
            m.setAuthorId(number(e, "author_id"));
            m.setSubJoinId(number(e, "sub_join_id"));
            m.setHasChapters(number(e, "has_chapters"));
            m.setPendriveOption(number(e, "pendrive"));
            m.setEbookOption(number(e, "ebook"));
            m.setClickToCallOption(number(e, "click_to_call"));
            m.setQueryOption(number(e, "query"));
            m.setPhysicalBookOption(number(e, "physical_book"));
            m.setDurationMinutes(number(e, "duration"));
            m.setName(e.getAttribute("name"));
            m.setVariant(e.getAttribute("variant"));
            m.setSubjectName(e.getAttribute("subject_name"));
            m.setTeacherName(e.getAttribute("teacher_name"));
            m.setPrice(e.getAttribute("price"));
            m.setLanguage(e.getAttribute("language"));
            m.setTerms(e.getAttribute("terms"));
            m.setShareText(e.getAttribute("share_text"));
            m.setVideo(e.getAttribute("video"));
            // subject_id and course_id stay strings, unlike id and author_id.
            m.setSubjectId(e.getAttribute("subject_id"));
            m.setCourseId(e.getAttribute("course_id"));
            materials.add(m);
        }
        return materials;
    }
}
