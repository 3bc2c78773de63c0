/*
 * Holds a 24-color palette and maps between palette positions, ARGB color ints and drawable
 * resource ids. getColors, toColor and toPosition use the same order, so an index picks the same
 * color in each, and getColorArray lists the matching drawables in that order.
 * getColorArrayNoColor adds a 25th no-color drawable, which toColor turns into transparent 0.
 * toHex formats the RGB part of a color so that toPosition can match it against the palette
 * strings.
 */
package zenmelix.wallpaper.utility;

import android.graphics.Color;

import java.util.Random;

import zenmelix.wallpaper.myvalentine.R;

public class ColorUtility {

	/**
	 * Each channel is drawn from 0 to 255, and the result is always opaque.
	 */
	public static int getFullRandomColor() {
		Random numGen = new Random();
		return Color.rgb(numGen.nextInt(256), numGen.nextInt(256), numGen.nextInt(256));
	}
	
	/**
	 * Picks one of the 24 palette colors with equal chance; the bound 24 must match the length of
	 * getColors. A new Random is created on each call.
	 */
	public static int getRandomColor() {
		int[] arrayColor  = ColorUtility.getColors();
		Random numGen = new Random();
		int index = numGen.nextInt(24);
		return arrayColor[index];
	}
	
	/**
	 * Builds a fresh array on each call, so callers may modify it. The index order matches toColor
	 * and toPosition.
	 */
	public static int[] getColors() {
		int[] arrayColor = new int[24];
		arrayColor[0] = Color.parseColor("#FFFFFF");
		arrayColor[1] = Color.parseColor("#FF0000");
		arrayColor[2] = Color.parseColor("#7F0000");
		arrayColor[3] = Color.parseColor("#FF8E00");
		arrayColor[4] = Color.parseColor("#FFFF00");
		arrayColor[5] = Color.parseColor("#F6C50B");
		arrayColor[6] = Color.parseColor("#CCFF33");
		arrayColor[7] = Color.parseColor("#15FF00");
		arrayColor[8] = Color.parseColor("#10C000");
		
		arrayColor[9] = Color.parseColor("#008080");
		arrayColor[10] =Color.parseColor("#000BFF");
		arrayColor[11] =Color.parseColor("#66CCFF");
		arrayColor[12]= Color.parseColor("#A8E2FF");
		arrayColor[13] = Color.parseColor("#CCFFFF");  
		arrayColor[14] = Color.parseColor("#FF9BFF");
		arrayColor[15] = Color.parseColor("#FFE4B5");
		arrayColor[16] = Color.parseColor("#FE00FF");
		
		arrayColor[17]= Color.parseColor("#8C19FE");
		arrayColor[18]= Color.parseColor("#800080");
		arrayColor[19]= Color.parseColor("#993300");
		arrayColor[20]= Color.parseColor("#CD853F");
		arrayColor[21]= Color.parseColor("#808080");
		arrayColor[22]= Color.parseColor("#CCCCCC");
		arrayColor[23] = Color.parseColor("#000000");
		
		return arrayColor;
	}

	/**
	 * Drawable ids in the same index order as getColors.
	 */
	public static int[] getColorArray() {
		int[] array = new int[24];
		array[0] = R.drawable.color00;
		array[1] = R.drawable.color01;
		array[2] = R.drawable.color02;
		array[3] = R.drawable.color03;
		array[4] = R.drawable.color04;
		array[5] = R.drawable.color05;
		array[6] = R.drawable.color06;
		array[7] = R.drawable.color07;
		array[8] = R.drawable.color08;
		array[9] = R.drawable.color09;
		array[10] = R.drawable.color010;
		array[11] = R.drawable.color011;
		array[12] = R.drawable.color012;
		array[13] = R.drawable.color013;
		array[14] = R.drawable.color014;
		array[15] = R.drawable.color015;
		array[16] = R.drawable.color016;
		array[17] = R.drawable.color017;
		array[18] = R.drawable.color018;
		array[19] = R.drawable.color019;
		array[20] = R.drawable.color020;
		array[21] = R.drawable.color021;
		array[22] = R.drawable.color022;
		array[23] = R.drawable.color023;
		return array;
	}

	/**
	 * Same as getColorArray plus entry 24, the no-color drawable, which matches toColor(24).
	 */
	public static int[] getColorArrayNoColor() {
		int[] array = new int[25];
		array[0] = R.drawable.color00;
		array[1] = R.drawable.color01;
		array[2] = R.drawable.color02;
		array[3] = R.drawable.color03;
		array[4] = R.drawable.color04;
		array[5] = R.drawable.color05;
		array[6] = R.drawable.color06;
		array[7] = R.drawable.color07;
		array[8] = R.drawable.color08;
		array[9] = R.drawable.color09;
		array[10] = R.drawable.color010;
		array[11] = R.drawable.color011;
		array[12] = R.drawable.color012;
		array[13] = R.drawable.color013;
		array[14] = R.drawable.color014;
		array[15] = R.drawable.color015;
		array[16] = R.drawable.color016;
		array[17] = R.drawable.color017;
		array[18] = R.drawable.color018;
		array[19] = R.drawable.color019;
		array[20] = R.drawable.color020;
		array[21] = R.drawable.color021;
		array[22] = R.drawable.color022;
		array[23] = R.drawable.color023;
		array[24] = R.drawable.color0;
		return array;
	}
	
