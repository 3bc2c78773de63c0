/*
 * Caches Typeface objects loaded from app assets behind one lazily created shared instance. The
 * first getInstance call that takes an AssetManager creates it, and every later getInstance
 * returns that same object. getFont loads through the static AssetManager, which setAssetManager
 * can replace at any time.
 */
package zenmelix.wallpaper.utility;

import android.content.res.AssetManager;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontManager {
	private HashMap<String, Typeface> mapFontTypeface = null;
	private static AssetManager assetManager = null;
	private static FontManager fontManager = null;
 	
	//Path of the custom font
	private static String absolutePath;
	
	private FontManager() {	
	}
	
	private FontManager(final AssetManager assManager) {
		assetManager = assManager;
		mapFontTypeface = new HashMap<String, Typeface>();
	}
	
	private FontManager(final AssetManager assManager, String path) {
		assetManager = assManager;
		mapFontTypeface = new HashMap<String, Typeface>();
		absolutePath = path;
	}
	
	/**
	 * The arguments are used only on the first call; once an instance exists, a different
	 * AssetManager passed here is ignored, and only setAssetManager changes it.
	 */
	public static FontManager getInstance(final AssetManager assManager) {
		if (fontManager == null) {
			fontManager = new FontManager(assManager);
		}				
	    return fontManager;
	}
	
	public static FontManager getInstance(final AssetManager assManager, String path) {
		if (fontManager == null) {
			fontManager = new FontManager(assManager, path);
		}				
	    return fontManager;
	}
	
	/**
	 * Returns null until one of the other overloads has run.
	 */
	public static FontManager getInstance(){
		return fontManager;
	}
	
	/**
	 * Get the custom font
	 * @param nameFont (the name of font)
	 * @return Typeface
	 */
	public Typeface getFont(final String nameFont) {
		// A font that failed to load is not cached, so each later call for that name retries
		// createFromAsset and again returns null.
		Typeface fontType = mapFontTypeface.get(nameFont);
		if (fontType == null) {
            try {
            	fontType = Typeface.createFromAsset(assetManager, nameFont);
                mapFontTypeface.put(nameFont, fontType);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		return fontType;
	}	
	
	public static void setAssetManager(AssetManager assManager) {
		assetManager = assManager;
	}
}
