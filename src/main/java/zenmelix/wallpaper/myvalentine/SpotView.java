/*
 * Shows a rotating series of image ads, fading each one in and moving to the next every five
 * seconds. Two parallel arrays hold each ad's drawable and its store URI at the same index. A
 * Runnable that reposts itself advances a shared index through them, and getUrlMarket reads that
 * index back to find the ad currently on screen.
 */
package zenmelix.wallpaper.myvalentine;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

public class SpotView extends ImageView {

	protected static final long IMPRESSION_TIME = 5000;
	/**
	 * Both ad arrays must hold exactly this many entries, and the index wraps back to 0 when it
	 * reaches this value.
	 */
	private static final int NUM_ADS = 15;
	private Runnable r;
	private int mIndexImage = 0;
	private Context ctx;
	int [] mAdsBitmap;
	String [] mAdsURlBitmap;
	private Animation myFadeInAnimation;
	
	
	/**
	 * @return the market URL of the ad currently shown
	 */
	public String getUrlMarket() 
	{
		String url;
		// run shows the ad at mIndexImage and then advances the index, so the ad on screen is at
		// the previous index, or at the last one once the index has wrapped to 0. For example,
		// after showing 14 the index is reset to 0, and this returns the URI at 14.
		if(mIndexImage == 0)
			url = mAdsURlBitmap[NUM_ADS-1];
		else
			url = mAdsURlBitmap[mIndexImage-1];
		return url;
	}
	
	public SpotView(Context acontext) {
		super(acontext);
		ctx = acontext;
		initAdsBitmap();

		myFadeInAnimation = AnimationUtils.loadAnimation(ctx, R.anim.fadein);
		
		// Rotation starts at a random ad from 0 to NUM_ADS-1, using the generator held by the
		// wallpaper class.
		mIndexImage = MyValentineWallpaper.randomGenerator.nextInt(NUM_ADS);
		
		// cycles through the ads, showing each one for IMPRESSION_TIME
		r = new Runnable() 
		{
			@Override
			public void run() 
			{
				setScaleType(ImageView.ScaleType.FIT_XY);
				setImageResource(mAdsBitmap[mIndexImage]);
				mIndexImage++;
				if(mIndexImage >= NUM_ADS)
					mIndexImage = 0;
				
				// Reposting keeps the cycle going on the view's message queue every
				// IMPRESSION_TIME ms; nothing in this class removes the callback.
				postDelayed(r, IMPRESSION_TIME);
				startAnimation(myFadeInAnimation);
			}
		};
		
		// The first ad is shown after 1 ms, and later ones follow every IMPRESSION_TIME.
		postDelayed(r, 1);
	}

	private void initAdsBitmap() {

		mAdsBitmap = new int [NUM_ADS];

		mAdsBitmap[0] = R.drawable.ads_butterfly;
		mAdsBitmap[1] = R.drawable.ads_rain;
		
		mAdsBitmap[2] = R.drawable.ads_valentine_lite;
		mAdsBitmap[3] = R.drawable.ads_bloom;
		mAdsBitmap[4] = R.drawable.ads_bombslite;		
		
		mAdsBitmap[5] = R.drawable.ads_bloody;
		mAdsBitmap[6] = R.drawable.ads_shamrock;
		mAdsBitmap[7] = R.drawable.ads_bubble_lite;
		
		mAdsBitmap[8] = R.drawable.ads_make_a_wish;
		mAdsBitmap[9] = R.drawable.ads_shooter_2;
		mAdsBitmap[10] = R.drawable.ads_discoball;
		
		mAdsBitmap[11] = R.drawable.ads_levity_plus;
		mAdsBitmap[12] = R.drawable.ads_draw;
		mAdsBitmap[13] = R.drawable.ads_romerose;
		mAdsBitmap[14] = R.drawable.ads_fantasia;
		
		// Each URI must sit at the same index as its drawable above, because getUrlMarket looks it
		// up by the index used for the image.
		mAdsURlBitmap = new String[NUM_ADS];
		int i = 0;
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.butterfly";
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.diamonds";
		
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.valentinelite";
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.easterlite";		
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.robotlite";
		
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.blood";
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.shamrock";
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.bubbleslite";
		
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.fullmoon";
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.app.game.valentineshooter";
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.discoball";
	
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.levity";
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.app.drawagain.alldev";
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.romerose";
		mAdsURlBitmap[i++] = "market://details?id=zenmelix.wallpaper.fantasia";
	}
}
