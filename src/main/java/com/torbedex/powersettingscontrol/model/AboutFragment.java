/*
 * Builds the about page, whose three text entries each open something outside the app when tapped.
 * onCreateView makes this fragment the click listener of all three entries. onClick matches the
 * tapped view's id and calls one private method per entry, which builds and starts an intent: two
 * view store web pages and one composes a feedback e-mail. A content string is carried only
 * through newInstance and the saved-state bundle.
 */
package com.torbedex.powersettingscontrol.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torbedex.powersettingscontrol.R;

public class AboutFragment extends Fragment implements View.OnClickListener {
   /**  *******************************************************************
							Class Variables
    ***************************************************************** */
    private static final String KEY_CONTENT = "AboutFragment:Content";

    /**
     * Only stored and restored across state saves; nothing displays it. "???" remains
     * if neither newInstance nor a saved state supplied a value.
     */
    String mContent = "???";
    
    /**
     * Sets the content on the new instance directly, so after the fragment is recreated the value
     * returns only through the bundle read in onCreate.
     */
    public static AboutFragment newInstance(String content) {
    	AboutFragment fragment = new AboutFragment();
    	fragment.mContent = content;
        return fragment;
    }
  
    
    /**  *******************************************************************
							Activity Life Cycle
    ***************************************************************** */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
    	// Inflated with attachToRoot false because the fragment machinery adds the returned view
    	// to the container itself.
    	View layout = inflater.inflate(R.layout.aboutfragment_layout, container, false);
    	TextView txt_feedback = (TextView) layout.findViewById(R.id.txt_send); //Feedback Text
    	txt_feedback.setOnClickListener(this);
    	TextView txt_rate = (TextView) layout.findViewById(R.id.txt_rate);   //Rate Text
    	txt_rate.setOnClickListener(this);
    	TextView txt_otherapps = (TextView) layout.findViewById(R.id.txt_otherapps);   //Other Apps Text
    	txt_otherapps.setOnClickListener(this);
    	
    	return layout;
	}
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);

        // Checks both null and the key, so on a fresh start mContent keeps whatever newInstance
        // gave it.
        if ((savedInstanceState != null) && savedInstanceState.containsKey(KEY_CONTENT)) {
            mContent = savedInstanceState.getString(KEY_CONTENT);
        }
        
        
    }
	@Override
    public void onSaveInstanceState(Bundle outState) {
    	super.onSaveInstanceState(outState);
    	
        outState.putString(KEY_CONTENT, mContent);
    }
    @Override
	public void onClick(View view) {
		// Ids not listed here fall through with no action; only the three text views register this
		// listener.
		switch(view.getId()){
	    case R.id.txt_send:
		    	sendmail();
		    	
	    	 break;
	    case R.id.txt_rate:
		    	rate();

	    	 break;
	    case R.id.txt_otherapps:
			    	openotherapps();

		    	 break;
	    }
		
	}
        
    /**  *******************************************************************
	  		   Store Links And Feedback Mail
    ***************************************************************** */
	private void openotherapps(){
		Uri uri = Uri.parse("http://play.google.com/store/search?q=example%20developer");
		Intent intentOtherapps = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intentOtherapps);
		
	}
	private void rate(){
		Uri uri = Uri.parse("http://play.google.com/store/apps/details?id=com.torbedex.powersettingscontrol");
		Intent intentRate = new Intent(Intent.ACTION_VIEW, uri);
		startActivity(intentRate);
		
	}
	/**
	 * Sends through a chooser so the user picks the mail app. The recipient goes in as a
	 * one-element array because EXTRA_EMAIL takes a string array. With an app name of "Power", the
	 * subject reads "Power Feedback".
	 */
	private void sendmail(){
			final Intent intentFeedBack = new Intent(Intent.ACTION_SEND);
			intentFeedBack.putExtra(Intent.EXTRA_EMAIL, new String[] {getString(R.string.email)});
			intentFeedBack.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name)+" Feedback");
			// The message/rfc822 type narrows the chooser to apps that handle e-mail.
			intentFeedBack.setType("message/rfc822");
			startActivity(Intent.createChooser(intentFeedBack, getString(R.string.emailchooser)));
	}
}
