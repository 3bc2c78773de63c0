/*
 * Groups wallpaper settings in instance fields with in-code defaults: black background, speed
 * 0.02, photo option 1 and maximum size 78, with floating on and empty movement and heart-type
 * strings.
 */
package zenmelix.wallpaper.myvalentine;

import android.graphics.Color;

public class MySettings {

	private boolean IS_FLOATING;
	
	int COLOR_BACKGROUND = Color.BLACK;
	float SPEED = 0.02f;
	private boolean IS_SOUND;

	private boolean BOOLEAN_VERSUS;
	private String MOVEMENT;
	private String HEARTS_TYPE;
	private int TEXT_COLOR;
	private int TEXT_BORDER_COLOR;
	private int TEXT_BORDER_SIZE;
	private String TEXT_TYPEFACE;
	private int TEXT_SIZE;
	private int TEXT_GRADIENT;
	int OPT_FOTO = 1;
	private int POS_TEXT;
	private int FRAME_INDEX;
	public int MAX_SIZE = 78;

	public MySettings() {
		IS_FLOATING = true;

		MOVEMENT = new String();
		HEARTS_TYPE = new String();
	}

}
