package com.torbedor.modulep;

public final class R {
    private R() {
    }

    /**
     * Each value packs an Android resource identifier: the top byte is the package (0x73), the next
     * byte is the resource type (0x06 for every entry here), and the low 16 bits are the entry index.
     * For example, accelerate = 0x73060004 is package 0x73, type 0x06, entry 4. These are static final
     * int constants, so javac copies the numbers into every class that reads them. A changed value
     * only takes effect in callers that are recompiled, and it must still match the resource table the
     * module is packaged with.
     */
    public static final class id {
        public static final int NO_DEBUG = 0x73060000;
        public static final int SHOW_ALL = 0x73060001;
        public static final int SHOW_PATH = 0x73060002;
        public static final int SHOW_PROGRESS = 0x73060003;
        public static final int accelerate = 0x73060004;
        /**
         * Entry indices are not contiguous: 0x0004 is followed by 0x0006. Always look an id up by its
         * field name and never derive it by adding to a neighbouring id.
         */
        public static final int actionDown = 0x73060006;
        public static final int actionDownUp = 0x73060007;
        public static final int actionUp = 0x73060009;
        public static final int aligned = 0x7306000b;
        public static final int allStates = 0x7306000c;
        public static final int animateToEnd = 0x7306000d;
        public static final int animateToStart = 0x7306000e;
        public static final int antiClockwise = 0x7306000f;
        public static final int anticipate = 0x73060010;
        public static final int asConfigured = 0x73060012;
        public static final int auto = 0x73060014;
        public static final int autoComplete = 0x73060015;
        public static final int autoCompleteToEnd = 0x73060016;
        public static final int autoCompleteToStart = 0x73060017;
        public static final int baseline = 0x7306001d;
        public static final int bestChoice = 0x7306001f;
        public static final int bottom = 0x73060023;
        public static final int bounce = 0x73060026;
        public static final int callMeasure = 0x7306002f;
        public static final int carryVelocity = 0x73060030;
        public static final int center = 0x73060032;
        public static final int chain = 0x73060033;
        public static final int chain2 = 0x73060034;
        public static final int clockwise = 0x73060037;
        public static final int closest = 0x7306003a;
        public static final int constraint = 0x73060042;
        public static final int container = 0x73060044;
        public static final int content = 0x73060045;
        public static final int content_view = 0x73060046;
        public static final int continuousVelocity = 0x73060047;
        public static final int cos = 0x73060049;
        public static final int currentState = 0x7306004e;
        public static final int decelerate = 0x73060051;
        public static final int decelerateAndComplete = 0x73060052;
        public static final int deltaRelative = 0x73060053;
        public static final int dragAnticlockwise = 0x7306005e;
        public static final int dragClockwise = 0x7306005f;
        public static final int dragDown = 0x73060060;
        public static final int dragEnd = 0x73060061;
        public static final int dragLeft = 0x73060062;
        public static final int dragRight = 0x73060063;
        public static final int dragStart = 0x73060064;
        public static final int dragUp = 0x73060065;
        public static final int easeIn = 0x73060067;
        public static final int easeInOut = 0x73060068;
        public static final int easeOut = 0x73060069;
        public static final int east = 0x7306006a;
        public static final int end = 0x7306006d;
        public static final int flip = 0x7306007b;
        public static final int frost = 0x7306007f;
        public static final int gone = 0x73060083;
        public static final int height = 0x73060089;
        public static final int honorRequest = 0x7306008a;
        public static final int horizontal_only = 0x7306008c;
        public static final int icon = 0x7306008d;
        public static final int ignore = 0x7306008f;
        public static final int ignoreRequest = 0x73060090;
        public static final int image = 0x73060091;
        public static final int immediateStop = 0x73060092;
        public static final int included = 0x73060093;
        public static final int invisible = 0x73060096;
        public static final int jumpToEnd = 0x730600af;
        public static final int jumpToStart = 0x730600b0;
        public static final int layout = 0x730600b3;
        public static final int left = 0x730600b4;
        public static final int line = 0x730600ba;
        public static final int line1 = 0x730600bb;
        public static final int linear = 0x730600bd;
        public static final int load_active_error = 0x730600c7;
        public static final int match_constraint = 0x730600cd;
        public static final int match_parent = 0x730600ce;
        public static final int middle = 0x730600d2;
        public static final int motion_base = 0x730600d4;
        public static final int neverCompleteToEnd = 0x730600d9;
        public static final int neverCompleteToStart = 0x730600da;
        public static final int noState = 0x730600de;
        public static final int none = 0x730600df;
        public static final int normal = 0x730600e0;
        public static final int north = 0x730600e1;
        public static final int overshoot = 0x730600e5;
        public static final int packed = 0x730600e6;
        public static final int parent = 0x730600e7;
        public static final int parentRelative = 0x730600e8;
        public static final int path = 0x730600ea;
        public static final int pathRelative = 0x730600eb;
        public static final int percent = 0x730600ec;
        public static final int position = 0x730600f3;
        public static final int postLayout = 0x730600f4;
        public static final int progress_wheel = 0x730600f7;
        public static final int rectangles = 0x730600fc;
        public static final int refresh_footer_progress_bar = 0x730600ff;
        public static final int refresh_footer_tip = 0x73060100;
        public static final int reverseSawtooth = 0x73060103;
        public static final int right = 0x73060104;
        public static final int sawtooth = 0x7306010a;
        public static final int sharedValueSet = 0x73060116;
        public static final int sharedValueUnset = 0x73060117;
        public static final int sin = 0x73060119;
        public static final int skipped = 0x7306011a;
        public static final int south = 0x7306011c;
        public static final int spline = 0x7306011f;
        public static final int spread = 0x73060120;
        public static final int spread_inside = 0x73060121;
        public static final int spring = 0x73060122;
        public static final int square = 0x73060123;
        public static final int standard = 0x73060125;
        public static final int start = 0x73060126;
        public static final int startHorizontal = 0x73060127;
        public static final int startVertical = 0x73060128;
        public static final int staticLayout = 0x73060129;
        public static final int staticPostLayout = 0x7306012a;
        public static final int stop = 0x7306012b;
        public static final int text = 0x73060131;
        public static final int text2 = 0x73060133;
        public static final int time = 0x73060134;
        public static final int title = 0x73060138;
        public static final int title_container = 0x7306013b;
        public static final int top = 0x73060140;
        public static final int triangle = 0x73060145;
        public static final int tv_title = 0x7306016a;
        public static final int vertical_only = 0x73060171;
        public static final int view_divider = 0x73060179;
        public static final int view_tag_for_track = 0x7306017c;
        public static final int view_transition = 0x7306017d;
        public static final int visible = 0x7306017f;
        public static final int west = 0x73060183;
        public static final int width = 0x73060184;
        public static final int wrap = 0x73060185;
        public static final int wrap_content = 0x73060186;
        public static final int wrap_content_constrained = 0x73060187;
        public static final int x_left = 0x73060188;
        public static final int x_right = 0x73060189;