	/**
	 * Maps a palette index to an opaque color. Index 24, the extra no-color entry, gives 0
	 * (transparent); an index below 0 or above 24 gives black, the same as index 23.
	 */
	public static int toColor(int color) {
		
		String lColor = "#000000";
		switch(color) {
		case 0:lColor ="#FFFFFF";break;
		case 1:lColor ="#FF0000";break;
		case 2:lColor ="#7F0000";break;
		case 3:lColor ="#FF8E00";break;
		case 4:lColor ="#FFFF00";break;
		case 5:lColor ="#F6C50B";break;
		case 6:lColor ="#CCFF33";break;
		case 7:lColor ="#15FF00";break;
		case 8:lColor ="#10C000";break;
		case 9:lColor ="#008080";break;
		case 10:lColor ="#000BFF";break;
		case 11:lColor ="#66CCFF";break;
		case 12:lColor ="#A8E2FF";break;
		case 13:lColor ="#CCFFFF";break;
		case 14:lColor ="#FF9BFF";break;
		case 15:lColor ="#FFE4B5";break;
			
		case 16:lColor ="#FE00FF";break;
		case 17:lColor="#8C19FE";break;
		case 18:lColor="#800080";break;
		case 19:lColor="#993300";break;
		case 20:lColor="#CD853F";break;
		case 21:lColor="#808080";break;
		case 22:lColor = "#CCCCCC";break; 
		case 23:lColor = "#000000";break; 
		case 24:lColor = "#00000000";break;
		
		}
		// parseColor reads #RRGGBB as opaque and #AARRGGBB with its alpha, so case 24 yields 0.
		int intColor = Color.parseColor(lColor);
		return intColor;
	}
	/**
	 * Alpha is dropped before matching, so 0x80FF0000 maps to 1, like opaque red. Colors outside
	 * the palette give 0, the index of white. Round-trip example: toColor(24) is 0, which formats
	 * as #000000 and comes back as 23.
	 */
	public static int toPosition(int intcolor) {
		String color = ColorUtility.toHex(Color.red(intcolor), Color.green(intcolor), Color.blue(intcolor));
		int lColor = 0;
		if(color!=null) {
			if(color.equals("#FFFFFF")){
				lColor = 0;
			} else if(color.equals("#FF0000")){
				lColor = 1;
			} else if(color.equals("#7F0000")){
				lColor = 2;
			} else if(color.equals("#FF8E00")){
				lColor = 3;
			} else if(color.equals("#FFFF00")){
				lColor = 4;
			} else if(color.equals("#F6C50B")){
				lColor = 5;
							
			} else if(color.equals("#CCFF33")){
				lColor = 6;
			} else if(color.equals("#15FF00")){
				lColor = 7;
			} else if(color.equals("#10C000")){
				lColor = 8;
			} else if(color.equals("#008080")){
				lColor = 9;
			} else if(color.equals("#000BFF")){
				lColor = 10;
			} else if(color.equals("#66CCFF")){
				lColor = 11;
												
			} else if(color.equals("#A8E2FF")){
				lColor = 12;
			} else if(color.equals("#CCFFFF")){
				lColor = 13;
			} else if(color.equals("#FF9BFF")){
				lColor = 14;
			} else if(color.equals("#FFE4B5")){
				lColor = 15;
			} else if(color.equals("#FE00FF")){
				lColor = 16;
						
			} else if(color.equals("#8C19FE")){
				lColor = 17;
			} else if(color.equals("#800080")){
				lColor = 18;
			} else if(color.equals("#993300")){
				lColor = 19;
			} else if(color.equals("#CD853F")){
				lColor = 20;
			} else if(color.equals("#808080")){
				lColor = 21;
			} else if(color.equals("#CCCCCC")){
				lColor = 22;
			} else if(color.equals("#000000")){
				lColor = 23;
			} else if(color.equals("MULTICOLOR")){
				lColor = 24;
			} 
		}
		
		return lColor;
	}
	/**
	 * Always returns null; the list with the no-color entry comes from getColorArrayNoColor.
	 */
	public static int[] getColorArraynoColor() {
		return null;
	}
	/**
	 * Converts rgb values--which should each be in
	 * the interval 0-255--to a string of the form #RRGGBB
	 * suitable for use in setting HTML and CSS colors.
	 */
	public static String toHex(int r, int g, int b) {
		return "#" + toBrowserHexValue(r) + toBrowserHexValue(g) + toBrowserHexValue(b);
	}

	/**
	 * Converts an int to a String containing a
	 * 2-digit hexadecimal number corresponding to
	 * the number.
	 */
	private static String toBrowserHexValue(int number) {
		// Masking keeps the low 8 bits, so 256 becomes 00 and -1 becomes FF. A single digit is
		// left-padded: 10 gives a, then 0A.
		StringBuilder builder = new StringBuilder(Integer.toHexString(number & 0xff));
		while (builder.length() < 2){
			builder.insert(0, "0");
		}
		return builder.toString().toUpperCase();
	}
}
