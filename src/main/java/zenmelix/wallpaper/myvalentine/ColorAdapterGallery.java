/*
 * Gallery adapter showing a row of swatch images from one of three ColorUtility or ArrayUtility
 * drawable arrays, chosen by the constructor's type. Each swatch is shown at the Global color
 * gallery size over a shared selection background.
 */
package zenmelix.wallpaper.myvalentine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import zenmelix.wallpaper.utility.ArrayUtility;
import zenmelix.wallpaper.utility.ColorUtility;
import zenmelix.wallpaper.utility.Global;
import zenmelix.wallpaper.utility.MyBaseAdapter;

public class ColorAdapterGallery extends MyBaseAdapter {
	/**
	 * Default array, kept when the type is not 1, 2 or 3.
	 */
	int arrayColor[]=ColorUtility.getColorArray();

	// type: 1 font colors, 2 border colors, 3 gradients
	public ColorAdapterGallery(Context context,int type) {
		super(context);
		mGalleryItemBackground = R.drawable.gallery_item_background_color;
		switch (type) {
		case 1:
			arrayColor=ColorUtility.getColorArray();
			break;
		case 2:
			arrayColor=ColorUtility.getColorArrayNoColor();	
			break;
		case 3:
			arrayColor=ArrayUtility.getGradientColorArray();	
			break;
		default:
			break;
		}
	}

	public int getCount() {
		return arrayColor.length;
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * A recycled view is reused when one is given; the image, size and background are set again
	 * each time, so old content is replaced.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = null;
		if (convertView == null) {
			imageView = new ImageView(mContext);
		} else {
			imageView = (ImageView) convertView;
		}
		imageView.setImageResource(arrayColor[position]);
		imageView.setLayoutParams( new Gallery.LayoutParams(Global.W_COLOR_GALLERY,Global.H_COLOR_GALLERY)); 
		imageView.setScaleType( ImageView.ScaleType.FIT_XY);
		imageView.setBackgroundResource(mGalleryItemBackground);

		return imageView;
	}
}
