/*
 * Mutable holder for a set of text values, counters and flags used for display. It also carries
 * two static switches whose values are shared by every instance. Public setters change the
 * instance values, and code in the same package can also change them directly.
 */
package com.cylabex.acts.data;

public class Preferences {
  private String secondaryText;
  /**
   * Static and public, so one value is shared across all instances and any code can change it; it
   * starts at 1.
   */
  public static int mode = 1;

  /**
   * These fields have package access, so classes in the same package can change them without going
   * through the setters.
   */
  String subtitle;
  String title;
  String caption;
  String body;
  String tag;
  String label;
  String code;
  int count;
  boolean hidden;
  int index;
  int position;
  int level;
  String note;
  String extra;
  /**
   * The state flags start false, and the counters tries and offset start at 0, until a setter
   * changes them.
   */
  boolean loaded = false;
  int tries = 0;
  int offset = 0;
  boolean pinned = false;
  boolean locked = false;
  String footer;

  /**
   * One flag for the whole class rather than one per instance; it is read and changed only through
   * isEnabled and setEnabled.
   */
  private static boolean enabled = true;

  public static boolean isEnabled() {
    return enabled;
  }

  /**
   * The parameter hides the field, so the class name must qualify the assignment; without it the
   * parameter would be assigned to itself.
   */
  public static void setEnabled(boolean enabled) {
    Preferences.enabled = enabled;
  }

  public void logMessage(String msg) {
  }

  public void setDebug(boolean debug) {
  }

  public void setLoaded(boolean loaded) {
    this.loaded = loaded;
  }

  public void setLocked(boolean locked) {
    this.locked = locked;
  }

  public void setPinned(boolean pinned) {
    this.pinned = pinned;
  }

  public void setOffset(int offset) {
    this.offset = offset;
  }

  public String getFooter() {
    return footer;
  }

  public int getOffset() {
    return offset;
  }

  public String getCaption() {
    return caption;
  }

  public String getSubtitle() {
    return subtitle;
  }

  public void setFooter(String footer) {
    this.footer = footer;
  }

  public String getCode() {
    return code;
  }

  public int getCount() {
    return count;
  }

  public int getIndex() {
    return index;
  }

  public int getPosition() {
    return position;
  }

  public int getLevel() {
    return level;
  }

  public String getLabel() {
    return label;
  }

  public String getNote() {
    return note;
  }

  public String getTitle() {
    return title;
  }

  public boolean isLoaded() {
    return loaded;
  }

  public boolean isLocked() {
    return locked;
  }

  public boolean isPinned() {
    return pinned;
  }

  public String getBody() {
    return body;
  }

  public String getTag() {
    return tag;
  }

  public String getExtra() {
    return extra;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public void setTag(String tag) {
    this.tag = tag;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setLabel(String articles) {
    this.label = articles;
  }

  public void setCode(String code) {
    this.code = code;
  }

  public void setCount(int count) {
    this.count = count;
  }

  public void setHidden(boolean hidden) {
    this.hidden = hidden;
  }

  public void setIndex(int index) {
    this.index = index;
  }

  public void setPosition(int position) {
    this.position = position;
  }

  public void setLevel(int level) {
    this.level = level;
  }

  public void setNote(String note) {
    this.note = note;
  }

  public void setExtra(String extra) {
    this.extra = extra;
  }

  /**
   * Nothing in this class increments tries; callers set the full value.
   */
  public void setTries(int tries) {
    this.tries = tries;
  }

  public int getTries() {
    return tries;
  }

  public boolean isHidden() {
    return hidden;
  }

  public void setSubtitle(String subtitle) {
    this.subtitle = subtitle;
  }

  public void setCaption(String caption) {
    this.caption = caption;
  }

  public void setSecondaryText(String secondaryText) {
    this.secondaryText = secondaryText;
  }
}
