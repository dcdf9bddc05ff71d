/*
 * Builds a one-entry settings screen in code: a category titled with a greeting and an editable
 * user name. The name is stored under "user_name" in the default shared preferences, a different
 * file from the "MyPreferences" file the calculator screens use.
 */
package com.calvorix.MPGTrial;

import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;

@SuppressWarnings("deprecation")
public class Preferences extends PreferenceActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setPreferenceScreen(createPreferenceHierarchy());
	}
	
	private PreferenceScreen  createPreferenceHierarchy() {
	// Get the user's name and store to a variable
	String mUserName = PreferenceManager.getDefaultSharedPreferences(this).getString("user_name", "");

		// Root
		PreferenceScreen root = getPreferenceManager().createPreferenceScreen(this);
		
		{	// User Interface  
		PreferenceCategory myPreferences = new PreferenceCategory(this);
		// The name is read once, when the screen is built, so a name just edited shows in this
		// title only after the screen is created again.
		myPreferences.setTitle("Hello " + mUserName + ", set your preferences. ");
		root.addPreference(myPreferences);
			
			{ // User Name
			EditTextPreference userName = new EditTextPreference(this);
			userName.setDialogTitle("User name");
			userName.setKey("user_name");
			userName.setTitle("User Name");
			userName.setSummary("Set your user name.");
			myPreferences.addPreference(userName);
			}
		}
		
	return root;
	}
}
