/*
 * Drives the four calculator screens in Robolectric as a user would: each test types into the
 * input fields through submit, presses the screen's button and checks the text written to its
 * result view. Several tests also read the "MyPreferences" file through saved() to check what a
 * press stored there, or seed it so the next screen starts from it.
 */
package com.calvorix.MPGTrial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CompoundButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types into the fields in the order given (null leaves one as it is), presses the button and returns the result. */
	private static String submit(Activity screen, int button, int result, int[] fields, String... values) {
		for (int i = 0; i < values.length; i++) {
			if (values[i] != null) {
				((TextView) screen.findViewById(fields[i])).setText(values[i]);
			}
		}
		screen.findViewById(button).performClick();
		return text(screen, result);
	}

	/**
	 * This is the private preferences file the screens save to, so a test can check what a press
	 * stored or plant a value before a screen starts.
	 */
	private static SharedPreferences saved() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
	}

	private static final int[] BASIC = {R.id.etMilesDriven, R.id.etGallons, R.id.etCost};

	private static String basicMpg(String... values) {
		return submit(Robolectric.setupActivity(BasicMPG.class), R.id.btnSubmit, R.id.txtMPG, BASIC, values);
	}

	@Test
	public void basicMpgGivesEconomyAndCostsAndSavesThem() {
		// 400 miles / 16 gallons gives 25.0 MPG, and $40 / 16 gallons gives $2.50 per gallon.
		String result = basicMpg("400", "16", "40");
		assertTrue(result, result.startsWith("Miles per gallon: 25.0\n\nCost per gallon: $2.50\n\n"));
		assertTrue(result, result.contains("Cost to drive LA to NY: $246.20"));
		assertEquals("25.0", saved().getString("spAvgMPG", null));
		assertEquals("2.50", saved().getString("spCostPerGal", null));
	}

	@Test
	public void basicMpgIgnoresAnEmptyField() {
		BasicMPG screen = Robolectric.setupActivity(BasicMPG.class);
		String result = submit(screen, R.id.btnSubmit, R.id.txtMPG, BASIC, "400", "16", "40");
		// A press with the gallons field empty must leave the earlier result and the saved 25.0
		// and 2.50 as they were. Taking 300 and 90 would have changed both.
		assertEquals(result, submit(screen, R.id.btnSubmit, R.id.txtMPG, BASIC, "300", "", "90"));
		assertEquals("25.0", saved().getString("spAvgMPG", null));
		assertEquals("2.50", saved().getString("spCostPerGal", null));
	}

	private static final int[] TRIP = {R.id.etEstimatedMiles, R.id.etAvgMPG, R.id.etCostPerGal, R.id.etAvgMPH};

	@Test
	public void tripEstimatorStartsFromDefaultsAndGivesTheTrip() {
		TripEstimator screen = Robolectric.setupActivity(TripEstimator.class);
		// These are the defaults when nothing is saved, which holds because Robolectric gives each
		// test a new application.
		assertEquals("250 17.5 4.00 65", text(screen, TRIP[0]) + " " + text(screen, TRIP[1]) + " "
				+ text(screen, TRIP[2]) + " " + text(screen, TRIP[3]));
		assertEquals("Estimated trip cost: $50.00\n\nCost per mile: $0.20\n\nEstimated gallons used: 12.5\n\n"
				+ "Total driving time: 03:50:46\n\n",
				submit(screen, R.id.btnSubmitTravelEstimate, R.id.txtTripEstimate, TRIP, null, "20", null, null));
		assertEquals("20", saved().getString("spAvgMPG", null));
		assertEquals("65", saved().getString("spAvgMPH", null));
	}

	@Test
	@Config(qualifiers = "de-rDE") // a device that writes decimals with a comma
	public void tripEstimatorStartsFromWhatBasicMpgSaved() {
		// This saves 25.0 and 2.50, so the estimator opens with those instead of its defaults.
		basicMpg("400", "16", "40");
		TripEstimator screen = Robolectric.setupActivity(TripEstimator.class);
		assertEquals("25.0", text(screen, R.id.etAvgMPG));
		assertEquals("2.50", text(screen, R.id.etCostPerGal));
		// Under a locale whose decimal mark is a comma, the saved values still appear in their dot
		// form, and pressing with them must still produce a result.
		assertFalse(submit(screen, R.id.btnSubmitTravelEstimate, R.id.txtTripEstimate, TRIP).isEmpty());
	}

	private static final int[] YEAR = {R.id.etMilesYearEst, R.id.etAvgMPGYearEst, R.id.etCostPerGalYearEst};

	private static String yearEstimate(YearCostEstimator screen, String miles) {
		return submit(screen, R.id.btnSubmitYearEstimate, R.id.txtYearEstimate, YEAR, miles);
	}

	@Test
	public void yearCostEstimatorGivesAYearFromADailyDistance() {
		// The distance is taken per day by default, so 40 × 365 = 14,600 miles. The expected
		// figures fit 17.5 MPG and $4.00 a gallon: 834.29 gallons, costing $3,337.14.
		String result = yearEstimate(Robolectric.setupActivity(YearCostEstimator.class), "40");
		assertTrue(result, result.startsWith("Estimated cost per year: $3,337.14\n\n"
				+ "Estimated gallons per year: 834.3\n\nEstimated miles per year: 14,600.0\n\n"));
		// 14,600 / 65 = 224.6 hours, which splits into 9 days, 8 hours, 36 minutes and 55 seconds.
		assertTrue(result, result.contains("  At 65 MPH : \n09      days \n08      hours \n36      minutes \n55      seconds\n\n"));
		assertTrue(result, result.endsWith("  At 25 MPH : \n24      days \n08      hours \n00      minutes \n00      seconds\n\n"));
	}

	@Test
	public void yearCostEstimatorRadioButtonsChooseThePeriod() {
		YearCostEstimator screen = Robolectric.setupActivity(YearCostEstimator.class);
		CompoundButton day = (CompoundButton) screen.findViewById(R.id.rbDay);
		CompoundButton month = (CompoundButton) screen.findViewById(R.id.rbMonth);
		CompoundButton year = (CompoundButton) screen.findViewById(R.id.rbYear);
		assertTrue(day.isChecked());
		month.performClick();
		assertTrue(month.isChecked());
		assertFalse(day.isChecked() || year.isChecked());
		// Month multiplies the distance by 12 (40 → 480), and Year takes it as it is (40 → 40).
		assertTrue(yearEstimate(screen, "40").contains("Estimated miles per year: 480.0\n"));
		year.performClick();
		assertFalse(day.isChecked() || month.isChecked());
		assertTrue(yearEstimate(screen, "40").contains("Estimated miles per year: 40.0\n"));
	}

	private static final int[] COMPARE = {R.id.etMPGA, R.id.etMPGB, R.id.etTripMiles, R.id.etCostPerGal};

	@Test
	public void compareMpgComparesCarAFromTheSavedAverageWithCarB() {
		saved().edit().putString("spAvgMPG", "20").commit();
		CompareMPG screen = Robolectric.setupActivity(CompareMPG.class);
		assertEquals("20", text(screen, R.id.etMPGA));
		// Nothing is typed, so Car B, trip miles and cost keep their defaults. The figures fit 22
		// MPG, 250 miles and $4.00: Car B uses 11.36 gallons costing $45.45.
		String result = submit(screen, R.id.btnSubmitCompareMPG, R.id.txtCompairAandB, COMPARE);
		assertTrue(result, result.startsWith("Cost to drive 250.0 miles:\nCar A: $50.00\nCar B: $45.45\n\n"
				+ "Gallons used in 250.0 miles \nCar A: 12.5\nCar B: 11.4\n\n"
				+ "Cost per mile:\nCar A: $0.20\nCar B: $0.18\n\n"));
	}

	@Test
	public void compareMpgNeedsEveryField() {
		CompareMPG screen = Robolectric.setupActivity(CompareMPG.class);
		String result = submit(screen, R.id.btnSubmitCompareMPG, R.id.txtCompairAandB, COMPARE);
		// Clearing Car B's field must leave the earlier result unchanged and raise the toast
		// instead.
		assertEquals(result, submit(screen, R.id.btnSubmitCompareMPG, R.id.txtCompairAandB, COMPARE, null, ""));
		assertEquals("All fields are required.", ShadowToast.getTextOfLatestToast());
	}
}
