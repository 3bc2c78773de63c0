/*
 * Builds wallpaper bitmaps from photos and masks. getSfondoFoto reads a photo's size and EXIF
 * orientation, picks a power-of-two subsample and decodes the pixels. It then rotates them through
 * transformBitmap and either stretches them, letterboxes them on black through
 * applyDarkBackGroundFoto, or center-crops them to the screen. decodeFile makes thumbnails by
 * halving until a side would drop below the target, and can square them with cropToSquare.
 * applyMask and applyMaskFoto merge a mask over a tile pixel by pixel into an ARGB_8888 copy made
 * with Bitmap.copy.
 */
package zenmelix.wallpaper.utility;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class BitmapUtility {

	/**
	 * Overlays mMask onto a mutable ARGB_8888 copy of the tile. Any mask pixel other than 0 (fully
	 * transparent black) replaces the tile pixel, even a half-transparent one, and where the mask
	 * is 0 the tile pixel stays. mMask must be non-null and at least as wide and tall as the tile,
	 * or getPixel throws. A null tile returns null. There is one getPixel/setPixel pair per pixel,
	 * so cost grows with the tile area.
	 */
	public static Bitmap applyMask(Bitmap bitmapTile, Bitmap mMask) {

		Bitmap mWorkingBitmap = null;

		if (bitmapTile != null) {

			int colorDefault = 0;
			int w = bitmapTile.getWidth();
			int h = bitmapTile.getHeight();

			mWorkingBitmap = bitmapTile.copy(Bitmap.Config.ARGB_8888, true);

			for (int x = 0; x < w; x++) {
				for (int y = 0; y < h; y++) {
					int maskAlpha = mMask.getPixel(x, y);
					int tileAlpha = bitmapTile.getPixel(x, y);
					if (maskAlpha == 0) {
						if (tileAlpha == 0) {
							mWorkingBitmap.setPixel(x, y, colorDefault);
						} else {
							mWorkingBitmap.setPixel(x, y, Color.argb(Color.alpha(tileAlpha), Color.red(tileAlpha), Color.green(tileAlpha), Color.blue(tileAlpha)));
						}
					} else {
						mWorkingBitmap.setPixel(x, y, Color.argb(Color.alpha(maskAlpha), Color.red(maskAlpha), Color.green(maskAlpha), Color.blue(maskAlpha)));
					}
				}
			}
		}
		return mWorkingBitmap;
	}
	

	/**
	 * Same overlay as applyMask, with one more case checked first: an opaque black mask pixel
	 * (0xFF000000) clears that pixel to transparent. Black areas of the mask therefore punch
	 * holes, and other non-zero mask pixels are painted over the tile. For example, a mask pixel
	 * 0xFFFF0000 paints red, 0xFF000000 leaves transparency and 0 keeps the tile pixel.
	 */
	public static Bitmap applyMaskFoto(Bitmap bitmapTile, Bitmap mMask) {

		Bitmap mWorkingBitmap = null;

		if (bitmapTile != null) {

			int colorDefault = 0;
			int w = bitmapTile.getWidth();
			int h = bitmapTile.getHeight();

			mWorkingBitmap = bitmapTile.copy(Bitmap.Config.ARGB_8888, true);

			for (int x = 0; x < w; x++) {
				for (int y = 0; y < h; y++) {
					int maskAlpha = mMask.getPixel(x, y);
					int tileAlpha = bitmapTile.getPixel(x, y);
					if (maskAlpha == 0xFF000000) {
							mWorkingBitmap.setPixel(x, y, colorDefault);
					}else if(maskAlpha == 0) {
						if (tileAlpha == 0) {
							mWorkingBitmap.setPixel(x, y, colorDefault);
						} else {
							mWorkingBitmap.setPixel(x, y, Color.argb(Color.alpha(tileAlpha), Color.red(tileAlpha), Color.green(tileAlpha), Color.blue(tileAlpha)));
						}
					} else {
						mWorkingBitmap.setPixel(x, y, Color.argb(Color.alpha(maskAlpha), Color.red(maskAlpha), Color.green(maskAlpha), Color.blue(maskAlpha)));
					}
				}
			}
		}
		return mWorkingBitmap;
	}
	/**
	 * Returns a screen-sized bitmap with the tile's top-left corner at (xTopLeft, yTopLeft) and
	 * opaque black everywhere else. Only screen pixels are visited, so a tile reaching past the
	 * screen edge is clipped. Example: a 480x360 tile at (0, 220) on a 480x800 screen fills rows
	 * 220 to 579 and leaves 220 black rows above and below. Screen sizes must be positive for
	 * createBitmap, and a null tile throws.
	 */
	public static Bitmap applyDarkBackGroundFoto(Bitmap bitmapTile, int xTopLeft, int yTopLeft, int screenSizeW, int screenSizeH) throws Exception{

		Bitmap mWorkingBitmap = null;
		Bitmap bitmapBG = Bitmap.createBitmap(screenSizeW, screenSizeH, Bitmap.Config.ARGB_8888);// Create a new screen-sized bitmap
				
		if (bitmapBG != null) {

			int w = bitmapBG.getWidth();
			int h = bitmapBG.getHeight();
			final int MAX_PIXEL_X =w;
			final int MAX_PIXEL_Y =h;

			int wMask  = bitmapTile.getWidth();
			int hMask= bitmapTile.getHeight();
			mWorkingBitmap = bitmapBG.copy(Bitmap.Config.ARGB_8888, true);
			for (int x = 0; x < MAX_PIXEL_X; x++) {
				for (int y = 0; y < MAX_PIXEL_Y; y++) {
					int pixelDefault = 0xFF000000;
					
					// Inside the placed image copy its pixel, elsewhere paint black
					if( x >= xTopLeft && y >= yTopLeft && x<  (xTopLeft + wMask) && y< (yTopLeft + hMask) ){
						int xMask = x -xTopLeft ;
						int yMask = y -yTopLeft ;
						try{
							int maskAlpha = bitmapTile.getPixel(xMask, yMask);
							mWorkingBitmap.setPixel(x, y, Color.argb(Color.alpha(maskAlpha), Color.red(maskAlpha), Color.green(maskAlpha), Color.blue(maskAlpha)));
						}catch (Exception e) {
							e.printStackTrace();
							// Logs and rethrows, so getSfondoFoto's generic catch turns a failure
							// here into a null result.
							throw e;
						}
					}
					else {
						mWorkingBitmap.setPixel(x, y, pixelDefault);
					}
				}
			}
		}
		return mWorkingBitmap;
	}

	/**
	 * Decodes the photo at fotoUri into a screenSizeW x screenSizeH wallpaper. howToFit 1
	 * stretches, 2 letterboxes on black and 3 scales and center-crops; any other value returns
	 * null. Any Exception, including a missing file, is logged and gives null, while an
	 * OutOfMemoryError propagates. For modes 1 to 3 the bounds are read through the resolver, EXIF
	 * through the strSelectedImage path, and the pixels through a second stream that the finally
	 * block closes.
	 */
	@TargetApi(Build.VERSION_CODES.ECLAIR)
	public static Bitmap getSfondoFoto(Uri fotoUri, String strSelectedImage, ContentResolver resolver, int howToFit,  int screenSizeW, int screenSizeH) throws Exception
	{
		Bitmap sfondo = null;
		InputStream is = null;

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; //Leggo le dimensioni dell'immagine

		try 
		{
			int orientation = ExifInterface.ORIENTATION_NORMAL;
			try {
				is = resolver.openInputStream(fotoUri);
				BitmapFactory.decodeStream(is, null, options);
				is.close();

				//Leggo i metadati EXIF dell'immagine allo scopo di verificare l'orientamento
				try{
					// EXIF is read from the file path, not the URI; if the path can't be read, the
					// orientation stays normal and the image is not rotated.
					ExifInterface exif = new ExifInterface(strSelectedImage);
					orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,ExifInterface.ORIENTATION_NORMAL);
				}catch (Exception e) {
					e.printStackTrace();
				} 
			} catch (OutOfMemoryError eout) {
				eout.printStackTrace();
				throw eout;
			}

			Rect rectScreen = new Rect(0, 0, screenSizeW, screenSizeH);
			int imageHeight = options.outHeight;
			int imageWidth = options.outWidth;

			// A 90 or 270 degree rotation swaps the sides, so the sample size is computed on the
			// dimensions as displayed, matching what transformBitmap produces after decoding.
			if(orientation ==ExifInterface.ORIENTATION_ROTATE_90 || orientation ==ExifInterface.ORIENTATION_ROTATE_270)
			{
				imageHeight = options.outWidth;
				imageWidth=  options.outHeight;
			}


			int sampleSize = 1;
			// The axis whose size differs more from the screen's drives the sample size. Example
			// on 480x800: a 1600x1200 photo differs by 1120 in width and 400 in height, so width
			// wins; 1600 / 480 = 3 in integer division, floor(log2 3) = 1, so sampleSize is 2.
			Boolean scaleByHeight = Math.abs(imageHeight - screenSizeH) >= Math.abs(imageWidth - screenSizeW);
			// Images under 20000 pixels keep sampleSize 1. If the image is smaller than the screen
			// on the chosen axis, the integer ratio is 0, the log is negative infinity and the
			// cast gives 0, which BitmapFactory treats like 1.
			if(imageHeight * imageWidth * 2 >= 40000) {
				try {
					// Largest power of two not above the (integer) image/screen ratio
					sampleSize = (int) Math.pow(2, Math.floor(Math.log(scaleByHeight ? (float) (imageHeight / screenSizeH) : imageWidth / screenSizeW) / Math.log(2)));
				} catch (Exception e) {
					// A zero screen size throws an ArithmeticException from the integer division
					// and lands here, leaving sampleSize at 1.
					e.printStackTrace();
				}
			}
			// 1: stretch to the screen size
			if(howToFit==1)
			{				
				BitmapFactory.Options optsBitmapArea = new BitmapFactory.Options();
				optsBitmapArea.inDither = true;
				// RGB_565 uses two bytes per pixel instead of four and has no alpha channel.
				optsBitmapArea.inPreferredConfig = Bitmap.Config.RGB_565;
				optsBitmapArea.inSampleSize = sampleSize;

				is = resolver.openInputStream(fotoUri);
				Bitmap decoded = BitmapFactory.decodeStream(is, rectScreen, optsBitmapArea);	
				decoded = transformBitmap(orientation, decoded);
				// Aspect ratio is ignored here: with sampleSize 2, a 1600x1200 photo decodes to
				// 800x600 and is then squeezed to 480x800.
				sfondo = Bitmap.createScaledBitmap(decoded, screenSizeW, screenSizeH, false);
				// At the screen size already, the scaled bitmap is the decoded one.
				if (sfondo != decoded)
					decoded.recycle();
			}
			// 2: whole image centered on a black background
			if(howToFit==2)
			{			
				BitmapFactory.Options optsBitmapArea = new BitmapFactory.Options();
				optsBitmapArea.inDither = true;
				optsBitmapArea.inPreferredConfig = Bitmap.Config.RGB_565;
				optsBitmapArea.inSampleSize = sampleSize;

				is = resolver.openInputStream(fotoUri);
				sfondo = BitmapFactory.decodeStream(is, rectScreen, optsBitmapArea);		

				sfondo	= transformBitmap(orientation, sfondo);

				int h = 0;
				int w = 0;
				// An image larger than the screen on either side is shrunk to fit inside it. Example
				// on a 480x800 screen: a 960x1600 image has the screen's shape, so it becomes
				// exactly 480x800 with no padding. A 1600x1200 image is wider in shape and becomes
				// 480x360, then is centered with 220-pixel black bands above and below.
				if(sfondo.getWidth() >= screenSizeW || sfondo.getHeight() >= screenSizeH) {
					if(sfondo.getWidth() * screenSizeH <= screenSizeW * sfondo.getHeight()) {
						w = sfondo.getWidth() * screenSizeH / sfondo.getHeight();				
						sfondo = Bitmap.createScaledBitmap(sfondo,w, screenSizeH, false);
					} else {
						h = sfondo.getHeight() * screenSizeW / sfondo.getWidth();
						sfondo = Bitmap.createScaledBitmap(sfondo, screenSizeW,h, false);	
					}

					// After scaling, one side equals the screen's and the other is at most the
					// screen's, so only the shorter side gets a centering offset.
					if(sfondo.getWidth() < screenSizeW || sfondo.getHeight() < screenSizeH) {
						h = (sfondo.getHeight() < screenSizeH) ? screenSizeH / 2 - sfondo.getHeight() / 2 : 0;
						w = (sfondo.getWidth() < screenSizeW) ? screenSizeW / 2 - sfondo.getWidth() / 2 : 0;
					} else {
						h = 0; 
						w = 0;
					}

				} else {
					// The image is smaller than the screen on both sides, so it is centered
					// without scaling. Example: 300x200 on 480x800 gives w = 240 - 150 = 90 and h
					// = 400 - 100 = 300.
					h = (sfondo.getHeight() < screenSizeH) ? screenSizeH / 2 - sfondo.getHeight() / 2 : 0;
					w = (sfondo.getWidth() < screenSizeW) ? screenSizeW / 2 - sfondo.getWidth() / 2 : 0;		
				}

				// Zero offsets mean the bitmap already fills the screen, so it is returned without
				// compositing.
				if(w > 0 || h > 0) {
					sfondo = applyDarkBackGroundFoto(sfondo, w, h, screenSizeW, screenSizeH);
				}
			}

			// 3: scale and crop the center to fill the screen
			if(howToFit==3)
			{							
				BitmapFactory.Options optsBitmapArea = new BitmapFactory.Options();
				optsBitmapArea.inDither = true;
				optsBitmapArea.inPreferredConfig = Bitmap.Config.RGB_565;
				optsBitmapArea.inSampleSize = sampleSize;

				is = resolver.openInputStream(fotoUri);
				Bitmap decoded = BitmapFactory.decodeStream(is, rectScreen, optsBitmapArea);

				decoded = transformBitmap(orientation, decoded);

				if(decoded.getHeight() == screenSizeH &&  decoded.getWidth() == screenSizeW)
				{
					sfondo = decoded;
				}
				else if(decoded.getHeight() <= screenSizeH && decoded.getWidth() * screenSizeH >= screenSizeW * decoded.getHeight())
				{ 			
					// When the height is at or below the screen's and the image is at least as wide
					// in shape, it is scaled to screen height keeping its aspect, then a screen-sized
					// window is cut at the horizontal center. For example, 400x600 on 480x800 gives
					// newW = 400 * 800 / 600 = 533.
					int newW = decoded.getWidth() * screenSizeH / decoded.getHeight();
					Bitmap scaled = Bitmap.createScaledBitmap(decoded, newW, screenSizeH, false);
					sfondo = Bitmap.createBitmap(scaled, (newW - screenSizeW) / 2, 0, screenSizeW, screenSizeH);
					decoded.recycle();
					scaled.recycle();	
				} 
				else if(decoded.getWidth() <= screenSizeW)
				{
					// Same as above along the other axis: scale to screen width, then cut at the
					// vertical center.
					int newH = decoded.getHeight() * screenSizeW / decoded.getWidth();
					Bitmap scaled = Bitmap.createScaledBitmap(decoded, screenSizeW, newH, false);
					sfondo = Bitmap.createBitmap(scaled, 0, (newH - screenSizeH) / 2, screenSizeW, screenSizeH);
					decoded.recycle();
					scaled.recycle();
				} 
				else 
				{					
					// Reached only when both sides exceed the screen's: a wider-than-screen image
					// whose height is at or below the screen's would have matched the first
					// scaling branch. The center is cut without scaling; for example, 1000x1200 on
					// 480x800 starts at (261, 201).
					sfondo = Bitmap.createBitmap(decoded, (decoded.getWidth() / 2) - (screenSizeW / 2) + 1, (decoded.getHeight() / 2) - (screenSizeH / 2) + 1, screenSizeW, screenSizeH);
					decoded.recycle();
				}				
			}
		} 
		catch (FileNotFoundException e) 
		{
			sfondo = null;
			e.printStackTrace();
		}
		catch (Exception e) 
		{
			sfondo = null;
			e.printStackTrace();
		}
		finally
		{
			// Closes the last stream opened; the bounds stream was already closed after its read.
			if (is != null) 
			{
				try 
				{
					is.close();
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}

			}
		}

		return sfondo;
	}
	/**
	 * Rotates by the EXIF angle of 90, 180 or 270 degrees into a new filtered bitmap and leaves
	 * the input unrecycled. Any other orientation, including mirrored ones, returns the input
	 * itself. Rotating 800x600 by 90 degrees gives 600x800.
	 */
	private static Bitmap transformBitmap(int orientation, Bitmap bmp) {
		int angle = 0;
		if(orientation ==ExifInterface.ORIENTATION_ROTATE_90 )
		{
			angle = 90;
		}
		else if(orientation ==ExifInterface.ORIENTATION_ROTATE_180)
		{
			angle = 180;
		}
		else if(orientation ==ExifInterface.ORIENTATION_ROTATE_270)
		{
			angle = 270;
		}
		final Matrix matrix = new Matrix();
		matrix.postRotate(angle);
		Bitmap returnBmp;
		if(angle==0) {
			returnBmp = bmp;
		} else {
			returnBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);		
		}

		return returnBmp;
	}
	public static Bitmap decodeFile(String path, int squareSize, boolean crop) {
		return BitmapUtility.decodeFile(new File(path),squareSize,crop);
	}
	/**
	 * Reads the bounds first, then decodes at a power-of-two sample size that keeps both sides at
	 * least squareSize when the source allows. A squareSize of 0 or less, or an IOException such
	 * as a missing file, returns null.
	 */
	public static Bitmap decodeFile(File f, int squareSize, boolean crop) {

		Bitmap imageBitmap =null;
		try {
			//Decode image size
			BitmapFactory.Options o = new BitmapFactory.Options();
			o.inJustDecodeBounds = true;
			FileInputStream bounds = new FileInputStream(f);
			BitmapFactory.decodeStream(bounds,null,o);
			bounds.close();


			if(squareSize>0) {	


				int width_tmp=o.outWidth;
				int height_tmp =o.outHeight; 
				int scale=1;
				while(true) {
					// Stops before a halving would take either side below squareSize, so an image
					// already smaller than squareSize keeps scale 1. Example: 2000x1500 with
					// squareSize 300 goes to 1000x750, then 500x375, then stops because 250 < 300,
					// so scale 4 decodes about 500x375.
					if(width_tmp/2 < squareSize || height_tmp/2 < squareSize) break;
					width_tmp/=2; height_tmp/=2;
					scale*=2;
				}

				// resize and crop
				BitmapFactory.Options  o2 = new BitmapFactory.Options();
				o2.inSampleSize = scale;
				o2.inScaled =true;
				if(crop) {
					// In the 500x375 example, cropToSquare then cuts a centered 375x375; a failed
					// decode passes null through.
					imageBitmap = cropToSquare(BitmapFactory.decodeFile(f.getAbsolutePath(), o2));
				}else {
					imageBitmap = BitmapFactory.decodeFile(f.getAbsolutePath(), o2);	
				}
			}

		} catch (IOException e1) {
			e1.printStackTrace();
		}
		return imageBitmap;
	}

	/**
	 * Cuts the centered square whose side is the shorter dimension. Example: 500x375 starts at x =
	 * (500 - 375) / 2 = 62. Square bitmaps and null are returned unchanged.
	 */
	public static Bitmap cropToSquare(Bitmap bitmap){

		if(bitmap!=null) {
			if(bitmap.getWidth() > bitmap.getHeight()){
				bitmap = Bitmap.createBitmap(bitmap,(bitmap.getWidth() - bitmap.getHeight()) / 2, 0, bitmap.getHeight(), bitmap.getHeight());
			} else if(bitmap.getWidth() < bitmap.getHeight()){
				bitmap = Bitmap.createBitmap(bitmap, 0, (bitmap.getHeight() - bitmap.getWidth()) / 2, bitmap.getWidth(), bitmap.getWidth());
			}
		}
		return bitmap;
	}



}
