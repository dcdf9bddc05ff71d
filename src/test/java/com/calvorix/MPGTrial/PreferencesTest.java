/*
 * Checks that the preferences screen's first entry greets by the saved user name: blank before one
 * is set, then "Dana" after the screen is built again.
 */
package com.calvorix.MPGTrial;

import static org.junit.Assert.assertEquals;

import android.preference.EditTextPreference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {
	private static String heading(Preferences screen) {
		return screen.getPreferenceScreen().getPreference(0).getTitle().toString();
	}

	@Test
	public void headingGreetsTheSavedUserName() {
		Preferences screen = Robolectric.buildActivity(Preferences.class).setup().get();
		assertEquals("Hello , set your preferences. ", heading(screen));
		((EditTextPreference) screen.findPreference("user_name")).setText("Dana");

		// The screen is built again so the heading is read back from the stored name.
		screen = Robolectric.buildActivity(Preferences.class).setup().get();
		assertEquals("Hello Dana, set your preferences. ", heading(screen));
	}
}
