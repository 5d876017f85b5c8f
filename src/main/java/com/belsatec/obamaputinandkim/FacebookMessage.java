/*
 * Posts a score to a Facebook wall through the SDK's feed dialog. The constructor keeps the
 * activity and context and creates the Facebook client from ID_FB. When its session check lets it
 * through, PostToWall builds the message and picture with CreateMessage and SelectPicture and
 * opens the feed dialog with a listener whose completion handler is empty.
 */
package com.belsatec.obamaputinandkim;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.android.AsyncFacebookRunner;
import com.facebook.android.Facebook;

public class FacebookMessage {

	public static String ID_FB = "YOUR_FACEBOOK_APP_ID"; 
	Activity activity;
	Context context;
	
	public FacebookMessage(Activity activity, Context context)
	{
		this.activity = activity;
		this.context = context;
		
		facebook = new Facebook(ID_FB);
        new AsyncFacebookRunner(facebook);

	}
	
	public Facebook facebook;
	
	public void PostToWall(String strLevel, int nWorld, int nLevel, int Score)
	{
		if (!facebook.isSessionValid())
		{

			String strMessage = CreateMessage(strLevel, nLevel, Score);
			String strPicture = SelectPicture(Score);		
			
			// The bundle keys description, name, caption, picture and link are the fields the feed
			// dialog displays.
			Bundle params = new Bundle();
			params.putString("description", strMessage);
			params.putString("name", "Obama, Putin & li'l Kim");
			params.putString("caption",
					"The original at www.game-studio.example");
			params.putString("picture", strPicture);
			params.putString("link",
					"http://www.facebook.com/examplestudio");
			try {
				facebook.dialog(this.activity, "feed", params,
						new SampleDialogListener());

			} catch (Exception e) {
			}


		}		
	}
	
	
	public class SampleDialogListener extends BaseDialogListener {

		@Override
		public void onComplete(Bundle values) {

		}

	}
	
	
	// ****************************************************************************
    // * Creates the message with the score
	// ****************************************************************************    
    public String CreateMessage(String strLevel, int nLevel, int Score)
    {
	    String stringMessage = "";

		// Builds "<free1> <score> <free2> <end>" from string resources; for a score of 120 the
		// middle reads " 120 ".
		stringMessage = context.getString(R.string.facebook_free1) + " " + Score + " ";
		stringMessage += context.getString(R.string.facebook_free2) + " ";
		stringMessage += context.getString(R.string.facebook_end);
		
		return stringMessage;
    }    
    
    
	public String SelectPicture(int Score)
	{
		// Returns the same image URL whatever the score.
		String strPicture = "http://www.game-studio.example/social/opk.png";
	
	    return strPicture;
	
	}
    
    
}
