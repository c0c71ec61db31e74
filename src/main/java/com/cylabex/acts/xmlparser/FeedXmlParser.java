/*
 * Turns already parsed DOM documents from the server into app model objects: download threads,
 * sliders, ads, question documents, user lists, chat messages, inbox conversations and one user
 * profile. Each public method looks up named elements, mostly "r" records, with
 * getElementsByTagName and fills one model object per record through its setters. Several compact
 * fields pack many values into one string split on "#" or ",", so the position of each part
 * decides which setter receives it. parseFeedWithConfig reads attributes of the root element into
 * a Preferences object and combines it with the thread, slider and ad parsers in one result. The
 * class has no fields, so its methods can be called in any order.
 */
package com.cylabex.acts.xmlparser;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.cylabex.acts.Utility;
import com.cylabex.acts.data.AdItem;
import com.cylabex.acts.data.DocumentItem;
import com.cylabex.acts.data.DownloadItem;
import com.cylabex.acts.data.Notification;
import com.cylabex.acts.data.Preferences;
import com.cylabex.acts.data.User;
import com.cylabex.acts.inbox.Conversation;
import com.cylabex.acts.inbox.chats.ChatMessage;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Has no fields, so one instance can be reused for any number of documents.
 */
public class FeedXmlParser
{
    /**
     * Collects ad items from "ad" elements through parseAdItems; a document without any "ad"
     * element gives an empty list.
     */
    private ArrayList<AdItem> parseAds(Document doc){
        ArrayList<AdItem> adList = new ArrayList<>();
        NodeList nlAll = doc.getElementsByTagName("ad");
        for (int i = 0; i < nlAll.getLength(); i++) {
            Element eleX = (Element) nlAll.item(i);
            if(eleX != null) {
                adList = parseAdItems(eleX);
            }
        }
        return adList;
    }

    /**
     * Same shape as parseAds, for "sl" slider elements handled by parseModuleItems; with no "sl"
     * element the list stays empty.
     */
    private ArrayList<Notification> parseSliders(Document doc) {
        ArrayList<Notification> moduleList = new ArrayList<>();
        NodeList nlAll = doc.getElementsByTagName("sl");
        for (int i = 0; i < nlAll.getLength(); i++) {
            Element eleX = (Element) nlAll.item(i);
            if(eleX != null) {
                moduleList = parseModuleItems(eleX);
            }
        }
        return moduleList;
    }

    /**
     * Builds one DownloadItem from a record node, which must be an Element or the cast throws
     * ClassCastException. Each tag is searched among all descendants and only the first match is
     * used. A missing tag leaves that field at the item's default, except "l", whose absence marks
     * the item unlinked.
     */
    private DownloadItem parseThread(Node nodeYes)
    {
        DownloadItem item = new DownloadItem();
        Element eleX = (Element) nodeYes;
        NodeList nlX;
        NodeList childNodesX;

        // The title is the value of the element's first child node; an empty <t/> has no child and
        // leaves the title unset.
        nlX = eleX.getElementsByTagName("t");

        Element elx = (Element) nlX.item(0);
        if (elx != null)
        {
            childNodesX = elx.getChildNodes();
            if (childNodesX.item(0)!=null) {
                item.setTitle(childNodesX.item(0).getNodeValue());
            }
        }


        // The ids are read first, as the avatar below is named by the item's id.
        nlX = eleX.getElementsByTagName("l_id");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            childNodesX = elx.getChildNodes();
            if (childNodesX.item(0)!=null) {
                String idXtra = childNodesX.item(0).getNodeValue();
                if(idXtra!=null) {
                    // The value has the form "id,memberId": "42,7" gives id 42 and member id 7. A
                    // value without a comma throws ArrayIndexOutOfBoundsException at dat[1], and
                    // non-digit text throws NumberFormatException; neither is caught in this
                    // method.
                    String[] dat = idXtra.split(",",-1);
                    item.setId(Long.parseLong(dat[0]));
                    item.setMemberId(Long.parseLong(dat[1]));
                }
            }
        }

        nlX = eleX.getElementsByTagName("i");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            // Stays empty when <i/> has no child; splitting "" gives one empty part, so nothing is
            // set and the read of index 1 ends parsing through the caught exception.
            String timeStamp = "";
            String[] datA;

