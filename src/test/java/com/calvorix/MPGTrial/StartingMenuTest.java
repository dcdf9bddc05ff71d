package com.calvorix.MPGTrial;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartingMenuTest {
	private static StartingMenu start() {
		return Robolectric.buildActivity(StartingMenu.class).setup().get();
	}

	@Test
	public void eachLabelOpensItsScreen() {
		StartingMenu menu = start();
		ListView list = (ListView) menu.findViewById(R.id.list);
		String[] labels = {"Basic MPG", "Trip Estimator", "Year Cost Estimator", "Compare MPG"};
		Class<?>[] screens = {BasicMPG.class, TripEstimator.class, YearCostEstimator.class, CompareMPG.class};
		assertEquals(labels.length, list.getCount());
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], list.getItemAtPosition(i));
			list.performItemClick(null, i, i);
			assertEquals(screens[i].getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
