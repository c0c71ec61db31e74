package com.selbera.coaching;

import com.selbera.caclubindia.R;

/**
 * The view ids of the coaching screens, as names of the app's R.id values.
 */
public final class ResourceIds {

    public static final int appBar = R.id.appBar;
    public static final int btn = R.id.btn;
    public static final int btnBuy = R.id.btnBuy;
    public static final int btnPendriveTerms = R.id.btnPendriveTerms;
    public static final int btnScreenShot = R.id.btnScreenShot;
    public static final int btnWrap = R.id.btnWrap;
    public static final int card_faculty_info = R.id.card_faculty_info;
    public static final int chevron = R.id.chevron;
    public static final int custom_loader = R.id.custom_loader;
    public static final int desc = R.id.desc;
    public static final int duration = R.id.duration;
    public static final int expandHide = R.id.expandHide;
    public static final int frFcultyInfo = R.id.frFcultyInfo;
    public static final int frSubjectList = R.id.frSubjectList;
    public static final int frSubjectMaterials = R.id.frSubjectMaterials;
    public static final int frSubjects = R.id.frSubjects;
    public static final int fr_course_list = R.id.fr_course_list;
    public static final int fr_faculty_list = R.id.fr_faculty_list;
    public static final int imgPic = R.id.imgPic;
    public static final int img_preview = R.id.img_preview;
    public static final int ivTeacherPic = R.id.ivTeacherPic;
    public static final int lang = R.id.lang;
    public static final int llCall = R.id.llCall;
    public static final int msg = R.id.msg;
    public static final int name = R.id.name;
    public static final int no_of_results = R.id.no_of_results;
    public static final int opClickToCall = R.id.opClickToCall;
    public static final int opEbook = R.id.opEbook;
    public static final int opPendrive = R.id.opPendrive;
    public static final int opPhysicalBook = R.id.opPhysicalBook;
    public static final int opQuery = R.id.opQuery;
    public static final int otherCourses = R.id.otherCourses;
    public static final int pager = R.id.pager;
    public static final int place_holder = R.id.place_holder;
    public static final int progressBar = R.id.progressBar;
    public static final int rvEnrolledChapters = R.id.rvEnrolledChapters;
    public static final int rvSubjectMaterials = R.id.rvSubjectMaterials;
    public static final int rvSubjects = R.id.rvSubjects;
    public static final int share = R.id.share;
    public static final int slider_txt = R.id.slider_txt;
    public static final int subjectCourse = R.id.subjectCourse;
    public static final int subjectDuration = R.id.subjectDuration;
    public static final int subjectName = R.id.subjectName;
    public static final int subjectPrice = R.id.subjectPrice;
    public static final int tabs = R.id.tabs;
    public static final int title = R.id.title;
    public static final int tvDuration = R.id.tvDuration;
    public static final int tvFacultyBio = R.id.tvFacultyBio;
    public static final int tvFacultyDesc = R.id.tvFacultyDesc;
    public static final int tvPrice = R.id.tvPrice;
    public static final int tvSlNo = R.id.tvSlNo;
    public static final int tvSubName = R.id.tvSubName;
    public static final int tvSubject = R.id.tvSubject;
    public static final int tvSubjectTerms = R.id.tvSubjectTerms;
    public static final int tvTeacherName = R.id.tvTeacherName;
    public static final int tvTitle = R.id.tvTitle;
    public static final int tvWVMsg = R.id.tvWVMsg;
    public static final int tv_header = R.id.tv_header;
    public static final int vdoContainer = R.id.vdoContainer;
    public static final int videoProgress = R.id.videoProgress;
    public static final int webview_container = R.id.webview_container;
    public static final int wvVideo = R.id.wvVideo;

    private ResourceIds() {
    }
}
