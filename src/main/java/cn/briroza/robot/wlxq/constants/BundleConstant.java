/*
 * Collects string keys for bundle and intent extras, broadcast action names, and status codes that
 * screens use to hand values to each other. Every member is a static final constant and the class
 * holds no state. Senders and receivers must refer to the same field for a value to be found.
 */
package cn.briroza.robot.wlxq.constants;

public class BundleConstant {

    public static final String BUNDLE_SEARCH_HINT_WORD = "search_hint_word";

    public static final String BUNDLE_TO_CREATE_VOICE = "bundle_to_create_voice";
    public static final String BUNDLE_TO_OVER_PERSON = "bundle_to_over_person";
    public static final String BUNDLE_TO_OVER_PERSON_BEAN = "bundle_to_over_person_bean";
    public static final String BUNDLE_TO_OVER_PERSON_RESULT_CODE = "bundle_to_over_person_result_code";
    /**
     * The value differs from the field name. Both the putting side and the reading side must use
     * this field rather than retyping either text.
     */
    public static final String INTENT_TO_OVER_PERSON = "intent_create_voice";


    /**
     * These statuses are ints. The TTS player statuses below are strings, so the int 7 here never
     * equals TTS_PLAYER_STATUS, whose value is the text 7.
     */
    public static final int STATUS_WAITTING = 2;   // 待训练

    public static final int STATUS_TRAINING = 4; // 训练中

    public static final int STATUS_GENERATE_CODE = 7;


    public static final String INTENT_TO_TEST_NOISE = "test_noise";
    public static final String INTENT_TO_TTS_MERGE = "ttsChange";

    public static final String TTS_PLAYER_MODECODE = "mode_code";
    /**
     * These codes are strings and must be compared with equals. Negative and positive codes are
     * separate values, so -5 and 5 never match each other.
     */
    public static final String TTS_PLAYER_STATUS = "7";
    public static final String TTS_PLAYER_STATUS_5= "5";
    public static final String TTS_PLAYER_STATUS_N_5= "-5";
    public static final String TTS_PLAYER_STATUS_N_6= "-6";
    public static final String TTS_PLAYER_STATUS_6= "6";
    public static final String TTS_PLAYER_STATUS_4= "4";

    public static final String ACTION_MEGER_STEP_RESTART = "step_restart";
    public static final String ACTION_MEGER_STEP_START = "step_start";

    /**
     * Has the same value as TTS_MERGE_FAILED below, so a receiver matching on the string cannot
     * tell which of the two was sent.
     */
    public static final String ACTION_MEGER_STEP_FAILED = "merge_failed";
    public static final String ACTION_MEGER_STEP_ONE = "step_one";
    public static final String ACTION_MEGER_STEP_TWO = "step_two";
    public static final String ACTION_MEGER_SYSTEM_ERROR = "system_error";

    public static final String TTS_MERGE_STATUS = "tts_merge_status";
    public static final String TTS_MERGE_HAVE_NO = "no_merge";
    public static final String TTS_MERGE_ING= "mergeing";
    public static final String TTS_MERGE_START= "merge_start";
    public static final String TTS_MERGE_FAILED= "merge_failed";
    public static final String ERROR_TAG= "error_tag";
    public static final String FROM_TTS_MERGE_IS_EDIT = "is_edit";

    public static final String BUNDLE_CATEGORY = "storyBeans";

    public static final String IS_FROM_EDIT = "isFromEdit";

}
