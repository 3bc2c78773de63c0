/*
 * Pairs a MyValentineWallpaper service and its engine with this Surface, so the engine's drawing
 * lands in frame and tests can read it with pixel. The constructor plants the fields a real attach
 * would set, calls the engine's lifecycle callbacks in platform order and idles the looper so the
 * first frames are drawn. Tests then move time forward with run and send touches with touch.
 */
package zenmelix.wallpaper.myvalentine;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;

import com.android.internal.os.HandlerCaller;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.lang.reflect.Field;
import java.util.concurrent.TimeUnit;

/**
 * The wallpaper picker's part, for tests: it starts MyValentineWallpaper, creates its engine
 * through onCreateEngine and shows it on a 480x800 screen whose frames land in a bitmap.
 */
final class HostScreen extends Surface {

	static final int W = 480, H = 800;
	final Bitmap frame = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
	final MyValentineWallpaper service;
	final WallpaperService.Engine engine;

	/**
	 * The same file MyValentineSettings writes, so values set here before construction are what
	 * the engine starts from.
	 */
	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences(MyValentineWallpaper.SHARED_PREFS_NAME, 0);
	}

	HostScreen() {
		this(false);
	}

	HostScreen(boolean preview) {
		service = Robolectric.setupService(MyValentineWallpaper.class);
		engine = service.onCreateEngine();
		SurfaceHolder holder = engine.getSurfaceHolder();
		// What the picker's attach would give the engine: its message channel and its window's
		// preview flag.
		ReflectionHelpers.setField(engine, "mCaller", new HandlerCaller(service, Looper.getMainLooper(), msg -> { }, true));
		// Allocated without running a constructor; only its preview flag is set.
		Object window = allocate("android.service.wallpaper.WallpaperService$IWallpaperEngineWrapper");
		ReflectionHelpers.setField(window, "mIsPreview", preview);
		ReflectionHelpers.setField(engine, "mIWallpaperEngine", window);
		ReflectionHelpers.setField(engine, "mDrawingAllowed", true);
		// The holder's surface is this object, so its canvas locking reaches the overrides below.
		ReflectionHelpers.setField(holder, "mSurface", this);
		engine.onCreate(holder);
		engine.onSurfaceCreated(holder);
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, W, H);
		engine.onVisibilityChanged(true);
		// 200 ms of looper time lets posted drawing run before the constructor returns.
		run(200);
	}

	private static Object allocate(String className) {
		try {
			// allocateInstance skips constructors; any reflective failure is rethrown unchecked so
			// the test fails at once.
			Field unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe");
			unsafe.setAccessible(true);
			Object u = unsafe.get(null);
			return u.getClass().getMethod("allocateInstance", Class.class).invoke(u, Class.forName(className));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	void run(long millis) {
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		engine.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	int pixel(int x, int y) {
		return frame.getPixel(x, y);
	}

	@Override
	public Canvas lockCanvas(Rect dirty) {
		// A new Canvas over the same bitmap on every lock; the dirty rectangle is ignored, so
		// drawing is not clipped to it.
		return new Canvas(frame);
	}

	@Override
	public void unlockCanvasAndPost(Canvas canvas) {
	}

	@Override
	public boolean isValid() {
		return true;
	}
}
