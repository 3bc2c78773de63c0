package zenmelix.wallpaper.myvalentine;

import android.graphics.Bitmap;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Start: shows the wallpaper as the picker does and saves its last frame as
 * target/wallpaper.png, then opens the settings screen and saves it as target/settings.png.
 * Run by name: mvn -B -ntp test -Dtest=WallpaperStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperStart {

	@Test
	public void start() throws Exception {
		// What a user would type on the settings screen.
		HostScreen.prefs().edit().putString("text", "Be my Valentine").putInt("pos_frame", 1).commit();
		HostScreen screen = new HostScreen();
		screen.run(2000);
		save(screen.frame, "wallpaper.png");

		MyValentineSettings settings = Robolectric.buildActivity(MyValentineSettings.class).setup().get();
		screen.run(100);
		View root = settings.getWindow().getDecorView();
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap shot = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new android.graphics.Canvas(shot));
		save(shot, "settings.png");
	}

	private static void save(Bitmap bitmap, String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
