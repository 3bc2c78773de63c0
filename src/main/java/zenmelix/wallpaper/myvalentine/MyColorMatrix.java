/*
 * Builds and caches one ColorMatrixColorFilter per tint from fixed 4x5 matrices. Each filter is
 * created on the first getter call and reused after that. ColorListPreference applies the blue,
 * green, yellow, pink, orange and cyan filters to its row icons.
 */
package zenmelix.wallpaper.myvalentine;

import android.graphics.ColorMatrixColorFilter;

public class MyColorMatrix {
	
	public static ColorMatrixColorFilter colorRed;
	public static ColorMatrixColorFilter colorOrange;
	public static ColorMatrixColorFilter colorPink;
	public static ColorMatrixColorFilter colorGreen;
	public static ColorMatrixColorFilter colorBlue;
	public static ColorMatrixColorFilter colorYellow;
	public static ColorMatrixColorFilter colorCyan;

	/**
	 * Android colour matrices are row-major 4x5. Each row gives one output channel, in the order
	 * R, G, B, A, as the weighted input channels plus the last-column offset, and results are
	 * clamped to 0..255.
	 */
	public static float[] matrixCyan = new float[] {
			0.7f, 0,   0,   0,  20f,
			  0, 2f,   0,  0, -10f,
			  0,  0,  2f,   0, 20f,
			  0,  0,   0,   1,   0
			};
	/**
	 * Example: an input red of 100 becomes 4*100-65 = 335, clamped to 255, while green and blue of
	 * 100 each drop to 35.
	 */
	public static float[] matrixRed = new float[] {
			4f, 0,  0, 0, -65f,
			0f, 1f, 0,   0, -65f, 
			0f, 0,  1f,  0, -65f, 
			0, 0,  0,  1f, 0f
	};
	public static float[] matrixOrange = new float[] {
			2.5f, 0,  0, 0, +50f,
			0f, 1f, 0,   0, +30f, 
			0f, 0,  0.8f,  0, +30f, 
			0, 0,  0,  1f, 0f
	};
	public static float[] matrixYellow = new float[] {
			2.5f, 0,  0, 0, -5f,
			0f, 2f, 0,   0, -5f, 
			0f, 0,  0.8f,  0, -5f, 
			0, 0,  0,  1f, 0f
	};
	public static float[] matrixPink = new float[] {
			3f, 0,  0,   0, -10f,
			0f, 1f, 0,   0,  0f, 
			0f, 0,  2f,  0, -10f, 
			0,  0,  0,   1f, 0f
	};
	/**
	 * B becomes 2*B-35 while R and G only lose 35: an input of 50 on each channel gives 65 blue
	 * and 15 red and green.
	 */
	public static float[] matrixBlue = new float[] {
			1f, 0,  0, 0, -35f,
			0f, 1f, 0,   0, -35f, 
			0f, 0,  2f,  0, -35f, 
			0, 0,  0,  1f, 0f
	};
	
	public static float[] matrixGreen = new float[] {
			1f, 0,  0, 0, -20f,
			0f, 2f, 0,   0, -20f, 
			0f, 0,  1f,  0, -20f, 
			0, 0,  0,  1f, 0f
	};
	public static ColorMatrixColorFilter getColorRed(){
		if(colorRed==null)
			colorRed = new ColorMatrixColorFilter(matrixRed);

		return colorRed;
	}
	public static ColorMatrixColorFilter getColorYellow(){
		if(colorYellow==null)
			colorYellow = new ColorMatrixColorFilter(matrixYellow);

		return colorYellow;
	}
	public static ColorMatrixColorFilter getColorBlue(){
		if(colorBlue==null)
			colorBlue = new ColorMatrixColorFilter(matrixBlue);

		return colorBlue;
	}
	public static ColorMatrixColorFilter getColorGreen(){
		if(colorGreen==null)
			colorGreen = new ColorMatrixColorFilter(matrixGreen);

		return colorGreen;
	}
	public static ColorMatrixColorFilter getColorPink(){
		if(colorPink==null)
			colorPink = new ColorMatrixColorFilter(matrixPink);

		return colorPink;
	}
	public static ColorMatrixColorFilter getColorOrange(){
		if(colorOrange==null)
			colorOrange = new ColorMatrixColorFilter(matrixOrange);

		return colorOrange;
	}
	public static ColorMatrixColorFilter getColorCyan(){
		if(colorCyan==null)
			colorCyan = new ColorMatrixColorFilter(matrixCyan);

		return colorCyan;
	}
	
	
	
}
