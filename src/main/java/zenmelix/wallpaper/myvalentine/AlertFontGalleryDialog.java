/*
 * Builds and drives a font-styling dialog for the wallpaper text. Galleries of font images, font
 * colors, gradients and border colors, a size slider and a border-width radio group all update two
 * stacked preview views, and touching the preview writes the settings to the
 * "myvalentinelivesettings" preferences. getDialogFont must run first: it inflates the layout,
 * creates the overlay preview and the placeholder selection views, and wires the slider and radio
 * group. onPrepareDialog then loads the stored values, attaches the adapters and click listeners,
 * and applies the values to both previews. The choices live in shared fields that both the
 * listeners and the save handler read.
 */
package zenmelix.wallpaper.myvalentine;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.SpinnerAdapter;

import zenmelix.wallpaper.utility.ArrayUtility;
import zenmelix.wallpaper.utility.ColorUtility;
import zenmelix.wallpaper.utility.FontManager;
import zenmelix.wallpaper.utility.Global;
import zenmelix.wallpaper.utility.MyBaseAdapter;

public final class AlertFontGalleryDialog extends AlertGreetingsDialog {
 
	/**
	 * Last-clicked gallery items, whose background is reset when another item is clicked;
	 * getDialogFont starts each as a detached ImageView so the first click has something to reset.
	 */
	private ImageView oldIconSelected,oldColorSelected,oldGradientSelected,oldBorderSelected;
	protected ColorAdapterGallery adapterGradient = new ColorAdapterGallery(context,3);
	protected ColorAdapterGallery adapterColorFont = new ColorAdapterGallery(context,1);
	Typeface fontType;
	Gallery galleryFontType,galleryColorFont,galleryGradientType;
	private Gallery galleryBorderColorFont;
	private ImageFontAdapterGallery adapterFont;
	private String stringFont;
	/**
	 * Index into arrayFontimage; saved as Font_pos and used to restore the gallery selection and
	 * the typeface.
	 */
	private int positionFont=1;
	int fontColor=Color.WHITE;
	int fontSize=24;
	int borderSize=2;
	ValentineTextView previewFont=null;
	ValentineTextView previewFont2=null;
	SeekBar mSeekBar;
	int arrayFontimage[];
	/**
	 * 0 means a plain fontColor; a gradient gallery click stores its position plus one, so
	 * position 0 saves 1.
	 */
	int gradient=0;
	private int fontBorderColor=0;
	private boolean strokeBorderColor=false;
	private SpinnerAdapter adapterBorderColorFont =new ColorAdapterGallery(context,2);
	
	public AlertFontGalleryDialog(Context context) {
		super(context);
	}
	public AlertDialog getDialogFont(){
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		final View layout = inflater.inflate(R.layout.fontgallery,(ViewGroup) findViewById(R.id.layout_back));
		final AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(layout);

		oldIconSelected=new ImageView(context);
		oldColorSelected=new ImageView(context);
		oldGradientSelected=new ImageView(context);
		oldBorderSelected=new ImageView(context);
		layout.setMinimumHeight(Global.MIN_H_FONT_GALLERY);
		arrayFontimage=ArrayUtility.getFontImageArray();
		final AlertDialog alertDialogFont=builder.create();
		galleryFontType=(Gallery)layout.findViewById(R.id.typeFont);
		mSeekBar=(SeekBar)layout.findViewById(R.id.seek);
		mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				// Slider progress is offset by 20, so progress 22 gives size 42 and progress 0
				// gives 20; both previews are resized so the border overlay keeps matching the
				// fill text.
				fontSize=progress+20;
				previewFont.setTextSize(fontSize);
				previewFont.setGravity(Gravity.CENTER);
				previewFont2.setTextSize(fontSize);
				previewFont2.setGravity(Gravity.CENTER);
			}
			
			public void onStartTrackingTouch(SeekBar seekBar) {
			}
			