            childNodesX = elx.getChildNodes();
            if(childNodesX.item(0) != null) {
                childNodesX = elx.getChildNodes();
                timeStamp = childNodesX.item(0).getNodeValue(); //"#" is the delimiter
            }

            String delim ="#";
            try
            {
                // The -1 limit keeps trailing empty parts, so "a#b#" gives three parts and each
                // empty slot keeps its position. Example: "Intro#Math#2#1024#5#pdf#1#0#3" sets
                // subject Intro, category Math, action type 2, size 1024, downloaded 5, extension
                // pdf, a thumbnail named after the id, and status 3. A value with fewer than nine
                // parts stops at the first missing index, and the fields set before it stay set.
                datA = timeStamp.split(delim,-1);
                if(datA[0] != null && !datA[0].equals("")) {
                    item.setSubject(datA[0]);
                }
                if(datA[1] != null && !datA[1].equals("")) {
                    item.setCategory(datA[1]);
                }
                if(datA[2] != null && !datA[2].equals("")) {
                    item.setActionType(Integer.parseInt(datA[2]));
                }
                if(datA[3] != null && !datA[3].equals("")) {
                    item.setSize(Long.parseLong(datA[3]));
                }
                if(datA[4] != null && !datA[4].equals("")) {
                    item.setDownloaded(Long.parseLong(datA[4]));
                }
                if(datA[5] != null && !datA[5].equals("")) {
                    item.setExtension(datA[5]);
                }
                // The avatar URL is built only when the flag is exactly "1", and it uses the
                // item's id read above.
                if(datA[6] != null && datA[6].equals("1")) {
                    item.setThumbnailUrl("https://www.portal.example/img/avatars/my_avatars/" +
                            item.getId() + ".jpg");
                }
                if(datA[7] != null && datA[7].equals("0")) {

                }
                // Status is only set when the part differs from "0", so "0" keeps the item's
                // default status.
                if(datA[8] != null && !datA[8].equals("0")) {
                    item.setStatus(Integer.parseInt(datA[8]));
                }
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        nlX = eleX.getElementsByTagName("n");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            childNodesX = elx.getChildNodes();
            if (childNodesX.item(0)!=null) {
                item.setDescription(childNodesX.item(0).getNodeValue());
            }
        }

