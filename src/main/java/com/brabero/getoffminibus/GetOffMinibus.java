/*
 * Plays a recorded phrase for the stop chosen with a radio button, in a male or female voice
 * stored in preferences, and lets the user switch the interface language. onCreate applies the
 * saved locale, inflates the layout, wires the shout button and appends a banner ad. The options
 * menu opens a language dialog, a voice dialog or the about screen. A language choice is saved and
 * the activity restarts so onCreate applies it again. A voice choice is saved and read on the next
 * tap. The settings field, the player and the chosen clip id persist between these calls.
 */
package com.brabero.getoffminibus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;

import java.util.Locale;

public class GetOffMinibus extends SherlockActivity {
	
	/**
	 * Holds "male" or "female". The shout listener reads it on every tap, so a change applies
	 * without a restart.
	 */
	public static final String VOICE_PREF = "VoicePreference";
	public static final String VOICE = "Voice_Selected";
	
	public static final String LANG_PREF = "LanguagePreference";
	public static final String LANG = "Language_Selected";
	
	/**
	 * Points at whichever preference file was opened last, either language or voice. Every method
	 * reassigns it before reading or writing, so none depends on its earlier value.
	 */
	SharedPreferences settings;
	
	private Button button_shout;
	
	/**
	 * Kept so the next tap can release the previous player before creating a new one.
	 */
	private MediaPlayer callout;
	/**
	 * Raw resource id of the clip to play. It stays null until a tap finds a checked phrase, then
	 * keeps the last choice across taps.
	 */
	private Integer place_voice;
	
	private RadioButton radio_nearest, radio_ahead, radio_turn, radio_street, radio_traffic_light;
	private RadioButton radio_ahead_pzone, radio_after_pzone, radio_bridge;
	private RadioButton radio_bus, radio_mtr, radio_train, radio_westrail, radio_pier;
	private RadioButton radio_where, radio_there;
	
	private AdView adView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // Must come before setTitle and setContentView so the title and inflated views use the
        // saved locale.
        setLanguage();
        
        this.setTitle(R.string.app_name);
        
        setContentView(R.layout.main);
        
        // Makes the hardware volume keys adjust the music stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_MUSIC);
        
        findViews();
        setListeners();
        
