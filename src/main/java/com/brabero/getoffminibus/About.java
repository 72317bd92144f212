/*
 * Shows an about screen in the language saved by the main screen, with an up arrow that closes it
 * and a button that opens a store search listing the publisher's apps. The saved language is
 * applied to the resources in onCreate before the title and layout are set, so both resolve their
 * strings in that language.
 */
package com.brabero.getoffminibus;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;

import java.util.Locale;

public class About extends SherlockActivity {

	/**
	 * The same preference file and key that the main screen writes when a language is picked, so
	 * both screens show the same language.
	 */
	public static final String LANG_PREF = "LanguagePreference"; 
	public static final String LANG = "Language_Selected";
	
	SharedPreferences settings;
	
	private Button button_play;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Runs before setTitle and setContentView so the title and layout strings come from the
        // saved locale.
        setLanguage();
        
        this.setTitle(R.string.about_title);
        
        setContentView(R.layout.about);
        
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        
        findViews();
        setListeners();
	}
	
    /**
     * Maps "en" to English, "zh_TW" to Traditional Chinese and "zh" to Chinese. An empty value,
     * meaning nothing saved yet, or any other string leaves the current locale unchanged.
     */
    private void setLanguage() {
    	
    	settings = getSharedPreferences(LANG_PREF, MODE_PRIVATE);
    	String lang = settings.getString(LANG, "");
 	   
    	if (lang != null) {
    		Resources res = getResources();
    		Configuration newConfig = new Configuration(res.getConfiguration());
    		if (lang.equals("en")) {
    			newConfig.locale = Locale.ENGLISH;
    			res.updateConfiguration(newConfig, null);
    		} else if (lang.equals("zh_TW")) {
    			newConfig.locale = Locale.TRADITIONAL_CHINESE;
    			res.updateConfiguration(newConfig, null);
    		} else if (lang.equals("zh")) {
    			newConfig.locale = Locale.CHINESE;
    			res.updateConfiguration(newConfig, null);  
    		}
    	}
    }
    
	/**
	 * The up arrow finishes this screen, which returns to the activity that started it. The super
	 * call still runs for every item.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
    private void findViews() {
    	button_play = (Button) findViewById(R.id.about_play);
    }
    
    private void setListeners() {
    	button_play.setOnClickListener(googlePlay);
    }
    
    private View.OnClickListener googlePlay = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
        	Intent goto_play_store = new Intent(Intent.ACTION_VIEW);
        	// A market URI asking the store app on the device to search by publisher.
        	goto_play_store.setData(Uri.parse("market://search?q=pub:ExampleDeveloper"));
        	startActivity(goto_play_store);
		}
		
    };
}
