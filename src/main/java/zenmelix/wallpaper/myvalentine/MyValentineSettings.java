/*
 * Inflates the screen from R.xml.settings, then attaches click handlers to the preferences that
 * need more than a stock dialog: a frame gallery, a font dialog, a photo picker and a seek-bar
 * count dialog. The font dialog runs through the activity's managed dialogs, so onCreateDialog
 * builds it once and onPrepareDialog updates it before each showing. The picked photo returns
 * through onActivityResult.
 */
package zenmelix.wallpaper.myvalentine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.SeekBar;

/**
 * The wallpaper's settings screen. Every preference is stored in
 * MyValentineWallpaper.SHARED_PREFS_NAME under the keys of KeySettings.
 */
public class MyValentineSettings extends PreferenceActivity {

	/**
	 * Both constants are 1 but belong to separate id spaces, managed dialog ids and activity
	 * request codes, so they do not collide.
	 */
	private static final int DIALOG_FONT = 1;
	private static final int PICK_PHOTO = 1;
	/**
	 * Assigned only in onCreateDialog; onPrepareDialog uses it, relying on Android calling create
	 * before prepare for a dialog id.
	 */
	private AlertFontGalleryDialog fontDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before addPreferencesFromResource so the inflated preferences read and write the
		// wallpaper's file rather than the default one.
		getPreferenceManager().setSharedPreferencesName(MyValentineWallpaper.SHARED_PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
		findPreference(KeySettings.KEY_OBJ_COLOR).setDefaultValue(KeySettings.DEF_KEY_OBJ_COLOR);
		findPreference(KeySettings.KEY_BACK_LIST).setDefaultValue(KeySettings.DEF_KEY_BACK_LIST);
		findPreference(KeySettings.KEY_FRAME_SPARKLING).setDefaultValue(KeySettings.DEF_KEY_FRAME_SPARKLING);
		SpotSettings.setSpotSettings(this, MyValentineWallpaper.TAG, getPreferenceScreen());

		final SpotView spot = new SpotView(this);
		// 50 dp converted to pixels: at density 2.0 the header is 100 px tall.
		spot.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				(int) (50 * getResources().getDisplayMetrics().density)));
		spot.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(spot.getUrlMarket())));
			}
		});
		getListView().addHeaderView(spot);

		findPreference(KeySettings.KEY_FRAME).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				// A failure building the frame gallery is only printed, so the click does nothing
				// visible instead of crashing the app.
				try {
					new AlertBackGalleryDialog(MyValentineSettings.this).getDialogBackImage().show();
				} catch (Exception e) {
					e.printStackTrace();
				}
				return true;
			}
		});
		findPreference("text_style").setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				showDialog(DIALOG_FONT);
				return true;
			}
		});
		findPreference(KeySettings.KEY_BACK_PHOTO_PATH).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				Intent pick = new Intent(Intent.ACTION_PICK);
				pick.setType("image/*");
				startActivityForResult(pick, PICK_PHOTO);
				return true;
			}
		});
		findPreference(KeySettings.KEY_OBJ_NUMBER).setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			public boolean onPreferenceClick(Preference preference) {
				showNumberDialog();
				return true;
			}
		});
	}

	private SharedPreferences getPrefs() {
		return getSharedPreferences(MyValentineWallpaper.SHARED_PREFS_NAME, 0);
	}

	/** A seek bar from 1 to 50 whose value is stored as an int. */
	private void showNumberDialog() {
		final SeekBar seek = new SeekBar(this);
		// The bar runs 0..49 and its value is stored plus one, so counts are 1..50; a stored 12
		// opens at progress 11.
		seek.setMax(49);
		seek.setProgress(getPrefs().getInt(KeySettings.KEY_OBJ_NUMBER, KeySettings.DEF_KEY_OBJ_NUMBER) - 1);
		new AlertDialog.Builder(this).setTitle("Number of objects").setView(seek)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						getPrefs().edit().putInt(KeySettings.KEY_OBJ_NUMBER, seek.getProgress() + 1).commit();
					}
				}).show();
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		fontDialog = new AlertFontGalleryDialog(this);
		return fontDialog.getDialogFont();
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		fontDialog.onPrepareDialog(dialog);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick or one without a URI leaves the stored path as it was; otherwise the
		// URI's string form is stored.
		if (requestCode == PICK_PHOTO && resultCode == RESULT_OK && data != null && data.getData() != null) {
			getPrefs().edit().putString(KeySettings.KEY_BACK_PHOTO_PATH, data.getData().toString()).commit();
		}
	}
}
