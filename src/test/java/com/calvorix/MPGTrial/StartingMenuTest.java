/*
 * Checks the menu's five entries, the What's new dialog shown only on the first start, and the
 * Rate us prompt on the tenth start. That prompt's buttons open the store page, set "usageCounter"
 * back to 0, or leave it. Starts within one test add up because the default preferences persist
 * across them.
 */
package com.calvorix.MPGTrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartingMenuTest {
	private static StartingMenu start() {
		return Robolectric.buildActivity(StartingMenu.class).setup().get();
	}

	private static String title(AlertDialog dialog) {
		return shadowOf(dialog).getTitle().toString();
	}

	@Test
	public void eachLabelOpensItsScreen() {
		StartingMenu menu = start();
		ListView list = (ListView) menu.findViewById(R.id.list);
		String[] labels = {"Basic MPG", "Trip Estimator", "Year Cost Estimator", "Compare MPG", "Preferences"};
		Class<?>[] screens = {BasicMPG.class, TripEstimator.class, YearCostEstimator.class, CompareMPG.class, Preferences.class};
		assertEquals(labels.length, list.getCount());
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], list.getItemAtPosition(i));
			// No row view is passed; position and id are both i.
			list.performItemClick(null, i, i);
			// getNextStartedActivity consumes each recorded start, so every pass sees only the
			// screen its own click opened.
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void whatsNewShowsOnTheFirstStartOnly() {
		start();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("What's new", title(first));
		start();
		// The same object means the second start raised no new dialog.
		assertSame(first, ShadowAlertDialog.getLatestAlertDialog());
	}

	/** Starts the menu ten times, checks that only the tenth asks for a rating, and presses one of its buttons. */
	private static StartingMenu pressRateUsOnTheTenthStart(int button) {
		StartingMenu menu = null;
		for (int i = 1; i <= 10; i++) {
			menu = start();
			// Starts 2 to 9 raise no dialog of their own, so the latest is still the first start's
			// What's new until the tenth raises Rate us.
			assertEquals(i == 10 ? "Rate us" : "What's new", title(ShadowAlertDialog.getLatestAlertDialog()));
		}
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		// This runs the work the click posted to the main looper before its effects are read.
		ShadowLooper.idleMainLooper();
		return menu;
	}

	private static int usageCounter(StartingMenu menu) {
		// -1 marks a count that was never stored.
		return PreferenceManager.getDefaultSharedPreferences(menu).getInt("usageCounter", -1);
	}

	@Test
	public void rateUsYesOpensTheMarket() {
		StartingMenu menu = pressRateUsOnTheTenthStart(DialogInterface.BUTTON_POSITIVE);
		Intent market = shadowOf(menu).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=com.calvorix.MPGTrial", market.getDataString());
	}

	@Test
	public void rateUsMaybeLaterStartsTheCountAgain() {
		assertEquals(0, usageCounter(pressRateUsOnTheTenthStart(DialogInterface.BUTTON_NEUTRAL)));
	}

	@Test
	public void rateUsDontAskAgainLeavesTheCount() {
		StartingMenu menu = pressRateUsOnTheTenthStart(DialogInterface.BUTTON_NEGATIVE);
		assertEquals(10, usageCounter(menu));
		// Don't ask again also opens no screen.
		assertNull(shadowOf(menu).getNextStartedActivity());
	}
}
