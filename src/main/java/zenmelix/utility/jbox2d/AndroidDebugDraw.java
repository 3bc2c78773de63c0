package zenmelix.utility.jbox2d;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.service.wallpaper.WallpaperService;

import org.jbox2d.callbacks.DebugDraw;
import org.jbox2d.collision.AABB;
import org.jbox2d.common.Color3f;
import org.jbox2d.common.OBBViewportTransform;
import org.jbox2d.common.Transform;
import org.jbox2d.common.Vec2;
import org.jbox2d.pooling.arrays.Vec2Array;

import zenmelix.wallpaper.myvalentine.MyValentineWallpaper;

/**
 * This class is used to draw on a canvas
 * 
 */
public class AndroidDebugDraw extends DebugDraw {
	
	/**
	 * Scratch objects are reused by every draw call instead of allocating. One instance must not
	 * draw from two threads at once.
	 */
	private final Vec2Array vec2Array = new Vec2Array();
	private final Vec2 sp1 = new Vec2();
	private final Vec2 sp2 = new Vec2();
	
	private Rect rectangle = new Rect();
	private int pointIndex = 0;

	private final Vec2 temp = new Vec2();
	private final Vec2 temp2 = new Vec2();	
	
	
	/** Paint object used when drawing stuff to the canvas */
	private Paint mPaint;

	/** Canvas object we are to draw with */
	private Canvas c;	
	
	/**
	 * Constructs a new AndroidDebugDraw object drawing on the given canvas
	 * 
	 * @param canvas
	 *            The canvas to draw on
	 */
	public AndroidDebugDraw(Canvas canvas) {
		// Same paint and reference direction as for an engine, on an unflipped transform.
		this((WallpaperService.Engine) null);
		viewportTransform.setYFlip(false);
		c = canvas;
	}		
	
	/**
	 * Constructs a new AndroidDebugDraw object for a wallpaper engine
	 * 
	 * @param engine
	 *            The wallpaper engine
	 */
	public AndroidDebugDraw(WallpaperService.Engine engine) {
		super(new OBBViewportTransform());
		// Flips Y so that world y pointing up maps to screen y pointing down.
		viewportTransform.setYFlip(true);
		mPaint = new Paint();

		mPaint.setColor(Color.WHITE);
		mPaint.setAntiAlias(true);
		mPaint.setStrokeWidth(2);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStyle(Paint.Style.STROKE);		
		// reference direction for angle0
		vec0 = new Vec2(0.0f, -10.0f);
	}

	/**
	 * Every draw method paints on this canvas, so set it before each pass.
	 */
	public void setCanvas(Canvas canvas) {
		c = canvas;
	}
		
	private Vec2 vec0;	
	@Override	
	public void drawCircle(Vec2 center, float radius, Color3f color) {
		
		// jbox2d's components run from 0 to 1, as Color.rgb's float form takes them.
		int colorAndroid = Color.rgb(color.x, color.y, color.z);
		mPaint.setColor(colorAndroid);
		
		rectangle.set((int)center.x, (int)(center.y + radius),
				(int)(center.x + radius), (int)(center.y + radius));
	}	

	@Override
	public void drawPoint(Vec2 argPoint, float argRadiusOnScreen,
			Color3f argColor) {
		int colorAndroid = Color.rgb(argColor.x, argColor.y, argColor.z);
		mPaint.setColor(colorAndroid);
		
		getWorldToScreenToOut(argPoint, sp1);
		
		// offset by the radius to the top left of the circle around the point
		sp1.x-=argRadiusOnScreen; sp1.y-=argRadiusOnScreen;
				
		c.drawOval(sp1.x, sp1.y, sp1.x + 2 * argRadiusOnScreen, sp1.y + 2 * argRadiusOnScreen, mPaint);
	}

	@Override
	public void drawSegment(Vec2 p1, Vec2 p2, Color3f color) {
		getWorldToScreenToOut(p1, sp1);
		getWorldToScreenToOut(p2, sp2);

		int colorAndroid = Color.rgb(color.x, color.y, color.z);
		mPaint.setColor(colorAndroid);
		
		c.drawLine((int)sp1.x, (int)sp1.y, (int)sp2.x, (int)sp2.y, mPaint);

	}

	public void drawAABB(AABB argAABB, Color3f color) {
		Vec2[] vecs = vec2Array.get(4);
		argAABB.getVertices(vecs);
		drawPolygon(vecs, 4, color);
	}

	@Override
	public void drawSolidCircle(Vec2 center, float radius, Vec2 axis, Color3f color) {
		// jbox2d hands the circles over newest body first, so the counter runs down: with
		// POINT_NUMBER 5, successive circles get indices 4, 3, 2, 1, 0, 4 and so on, and body i
		// gets point i.
		pointIndex--;
		if (pointIndex < 0) {
			pointIndex = MyValentineWallpaper.POINT_NUMBER - 1;
		}
		drawDiamonds(pointIndex, center, axis);
	}	

	@Override
	public void drawSolidPolygon(Vec2[] vertices, int vertexCount, Color3f color) {
	}

	@Override
	public void drawString(float x, float y, String text, Color3f color)
	{
		int colorAndroid = Color.rgb(color.x, color.y, color.z);
		mPaint.setColor(colorAndroid);
		
		c.drawText(text, x, y, mPaint);
	}

	@Override
	public void drawTransform(Transform xf) {
	}
	
	private void drawDiamonds(int index, Vec2 center, Vec2 axis) {
		// An index beyond either array draws nothing.
		if ((index < MyValentineWallpaper.mOriginalPoints.length) && (index < MyValentineWallpaper.hearts.length)) {
			MyValentineWallpaper.Point diamantino = MyValentineWallpaper.mOriginalPoints[index];
			
			// save and restore confine the rotation to this bitmap. The catch below lets restore
			// run even if drawing throws.
			c.save();
			c.rotate(angle0(axis), center.x, center.y);		

			// Square of side size centred on the body: centre (100, 50) with size 20 gives (90,
			// 40, 110, 60).
			rectangle.set((int)center.x - diamantino.size / 2, (int)(center.y - diamantino.size / 2),
				 (int)(center.x + diamantino.size / 2), (int)(center.y + diamantino.size / 2));		
			try {
				// The point's own paint, chosen by typePaint, is applied only when COLOR_STONES is
				// 10.
				if (MyValentineWallpaper.COLOR_STONES != 10)
					c.drawBitmap(MyValentineWallpaper.hearts[index], null, rectangle, null);
				else
					c.drawBitmap(MyValentineWallpaper.hearts[index], null, rectangle, MyValentineWallpaper.mPaintColora[diamantino.typePaint]);						
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			
			c.restore();			
		}
	}	


	float angle(Vec2 a, Vec2 b)
	{
		// atan(1) is π/4, so dgr is 180/π, and the result is the signed angle from a to b in
		// degrees.
		float dgr = (float) (45./Math.atan(1.));
		float c = Vec2.dot(a, b);
		float s = Vec2.cross(a, b);
		return (float) (dgr * Math.atan2(s, c));
	}
	
	float angle0(Vec2 a)
	{
		// As in angle, from vec0 to a, so the picture turns the way its body does; dgr is 180/π:
		// an axis a quarter turn from vec0 gives ±90.
		float dgr = (float) (45./Math.atan(1.));
		float c = Vec2.dot(vec0, a);
		float s = Vec2.cross(vec0, a);
		return (float) (dgr * Math.atan2(s, c));
	}	
}
