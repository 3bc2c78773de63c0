/*
 * Runs an Android live wallpaper that paints a background photo or color, a set of animated
 * sprites (bubbles, diamonds or other shapes chosen in settings), optional twinkling frame lights
 * and an optional user text. Settings drive everything: onSharedPreferenceChanged reads them and
 * rebuilds sprite state, bitmaps, fonts and the background, and picks between floating mode and
 * physics mode. In floating mode sprites move on sine paths and burst when touched. In physics
 * mode a JBox2D world with accelerometer gravity moves them, and a mouse joint drags them. Screen
 * size, sprite state, sprite bitmaps, tint paints and the text are static fields shared by the
 * service and its engines. drawFrame paints background, sprites, lights, text and touch bursts in
 * that order, then reposts itself every DELAY milliseconds while the wallpaper is visible.
 */
package zenmelix.wallpaper.myvalentine;

import android.content.SharedPreferences;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Shader;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.service.wallpaper.WallpaperService;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Random;

import org.jbox2d.callbacks.DebugDraw;
import org.jbox2d.callbacks.QueryCallback;
import org.jbox2d.collision.AABB;
import org.jbox2d.collision.shapes.CircleShape;
import org.jbox2d.collision.shapes.PolygonShape;
import org.jbox2d.common.Vec2;
import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.BodyDef;
import org.jbox2d.dynamics.BodyType;
import org.jbox2d.dynamics.Fixture;
import org.jbox2d.dynamics.World;
import org.jbox2d.dynamics.joints.MouseJoint;
import org.jbox2d.dynamics.joints.MouseJointDef;

import zenmelix.app.xml.XmlReader;
import zenmelix.utility.jbox2d.AndroidDebugDraw;
import zenmelix.wallpaper.utility.ArrayUtility;
import zenmelix.wallpaper.utility.Background;
import zenmelix.wallpaper.utility.FontManager;
import zenmelix.wallpaper.utility.Global;

/**
 * Service that hands out engines; it holds the background bitmap, the burst bitmap and the layout
 * flags that the engine's drawing code reads.
 */
public class MyValentineWallpaper extends WallpaperService {

    public static final boolean DEBUG = false;
    /**
     * Path of the gallery image that was last loaded with success; it is assigned after each
     * successful load.
     */
    String UriSfondo = "";
    String UriSfondoDef = "sfondo1";
    /**
     * Value of back_list_preference; "custom" with no photo path makes the background a plain fill
     * of the chosen color.
     */
    public String lSfondoDef;
    /**
     * Set when external storage is not mounted while a background bitmap is missing; drawSfondo
     * then polls the storage state on each frame and reloads the gallery image once it is mounted.
     */
    private boolean isSdCardUnmounted;

    /**
     * One shared generator, used for positions, sizes, tint choices, alpha tables, light phases
     * and sound choice.
     */
    public static Random randomGenerator = new Random();

    public static final String SHARED_PREFS_NAME = "myvalentinelivesettings";
    /**
     * Length of mPaintColora; Point.typePaint indexes it, so typePaint must stay in 0..7.
     */
    private static final int NUM_DIAMONDS_COLOR = 8;
    public static final int SIZE_ANIMATION = 79;
    public static final String TAG = "MyValentine";
    /**
     * One bitmap per sprite, indexed like mOriginalPoints; drawpoint draws nothing when the two
     * lengths differ.
     */
    public static Bitmap hearts[] = null;
    /**
     * Tint paints indexed by Point.typePaint; slot 0 is null (untinted) except in random-color
     * mode, and slots 1 to 7 carry the color filters set in the engine constructor.
     */
    public static Paint mPaintColora[] = new Paint[NUM_DIAMONDS_COLOR];
    /**
     * Parsed from color_list_preference: 0 leaves sprites untinted, 10 gives each point a random
     * tint, and other values are used directly as a tint index.
     */
    public static int COLOR_STONES;
    /**
     * Surface height and width in pixels, first from the display metrics and later from
     * onSurfaceChanged.
     */
    public static int screenSizeH;
    public static int screenSizeW;
    /**
     * Sprite state for both modes, rebuilt by initPointHearts with POINT_NUMBER entries.
     */
    public static Point[] mOriginalPoints;
    /**
     * Exclusive upper bound for each sprite's random minimum size, so minsize falls in 0..39.
     */
    public static final int SCOSTAMENTO = 40;

    /**
     * Static paint for the user text; each engine constructor replaces it.
     */
    public static Paint mPaintText;
    Rect rectScreen;

    public static String TEXT;
    public static int POINT_NUMBER = 10;
    /**
     * Largest sprite side in pixels, set from size_obj, for example "M" gives 140.
     */
    public int MAX_SIZE = 78;
    public static String pathWallpaper;
    /**
     * Resource ids of the 15 bubble images, filled in the engine constructor and decoded by
     * initHeartsType.
     */
    public int[] arrayHeartsBubble;

    Bitmap sfondo;

    /**
     * Bitmap drawn in place of a sprite while its burst fades out.
     */
    Bitmap boom;

    private ScreenUtility screen;
    /**
     * From the opt_Foto preference and passed to Background; when it is 4, the gallery photo
     * scrolls with xOffsetWall.
     */
    int OPT_FOTO = 1;

    public Paint mPaintLoading = new Paint();
    public Paint mPaintTextBorder;

    /**
     * For lucine wallpaper
     */
    private Paint mPaintFrame = new Paint();
    /**
     * Decoded frame-light bitmaps, indexed by Lucina.color.
     */
    Bitmap bitmapLucine[];

    /**
     * Reads the display size and density before super.onCreate; engines built later call
     * initPointHearts, which needs a non-zero screen size to place sprites.
     */
    @Override
    public void onCreate() {

        float screenDensity;
        screenSizeH = getResources().getDisplayMetrics().heightPixels;
        screenSizeW = getResources().getDisplayMetrics().widthPixels;
        screenDensity = getResources().getDisplayMetrics().density;
        // ScreenUtility keeps the density; its screen type later lowers MAX_SIZE by 10 on low
        // screens.
        screen = new ScreenUtility(screenDensity);

        sfondo = null;

        super.onCreate();

    }

    /**
     * Recycles the service-held bitmaps; the isRecycled checks avoid recycling twice.
     */
    @Override
    public void onDestroy() {

        if (sfondo != null && !sfondo.isRecycled())
            sfondo.recycle();

        if (boom != null) {

            if (boom != null && !boom.isRecycled())
                boom.recycle();
        }
        super.onDestroy();
    }

    @Override
    public Engine onCreateEngine() {
        // Each call builds a new engine, so a preview and the installed wallpaper each get their
        // own engine, while sharing the static sprite state.
        return new BubbleEngine();
    }


