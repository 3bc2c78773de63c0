/*
 * Shows a ListPreference dialog whose rows each carry a label, a radio button and a colour-tinted
 * icon, and saves a pick straight to a named preferences file. onPrepareDialogBuilder reloads the
 * entries, finds the index of the stored value and installs the adapter. The adapter's rows share
 * rButtonList so that one check clears the rest. Either a row tap or a radio check stores the
 * chosen entry value under the preference key, closes the dialog and commits.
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
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.ArrayList;

public class ColorListPreference extends ListPreference {

	Context mContext;
	private LayoutInflater mInflater;
	CharSequence[] entries;
	CharSequence[] entryValues;
	CustomListPreferenceAdapter customListPreferenceAdapter = null;
	/**
	 * Buttons of every row built so far, shared by all rows so that checking one can uncheck the
	 * others.
	 */
	ArrayList<RadioButton> rButtonList;
	SharedPreferences.Editor editor;
	SharedPreferences prefs;
	String defaultValue;

	public ColorListPreference(Context context) {
		this(context, null);
	}

	public ColorListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Initialize instance variables:
		mContext = context;

		mInflater = LayoutInflater.from(context);
		rButtonList = new ArrayList<RadioButton>();
		// This is a named preferences file rather than the default one, so whatever reads this
		// setting must open the same name.
		prefs = mContext.getSharedPreferences("myvalentinelivesettings", Context.MODE_PRIVATE);
		editor = prefs.edit();

	}

	@Override
	public void setDefaultValue(Object ret) {

		super.setDefaultValue(ret);
		// Concatenation turns the default into a string for the lookup in onPrepareDialogBuilder;
		// a null default becomes the text "null".
		defaultValue = ret + "";
	}

	private Integer positionDefault;

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

		entries = getEntries();
		entryValues = getEntryValues();
		// Only the rows of the dialog now opening are kept.
		rButtonList.clear();

		// Example: entryValues {"0","1","2"} with "2" stored gives positionDefault 2. A stored
		// value that matches no entry, or no stored value and no default, leaves row 0 checked.
		String lPos = prefs.getString(getKey(), defaultValue);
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
		// Without a positive button, only a row tap or a radio check saves a choice.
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

			// Each call inflates a new row and adds one more button to rButtonList, so the list
			// can grow past the entry count as rows are rebuilt.
			View row = mInflater.inflate(R.layout.sparkle_list_row, parent, false);
			CustomHolder holder = new CustomHolder(row, position);
			row.setTag(holder);
			row.setClickable(true);
			row.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					for (RadioButton rb : rButtonList) {
						if (rb.getId() != position) {
							rb.setChecked(false);

						}
					}

					editor.putString(getKey(),entryValues[position] + "");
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
			private ImageView image = null;

			CustomHolder(View row, int position) {

				text = (TextView) row.findViewById(R.id.custom_list_view_row_text_view);
				text.setText(entries[position]);
				text.setTextColor(Color.WHITE);

				rButton = (RadioButton) row.findViewById(R.id.custom_list_view_row_radio_button);
				rButton.setId(position);

				image = (ImageView) row.findViewById(R.id.iconsparkle);
				image.setId(position);
				
				// Rows 1 to 6 tint the same icon with a cached filter from MyColorMatrix. Rows 7
				// and 8 use other icons untinted. Row 0 and any later row keep what the layout
				// gives.
				switch (position) {
				case 1:
					image.setImageResource(R.drawable.lucidd);
					image.setColorFilter(MyColorMatrix.getColorBlue());
					break;
				case 2:
					image.setImageResource(R.drawable.lucidd);
					image.setColorFilter(MyColorMatrix.getColorGreen());
					break;
				case 3:
					image.setImageResource(R.drawable.lucidd);
					image.setColorFilter(MyColorMatrix.getColorYellow());
					break;
				case 4:
					image.setImageResource(R.drawable.lucidd);
					image.setColorFilter(MyColorMatrix.getColorPink());
					break;
				case 5:
					image.setImageResource(R.drawable.lucidd);
					image.setColorFilter(MyColorMatrix.getColorOrange());
					break;
				case 6:
					image.setImageResource(R.drawable.lucidd);
					image.setColorFilter(MyColorMatrix.getColorCyan());
					break;
				case 7:
					image.setImageResource(R.drawable.lucid);
					break;
				case 8:
					image.setImageResource(R.drawable.luciddm);
					break;
				case 0:
					break;

				}
				rButtonList.add(rButton);

				// This runs before the listener is attached, so marking the stored choice neither
				// saves nor closes the dialog.
				if (positionDefault == position) {
					rButton.setChecked(true);
				}
				rButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

						// Only a check acts: unchecking the other buttons calls this listener
						// again with false, which does nothing instead of saving again.
						if (isChecked) {
							for (RadioButton rb : rButtonList) {
								if (rb != buttonView) {
									rb.setChecked(false);

								}
							}

							int index = buttonView.getId();

							editor.putString(getKey(),entryValues[index] + "");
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
