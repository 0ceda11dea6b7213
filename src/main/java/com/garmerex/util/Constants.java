package com.garmerex.util;

/**
 * Shared string keys. Several are matched against values defined outside the app, so change a
 * field name freely but keep the string value, or existing lookups stop matching.
 */
public class Constants {
    //Shared prefs file
    public static final String PREFS = "saf_preferences";

    /** STORM page descriptors
     * If adding new page, make sure these page keys match those on Storm publisher */
    public static final String QUIZ_PAGE = "quizpage";
    /**
     * These values must equal the page keys on Storm publisher, per the note above; a mismatch
     * means the page is never recognised.
     */
    public static final String GRID_PAGE = "gridpage";
    public static final String LIST_PAGE = "listpage";
    public static final String MEPS_CASE_ID = "meps_case_id";
    public static final String NO_SHELTERS = "no_shelters";
    public static final String USER_TYPE = "user_type";

    public static final String WELLNESS_MAIN_PAGE_ID = "health_wellness";
    public static final String WELLNESS_BREATHING_PAGE_ID = "breathing_page";
    public static final String WELLNESS_POSITIVE_MINDSET_PAGE_ID = "positive_mindset";
    //Storm resource key for wellness onboarding mode boolean for prefs
    public static final String WELLNESS_ONBOARDING_PREFS_KEY = "wellness_onboarding_complete";
    //Storm resource key for wellness onboarding descriptor id (maps to different Storm Publisher screens)
    public static final String WELLNESS_PAGE_DESCRIPTOR_KEY = "page_descriptor";

    /** Boolean value identifying if user has selected a new app language from the toggle button
     * and the correct external storm cache should be build from the selected server language */
    public static final String SWITCHING_LANGUAGE = "switching_language";


    public static final String USER_PREFERENCES = "user_preferences";

    // Youtube vars
    public static final String VIDEO_URL = "video_url";
    /**
     * Host fragment only, with no scheme, so it can match any link containing this domain.
     */
    public static final String YOUTUBE_URL = "youtube.com";
    /**
     * Ends at "v=" so that a video id appended directly forms a full watch link.
     */
    public static final String YOUTUBE_COMPLETE_URL = "https://www.youtube.com/watch?v=";
    /** App promotions */
    public static final String BLOOD_APP_PACKAGE = "com.garmerex.arc.blood";
    //Each promotion identifies a promotion view type
    public static final String BLOOD_PROMOTION = "blood_promotion";
}
