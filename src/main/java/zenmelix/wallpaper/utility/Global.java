/*
 * Holds app-wide constants and mutable screen-size values in static fields that other classes read
 * directly, such as the gallery item sizes used for layout params. A set*Density method overwrites
 * a chosen group of these fields with values for one screen density. It must run before views are
 * built, because the sizes are copied into layout params when a view is created.
 * getIdFromResourceString turns a drawable name into its resource id by reflection.
 */
package zenmelix.wallpaper.utility;

import java.lang.reflect.Field;

import zenmelix.wallpaper.myvalentine.R;

public class Global {
	public final static String TAG = "My Valentine Live Wallpaper";
	public final static String TAG_ERROR = "<<<Exception>>>";	
	/**
	 * These starting values stay in effect until a set*Density method overwrites them.
	 */
	public static int W_BACK_GALLERY = 150;
	public static int H_BACK_GALLERY = 142;
	
	public static int W_FONT_GALLERY = 90;
	public static int H_FONT_GALLERY = 60;
	
	public static int W_ICON_GALLERY = 64;
	public static int H_ICON_GALLERY = 64;
	
	public static int W_COLOR_GALLERY = 64;
	public static int H_COLOR_GALLERY = 64;
	
	public static int INC_SIZE_ICON = 28;
	public static int INC_SIZE_TEXT_ICON = 28;
	
	public static int INIT_SIZE_SEEK_ICON = 20;
	public static int INIT_SIZE_SEEK_TEXT_ICON = 100;
	
	public static int START_SIZE_ICON = 48;
	public static int MAX_SIZE_ICON = 100;
	
    public static String DIR_SIZE_SCREEN = "m";	
    public static int MIN_H_FONT_GALLERY = 450;
    
    public static int MIN_H_ICON_GALLERY = 280;      
	   
    public static  int x;
    public static int W_ICON_TEXT_GALLERY = 120;
	public static int H_ICON_TEXT_GALLERY = 120;
	
	public static int SIZE_WAIT = 56;
	
	public static int H_FRAME_GALLERY = 266;
	public static int W_FRAME_GALLERY = 160;
	
	public static int OFFSET = 10;
	
	/**
	 * Both arrays list the same frame numbers in the same order, six entries each, so one index
	 * picks a thumbnail and its matching XML; keep them in step when adding frames.
	 */
	public static int thumbFrame[] = {
		R.drawable.tn_frame_13,
		R.drawable.tn_frame_7,
		R.drawable.tn_frame_8,
		R.drawable.tn_frame_9,
		R.drawable.tn_frame_11,
		R.drawable.tn_frame_12,
	};
	
	public static int xmlFrame[] = {
		R.xml.frame_13,
		R.xml.frame_7,
		R.xml.frame_8,
		R.xml.frame_9,
		R.xml.frame_11,
		R.xml.frame_12,
	};
	
