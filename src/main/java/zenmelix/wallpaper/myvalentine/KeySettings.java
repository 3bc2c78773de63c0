/*
 * Holds the preference key strings and their default values for the wallpaper settings, grouped by
 * frame, moving objects, background and text. Keys name entries in SharedPreferences, and each
 * DEF_ constant is the fallback for the matching key, typed as String or int.
 */
package zenmelix.wallpaper.myvalentine;

public final class KeySettings {

	public static final String KEY_FRAME_SPARKLING = "sparkle_type_preference";
	public static final String KEY_FRAME = "pos_frame";

	public static final String KEY_OBJ_TYPE = "type_list_preference";
	public static final String KEY_OBJ_SPEED = "speed_list_preference";
	public static final String KEY_OBJ_COLOR = "color_list_preference";
	public static final String KEY_OBJ_SIZE = "size_obj";
	public static final String KEY_OBJ_NUMBER = "num_object";
	public static final String KEY_OBJ_MOVEMENT = "movement_obj";

	public static final String KEY_BACK_OPT = "opt_Foto";
	public static final String KEY_BACK_PHOTO_PATH = "photo_path";
	public static final String KEY_BACK_LIST = "back_list_preference";

	public static final String KEY_TEXT_SIZE = "text_size";
	public static final String KEY_TEXT_COLOR = "text_color";
	public static final String KEY_TEXT_TYPEFACE = "text_typeface";
	public static final String KEY_TEXT_POS = "text_pos";
	public static final String KEY_TEXT = "text";
	public static final String KEY_TEXT_BORDER_COLOR = "text_border_color";
	public static final String KEY_TEXT_BORDER_SIZE = "text_border_size";
	public static final String KEY_TEXT_GRADIENTE = "text_gradiente";

	// Default setting values
	public static final String DEF_KEY_FRAME_SPARKLING = "FF";
	public static final int DEF_KEY_FRAME = -1;

	public static final String DEF_KEY_OBJ_TYPE = "B";
	public static final String DEF_KEY_OBJ_SPEED = "N";
	/**
	 * Stored as the string "0", like the string entry values that ColorListPreference writes.
	 */
	public static final String DEF_KEY_OBJ_COLOR = "0";
	public static final String DEF_KEY_OBJ_SIZE = "M";
	public static final int DEF_KEY_OBJ_NUMBER = 20;
	public static final String DEF_KEY_OBJ_MOVEMENT = "L";

	public static final String DEF_KEY_BACK_PHOTO_PATH = "";
	public static final String DEF_KEY_BACK_OPT = "1";
	public static final String DEF_KEY_BACK_LIST = "sfondo";

	public static final int DEF_KEY_TEXT_SIZE = 50;
	/**
	 * Colours are packed ARGB ints: 0xff0000ff is fully opaque with only the blue byte set, and
	 * 0xffcccccc below is an opaque light grey.
	 */
	public static final int DEF_KEY_TEXT_COLOR = 0xff0000ff;
	public static final int DEF_KEY_TEXT_BORDER_COLOR = 0xffcccccc;
	/**
	 * The default typeface is given as a path string to a font file.
	 */
	public static final String DEF_KEY_TEXT_TYPEFACE = "fonts/calligrapher.ttf";
	public static final String DEF_KEY_TEXT_POS = "0";
	public static final String DEF_KEY_TEXT = "";
	public static final int DEF_KEY_TEXT_BORDER_SIZE = 2;
	public static final int DEF_KEY_TEXT_GRADIENTE = 0;

}
