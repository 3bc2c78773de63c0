/*
 * Holds a single shared wallpaper background bitmap and the offsets used to paint it, and builds
 * that bitmap from the bundled drawable or from a gallery image URI. Callers get the instance
 * through getBackground, set OPT_FOTO and the screen size, then call a load method.
 * loadGallerySfondo reads the image bounds, finds the rotation from EXIF or the media store, picks
 * a power-of-two sample size and fits the decoded image by mode. The load methods set drawColor,
 * isSfondoDefault, top, left and xOffsetWall, and drawSfondo reads these flags to choose a
 * scrolled draw or a draw on black. onOffsetChange and reloadForOrentation adjust the offsets when
 * the user scrolls or the screen turns.
 */
package zenmelix.wallpaper.utility;

import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.service.wallpaper.WallpaperService;

import java.io.FileDescriptor;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import zenmelix.wallpaper.myvalentine.R;
import zenmelix.wallpaper.myvalentine.ScreenUtility;

public class Background
{
	static final boolean DEBUG=false;
	static final String TAG="Background";
	/**
	 * When true, drawSfondo fills the canvas with black before drawing the bitmap at left and top,
	 * so the uncovered area is letterboxed.
	 */
	boolean drawColor;
	/**
	 * Horizontal draw position used only in the black-letterbox path of drawSfondo; the fitting
	 * modes set it to centre an image narrower than the target.
	 */
	int left;
	private final int DEFAULT_BACKGROUND=R.drawable.sfondo;
	Rect rectScreen;
	int OPT_FOTO=1;
	// 1 stretch to screen, 2 fit centered, 3 centered crop, 4 double width for scrolling
	int screenW;
	int screenH;
	boolean isSfondoDark;
	/**
	 * Vertical draw position; it is negative when a taller default image is shifted up to centre
	 * it.
	 */
	int top;
	Bitmap sfondo;
	String UriSfondo;
	/**
	 * Horizontal scroll offset, zero or negative, used when the image is drawn without
	 * letterboxing; onOffsetChange keeps it in range.
	 */
	int xOffsetWall=0;
	/**
	 * When true, drawSfondo draws at xOffsetWall and top with no black fill, whatever drawColor
	 * holds.
	 */
	boolean isSfondoDefault;
	/**
	 * Lazily created shared instance; all callers of getBackground share the bitmap and offsets
	 * above.
	 */
	private static Background _background;
	
	private Background(){}
	public boolean isSdCardUnmounted() {
		return isSdCardUnmounted;
	}
	public void setSdCardUnmounted(boolean isSdCardUnmounted) {
		this.isSdCardUnmounted = isSdCardUnmounted;
	}

	/**
	 * Set to true when a gallery URI cannot be opened (FileNotFoundException); nothing in this
	 * class resets it.
	 */
	boolean isSdCardUnmounted;
	public String getUriSfondo() {
		return UriSfondo;
	}

	public void setUriSfondo(String uriSfondo) {
		UriSfondo = uriSfondo;
	}


	public Rect getRectScreen() {
		return rectScreen;
	}

	public void setRectScreen(Rect rectScreen) {
		this.rectScreen = rectScreen;
	}



	public boolean isDrawColor() {
		return drawColor;
	}

	public void setDrawColor(boolean drawColor) {
		this.drawColor = drawColor;
	}



	public boolean isSfondoDefault() {
		return isSfondoDefault;
	}

