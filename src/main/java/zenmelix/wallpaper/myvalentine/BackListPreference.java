/*
 * Replaces the ListPreference dialog list with an adapter whose rows each hold a radio button, and
 * keeps all row buttons in one list so a choice can uncheck the rest. onPrepareDialogBuilder finds
 * the index of the stored value, builds the adapter and removes the OK button. Each row click or
 * radio check then writes the chosen value through one shared editor, and either commits and
 * dismisses at once or opens a ColorDialog first. Entries and entryValues are read when the dialog
 * opens and index each other by position.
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

/**
 * ListPreference drawn as custom radio rows. It reads and writes "myvalentinelivesettings" rather
 * than the default preferences. Any entry after the first also asks for a color, stored under
 * "color". Each choice clears photo_path in the same commit.
 */
public  class BackListPreference extends ListPreference {
	Context mContext;
	SharedPreferences prefs;
	/**
	 * One editor is shared by all rows and color dialogs; values that are put but not committed
	 * stay pending in it until the next commit.
	 */
	SharedPreferences.Editor editor;
	private LayoutInflater mInflater;
	CharSequence[] entries;
	CharSequence[] entryValues;
	ArrayList<RadioButton> rButtonList;
	private Integer positionDefault;
	CustomListPreferenceAdapter customListPreferenceAdapter = null;
	String defaultValue;

	
	public BackListPreference(Context context, AttributeSet attrs)
	{		
		super(context, attrs);
		mContext = context;
		mInflater = LayoutInflater.from(context);
		rButtonList= new ArrayList<RadioButton>();
		prefs = mContext.getSharedPreferences("myvalentinelivesettings", 0);
		editor = prefs.edit();
	  
		
	}

	public BackListPreference(Context context)
	{
		this(context, null);
	}

	@Override
	public void setDefaultValue(Object value) {
		super.setDefaultValue(value);
		// Kept as a string because the stored value is looked up with getString; a null default
		// becomes "null".
		this.defaultValue=value+"";
	}

	@Override
	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {
		
		entries = getEntries();
		entryValues = getEntryValues();
		// Only the rows of the dialog now opening are kept.
		rButtonList.clear();
		// If the stored value matches no entry value, the first row is checked.
		String lPos =prefs.getString(getKey(), defaultValue);
		positionDefault=0;
		for(int i=0;i<entryValues.length;i++){
			if(entryValues[i].equals(lPos))
				{
				positionDefault=i;
				break;
				}
		}
		if (entries == null || entryValues == null|| entries.length != entryValues.length )
		{
			throw new IllegalStateException("ListPreference requires an entries array and an entryValues array which are both the same length");
		}
		customListPreferenceAdapter = new CustomListPreferenceAdapter(mContext);
		builder.setAdapter(customListPreferenceAdapter, this);
		// With no OK button, a row click or radio check saves the choice itself.
		builder.setPositiveButton(null, null);
	}

	
	private class CustomListPreferenceAdapter extends BaseAdapter
	{

		public CustomListPreferenceAdapter(Context context)
		{

		}

		
		public int getCount()
		{
			return entries.length;
		}

		
		public Object getItem(int position)
		{			
			return position;
		}

		
		public long getItemId(int position)
		{
			return position;
		}

		
		public View getView(final int position, View convertView, ViewGroup parent)
		{			
			View row = mInflater.inflate(R.layout.custom_list_row, parent, false);
			
			// Each getView call adds another button to rButtonList, and the uncheck loops walk all
			// of them; the list starts empty each time the dialog opens.
			CustomHolder holder = new CustomHolder(row, position);
			
			row.setTag(holder);
			
			row.setClickable(true);
			
			row.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					// Radio ids were set to row positions, so every button except this row's is
					// unchecked.
					for(RadioButton rb: rButtonList){
						if(rb.getId()!=position)
							rb.setChecked(false);
					}
					editor.putString(getKey(), ""+entryValues[position]);
					// The background list is read only while photo_path is empty.
					editor.putString(KeySettings.KEY_BACK_PHOTO_PATH, KeySettings.DEF_KEY_BACK_PHOTO_PATH);
					// Any entry after the first asks for a color
					if(position>0){
					ColorDialog dialog=new ColorDialog(getContext(), Color.WHITE,new ColorDialog.ColorListener() {
						
						public void onOk(ColorDialog colorDialog, int color) {
							editor.putInt("color", color);
		                    Dialog mDialog = getDialog();
		                    if (mDialog != null)
		                        mDialog.dismiss();
		                    editor.commit();
		                    
						}
						
						// Cancelling the color dialog commits nothing, leaving the puts made above
						// pending in the shared editor and the list dialog open.
						public void onCancel(ColorDialog colorDialog) {}
					});
					dialog.show();
					}
					else{
						Dialog mDialog = getDialog();
	                    if (mDialog != null)
	                        mDialog.dismiss();
	                    editor.commit();	
					}
					
				}
			});
			
			return row;
		}
		
		class CustomHolder 
		{
			private TextView text = null;
			private RadioButton rButton = null;
			
			CustomHolder(View row, int position)
			{
				text = (TextView)row.findViewById(R.id.custom_list_view_row_text_view);				
				text.setText(entries[position]);
				text.setTextColor(Color.WHITE);
				rButton = (RadioButton)row.findViewById(R.id.custom_list_view_row_radio_button);
				
				// The id is the row position, which the click and check handlers use to index
				// entryValues.
				rButton.setId(position);
				
				rButtonList.add(rButton);
				// The row matching the stored value starts checked; it is checked before the
				// listener is attached, so building the row saves nothing.
				if(positionDefault==position){
					rButton.setChecked(true);
				}
				rButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					
					public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
						if(isChecked){
							for(RadioButton rb: rButtonList){
								if(rb!=buttonView)
									rb.setChecked(false);
							}
							int index=buttonView.getId();
							editor.putString(getKey(), ""+entryValues[index]);
							editor.putString(KeySettings.KEY_BACK_PHOTO_PATH, KeySettings.DEF_KEY_BACK_PHOTO_PATH);
							if(index>0){
							ColorDialog dialog=new ColorDialog(getContext(), Color.WHITE,new ColorDialog.ColorListener() {
								
								public void onOk(ColorDialog colorDialog, int color) {
									editor.putInt("color", color);
				                    Dialog mDialog = getDialog();
				                    if (mDialog != null)
				                        mDialog.dismiss();
				                    editor.commit();
								}
								
								public void onCancel(ColorDialog colorDialog) {}
							});
							dialog.show();
							// Here the list value and the cleared photo path are committed at
							// once, before a color is picked; the color itself is committed only
							// by onOk.
							editor.commit();
							}
							else{
								// The first entry needs no color, so the dialog closes and the
								// choice is committed straight away.
								Dialog mDialog = getDialog();
			                    if (mDialog != null)
			                        mDialog.dismiss();
			                    editor.commit();	
							}
							
						}
					}
				});
			}
		}
	}
}
