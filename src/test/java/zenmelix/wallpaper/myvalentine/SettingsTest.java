/*
 * Opens MyValentineSettings under Robolectric with native graphics, drives its preferences as a
 * user would, and reads the stored values back from the wallpaper's preferences file. Helpers
 * click a preference and return the newest dialog. They then either click a built row view, for
 * lists whose rows carry their own click listener, or perform an item click on a plain list. The
 * last test builds a HostScreen beside the settings activity to check that a change made here
 * reaches a running wallpaper.
 */
package zenmelix.wallpaper.myvalentine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.SeekBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.Random;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsTest {

	MyValentineSettings settings;
	SharedPreferences prefs;

	@Before
	public void open() {
		// Seeded before the activity is built so any use of the shared generator during a test
		// repeats between runs.
		MyValentineWallpaper.randomGenerator = new Random(3);
		settings = Robolectric.buildActivity(MyValentineSettings.class).setup().get();
		prefs = HostScreen.prefs();
	}

	Dialog click(String key) {
		// Idling the main looper lets posted work, such as showing the dialog, finish before the
		// newest dialog is fetched.
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		ShadowLooper.idleMainLooper();
		return ShadowDialog.getLatestDialog();
	}

	/** Clicks row i of a list preference's dialog, as a finger on the row does. */
	void pickRow(String key, int i) {
		// The row view is built from the adapter and clicked directly, so the choice goes through
		// the row's own listener; the assertion fails if the row has none.
		ListView list = ((AlertDialog) click(key)).getListView();
		ListAdapter rows = list.getAdapter();
		assertTrue(rows.getView(i, null, list).performClick());
	}

	/** A plain list preference: a tap on its entry. */
	void pickEntry(String key, int i) {
		ListView list = ((AlertDialog) click(key)).getListView();
		// position and id are both i; the looper is idled afterwards so the list dialog finishes
		// handling the click.
		list.performItemClick(list.getChildAt(i), i, i);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void screenOpensWithEveryPreference() {
		String[] keys = { "type_list_preference", "color_list_preference", "num_object", "size_obj",
				"speed_list_preference", "movement_obj", "enable_sound_preference", "back_list_preference",
				"photo_path", "opt_Foto", "pos_frame", "sparkle_type_preference", "text", "text_style", "text_pos" };
		for (String key : keys)
			assertNotNull(key, settings.findPreference(key));
		// Confirms the screen is bound to the wallpaper's file rather than the default one.
		assertEquals(MyValentineWallpaper.SHARED_PREFS_NAME, settings.getPreferenceManager().getSharedPreferencesName());
	}

	@Test
	public void objectColourRowsAreTintedAndStoreTheirValue() {
		ListView list = ((AlertDialog) click("color_list_preference")).getListView();
		View blue = list.getAdapter().getView(1, null, list);
		android.widget.ImageView icon = blue.findViewById(1);
		assertEquals(MyColorMatrix.getColorBlue(), icon.getColorFilter());
		// Row 8 stores the string 10, so the stored value is not the row index.
		assertTrue(list.getAdapter().getView(8, null, list).performClick());
		assertEquals("10", prefs.getString("color_list_preference", null));
	}

	@Test
	public void backgroundListAsksForTheColourAndClearsThePhoto() {
		// A photo path is stored first so the test can see a background choice clear it.
		prefs.edit().putString("photo_path", "file:///photo.png").commit();
		pickRow("back_list_preference", 1);
		Dialog colours = ShadowDialog.getLatestDialog();
		assertTrue(colours instanceof ColorDialog);
		AdapterView<?> gallery = (AdapterView<?>) shadowOf((AlertDialog) colours).getView();
		// Gallery position 10 is converted by ColorUtility.toColor to #000BFF; the list value
		// becomes custom and the photo path the empty string.
		gallery.performItemClick(null, 10, 10);
		assertEquals("custom", prefs.getString("back_list_preference", null));
		assertEquals(Color.parseColor("#000BFF"), prefs.getInt("color", 0));
		assertEquals("", prefs.getString("photo_path", null));

		pickRow("back_list_preference", 0);
		assertEquals("sfondo", prefs.getString("back_list_preference", null));
		// choosing the stored entry again also drops a photo picked since
		prefs.edit().putString("photo_path", "file:///photo.png").commit();
		pickRow("back_list_preference", 0);
		assertEquals("", prefs.getString("photo_path", null));
	}

	@Test
	public void sparkleListAnimatesItsIconsAndStoresTheType() throws Exception {
		ListView list = ((AlertDialog) click("sparkle_type_preference")).getListView();
		View row = list.getAdapter().getView(0, null, list);
		ImageIconView icon = (ImageIconView) row.findViewById(0);
		icon.layout(0, 0, 40, 40);
		android.graphics.Canvas canvas = new android.graphics.Canvas(android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888));
		icon.draw(canvas);
		// alpha is read by reflection after one draw; the second draw must raise it by 5.
		int first = ReflectionHelpers.getField(icon, "alpha");
		icon.draw(canvas);
		assertEquals(first + 5, (int) ReflectionHelpers.getField(icon, "alpha"));
		// the flickering row's icon shows the same image but keeps its own alpha
		ImageIconView flicker = (ImageIconView) list.getAdapter().getView(1, null, list).findViewById(1);
		flicker.layout(0, 0, 40, 40);
		icon.draw(canvas);
		flicker.draw(canvas);
		assertEquals(first + 5, icon.getDrawable().getAlpha());
		assertTrue(list.getAdapter().getView(1, null, list).performClick());
		assertEquals("SS", prefs.getString("sparkle_type_preference", null));
	}

	@Test
	public void frameGalleryStoresTheFrameOrNone() {
		click("pos_frame");
		AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
		AdapterView<?> gallery = dialog.findViewById(R.id.gallery);
		// Six frames are offered; -5 as the default tells an unset key from every stored value,
		// including the -1 the no-frame button writes.
		assertEquals(6, gallery.getAdapter().getCount());
		gallery.performItemClick(null, 3, 3);
		assertEquals(3, prefs.getInt("pos_frame", -5));

		click("pos_frame");
		ShadowDialog.getLatestDialog().findViewById(R.id.buttNoFrame).performClick();
		assertEquals(-1, prefs.getInt("pos_frame", -5));
	}

	@Test
	public void textStyleDialogSavesWhenThePreviewIsTouched() {
		Dialog dialog = click("text_style");
		AdapterView<?> fonts = dialog.findViewById(R.id.typeFont);
		// The choices are read back only after the preview is touched, the action that saves them.
		fonts.performItemClick(fonts.getAdapter().getView(1, null, fonts), 1, 1);
		((SeekBar) dialog.findViewById(R.id.seek)).setProgress(30);
		AdapterView<?> colours = dialog.findViewById(R.id.colorFont);
		colours.performItemClick(colours.getAdapter().getView(1, null, colours), 1, 1);
		AdapterView<?> gradients = dialog.findViewById(R.id.gradientFont);
		gradients.performItemClick(gradients.getAdapter().getView(4, null, gradients), 4, 4);
		// The gradient at row 4 puts a shader on the preview paint at once; it is stored as 5.
		assertNotNull(((ValentineTextView) dialog.findViewById(R.id.fontPreview)).getPaint().getShader());
		AdapterView<?> borders = dialog.findViewById(R.id.borderColorFont);
		borders.performItemClick(borders.getAdapter().getView(7, null, borders), 7, 7);
		((RadioGroup) dialog.findViewById(R.id.radioSize)).check(R.id.radio3);

		View preview = dialog.findViewById(R.id.fontPreview);
		long now = SystemClock.uptimeMillis();
		// One ACTION_DOWN on the preview saves every choice and closes the dialog, as the last
		// assertion checks.
		preview.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		assertEquals("fonts/bodoni.ttf", prefs.getString("text_typeface", null));
		assertEquals(60, prefs.getInt("text_size", 0));
		assertEquals(Color.RED, prefs.getInt("text_color", 0));
		assertEquals(5, prefs.getInt("text_gradiente", 0));
		assertEquals(Color.parseColor("#15FF00"), prefs.getInt("text_border_color", 0));
		assertEquals(3, prefs.getInt("text_border_size", 0));
		assertTrue(!dialog.isShowing());

		// opened and saved twice more as it is, the size stays that of its bar; Android prepares
		// the dialog at each opening, Robolectric's showDialog only at the first
		for (int i = 0; i < 2; i++) {
			Dialog again = click("text_style");
			settings.onPrepareDialog(1, again);
			again.findViewById(R.id.fontPreview).dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		}
		assertEquals(52, prefs.getInt("text_size", 0));
	}

	@Test
	public void photoIsPickedAndStoredAsItsUri() {
		click("photo_path");
		// The click starts an ACTION_PICK for images; receiveResult hands the activity RESULT_OK
		// with a content URI, which onActivityResult stores as its string.
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals("image/*", pick.getType());
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/7")));
		assertEquals("content://media/external/images/media/7", prefs.getString("photo_path", null));
		pickEntry("opt_Foto", 2);
		assertEquals("3", prefs.getString("opt_Foto", null));
	}

	@Test
	public void otherAppsOpenTheirMarketPages() {
		PreferenceCategory apps = (PreferenceCategory) settings.getPreferenceScreen()
				.getPreference(settings.getPreferenceScreen().getPreferenceCount() - 1);
		// the test screen is 480x800 dp, a large one, so the tablet entry comes first
		assertEquals(4, apps.getPreferenceCount());
		apps.getPreference(1).performClick(settings.getPreferenceScreen());
		assertEquals("market://details?id=zenmelix.app.nickygreetingsvalentine",
				shadowOf(settings).getNextStartedActivity().getDataString());

		SpotView spot = null;
		ListView list = settings.getListView();
		// The list adapter puts header views first, so the SpotView added in onCreate is found
		// among the first getHeaderViewsCount rows.
		for (int i = 0; i < list.getHeaderViewsCount() && spot == null; i++)
			spot = (SpotView) list.getAdapter().getView(i, null, list);
		// 10 ms of looper time lets the spot load its picture before getDrawable is checked.
		ShadowLooper.idleMainLooper(10, java.util.concurrent.TimeUnit.MILLISECONDS);
		assertNotNull(spot.getDrawable());
		spot.performClick();
		// Its click opens the spot's own market URL, through the listener set in onCreate.
		assertEquals(spot.getUrlMarket(), shadowOf(settings).getNextStartedActivity().getDataString());
	}

	@Test
	public void otherPreferencesStoreTheTypesTheWallpaperReads() {
		String[] keys = { "type_list_preference", "size_obj", "speed_list_preference", "movement_obj", "text_pos" };
		String[] values = { "R", "L", "F", "G", "1" };
		int[] rows = { 3, 3, 2, 1, 1 };
		// keys, values and rows match by index: tapping row 3 of type_list_preference must store
		// R.
		for (int i = 0; i < keys.length; i++) {
			pickEntry(keys[i], rows[i]);
			assertEquals(values[i], prefs.getString(keys[i], null));
		}
		// Starting unchecked, one click stores true.
		settings.findPreference("enable_sound_preference").performClick(settings.getPreferenceScreen());
		assertTrue(prefs.getBoolean("enable_sound_preference", false));

		EditTextPreference text = (EditTextPreference) settings.findPreference("text");
		AlertDialog dialog = (AlertDialog) click("text");
		// Typed into the preference's EditText before OK, since the positive button is what
		// commits it.
		text.getEditText().setText("Love");
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("Love", prefs.getString("text", null));

		dialog = (AlertDialog) click("num_object");
		((SeekBar) shadowOf(dialog).getView()).setProgress(11);
		// Progress 11 is stored as 12 because showNumberDialog adds one to the bar's value.
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(12, prefs.getInt("num_object", 0));
	}

	@Test
	public void runningWallpaperPicksUpAChangeMadeHere() {
		// No floating objects, so the centre pixel shows the background alone.
		prefs.edit().putInt("num_object", 0).commit();
		HostScreen screen = new HostScreen();
		pickRow("back_list_preference", 1);
		AdapterView<?> gallery = (AdapterView<?>) shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getView();
		// Gallery position 7 gives #15FF00; after 100 ms the wallpaper already built shows it at
		// its centre, so it rereads the preference while running.
		gallery.performItemClick(null, 7, 7);
		screen.run(100);
		WallpaperTest.assertNear(Color.parseColor("#15FF00"), screen.pixel(240, 400));
	}
}