	public void setSfondoDefault(boolean isSfondoDefault) {
		this.isSfondoDefault = isSfondoDefault;
	}


public int getTop() {
	return top;
}

public void setTop(int top) {
	this.top = top;
}

public int getLeft() {
	return left;
}

public void setLeft(int left) {
	this.left = left;
}

public int getScreenW() {
	return screenW;
}

public void setScreenW(int screenW) {
	this.screenW = screenW;
}

public int getScreenH() {
	return screenH;
}

public void setScreenH(int screenH) {
	this.screenH = screenH;
}

public int getOPT_FOTO() {
	return OPT_FOTO;
}

public void setOPT_FOTO(int oPTFOTO) {
	OPT_FOTO = oPTFOTO;
}

public boolean isSfondoDark() {
	return isSfondoDark;
}

public void setSfondoDark(boolean isSfondoDark) {
	this.isSfondoDark = isSfondoDark;
}

public static boolean isDebug() {
	return DEBUG;
}

public static String getTag() {
	return TAG;
}

public int getDEFAULT_BACKGROUND() {
	return DEFAULT_BACKGROUND;
}


	public int getxOffsetWall() {
	return xOffsetWall;
}
public void setxOffsetWall(int xOffsetWall) {
	this.xOffsetWall = xOffsetWall;
}
	
	/**
	 * The bitmap held before is not recycled here; call cleanSfondoBitmap first to release it.
	 */
	public void setSfondo(Bitmap sfondo)
	{
		this.sfondo=sfondo;
	}
	public static Background getBackground()
	{
		if(_background == null)
		{
			_background=new Background();
		}
		return _background;
	}
	
	
	/**
	 * Resets the offsets and flags to the bundled drawable. If the decode throws or gives nothing,
	 * it is tried once more without a catch. Example for the vertical centring: image height 2000
	 * and screenH 1600 differ by 400, which is over 100, so top becomes -200.
	 */
	public boolean loadDefaultBackground (Resources res)
	{
		// Recycles the old bitmap and nulls the field before the new decode, so a failed decode
		// leaves no stale bitmap behind.
		cleanSfondoBitmap();
		xOffsetWall=0;
		top=0;
		isSfondoDark=false;
		isSfondoDefault=true;
		try
		{
			sfondo=BitmapFactory.decodeResource(res, R.drawable.sfondo);
		} catch (Exception ex){}
		UriSfondo="";
		drawColor=false;
		isSfondoDark=false;
		isSfondoDefault=true;
		
		if(sfondo==null || sfondo.isRecycled())
		{
			sfondo=BitmapFactory.decodeResource(res, R.drawable.sfondo);
			UriSfondo="";
			drawColor=false;
			isSfondoDark=false;
			isSfondoDefault=true;
		}
		if(sfondo!=null && sfondo.getHeight()-screenH>100)
		{
			top=(sfondo.getHeight()-screenH)/2;
			top=0-top;
			
		}
		return true;
		
	}
	