    /**
     * Engine that owns the redraw loop, touch handling, the physics world and the sensor listener,
     * and reacts to settings changes.
     */
    class BubbleEngine extends Engine implements
            SharedPreferences.OnSharedPreferenceChangeListener, SensorEventListener {

        private World world;
        private Body groundBody;
        /**
         * Amount added to INC on each floating frame; a larger value moves sprites faster along
         * their paths.
         */
        float SPEED = 0.02f;
        static final float ang0 = 0.0f;
        /**
         * Scale that turns INC plus a sprite's start x into the sine angle in
         * calculateProjectPoints.
         */
        static final float ang1 = 2261.9468f;
        int COLOR_BACKGROUND = Color.BLACK;
        /**
         * Handler of the engine's creating thread; it runs mDrawFrame, so drawing and touch
         * handling share one thread.
         */
        public final Handler mHandler = new Handler();
        public Paint mPaint = new Paint();
        /**
         * A touch position of -1 means no touch is pending; drawFrame calls drawTouchPoint only
         * when both values are 0 or more.
         */
        private float mTouchX = -1;
        private float mTouchY = -1;
        /**
         * Set only while a finger drags a physics body; createJoint returns at once while it is
         * non-null.
         */
        private MouseJoint mouseJoint;
        /**
         * Direction of a burst's size change: grow by 1 per frame when true, shrink when false.
         */
        private boolean BOOLEAN_VERSUS;
        /**
         * True for movement "L" (sine paths); false selects the physics world.
         */
        private boolean IS_FLOATING = true;
        private boolean IS_SOUND;
        private String sparklingType;
        /**
         * Milliseconds between frames: 50 in floating mode, 20 in physics mode.
         */
        private long DELAY;
        private SharedPreferences mPrefs;
        /**
         * Index into Global.xmlFrame for the light layout, or -1 when no frame is shown.
         */
        private int FRAME_INDEX;
        private Body body;

        /**
         * Physics body that carries the text when POS_TEXT is 1 in physics mode.
         */
        private Body bodyText;
        private boolean mVisible;

        /**
         * Horizontal draw offset of the background bitmap, 0 or negative, set in onOffsetsChanged.
         */
        private int xOffsetWall;

        /**
         * Photo path from the photo_path preference; empty means a built-in background.
         */
        String lSfondo = "";

        private String HEARTS_TYPE = new String();
        /**
         * Renders the physics world's shapes onto the canvas given in run().
         */
        private AndroidDebugDraw draw = new AndroidDebugDraw(this);
        /**
         * Moving anchor for the text when POS_TEXT is 1 in floating mode.
         */
        private Point pointText;

        /**
         * Text placement mode: 0 is a fixed text that a finger can drag, 1 makes the text move
         * with the sprites.
         */
        private int POS_TEXT;
        private String TEXT_TYPEFACE;
        private int TEXT_COLOR;
        private int TEXT_SIZE;
        private int TEXT_GRADIENT;
        private int TEXT_BORDER_COLOR;
        private int TEXT_BORDER_SIZE;


        /**
         * Distinct drawable ids that the frame lights use; a light's color field is its index
         * here.
         */
        private int[] intBitmapLucine;
        /**
         * Frame lights from loadFrame; null when no frame is selected.
         */
        private ArrayList<Lucina> effects;
        private String MOVEMENT = new String();
        private SensorManager m_sensorManager;
        /**
         * Left end and baseline of the text in POS_TEXT 0 mode; mRectText follows them as the
         * touch box.
         */
        private int coordTextX;
        private int coordTextY;
        /**
         * Set by drawTouchPoint when a touch falls inside the text box; ACTION_MOVE then drags the
         * text until ACTION_UP clears it.
         */
        private boolean isTouchText;
        private float measureText;
        /**
         * Body grabbed by createJoint; cleared on release after it receives the fling velocity.
         */
        private Body bodytouch;

        int i;


        /**
         * The paints and mRectText must exist before the first onSharedPreferenceChanged call,
         * because that call sets the typeface, colors and sizes and measures the text.
         */
        BubbleEngine() {

            super();

            mPaint = new Paint();
            mPaintText = new Paint();

            mPaintText.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaintText.setStrokeCap(Paint.Cap.ROUND);
            mPaintText.setColor(Color.WHITE);
            mPaintText.setTextAlign(Paint.Align.LEFT);
            mPaintText.setStrokeWidth(3.0f);
            mPaintText.setTextSize(50.0f);
            mPaintText.setAntiAlias(true);

            // Copies the base text settings, then enlarges nothing but shrinks the size to 30 for
            // the loading message.
            mPaintLoading = new Paint(mPaintText);
            mPaintLoading.setTextSize(30.0f);

            mPaintTextBorder = new Paint(mPaintText);

            mRectText = new Rect();

            arrayHeartsBubble = new int[15];
            arrayHeartsBubble[0] = R.drawable.bolla1;
            arrayHeartsBubble[1] = R.drawable.bolla2;
            arrayHeartsBubble[2] = R.drawable.bolla3;
            arrayHeartsBubble[3] = R.drawable.bolla4;
            arrayHeartsBubble[4] = R.drawable.bolla5;
            arrayHeartsBubble[5] = R.drawable.bolla6;
            arrayHeartsBubble[6] = R.drawable.bolla7;
            arrayHeartsBubble[7] = R.drawable.bolla8;
            arrayHeartsBubble[8] = R.drawable.bolla9;
            arrayHeartsBubble[9] = R.drawable.bolla10;
            arrayHeartsBubble[10] = R.drawable.bolla11;
            arrayHeartsBubble[11] = R.drawable.bolla12;
            arrayHeartsBubble[12] = R.drawable.bolla13;
            arrayHeartsBubble[13] = R.drawable.bolla14;
            arrayHeartsBubble[14] = R.drawable.bolla15;


            // Slot 0 stays null so that sprites with typePaint 0 draw without a filter, unless
            // random-color mode later assigns it.
            mPaintColora[0] = null;
            for (int i = 1; i < NUM_DIAMONDS_COLOR; i++)
                mPaintColora[i] = new Paint();

            mPaintColora[1].setColorFilter(MyColorMatrix
                    .getColorBlue());
            mPaintColora[2].setColorFilter(MyColorMatrix
                    .getColorGreen());
            mPaintColora[3].setColorFilter(MyColorMatrix
                    .getColorYellow());
            mPaintColora[4].setColorFilter(MyColorMatrix
                    .getColorPink());
            mPaintColora[5].setColorFilter(MyColorMatrix
                    .getColorOrange());
            mPaintColora[6].setColorFilter(MyColorMatrix
                    .getColorCyan());
            mPaintColora[7].setColorFilter(MyColorMatrix
                    .getColorRed());

            rectangle = new Rect();

            mPaintFrame.setColor(Color.WHITE);
            mPaintFrame.setStyle(Paint.Style.FILL_AND_STROKE);
            mPaintFrame.setStrokeWidth(2.0f);
            mPaintFrame.setStrokeCap(Paint.Cap.ROUND);

            // Initializes the font manager with the assets; later calls use the no-argument
            // getInstance.
            FontManager.getInstance(getAssets());

            // Mode 0 is the private mode, so only this app reads and writes these settings.
            mPrefs = MyValentineWallpaper.this.getSharedPreferences(
                    SHARED_PREFS_NAME, 0);
            mPrefs.registerOnSharedPreferenceChangeListener(this);


            // A null key makes the handler apply every setting, which builds sprites, world, text,
            // frame and background on first start.
            isChangedBubblesNumber = true;
            onSharedPreferenceChanged(mPrefs, null);

            // Resets the shared sine phase so the animation starts from the same point.
            INC = 1.0f;
        }


        /**
         * Builds the sound manager for the base context; drawTouchPoint plays sounds through its
         * static methods.
         */
        private void initSounds() {

            SoundManager.getInstance(getBaseContext());


        }

        /**
         * Applies settings. Each call rereads every value, but the costly rebuilds (sprites,
         * world, frame, background) run only when key is null or names a setting that affects
         * them. Rebuilding sprites gives every sprite a new random position and size.
         */
        @Override
        public void onSharedPreferenceChanged(SharedPreferences prefs,
                                              String key) {

            String size = String.valueOf(prefs.getString("size_obj", "M"));

            // Example: "L" gives 200, and on a low screen type this drops to 190; an unknown value
            // keeps the previous MAX_SIZE.
            if (size.equals("XS"))
                MAX_SIZE = 50;
            else if (size.equals("S"))
                MAX_SIZE = 80;
            else if (size.equals("M"))
                MAX_SIZE = 140;
            else if (size.equals("L"))
                MAX_SIZE = 200;
            if (screenSizeW != 0)
                if (ScreenUtility.getScreenType() == ScreenUtility.LOW)
                    MAX_SIZE = MAX_SIZE - 10;


            // Sprite count; it sizes mOriginalPoints and hearts on the next rebuild.
            POINT_NUMBER = prefs.getInt("num_object", 20);

            // Fallback for an unknown speed value; the three known codes overwrite both SPEED and
            // TIME_STEP.
            SPEED = 2.f;

            String strSpeed = prefs.getString("speed_list_preference", "N");

            if (strSpeed.equals("N")) {
                SPEED = 0.02f;
                // TIME_STEP is the physics step that run() passes to world.step, so speed affects
                // both modes.
                TIME_STEP = 0.2f;
            }
            if (strSpeed.equals("S")) {
                SPEED = 0.009f;
                TIME_STEP = 0.08f;
            }
            if (strSpeed.equals("F")) {
                SPEED = 0.05f;
                TIME_STEP = 0.6f;
            }


            // A change of sprite type forces initHeartsType to treat the set as changed.
            if (!HEARTS_TYPE.equals(prefs.getString("type_list_preference", "B")))
                isChangedBubblesNumber = true;

            HEARTS_TYPE = prefs.getString("type_list_preference", "B");

            // Integer.valueOf throws NumberFormatException if the stored value is not numeric.
            COLOR_STONES = Integer.valueOf(prefs.getString("color_list_preference", "0"));

            // Bubbles are never tinted, whatever color is selected.
            if (HEARTS_TYPE.equals("B"))
                COLOR_STONES = 0;

            // Slot 0 gets a red filter only in random-color mode and only for types other than "D"
            // and "B"; in every other case it is cleared.
            if (!(COLOR_STONES == 10 && !HEARTS_TYPE.equals("D") && !HEARTS_TYPE
                    .equals("B"))) {

                mPaintColora[0] = null;
            } else {

                mPaintColora[0] = new Paint();
                mPaintColora[0].setColorFilter(MyColorMatrix.getColorRed());
            }

            MOVEMENT = prefs.getString("movement_obj", "L");

            if (key == null || key.equals("type_list_preference")
                    || key.equals("movement_obj") || key.equals("num_object")
                    || key.equals("size_obj")
                    || key.equals("color_list_preference")) {

                // initPointHearts must run first, because initHeartsType decodes bitmaps only when
                // mOriginalPoints.length equals POINT_NUMBER.
                initPointHearts();
                initHeartsType();

                // Movement "L" floats sprites and stops listening to the sensor; any other value
                // builds a new physics world.
                if (MOVEMENT.equals("L")) {
                    DELAY = 50L;
                    IS_FLOATING = true;
                    if (m_sensorManager != null)
                        m_sensorManager.unregisterListener(this);
                } else {
                    // initWorld creates one circle body per point, so it needs the points that
                    // were just rebuilt.
                    initWorld();
                    DELAY = 20L;
                    IS_FLOATING = false;
                    m_sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);

                    // registerListener returns false when it cannot register, for example when the
                    // device has no accelerometer.
                    boolean accelSupported = m_sensorManager.registerListener(
                            this,
                            m_sensorManager
                                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_UI);

                    if (!accelSupported) {
                        // no accelerometer on this device
                        m_sensorManager.unregisterListener(this);
                    }
                    // accelerometer sensor (Delay)
                    m_sensorManager.registerListener(
                            this,
                            m_sensorManager
                                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_UI);

                }

                // Runs after the world is built, so a physics text body is created in the new
                // world.
                initializeText();

            }

            FRAME_INDEX = prefs.getInt("pos_frame", -1);

            sparklingType = prefs.getString("sparkle_type_preference", "FF");

            // The alpha table is built before loadFrame, so drawFrameValentine finds alphaValue
            // ready as soon as effects is non-null.
            if (FRAME_INDEX != -1 && (key == null || key.equals("pos_frame"))) {

                initializeAlpha();

                loadFrame(FRAME_INDEX);

            } else if (FRAME_INDEX == -1)
                effects = null;

            // A change of sparkle type only rebuilds the alpha table; the existing lights keep
            // their positions.
            if (FRAME_INDEX > -1
                    && (key == null || key.equals("sparkle_type_preference"))) {

                initializeAlpha();
            }


            IS_SOUND = prefs.getBoolean("enable_sound_preference", false);

            if (IS_SOUND)
                initSounds();


            // An empty text disables text drawing and text setup.
            TEXT = prefs.getString("text", "");

            POS_TEXT = Integer.valueOf(prefs.getString("text_pos", "0"));
            TEXT_TYPEFACE = prefs.getString("text_typeface", "fonts/calligrapher.ttf");
            TEXT_COLOR = prefs.getInt("text_color", Color.BLUE);
            TEXT_SIZE = prefs.getInt("text_size", 50);
            TEXT_GRADIENT = prefs.getInt("text_gradiente", 0);

            TEXT_BORDER_COLOR = prefs.getInt("text_border_color", Color.LTGRAY);
            TEXT_BORDER_SIZE = prefs.getInt("text_border_size", 2);

            if (TEXT != null && TEXT.length() > 0) {

                mPaintText.setTypeface(FontManager.getInstance().getFont(TEXT_TYPEFACE));
                mPaintText.setColor(TEXT_COLOR);

                mPaintText.setTextSize(TEXT_SIZE);

                // Border color 0 means no outline paint is set up, and drawText skips the outline.
                if (TEXT_BORDER_COLOR != 0) {

                    mPaintTextBorder.setTypeface(FontManager.getInstance().getFont(TEXT_TYPEFACE));
                    mPaintTextBorder.setTextSize(TEXT_SIZE);
                    mPaintTextBorder.setColor(TEXT_BORDER_COLOR);
                    mPaintTextBorder.setStyle(Paint.Style.STROKE);
                    mPaintTextBorder.setStrokeWidth(TEXT_BORDER_SIZE);
                }


                // Builds a vertical gradient that mirrors every TEXT_SIZE/2 pixels; for example
                // size 50 repeats the colors every 25 pixels down the glyphs.
                if (TEXT_GRADIENT != 0) {

                    int[] colorGradient = ArrayUtility.getGradient(TEXT_GRADIENT);
                    LinearGradient gradient = new LinearGradient(0, 0, 0, TEXT_SIZE / 2, colorGradient, null, Shader.TileMode.MIRROR);

                    mPaintText.setShader(gradient);

                } else mPaintText.setShader(null);
            }

            // Any key that begins with "text" re-measures and re-places the text.
            if (key == null || key.startsWith("text"))
                initializeText();


            // Background reloads are gated by a change of color, photo option, background choice
            // or photo path.
            boolean isChangeBackground = false;
            int colorNow = prefs
                    .getInt("color", Color.BLACK);
            if (COLOR_BACKGROUND != colorNow)
                isChangeBackground = true;
            COLOR_BACKGROUND = colorNow;


            int optFoto = Integer
                    .valueOf(prefs.getString("opt_Foto", "1"));
            if (OPT_FOTO != optFoto)
                isChangeBackground = true;
            OPT_FOTO = optFoto;
            back.setOPT_FOTO(OPT_FOTO);

            String tempDef = prefs
                    .getString("back_list_preference", "sfondo");

            // On the first call lSfondoDef is null, so this check does not flag a change; the null
            // key still triggers a load.
            if (lSfondoDef != null && !lSfondoDef.equals(tempDef)) {
                isChangeBackground = true;
            }
            lSfondoDef = tempDef;

            String tempBack = prefs.getString("photo_path", "");
            if (lSfondo != null && !lSfondo.equals(tempBack)) {
                isChangeBackground = true;
            }
            lSfondo = tempBack;

            // Reloads when starting up, or when one of the three background keys changed
            // something.
            if (key == null || (isChangeBackground && (key
                    .equals("back_list_preference")
                    || key.equals("opt_Foto") || key
                    .equals("photo_path")))) {

                // An empty photo path selects a built-in background.
                if (lSfondo.length() == 0) {
                    isSfondoDefault = true;
                    // "custom" shows a solid COLOR_BACKGROUND fill; otherwise the built-in bitmap
                    // is loaded at screen size.
                    if (lSfondoDef.equals("custom")) {
                        isSfondoDark = true;
                    } else if (back.loadSfondoDefault(getResources(),
                            screenSizeW, screenSizeH)) {

                        sfondo = back.getSfondo();

                        // drawColor, left and top say whether the bitmap is smaller than the
                        // screen and where it sits over a black fill.
                        drawColor = back.isDrawColor();
                        left = back.getLeft();
                        top = back.getTop();
                        isSfondoDark = false;
                    }
                } else {
                    // loadGallerySfondo reports success; on failure the flags and bitmap stay as
                    // they were.
                    if (back.loadGallerySfondo(MyValentineWallpaper.this,
                            lSfondo, screenSizeW, screenSizeH)) {

                        isSfondoDefault = false;
                        isSfondoDark = false;
                        drawColor = back.isDrawColor();
                        left = back.getLeft();
                        top = back.getTop();
                        sfondo = back.getSfondo();
                        UriSfondo = lSfondo;
                    }
                }

                // Handles a missing bitmap after loading: an unmounted storage sets
                // isSdCardUnmounted so drawSfondo can retry later.
                if (!isSfondoDark
                        && (sfondo == null || (sfondo != null && sfondo
                        .isRecycled()))) {

                    if (!android.os.Environment.getExternalStorageState()
                            .equals(android.os.Environment.MEDIA_MOUNTED)) {
                        isSdCardUnmounted = true;
                    }

                    // With storage mounted but no bitmap, the engine falls back to the
                    // default-background flags; drawSfondo then finds no bitmap, sets isSfondoDark
                    // and fills with COLOR_BACKGROUND.
                    if (!isSdCardUnmounted) {
                        if (sfondo != null)
                            sfondo = null;
                        isSfondoDark = false;
                        isSfondoDefault = true;
                        drawColor = false;
                    }
                }
            }

        }


