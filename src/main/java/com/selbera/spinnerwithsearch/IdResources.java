/*
 * Maps names to integer resource ids as public static final int fields and has no behaviour of its
 * own. Every field except listItems and search gets its value in the declaration, which makes it a
 * compile-time constant that javac copies into each calling class, so a changed number reaches
 * only the callers that are rebuilt. Those two are blank finals set in the static block, so
 * callers read them from this class after it is initialised. Being final, the class cannot be
 * subclassed.
 */
package com.selbera.spinnerwithsearch;

/**
 * This class is to access application resource IDs.
 */
public final class IdResources {

    /**
     * Down the whole table each value is greater than the one above it, and the names run in
     * character-code order, where '_' sorts after digits and capitals but before lowercase
     * letters; a new entry put in its place by name fits this pattern.
     */
    public static final int accessibility_action_clickable_span = 2131361807;
    /**
     * The numbered actions sort as text, not as numbers, so 10 to 19 come right after 1 and before
     * 2. Their values still climb by one, from 2131361808 for 0 to 2131361839 for 9, covering 32
     * names.
     */
    public static final int accessibility_custom_action_0 = 2131361808;
    public static final int accessibility_custom_action_1 = 2131361809;
    public static final int accessibility_custom_action_10 = 2131361810;
    public static final int accessibility_custom_action_11 = 2131361811;
    public static final int accessibility_custom_action_12 = 2131361812;
    public static final int accessibility_custom_action_13 = 2131361813;
    public static final int accessibility_custom_action_14 = 2131361814;
    public static final int accessibility_custom_action_15 = 2131361815;
    public static final int accessibility_custom_action_16 = 2131361816;
    public static final int accessibility_custom_action_17 = 2131361817;
    public static final int accessibility_custom_action_18 = 2131361818;
    public static final int accessibility_custom_action_19 = 2131361819;
    public static final int accessibility_custom_action_2 = 2131361820;
    public static final int accessibility_custom_action_20 = 2131361821;
    public static final int accessibility_custom_action_21 = 2131361822;
    public static final int accessibility_custom_action_22 = 2131361823;
    public static final int accessibility_custom_action_23 = 2131361824;
    public static final int accessibility_custom_action_24 = 2131361825;
    public static final int accessibility_custom_action_25 = 2131361826;
    public static final int accessibility_custom_action_26 = 2131361827;
    public static final int accessibility_custom_action_27 = 2131361828;
    public static final int accessibility_custom_action_28 = 2131361829;
    public static final int accessibility_custom_action_29 = 2131361830;
    public static final int accessibility_custom_action_3 = 2131361831;
    public static final int accessibility_custom_action_30 = 2131361832;
    public static final int accessibility_custom_action_31 = 2131361833;
    public static final int accessibility_custom_action_4 = 2131361834;
    public static final int accessibility_custom_action_5 = 2131361835;
    public static final int accessibility_custom_action_6 = 2131361836;
    public static final int accessibility_custom_action_7 = 2131361837;
    public static final int accessibility_custom_action_8 = 2131361838;
    public static final int accessibility_custom_action_9 = 2131361839;
    /**
     * The values are not contiguous: 2131361839 above and 2131361842 here skip two, so one id
     * cannot be worked out from another by adding an offset.
     */
    public static final int action_bar = 2131361842;
    public static final int action_bar_activity_content = 2131361843;
    public static final int action_bar_container = 2131361844;
    public static final int action_bar_root = 2131361845;
    public static final int action_bar_spinner = 2131361846;
    public static final int action_bar_subtitle = 2131361847;
    public static final int action_bar_title = 2131361848;
    public static final int action_container = 2131361850;
    public static final int action_context_bar = 2131361851;
    public static final int action_divider = 2131361853;
    public static final int action_image = 2131361854;
    public static final int action_menu_divider = 2131361855;
    public static final int action_menu_presenter = 2131361856;
    public static final int action_mode_bar = 2131361857;
    public static final int action_mode_bar_stub = 2131361858;
    public static final int action_mode_close_button = 2131361859;
    /**
     * Here the values jump from 2131361859 to 2131361868, leaving eight numbers unused.
     */
    public static final int action_text = 2131361868;
    public static final int actions = 2131361869;
    public static final int activity_chooser_view_content = 2131361873;
    public static final int add = 2131361886;
    public static final int alertTitle = 2131361890;
    public static final int async = 2131361907;
    public static final int blocking = 2131361918;
    public static final int buttonPanel = 2131361950;
    public static final int checkbox = 2131361965;
    public static final int checked = 2131361967;
    public static final int chronometer = 2131361973;
    public static final int content = 2131361998;
    public static final int contentPanel = 2131361999;
    public static final int custom = 2131362011;
    public static final int customPanel = 2131362012;
    public static final int decor_content_parent = 2131362023;
    public static final int default_activity_button = 2131362024;
    public static final int dialog_button = 2131362034;
    public static final int edit_query = 2131362056;
    public static final int expand_activities_button = 2131362079;
    public static final int expanded_menu = 2131362080;
    public static final int forever = 2131362095;
    public static final int group_divider = 2131362124;
    public static final int home = 2131362129;
    public static final int icon = 2131362135;
    public static final int icon_group = 2131362136;
    public static final int image = 2131362142;
    public static final int info = 2131362163;
    public static final int italic = 2131362170;
    /**
     * line1 and line3 hold 2131362183 and 2131362184, with no line2 field between them.
     */
    public static final int line1 = 2131362183;
    public static final int line3 = 2131362184;
    /**
     * Declared without a value and set in the static block to 2131362186, which still sits in
     * order between line3 (2131362184) and listMode (2131362187). As a blank final it is not a
     * constant expression, so it cannot serve as a switch case label or an annotation value, while
     * the fields set in place can.
     */
    public static final int listItems;
    public static final int listMode = 2131362187;
    public static final int list_item = 2131362189;
    public static final int message = 2131362233;
    public static final int multiply = 2131362268;
    public static final int none = 2131362299;
    public static final int normal = 2131362300;
    public static final int notification_background = 2131362305;
    public static final int notification_main_column = 2131362306;
    public static final int notification_main_column_container = 2131362307;
    public static final int off = 2131362308;
    public static final int on = 2131362309;
    public static final int parentPanel = 2131362329;
    public static final int progress_circular = 2131362349;
    public static final int progress_horizontal = 2131362352;
    public static final int radio = 2131362358;
    public static final int right_icon = 2131362374;
    public static final int right_side = 2131362375;
    public static final int screen = 2131362412;
    public static final int scrollIndicatorDown = 2131362414;
    public static final int scrollIndicatorUp = 2131362415;
    public static final int scrollView = 2131362416;
    /**
     * Like listItems, this gets 2131362418 from the static block, two above scrollView at
     * 2131362416 and one below search_badge at 2131362419.
     */
    public static final int search;
    public static final int search_badge = 2131362419;
    public static final int search_bar = 2131362420;
    public static final int search_button = 2131362421;
    public static final int search_close_btn = 2131362422;
    public static final int search_edit_frame = 2131362423;
    public static final int search_go_btn = 2131362424;
    public static final int search_mag_icon = 2131362425;
    public static final int search_plate = 2131362426;
    public static final int search_src_text = 2131362427;
    public static final int search_voice_btn = 2131362428;
    public static final int select_dialog_listview = 2131362432;
    public static final int shortcut = 2131362436;
    public static final int spacer = 2131362452;
    public static final int split_action_bar = 2131362461;
    public static final int src_atop = 2131362465;
    public static final int src_in = 2131362466;
    public static final int src_over = 2131362467;
    public static final int submenuarrow = 2131362484;
    public static final int submit_area = 2131362485;
    public static final int tabMode = 2131362491;
    public static final int tag_accessibility_actions = 2131362493;
    public static final int tag_accessibility_clickable_spans = 2131362494;
    public static final int tag_accessibility_heading = 2131362495;
    public static final int tag_accessibility_pane_title = 2131362496;
    public static final int tag_screen_reader_focusable = 2131362497;
    public static final int tag_transition_group = 2131362498;
    public static final int tag_unhandled_key_event_manager = 2131362499;
    public static final int tag_unhandled_key_listeners = 2131362500;
    public static final int text = 2131362505;
    public static final int text2 = 2131362506;
    public static final int textSpacerNoButtons = 2131362508;
    public static final int textSpacerNoTitle = 2131362509;
    public static final int time = 2131362520;
    public static final int title = 2131362521;
    public static final int titleDividerNoCustom = 2131362522;
    public static final int title_template = 2131362524;
    public static final int topPanel = 2131362528;
    /**
     * The step from topPanel at 2131362528 to 2131362640 is 112, the widest between any two
     * neighbours in the table.
     */
    public static final int unchecked = 2131362640;
    public static final int uniform = 2131362641;
    public static final int up = 2131362644;
    /**
     * Closes the table with its largest value.
     */
    public static final int wrap_content = 2131362670;

    static {
        // Runs once when the class is initialised, before any read of these two fields; each blank
        // final must be assigned exactly once here or the class does not compile.
        listItems = 2131362186;
        search = 2131362418;
    }
}
