package com.selbera.coaching;

import com.selbera.caclubindia.R;

/**
 * The layouts of the coaching screens, as names of the app's R.layout values.
 */
public final class LayoutIds {

    public static final int activity_course_list = R.layout.activity_course_list;
    public static final int activity_faculty_details = R.layout.activity_faculty_details;
    public static final int activity_subject_list = R.layout.activity_subject_list;
    public static final int activity_subject_material_details = R.layout.activity_subject_material_details;
    public static final int activity_subject_materials = R.layout.activity_subject_materials;
    public static final int each_chapter = R.layout.each_chapter;
    public static final int each_chapter_non_expandable = R.layout.each_chapter_non_expandable;
    public static final int each_search_info = R.layout.each_search_info;
    public static final int each_sub_material_b = R.layout.each_sub_material_b;
    public static final int each_sub_material_by_author = R.layout.each_sub_material_by_author;
    public static final int each_sub_material_enrolled = R.layout.each_sub_material_enrolled;
    public static final int each_sub_material_variants = R.layout.each_sub_material_variants;
    public static final int each_subject_coaching = R.layout.each_subject_coaching;
    public static final int each_subject_header = R.layout.each_subject_header;
    public static final int fr_faculty_info = R.layout.fr_faculty_info;
    public static final int fr_slider = R.layout.fr_slider;
    public static final int fr_subject_material_desc = R.layout.fr_subject_material_desc;
    public static final int fragment_fr_chapters = R.layout.fragment_fr_chapters;
    public static final int fragment_fr_subject_material = R.layout.fragment_fr_subject_material;
    public static final int fragment_fr_subjects = R.layout.fragment_fr_subjects;

    private LayoutIds() {
    }
}
