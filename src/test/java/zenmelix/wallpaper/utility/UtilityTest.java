/*
 * Robolectric tests with native graphics that check the utility package against known inputs. The
 * areas covered are photo fitting, masking, decoding and square cropping, saving to external
 * storage, the image adapter, the scrolling Background singleton, and colour and array lookups.
 * Photos come from WallpaperTest.photo as four vertical colour bands, so sampling pixels just
 * either side of a band edge shows which part of the source survived scaling or cropping.
 */
package zenmelix.wallpaper.utility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static zenmelix.wallpaper.myvalentine.WallpaperTest.GREEN;
import static zenmelix.wallpaper.myvalentine.WallpaperTest.assertNear;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

import zenmelix.wallpaper.myvalentine.MyValentineWallpaper;
import zenmelix.wallpaper.myvalentine.R;
import zenmelix.wallpaper.myvalentine.WallpaperTest;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class UtilityTest {

	Context context;

	@Before
	public void setUp() {
		context = RuntimeEnvironment.getApplication();
		// The storage test changes this state, so it is reset to mounted before each test.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
	}

	/** Green, red, blue and green upright quarters. */
	File photo(int width, int height) throws Exception {
		// The file name varies only with width, so two photos of the same width share one file.
		return new File(WallpaperTest.photo("photo" + width + ".png", width, height).getPath());
	}

	Bitmap fit(File f, int howToFit) throws Exception {
		// Every fit targets a 480x800 portrait screen; the test name pairs modes 1, 2 and 3 with
		// stretch, fit on black, and crop.
		return BitmapUtility.getSfondoFoto(Uri.fromFile(f), f.getPath(), context.getContentResolver(), howToFit, 480, 800);
	}

	@Test
	public void photoIsStretchedFittedOnBlackOrCropped() throws Exception {
		File f = photo(1200, 1600);
		Bitmap stretched = fit(f, 1);
		assertEquals(480, stretched.getWidth());
		assertEquals(800, stretched.getHeight());
		// At 480 px wide each band is 120 px, so x=60 falls in the first (green) band and x=180 in
		// the second (red).
		assertNear(GREEN, stretched.getPixel(60, 400));
		assertNear(Color.RED, stretched.getPixel(180, 400));
		// A photo already at screen size must still come back as a usable bitmap.
		assertFalse(fit(photo(480, 800), 1).isRecycled());

		// read at 600x800, scaled to 480x640 and centred between 80 px black bands
		Bitmap fitted = fit(f, 2);
		assertEquals(800, fitted.getHeight());
		// 800 - 640 leaves 160 rows, 80 above and 80 below, so rows 79 and 720 are both in the
		// bands.
		assertNear(Color.BLACK, fitted.getPixel(240, 79));
		assertNear(Color.BLACK, fitted.getPixel(240, 720));
		assertNear(Color.RED, fitted.getPixel(180, 81));

		// 1200x1600 scaled to 800 high is 600 wide; keeping the centre 480 drops 60 px each side,
		// moving the 150 px band edge to x=90.
		Bitmap cropped = fit(f, 3);
		assertEquals(480, cropped.getWidth());
		assertNear(GREEN, cropped.getPixel(80, 400));
		assertNear(Color.RED, cropped.getPixel(100, 400));
		// wider than the screen but shorter: shrunk to the screen's width, so its last quarter shows
		assertNear(GREEN, fit(photo(700, 400), 2).getPixel(400, 400));
		// narrower in shape than the screen, or scaled exactly to its width: still fills it
		assertEquals(480, fit(photo(200, 400), 3).getWidth());
		assertEquals(480, fit(photo(240, 400), 3).getWidth());

		// An unknown mode and an unreadable file both give null instead of throwing.
		assertNull(fit(f, 5));
		assertNull(fit(new File("/nowhere.png"), 1));
	}

	@Test
	public void masksTakeTheMaskPixelAndBlackMakesAPhotoTransparent() {
		// A pixel value of 0 is fully transparent.
		Bitmap tile = Bitmap.createBitmap(new int[] { Color.RED, 0, Color.GREEN }, 3, 1, Bitmap.Config.ARGB_8888);
		Bitmap mask = Bitmap.createBitmap(new int[] { 0, Color.BLUE, Color.BLACK }, 3, 1, Bitmap.Config.ARGB_8888);
		// Where the mask is transparent the tile pixel is kept; otherwise the mask pixel wins,
		// black included.
		Bitmap masked = BitmapUtility.applyMask(tile, mask);
		assertEquals(Color.RED, masked.getPixel(0, 0));
		assertEquals(Color.BLUE, masked.getPixel(1, 0));
		assertEquals(Color.BLACK, masked.getPixel(2, 0));
		// Same rule, except a black mask pixel makes the result transparent.
		Bitmap photo = BitmapUtility.applyMaskFoto(tile, mask);
		assertEquals(Color.RED, photo.getPixel(0, 0));
		assertEquals(Color.BLUE, photo.getPixel(1, 0));
		assertEquals(0, photo.getPixel(2, 0));
		assertNull(BitmapUtility.applyMask(null, mask));
	}

	@Test
	public void decodeFileHalvesToTheSquareSizeAndCrops() throws Exception {
		// Halving stops once another halving would bring a side under 300: 2000x1600 becomes
		// 1000x800, then 500x400.
		File f = photo(2000, 1600);
		Bitmap b = BitmapUtility.decodeFile(f.getPath(), 300, false);
		assertEquals(500, b.getWidth());
		assertEquals(400, b.getHeight());
		// Cropping 500x400 to its centre 400 square drops 50 px, so the 125 px band edge lands at
		// x=75.
		Bitmap square = BitmapUtility.decodeFile(f, 300, true);
		assertEquals(400, square.getWidth());
		assertEquals(400, square.getHeight());
		assertNear(GREEN, square.getPixel(74, 0));
		assertNear(Color.RED, square.getPixel(76, 0));
		// A size of 0 and a missing path both give null.
		assertNull(BitmapUtility.decodeFile(f, 0, true));
		assertNull(BitmapUtility.decodeFile("/nowhere.png", 300, true));

		Bitmap wide = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		wide.setPixel(100, 0, Color.RED);
		// The centre 600 square of an 800-wide image starts at x=100, so the red pixel moves to
		// the origin.
		Bitmap cropped = BitmapUtility.cropToSquare(wide);
		assertEquals(600, cropped.getWidth());
		assertEquals(Color.RED, cropped.getPixel(0, 0));
		Bitmap tall = Bitmap.createBitmap(60, 80, Bitmap.Config.ARGB_8888);
		assertEquals(60, BitmapUtility.cropToSquare(tall).getHeight());
	}

	@Test
	public void sdCardSavesUnderDemowallAndReportsStorageErrors() throws Exception {
		Bitmap b = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
		Uri saved = SDCardUtility.saveFileImageonSDCard(context, b, 3);
		// getNameImage gives the same absolute path that the save reports.
		assertEquals(SDCardUtility.getNameImage(3), saved.getPath());
		assertTrue(saved.getPath().endsWith("/Pictures/demowall/demowall_d_3.jpg"));
		assertTrue(new File(saved.getPath()).length() > 0);
		// Opening the stream alone creates the file; it is closed at once.
		SDCardUtility.getFileImageonSDCard(context, 4).close();
		assertTrue(new File(SDCardUtility.getNameImage(4)).exists());
		assertTrue(SDCardUtility.saveImageScreen(context));

		// States and expected messages are paired by index: read-only, then unmounted.
		String[] states = { Environment.MEDIA_MOUNTED_READ_ONLY, Environment.MEDIA_UNMOUNTED };
		int[] messages = { R.string.error_sdcard_notw, R.string.error_sdcard_notm };
		for (int i = 0; i < states.length; i++) {
			ShadowEnvironment.setExternalStorageState(states[i]);
			try {
				SDCardUtility.saveFileImageonSDCard(context, b, 5);
				// fail throws an AssertionError, which is not an Exception, so the catch below
				// cannot hide it.
				fail();
			} catch (Exception e) {
				assertEquals(context.getString(messages[i]), e.getMessage());
			}
			assertFalse(SDCardUtility.saveImageScreen(context));
			// The last storage error is kept in a private static field, read here by reflection.
			assertEquals(context.getString(messages[i]), ReflectionHelpers.getStaticField(SDCardUtility.class, "msgerror"));
		}
	}

	@Test
	public void imageAdapterShowsBitmapsOrTheErrorImageAndRecyclesThem() {
		Bitmap one = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
		ImageWebAdapter adapter = new ImageWebAdapter(context, new Bitmap[] { one });
		assertEquals(1, adapter.getCount());
		ImageView view = (ImageView) adapter.getView(0, null, null);
		assertSame(one, ((BitmapDrawable) view.getDrawable()).getBitmap());
		// Position 5 is past the one-bitmap array, so the adapter shows its error image, whose
		// first pixel is red.
		ImageView error = (ImageView) adapter.getView(5, null, null);
		assertEquals(Color.RED, ((BitmapDrawable) error.getDrawable()).getBitmap().getPixel(0, 0));
		adapter.clearBitmap();
		assertTrue(one.isRecycled());
	}

	@Test
	public void backgroundCentresScrollsAndClampsTheDefaultImage() throws Exception {
		// A singleton, so each step below builds on state left by the previous one.
		Background back = Background.getBackground();
		back.setScreenH(600);
		// With a 600 px screen, a top of -100 centres an image 200 px taller than the screen.
		assertTrue(back.loadDefaultBackground(context.getResources()));
		assertEquals(960, back.getSfondo().getWidth());
		assertEquals(-100, back.getTop());
		assertTrue(back.isSfondoDefault());

		// Centring 960 px on 480 gives (480 - 960) / 2 = -240.
		assertEquals(-240, back.onOffsetChange(true, 0, 480, 800));
		assertEquals(-300, back.onOffsetChange(false, -300, 480, 800));
		// -700 is past the left limit 480 - 960 = -480, so it is clamped there.
		assertEquals(-480, back.onOffsetChange(false, -700, 480, 800));
		assertEquals(0, back.onOffsetChange(false, -2000, 480, 800));
		Bitmap frame = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		back.onOffsetChange(false, 0, 480, 800);
		back.drawSfondo(new Canvas(frame));
		// At offset 0, the default image is drawn onto the frame, and this pixel shows its pink.
		assertNear(Color.rgb(0xFF, 0x80, 0xA0), frame.getPixel(240, 300));
		back.setSfondoDefault(false);
		back.setOPT_FOTO(2);
		// With a non-default photo and option 2, the offset stays 0 whatever is asked.
		assertEquals(0, back.onOffsetChange(false, -300, 480, 800));

		// This combination is not reloaded, and its top becomes 0.
		assertFalse(back.reloadForOrentation(480, 600));
		assertEquals(0, back.getTop());
		back.setSfondoDefault(true);
		back.setOPT_FOTO(1);
		// The default image with option 1 is reloaded and centred again at -100.
		assertTrue(back.reloadForOrentation(480, 600));
		assertEquals(-100, back.getTop());

		Bitmap small = Bitmap.createBitmap(400, 700, Bitmap.Config.ARGB_8888);
		// A bitmap already at the requested size is returned as the same object; otherwise a
		// 960-wide image, twice 480, is built.
		assertSame(small, Background.changeOrientationSfondo(small, 400, 700));
		assertEquals(960, Background.changeOrientationSfondo(small, 480, 800).getWidth());

		// scrolling photo in landscape: 900x1000 is scaled to 960 wide and its middle 800 rows kept
		back.setOPT_FOTO(4);
		// Loading from the gallery needs a service context, so the wallpaper service is started.
		MyValentineWallpaper wall = Robolectric.setupService(MyValentineWallpaper.class);
		assertTrue(back.loadGallerySfondo(wall, Uri.fromFile(photo(900, 1000)).toString(), 800, 480));
		assertEquals(960, back.getSfondo().getWidth());
		assertEquals(800, back.getSfondo().getHeight());
	}

	@Test
	public void coloursGradientsFontsAndSplitArrays() {
		for (int i = 0; i < 24; i++) {
			// Each of the 24 palette positions maps to its colour and back.
			assertEquals(ColorUtility.getColors()[i], ColorUtility.toColor(i));
			assertEquals(i, ColorUtility.toPosition(ColorUtility.toColor(i)));
		}
		// Half-transparent red still maps to red's position 1; a colour not in the palette falls
		// back to 0.
		assertEquals(1, ColorUtility.toPosition(0x80FF0000));
		assertEquals(0, ColorUtility.toPosition(0xFF123456));
		// Out-of-range positions give black below and transparent above.
		assertEquals(Color.BLACK, ColorUtility.toColor(-1));
		assertEquals(Color.TRANSPARENT, ColorUtility.toColor(24));
		assertEquals("#FF8E00", ColorUtility.toHex(255, 142, 0));
		// One entry more than the 24-colour palette.
		assertEquals(25, ColorUtility.getColorArrayNoColor().length);

		// Gradient 1 runs black to white, 6 has three stops, and 13 gives two zero colours.
		assertArrayEquals(new int[] { Color.BLACK, Color.WHITE }, ArrayUtility.getGradient(1));
		assertEquals(3, ArrayUtility.getGradient(6).length);
		assertArrayEquals(new int[] { 0, 0 }, ArrayUtility.getGradient(13));
		assertEquals(Color.parseColor("#00FBFF"), ArrayUtility.toColor(4));
		assertEquals(Color.BLACK, ArrayUtility.toColor(15));
		// The font_ prefix is stripped and the rest is wrapped as a font asset path; a name
		// without it leaves only the folder.
		assertEquals("fonts/bodoni.ttf", ArrayUtility.getTypefaceFromImageFont("font_bodoni"));
		assertEquals("fonts/", ArrayUtility.getTypefaceFromImageFont("bodoni"));
		assertEquals(12, ArrayUtility.getFontImageArray().length);

		int[] part1 = new int[2], part2 = new int[3];
		// part1 is filled first with as many elements as it holds, and part2 takes the rest.
		ArrayUtility.splitArray(new int[] { 1, 2, 3, 4, 5 }, part1, part2);
		assertArrayEquals(new int[] { 1, 2 }, part1);
		assertArrayEquals(new int[] { 3, 4, 5 }, part2);
	}
}