    /**
	 * Get the identifier of the resource using the name.
	 * 
	 * @param resourceName the name (ex. "R.drawable.myimage" = "myimage")
	 * @return returns the id of the resource or 0 if is not found.
	 */
	public static int getIdFromResourceString(String resourceName) {
		int resourceId = 0;
		Field field;
		try {
			// Looks up a static field by name. getInt ignores its argument for a static field, so
			// the empty String only fills the parameter. For example, "error" yields the int in
			// R.drawable.error, while an unknown name raises NoSuchFieldException and leaves 0.
			field = R.drawable.class.getDeclaredField(resourceName);
			resourceId = field.getInt(new String(""));				
		} catch (IllegalArgumentException e1) {
			e1.printStackTrace();
		} catch (SecurityException e2) {
			e2.printStackTrace();
		} catch (IllegalAccessException e3) {
			e3.printStackTrace();
		} catch (NoSuchFieldException e4) {
			e4.printStackTrace();
		}
		return resourceId;
	}
	
	
	/**
	 * Each density setter assigns only some fields. Any it skips keep their current values, so the
	 * result depends on which setter ran before. Here that means MAX_SIZE_ICON,
	 * INC_SIZE_TEXT_ICON, MIN_H_FONT_GALLERY and MIN_H_ICON_GALLERY.
	 */
	public static void setHighDensity(){
    	W_BACK_GALLERY = 220;
    	H_BACK_GALLERY = 208;
    	W_FONT_GALLERY = 180;
    	H_FONT_GALLERY = 90;
    	
    	W_ICON_GALLERY = 96;
    	H_ICON_GALLERY = 96;
    
    	W_COLOR_GALLERY = 96;
    	H_COLOR_GALLERY = 96;

    	INC_SIZE_ICON = 28;
    	START_SIZE_ICON = 64;
    	INIT_SIZE_SEEK_ICON = 42;
    	
    	W_ICON_TEXT_GALLERY = 180;
    	H_ICON_TEXT_GALLERY = 180;
    	
    	SIZE_WAIT = 64;
    	DIR_SIZE_SCREEN = "h";
    	
    	H_FRAME_GALLERY = 300;
    	W_FRAME_GALLERY = 200;
    	OFFSET = 20;
	}
	
	
	public static void setLowDensity(){
		W_BACK_GALLERY = 130;
		H_BACK_GALLERY = 120;
		W_FONT_GALLERY = 100;
		H_FONT_GALLERY = 50;
		
		W_ICON_GALLERY = 48;
		H_ICON_GALLERY = 48;
		
		W_COLOR_GALLERY = 48;
		H_COLOR_GALLERY = 48;

		INC_SIZE_ICON = 10;
		START_SIZE_ICON = 22;
		INIT_SIZE_SEEK_ICON = 32;
		MIN_H_FONT_GALLERY = 220;
		MIN_H_ICON_GALLERY = 240;
		
		W_ICON_TEXT_GALLERY = 90;
		H_ICON_TEXT_GALLERY = 90;
		
		SIZE_WAIT = 48;
		DIR_SIZE_SCREEN = "s";
		
		H_FRAME_GALLERY = 133;
		W_FRAME_GALLERY = 80;
		OFFSET = 10;
	}
	
	/**
	 * Same values as setLowDensity, except MIN_H_FONT_GALLERY is 300 instead of 220 and
	 * DIR_SIZE_SCREEN is "m" instead of "s".
	 */
	public static void setLow400Density(){
		W_BACK_GALLERY = 130;
		H_BACK_GALLERY = 120;
		W_FONT_GALLERY = 100;
		H_FONT_GALLERY = 50;
		
		W_ICON_GALLERY = 48;
		H_ICON_GALLERY = 48;
				
		W_COLOR_GALLERY = 48;
		H_COLOR_GALLERY = 48;

		INC_SIZE_ICON = 10;
		START_SIZE_ICON = 22;
		INIT_SIZE_SEEK_ICON = 32;
		MIN_H_FONT_GALLERY = 300;
		MIN_H_ICON_GALLERY = 240;
		
		W_ICON_TEXT_GALLERY = 90;
		H_ICON_TEXT_GALLERY = 90;
		
		SIZE_WAIT = 48;
		DIR_SIZE_SCREEN = "m";
		
		H_FRAME_GALLERY = 133;
		W_FRAME_GALLERY = 80;
		OFFSET = 10;
	}
	
	public static void setXDensity(){
    	W_BACK_GALLERY = 300;
    	H_BACK_GALLERY = 240;
    	W_FONT_GALLERY = 200;
    	H_FONT_GALLERY = 110;
    	
    	W_ICON_GALLERY = 128;
    	H_ICON_GALLERY = 128;
   	
    	W_COLOR_GALLERY = 128;
    	H_COLOR_GALLERY = 128;
    	
    	INC_SIZE_ICON = 28;
    	START_SIZE_ICON = 64;
    	INIT_SIZE_SEEK_ICON = 42;
    	
    	W_ICON_TEXT_GALLERY = 180;
    	H_ICON_TEXT_GALLERY = 180;

    	SIZE_WAIT = 72;
    	DIR_SIZE_SCREEN = "x";
    	
    	H_FRAME_GALLERY = 532;
    	W_FRAME_GALLERY = 320;
    	OFFSET = 20;
	}
	
}