	/**
	 * Unlike cleanSfondo, this also clears the field, so later null checks treat the background as
	 * absent.
	 */
	public void cleanSfondoBitmap()
	{
		if(sfondo!=null && !sfondo.isRecycled())
		{
			sfondo.recycle();
			sfondo=null;
		}
	}
	/**
	 * Returns true once a bitmap is built in the mode held in OPT_FOTO. Returns false, with sfondo
	 * null, when the URI cannot be read or decoding fails; an OutOfMemoryError during the early
	 * reads also stores "out" in UriSfondo.
	 */
	public boolean loadGallerySfondo (WallpaperService wall,String lSfondo,int screenSizeW, int screenSizeH)
	{
		// The old bitmap is recycled but the field keeps pointing at it until a new one is
		// assigned; drawSfondo skips recycled bitmaps.
		if(sfondo!=null)
		{
			sfondo.recycle();
		}
		xOffsetWall=0;
		top=0;
		Uri foto=Uri.parse(lSfondo);
		 
		InputStream is=null;
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass fills only outWidth and outHeight, so the sample size can be chosen
		// before any pixels are allocated.
		options.inJustDecodeBounds = true;

		int rotate = 0;
		try {
			// read only the image bounds
			try
			{
				if(Build.VERSION.SDK_INT < 19)
				{
					is=wall.getContentResolver().openInputStream(foto);
					BitmapFactory.decodeStream(is, null, options);
				}
				else
				{
					is=null;
					// From API 19 the bounds are read through a file descriptor, which is closed
					// right after; is stays null on this path.
					ParcelFileDescriptor parcelFileDescriptor =
					wall.getContentResolver().openFileDescriptor(foto, "r");
					FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
					BitmapFactory.decodeFileDescriptor(fileDescriptor, null, options);
					parcelFileDescriptor.close();
				}
			} catch (FileNotFoundException ex) {
				isSdCardUnmounted=true;
				// A second open is attempted and any stream it yields is closed at once; the
				// method still returns false.
				try
				{
					is = wall.getContentResolver().openInputStream(foto);
				} catch (Exception ex2)
				{
				}
				if (is!=null) is.close();
				is=null;
				sfondo=null;
				return false;
			} catch (OutOfMemoryError er)
			{
				if (is!=null) is.close();
				UriSfondo="out";
				sfondo=null;
				return false;
			} catch (Exception ex)
			{
				ex.printStackTrace();
				if (is!=null) is.close();
				sfondo=null;
				return false;
			}

			try 
			{
				// Below API 19 the bounds were read through is, which is still open.
				if (is!=null) is.close();
				is=wall.getContentResolver().openInputStream(foto);
				// ExifInterface reads a stream only from API 24; older systems take the path form.
				ExifInterface exif=Build.VERSION.SDK_INT >= 24 ? new ExifInterface(is) : new ExifInterface(lSfondo);
				is.close();
				// -1 is returned when the tag is absent, which sends control to the
				// content-provider query below.
				int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);
				rotate=0;
			    if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
		            rotate = 90;
		        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
		            rotate = 180;
		        } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
		            rotate = 270;
		        }
			    // no EXIF orientation: ask the content provider
			    if(orientation==ExifInterface.ORIENTATION_UNDEFINED || orientation==-1)
			    {
					String[] projection = new String[]{MediaStore.Images.ImageColumns.ORIENTATION};
					Cursor cur = wall.getContentResolver().query(foto, projection, null, null, null);

					
					if (cur!=null && cur.moveToFirst()) {
					    // The media-store orientation column holds degrees, so it can go straight
					    // into rotate.
					    rotate = cur.getInt(cur.getColumnIndex(projection[0]));
					}
					if (cur!=null) cur.close();
			    }
				
			} catch (OutOfMemoryError er)
			{
				if (is!=null) is.close();
				UriSfondo="out";
				sfondo=null;
				return false;
			} catch (Exception ex)
			{
			}
			
			rectScreen=new Rect(0, 0, screenSizeW, screenSizeH);
			
			int outheight=options.outHeight;
			int outWidth=options.outWidth;
			// swap dimensions for rotated images
			if(rotate == 90 || rotate == 270){
				outheight = options.outWidth;
				outWidth = options.outHeight;
			} 
			
			// True when the height differs from the screen at least as much as the width does; the
			// sample size is then based on the height ratio. Example: 4000x3000 against 1080x1920
			// gives 1080 against 2920, so false and the width ratio is used.
			Boolean isWidthBiggerThanHeight=Math.abs(outheight-screenSizeH)>=
					Math.abs(outWidth-screenSizeW);
			
			int opsSize=1;
			// Sampling runs only when height times width times 2 reaches 40000. The integer ratio
			// becomes the largest power of two not above it: 4000/1080 is 3, log2 3 is about 1.58,
			// floor 1, so opsSize 2. A ratio of 0 gives log of zero, minus infinity, and so
			// opsSize 0.
			if((outheight*outWidth*2)>=(8000*5))
			{
				try
				{
					opsSize =
							(int)Math.pow(2,Math.floor(Math.log((isWidthBiggerThanHeight?
								(float)(outheight/screenSizeH):
									(float)(outWidth/screenSizeW) ))
							/Math.log(2)));
				}
				catch (Exception ex)
				{
				}
				
			}
			// A URI containing "1473labswall_", or an image exactly twice the screen width in mode
			// 4, is decoded at full size with no rotation or sampling and marked isSfondoDefault
			// so it scrolls.
			if((lSfondo!=null && lSfondo.contains("1473labswall_")) || 
					(options.outHeight>=screenSizeH && options.outWidth==screenSizeW*2 && OPT_FOTO==4))
			{
				is=wall.getContentResolver().openInputStream(foto);
				sfondo=BitmapFactory.decodeStream(is
						, null, 
						null);
				drawColor=false;
				isSfondoDefault=true;
				top=0;
				left=0;			
				return true;
			}
			
			else if (OPT_FOTO==1) 
			{
				drawColor=false;
					
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inDither=true;
				opts.inPreferredConfig=Bitmap.Config.RGB_565;
				opts.inSampleSize=opsSize;
						
				is=wall.getContentResolver().openInputStream(foto);
				sfondo=BitmapFactory.decodeStream(is
						, null, opts);
				
				sfondo=transformBitmap(rotate, sfondo);
				// Stretch mode: the aspect ratio is not kept, so any image fills the screen
				// exactly.
				sfondo=Bitmap.createScaledBitmap(sfondo, screenSizeW, screenSizeH,true);
				
			}
			else if (OPT_FOTO==2)
			{
					drawColor=false;
					BitmapFactory.Options opts = new BitmapFactory.Options();
					opts.inDither=true;
					opts.inPreferredConfig=Bitmap.Config.RGB_565;
					opts.inSampleSize=opsSize;
						
						is=wall.getContentResolver().openInputStream(foto);
						sfondo=BitmapFactory.decodeStream(is
								, null, opts);
						
						sfondo=transformBitmap(rotate, sfondo);
						
						// Fit: an image larger than the screen on either side is shrunk to fit inside
						// it, keeping aspect ratio. Any uncovered area is letterboxed on black using
						// left and top.
						if(sfondo.getWidth()>=screenSizeW || sfondo.getHeight()>=screenSizeH)
						{
						
						
							// The aspect ratios are compared by cross-multiplying, which avoids
							// division. Example: 1000x2000 against 1080x1920 gives 1,920,000 <=
							// 2,160,000, so the height is fitted: width 960, height 1920, then
							// left = 540-480 = 60 and top = 0.
							if(sfondo.getWidth()*screenSizeH<=screenSizeW*sfondo.getHeight())
							{
								int width=(sfondo.getWidth()*screenSizeH)/sfondo.getHeight();
								sfondo=Bitmap.createScaledBitmap(sfondo,
										width, 
										screenSizeH,true);
							}
							else
							{
								int height=(sfondo.getHeight()*screenSizeW)/sfondo.getWidth();
								sfondo=Bitmap.createScaledBitmap(sfondo,
										screenSizeW, 
										height,true);
							}
							if(sfondo.getWidth()< screenSizeW || sfondo.getHeight()<screenSizeH)
							{
								drawColor=true;
								if(sfondo.getHeight()<screenSizeH)
								{
									top=((screenSizeH/2)-(sfondo.getHeight()/2));
								}
								else 
									top=0;
								if(sfondo.getWidth()<screenSizeW)
								{
									left=((screenSizeW/2)-(sfondo.getWidth()/2));
								}
								else
								{
									left=0;
								}
							}
						}
						else
						{
							// An image smaller than the screen on both sides is not upscaled; it
							// is only centred on black.
							drawColor=true;
							if(sfondo.getHeight()<screenSizeH)
							{
								top=((screenSizeH/2)-(sfondo.getHeight()/2));
							}
							else 
								top=0;
							if(sfondo.getWidth()<screenSizeW)
							{
								left=((screenSizeW/2)-(sfondo.getWidth()/2));
							}
							else
							{
								left=0;
							}
						}
				
					
			} else if (OPT_FOTO==3)
			{
				drawColor=false;
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inDither=true;
				opts.inPreferredConfig=Bitmap.Config.RGB_565;
				opts.inSampleSize=opsSize;
						
				
				is=wall.getContentResolver().openInputStream(foto);
				Bitmap decoded=BitmapFactory.decodeStream(is
								, null, opts);
				
				decoded=transformBitmap(rotate, decoded);
						
						
				
				// Centre crop. An image smaller in both directions is centred without upscaling, and
				// one larger in both is cut unscaled. Otherwise it is scaled to fill one side. The
				// middle screen-sized region is cut out, offset by 1 px.
				if(decoded.getHeight()==screenSizeH && decoded.getWidth()==screenSizeW)
				{
					sfondo=decoded;
				}
				else if (decoded.getHeight()<=screenSizeH && decoded.getWidth()<=screenSizeW)
				{
					
					top=(screenSizeH/2)-(decoded.getHeight()/2);
					left=(screenSizeW/2)-(decoded.getWidth()/2);
					drawColor=true;
					sfondo=decoded;
				}
				else if(decoded.getHeight()<=screenSizeH)
				{
						// Example: 2000x1000 against 1080x1920 scales to 3840x1920, then cuts 1080
						// wide from x = 1920-540+1 = 1381.
						int width=(decoded.getWidth()*screenSizeH)/decoded.getHeight();
						decoded=Bitmap.createScaledBitmap(decoded,
								width, 
								screenSizeH,true);
						
							sfondo=Bitmap.createBitmap(decoded, 
									(width/2)-(screenSizeW/2)+1, 
									0,
									screenSizeW, 
									screenSizeH);
						
						decoded.recycle();
				}
				else if(decoded.getWidth()<=screenSizeW)
				{
						int height=(decoded.getHeight()*screenSizeW)/decoded.getWidth();
						decoded=Bitmap.createScaledBitmap(decoded,
								screenSizeW, 
								height,
								true);
						sfondo=Bitmap.createBitmap(decoded, 
								0, 
								(height/2)-(screenSizeH/2)+1,
								screenSizeW, 
								screenSizeH);
						decoded.recycle();
				}
				else
				{
						sfondo=Bitmap.createBitmap(decoded, 
								((decoded.getWidth()/2)-(screenSizeW/2))+1, 
								(decoded.getHeight()/2)-(screenSizeH/2)+1,
								screenSizeW, 
								screenSizeH);
						decoded.recycle();
				}
			}
			else if(OPT_FOTO==4)
			{
				drawColor = false;
				isSfondoDefault = true;
				// w ends as the smaller screen side and h as the larger, so the target is always a
				// portrait frame twice as wide: a 1920x1080 screen gives w 1080, h 1920 and a
				// 2160x1920 target.
				int w = screenSizeH;

				int h = screenSizeW;
				if (w > h) {
					w = screenSizeW;
					h = screenSizeH;
				}
				opsSize = 1;
				// Recomputes the sample size for the doubled-width target, using the bound sizes
				// before the rotation swap.
				Boolean isWidthBiggerThanHeightParallax = Math.abs((options.outHeight - h)) >= Math.abs((options.outWidth - w * 2));
				if (options.outHeight * options.outWidth * 2 >= 8000*5) {
					try {
						opsSize = (int) Math.pow(2, Math.floor((Math.log(isWidthBiggerThanHeightParallax?
								(options.outHeight / h) : (options.outWidth / (w * 2)))) / Math.log(2)));
					} catch (Exception ex) {
					}
				}
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inDither = true;
				opts.inPreferredConfig = Bitmap.Config.RGB_565;
				opts.inSampleSize = opsSize;

				is=wall.getContentResolver().openInputStream(foto);
				Bitmap decoded = BitmapFactory.decodeStream(is, null
						, opts);

				decoded = transformBitmap(rotate, decoded);

				// opsSize is 0 only when the integer ratio chosen above came out 0, that is, when
				// that image side is shorter than its target.
				if (opsSize == 0) {
					float scaleWidth = ((float) decoded.getWidth()) / (float) (w * 2);
					float scaleHeight = ((float) decoded.getHeight()) / (float) h;
					if ((w * 2) - decoded.getWidth() > h - decoded.getHeight()) {

						// Because each scale factor was divided by the same target it is
						// multiplied by here, sizx and sizy come back to about the decoded width
						// and height, so the centred cut covers almost the whole image before it
						// is stretched to w*2 by h.
						int sizx = (int) (w * 2 * scaleWidth);
						int sizy = (int) (h * scaleHeight);

						int sizxHalved = sizx / 2;
						int sizyHalved = sizy / 2;

						float metax0 = decoded.getWidth() / 2 - sizxHalved;
						float metax1 = decoded.getWidth() / 2 + sizxHalved;
						float metay0 = decoded.getHeight() / 2 - sizyHalved;
						float metay1 = decoded.getHeight() / 2 + sizyHalved;
						if (metay0 < 0) metay0 = 0;
						if (metax0 < 0) metax0 = 0;
						Bitmap finale = Bitmap.createBitmap(decoded, (int) metax0, (int) metay0,
								(int) (metax1 - metax0), (int) (metay1 - metay0));

						sfondo = Bitmap.createScaledBitmap(finale, w * 2, h, true);
						decoded.recycle();
						finale.recycle();
					} else {
						int sizx = (int) (w * 2 * scaleWidth);
						int sizy = (int) (h * scaleHeight);

						int sizxHalved = sizx / 2;
						int sizyHalved = sizy / 2;

						// This region is centred on w and h/2 of the target, and is pulled back by
						// the overshoot when its far edge passes sizx or sizy.
						float metax0 = w - sizxHalved;
						float metax1 = w + sizxHalved;
						if (metax1 > sizx) {
							metax0 = metax0 - (metax1 - sizx);
							metax1 = metax1 - (metax1 - sizx);

						}
						if (metax0 < 0) metax0 = 0;

						float metay0 = h / 2 - sizyHalved;
						float metay1 = h / 2 + sizyHalved;
						if (metay1 > sizy) {
							metay0 = metay0 - (metay1 - sizy);
							metay1 = metay1 - (metay1 - sizy);
						}
						if (metay0 < 0) metay0 = 0;
						Bitmap finale = Bitmap.createBitmap(decoded, (int) metax0, (int) metay0,
								(int) (metax1), (int) (metay1));
						sfondo = Bitmap.createScaledBitmap(finale, w * 2, h, true);
						decoded.recycle();
						finale.recycle();
					}
				} else {
					// With a real sample size this follows mode 3, but against the w*2 by h
					// target: centred on black when smaller both ways, scaled to fill one side
					// otherwise, then cut around the middle.
					if (decoded.getHeight() <= h && decoded.getWidth() <= w*2) {
						top = (h / 2) - (decoded.getHeight() / 2);
						left = w-(decoded.getWidth() / 2);
						drawColor = true;
						sfondo = decoded;
					} else if (decoded.getHeight() <= h) {
						int width = (decoded.getWidth() * h) / decoded.getHeight();
						decoded = Bitmap.createScaledBitmap(decoded,
								width,
								h, true);

						sfondo = Bitmap.createBitmap(decoded,
								(width / 2) - (w) + 1,
								0,
								w*2,
								h);

						decoded.recycle();
					}
					else if(decoded.getWidth()<=w*2)
					{
						int height=(decoded.getHeight()*w*2)/decoded.getWidth();
						decoded=Bitmap.createScaledBitmap(decoded,
								w*2,
								height,
								true);
						sfondo=Bitmap.createBitmap(decoded,
								0,
								(height/2)-(h/2)+1,
								w*2,
								h);
						decoded.recycle();
					}
					else
					{
						sfondo=Bitmap.createBitmap(decoded,
								decoded.getWidth()/2-w+1,
								decoded.getHeight()/2-(h/2)+1,
								w*2,
								h);
						decoded.recycle();
					}
				}
			
			}

			// Whatever the mode, a final bitmap smaller than the screen on either side turns on
			// the black fill.
			if(sfondo!=null && ( sfondo.getWidth()<screenSizeW || sfondo.getHeight()<screenSizeH))
			{
				drawColor=true;
			}
			
			return true;
			 
	    }
	    catch (Exception ex)
	    {
	        sfondo=null;
	        return false;
	    }
	    finally 
	    {
	        // is is reopened in several steps; this closes only the last stream that is still
	        // held.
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
	}
	/**
	 * Rotation 0 returns the same bitmap. Any other angle builds a rotated, filtered bitmap, whose
	 * width and height swap for 90 and 270.
	 */
	private Bitmap transformBitmap(int rotate,Bitmap bmp){
		Bitmap returnBmp;
		if (rotate==0) returnBmp = bmp;
		else {
			Matrix matrix = new Matrix();
			matrix.postRotate(rotate);

			 returnBmp=Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, true);
		}
		return returnBmp;
	}
	/**
	 * Default or scrolling images are drawn at xOffsetWall with no fill. Other images are drawn at
	 * left on black when drawColor is set, or at xOffsetWall otherwise. A missing or recycled
	 * bitmap paints plain black.
	 */
	public void drawSfondo(Canvas c)
	{
		if (isSfondoDefault) {
			if (sfondo != null && !sfondo.isRecycled()) {
				c.drawBitmap(sfondo,
						xOffsetWall, top, null);
			}
			else
			{
            	c.drawColor(Color.BLACK);
			}
         } else {
			 if(sfondo!=null && !sfondo.isRecycled())
			 {
				 if(drawColor)
				 {
					 c.drawColor(Color.BLACK);
					c.drawBitmap(sfondo, left,
					top,
					null);
				 }
				 else
				 {
					c.drawBitmap(sfondo,
								xOffsetWall,
									 top,
									 null);
				 }
			 }
			else
			{
            	c.drawColor(Color.BLACK);
			}
         }
	}
	/**
	 * The field keeps pointing at the recycled bitmap, so drawSfondo paints black until a new one
	 * is loaded.
	 */
	public void cleanSfondo()
	{
		if(sfondo!=null && !sfondo.isRecycled())
		{
			sfondo.recycle();
		}
	}
	/**
	 * Returns false when no rebuild is needed: no bitmap, or one covering the new size, in any
	 * mode but stretch. Mode 1 always returns true, since its bitmap matches one exact screen
	 * size. The && binds tighter than ||, so the null test stands alone.
	 */
	public boolean reloadForOrentation(int screenW, int screenH)
	{
		boolean ret=true;
		if((sfondo==null || sfondo.getHeight()>=screenH && sfondo.getWidth()>=screenW) && OPT_FOTO!=1)
		{
			ret=false;
		}
		
		// Only default backgrounds are shifted up by half the extra height; every other case
		// resets top to 0.
		if(isSfondoDefault && sfondo!=null && sfondo.getHeight()-screenH>100)
		{
			top=(sfondo.getHeight()-screenH)/2;
			top=0-top;
		}
		else
		{
			top=0;
		}
		
		return ret;
	}

	/**
	 * Returns the new xOffsetWall. In preview a bitmap 2160 wide on a 1080 screen is centred at
	 * -540, and one narrower than the screen is pinned at 0. Otherwise scrolling images follow
	 * xPixels, clamped so the right edge never leaves the screen: xPixels -1200 there becomes
	 * -1080. All other images stay at 0.
	 */
	public int onOffsetChange(boolean preview,int xPixels,int screenW,int screenH)
	{
		
		if(preview && sfondo!=null )
		{
			xOffsetWall=0-(int)((sfondo.getWidth()/2)-
					(screenW/2));
			if(xOffsetWall+sfondo.getWidth()<screenW)
			{
				xOffsetWall=0;
			}
		} else
		 {
         	if(sfondo!=null)
         	{
         		if(OPT_FOTO==4 || isSfondoDefault)
         		{
         			xOffsetWall=xPixels;
         			if(xOffsetWall+sfondo.getWidth()<0)
         			{
         				xOffsetWall=0;
         			}
         			if(screenW-xOffsetWall>sfondo.getWidth())
         			{
         				xOffsetWall=0-(sfondo.getWidth()-screenW);
         			}
         		}
         		else
         		{
         			xOffsetWall=0;
         		}

         	}
         }
		return xOffsetWall;
	}
	
	public Bitmap getSfondo() {
		return sfondo;
	}
	/**
	 * Unlike loadDefaultBackground, this resets no flags or offsets and does not recycle the
	 * previous bitmap. The resource is sampled with the same power-of-two rule as gallery images.
	 */
	public boolean loadSfondoDefault(Resources res,int screenSizeW, int screenSizeH)
	{
		int opsSize=1;
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeResource(res, R.drawable.sfondo, options);
		Boolean isWidthBiggerThanHeight=Math.abs((options.outHeight-screenSizeH))>=
				Math.abs((options.outWidth-screenSizeW));
		if((options.outHeight*options.outWidth*2)>=(8000*5))
		{
			try
			{
				opsSize =
					(int)Math.pow(2,Math.floor(Math.log((isWidthBiggerThanHeight?
						(double)(options.outHeight/screenSizeH):
						 (double)(options.outWidth/screenSizeW) ))
							/Math.log(2)));
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inDither=true;
		opts.inPreferredConfig=Bitmap.Config.RGB_565;
		opts.inSampleSize=opsSize;
		Bitmap decoded=BitmapFactory.decodeResource(res, R.drawable.sfondo, opts);
		
		// Two listed screen types, or a decode smaller than the screen, lead to scaling to twice
		// the smaller side by the larger side: 1080x1920 gives 2160x1920, and so does 1920x1080.
		if((screenSizeW > 0 && (ScreenUtility.getScreenType()== ScreenUtility.XLARGE || ScreenUtility.getScreenType()== ScreenUtility.TREDEVO)) || 
				(decoded !=null && (decoded.getWidth()<screenSizeW || decoded.getHeight()<screenSizeH)))
		{
			int w=screenSizeW*2;
			int h=screenSizeH;
			if (screenSizeW>screenSizeH)
			{
				w=screenSizeH*2;
				h=screenSizeW;
			}
			sfondo=Bitmap.createScaledBitmap(decoded, w, h, true);
			
			decoded.recycle();
		}
		else
		{
			sfondo=decoded;
		}
		return true;
	}
	/**
	 * Returns the bitmap unchanged when it already covers the screen or screenSizeW is 0 or less.
	 * Otherwise it returns a scaled bitmap twice the width by the height, with the sides swapped
	 * when ScreenUtility reports landscape. Example: 1000x1800 on a 1080x1920 portrait screen
	 * becomes 2160x1920.
	 */
	public static Bitmap changeOrientationSfondo(Bitmap sfondo,int screenSizeW, int screenSizeH)
	{
		if((screenSizeW > 0 && ((screenSizeW > sfondo.getWidth() || screenSizeH> sfondo.getHeight())))){
			int w=screenSizeW*2;
			int h=screenSizeH;
			if(ScreenUtility.isLandscape())
			{
				w=screenSizeH*2;
				h=screenSizeW;
			}
			sfondo =Bitmap.createScaledBitmap(
					sfondo, w, h, true);
			
		}
		
		return sfondo;
		
	}
};