        /**
         * Measures the text and centers it near the bottom. For example, 200 pixels of text on a
         * 480x800 screen puts the left end at 140 and the baseline at 666. mRectText spans from
         * one text size above the baseline down to it, for touch tests. With POS_TEXT 1 it also
         * sets up a floating anchor or a physics body.
         */
        private void initializeText() {

            if (TEXT != null && TEXT.length() > 0) {


                if (mPaintText != null)
                    measureText = mPaintText.measureText(TEXT);

                coordTextX = (int) ((screenSizeW / 2) - (measureText / 2));

                coordTextY = ((screenSizeH * 5) / 6);

                mRectText.set(coordTextX, (int) (coordTextY - mPaintText.getTextSize()), (int) (coordTextX + measureText), coordTextY);


                if (POS_TEXT == 1) {

                    if (IS_FLOATING) {

                        // The text anchor uses the same sine-path fields as a sprite, so
                        // calculateProjectPoints moves it the same way.
                        pointText = new Point();
                        int xcoord = randomGenerator.nextInt(screenSizeW);
                        int ycoord = randomGenerator.nextInt(screenSizeH);
                        pointText.x = xcoord;
                        pointText.y = ycoord;
                        // nextInt needs a positive bound, so MAX_SIZE must be above 0 here.
                        int startSize = randomGenerator.nextInt(MAX_SIZE);
                        pointText.size = startSize;
                        pointText.startX = xcoord;
                        pointText.startY = ycoord;

                        // k1 and k2 fall in 0 to 0.5 and scale the sine frequency; for example
                        // startX 240 on a 480-wide screen gives k1 0.25.
                        if (screenSizeW != 0)
                            pointText.k1 = (float) (0.5 * pointText.startX / screenSizeW);
                        if (screenSizeH != 0)
                            pointText.k2 = (float) (0.5 * pointText.startY / screenSizeH);

                        int minSize = 50;
                        minSize = randomGenerator.nextInt(minSize);
                        if (screenSizeW < 320)
                            minSize = randomGenerator.nextInt(10);
                        pointText.minsize = minSize;

                        if (pointText.size > (MAX_SIZE / 2))
                            pointText.sizeversus = false;
                        else
                            pointText.sizeversus = true;
                    } else {

                        // The body def
                        BodyDef bd1;
                        bd1 = new BodyDef();
                        bd1.type = BodyType.DYNAMIC;
                        bd1.allowSleep = false;
                        bd1.awake = true;
                        // World coordinates are screen pixels, so the body starts at the text's
                        // left end and baseline.
                        bd1.position = new Vec2(coordTextX, coordTextY);
                        // The text's earlier body in this world gives way to the new one.
                        if (bodyText != null && bodyText.getWorld() == world)
                            world.destroyBody(bodyText);
                        // createBody needs the world from initWorld; in floating mode this branch
                        // is not reached.
                        bodyText = world.createBody(bd1);
                        PolygonShape box = new PolygonShape();
                        box.m_vertexCount = 4;
                        // The text is drawn from the body's position as its left end and baseline.
                        box.setAsBox(measureText / 2, mPaintText.getTextSize() / 2,
                                new Vec2(measureText / 2, -mPaintText.getTextSize() / 2), 0);
                        box.m_radius = mOriginalPoints[i].size / 3;

                        // Density 4 and friction 2 match the sprite circles, so the text body
                        // behaves like them.
                        Fixture fix = bodyText.createFixture(box, 4.0f);
                        fix.m_friction = 2.0f;

                        // The tag marks the text body among the world's bodies.
                        bodyText.setUserData("TESTO");

                    }
                }
            }
        }