        /**
         * The private constructor keeps this constant holder from being instantiated.
         */
        private id() {
        }
    }

    /**
     * Type byte 0x07 marks layout resources in package 0x73. This entry's index is 0x001d.
     */
    public static final class layout {
        public static final int layout_item_mine_tab_line = 0x7307001d;

        private layout() {
        }
    }

    /**
     * Type byte 0x08 marks raw resources in package 0x73. The _n and _p variants are separate entries,
     * 0x0009 and 0x000a.
     */
    public static final class raw {
        public static final int lottie_like = 0x73080003;
        public static final int lottie_like_anim = 0x73080004;
        public static final int main_tab_icon_welfare_n = 0x73080009;
        public static final int main_tab_icon_welfare_p = 0x7308000a;

        private raw() {
        }
    }

    /**
     * Type byte 0x09 marks string resources in package 0x73. Each nor/sel pair uses adjacent indices,
     * but callers should still reference each string by name rather than by offset.
     */
    public static final class string {
        public static final int app_name = 0x73090001;
        public static final int content_tab_item_collect = 0x73090004;
        public static final int edit_content_tip = 0x73090006;
        public static final int episodes_list_dialog_btn_text_nor = 0x73090009;
        public static final int episodes_list_dialog_btn_text_sel = 0x7309000a;
        public static final int permission_setting_content = 0x73090011;
        public static final int play_collect_tab_of_preference = 0x73090012;
        public static final int play_episodes_list_dialog_chase_nor = 0x73090013;
        public static final int play_episodes_list_dialog_chase_sel = 0x73090014;

        private string() {
        }
    }
}
