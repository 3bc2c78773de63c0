/*
 * Base AlertDialog for the app's dialogs, keeping the creating Context, and optionally a
 * FrameLayout, in fields for subclasses.
 */
package zenmelix.wallpaper.myvalentine;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.FrameLayout;

public class AlertGreetingsDialog extends AlertDialog{
    protected Context context;
    protected String[] listImage;
    protected FrameLayout main;

    /**
     * Looks up an R.drawable field by name through reflection; any failure, such as an unknown
     * name, returns 0.
     */
    protected static int toImageId(String nomeImage){
    	int intIcona=0;
    	try {intIcona =  R.drawable.class.getDeclaredField(nomeImage).getInt(new String(""));}
    	catch (Exception e) {}
    	
    	return intIcona;
    }
    protected AlertGreetingsDialog(FrameLayout mainM) {
    	super(mainM.getContext());
    	context=mainM.getContext();
    	main=mainM;

    }
	public AlertGreetingsDialog(Context ctx) {
		super(ctx);
		context=ctx;
	}

}