        /**
         * Decodes sprite bitmaps for the current type once the point set matches POINT_NUMBER. It
         * first recycles the old bitmaps. Bubbles get a distinct image for each of the first 15
         * points. Other types decode one bitmap that every point shares, tinted once by
         * changeColor except in random-color mode (10), where drawpoint tints each point through
         * its own paint.
         */
        private void initHeartsType() {

            if (POINT_NUMBER == mOriginalPoints.length) {

                clearHearts();

                hearts = new Bitmap[POINT_NUMBER];


                // Clears the flag that onSharedPreferenceChanged and the constructor set.
                isChangedBubblesNumber = false;

                if (HEARTS_TYPE.equals("B")) {

                    // Bubble bursts grow while they fade.
                    BOOLEAN_VERSUS = true;
                    boom = BitmapFactory.decodeResource(getResources(),
                            R.drawable.boom1);
                    mPaintColora[0] = null;

                    for (int i = 0; i < POINT_NUMBER; i++) {
                        // Example: with 20 points, points 15 to 19 reuse a random bitmap from
                        // points 0 to 14, so those bitmaps are shared.
                        if (i > 14)
                            hearts[i] = hearts[randomGenerator.nextInt(15)];
                        else
                            try {
                                hearts[i] = BitmapFactory.decodeResource(
                                        getResources(), arrayHeartsBubble[i]);
                            } catch (Exception e) {
                                hearts[i] = hearts[randomGenerator.nextInt(i)];
                                e.printStackTrace();
                            }
                    }


                } else if (HEARTS_TYPE.equals("D")) {

                    BOOLEAN_VERSUS = true;
                    boom = BitmapFactory.decodeResource(getResources(),
                            R.drawable.boom3);
                    // A single diamond bitmap that all points share.
                    Bitmap cuore = BitmapFactory.decodeResource(getResources(),
                            R.drawable.diamond);

                    // The tint is applied to the decoded bitmap itself, so every point shows the
                    // colored version.
                    if (COLOR_STONES > 0 && COLOR_STONES != 10)
                        cuore = changeColor(cuore, HEARTS_TYPE,
                                mOriginalPoints[i].typePaint);
                    mPaintColora[0] = null;

                    for (int i = 0; i < POINT_NUMBER; i++)
                        hearts[i] = cuore;
                } else if (HEARTS_TYPE.equals("L")) {
                    BOOLEAN_VERSUS = false;
                    // Untinted mode uses the plain images; tinted modes use the "d" variants for
                    // the burst and the sprite, and the color filters color them.
                    if (COLOR_STONES == 0) {
                        boom = BitmapFactory.decodeResource(getResources(),
                                R.drawable.boom2);
                        mPaintColora[0] = null;
                    } else {
                        boom = BitmapFactory.decodeResource(getResources(),
                                R.drawable.boom2d);
                    }
                    Bitmap cuore;
                    if (COLOR_STONES == 0) {
                        cuore = BitmapFactory.decodeResource(getResources(),  R.drawable.lucid);
                        mPaintColora[0] = null;
                    } else {
                        cuore = BitmapFactory.decodeResource(getResources(),  R.drawable.lucidd);

                        if (COLOR_STONES != 10)
                            cuore = changeColor(cuore, HEARTS_TYPE,
                                    mOriginalPoints[i].typePaint);
                    }

                    for (int i = 0; i < POINT_NUMBER; i++)
                        hearts[i] = cuore;

                } else if (HEARTS_TYPE.equals("R")) {

                    BOOLEAN_VERSUS = false;

                    // Uses the "d" variants when any color is selected; the tint is then applied
                    // to the sprite bitmap unless random-color mode is on.
                    if (COLOR_STONES == 0)
                        boom = BitmapFactory.decodeResource(getResources(),
                                R.drawable.boom4);
                    else
                        boom = BitmapFactory.decodeResource(getResources(),
                                R.drawable.boom4d);
                    Bitmap cuore;
                    if (COLOR_STONES == 0)
                        cuore = BitmapFactory.decodeResource(getResources(),
                                R.drawable.rotto);
                    else
                        cuore = BitmapFactory.decodeResource(getResources(),
                                R.drawable.rottod);

                    if (COLOR_STONES != 10)
                        cuore = changeColor(cuore, HEARTS_TYPE,
                                mOriginalPoints[i].typePaint);

                    for (int i = 0; i < POINT_NUMBER; i++)
                        hearts[i] = cuore;
                } else if (HEARTS_TYPE.equals("G")) {

                    BOOLEAN_VERSUS = false;

                    // The same images are used whether or not a color is chosen; only the tint
                    // step differs.
                    if (COLOR_STONES == 0)
                        boom = BitmapFactory.decodeResource(getResources(),
                                R.drawable.glassr);
                    else
                        boom = BitmapFactory.decodeResource(getResources(),
                                R.drawable.glassr);
                    Bitmap cuore;
                    if (COLOR_STONES == 0)
                        cuore = BitmapFactory.decodeResource(getResources(),
                                R.drawable.glass2);
                    else
                        cuore = BitmapFactory.decodeResource(getResources(),
                                R.drawable.glass2);

                    if (COLOR_STONES != 10)
                        cuore = changeColor(cuore, HEARTS_TYPE,
                                mOriginalPoints[i].typePaint);

                    for (int i = 0; i < POINT_NUMBER; i++)
                        hearts[i] = cuore;
                }
            }
        }

        /**
         * Tints by drawing the bitmap onto itself through mPaintColora[typePaint], which changes
         * the bitmap it was given. If building the canvas or drawing throws
         * IllegalArgumentException, it retries on Bitmap.createBitmap(cuore). Any other exception
         * is printed, and the input bitmap is returned as it stands.
         */
        private Bitmap changeColor(Bitmap cuore, String heartsType, int typePaint) {

            Canvas c;
            Bitmap bd = cuore;

            try {
                c = new Canvas(bd);
                c.drawBitmap(bd, 0, 0, mPaintColora[typePaint]);
            } catch (Exception e) {
                e.printStackTrace();

                if (e instanceof IllegalArgumentException) {
                    bd = Bitmap.createBitmap(cuore);
                    c = new Canvas(bd);
                    c.drawBitmap(bd, 0, 0, mPaintColora[typePaint]);
                }
            }

            return bd;
        }

        /**
         * Recycles every bitmap in hearts; a bitmap that several slots share is recycled once,
         * because the isRecycled check skips it afterward. The array itself is kept.
         */
        public void clearHearts() {

            if (hearts != null) {
                int l = hearts.length;

                for (int i = 0; i < l; i++)
                    if (hearts[i] != null && !hearts[i].isRecycled())
                        hearts[i].recycle();
            }
        }

        // AABB used to query the world for overlapping shapes.
        private final AABB queryAABB = new AABB();
        /**
         * Touch point at ACTION_DOWN; the drag and fling vectors are measured from it.
         */
        private Vec2 dragginMouse = new Vec2();
        /**
         * Reused for every query; createJoint resets its point and fixture before each query.
         */
        private final TestQueryCallback callback = new TestQueryCallback();

        /**
         * Scratch vectors reused on each touch event, so no objects are allocated while dragging.
         */
        private final Vec2 mouseWorld = new Vec2();
        private Vec2 touchPoint = new Vec2();
        private Vec2 diff = new Vec2();

        /**
         * Builds a fresh world each time movement is non-floating or sprite settings change. It
         * has a static anchor body, one circle per point at its start position, an optional text
         * body, and four static edges along the screen border. The debug drawer set here is what
         * makes the bodies visible.
         */
        private void initWorld() {

            draw = new AndroidDebugDraw(this);

            // Initial gravity; onSensorChanged replaces it with accelerometer readings once they
            // arrive.
            Vec2 gravity = new Vec2(0.0f, -10.0f);
            world = new World(gravity, true);

            BodyDef bd = new BodyDef();

            // A default BodyDef makes a static body; it serves as bodyA of every mouse joint.
            groundBody = world.createBody(bd);

            for (int i = 0; i < POINT_NUMBER; i++) {

                // The body def
                BodyDef bd1;
                bd1 = new BodyDef();
                bd1.type = BodyType.DYNAMIC;
                bd1.allowSleep = false;
                bd1.awake = true;
                bd1.position = new Vec2(mOriginalPoints[i].startX,
                        mOriginalPoints[i].startY);
                Body body = world.createBody(bd1);

                CircleShape circle1 = new CircleShape();
                // Integer division: size 100 gives a radius of 33 pixels.
                circle1.m_radius = mOriginalPoints[i].size / 3;

                Fixture fix = body.createFixture(circle1, 4.0f);
                fix.m_friction = 2.0f;
            }

            // The text body is created after the circles and before the walls.
            if (TEXT != null && TEXT.length() > 0) {
                initializeText();

            }
            // Corners in pixel coordinates; the walls keep every dynamic body on screen.
            Vec2 lowerLeftCorner = new Vec2(0.0f, 0.0f);
            Vec2 lowerRightCorner = new Vec2(screenSizeW, 0.0f);
            Vec2 upperLeftCorner = new Vec2(0.0f, screenSizeH);
            Vec2 upperRightCorner = new Vec2(screenSizeW, screenSizeH);

            BodyDef bd2 = new BodyDef();
            bd2.type = BodyType.STATIC;
            bd2.position.set(0.0f, 0.0f);
            Body body2 = world.createBody(bd2);
            PolygonShape screenBox = new PolygonShape();

            // Each createFixture keeps its own copy of the shape, so setting screenBox to the next
            // edge does not move the edges already added.
            screenBox.setAsEdge(upperLeftCorner, upperRightCorner);
            body2.createFixture(screenBox, 0.0f);

            screenBox.setAsEdge(lowerLeftCorner, upperLeftCorner);
            body2.createFixture(screenBox, 0.0f);

            screenBox.setAsEdge(lowerRightCorner, upperRightCorner);
            body2.createFixture(screenBox, 0.0f);

            screenBox.setAsEdge(lowerLeftCorner, lowerRightCorner);
            body2.createFixture(screenBox, 0.0f);

            // Only shapes are drawn; AndroidDebugDraw renders them on the canvas that run() sets.
            draw.setFlags(DebugDraw.e_shapeBit);
            world.setDebugDraw(draw);

        }

