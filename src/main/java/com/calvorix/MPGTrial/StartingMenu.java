/*
 * Serves as the launch menu and runs two preference-driven prompts each time it is created. A list
 * built from the splash_menu string array opens one of five screens by matching the tapped item's
 * text. whatsNew compares the installed version code with one stored in the default shared
 * preferences and shows release notes when the code has grown. rateUs counts creations in the same
 * preferences and asks for a store rating on the tenth. The ad is requested before both checks.
 */
package com.calvorix.MPGTrial;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class StartingMenu extends Activity {
	/**
	 * Copy of the stored count. The neutral button's listener changes it and saves it again after
	 * rateUs has returned.
	 */
	private int usageCounter;
	private static final String USAGE_COUNTER = "usageCounter";
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.starting_menu);
		
		// Item labels come from resources, and the click handler routes by their text, so renaming
		// a label in splash_menu changes which screen, if any, it opens.
		String[] splashMenu = getResources().getStringArray(R.array.splash_menu);
		final ListView list = (ListView) findViewById(R.id.list);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,R.layout.starting_menu_item,splashMenu);
		list.setAdapter(adapter);
		registerForContextMenu(list);
		
		list.setOnItemClickListener(new AdapterView.OnItemClickListener(){
			@Override
			public void onItemClick(AdapterView<?> parent,View v,int position, long id){
				// Spaces are removed and case is ignored, so "Trip Estimator" matches
				// "TripEstimator". A label matching none of the five names does nothing.
				String menuItem = list.getItemAtPosition(position).toString().replaceAll(" ","");
				if (menuItem.equalsIgnoreCase("BasicMPG")) {
					startActivity(new Intent(getApplicationContext(),BasicMPG.class));
				}
				else if (menuItem.equalsIgnoreCase("TripEstimator")) {
					startActivity(new Intent(getApplicationContext(),TripEstimator.class));
				}
				else if (menuItem.equalsIgnoreCase("YearCostEstimator")) {
					startActivity(new Intent(getApplicationContext(),YearCostEstimator.class));
				}
				else if (menuItem.equalsIgnoreCase("CompareMPG")) {
					startActivity(new Intent(getApplicationContext(),CompareMPG.class));
				}
				else if (menuItem.equalsIgnoreCase("Preferences")) {
					startActivity(new Intent(getApplicationContext(),Preferences.class));
				}
			}
		});
		
		// Runs on every onCreate, so each creation of this activity counts as one use in rateUs.
		callAdMob();
		whatsNew();
		rateUs();
	}
	
	private static final String VERSION_KEY = "version_number";

    private void whatsNew() {
        // Check to see if the version number has changed.
        SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);

        // The stored default of 0 means a first install with any positive versionCode sees the
        // dialog once.
        int savedVersionNumber = sharedPref.getInt(VERSION_KEY, 0);
        int currentVersionNumber = 0;
        try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			currentVersionNumber = pi.versionCode;
		} catch (Exception e) {
			// If the package lookup fails, the current version stays 0, which does not exceed a
			// stored 0, so no dialog shows.
			Log.i("myTAG", "whatsNew: ");
		}
        if (currentVersionNumber > savedVersionNumber) {
        	new AlertDialog.Builder(this)
            .setIcon(R.drawable.icon)
            .setTitle(R.string.whats_new_dialog_title)
            .setMessage(getResources().getString(R.string.whats_new))
            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                // OK only dismisses the dialog; the version is stored below whether or not OK is
                // pressed.
                public void onClick(DialogInterface dialog, int which) {
                }
            })
            .show();

            // Save updated version number to SharedPreferences.
            SharedPreferences.Editor editor = sharedPref.edit();
            // Stored right after show() returns, so the notes appear once per new version even if
            // the user leaves without tapping OK.
            editor.putInt(VERSION_KEY, currentVersionNumber);
            editor.apply();
        }
    }
    
    private void rateUs() {
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this);
        
        // Each onCreate adds one. The dialog fires only when the new count equals exactly 10, so
        // counts past 10 never prompt again unless the count is reset.
        usageCounter = sharedPref.getInt(USAGE_COUNTER, 0);
        
        usageCounter = usageCounter+1;
        if (usageCounter == 10) {
        AlertDialog alert = new AlertDialog.Builder(this).create();
        alert.setTitle(getResources().getString(R.string.rateUsTitle));
        alert.setIcon(R.drawable.icon);
        alert.setMessage(getResources().getString(R.string.rateUsMessage));
        // This button leaves the count at 10, like the negative one, so the prompt does not repeat
        // after a store visit.
        alert.setButton(DialogInterface.BUTTON_POSITIVE, getResources().getString(R.string.rateUsButtonPositive), new DialogInterface.OnClickListener(){
          public void onClick(DialogInterface dialog,int whichButton){
        	  // If they click yes, then send them to market
            Intent intent = new Intent(Intent.ACTION_VIEW);
        	// This market: link opens only if something on the device handles it; otherwise
        	// the tap does nothing.
        	intent.setData(Uri.parse("market://details?id="+getApplicationContext().getPackageName()));
        	try {
        		startActivity(intent);
        	} catch (ActivityNotFoundException e) {
        		Log.i("myTAG", "rateUs: ");
        	}
          }
        });
        alert.setButton(DialogInterface.BUTTON_NEUTRAL, getResources().getString(R.string.rateUsButtonNeutral), new DialogInterface.OnClickListener() {
        	// If they click maybe later, reset the usage counter so they are asked again later
          public void onClick(DialogInterface dialog, int whichButton) {
        	  // Reset to 0, the prompt reappears on the tenth creation after this tap.
        	  usageCounter = 0;
        	  // The counter was already saved when the dialog was shown, so store the reset too
        	  PreferenceManager.getDefaultSharedPreferences(StartingMenu.this).edit()
        	  .putInt(USAGE_COUNTER, usageCounter).apply();
          }
        });
        // Doing nothing is enough here: the count, already saved as 10, grows past 10 on later
        // creations and never equals 10 again.
        alert.setButton(DialogInterface.BUTTON_NEGATIVE, getResources().getString(R.string.rateUsButtonNegative), new DialogInterface.OnClickListener() {
        	// If they click don't ask again, then do nothing
          public void onClick(DialogInterface dialog, int whichButton) {
         
          }
        });
        alert.show();
        } // End if 10th usage counter
        // Save updated usage counter to SharedPreferences.
        SharedPreferences.Editor editor = sharedPref.edit();
        // Runs after the dialog is shown, and apply() writes asynchronously. A later
        // neutral-button tap overwrites this value with 0.
        editor.putInt(USAGE_COUNTER, usageCounter);
        editor.apply();
    }
    
	/**
	 * Marks the emulator and the listed IDs as test devices and loads an ad into the layout's
	 * adView. Must follow setContentView.
	 */
	private void callAdMob() {
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder()
		.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		.addTestDevice("C690419BBAECB875DE3034FA2DBB2EC7")
		.addTestDevice("68F48ADF3049FE2ED188DD9A2A7A8B8B")
		.addTestDevice("4BBE85614644BCEFA606FF0D1A9AA31B")
		.addTestDevice("8CCAF24BD979DDCDB3BFFB16877413CB")
        .build();
		adView.loadAd(adRequest);
	}
}