	    // The banner is built in code and appended to the adLayout container after the layout is
	    // inflated. loadAd then starts fetching with a default request.
	    adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
	    LinearLayout layout = (LinearLayout)findViewById(R.id.adLayout);
	    layout.addView(adView);
	    adView.loadAd(new AdRequest());
    }
    
    /**
     * Maps "en" to English, "zh_TW" to Traditional Chinese and "zh" to Chinese. An empty value,
     * returned before any choice is saved, or any other string leaves the locale as it is.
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
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.options_menu, menu);
        return true;
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.menu_language:
                showLanguageDialog();
                break;
            case R.id.menu_voice:
            	showVoiceDialog();
            	break;
            // The about screen reads the same language preference, so it opens in the language
            // chosen here.
            case R.id.menu_about:
            	Intent intent_about = new Intent();
                intent_about.setClass(GetOffMinibus.this, About.class);
                startActivity(intent_about);
                break;
            default:
            	break;
        }
        return super.onOptionsItemSelected(item);
    }
    
    private void showLanguageDialog() {
        Resources res = getResources();
        DialogInterface.OnClickListener languageSelection;
        // The order of entries must match the indices in the listener: 0 is "en", 1 is "zh_TW",
        // and 2 is "zh" under the menu_cantonese label.
        String[] languageString = { res.getString(R.string.menu_english),
            res.getString(R.string.menu_tchinese),
            res.getString(R.string.menu_cantonese)
        };
       
        AlertDialog.Builder languageDialog = new AlertDialog.Builder(this);
        languageDialog.setTitle(R.string.menu_language);
       
        languageSelection = new DialogInterface.OnClickListener() {        	
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        		switch(which) {
        			case 0:
                        saveLanguage("en");
                        // Saving comes first because the restarted instance reads the stored code
                        // in onCreate.
                        restartActivity();
                        break;
                    case 1:
                        saveLanguage("zh_TW");
                        restartActivity();
                        break;
                    case 2:
                        saveLanguage("zh");
                        restartActivity();
                        break;
                    default:
                        break;
        		}
        	}
        };
        
        languageDialog.setItems(languageString, languageSelection);
        languageDialog.show();
    }
    
    private void showVoiceDialog() {
    	Resources res = getResources();
        DialogInterface.OnClickListener voiceSelection;
        String[] voiceString = { res.getString(R.string.menu_voice_male),
            res.getString(R.string.menu_voice_female)
        };
       
        AlertDialog.Builder voiceDialog = new AlertDialog.Builder(this);
        voiceDialog.setTitle(R.string.menu_voice);
       
        voiceSelection = new DialogInterface.OnClickListener() {        	
        	@Override
        	public void onClick(DialogInterface dialog, int which) {
        		switch(which) {
        			case 0:
                        // There is no restart here because the shout listener reads this
                        // preference on each tap.
                        saveVoice("male");
                        Toast changeMale = Toast.makeText(getApplicationContext(), R.string.change_voice_male, Toast.LENGTH_LONG);
                        changeMale.show();
                        break;
                    case 1:
                        saveVoice("female");
                        Toast changeFemale = Toast.makeText(getApplicationContext(), R.string.change_voice_female, Toast.LENGTH_LONG);
                        changeFemale.show();
                        break;
                    default:
                        break;
        		}
        	}
        };
        
        voiceDialog.setItems(voiceString, voiceSelection);
        voiceDialog.show();
    }
    
    private void saveVoice(String voice_selection) {
    	
    	settings = getSharedPreferences(VOICE_PREF, MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString(VOICE, voice_selection);
        // commit writes synchronously, so the value is stored before the next tap reads it.
        edit.commit();
    }
    
    private void saveLanguage(String lang_selection) {
        
        settings = getSharedPreferences(LANG_PREF, MODE_PRIVATE);
        SharedPreferences.Editor edit = settings.edit();
        edit.putString(LANG, lang_selection);
        // The write finishes before restartActivity starts the new instance that reads it.
        edit.commit();        
    }
    
    /**
     * Finishes this instance and starts a fresh one of the same class, so onCreate runs
     * setLanguage again and reinflates every view in the new locale.
     */
    private void restartActivity() {
    	
    	this.finish();
		Intent intent_restart = new Intent();
    	intent_restart.setClass(GetOffMinibus.this, GetOffMinibus.class);
    	startActivity(intent_restart);
    }
    
    /**
     * Must run after setContentView so the ids resolve against the inflated main layout.
     */
    private void findViews() {
    	button_shout = (Button) findViewById(R.id.shout_voice);
    	
    	radio_nearest = (RadioButton) findViewById(R.id.radio_nearest);
    	radio_ahead = (RadioButton) findViewById(R.id.radio_ahead);
    	radio_turn = (RadioButton) findViewById(R.id.radio_turn);
    	radio_street = (RadioButton) findViewById(R.id.radio_street);
    	radio_traffic_light = (RadioButton) findViewById(R.id.radio_traffic_light);
    	radio_ahead_pzone = (RadioButton) findViewById(R.id.radio_ahead_pzone);
    	radio_after_pzone = (RadioButton) findViewById(R.id.radio_after_pzone);
    	radio_bridge = (RadioButton) findViewById(R.id.radio_bridge);
    	radio_bus = (RadioButton) findViewById(R.id.radio_bus);
    	radio_mtr = (RadioButton) findViewById(R.id.radio_mtr);
    	radio_train = (RadioButton) findViewById(R.id.radio_train);
    	radio_westrail = (RadioButton) findViewById(R.id.radio_westrail);
    	radio_pier = (RadioButton) findViewById(R.id.radio_pier);
    	radio_where = (RadioButton) findViewById(R.id.radio_where);
    	radio_there = (RadioButton) findViewById(R.id.radio_there);
    }
    
    private void setListeners() {
    	button_shout.setOnClickListener(shoutVoice);
    }
    
    private View.OnClickListener shoutVoice = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			
	    	// Reads the voice each tap. The default is an empty string when no voice has been
	    	// saved.
	    	settings = getSharedPreferences(VOICE_PREF, MODE_PRIVATE);
	    	String voice = settings.getString(VOICE, "");
			
			// An empty value is treated as male. For example, on a fresh install with the bus
			// button checked, place_voice becomes R.raw.male_bus. A stored string other than these
			// matches neither branch, so place_voice keeps its previous value.
			if ((voice.equals("male")) || voice.equals("")) {
				// The first checked button in this order wins. If none is checked, place_voice
				// keeps whatever an earlier tap set.
				if (radio_nearest.isChecked())
					place_voice = R.raw.male_nearest;
				 else if (radio_ahead.isChecked())
					place_voice = R.raw.male_ahead;
				 else if (radio_turn.isChecked())
					 place_voice = R.raw.male_turn;
				 else if (radio_street.isChecked())
					 place_voice = R.raw.male_street;
				 else if (radio_traffic_light.isChecked())
					 place_voice = R.raw.male_traffic_light;
				 else if (radio_ahead_pzone.isChecked())
					place_voice = R.raw.male_ahead_pzone;
				 else if (radio_after_pzone.isChecked())
					 place_voice = R.raw.male_after_pzone;
				 else if (radio_bridge.isChecked())
					 place_voice = R.raw.male_bridge;
				 else if (radio_bus.isChecked())
					 place_voice = R.raw.male_bus;
				 else if (radio_mtr.isChecked())
					 place_voice = R.raw.male_mtr;
				 else if (radio_train.isChecked())
					place_voice = R.raw.male_train;
				 else if (radio_westrail.isChecked())
					 place_voice = R.raw.male_westrail;
				 else if (radio_pier.isChecked())
					 place_voice = R.raw.male_pier;
				 else if (radio_where.isChecked())
					 place_voice = R.raw.male_where;
				 else if (radio_there.isChecked())
					 place_voice = R.raw.male_there;
			} else if (voice.equals("female")) {
				if (radio_nearest.isChecked())
					place_voice = R.raw.female_nearest;
				 else if (radio_ahead.isChecked())
					place_voice = R.raw.female_ahead;
				 else if (radio_turn.isChecked())
					 place_voice = R.raw.female_turn;
				 else if (radio_street.isChecked())
					 place_voice = R.raw.female_street;
				 else if (radio_traffic_light.isChecked())
					 place_voice = R.raw.female_traffic_light;
				 else if (radio_ahead_pzone.isChecked())
					place_voice = R.raw.female_ahead_pzone;
				 else if (radio_after_pzone.isChecked())
					 place_voice = R.raw.female_after_pzone;
				 else if (radio_bridge.isChecked())
					 place_voice = R.raw.female_bridge;
				 else if (radio_bus.isChecked())
					 place_voice = R.raw.female_bus;
				 else if (radio_mtr.isChecked())
					 place_voice = R.raw.female_mtr;
				 else if (radio_train.isChecked())
					place_voice = R.raw.female_train;
				 else if (radio_westrail.isChecked())
					 place_voice = R.raw.female_westrail;
				 else if (radio_pier.isChecked())
					 place_voice = R.raw.female_pier;
				 else if (radio_where.isChecked())
					 place_voice = R.raw.female_where;
				 else if (radio_there.isChecked())
					 place_voice = R.raw.female_there;
			}
			
			// Until a tap has found a checked phrase, there is no clip to play.
			if(place_voice == null)
				return;
			
			// Frees the previous player's resources before the reference is replaced.
			if(callout != null)
				callout.release();
			
	        callout = MediaPlayer.create(GetOffMinibus.this, place_voice);
	        
	        callout.start();
	        
	        // Disables the button while a clip plays so repeated taps cannot stack clips. The
	        // completion listener enables it again.
	        if(callout.isPlaying())
                button_shout.setEnabled(false);
	        
	        Toast message = Toast.makeText(getApplicationContext(), R.string.message, Toast.LENGTH_LONG);
	        message.show(); 

	        // The parameter shadows the field and refers to the player that finished. It releases
	        // that player and re-enables the button.
	        callout.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {						
				@Override
				public void onCompletion(MediaPlayer callout) {
                    callout.release();
                    button_shout.setEnabled(true);
				}
			});		
		}	
    }; 
    
    @Override
    public void onDestroy() {
      // adView is null if onCreate did not reach its creation. The ad is destroyed before the
      // superclass tears the activity down.
      if (adView != null) {
        adView.destroy();
      }
      super.onDestroy();
    }
}