        /**
         * Replaces the sprite array with POINT_NUMBER points at random positions inside the
         * screen, with random size, minimum size, growth direction and tint slot. If the screen
         * size is still 0, the array keeps null entries.
         */
        private void initPointHearts() {

            mOriginalPoints = new Point[POINT_NUMBER];

            if (screenSizeW > 0 && screenSizeH > 0)
                for (int i = 0; i < POINT_NUMBER; i++) {
                    mOriginalPoints[i] = new Point();

                    int xcoord = randomGenerator.nextInt(screenSizeW);
                    int ycoord = randomGenerator.nextInt(screenSizeH);
                    mOriginalPoints[i].x = xcoord;
                    mOriginalPoints[i].y = ycoord;
                    mOriginalPoints[i].startX = xcoord;
                    mOriginalPoints[i].startY = ycoord;

                    if (screenSizeW != 0)
                        mOriginalPoints[i].k1 = (float) (0.5 * mOriginalPoints[i].startX / screenSizeW);
                    if (screenSizeH != 0)
                        mOriginalPoints[i].k2 = (float) (0.5 * mOriginalPoints[i].startY / screenSizeH);

                    // Random-color mode (10) picks a slot in 0..7 for each point; any other value
                    // is used as the slot for all points.
                    mOriginalPoints[i].typePaint = COLOR_STONES;
                    if (mOriginalPoints[i].typePaint == 10)
                        mOriginalPoints[i].typePaint = randomGenerator
                                .nextInt(NUM_DIAMONDS_COLOR);

                    int minSize = SCOSTAMENTO;
                    minSize = randomGenerator.nextInt(minSize);

                    // Screens narrower than 320 pixels get a minimum size below 10.
                    if (screenSizeW < 320)
                        minSize = randomGenerator.nextInt(10);

                    // Example: MAX_SIZE 140 and minSize 25 give nextInt(115)+25, a size of 25 to
                    // 139. The bound must be positive; the smallest MAX_SIZE from the shown
                    // choices is 40 and minSize stays below 40.
                    int startSize = randomGenerator.nextInt(MAX_SIZE - minSize)
                            + minSize;
                    mOriginalPoints[i].size = startSize;
                    mOriginalPoints[i].minsize = minSize;
                    // bubbleType is the point's index, carried through each floating update.
                    mOriginalPoints[i].bubbleType = i;
                    mOriginalPoints[i].sizeversus = randomGenerator
                            .nextBoolean();

                }
        }


        /**
         * Reused vector that onSensorChanged fills and passes to the world.
         */
        private Vec2 gravity = new Vec2();
        /**
         * Set when the sprite set or type changed; initHeartsType clears it.
         */
        boolean isChangedBubblesNumber = false;

        /**
         * Frees the background bitmap and clears the reference, so the drawing code treats the
         * background as missing.
         */
        public void cleanSfondoBitmap() {
            if (sfondo != null && !sfondo.isRecycled()) {
                sfondo.recycle();
                sfondo = null;
            }

        }

        /**
         * Length of the light alpha table; Lucina.incAlpha walks through it one step per frame.
         */
        private static final int SIZE_ALPHA_ARRAY = 500;
        /**
         * Shared background loader; it holds the loaded bitmap and its layout values.
         */
        private Background back = Background.getBackground();


        /**
         * Alpha for each step of the twinkle, indexed by Lucina.incAlpha.
         */
        int[] alphaValue;

        /**
         * Builds the twinkle table. "SS" writes one random alpha into each group of three entries;
         * the loop stops before index 497, so entries 498 and 499 stay 0. "FF" writes a triangle
         * wave from 10 up to 250 and back in steps of 20, repeating every 24 entries. Any other
         * type leaves all entries 0, so the lights are fully transparent.
         */
        private void initializeAlpha() {
            alphaValue = new int[SIZE_ALPHA_ARRAY];
            int value;
            if (sparklingType.equals("SS")) {
                for (int i = 0; i < SIZE_ALPHA_ARRAY - 3; i = i + 3) {
                    value = randomGenerator.nextInt(256);
                    alphaValue[i] = value;
                    alphaValue[i + 1] = value;
                    alphaValue[i + 2] = value;
                }
            } else if (sparklingType.equals("FF")) {

                // Trace: 10, 30, … 230, then 250 turns the direction, so 250, 230, … 30, then 10
                // turns it again.
                value = 10;
                boolean versoAlpha = true;
                for (int i = 0; i < SIZE_ALPHA_ARRAY; i++) {

                    alphaValue[i] = value;
                    if (versoAlpha)
                        value = value + 20;
                    else
                        value = value - 20;
                    if (value >= 250)
                        versoAlpha = false;
                    if (value <= 10)
                        versoAlpha = true;

                }
            }
        }

        /**
         * Loads a light layout from an XML resource: each line with exactly five space-separated
         * tokens gives a bitmap name, x, y and size. Other lines are skipped, and the fifth token
         * is not read. Coordinates are scaled from a 480x854 portrait layout. Bitmaps are decoded
         * once per distinct resource.
         */
        public void loadFrame(int posXml) {


            intBitmapLucine = new int[0];
            effects = new ArrayList<Lucina>();
            Lucina l;
            ArrayList<String> list;
            try {

                XmlResourceParser lXml = getResources().getXml(
                        Global.xmlFrame[posXml]);
                list = XmlReader.readStringXml(lXml);


            } catch (Exception e) {

                // If the XML cannot be read, effects stays empty, so no lights are drawn and
                // bitmapLucine keeps its earlier bitmaps.
                return;
            }

            float xScaleFactor;
            float yScaleFactor;
            // In landscape the factors come from the swapped dimensions, because layouts are
            // stored in portrait and drawFrameValentine swaps x and y when drawing.
            if (screenSizeW > screenSizeH) {
                xScaleFactor = screenSizeH / 480f;
                yScaleFactor = screenSizeW / 854f;
            } else {
                // Example: on 720x1280 the x factor is 1.5 and the y factor is about 1.499, so a
                // light at (100, 200) lands at (150, 299) plus Global.OFFSET.
                xScaleFactor = screenSizeW / 480f;
                yScaleFactor = screenSizeH / 854f;
            }

            int contaEffect = 0;

            int j, idBitmap, findBitmap;
            for (j = 0; j < list.size(); j++) {

                l = new Lucina();

                String[] values = list.get(j).split(" ");

                if (values.length == 5) {

                    String nomeBitmap = values[0];
                    l.x = (int) (Integer.parseInt(values[1]) * xScaleFactor);
                    l.y = (int) (Integer.parseInt(values[2]) * yScaleFactor)
                            + Global.OFFSET;

                    // Sizes shrink on screens smaller than the reference height but are never
                    // enlarged.
                    if (yScaleFactor <= 1)
                        l.size = (int) (Integer.parseInt(values[3]) * yScaleFactor);
                    else
                        l.size = Integer.parseInt(values[3]);
                    idBitmap = Global.getIdFromResourceString(nomeBitmap);


                    // Linear search for the resource id; a new id grows the array by one and
                    // becomes the light's index.
                    findBitmap = -1;
                    for (int i = 0; i < intBitmapLucine.length; i++) {

                        if (idBitmap == intBitmapLucine[i]) {
                            findBitmap = i;
                            break;
                        }
                    }
                    if (findBitmap == -1) {
                        intBitmapLucine = incSizeArray(intBitmapLucine);
                        intBitmapLucine[intBitmapLucine.length - 1] = idBitmap;
                        findBitmap = intBitmapLucine.length - 1;
                    }
                    l.color = findBitmap;
                    l.alpha = randomGenerator.nextInt(255);
                    l.versusAlpha = randomGenerator.nextBoolean();
                    // Random start index into alphaValue (0..244), so the lights twinkle out of
                    // step; alpha and versusAlpha are not read by the shown drawing code.
                    l.incAlpha = randomGenerator.nextInt(245);

                    effects.add(l);
                    contaEffect++;
                }
            }

            bitmapLucine = new Bitmap[intBitmapLucine.length];

            for (int i = 0; i < intBitmapLucine.length; i++) {

                bitmapLucine[i] = BitmapFactory.decodeResource(getResources(),
                        intBitmapLucine[i]);

            }
        }

