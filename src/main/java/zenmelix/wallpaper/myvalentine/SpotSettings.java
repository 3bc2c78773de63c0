/*
 * Adds a titled preference category to a settings screen and fills it with entries that each open
 * a store page when tapped. The caller's PreferenceActivity supplies the resources and the
 * PreferenceManager that creates each entry, and the root screen receives the category.
 */
package zenmelix.wallpaper.myvalentine;

import android.content.Intent;
import android.net.Uri;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;

public class SpotSettings {

	public static void setSpotSettings(final PreferenceActivity ctx, String lwp, PreferenceScreen root) {

		// The category joins root first, and the entries are then added to the category rather
		// than to root, so they appear under its title and custom layout.
		PreferenceCategory launchPrefCat = new PreferenceCategory(ctx);
		launchPrefCat.setTitle("Other Examplelabs Apps");
		launchPrefCat.setLayoutResource(R.layout.my_preference_category3);
		root.addPreference(launchPrefCat);

		// isTablet is a boolean resource, so its value follows the device's resource qualifiers.
		// Only when it is true is this entry created, and it is then listed first.
		boolean tabletSize = ctx.getResources().getBoolean(R.bool.isTablet);
		if (tabletSize) {
			PreferenceScreen depinxi = ctx.getPreferenceManager().createPreferenceScreen(ctx);
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=zenmelix.app.depinxi"));		
			depinxi.setIntent(intent);
			depinxi.setTitle("Depinxi HD FREE");
			depinxi.setSummary("Only for android TABLET! Depinxi HD and the art will flow through your fingers!");
			launchPrefCat.addPreference(depinxi);
		}
		
		
		// The remaining entries are added on every device and are built the same way. Each is a
		// new PreferenceScreen with an ACTION_VIEW intent on a store URI, which a tap starts, plus
		// a title and a summary.
		PreferenceScreen nickyValentine = ctx.getPreferenceManager().createPreferenceScreen(ctx);
		Intent intentMail = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=zenmelix.app.nickygreetingsvalentine"));		
		nickyValentine.setIntent(intentMail);
		nickyValentine.setTitle("Nicky Greetings Valentine");
		nickyValentine.setSummary("Use Nicky Greetings Valentine to customize your Valentine's day greeting cards (FREE)");
		launchPrefCat.addPreference(nickyValentine);
		
		PreferenceScreen nickyGreetings = ctx.getPreferenceManager().createPreferenceScreen(ctx);
		Intent intentCards = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=zenmelix.app.nickygreetingspro"));		
		nickyGreetings.setIntent(intentCards);
		nickyGreetings.setTitle("Nicky Greetings Pro");
		nickyGreetings.setSummary("Create your custom greeting cards for every recurrence and share them with your friends");
		launchPrefCat.addPreference(nickyGreetings);
		
		PreferenceScreen nickyPaintPro = ctx.getPreferenceManager().createPreferenceScreen(ctx);
		Intent intentPaint = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=zenmelix.app.nickypaintpro"));		
		nickyPaintPro.setIntent(intentPaint);
		nickyPaintPro.setTitle("Nicky Paint Pro");
		nickyPaintPro.setSummary("Make nice drawings and modify your photos");
		launchPrefCat.addPreference(nickyPaintPro);
	}

}
