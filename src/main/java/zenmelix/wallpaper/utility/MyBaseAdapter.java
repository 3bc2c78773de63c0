/*
 * Base adapter whose methods report an empty list and no views, for subclasses to override.
 * Creating any instance sets the static mGalleryItemBackground, which every adapter shares, to the
 * gallery item background drawable that subclasses put behind their views.
 */
package zenmelix.wallpaper.utility;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import zenmelix.wallpaper.myvalentine.R;

public class MyBaseAdapter extends BaseAdapter  {
protected Context mContext;
TypedArray typedArray = null;

//Tags
public final static int ADAPTER_COLOR = 0x01;
public final static int ADAPTER_COLOR_NOCOLOR = 0x02;
public final static int ADAPTER_GRADIENT = 0x03;	
	
public static int mGalleryItemBackground = 0;

	public MyBaseAdapter(Context c) {
		mContext = c;
		mGalleryItemBackground = R.drawable.gallery_item_background_color;
	}

	public int getCount() {				
		return 0;
	}

	public Object getItem(int position) {
		return null;
	}

	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		return null; 
	}
}