        /**
         * Returns a copy one slot longer, with the new last slot 0; it costs one array copy per
         * added id.
         */
        int[] incSizeArray(int[] original) {
            int length = original.length;
            int[] newArray = new int[length + 1];
            System.arraycopy(original, 0, newArray, 0, length);
            return newArray;
        }

        /**
         * Same growth copy for Lucina arrays; the new last slot is null.
         */
        Lucina[] incSizeArrayLucine(Lucina[] original) {
            int length = original.length;
            Lucina[] newArray = new Lucina[length + 1];
            System.arraycopy(original, 0, newArray, 0, length);
            return newArray;
        }

        @Override
        public void onCreate(SurfaceHolder surfaceHolder) {

            super.onCreate(surfaceHolder);

            // Without this the engine receives no onTouchEvent calls.
            setTouchEventsEnabled(true);

        }

        @Override
        public void onDestroy() {

            super.onDestroy();
            // Stops the redraw loop, the sensor and the settings listener, so no callback runs
            // against a destroyed engine.
            mHandler.removeCallbacks(mDrawFrame);
            if (m_sensorManager != null) {
                m_sensorManager.unregisterListener(this);
            }
            mPrefs.unregisterOnSharedPreferenceChangeListener(this);
        }

        /**
         * Becoming visible draws at once, which restarts the posting loop. Hiding removes the
         * pending frame, so mVisible being false stops further reposts. The sensor is registered
         * or unregistered only for movement "G".
         */
        @Override
        public void onVisibilityChanged(boolean visible) {
            mVisible = visible;
            if (visible) {
                drawFrame();

                if (MOVEMENT.equals("G") && m_sensorManager != null) {
                    // accel (Delay)
                    m_sensorManager.registerListener(
                            this,
                            m_sensorManager
                                    .getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                            SensorManager.SENSOR_DELAY_UI);
                }
            } else {

                mHandler.removeCallbacks(mDrawFrame);

                if (MOVEMENT.equals("G") && m_sensorManager != null) {
                    m_sensorManager.unregisterListener(this);
                }
                // Silences sounds still playing when the wallpaper is hidden.
                if (IS_SOUND)
                    SoundManager.stopAll();
            }
        }

        /**
         * Sets an RGBA surface and, when the size really changed, stores the new size, reloads the
         * background if needed, and redraws.
         */
        @Override
        public void onSurfaceChanged(SurfaceHolder holder, int format,
                                     int width, int height) {

            super.onSurfaceChanged(holder, format, width, height);

            xOffsetWall = 0;

            holder.setFormat(PixelFormat.RGBA_8888);

            if (screenSizeW != width || screenSizeH != height) {

                screenSizeW = width;
                screenSizeH = height;

                // Lets ScreenUtility react to the new dimensions.
                screen.changeOrientation();

                // && binds tighter than ||. The image is reloaded for a custom photo, or when the
                // current bitmap is smaller than the new surface: the built-in one when there is
                // no photo.
                if ((!(isSfondoDefault || isSfondoDark) && lSfondo.length() != 0)
                        || (sfondo != null && !isSfondoDark)
                        && (sfondo.getHeight() < screenSizeH || sfondo
                        .getWidth() < screenSizeW)) {

                    UriSfondo = lSfondo;

                    if (sfondo != null)
                        sfondo.recycle();

                    // Chooses the built-in loader for an empty path and the gallery loader
                    // otherwise; the flags are updated only on success.
                    if (lSfondo.length() == 0 ? back.loadSfondoDefault(getResources(), screenSizeW, screenSizeH)
                            : back.loadGallerySfondo(MyValentineWallpaper.this,
                            lSfondo, screenSizeW, screenSizeH)) {

                        isSfondoDefault = lSfondo.length() == 0;
                        isSfondoDark = false;
                        drawColor = back.isDrawColor();
                        left = back.getLeft();
                        top = back.getTop();
                        sfondo = back.getSfondo();
                        UriSfondo = lSfondo;

                    }
                }

                // With no usable bitmap after a resize, the background falls back to the color
                // fill.
                if (sfondo == null
                        || (sfondo != null && sfondo.isRecycled())) {
                    isSfondoDark = true;
                }
            }

            drawFrame();
        }

        /**
         * Swaps x and y of every light; it turns portrait coordinates into landscape ones.
         */
        private void changeEffectCoords() {

            int l = effects.size();

            for (int i = 0; i < l; i++) {

                Lucina l1 = effects.get(i);
                int x = l1.x;
                int y = l1.y;
                l1.x = y;
                l1.y = x;
            }
        }

        private void drawWaitSdCard(Canvas c) {
            // Placed at one seventh of the width and half the height; for example, 480x800 gives
            // (68, 400).
            c.drawText("Loading Wallpaper...", screenSizeW / 7, screenSizeH / 2, mPaintLoading);
        }


        /**
         * We are about to start playing with the screen
         */
        @Override
        public void onSurfaceCreated(SurfaceHolder holder) {
            super.onSurfaceCreated(holder);
        }

        /**
         * The screen is going dark
         */
        @Override
        public void onSurfaceDestroyed(SurfaceHolder holder) {

            // Clearing mVisible and the pending frame stops drawFrame from running on a destroyed
            // surface.
            super.onSurfaceDestroyed(holder);

            mVisible = false;
            mHandler.removeCallbacks(mDrawFrame);
        }

        /**
         * Sets the background's horizontal offset. A preview centers the bitmap: a 960-wide bitmap
         * on a 480-wide screen gives -240. Otherwise it follows the launcher's xPixels, clamped so
         * the bitmap covers the screen. For example, xPixels -600 with that bitmap becomes -480.
         * Then it redraws.
         */
        @Override
        public void onOffsetsChanged(float xOffset, float yOffset,
                                     float xStep, float yStep, int xPixels, int yPixels) {

            if (screenSizeW > 0 && sfondo != null) {

                if (isPreview()) {

                    xOffsetWall = -((sfondo.getWidth() / 2) - (screenSizeW / 2));

                    if ((xOffsetWall + sfondo.getWidth()) < screenSizeW)
                        xOffsetWall = 0;
                } else {

                    xOffsetWall = xPixels;

                    if (xOffsetWall + sfondo.getWidth() < 0)
                        xOffsetWall = 0;
                    if (screenSizeW - xOffsetWall > sfondo.getWidth())
                        xOffsetWall = -(sfondo.getWidth() - screenSizeW);
                }
            }

            drawFrame();

        }


        private Rect mRectText;


