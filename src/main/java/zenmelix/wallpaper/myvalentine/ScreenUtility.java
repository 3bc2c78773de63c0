/*
 * Classifies the screen into a density bucket and records its orientation in static fields that
 * the static getters read. The constructor sets both from a scale factor and the screen size in
 * MyValentineWallpaper, calling the matching setter on Global for the low, high and extra buckets.
 * changeOrientation re-reads only the orientation.
 */
package zenmelix.wallpaper.myvalentine;

public class ScreenUtility {

	private static int screenType;
	private static boolean isLandscape;

	// Device screen types
	public final static int LOW = 1;
	public final static int MEDIUM = 2;
	public final static int HIGH = 3;
	public final static int XLARGE = 4;
	public final static int TREDEVO = 5;

	ScreenUtility(float scaleFactor) {

		// Determine screen type
		if (scaleFactor == 0.75) {

			screenType = LOW;
			zenmelix.wallpaper.utility.Global.setLowDensity();

		} else if (scaleFactor == 1) {

			screenType = MEDIUM;

		} else if (scaleFactor == 1.5) {

			screenType = HIGH;
			zenmelix.wallpaper.utility.Global.setHighDensity();

		} else if (scaleFactor >= 2) {

			screenType = XLARGE;
			zenmelix.wallpaper.utility.Global.setXDensity();
		}

		// Treat screens wider than 1000 pixels as xlarge
		if ((MyValentineWallpaper.screenSizeW > MyValentineWallpaper.screenSizeH && MyValentineWallpaper.screenSizeW > 1000) || (MyValentineWallpaper.screenSizeW < MyValentineWallpaper.screenSizeH && MyValentineWallpaper.screenSizeH > 1000)) {

			screenType = XLARGE;
			zenmelix.wallpaper.utility.Global.setXDensity();
		}

		// Determine orientation
		if (MyValentineWallpaper.screenSizeW > MyValentineWallpaper.screenSizeH) {
			isLandscape = true;
		} else {
			isLandscape = false;
		}

		// Special case for 960*540 screens
		if ((isLandscape && MyValentineWallpaper.screenSizeW == 960 && MyValentineWallpaper.screenSizeH == 540) || (!isLandscape && MyValentineWallpaper.screenSizeH == 960 && MyValentineWallpaper.screenSizeW == 540)) {
			screenType = TREDEVO;
		}
	}

	public static void changeOrientation() {

		if (MyValentineWallpaper.screenSizeW > MyValentineWallpaper.screenSizeH) {
			isLandscape = true;
		} else {
			isLandscape = false;
		}
	}

	public static int getScreenType() {
		return screenType;
	}

	public void setScreenType(int screenType) {
		ScreenUtility.screenType = screenType;
	}

	public static boolean isLandscape() {
		return isLandscape;
	}

	public void setLandscape(boolean isLandscape) {
		ScreenUtility.isLandscape = isLandscape;
	}

}
