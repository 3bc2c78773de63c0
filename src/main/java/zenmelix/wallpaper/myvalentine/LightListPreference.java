/*
 * Runs the same dialog flow as the colour list, but each row shows an animated ImageIconView whose
 * id is the row position, so rows 0, 1 and 2 fade or flicker in different ways. A pick is stored
 * under the preference key in the named preferences file, then the dialog is closed and the edit
 * committed.
 */
package zenmelix.wallpaper.myvalentine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.ListPreference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class LightListPreference extends ListPreference {

	Context mContext;
	private LayoutInflater mInflater;
	CharSequence[] entries;
	CharSequence[] entryValues;
	CustomListPreferenceAdapter customListPreferenceAdapter = null;
	ArrayList<RadioButton> rButtonList;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	String defaultValue;

	public LightListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize instance variables:
		mContext = context;

		mInflater = LayoutInflater.from(context);
		rButtonList = new ArrayList<RadioButton>();
		prefs = mContext.getSharedPreferences("myvalentinelivesettings", Context.MODE_PRIVATE);
		editor = prefs.edit();

	}
	
	/**
	 * Chains to the attribute constructor with no attributes and records the given type in IMAGE.
	 */
	public LightListPreference(Context context,int type) {
		this(context, null);

		IMAGE = type;

	}

	private int IMAGE;

	@Override
	public void setDefaultValue(Object ret) {

		super.setDefaultValue(ret);
		defaultValue = ret + "";
	}

	private Integer positionDefault;

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

		entries = getEntries();
		entryValues = getEntryValues();
		// Only the rows of the dialog now opening are kept.
		rButtonList.clear();

		// Find out which entry is selected
		String lPos = prefs.getString(getKey(), defaultValue);
		// Starts at row 0 and takes the first entry value equal to the stored string. With no
		// stored value the saved default is used, and a miss keeps row 0.
		positionDefault = 0;
		for (int i = 0; i < entryValues.length; i++) {
			if (entryValues[i].equals(lPos)) {
				positionDefault = i;
				break;
			}
		}

		if (entries == null || entryValues == null || entries.length != entryValues.length) {
			throw new IllegalStateException("ListPreference requires an entries array and an entryValues array which are both the same length");
		}

		customListPreferenceAdapter = new CustomListPreferenceAdapter(mContext);
		builder.setAdapter(customListPreferenceAdapter, this);
		// With no positive button, a row tap or a radio check is what saves the choice.
		builder.setPositiveButton(null, null);

	}

	private class CustomListPreferenceAdapter extends BaseAdapter {

		public CustomListPreferenceAdapter(Context context) {

		}

		@Override
		public int getCount() {
			return entries.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A fresh row is inflated on every call, and each adds its button to rButtonList; the
			// list is emptied only when the next dialog is prepared.
			View row = mInflater.inflate(R.layout.light_list_row, parent, false);
			CustomHolder holder = new CustomHolder(row, position);
			row.setTag(holder);
			row.setClickable(true);
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					// Unchecks every button whose id, which is its row position, differs from the
					// tapped row.
					for (RadioButton rb : rButtonList) {
						if (rb.getId() != position) {
							rb.setChecked(false);

						}
					}

					// The value is written before the dialog is dismissed and committed after, so
					// the stored setting changes only once commit runs.
					editor.putString(getKey(), entryValues[position] + "");
					Dialog mDialog = getDialog();
					if (mDialog != null)
						mDialog.dismiss();

					editor.commit();

				}

			});

			return row;

		}

		class CustomHolder {

			private TextView text = null;
			private RadioButton rButton = null;
			private ImageIconView image = null;

			CustomHolder(View row, int position) {

				text = (TextView) row.findViewById(R.id.custom_list_view_row_text_view);
				text.setText(entries[position]);
				text.setTextColor(Color.WHITE);

				rButton = (RadioButton) row.findViewById(R.id.custom_list_view_row_radio_button);
				rButton.setId(position);

				image = (ImageIconView) row.findViewById(R.id.iconsparkle);
				// This id selects the animation in ImageIconView.onDraw: 0 fades, 1 and 2 pick
				// random alphas at different rates, and others keep a fixed alpha.
				image.setId(position);

				image.setImageResource(R.drawable.e_icon1);

				rButtonList.add(rButton);

				// Set before the listener below is attached, so the initial check does not save or
				// dismiss.
				if (positionDefault == position) {
					rButton.setChecked(true);
				}
				rButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						int index;

						// Ignores the false calls caused by unchecking the other buttons, so each
						// pick is saved once.
						if (isChecked) {
							for (RadioButton rb : rButtonList) {
								if (rb != buttonView) {
									rb.setChecked(false);

								}
							}

							index = buttonView.getId();

							editor.putString(getKey(), entryValues[index] + "");
							Dialog mDialog = getDialog();
							mDialog.dismiss();

							editor.commit();
						}

					}

				});

			}

		}
	}

}