        /**
         * In POS_TEXT 0 mode a drag moves the text once drawTouchPoint has found the touch inside
         * it. In floating mode it records the touch for the burst test. In physics mode it grabs a
         * body with a mouse joint, follows the finger, and flings the body on release. The base
         * class is called last.
         */
        @Override
        public void onTouchEvent(MotionEvent event) {

            if (POS_TEXT == 0) {

                if (event.getAction() == MotionEvent.ACTION_MOVE) {


                    if (isTouchText) {

                        // Centers the text horizontally under the finger with its baseline at the
                        // finger, and moves the touch box with it.
                        coordTextX = (int) (event.getX() - (measureText / 2));
                        coordTextY = (int) event.getY();

                        mRectText.set(coordTextX, (int) (coordTextY - mPaintText.getTextSize()), (int) (coordTextX + measureText), coordTextY);
                    }


                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mTouchX = -1;
                    mTouchY = -1;
                    isTouchText = false;
                }
            }

            if (IS_FLOATING) {

                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTouchX = event.getX();
                    mTouchY = event.getY();
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    mTouchX = -1;
                    mTouchY = -1;
                    isTouchText = false;
                }
            } else {

                // Touch coordinates are used directly as world coordinates, because the world is
                // laid out in screen pixels.
                touchPoint.set(event.getX(), event.getY());
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    mTouchX = event.getX();
                    mTouchY = event.getY();
                    dragginMouse.set(touchPoint);
                    createJoint(touchPoint);

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    mouseWorld.set(touchPoint);
                    if (mouseJoint != null) {
                        mouseJoint.setTarget(touchPoint);
                    }

                    if (bodytouch != null) {


                        // Moves the grabbed body onto the finger, so it follows the drag without
                        // lag.
                        bodytouch.setTransform(touchPoint, bodytouch.m_torque);
                        bodytouch.shouldCollide(groundBody);
                        // Force = (touch - down point) × 1000; for example, a 10-pixel drag to the
                        // right pushes with (10000, 0).
                        diff.set(touchPoint);
                        diff.subLocal(dragginMouse);
                        diff.mulLocal(1000.0f);
                        bodytouch.applyForce(diff, bodytouch.getPosition());

                    }

                } else if (event.getAction() == MotionEvent.ACTION_UP) {

                    // The fling vector is the release point minus the down point, scaled by 1000
                    // and used as velocity, so longer drags throw harder.
                    diff.set(touchPoint);

                    diff.subLocal(dragginMouse);
                    dragginMouse.set(touchPoint);


                    if (bodytouch != null) {

                        diff.mulLocal(1000.0f);

                        bodytouch.setLinearVelocity(diff);
                        bodytouch.applyForce(diff, bodytouch.getPosition());
                        // Strong angular damping stops the thrown body from spinning for long.
                        bodytouch.setAngularDamping(45);
                        bodytouch.setLinearVelocity(diff);

                        bodytouch = null;

                    }

                    // Removing the joint lets the next ACTION_DOWN create a new one.
                    if (mouseJoint != null) {
                        world.destroyJoint(mouseJoint);
                        mouseJoint = null;
                    }


                    mTouchX = -1;
                    mTouchY = -1;
                }
            }

            super.onTouchEvent(event);
        }

        // Class to respond to query callbacks.
        class TestQueryCallback implements QueryCallback {
            public final Vec2 point = new Vec2();
            public Fixture fixture = null;

            public TestQueryCallback() {
            }

            @Override
            public boolean reportFixture(Fixture argFixture) {
                Body body = argFixture.getBody();

                if (body.getType() == BodyType.DYNAMIC) {
                    boolean inside = argFixture.testPoint(point);
                    if (inside) {
                        fixture = argFixture;
                        // We found our fixture, let's stop the query.
                        return false;
                    }
                }

                // Continue the query.
                return true;
            }
        }

        // Given a mouse location on the screen, create an AABB and query the
        // world
        // for existing objects.
        private void createJoint(Vec2 p) {
            // Records the touch, then, when no joint exists yet, queries a 0.002-pixel box around
            // it. When a dynamic fixture contains the point, its body is snapped onto the touch at
            // angle 0 and joined to the ground body. The stiff 30 Hz joint has a max force of 1200
            // times the body's mass, so heavier bodies get a proportionally stronger pull.
            mouseWorld.set(p);

            if (mouseJoint != null) {
                return;
            }

            // Make a small box.
            queryAABB.lowerBound.set(p.x - .001f, p.y - .001f);
            queryAABB.upperBound.set(p.x + .001f, p.y + .001f);

            // Query the world for overlapping shapes.
            callback.point.set(p);
            callback.fixture = null;
            world.queryAABB(callback, queryAABB);

            if (callback.fixture != null) {
                bodytouch = callback.fixture.getBody();

                MouseJointDef def = new MouseJointDef();
                bodytouch.setTransform(p, 0.0f);
                def.bodyA = groundBody;
                def.bodyB = bodytouch;
                def.target.set(p);
                def.frequencyHz = 30.0f;
                def.maxForce = 1200.0f * bodytouch.getMass();
                mouseJoint = (MouseJoint) world.createJoint(def);
                bodytouch.setAwake(true);
            }
        }

        // runs without timer be reposting a callback on the UI thread
        private final Runnable mDrawFrame = new Runnable() {
            @Override
            public void run() {
                drawFrame();
            }
        };

        /*
         * Draw one frame of the animation. This method gets called repeatedly
         * by posting a delayed Runnable.
         */

        void drawFrame() {
            // lockCanvas can return null while the surface is not ready; the frame is then skipped
            // but still rescheduled. The finally block always posts a locked canvas, even if
            // drawing throws, so the surface is not left locked.
            final SurfaceHolder holder = getSurfaceHolder();

            Canvas c = null;

            try {
                c = holder.lockCanvas();

                if (c != null) {

                    // Layer order: background, sprites (sine paths or physics), frame lights,
                    // text, then the touch burst test.
                    drawSfondo(c);

                    if (IS_FLOATING) {
                        drawFloating(c);
                    } else {
                        run(c);
                    }


                    if (effects != null) {

                        drawFrameValentine(c);
                    }

                    if (TEXT != null && TEXT.length() > 0) {
                        drawText(c);
                    }


                    if (mTouchX >= 0 && mTouchY >= 0)
                        drawTouchPoint(c);
                }

            } finally {
                if (c != null) {
                    try {
                        holder.unlockCanvasAndPost(c);
                    } catch (Exception e) {
                    }
                }
            }

            // Reschedule the next redraw
            mHandler.removeCallbacks(mDrawFrame);
            // Removing before posting keeps only one frame pending, even when visibility, offset
            // and surface callbacks each call drawFrame.
            if (mVisible) {
                mHandler.postDelayed(mDrawFrame, DELAY);
            }

        }

        /**
         * Draws the background. In default mode it fills with COLOR_BACKGROUND or draws the
         * built-in bitmap at xOffsetWall. In photo mode it shows a loading message until storage
         * is mounted, then reloads the photo. A photo smaller than the screen sits at left/top
         * over black; otherwise it is drawn scrolled (OPT_FOTO 4) or at the origin.
         */
        private void drawSfondo(Canvas c) {
            if (isSfondoDefault) {

                if (isSfondoDark) {

                    c.drawColor(COLOR_BACKGROUND);
                } else if (sfondo != null && !sfondo.isRecycled()) {

                    c.drawBitmap(sfondo, xOffsetWall, 0, null);
                } else
                    isSfondoDark = true;
            } else {

                // While storage is unmounted, each frame checks it again and reloads the gallery
                // photo as soon as it is mounted.
                if (isSdCardUnmounted) {
                    if (android.os.Environment.getExternalStorageState()
                            .equals(android.os.Environment.MEDIA_MOUNTED)) {
                        isSdCardUnmounted = false;
                        isSfondoDefault = false;
                        isSfondoDark = false;
                        UriSfondo = lSfondo;
                        if (back.loadGallerySfondo(MyValentineWallpaper.this,
                                lSfondo, screenSizeW, screenSizeH)) {

                            isSfondoDefault = false;
                            isSfondoDark = false;
                            drawColor = back.isDrawColor();
                            left = back.getLeft();
                            top = back.getTop();
                            sfondo = back.getSfondo();
                            UriSfondo = lSfondo;

                        }

                        if (sfondo == null
                                || (sfondo != null && sfondo
                                .isRecycled())) {

                            c.drawColor(Color.BLACK);
                            drawWaitSdCard(c);
                        }
                    } else {
                        c.drawColor(Color.BLACK);
                        drawWaitSdCard(c);
                    }
                } else if (sfondo != null && !sfondo.isRecycled()) {

                    if (drawColor) {
                        c.drawColor(Color.BLACK);
                        c.drawBitmap(sfondo, left, top, null);
                    } else {

                        if (OPT_FOTO == 4) {
                            c.drawBitmap(sfondo, xOffsetWall, 0, null);
                        } else {
                            c.drawBitmap(sfondo, 0, 0, null);
                        }
                    }
                } else {

                    c.drawColor(Color.BLACK);
                }
            }

        }

        /**
         * Draws the text at its fixed spot, its floating anchor, or its physics body's position.
         * The outline is drawn after the fill so it lies on top.
         */
        private void drawText(Canvas c) {


            if (POS_TEXT == 0) {
                c.drawText(TEXT, coordTextX, coordTextY, mPaintText);

                if (TEXT_BORDER_COLOR != 0) {
                    // Resets the outline color and width before each fixed-position draw.
                    mPaintTextBorder.setColor(TEXT_BORDER_COLOR);
                    mPaintTextBorder.setStrokeWidth(TEXT_BORDER_SIZE);
                    c.drawText(TEXT, coordTextX, coordTextY, mPaintTextBorder);
                }

            } else if (POS_TEXT == 1) {

                if (IS_FLOATING) {

                    c.drawText(TEXT, pointText.x, pointText.y, mPaintText);
                    if (TEXT_BORDER_COLOR != 0)
                        c.drawText(TEXT, pointText.x, pointText.y, mPaintTextBorder);


                } else {

                    if (bodyText != null) {

                        c.drawText(TEXT, bodyText.getPosition().x, bodyText.getPosition().y, mPaintText);
                        if (TEXT_BORDER_COLOR != 0)
                            c.drawText(TEXT, bodyText.getPosition().x, bodyText.getPosition().y, mPaintTextBorder);

                    }
                }
            }
        }


        /**
         * Scratch rectangle reused for every sprite, light and hit test, so no objects are
         * allocated per frame.
         */
        Rect rectangle;


        /**
         * Draws each light at the alpha for its current table step, swapping x and y in landscape.
         * It then advances the step and wraps to 0 after 499. If drawing throws, for example on a
         * recycled bitmap, the frame is reloaded.
         */
        private void drawFrameValentine(Canvas c) {

            Lucina luc;

            int l = effects.size();
            for (int i = 0; i < l; i++) {

                luc = effects.get(i);
                mPaintFrame.setAlpha(alphaValue[luc.incAlpha]);


                if (screenSizeW > screenSizeH)
                    rectangle.set(luc.y, luc.x, luc.y + luc.size, luc.x
                            + luc.size);
                else
                    rectangle.set(luc.x, luc.y, luc.x + luc.size, luc.y
                            + luc.size);

                try {
                    c.drawBitmap(bitmapLucine[luc.color], null, rectangle,
                            mPaintFrame);
                } catch (Exception e) {
                    e.printStackTrace();
                    loadFrame(FRAME_INDEX);
                }

                // Example: step 498 becomes 499, and 499 wraps to 0, so every index stays inside
                // the 500-entry table.
                if (luc.incAlpha > SIZE_ALPHA_ARRAY - 2) {
                    luc.incAlpha = 0;
                } else {
                    luc.incAlpha++;
                }

            }

        }

        /**
         * Moves every sprite and the text anchor, then draws the sprites.
         */
        private void drawFloating(Canvas c) {

            calculateProjectPoints();
            drawpoint(c);

        }

        /**
         * Draws each sprite scaled into a size-by-size square at its position. A bursting sprite
         * shows the boom bitmap, fading 10 alpha per frame from 255: 25 frames, from 255 down to
         * 15. Once the fade ends, the sprite restarts at size 1 and grows.
         */
        void drawpoint(Canvas c) {

            Point start;
            int i, l = POINT_NUMBER;

            // Skips the frame while the arrays are out of step, for example during a rebuild with
            // a new count.
            if (l != mOriginalPoints.length
                    || l != MyValentineWallpaper.hearts.length)
                return;

            for (i = 0; i < l; i++) {

                start = mOriginalPoints[i];

                if (start.isBoom && start.alphaBoom > 9) {
                    start.sizeversus = BOOLEAN_VERSUS;

                    start.alphaBoom -= 10;
                    mPaint.setAlpha(start.alphaBoom);

                    // The burst uses the sprite's tint filter, or none when its slot is null.
                    if (mPaintColora[mOriginalPoints[i].typePaint] != null) {
                        mPaint.setColorFilter(mPaintColora[mOriginalPoints[i].typePaint]
                                .getColorFilter());
                    } else
                        mPaint.setColorFilter(null);
                    rectangle.set(start.x, start.y, start.x + start.size,
                            start.y + start.size);
                    c.drawBitmap(boom, null, rectangle, mPaint);
                    start.size = BOOLEAN_VERSUS ? start.size + 1 : start.size - 1;

                } else {

                    if (start.isBoom) {
                        start.isBoom = false;
                        start.alphaBoom = 255;
                        start.size = 1;
                        start.sizeversus = true;
                    }
                    rectangle.set(start.x, start.y, start.x + start.size,
                            start.y + start.size);

                    // In random-color mode the sprite is drawn through its own slot paint;
                    // otherwise a null slot means no filter.
                    if (COLOR_STONES != 10) {
                        if (mPaintColora[mOriginalPoints[i].typePaint] != null)
                            c.drawBitmap(hearts[i], null, rectangle,
                                    mPaintColora[mOriginalPoints[i].typePaint]);
                        else
                            c.drawBitmap(hearts[i], null, rectangle, null);

                    } else {

                        c.drawBitmap(hearts[i], null, rectangle,
                                mPaintColora[mOriginalPoints[i].typePaint]);
                    }
                }
            }

        }

        /**
         * Advances the shared phase INC by SPEED and wraps it to 1 at 1000. Each non-bursting
         * sprite is placed at (W - size)·0.5·(sin(k1·ang)+1), and likewise in y, which keeps it
         * inside 0..W-size. Its size steps by 1 and turns around below minsize or above MAX_SIZE.
         * For example, at MAX_SIZE 140 a growing sprite reaches 141, then shrinks.
         */
        void calculateProjectPoints() {

            INC = INC + SPEED;
            if (INC >= 1000.0f) {
                INC = 1.0f;
            }

            float ang;
            int newx, newy, newsize;

            if (pointText != null) {

                // The text anchor follows the same formula as a sprite.
                ang = ang1 * (INC + pointText.startX) / 999f;
                newx = (int) ((screenSizeW - pointText.size) * 0.5f * (FloatMath
                        .sin(pointText.k1 * ang) + 1.0f));
                newy = (int) ((screenSizeH - pointText.size) * 0.5f * (FloatMath
                        .sin(pointText.k2 * ang) + 1.0f));
                pointText.x = newx;
                pointText.y = newy;

            }

            Point p;
            for (int i = 0; i < POINT_NUMBER; i++) {

                p = mOriginalPoints[i];

                // A bursting sprite stays where it was until its fade ends.
                if (p.isBoom)
                    continue;

                int size = p.size;
                boolean verso = p.sizeversus;
                int type = p.bubbleType;

                // Do not calculate these values if point has been touched
                ang = ang1 * (INC + p.startX) / 999f;

                newx = (int) ((screenSizeW - p.size) * 0.5f * (FloatMath
                        .sin(p.k1 * ang) + 1.0f));
                newy = (int) ((screenSizeH - p.size) * 0.5f * (FloatMath
                        .sin(p.k2 * ang) + 1.0f));

                if (verso)
                    newsize = size + 1;
                else
                    newsize = size - 1;

                if (newsize < p.minsize)
                    verso = true;
                else if (newsize > MAX_SIZE)
                    verso = false;

                mOriginalPoints[i].x = newx;
                mOriginalPoints[i].y = newy;
                mOriginalPoints[i].size = newsize;
                mOriginalPoints[i].sizeversus = verso;
                mOriginalPoints[i].bubbleType = type;
            }
        }

        /**
         * A touch outside the text box bursts the topmost sprite under it. The search runs from
         * the last-drawn sprite back, with a hit box that extends 50 pixels past the sprite to the
         * right and down. It plays a sound chosen by sprite type. Because the touch stays set
         * until ACTION_UP, a held finger can burst another sprite on each frame. A touch inside
         * the text box marks the text for dragging instead.
         */
        void drawTouchPoint(Canvas c) {

            if (!mRectText.contains((int) mTouchX, (int) mTouchY)) {
                Point p;
                int l = mOriginalPoints.length;
                for (int i = l - 1; i >= 0; i--) {

                    p = mOriginalPoints[i];

                    rectangle.set(p.x, p.y, p.x + p.size + 50, p.y
                            + p.size + 50);

                    if (rectangle.contains((int) mTouchX, (int) mTouchY)
                            && !p.isBoom) {
                        p.isBoom = true;

                        if (body != null) {
                            final Vec2 f = body.getWorldVector(new Vec2(0, 30));
                            final Vec2 poi = body.getWorldCenter();
                            body.applyForce(f, poi);
                        }
                        // Bubbles play one of sounds 0 to 4 at random; the other types map to
                        // fixed sound indices.
                        if (IS_SOUND) {
                            if (HEARTS_TYPE.equals("B"))
                                SoundManager.playSound(randomGenerator
                                        .nextInt(5));
                            else if (HEARTS_TYPE.equals("D")
                                    || HEARTS_TYPE.equals("G"))
                                SoundManager.playSound(6);
                            else if (HEARTS_TYPE.equals("L")
                                    || HEARTS_TYPE.equals("S"))
                                SoundManager.playSound(5);
                            else if (HEARTS_TYPE.equals("R"))
                                SoundManager.playSound(7);
                        }

                        break;
                    }
                }
            } else {
                isTouchText = true;
            }
        }


        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }

        /**
         * Passes accelerometer tilt to the world as gravity. x is negated and y is kept, so in the
         * world's y-down pixel coordinates an upright phone (values[1] about 9.8) pulls bodies
         * toward the screen bottom.
         */
        @Override
        public void onSensorChanged(SensorEvent event) {

            if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {

                gravity.x = -event.values[0];
                gravity.y = event.values[1];


                if (world != null)
                    world.setGravity(gravity);

            }

        }

        /**
         * Advances the world by TIME_STEP with one velocity and one position iteration, then draws
         * every shape onto c through the debug drawer.
         */
        public void run(Canvas c) {

            draw.setCanvas(c);
            world.step(TIME_STEP, 1, 1);

            world.drawDebugData();

        }
    }

    /**
     * Rotates a bitmap by an EXIF orientation code: 6 gives 90°, 3 gives 180° and 8 gives 270°.
     * Any other code returns the same bitmap; a rotation returns a new filtered bitmap.
     */
    private static Bitmap transformBitmap(int orientation, Bitmap bmp) {
        int orientationDegree = 0;
        Bitmap returnBmp;
        if (orientation == 6) {
            orientationDegree = 90;
        } else if (orientation == 3) {
            orientationDegree = 180;
        } else if (orientation == 8) {
            orientationDegree = 270;
        }

        if (orientationDegree == 0)
            return (bmp);
        else {
            Matrix matrix = new Matrix();
            matrix.postRotate(orientationDegree);
            returnBmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(),
                    bmp.getHeight(), matrix, true);
            return (returnBmp);
        }
    }

    static final float timeStep = 1f / 10f;
    /**
     * Sine phase shared by the whole service; each floating frame adds SPEED to it.
     */
    float INC = 1.0f;
    float TIME_STEP = 0.4f;
    /**
     * True when the loaded bitmap is smaller than the screen; it is then drawn at left/top over
     * black.
     */
    private boolean drawColor = false;
    /**
     * Together, isSfondoDefault and isSfondoDark pick the background: a built-in bitmap, a color
     * fill, or a gallery photo.
     */
    private boolean isSfondoDefault = false;
    private boolean isSfondoDark = false;
    float left = 0, top = 0;

    /**
     * One frame light: its position and size in pixels, its bitmap slot in bitmapLucine (the color
     * field), and its current step in alphaValue (incAlpha).
     */
    static class Lucina {
        String type;
        int x;
        int y;
        int size;
        int color;
        int alpha;
        boolean versusAlpha;
        int incAlpha;
    }


    /**
     * State of one sprite or of the text anchor: sine-path position, size bounds and direction,
     * burst fade, and tint slot.
     */
    public static class Point {
        /**
         * While true the sprite draws the fading burst and stops moving.
         */
        public boolean isBoom = false;
        public int x;
        public int y;
        public int size;
        /**
         * Burst opacity; it falls by 10 each frame and is reset to 255 when the burst ends.
         */
        public int alphaBoom = 255;
        public int minsize;
        /**
         * True while the size grows; calculateProjectPoints turns it around at minsize and
         * MAX_SIZE.
         */
        public boolean sizeversus;
        public float inc;
        /**
         * Frequency factors for the x and y sine paths, each 0.5 times the start coordinate over
         * the screen size.
         */
        public float k1;
        public float k2;
        public int startX;
        public int startY;
        public int bubbleType;
        /**
         * Index into mPaintColora, in 0..7.
         */
        public int typePaint = 0;

    }
}
