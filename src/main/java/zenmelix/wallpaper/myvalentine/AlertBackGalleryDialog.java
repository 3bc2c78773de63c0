/*
 * Builds a dialog holding a gallery of frame thumbnails and stores the user's choice in the
 * myvalentinelivesettings preferences under pos_frame. getDialogBackImage inflates the layout,
 * wires the gallery to ImageAdapter and the no-frame button, and returns the dialog without
 * showing it. A tap on a thumbnail saves its gallery position, the button saves -1, and both then
 * close the dialog.
 */
package zenmelix.wallpaper.myvalentine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;

import zenmelix.wallpaper.utility.Global;

public final class AlertBackGalleryDialog extends AlertGreetingsDialog {

	private Button buttNoFrame;
	
	protected AlertBackGalleryDialog(Context ctx) {
		super(ctx);
	}

	public AlertDialog getDialogBackImage() throws Exception {
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.backimagegallery, (ViewGroup)findViewById(R.id.layout_back));
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(layout);
		final AlertDialog alertDialogBackImage = builder.create();

		Gallery gallery = (Gallery) layout.findViewById(R.id.gallery);
		// Adapter items and ids equal positions, so a stored pos_frame indexes Global.thumbFrame
		// directly.
		gallery.setAdapter(new ImageAdapter(context));
		// The index of the item for selection
		gallery.setSelection(1);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView parent, View v, int position, long id) {
				alertDialogBackImage.hide();
				// Mode 0 is Context.MODE_PRIVATE; commit writes synchronously, so the new value is
				// saved before the dialog closes.
				SharedPreferences settings = AlertBackGalleryDialog.this.context.getSharedPreferences("myvalentinelivesettings", 0);
				SharedPreferences.Editor prefs = settings.edit();
				// Tapping the third thumbnail, for example, stores 2.
				prefs.putInt("pos_frame", position);
				prefs.commit();
				
				alertDialogBackImage.cancel();
				alertDialogBackImage.dismiss();
			}
		});
		
		buttNoFrame = (Button)layout.findViewById(R.id.buttNoFrame);
		buttNoFrame.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialogBackImage.hide();
				SharedPreferences settings = AlertBackGalleryDialog.this.context.getSharedPreferences("myvalentinelivesettings", 0);
				SharedPreferences.Editor prefs = settings.edit();
				// -1 lies outside every thumbnail index and marks the no-frame choice.
				prefs.putInt("pos_frame", -1);
				prefs.commit();
				
				alertDialogBackImage.cancel();
				alertDialogBackImage.dismiss();
			}
			
		});
		
		return alertDialogBackImage;
	}

	/**
	 * Defines an adapter to use for displaying image thumbnails in the Gallery widget.
	 */
	public class ImageAdapter extends BaseAdapter {
		/** The parent context */
		private Context mContext;
		int mGalleryItemBackground;


		/** Simple Constructor saving the 'parent' context. */
		public ImageAdapter(Context context) {
			mContext = context;
			// Only the resource id is kept; getView applies it as each thumbnail's background.
			mGalleryItemBackground = R.drawable.gallery_item_background_color;
		}

		// Returns the number of images
		@Override
		public int getCount() {
			// Positions therefore run from 0 to length - 1; an empty array leaves the gallery
			// empty.
			return Global.thumbFrame.length;
		}

		// Returns the item
		@Override
		public Object getItem(int position) {
			return position;
		}

		// Returns the id
		@Override
		public long getItemId(int position) {
			return position;
		}

		// Returns an ImageView based on the 'position'
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built on every call, so convertView is never reused.
			ImageView imageView = new ImageView(mContext);
			imageView.setImageResource(Global.thumbFrame[position]);

			// FIT_XY below stretches every thumbnail to exactly W_FRAME_GALLERY by
			// H_FRAME_GALLERY, ignoring its aspect ratio.
			imageView.setLayoutParams(new Gallery.LayoutParams(Global.W_FRAME_GALLERY, Global.H_FRAME_GALLERY));
			// Set Scale Type
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Set the Background for this item
			imageView.setBackgroundResource(mGalleryItemBackground);

			return imageView;
		}
	}
}
