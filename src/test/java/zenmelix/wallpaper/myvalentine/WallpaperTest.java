/*
 * Runs MyValentineWallpaper on a HostScreen under Robolectric and checks drawn pixels and engine
 * state for each preference. It covers built-in, colour and photo backgrounds, floating objects,
 * touch pops with sound, gravity mode on jbox2d bodies, sparkle frames and movable text.
 * Preferences are written before a HostScreen is built, or while it runs to test live updates, and
 * engine internals are read by reflection through field. setUp seeds the static random generator
 * and marks external storage mounted, which the photo tests need.
 */
package zenmelix.wallpaper.myvalentine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.ExifInterface;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;

import org.jbox2d.common.Color3f;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.World;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import zenmelix.utility.jbox2d.AndroidDebugDraw;
import zenmelix.wallpaper.myvalentine.MyValentineWallpaper.Point;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	/**
	 * Colours the built-in background shows at its centre and near its edge on a 480-wide screen.
	 */
	static final int BACK = Color.rgb(0x40, 0, 0x10), DISC = Color.rgb(0xFF, 0x80, 0xA0);
	public static final int GREEN = Color.rgb(0, 200, 0);

	@Before
	public void setUp() {
		// Seeded before each test so anything the wallpaper draws at random repeats between runs.
		MyValentineWallpaper.randomGenerator = new Random(7);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/**
	 * Each channel, alpha included, may differ by up to 11, so blends from scaling and filtering
	 * pass: 0xFF15FF00 against 0xFF1AF805 differs by 5, 7 and 5.
	 */
	public static void assertNear(int expected, int actual) {
		assertTrue(String.format("expected %08x but was %08x", expected, actual),
				Math.abs(Color.red(expected) - Color.red(actual)) < 12
						&& Math.abs(Color.green(expected) - Color.green(actual)) < 12
						&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 12
						&& Math.abs(Color.alpha(expected) - Color.alpha(actual)) < 12);
	}

	static Object field(Object o, String name) {
		return ReflectionHelpers.getField(o, name);
	}

	@Test
	public void startsFromTheDefaultPreferences() {
		HostScreen screen = new HostScreen();
		// Defaults give 20 objects and 20 pictures; the 960-wide background is twice the 480
		// screen, leaving room for offset scrolling, and no frame means no sparkle effects.
		assertEquals(20, MyValentineWallpaper.mOriginalPoints.length);
		assertEquals(20, MyValentineWallpaper.hearts.length);
		assertEquals(960, screen.service.sfondo.getWidth());
		assertNull(field(screen.engine, "effects"));
	}

	@Test
	public void builtInBackgroundFollowsOffsetAndPreviewCentresIt() {
		// No objects, so the sampled pixels show the background alone.
		HostScreen.prefs().edit().putInt("num_object", 0).commit();
		HostScreen home = new HostScreen();
		assertNear(DISC, home.pixel(240, 400));
		assertNear(BACK, home.pixel(470, 400));
		// Arguments are xOffset, yOffset, xOffsetStep, yOffsetStep, xPixels and yPixels; the full
		// offset moves the edge colour under the centre, and a quarter offset brings the disc to x
		// 120.
		home.engine.onOffsetsChanged(1f, 0, 0.5f, 0, -480, 0);
		assertNear(BACK, home.pixel(240, 400));
		home.engine.onOffsetsChanged(0.25f, 0, 0.5f, 0, -120, 0);
		assertNear(DISC, home.pixel(120, 400));

		HostScreen preview = new HostScreen(true);
		// The preview flag changes the placement: at zero offset the disc is at the left edge and
		// the centre shows the surround.
		preview.engine.onOffsetsChanged(0, 0, 0.5f, 0, 0, 0);
		assertNear(DISC, preview.pixel(5, 400));
		assertNear(BACK, preview.pixel(240, 400));

		// a larger surface, as on rotation, gets the built-in background again at its size
		home.engine.onSurfaceChanged(home.engine.getSurfaceHolder(), PixelFormat.RGBA_8888, 600, 1000);
		// The background after the resize is usable, not recycled, and built at the new 1000-pixel
		// height.
		assertFalse(home.service.sfondo.isRecycled());
		assertEquals(1000, home.service.sfondo.getHeight());
	}

	@Test
	public void customBackgroundPaintsTheColour() {
		// A custom colour fills the whole surface, corners included.
		HostScreen.prefs().edit().putInt("num_object", 0).putString("back_list_preference", "custom")
				.putInt("color", GREEN).commit();
		HostScreen screen = new HostScreen();
		assertNear(GREEN, screen.pixel(240, 400));
		assertNear(GREEN, screen.pixel(5, 795));
	}

	/** A photo of green, red, blue and green upright quarters. */
	public static Uri photo(String name, int width, int height) throws Exception {
		Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		int[] quarter = { GREEN, Color.RED, Color.BLUE, GREEN };
		// x*4/width picks the quarter: at width 1200, x 0-299 is green, 300-599 red, 600-899 blue
		// and 900-1199 green, so a green right edge shows the last quarter was drawn.
		for (int x = 0; x < width; x++)
			for (int y = 0; y < height; y++)
				b.setPixel(x, y, quarter[x * 4 / width]);
		// Written as PNG into the app's files directory and returned as a file URI.
		File f = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
		try (FileOutputStream out = new FileOutputStream(f)) {
			b.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(f);
	}

	HostScreen photoScreen(Uri uri, int opt) {
		// opt_Foto is stored as a string, as its list preference stores it, and no objects are
		// drawn over the photo.
		HostScreen.prefs().edit().putInt("num_object", 0).putString("photo_path", uri.toString())
				.putString("opt_Foto", "" + opt).commit();
		return new HostScreen();
	}

	@Test
	public void photoIsFittedByEachOption() throws Exception {
		Uri uri = photo("photo.png", 1200, 1600);
		HostScreen stretch = photoScreen(uri, 1);
		// Stretched, 1200x1600 becomes 480x800, each quarter 120 px wide: x 60, 180, 300 and 420
		// fall in the four quarters at any height.
		assertNear(GREEN, stretch.pixel(60, 400));
		assertNear(Color.RED, stretch.pixel(180, 400));
		assertNear(Color.BLUE, stretch.pixel(300, 799));
		assertNear(GREEN, stretch.pixel(420, 0));

		HostScreen fit = photoScreen(uri, 2);
		// Fitted, 1200x1600 scales to 480x640, leaving 80-pixel black bands above and below; y 40
		// and 760 lie in them.
		assertNear(Color.BLACK, fit.pixel(240, 40));
		assertNear(Color.BLACK, fit.pixel(240, 760));
		assertNear(GREEN, fit.pixel(60, 400));
		assertNear(Color.RED, fit.pixel(180, 400));
		// wider than the screen but shorter: shrunk to 480 wide, so its last quarter shows
		assertNear(GREEN, photoScreen(photo("short.png", 700, 400), 2).pixel(400, 400));

		// 1200x1600 is read at half size, scaled to 480 high and cut from x 61.
		HostScreen crop = photoScreen(uri, 3);
		assertNear(GREEN, crop.pixel(80, 400));
		assertNear(Color.RED, crop.pixel(100, 400));
		assertNear(Color.BLUE, crop.pixel(380, 400));
		assertNear(GREEN, crop.pixel(400, 400));

		// a phone photo held upright: stored 400x240 and tagged rotate 90
		File upright = new File(RuntimeEnvironment.getApplication().getFilesDir(), "upright.jpg");
		try (FileOutputStream out = new FileOutputStream(upright)) {
			Bitmap.createBitmap(400, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(upright.getPath());
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, "" + ExifInterface.ORIENTATION_ROTATE_90);
		exif.saveAttributes();
		// The EXIF orientation is applied, so 400x240 becomes a 240x400 background.
		Bitmap turned = photoScreen(Uri.fromFile(upright), 2).service.sfondo;
		assertEquals(240, turned.getWidth());
		assertEquals(400, turned.getHeight());

		HostScreen scroll = photoScreen(photo("wide.png", 960, 800), 4);
		// Option 4 keeps the 960x800 photo wide, 240 px per quarter; at zero offset x 300 is in
		// the red quarter.
		assertNear(Color.RED, scroll.pixel(300, 400));
		// Shifted a full screen, x 100 reads photo x 580, blue, and x 300 reads 780, green.
		scroll.engine.onOffsetsChanged(1f, 0, 0.5f, 0, -480, 0);
		assertNear(Color.BLUE, scroll.pixel(100, 400));
		assertNear(GREEN, scroll.pixel(300, 400));
	}

	@Test
	public void unreadablePhotoWaitsForStorageOrFallsBackToTheColour() throws Exception {
		File later = new File(RuntimeEnvironment.getApplication().getFilesDir(), "later.png");
		// With storage unmounted the photo is not read; the screen is black and the loading text
		// is drawn in red somewhere in the band x 68-400, y 370-402.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		HostScreen waiting = photoScreen(Uri.fromFile(later), 1);
		assertNear(Color.BLACK, waiting.pixel(5, 5));
		boolean text = false;
		for (int x = 68; x < 400; x++)
			for (int y = 370; y < 402; y++)
				text |= Color.red(waiting.pixel(x, y)) > 200;
		assertTrue("Loading Wallpaper... is shown", text);

		// Putting the file in place and mounting storage lets the waiting engine load it within
		// 200 ms; stretched from 960 to 480, screen x 180 reads photo x 360, red.
		assertTrue(new File(photo("photo.png", 960, 800).getPath()).renameTo(later));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		waiting.run(200);
		assertNear(Color.RED, waiting.pixel(180, 400));

		HostScreen.prefs().edit().putString("back_list_preference", "custom").putInt("color", GREEN).commit();
		// With storage mounted, a file that cannot be read falls back to the custom colour.
		HostScreen broken = photoScreen(Uri.fromFile(new File("/nowhere/missing.png")), 1);
		assertNear(GREEN, broken.pixel(240, 400));
	}

	@Test
	public void floatingObjectsOfEachTypeMoveGrowAndShrink() {
		String[] types = { "B", "D", "L", "R", "G" };
		// bubbles are drawn at alpha 200 and glass at 160
		int[] colours = { 0xC89AD0FF, 0xFF40E0FF, 0xFFE0E0E0, 0xFFB0B0B0, 0xA0C0F0FF };
		for (int t = 0; t < types.length; t++) {
			HostScreen.prefs().edit().putString("type_list_preference", types[t])
					.putString("color_list_preference", "3").commit();
			// Destroyed at once; the static hearts array keeps the picture built for that type,
			// sampled at 32,32.
			new HostScreen().engine.onDestroy();
			assertNear(colours[t], MyValentineWallpaper.hearts[0].getPixel(32, 32));
		}

		HostScreen.prefs().edit().putString("type_list_preference", "L").putString("color_list_preference", "1")
				.putInt("num_object", 1).putString("size_obj", "S").putString("speed_list_preference", "F")
				.putString("back_list_preference", "custom").putInt("color", Color.BLACK).commit();
		HostScreen screen = new HostScreen();
		assertEquals(1, MyValentineWallpaper.mOriginalPoints.length);
		assertEquals(80, screen.service.MAX_SIZE);
		assertEquals(0.05f, (Float) field(screen.engine, "SPEED"), 0);
		Point p = MyValentineWallpaper.mOriginalPoints[0];
		int centre = screen.pixel(p.x + p.size / 2, p.y + p.size / 2);
		// Colour row 1 tints the object blue, the same tint the settings list shows for that row.
		assertTrue("blue tint", Color.blue(centre) > Color.red(centre) + 50);

		int x = p.x, y = p.y, size = p.size;
		screen.run(50);
		assertTrue(p.x != x || p.y != y);
		// Over 50 ms the size changes by exactly one step, growing or shrinking.
		assertEquals(1, Math.abs(p.size - size));
		float k = p.k1;
		assertTrue(k >= 0 && k < 0.5f);
	}

	@Test
	public void touchPopsTheObjectWhichGrowsBackWithItsSound() {
		HostScreen.prefs().edit().putInt("num_object", 1).putString("type_list_preference", "L")
				.putBoolean("enable_sound_preference", true).commit();
		AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
		audio.setStreamVolume(AudioManager.STREAM_RING, 3, 0);
		HostScreen screen = new HostScreen();
		Point p = MyValentineWallpaper.mOriginalPoints[0];
		screen.touch(MotionEvent.ACTION_DOWN, p.x + 5, p.y + 5);
		screen.touch(MotionEvent.ACTION_UP, p.x + 5, p.y + 5);
		assertFalse(p.isBoom);
		screen.touch(MotionEvent.ACTION_DOWN, p.x + 5, p.y + 5);
		screen.run(50);
		assertTrue(p.isBoom);
		// SoundManager keeps its pool in a static field, read by reflection.
		SoundPool pool = ReflectionHelpers.getStaticField(SoundManager.class, "mSoundPool");
		assertTrue(shadowOf(pool).wasResourcePlayed(R.raw.puah));
		// played at the ring volume's share of its maximum
		assertEquals(3f / audio.getStreamMaxVolume(AudioManager.STREAM_RING),
				shadowOf(pool).getResourcePlaybacks(R.raw.puah).get(0).leftVolume, 0.001f);
		screen.touch(MotionEvent.ACTION_UP, p.x + 5, p.y + 5);
		screen.run(200);
		// After release the popped object is partly transparent, alphaBoom below 255, and 2 s
		// later it is whole again with isBoom cleared.
		assertTrue(p.alphaBoom < 255);
		screen.run(2000);
		assertFalse(p.isBoom);
		assertEquals(255, p.alphaBoom);

		screen.engine.onVisibilityChanged(false);
		// Hidden, the engine leaves nothing on the main looper's queue, which Robolectric reports
		// as a next task time of zero.
		assertEquals(Duration.ZERO, ShadowLooper.shadowMainLooper().getNextScheduledTaskTime());
	}

	@Test
	public void gravityModeMovesBodiesAndAFingerDragsAndFlingsOne() {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// Added before the HostScreen is built so the engine finds an accelerometer to listen to.
		shadowOf(sensors).addSensor(accelerometer);
		HostScreen.prefs().edit().putString("movement_obj", "G").putInt("num_object", 3)
				.putString("back_list_preference", "custom").putInt("color", Color.BLACK).commit();
		HostScreen screen = new HostScreen();
		World world = (World) field(screen.engine, "world");
		List<Body> bodies = new ArrayList<>();
		// jbox2d keeps newest bodies first, so prepending reverses the list into creation order
		// and body i lines up with hearts[i].
		for (Body b = world.getBodyList(); b != null; b = b.getNext())
			if (b.getType() == BodyType.DYNAMIC)
				bodies.add(0, b);
		Body body = bodies.get(0);
		int drawn = screen.pixel((int) body.getPosition().x, (int) body.getPosition().y);
		assertNotEquals(Color.BLACK, drawn);
		// body i is drawn with picture i, turned by its angle in degrees
		int[] pictures = { Color.RED, Color.GREEN, Color.BLUE };
		// Solid 8x8 pictures make the colour under each body tell which picture it was drawn with.
		for (int i = 0; i < 3; i++)
			(MyValentineWallpaper.hearts[i] = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888)).eraseColor(pictures[i]);
		screen.run(50);
		for (int i = 0; i < 3; i++)
			assertNear(pictures[i], screen.pixel((int) bodies.get(i).getPosition().x, (int) bodies.get(i).getPosition().y));
		assertEquals(90f, (Float) ReflectionHelpers.callInstanceMethod(field(screen.engine, "draw"), "angle0",
				ClassParameter.from(Vec2.class, new Vec2(1, 0))), 0.01f);

		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(accelerometer)
				.setValues(new float[] { 0, 9.8f, 0 }).setTimestamp(1).build());
		// Accelerometer values pass to world gravity unchanged here, y 9.8 in and y 9.8 out, and
		// screen y grows downward, so bodies fall toward the bottom.
		assertEquals(9.8f, world.getGravity().y, 0.001f);
		float y = body.getPosition().y;
		screen.run(1000);
		assertTrue(body.getPosition().y > y);

		Vec2 at = body.getPosition().clone();
		// A down on the body creates a mouse joint; the move then puts the body exactly at the
		// finger.
		screen.touch(MotionEvent.ACTION_DOWN, at.x, at.y);
		assertNotNull(field(screen.engine, "mouseJoint"));
		screen.touch(MotionEvent.ACTION_MOVE, 240, 300);
		assertEquals(240, body.getPosition().x, 0.01f);
		assertEquals(300, body.getPosition().y, 0.01f);
		screen.touch(MotionEvent.ACTION_UP, 241, 302);
		assertNull(field(screen.engine, "mouseJoint"));
		// Release sets velocity to 1000 times the offset from the down point: a body pressed at x
		// 100 and let go at 241 moves at 141000 in x.
		assertEquals((241 - at.x) * 1000, body.getLinearVelocity().x, 1f);
		assertEquals((302 - at.y) * 1000, body.getLinearVelocity().y, 1f);

		// back to floating, the accelerometer is let go
		HostScreen.prefs().edit().putString("movement_obj", "L").commit();
		assertFalse(shadowOf(sensors).hasListener((SensorEventListener) screen.engine));

		// a debug draw made on a canvas paints too
		Bitmap canvas = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		new AndroidDebugDraw(new Canvas(canvas)).drawSegment(new Vec2(0, 1), new Vec2(4, 1), new Color3f(1, 0, 0));
		assertNear(Color.RED, canvas.getPixel(2, 1));
	}

	@Test
	public void sparkleFrameFadesOrFlickersAndCanBeRemoved() {
		HostScreen.prefs().edit().putInt("num_object", 0).putInt("pos_frame", 0)
				.putString("back_list_preference", "custom").putInt("color", Color.BLACK).commit();
		HostScreen screen = new HostScreen();
		List<?> effects = (List<?>) field(screen.engine, "effects");
		// Frame 0 places 40 sparkle lights.
		assertEquals(40, effects.size());
		int[] alpha = (int[]) field(screen.engine, "alphaValue");
		// alphaValue rises by 20 from 10 to 250 at index 12, then falls again: 10, 30, ..., 250,
		// 230.
		assertEquals(10, alpha[0]);
		assertEquals(30, alpha[1]);
		assertEquals(250, alpha[12]);
		assertEquals(230, alpha[13]);
		// the first light of frame_13 is at 20,20 with size 24 on a 480x854 screen
		int first = screen.pixel(31, 39);
		screen.run(50);
		// 50 ms later the first light's pixel has changed but still shows some red.
		assertNotEquals(first, screen.pixel(31, 39));
		assertTrue(Color.red(screen.pixel(31, 39)) > 0);

		HostScreen.prefs().edit().putString("sparkle_type_preference", "SS").commit();
		alpha = (int[]) field(screen.engine, "alphaValue");
		// SS, read while running, makes neighbouring lights share one alpha.
		assertEquals(alpha[3], alpha[4]);
		assertEquals(alpha[4], alpha[5]);

		HostScreen.prefs().edit().putInt("pos_frame", -1).commit();
		// -1 drops the effects list at once, and the next frames leave the light's spot black.
		assertNull(field(screen.engine, "effects"));
		screen.run(50);
		assertEquals(Color.BLACK, screen.pixel(31, 39));
	}

	static boolean hasColour(HostScreen screen, int colour, int x0, int y0, int x1, int y1) {
		// Ranges are clipped to the 480x800 screen with ends exclusive; the match is exact, so
		// only pixels painted at full colour count.
		for (int x = Math.max(0, x0); x < Math.min(480, x1); x++)
			for (int y = Math.max(0, y0); y < Math.min(800, y1); y++)
				if (screen.pixel(x, y) == colour)
					return true;
		return false;
	}

	@Test
	public void textIsDrawnWhereItIsPlacedAndDragged() {
		HostScreen.prefs().edit().putInt("num_object", 1).putString("text", "Hello").putInt("text_color", Color.RED)
				.putInt("text_size", 60).putInt("text_border_color", Color.GREEN).putInt("text_border_size", 3)
				.putString("text_typeface", "fonts/bodoni.ttf")
				.putString("back_list_preference", "custom").putInt("color", Color.BLACK).commit();
		HostScreen screen = new HostScreen();
		// Default text position: baseline 800*5/6 = 666, so the text is sought between y 606 and
		// 666 for a size of 60.
		int baseline = 800 * 5 / 6;
		assertTrue(hasColour(screen, Color.RED, 100, baseline - 60, 380, baseline));
		assertTrue(hasColour(screen, Color.GREEN, 100, baseline - 60, 380, baseline));
		assertFalse(hasColour(screen, Color.RED, 0, 100, 480, 300));

		// A down on the text, 50 ms, then a move and up at y 250 drag it; the fill then lies in y
		// 190-250 and is gone from its old place.
		screen.touch(MotionEvent.ACTION_DOWN, 240, baseline - 20);
		screen.run(50);
		screen.touch(MotionEvent.ACTION_MOVE, 240, 250);
		screen.touch(MotionEvent.ACTION_UP, 240, 250);
		screen.run(50);
		assertTrue(hasColour(screen, Color.RED, 100, 190, 380, 250));
		assertFalse(hasColour(screen, Color.RED, 100, baseline - 60, 380, baseline));

		HostScreen.prefs().edit().putString("text_pos", "1").putInt("text_gradiente", 2).commit();
		// A gradient value sets a shader on the shared text paint as soon as it is stored.
		assertNotNull(MyValentineWallpaper.mPaintText.getShader());
		Point text = (Point) field(screen.engine, "pointText");
		int x = text.x, y = text.y;
		screen.run(100);
		// text_pos 1 makes the text move on its own: 100 ms later its point has changed.
		assertTrue(text.x != x || text.y != y);

		HostScreen.prefs().edit().putString("movement_obj", "G").commit();
		HostScreen.prefs().edit().putInt("text_size", 50).commit();
		int texts = 0;
		for (Body b = ((World) field(screen.engine, "world")).getBodyList(); b != null; b = b.getNext())
			texts += "TESTO".equals(b.getUserData()) ? 1 : 0;
		// Switching to gravity and then changing the text size still leaves one text body, tagged
		// TESTO, not one per change.
		assertEquals(1, texts);
		Body body = (Body) field(screen.engine, "bodyText");
		float start = body.getPosition().y;
		screen.run(1000);
		assertTrue(body.getPosition().y < start - 50);
		// tilted right, the text stops with its right end on the screen
		((World) field(screen.engine, "world")).setGravity(new Vec2(10, 0));
		screen.run(5000);
		assertTrue(body.getPosition().x + MyValentineWallpaper.mPaintText.measureText("Hello") <= 480);
	}
}
