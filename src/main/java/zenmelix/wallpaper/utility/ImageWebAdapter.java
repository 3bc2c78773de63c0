/*
 * Supplies a gallery with one ImageView per bitmap of a caller-supplied array, sized by the
 * back-gallery dimensions in Global. It recycles the bitmaps it was given, either through
 * clearBitmap or at finalization.
 */
package zenmelix.wallpaper.utility;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import zenmelix.wallpaper.myvalentine.R;

public class ImageWebAdapter extends MyBaseAdapter {	
	private Bitmap[] arrayImages;
	
	@Override
	protected void finalize() throws Throwable {
		try {
			// Skips bitmaps already recycled; after clearBitmap the array is null and the loop
			// does not run.
			if (arrayImages!=null && arrayImages.length > 0) {
				for (int i=0; i<arrayImages.length; i++) {
					if (arrayImages[i]!=null && !arrayImages[i].isRecycled()) {
						arrayImages[i].recycle();
					}
				}						
			}
		} finally {
			super.finalize();
		}
	}
	
	public ImageWebAdapter(Context c, Bitmap[] arraybitmap) {		
		super(c);		
		mContext = c;
		arrayImages = arraybitmap;
	}

	public int getCount() {
		return arrayImages.length;
	}
	
	/**
	 * Returns the position itself, boxed, not the bitmap.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// A new view is built on every call, and convertView is not reused. If reading the bitmap
		// throws, for instance when the array has been cleared to null, the error drawable is
		// shown instead.
		ImageView imageView = new ImageView(mContext);				
		try {
			imageView.setImageBitmap(arrayImages[position]);
		} catch(Exception ex) {
			imageView.setImageResource(R.drawable.error);
		}
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		imageView.setLayoutParams(new Gallery.LayoutParams(Global.W_BACK_GALLERY, Global.H_BACK_GALLERY));		
		imageView.setBackgroundResource(mGalleryItemBackground);	
		return imageView;
	}
	
	/**
	 * Not implemented.
	 * @return always null.
	 */
	public String[] getRemoteImages() {
		return null;
	}
	
	/**
	 * Remove and recycle all bitmap
	 */
	public void clearBitmap() {
		if (arrayImages!=null) {
			for (int i=0; i<arrayImages.length; i++) {
				if (arrayImages[i]!=null) {
					arrayImages[i].recycle();
				}
			}
			//arrayImages has been set to null to allow the release from the heap by Garbage Collector.
			arrayImages = null; 
		}		
	}
}
