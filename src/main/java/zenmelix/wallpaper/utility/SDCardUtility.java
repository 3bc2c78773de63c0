/*
 * Writes bitmaps under a Pictures folder on external storage, falling back to the data directory
 * path when the external directory does not exist. The two wallpaper methods and getNameImage
 * build the same file name from a position, so a file written for position n is found again by
 * getNameImage(n). Each writer checks the storage state first and gives a localized message for
 * read-only or unmounted media.
 */
package zenmelix.wallpaper.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import zenmelix.wallpaper.myvalentine.R;

public class SDCardUtility {
	
	/**
	 * Set as a side effect to the last wallpaper path built by saveFileImageonSDCard or
	 * getFileImageonSDCard.
	 */
	private static String nameImage;
	/**
	 * Only saveImageScreen writes this field; the other methods declare a local of the same name
	 * that shadows it.
	 */
	private static String msgerror;
	
	/**
	 * Save the image on SD Card.
	 */
	public static Uri saveFileImageonSDCard(Context context, Bitmap oBitmap, int mposition) throws Exception {		
		FileOutputStream fOut = null;			
		String msgerror;
		try {
			// Read-only is tested before the general mounted test because MEDIA_MOUNTED_READ_ONLY
			// also fails the second check and would otherwise get the not-mounted message.
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED_READ_ONLY)) {
				msgerror = context.getResources().getString(R.string.error_sdcard_notw);
				throw new Exception(msgerror);
			}

			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				msgerror = context.getResources().getString(R.string.error_sdcard_notm);
				throw new Exception(msgerror);
			}							
			
			String lSdcardPath = Environment.getDataDirectory().getPath();
			if (Environment.getExternalStorageDirectory().exists()) {
				lSdcardPath = Environment.getExternalStorageDirectory()
						.getPath();
			}					
				    
			File f = new File(lSdcardPath, "Pictures");
			if (!f.exists()) {
				f.mkdirs();
			}
			
			f = new File(lSdcardPath + "/Pictures", "demowall");
			if (!f.exists()) {
				f.mkdirs();
			}

			// For position 3 this gives <root>/Pictures/demowall/demowall_d_3.jpg.
			nameImage = lSdcardPath + "/Pictures/demowall/demowall_d_" + mposition + ".jpg";
			f = new File(nameImage);
			f.createNewFile();			
			fOut = new FileOutputStream(f);
			// If compress returns false, the storage-full message is reported. PNG is lossless, so
			// the quality of 90 has no effect.
			if (!oBitmap.compress(Bitmap.CompressFormat.PNG, 90, fOut)) {
				msgerror = context.getResources().getString(R.string.error_sdcard_full);
				throw new Exception(msgerror);
			}
			fOut.close();						
			return Uri.fromFile(f);
		} catch (Exception e) {			
			e.printStackTrace();
			msgerror = e.getMessage();
			throw new Exception(msgerror);
		} finally {
			if (fOut!=null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	public static FileOutputStream getFileImageonSDCard(Context context, int mposition) throws Exception {		
		String msgerror;
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED_READ_ONLY)) {
				msgerror = context.getResources().getString(R.string.error_sdcard_notw);
				throw new Exception(msgerror);
			}

			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				msgerror = context.getResources().getString(R.string.error_sdcard_notm);
				throw new Exception(msgerror);
			}
			
			String lSdcardPath = Environment.getDataDirectory().getPath();
			if (Environment.getExternalStorageDirectory().exists()) {
				lSdcardPath = Environment.getExternalStorageDirectory()
						.getPath();
			}					    
			File f = new File(lSdcardPath, "Pictures");
			if (!f.exists()) {
				f.mkdirs();
			}
			
			f = new File(lSdcardPath + "/Pictures", "demowall");
			if (!f.exists()) {
				f.mkdirs();
			}
			
			nameImage = lSdcardPath + "/Pictures/demowall/" +
					"demowall_d_" + 
					mposition + ".jpg";
			
			// The caller receives an open stream and must close it; FileOutputStream creates the
			// file or truncates an existing one.
			return new FileOutputStream(nameImage);
		} catch (Exception e) {
			e.printStackTrace();
			msgerror = e.getMessage();
			throw new Exception(msgerror);
		}
	}

	/**
	 * Save a blank 320x480 image on SD Card.
	 * @param context
	 * @return true once saved; otherwise false, with the reason kept in msgerror.
	 */
	public static boolean saveImageScreen(Context context) {				
		FileOutputStream fOut = null;
		Bitmap image = null;
		try {
			if (Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED_READ_ONLY)) {
				msgerror = context.getResources().getString(R.string.error_sdcard_notw);
				return false;
			}

			if (!Environment.getExternalStorageState().equals(
					Environment.MEDIA_MOUNTED)) {
				msgerror = context.getResources().getString(R.string.error_sdcard_notm);
				return false;
			}
								
			// The image is blank, 320x480 in RGB_565, and the timestamped name gives a new file on
			// each call instead of overwriting one.
			image = Bitmap.createBitmap(320, 480, Bitmap.Config.RGB_565);			
			String lName = "demoshot_" + System.currentTimeMillis() + ".png";
			String lSdcardPath = Environment.getDataDirectory().getPath();
			if (Environment.getExternalStorageDirectory().exists()) {
				lSdcardPath = Environment.getExternalStorageDirectory()
						.getPath();
			}					
				    
			File f = new File(lSdcardPath, "Pictures");
			if (!f.exists()) {
				f.mkdirs();
			}
			
			f = new File(lSdcardPath + "/Pictures", "demoshot");
			if (!f.exists()) {
				f.mkdirs();
			}
			String nameImage = lSdcardPath + "/Pictures/demoshot/" +
					lName;
			f = new File(nameImage);
			f.createNewFile();			
			fOut = new FileOutputStream(f);
			if (fOut!=null) {				
				if (image.compress(Bitmap.CompressFormat.PNG, 90, fOut)) {
					fOut.close();
					return true;
				} else {
					msgerror = context.getResources().getString(R.string.error_sdcard_full);
					return false;
				}
			} else {
				msgerror = context.getResources().getString(R.string.error_sdcard_full);
				return false;
			}				
		} catch (Exception e) {
			// Any exception, including I/O errors while writing, is reported as storage not found.
			msgerror = context.getResources().getString(R.string.error_sdcard_notfound);
			e.printStackTrace();
			return false;
		} finally {
			if (fOut!=null) {
				try {
					fOut.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// Recycles the temporary bitmap whichever way the method exits.
			if (image!=null) {
				image.recycle();
			}
		}
	}	
	
	
	public static String getNameImage(int mposition) {
		// There is no storage-state check here, so a path is returned even when media is not
		// mounted; it matches the path the writers use for the same position.
		String lSdcardPath = Environment.getDataDirectory().getPath();
		if (Environment.getExternalStorageDirectory().exists()) {
			lSdcardPath = Environment.getExternalStorageDirectory()
					.getPath();
		}
		return lSdcardPath + "/Pictures/demowall/demowall_d_" + mposition + ".jpg";
	}
	
}