        nlX = eleX.getElementsByTagName("c");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            // The comment count must be non-empty integer text, or parsing throws.
            item.setCommentCount(Integer.parseInt(elx.getChildNodes().item(0).getNodeValue()));
        }

        nlX = eleX.getElementsByTagName("x");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            childNodesX = elx.getChildNodes();
            String exZ;
            // An empty <x/> stores an empty URL instead of leaving the field unset.
            if(childNodesX.item(0)==null) {
                exZ = "";
            } else {
                exZ = childNodesX.item(0).getNodeValue();
            }
            item.setUrl(exZ);
        }

        nlX = eleX.getElementsByTagName("s");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            childNodesX = elx.getChildNodes();
            int exZ;
            // An empty <s/> gives sort order 0.
            if(childNodesX.item(0)==null) {
                exZ = 0;
            } else {
                exZ = Integer.parseInt(childNodesX.item(0).getNodeValue());
            }
            item.setSortOrder(exZ);
        }

        nlX = eleX.getElementsByTagName("pp");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            childNodesX = elx.getChildNodes();
            String exZ;
            // The file name from <pp> is appended to a fixed preview image path; an empty element
            // stores an empty banner URL, not the bare path.
            if(childNodesX.item(0)==null) {
                exZ = "";
            } else {
                exZ = "https://www.portal.example/img/preview/"+childNodesX.item(0).getNodeValue();
            }
            Log.d("ParseXML", "parseHTFeeds: "+exZ);
            item.setBannerUrl(exZ);
        }

        nlX = eleX.getElementsByTagName("spl");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            // The split count must be non-empty integer text, or parsing throws.
            int secondLevelPostCount = Integer.parseInt(elx.getChildNodes().item(0).getNodeValue());
            item.setSplitCount(secondLevelPostCount);
        }

        // When <l> is present the link comes from its first child; when it is absent the item is
        // flagged unlinked and its link set to null.
        nlX = eleX.getElementsByTagName("l");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            item.setLink(elx.getChildNodes().item(0).getNodeValue());
        }
        else
        {
            item.setUnlinked(true);
            item.setLink(null);
        }

        nlX = eleX.getElementsByTagName("af");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            childNodesX = elx.getChildNodes();
            long af;
            // An empty <af/> gives affiliate id 0.
            if(childNodesX.item(0)==null) {
                af = 0;
            } else {
                af = Long.parseLong(childNodesX.item(0).getNodeValue());
            }
            item.setAffiliateId(af);
        }

        // The remaining string tags set their field only when the element has a first child, so an
        // empty element keeps the default; "x" and "pp" above store "" instead.
        nlX = eleX.getElementsByTagName("pt");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            childNodesX = elx.getChildNodes();
            if (childNodesX.item(0)!=null) {
                item.setNoticeType(childNodesX.item(0).getNodeValue());
            }
        }

        nlX = eleX.getElementsByTagName("quali"); //qualification
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            childNodesX = elx.getChildNodes();
            if (childNodesX.item(0)!=null) {
                item.setQualification(childNodesX.item(0).getNodeValue());
            }
        }

        nlX = eleX.getElementsByTagName("hm");
        elx = (Element) nlX.item(0);
        if (elx != null)
        {
            childNodesX = elx.getChildNodes();
            if (childNodesX.item(0)!=null) {
                item.setHideModule(childNodesX.item(0).getNodeValue());
            }
        }

        return item;
    }

    /**
     * Builds one AdItem per "item" descendant of the given element, in document order. The
     * oc_quali attribute is copied as it is, and DOM getAttribute returns "" when the attribute is
     * missing. Type falls back to "banner" when its element is missing or empty, so every returned
     * ad has a type; the other fields stay unset in those cases.
     */
    private ArrayList<AdItem> parseAdItems(Element eI) {
        NodeList nlX;
        NodeList childNodesX;
        ArrayList<AdItem> ads = new ArrayList<>();
        Element eleX;
        nlX = eI.getElementsByTagName("item");
        for (int i = 0; i < nlX.getLength(); i++) {
            AdItem theAd = new AdItem();
            Element eleY = (Element) nlX.item(i);
            theAd.setQuali(eleY.getAttribute("oc_quali"));
            eleX = (Element) eleY.getElementsByTagName("title").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    theAd.setTitle(childNodesX.item(0).getNodeValue());
                }
            }
            eleX = (Element) eleY.getElementsByTagName("desc").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    theAd.setDescription(childNodesX.item(0).getNodeValue());
                }
            }
            eleX = (Element) eleY.getElementsByTagName("img").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    theAd.setImageUrl(childNodesX.item(0).getNodeValue());
                }
            }
            eleX = (Element) eleY.getElementsByTagName("link").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    theAd.setLink(childNodesX.item(0).getNodeValue());
                }
            }
            eleX = (Element) eleY.getElementsByTagName("target").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    theAd.setTarget(childNodesX.item(0).getNodeValue());
                }
            }
            eleX = (Element) eleY.getElementsByTagName("type").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    theAd.setType(childNodesX.item(0).getNodeValue());
                } else {
                    theAd.setType("banner");
                }
            } else {
                theAd.setType("banner");
            }
            ads.add(theAd);
        }
        return ads;
    }

    /**
     * Builds one Notification per "item" descendant, in document order. Each of its seven text
     * fields is set only when its element exists and has a first child, so missing or empty
     * elements keep the Notification defaults.
     */
    private ArrayList<Notification> parseModuleItems(Element eI) {
        NodeList nlX;
        NodeList childNodesX;
        ArrayList<Notification> notifications = new ArrayList<>();
        Element eleX;
        nlX = eI.getElementsByTagName("item");
        for (int i = 0; i < nlX.getLength(); i++) {
            Notification slider = new Notification();
            Element eleY = (Element) nlX.item(i);
            eleX = (Element) eleY.getElementsByTagName("post_title").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    slider.setPostTitle(childNodesX.item(0).getNodeValue());
                }
            }
            eleX = (Element) eleY.getElementsByTagName("module_name").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    slider.setModuleName(childNodesX.item(0).getNodeValue());
                }
            }
            eleX = (Element) eleY.getElementsByTagName("img").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    slider.setImageUrl(childNodesX.item(0).getNodeValue());
                }
            }
            eleX = (Element) eleY.getElementsByTagName("link").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    slider.setLink(childNodesX.item(0).getNodeValue());
                }
            }
            eleX = (Element) eleY.getElementsByTagName("type").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    slider.setType(childNodesX.item(0).getNodeValue());
                }
            }
            eleX = (Element) eleY.getElementsByTagName("post_msg").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    slider.setPostMsg(childNodesX.item(0).getNodeValue());
                }
            }
            eleX = (Element) eleY.getElementsByTagName("mod_item_id").item(0);
            if(eleX != null) {
                childNodesX = eleX.getChildNodes();
                if(childNodesX.item(0) != null) {
                    slider.setModItemId(childNodesX.item(0).getNodeValue());
                }
            }
            notifications.add(slider);
        }
        return notifications;
    }
    /**
     * Builds one DocumentItem per "r" element, each with one option per "i" descendant. The first
     * "d" element must exist, since getAttribute is called on it straight away and a missing
     * element throws NullPointerException.
     */
    public ArrayList<DocumentItem> parseDocuments(Document doc){
        String prefix = null;

        ArrayList<DocumentItem> questionList;
        questionList = new ArrayList<>();
        Element eleX = (Element) doc.getElementsByTagName("d").item(0);

        // optional prefix prepended to every option label
        if(eleX.getAttribute("b")!=null && !eleX.getAttribute("b").equals("")){
            prefix = eleX.getAttribute("b");
        }

        // Records are searched across the whole document, not only inside the "d" element.
        NodeList nlPre = doc.getElementsByTagName("r");
        for (int i = 0; i < nlPre.getLength(); i++) {
            DocumentItem item = new DocumentItem();
            ArrayList<DocumentItem.QuestionOption> options = new ArrayList<>();
            Element eleX1 = (Element) nlPre.item(i);
            // The record's id attribute becomes the item name; a missing attribute gives an empty
            // name.
            item.setName(eleX1.getAttribute("id"));
            NodeList nlOpxt = eleX1.getElementsByTagName("i");
            for (int j = 0; j < nlOpxt.getLength(); j++) {
                DocumentItem.QuestionOption option = item.createOption();
                Element eleOpt = (Element) nlOpxt.item(j);
                // With prefix "docs/" and label "a.pdf" the link is "docs/a.pdf"; with no prefix
                // the label is used unchanged.
                String label = eleOpt.getAttribute("l");

                if(prefix!=null && !prefix.equals("")){
                    option.setLink(prefix + label);
                } else {
                    option.setLink(label);
                }

                // getTextContent joins all descendant text, so markup nested inside an option
                // still yields its full title.
                option.setTitle(eleOpt.getTextContent());
                options.add(option);
            }
            item.setOptions(options);
            questionList.add(item);
        }
        return questionList;
    }

    /**
     * Builds one User per "r" element from its "mi", "name", "occ" and "id" children, read with
     * getTextContent. The "mi" and "id" elements must hold bare integer text; surrounding
     * whitespace makes Long.parseLong throw.
     */
    public ArrayList<User> parseUsers(Document doc) {
        ArrayList<User> userList;
        userList = new ArrayList<>();
        NodeList nlPre = doc.getElementsByTagName("r");
        for (int i = 0; i < nlPre.getLength(); i++) {
            User newUser = new User();
            Element eleX1 = (Element) nlPre.item(i);
            Element elx1 = (Element) eleX1.getElementsByTagName("mi").item(0); //member_id
            if (elx1!=null) {
                newUser.setMemberId(Long.parseLong(elx1.getTextContent()));
            }
            elx1 = (Element) eleX1.getElementsByTagName("name").item(0);
            if (elx1!=null) {
                newUser.setName(elx1.getTextContent());
            }
            elx1 = (Element) eleX1.getElementsByTagName("occ").item(0); //occupation
            if (elx1!=null) {
                newUser.setOccupation(elx1.getTextContent());
            }
            // The "id" element feeds the last-seen value.
            elx1 = (Element) eleX1.getElementsByTagName("id").item(0);
            if (elx1!=null) {
                newUser.setLastSeen(Long.parseLong(elx1.getTextContent()));
            }

            // The avatar URL is built for every user from the member id the User holds, even when
            // "mi" was missing.
            newUser.setAvatarUrl("https://www.portal.example/img/avatars/my_avatars/"
                    + newUser.getMemberId() + ".jpg");

            userList.add(newUser);
        }
        return userList;
    }

    /**
     * Returns a raw list with one DownloadItem per "r" element, built by parseThread in document
     * order; callers must cast the elements.
     */
    public ArrayList parseThreads(Document doc)
    {

        ArrayList threads = new ArrayList();
        NodeList nlAll = doc.getElementsByTagName("r");

        for (int i = 0; i < nlAll.getLength(); i++)
        {
            Node item = nlAll.item(i);
            threads.add(parseThread(item));
        }
        return threads;
    }

    //Parses the config attributes of the root element together with the threads, sliders and ads
    public Object[] parseFeedWithConfig(Document doc) {
        // Slot 0 receives a list of three lists in the order threads, sliders, ads; slot 1
        // receives the Preferences; slot 2 stays null. Callers read these by position.
        Object[] objects = new Object[3];
        ArrayList objectList = new ArrayList();
        try {
            // The document's first child must be the root element. If it is a comment, doctype or
            // processing instruction, the cast fails, the exception is recorded to Crashlytics and
            // null is returned.
            Element eleX = (Element) doc.getFirstChild();
            int index = 0;
            String code = null;
            String label = null;
            // qqid, qname and qurl are read as a group: the two strings are kept only when qqid is
            // present and non-empty. For qqid "5", index becomes 5 and label and code take qname
            // and qurl when present.
            if (eleX.hasAttribute("qqid") && !eleX.getAttribute("qqid").equals("")) {
                index = Integer.parseInt(eleX.getAttribute("qqid"));
                if (eleX.hasAttribute("qname"))
                    label = eleX.getAttribute("qname");
                if (eleX.hasAttribute("qurl"))
                    code = eleX.getAttribute("qurl");
            }
            int level = 0;
            // level is 1 when the avc attribute is greater than the installed app's version code:
            // avc "120" against "118" gives 1, and equal codes give 0. Both values must be integer
            // text, or NumberFormatException reaches the caller, since only ClassCastException is
            // caught here.
            if (eleX.hasAttribute("avc") && Integer.parseInt(eleX.getAttribute("avc")) > Integer.parseInt(Utility.getAppVersionCode()))
                level = 1;
            int count = 0;
            // An empty profileupdates attribute keeps count at 0 instead of being parsed.
            if (eleX.hasAttribute("profileupdates") && !eleX.getAttribute("profileupdates").equals("")) {
                count = Integer.parseInt(eleX.getAttribute("profileupdates"));
                Log.d("ParseXML", "parseHTFeedsWithConfig: "+level);
            }
            int position = 0;
            String body = null;
            String title = null;
            // nid, nname and nurl form a second group with the same rule as qqid, feeding a
            // separate set of Preferences fields.
            if (eleX.hasAttribute("nid") && !eleX.getAttribute("nid").equals("")) {
                position = Integer.parseInt(eleX.getAttribute("nid"));
                if (eleX.hasAttribute("nname"))
                    title = eleX.getAttribute("nname");
                if (eleX.hasAttribute("nurl"))
                    body = eleX.getAttribute("nurl");
            }
            // debug is true unless nhl is exactly "0", so a missing attribute counts as true; lb
            // below follows the same rule.
            boolean debug = !eleX.hasAttribute("nhl") || !eleX.getAttribute("nhl").equals("0");
            boolean hidden = eleX.hasAttribute("adbanner") && eleX.getAttribute("adbanner").equals("1");
            // These two are parsed whenever the attribute exists, so a present but empty or
            // non-numeric value throws NumberFormatException to the caller.
            int tries = eleX.hasAttribute("adnativenew") ? Integer.parseInt(eleX.getAttribute("adnativenew")) : 0;
            int offset = eleX.hasAttribute("adcoaching") ? Integer.parseInt(eleX.getAttribute("adcoaching")) : 0;
            boolean pinned = eleX.hasAttribute("adfulls") && eleX.getAttribute("adfulls").equals("1");
            boolean locked = eleX.hasAttribute("adfullw") && eleX.getAttribute("adfullw").equals("1");
            boolean lb = true;
            if (eleX.hasAttribute("lb") && eleX.getAttribute("lb").equals("0"))
                lb = false;

            // Each optional text attribute stays null when missing or empty, so Preferences
            // receives null, not an empty string.
            String ocTag = null;
            if (eleX.hasAttribute("msg") && !eleX.getAttribute("msg").equals(""))
                ocTag = eleX.getAttribute("msg");
            String ocTxt = null;
            if (eleX.hasAttribute("oc_txt") && !eleX.getAttribute("oc_txt").equals(""))
                ocTxt = eleX.getAttribute("oc_txt");
            String ocTxt1 = null;
            if (eleX.hasAttribute("oc_txt1") && !eleX.getAttribute("oc_txt1").equals(""))
                ocTxt1 = eleX.getAttribute("oc_txt1");
            String ocLink = null;
            if (eleX.hasAttribute("oc_link") && !eleX.getAttribute("oc_link").equals(""))
                ocLink = eleX.getAttribute("oc_link");
            String ocLink1 = null;
            if (eleX.hasAttribute("oc_link1") && !eleX.getAttribute("oc_link1").equals(""))
                ocLink1 = eleX.getAttribute("oc_link1");
            String ocQuali = null;
            if (eleX.hasAttribute("oc_quali") && !eleX.getAttribute("oc_quali").equals(""))
                ocQuali = eleX.getAttribute("oc_quali");
            String iapId = null;
            if (eleX.hasAttribute("iap") && !eleX.getAttribute("iap").equals(""))
                iapId = eleX.getAttribute("iap");

            // The local names differ from the setters they feed: index goes to setPosition,
            // position to setIndex, label to setTitle, code to setBody, title to setLabel and body
            // to setCode. To trace an attribute, follow its local variable, not the setter name.
            Preferences newPrefs = new Preferences();
            newPrefs.setPosition(index);
            newPrefs.setLevel(level);
            newPrefs.setTitle(label);
            newPrefs.setBody(code);
            newPrefs.setDebug(debug);
            newPrefs.setCount(count);
            newPrefs.setIndex(position);
            newPrefs.setLabel(title);
            newPrefs.setCode(body);
            newPrefs.setLoaded(hidden); //show /hide mrec banner
            newPrefs.setTries(tries);
            newPrefs.setPinned(pinned);
            newPrefs.setLocked(locked);
            newPrefs.setCaption(ocTxt);
            newPrefs.setSubtitle(ocLink);
            newPrefs.setFooter(ocQuali);
            newPrefs.setNote(ocLink1);
            newPrefs.setSecondaryText(ocTxt1);
            newPrefs.setOffset(offset);
            // lb, true unless the attribute is "0", is what setHidden receives.
            newPrefs.setHidden(lb);
            newPrefs.setTag(ocTag);
            newPrefs.logMessage(iapId);

            // Each sub-parser scans the whole document, so "r", "sl" and "ad" elements are found
            // wherever they sit; the order of these three adds fixes their positions in the list.
            objectList.add(parseThreads(doc));
            objectList.add(parseSliders(doc));
            objectList.add(parseAds(doc));

            objects[0] = objectList;
            objects[1] = newPrefs;
            return objects;
        } catch (ClassCastException e) {
            FirebaseCrashlytics.getInstance().recordException(e);
            return null;
        }
    }

    /**
     * Builds one ChatMessage per "r" element into a LinkedList, in document order. "m" and "w"
     * must hold integer text when present, while the text fields from "n", "d" and "z" become ""
     * when their element is empty.
     */
    public LinkedList<ChatMessage> parseChatItems(Document doc)
    {
        LinkedList<ChatMessage> chatbox = new LinkedList<>();
        NodeList nlAll = doc.getElementsByTagName("r");
        for (int i = 0; i < nlAll.getLength(); i++) {
            ChatMessage chat = new ChatMessage();
            Element eleX = (Element) nlAll.item(i);
            NodeList nlX;
            nlX = eleX.getElementsByTagName("m");
            Element elx = (Element) nlX.item(0);
            if (elx!=null) {
                NodeList childNodesX = elx.getChildNodes();
                chat.setMemberId(Long.parseLong(childNodesX.item(0).getNodeValue()));
            }
            nlX = eleX.getElementsByTagName("n");
            elx = (Element) nlX.item(0);
            if (elx!=null) {
                NodeList childNodesX = elx.getChildNodes();
                chat.setName(childNodesX.item(0) == null ? "" : childNodesX.item(0).getNodeValue());
            }
            nlX = eleX.getElementsByTagName("d");
            elx = (Element) nlX.item(0);
            if (elx!=null) {
                NodeList childNodesX = elx.getChildNodes();
                chat.setText(childNodesX.item(0) == null ? "" : childNodesX.item(0).getNodeValue());
            }
            nlX = eleX.getElementsByTagName("y");
            elx = (Element) nlX.item(0);
            if (elx!=null) {
                NodeList childNodesX = elx.getChildNodes();
                // The photo is a file name appended to the fixed avatar directory path; an empty
                // element gives "" rather than the bare path.
                chat.setPhotoUrl(childNodesX.item(0) == null ? "" : "https://www.portal.example/img/avatars/"
                        + childNodesX.item(0).getNodeValue());
            }
            nlX = eleX.getElementsByTagName("z");
            elx = (Element) nlX.item(0);
            if (elx!=null) {
                NodeList childNodesX = elx.getChildNodes();
                chat.setTimestamp(childNodesX.item(0) == null ? "" : childNodesX.item(0).getNodeValue());
            }
            nlX = eleX.getElementsByTagName("w");
            elx = (Element) nlX.item(0);
            if (elx!=null) {
                NodeList childNodesX = elx.getChildNodes();
                chat.setId(Long.parseLong(childNodesX.item(0).getNodeValue()));
            }
            chatbox.add(chat);
        }
        return chatbox;
    }

    /**
     * Builds one Conversation per "r" element, in document order. Sender name and last message
     * body come from "n" and "z", and "i" packs the time, pm id, sender id, status and an avatar
     * flag separated by "#".
     */
    public List<Conversation> parseInboxMessages(Document doc) {
        NodeList nlX;
        NodeList childNodesX;
        List<Conversation> messages = new ArrayList<>();
        NodeList nlAll = doc.getElementsByTagName("r");
        for (int i = 0; i < nlAll.getLength(); i++) {
            Conversation theMessage = new Conversation();
            Element eleX = (Element) nlAll.item(i);
            nlX = eleX.getElementsByTagName("n");
            Element elx = (Element) nlX.item(0);
            if (elx!=null) {
                childNodesX = elx.getChildNodes();
                theMessage.setSenderName(childNodesX.item(0) == null ? "" : childNodesX.item(0).getNodeValue());
            }
            nlX = eleX.getElementsByTagName("z");
            elx = (Element) nlX.item(0);
            if (elx!=null) {
                childNodesX = elx.getChildNodes();
                theMessage.setLastMsgBody(childNodesX.item(0) == null ? "" : childNodesX.item(0).getNodeValue());
            }
            nlX = eleX.getElementsByTagName("i");
            elx = (Element) nlX.item(0);
            String[] datA;

            if (elx != null) {
                childNodesX = elx.getChildNodes();
                // The "i" element must contain text, since its first child's value is split
                // directly.
                String nodeValue = childNodesX.item(0).getNodeValue();

                String delim = "#";
                // Without a limit, split drops trailing empty parts: "t#9#4##" gives three parts,
                // so the status step hits a missing index and the catch ends parsing with the
                // earlier fields kept. "t#9#4#1#1" sets time t, pm id 9, sender id 4, status 1 and
                // an avatar named after sender id 4.
                datA = nodeValue.split(delim);
                try {
                    if(datA[0] != null && !datA[0].equals("")) {
                        theMessage.setLastMsgTime(datA[0]);
                    }
                    if(datA[1] != null && !datA[1].equals("")) {
                        theMessage.setPmId(Long.parseLong(datA[1]));
                    }
                    if(datA[2] != null && !datA[2].equals("")) {
                        theMessage.setSenderId(Long.parseLong(datA[2]));
                    }
                    if(datA[3] != null && !datA[3].equals("")) {
                        theMessage.setPmStatus(Integer.parseInt(datA[3]));
                    }
                    // Uses the sender id set from index 2 above, so this step must stay after it;
                    // a flag other than "1" sets no image.
                    if(datA[4] != null && datA[4].equals("1")) {
                        theMessage.setSenderImage("https://www.portal.example/img/avatars/my_avatars/" +
                                theMessage.getSenderId() + ".jpg");
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                }
            }
            messages.add(theMessage);
        }
        return messages;
    }

    /**
     * Same as parseThreads, but typed as List<Object> and each item is marked saved before it is
     * added.
     */
    public List<Object> parseOwnThreads(Document doc)
    {

        List<Object> threads = new ArrayList<>();
        NodeList nlAll = doc.getElementsByTagName("r");

        for (int i = 0; i < nlAll.getLength(); i++)
        {
            Node item = nlAll.item(i);
            DownloadItem thread = parseThread(item);
            thread.setSaved(true);
            threads.add(thread);
        }
        return threads;
    }

    /**
     * Reads only the first "r" element into a single User and ignores later ones. The document
     * must contain one, or the element is null and the first lookup throws NullPointerException.
     */
    public User parseUserInfo(Document doc) {

        NodeList nlX;
        NodeList childNodesX;
        NodeList nlAll = doc.getElementsByTagName("r");
        Node item = nlAll.item(0);
        User thisUser = new User();
        Element eleX = (Element) item;
        nlX = eleX.getElementsByTagName("n");
        Element elx = (Element) nlX.item(0);
        if (elx!=null) {
            childNodesX = elx.getChildNodes();
            thisUser.setName(childNodesX.item(0) == null ? "" : childNodesX.item(0).getNodeValue());
        }

        nlX = eleX.getElementsByTagName("o");
        elx = (Element) nlX.item(0);
        if (elx!=null) {
            childNodesX = elx.getChildNodes();
            thisUser.setOccupation(childNodesX.item(0) == null ? "" : childNodesX.item(0).getNodeValue());
        }

        nlX = eleX.getElementsByTagName("i");
        elx = (Element) nlX.item(0);

        NodeList childX;
        if (elx != null)
        {
            childX = elx.getChildNodes();
            // The value holds eleven "#" parts in this order: member id, thanks count, views
            // count, join date, total points, status, avatar flag, signature, rating, level, role.
            String idXtra = childX.item(0).getNodeValue(); //"#" is the delimiter
            String[] datA;
            String delim = "#";
            try
            {
                // Without a limit, split drops trailing empty parts, so a profile whose last
                // fields are empty yields fewer parts; the first missing index throws, its stack
                // trace is printed, and the fields set before it remain. Example:
                // "15#3#40#x#100#1#1#hi#4#2#5" sets member id 15, thanks 3, views 40, join date x,
                // points 100, status 1, an avatar named after 15, signature hi, rating 4, level 2
                // and role 5.
                datA = idXtra.split(delim);
                Log.d("UserO", "parseUserInfo: "+idXtra+"\n |||||||||||||| array size:"+datA.length);
                if(datA[0] != null && !datA[0].equals("")) {
                    thisUser.setMemberId(Long.parseLong(datA[0]));
                }
                if(datA[1] != null && !datA[1].equals("")) {
                    thisUser.setThanksCount(Long.parseLong(datA[1]));
                }
                if(datA[2] != null && !datA[2].equals("")) {
                    thisUser.setViewsCount(Long.parseLong(datA[2]));
                }
                if(datA[3] != null && !datA[3].equals("")) {
                    thisUser.setDateJoined(datA[3]);
                }
                if(datA[4] != null && !datA[4].equals("")) {
                    thisUser.setTotalPoints(Long.parseLong(datA[4]));
                }
                if(datA[5] != null && !datA[5].equals("")) {
                    thisUser.setStatus(Integer.parseInt(datA[5]));
                }
                // The avatar is named after the member id from index 0, so this step must stay
                // after it; with an empty first part the User keeps whatever member id it already
                // held.
                if(datA[6] != null && datA[6].equals("1")) {
                    thisUser.setAvatarUrl("https://www.portal.example/img/avatars/my_avatars/" +
                            thisUser.getMemberId() + ".jpg");
                }
                if(datA[7] != null && !datA[7].equals("")) {
                    thisUser.setSignature(datA[7]);
                }
                if(datA[8] != null && !datA[8].equals("")) {
                    thisUser.setRating(Integer.parseInt(datA[8]));
                }
                if(datA[9] != null && !datA[9].equals("")) {
                    thisUser.setLevel(Integer.parseInt(datA[9]));
                }
                if(datA[10] != null && !datA[10].equals("")) {
                    thisUser.setRole(Integer.parseInt(datA[10]));
                }
                for(String t: datA){
                    Log.d("UserO", "parseUserInfo: "+t);
                }
            }
            catch (ArrayIndexOutOfBoundsException e)
            {
                e.printStackTrace();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        } else {
            Log.d("user", "parseUserInfo: no id");
        }

        nlX = eleX.getElementsByTagName("b");
        elx = (Element) nlX.item(0);
        if (elx!=null) {
            childX = elx.getChildNodes();
            // The bio's first child is cast to CharacterData, so it must be text or CDATA; an
            // empty <b/> gives an empty bio.
            CharacterData text = (CharacterData) childX.item(0);
            thisUser.setBio(text==null?"":text.getData());
        }

        return thisUser;
    }
}
