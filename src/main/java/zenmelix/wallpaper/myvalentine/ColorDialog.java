package zenmelix.wallpaper.myvalentine;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import zenmelix.wallpaper.utility.ColorUtility;

/**
 * Shows the palette in a gallery, starting at the given color. Picking an item passes its color
 * to onOk; cancelling the dialog calls onCancel.
 */
public class ColorDialog extends AlertDialog {

	public interface ColorListener {
		void onOk(ColorDialog colorDialog, int color);

		void onCancel(ColorDialog colorDialog);
	}

	public ColorDialog(Context context, int color, final ColorListener listener) {
		super(context);
		Gallery gallery = new Gallery(context);
		gallery.setAdapter(new ColorAdapterGallery(context, 1));
		gallery.setSelection(ColorUtility.toPosition(color));
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onOk(ColorDialog.this, ColorUtility.toColor(position));
				dismiss();
			}
		});
		setView(gallery);
		setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialog) {
				listener.onCancel(ColorDialog.this);
			}
		});
	}
}
