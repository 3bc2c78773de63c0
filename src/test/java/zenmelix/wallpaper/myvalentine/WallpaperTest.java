package zenmelix.wallpaper.myvalentine;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	@Test
	public void startsWithDefaultPreferences() {
		HostScreen screen = new HostScreen();
		assertEquals(Color.rgb(0x40, 0, 0x10), screen.pixel(470, 10));
	}
}
