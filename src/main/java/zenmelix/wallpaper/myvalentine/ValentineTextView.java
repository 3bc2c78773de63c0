package zenmelix.wallpaper.myvalentine;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import zenmelix.wallpaper.utility.ArrayUtility;

public class ValentineTextView extends TextView {

	private TextPaint mPaint = getPaint();
	private int mStrokeColor;
	private int mStrokeSize = 2;
	private boolean mStroke = false; 
	private boolean mShadow = false;
	int mGradient = 0;

	LinearGradient gradient;

	public ValentineTextView(Context context) {
		super(context);
	}

	public ValentineTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ValentineTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {

		// Uses the TextView's own paint, so the shader and style set here change how super.onDraw
		// draws the text.
		mPaint = this.getPaint();

		// A gradient number of 0 or less means no gradient, and any shader left from earlier is
		// cleared.
		if(mGradient <= 0) 
		{
			mPaint.setShader(null);
		}
				
		// Stroke mode wins over the gradient and removes the shadow layer. These changes stay on
		// the shared paint for later draws.
		if(mStroke) 
		{
			mPaint.setShader(null);
			mPaint.setStyle(Paint.Style.STROKE);
			mPaint.setStrokeWidth(mStrokeSize);
			mPaint.setShadowLayer(0, 0.0f, 0.0f, 0);   
		}

		super.onDraw(canvas);		
	}

	public void setSizeBorder(int borderSize) {
		mStrokeSize = borderSize;
	}

	public void setGradient() {

		int [] colorGradient = ArrayUtility.getGradient(mGradient);

		// The gradient runs vertically over half the text size and then mirrors. For example, a
		// text size of 40 gives 20 px bands that alternate direction. Text size is read only here.
		gradient = new LinearGradient(0.0f, 0.0f, 0, getTextSize()/2,
				colorGradient,
				null, Shader.TileMode.MIRROR);

		mPaint.setShader(gradient);
	}

	/**
	 * @return the mStroke
	 */
	public boolean isStroke() {
		return mStroke;
	}

	/**
	 * @param mStroke the mStroke to set
	 */
	public void setStroke(boolean mStroke) {
		this.mStroke = mStroke;
	}

	/**
	 * @return the mGradient
	 */
	public int getGradient() {
		return mGradient;
	}

	/**
	 * @param mGradient the mGradient to set
	 */
	public void setGradient(int mGradient) {
		this.mGradient = mGradient;
		setGradient();
	}

	/**
	 * @param mShadow the mShadow to set
	 */
	public void setShadow(boolean mShadow) {
		this.mShadow = mShadow;
	}

	/**
	 * @return the mShadow
	 */
	public boolean isShadow() {
		return mShadow;
	}


	/**
	 * @param mStrokeColor the mStrokeColor to set
	 */
	public void setStrokeColor(int mStrokeColor) {
		this.mStrokeColor = mStrokeColor;
	}

	/**
	 * @return the mStrokeColor
	 */
	public int getStrokeColor() {
		return mStrokeColor;
	}

	/**
	 * Moves the view; the margins are set to half of the given values.
	 * @param x - horizontal offset
	 * @param y - vertical offset
	 */
	public void move(int x, int y){
		// The layout params must be FrameLayout.LayoutParams, or the cast throws. For example,
		// move(100, 60) sets the margins to 50 and 30.
		FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) this.getLayoutParams();
		lp.leftMargin = x/2;
		lp.topMargin = y/2;
		// NO_GRAVITY makes the margins count from the parent's top-left corner.
		lp.gravity = Gravity.NO_GRAVITY;
		this.setLayoutParams(lp);
	}

}