			public void onStopTrackingTouch(SeekBar seekBar) {	
			}
		});
		previewFont=(ValentineTextView)layout.findViewById(R.id.fontPreview);

	    previewFont.setBackgroundResource(R.drawable.back_icon2);
		// Touching the preview saves the chosen font settings and closes the dialog
		previewFont.setOnTouchListener(new View.OnTouchListener() {
			
			public boolean onTouch(View view, MotionEvent event) {
				// Every touch event delivered here, starting with ACTION_DOWN, saves and closes;
				// returning true consumes it.
				view.setBackgroundResource(R.drawable.back_icon3);
				SharedPreferences.Editor prefs = context.getSharedPreferences("myvalentinelivesettings", 0).edit();
				prefs.putString("text_typeface", stringFont);
				prefs.putInt("Font_pos", positionFont);
				prefs.putInt("text_color", fontColor);
				// Stored 10 above the preview size: slider progress 10 gives fontSize 30 and
				// text_size 40, and onPrepareDialog subtracts the 10 again.
				prefs.putInt("text_size", fontSize+10);
				prefs.putInt("text_gradiente", gradient);
				prefs.putInt("text_border_color", fontBorderColor);
				prefs.putInt("text_border_size", borderSize);
				prefs.commit();
				alertDialogFont.cancel();
				alertDialogFont.dismiss();
				return true;
			}
		});
		FrameLayout previewLayout=(FrameLayout)layout.findViewById(R.id.layoutfontPreview);
		// A second text view is stacked over previewFont in the same FrameLayout with stroke
		// drawing on, so it renders the outline in the border color while previewFont shows the
		// fill; it copies previewFont's layout params, text and size.
		previewFont2=new ValentineTextView(context);
		previewFont2.setId(R.id.ciccio);
		previewFont2.setLayoutParams(previewFont.getLayoutParams());
		previewFont2.setText(previewFont.getText());
		previewFont2.setTextSize(previewFont.getTextSize());
		previewFont2.setStroke(true);
		previewLayout.addView(previewFont2);
		previewLayout.bringChildToFront(previewFont2);
		galleryColorFont=(Gallery)layout.findViewById(R.id.colorFont);
		galleryGradientType=(Gallery)layout.findViewById(R.id.gradientFont);
		galleryBorderColorFont=(Gallery)layout.findViewById(R.id.borderColorFont);

		RadioGroup radioSizeGroup=(RadioGroup)layout.findViewById(R.id.radioSize);
		radioSizeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Radio buttons radio1 to radio4 map to border widths 1 to 4; any other id leaves
				// borderSize as it was.
				if(checkedId==R.id.radio1){
					borderSize=1;
				}
				else if(checkedId==R.id.radio2){
					borderSize=2;
				}
				else if(checkedId==R.id.radio3){
					borderSize=3;
				}
				else if(checkedId==R.id.radio4){
					borderSize=4;
				}
				previewFont2.setSizeBorder(borderSize);
				previewFont2.invalidate();
				
			}

		});
		return alertDialogFont;
	}
	
	/**
	 * Must run after getDialogFont, which creates the slider, previews, galleries and placeholder
	 * views used here. Stored values are loaded first, then adapters and listeners are attached,
	 * then both previews are restyled from the loaded fields.
	 */
	public void onPrepareDialog(Dialog dialog){
		SharedPreferences prefs = context.getSharedPreferences("myvalentinelivesettings", 0);
		stringFont=prefs.getString("text_typeface", "fonts/calligrapher.ttf");
		fontColor=prefs.getInt("text_color", Color.BLUE);
		// Stored 10 larger than the preview size, as the touch on the preview saves it.
		fontSize=prefs.getInt("text_size", 50)-10;
		gradient=prefs.getInt("text_gradiente",0);
		fontBorderColor=prefs.getInt("text_border_color",0);
		borderSize=prefs.getInt("text_border_size",2);
		positionFont=prefs.getInt("Font_pos", 1);
		// setProgress fires onProgressChanged when the bar was not already at 22, which sets
		// fontSize to 42 before the previews are sized below.
		mSeekBar.setProgress(22);

		adapterFont=new ImageFontAdapterGallery(context);
		galleryFontType.setAdapter(adapterFont);
		galleryFontType.setSelection(positionFont);
		galleryFontType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,long id) {
				// The previous item's background is reset to the adapter's normal drawable before
				// the clicked view becomes the tracked one.
				oldIconSelected.setBackgroundResource(adapterFont.mGalleryItemBackground);
				oldIconSelected=(ImageView)view;
				previewFont.setTypeface(getTypefaceFont(position));
				previewFont.setGravity(Gravity.CENTER);
				previewFont2.setTypeface(getTypefaceFont(position));
				previewFont2.setGravity(Gravity.CENTER);
				
				positionFont=position;
			}
		});

		galleryColorFont.setAdapter(adapterColorFont);
		galleryColorFont.setSelection(ColorUtility.toPosition(fontColor));
		galleryColorFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,long id) {
				oldColorSelected.setBackgroundResource(adapterFont.mGalleryItemBackground);
				// A color click also resets the gradient highlight and sets gradient to 0, so the
				// plain color replaces any gradient on the preview.
				oldGradientSelected.setBackgroundResource(adapterFont.mGalleryItemBackground);
				oldColorSelected=(ImageView)view;
				fontColor=ColorUtility.toColor(position);
				gradient=0;
				previewFont.setGradient(gradient);
				previewFont.setTextColor(fontColor);
				previewFont.invalidate();
			}
		});
	
		galleryGradientType.setAdapter(adapterGradient);
		// The gradient gallery always opens on item 2, whatever gradient was loaded.
		galleryGradientType.setSelection(2);
		galleryGradientType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,long id) {
				oldGradientSelected.setBackgroundResource(adapterFont.mGalleryItemBackground);
				oldColorSelected.setBackgroundResource(adapterFont.mGalleryItemBackground);
				oldGradientSelected=(ImageView)view;
				previewFont.setGradient(position+1);
				gradient=position+1;
				previewFont.invalidate();
			}
		});
		galleryBorderColorFont.setAdapter(adapterBorderColorFont );
		galleryBorderColorFont.setSelection(ColorUtility.toPosition(fontBorderColor));
		galleryBorderColorFont.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView parent, View view, int position,long id) {
				oldBorderSelected.setBackgroundResource(adapterFont.mGalleryItemBackground);
				oldBorderSelected=(ImageView)view;
				// Position 24 selects no border color
				if(position==24){
					strokeBorderColor=false;
					fontBorderColor=0;
					// Border color 0 is fully transparent, so the overlay's text stops showing an
					// outline.
					previewFont2.setTextColor(fontBorderColor);
				}
				else{
					// Stroke is turned on and both the text and stroke colors are set, so the
					// overlay draws the outline in the chosen color.
					fontBorderColor=ColorUtility.toColor(position);
					previewFont2.setStroke(true);
					previewFont2.setTextColor(fontBorderColor);
					previewFont2.setStrokeColor(fontBorderColor);
					strokeBorderColor=true;
				}
			}
		});
		previewFont.setGravity(Gravity.CENTER);
		// getTypefaceFont also overwrites stringFont from positionFont, so the typeface saved on
		// touch follows the gallery position rather than the loaded text_typeface string.
		previewFont.setTypeface(getTypefaceFont(positionFont));
		previewFont.setTextSize(fontSize);
		previewFont.setTextColor(fontColor);
		
		previewFont2.setGravity(Gravity.CENTER);
		previewFont2.setTypeface(getTypefaceFont(positionFont));
		previewFont2.setTextSize(fontSize);
		// The overlay takes the border color as its text color and draws only the outline over
		// previewFont.
		previewFont2.setTextColor(fontBorderColor);
		
		previewFont2.setSizeBorder(borderSize);
	
	}
	
	private Typeface getTypefaceFont(int position) {
	
		// ArrayUtility maps the font image's resource entry name to a font asset path, which is
		// kept in stringFont for saving.
		stringFont=ArrayUtility.getTypefaceFromImageFont(context.getResources().getResourceEntryName(arrayFontimage[position]));
		// FontManager is a shared instance; when none exists yet, it is created from the app's
		// assets before the font is fetched.
		if(FontManager.getInstance() !=null){
			fontType=FontManager.getInstance().getFont(stringFont);
		}
		else{
			fontType=FontManager.getInstance(context.getAssets()).getFont(stringFont);
		}
		return  fontType;
	}
	class ImageFontAdapterGallery extends MyBaseAdapter{

		public ImageFontAdapterGallery(Context context) {
			super(context);
		}

		public int getCount() {
			return arrayFontimage.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			// A new ImageView is built for each call without reusing convertView, sized by the
			// Global font gallery dimensions.
			final ImageView imageView=new ImageView(mContext);
			imageView.setImageResource(arrayFontimage[position]);
			imageView.setLayoutParams( new Gallery.LayoutParams( Global.W_FONT_GALLERY, Global.H_FONT_GALLERY)) ;
			imageView.setScaleType( ImageView.ScaleType.FIT_XY) ;
			imageView.setBackgroundResource(mGalleryItemBackground);
			return imageView;

		}
	}
}
