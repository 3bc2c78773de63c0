/*
 * Static lookups for text styling options. They map a gradient number to its colors, a color index
 * to a packed color int, and a font image name to a font asset path, and return fixed arrays of
 * drawable IDs for gradients and fonts. One helper splits an int array into two halves. No state
 * is kept, and each array getter builds a new array on every call.
 */
package zenmelix.wallpaper.utility;

import android.graphics.Color;

import zenmelix.wallpaper.myvalentine.R;

public class ArrayUtility {

	public static int [] getGradientColorArray() {
		final int [] array = {
			 R.drawable.gradient1, R.drawable.gradient2, R.drawable.gradient3, R.drawable.gradient4, R.drawable.gradient5, R.drawable.gradient6, 
			 R.drawable.gradient7, R.drawable.gradient8, R.drawable.gradient9, R.drawable.gradient10, R.drawable.gradient11, R.drawable.gradient12
		};
		return array;
	}

	/**
	 * @param numGradient gradient number, 1 to 12
	 * @return the colors of the gradient
	 */
	public static int [] getGradient(int numGradient)
	{
		// Most cases fill this two-slot array; for numbers outside 1 to 12, both slots are
		// returned left at 0.
		int [] array = new int[2];

		switch (numGradient)
		{
		case 1:
			array[0] = Color.BLACK;
			array[1] = Color.WHITE;
			break;
		case 2:
			array[0] = Color.parseColor("#FFFF00");
			array[1] = Color.parseColor("#FF0000");
			break;
		case 3:
			array[0] = Color.parseColor("#0000cd");
			array[1] = Color.parseColor("#ff69b4");
			break;
		case 4:
			array[0] = Color.parseColor("#CC00FF");
			array[1] = Color.parseColor("#66FF00");
			break;
		case 5:
			array[0] = Color.parseColor("#00FFFF");
			array[1] = Color.parseColor("#0000FF");
			break;
		case 6:
			// Cases 6 and 7 replace the array with three colors, so callers must not assume a
			// length of 2.
			array = new int [] { Color.parseColor("#04ffff"), Color.parseColor("#00ff00"), Color.parseColor("#ffaf00") };
			break;
		case 7:
			array = new int [] { Color.parseColor("#ff0000"), Color.parseColor("#00ff00"), Color.parseColor("#ffff00") };
			break;
		case 8:
			array[0] = Color.parseColor("#FF8C00");
			array[1] = Color.parseColor("#008000");
			break;
		case 9:
			array[0] = Color.parseColor("#00FFFF");
			array[1] = Color.parseColor("#FFC0CB");
			break;
		case 10:
			array[0] = Color.parseColor("#FF9900");
			array[1] = Color.parseColor("#9900FF");
			break;
		case 11:
			array[0] = Color.parseColor("#996600");
			array[1] = Color.parseColor("#FFFF00");
			break;
		case 12:
			array[0] = Color.parseColor("#00CC00");
			array[1] = Color.parseColor("#FF0000");
			break;
		default:
			break;
		}
		return array;
	}

	/**
	 * @param color color index, 0 to 14
	 * @return the color value, black for unknown indexes
	 */
	public static int toColor(int color) {
		String lColor;
		// Indexes outside 0 to 14 keep this default, which is the same color as index 9.
		lColor = "#000000";
		switch (color)
		{
		case 0:
			lColor = "#FFFF00"; // GIALLO
			break;
		case 1:
			lColor = "#FF0000"; // ROSSO
			break;
		case 2:
			lColor = "#000BFF"; // BLU
			break;
		case 3:
			lColor = "#15FF00"; // VERDE
			break;
		case 4:
			lColor = "#00FBFF"; // ACQUA
			break;
		case 5:
			lColor = "#FF8E00"; // ARANCIONE
			break;
		case 6:
			lColor = "#FE00FF"; // FUCSIA
			break;
		case 7:
			lColor = "#10C000"; // VERDE SCURO 
			break;
		case 8:
			lColor = "#FFFFFF"; // BIANCO
			break;
		case 9:
			lColor = "#000000"; // NERO
			break;
		case 10:
			lColor = "#7F0000";	// MAROON
			break;
		case 11:
			lColor = "#8C19FE";// VIOLA BLU
			break;
		case 12:
			lColor = "#FF9BFF";// ROSA CHIARO
			break;
		case 13:
			lColor = "#F6C50B"; // ORO
			break;
		case 14:
			lColor = "#B2B2B2"; // GRIGIO
			break;
		default:
			break;
		}

		int intColor = Color.parseColor(lColor);
		return intColor;
	}
	
	
	public static int [] getFontImageArray() {
		final int [] array = {
			R.drawable.font_batavia, R.drawable.font_bodoni, R.drawable.font_brodway, 
			R.drawable.font_calligrapher, R.drawable.font_corpulent, R.drawable.font_freeform, 
			R.drawable.font_heartbreaker, R.drawable.font_heartemboss, R.drawable.font_hollywood,
			R.drawable.font_jd, R.drawable.font_letteromatic, R.drawable.font_timesnewromance
		};
		return array;
	}

	/**
	 * @param lNomeimageFont font image name, starting with "font_"
	 * @return the font asset path
	 */
	public static String getTypefaceFromImageFont(String lNomeimageFont) {
		
		String fontFile = "fonts/";
		if(lNomeimageFont != null)
		{
			if(lNomeimageFont.startsWith("font_"))
			{
				// Drops the five-character prefix, so font_bodoni gives fonts/bodoni.ttf; a null
				// name, or one without the prefix, yields just fonts/.
				fontFile += lNomeimageFont.substring(5)+".ttf";
			}
		}
		
		return fontFile;
	}

	public static void splitArray(final int [] total, final int [] part1, final int [] part2)
	{
		if(total != null)
		{
			final int totalsize = total.length;
			if(totalsize > 1)
			{
				// part1 gets the first totalsize/2 items and part2 gets the rest. For length 5,
				// half is 2, so part1 needs room for 2 and part2 for 3. A null array, or one of
				// length 0 or 1, leaves both parts untouched. The caller supplies both parts, and
				// if either is too small the copy throws ArrayIndexOutOfBoundsException.
				final int half = Math.abs(totalsize/2);
				int i;
				
				for (i = 0; i < half; i++) {
					part1[i] = total[i];
				}

				for (i = half; i < totalsize; i++) {
					part2[i-half] = total[i];
				}
			}
		}
	}	
}
