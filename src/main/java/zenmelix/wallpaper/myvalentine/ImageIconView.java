/*
 * An ImageView that redraws itself every frame and sets its drawable's alpha by its view id. Ids 2
 * and 1 jump to a random alpha, id 0 fades up and down, and other ids keep their alpha, which
 * starts at 0.
 */
package zenmelix.wallpaper.myvalentine;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ImageIconView extends ImageView {

	private int TYPE;
	private int alpha;
	private boolean alphaverso;
	private int contatre = 0;

	public ImageIconView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ImageIconView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ImageIconView(Context context) {
		super(context);
	}

	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// mutate gives this view its own drawable state: the sparkle rows share one image.
		getDrawable().mutate().setAlpha(alpha);

		// For id 2 a new alpha is picked on every fourth draw, once the counter passes 3; for id 1
		// on every ninth. The new value is applied on the following draw.
		if (getId() == 2) {
			contatre++;
			if (contatre > 3) {
				alpha = MyValentineWallpaper.randomGenerator.nextInt(255);
				contatre = 0;
			}
		} else
			if (this.getId() == 1) {
			contatre++;
			if (contatre > 8) {
				alpha = MyValentineWallpaper.randomGenerator.nextInt(255);
				contatre = 0;
			}
		} else
			if (this.getId() == 0) {

			// Fade alpha up and down between 10 and 255
			if (alpha <= 10)
				alphaverso = true;
			if (alpha >= 255)
				alphaverso = false;

			if (alphaverso)
				alpha += 5;
			else
				alpha -= 5;

		}
		// Scheduling another draw here keeps the animation running.
		invalidate();
	}

	public void setType(int tYPE) {
		TYPE = tYPE;
	}

	public int getType() {
		return TYPE;
	}

}
