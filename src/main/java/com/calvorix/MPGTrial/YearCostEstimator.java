/*
 * Estimates a year of fuel cost, gallons, miles and driving time from a mileage figure entered per
 * day, month or year, plus MPG and price per gallon. The radio listener sets timePeriod, the
 * multiplier that turns the entered mileage into yearly miles, and the submit handler reads it.
 * onCreate fills MPG and price from shared preferences, with defaults 17.5 and 4.00, and each
 * successful submit writes them back, so the next launch starts from the last values used.
 * formatIntoDDHHMMSS turns each driving time in seconds into padded day, hour, minute and second
 * lines, and a banner ad loads last.
 */
package com.calvorix.MPGTrial;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

public class YearCostEstimator extends Activity {

	public static final String PREF_FILE_NAME = "MyPreferences";
	RadioButton myOption1, myOption2, myOption3, myOption4;
	
	/**
	 * Starts at 365 to match the day option, which onCreate checks by default.
	 */
	int timePeriod = 365;
	
	private static final String TAG = "myLog";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.year_cost_estimator);
		
		
		myOption1 = (RadioButton) findViewById(R.id.rbDay);
		myOption2 = (RadioButton) findViewById(R.id.rbMonth);
		myOption3 = (RadioButton) findViewById(R.id.rbYear);
		// The listener is an instance field, so it is already built by the time onCreate runs and
		// attaches it here.
		myOption1.setOnClickListener(myOptionOnClickListener);
		myOption2.setOnClickListener(myOptionOnClickListener);
		myOption3.setOnClickListener(myOptionOnClickListener);
		//  Initially check one of the options
		myOption1.setChecked(true);
		
		final EditText milesddmmyy = (EditText) findViewById(R.id.etMilesYearEst);
		final EditText avgMPGYearEst = (EditText) findViewById(R.id.etAvgMPGYearEst);
		final EditText costPerGalYearEst = (EditText) findViewById(R.id.etCostPerGalYearEst);
		
		final TextView txtYearEstimate = (TextView) findViewById(R.id.txtYearEstimate);
		
		// Returns a shared preferences object
		SharedPreferences preferences = getSharedPreferences(PREF_FILE_NAME,
				MODE_PRIVATE);

		// Retrieve the value for the key.
		String spAvgMPG = preferences.getString("spAvgMPG", "17.5");
		String spCostPerGal = preferences.getString("spCostPerGal", "4.00");
		
		// Fills the fields with the saved values, so the user often needs to enter only mileage.
		avgMPGYearEst.setText(spAvgMPG);
		costPerGalYearEst.setText(spCostPerGal);
		
		Button button = (Button) findViewById(R.id.btnSubmitYearEstimate);
		button.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Any parse failure, such as an empty or non-numeric field, skips the whole block,
				// so the result text and saved preferences stay as they were and a toast says why.
				try {
					DecimalFormat dollars = new DecimalFormat("$#,##0.00");
					DecimalFormat df = new DecimalFormat("#,##0.0");
					
					// For example, 40 miles with the month option gives 40 * 12 = 480 yearly
					// miles.
					double mEstimatedMiles = (Double.parseDouble(milesddmmyy.getText().toString())) * timePeriod;
					Log.i(TAG, "1:mEstimatedMiles  "+ mEstimatedMiles);
					Log.i(TAG, "1:timePeriod  "+ timePeriod);
					Log.i(TAG, "1:Double.parseDouble(milesddmmyy.getText().toString())  "+ Double.parseDouble(milesddmmyy.getText().toString()));
					double mAvgMPG = Double.parseDouble(avgMPGYearEst.getText().toString());
					double mCostPerGal = Double.parseDouble(costPerGalYearEst.getText().toString());

					// With a price of 4.00 and 17.5 MPG, the cost per mile is about 0.2286, and
					// 480 miles gives about $109.71. The gallons used come to 480 / 17.5 ≈ 27.4.
					double costPerMile = mCostPerGal / mAvgMPG;
					double yearCost = costPerMile * mEstimatedMiles;
					double mGallonsUsed = mEstimatedMiles / mAvgMPG;
					// Dividing miles by speed gives hours, and two multiplications by 60 give
					// seconds: 480 / 25 = 19.2 h = 69120 s. The int cast drops any fractional
					// second, and a result beyond int range becomes Integer.MAX_VALUE.
					int drivingTime25mph =(int) (((mEstimatedMiles/25)*60)*60);
					int drivingTime35mph =(int) (((mEstimatedMiles/35)*60)*60);
					int drivingTime50mph =(int) (((mEstimatedMiles/50)*60)*60);
					int drivingTime65mph =(int) (((mEstimatedMiles/65)*60)*60);
					
					Log.i(TAG, "1:25mph  "+ drivingTime25mph);
					Log.i(TAG, "1:35mph  "+ drivingTime35mph);
					Log.i(TAG, "1:50mph  "+ drivingTime50mph);
					Log.i(TAG, "1:65mph  "+ drivingTime65mph);
					

					StringBuilder sb = new StringBuilder();
					sb.append("Estimated cost per year: "
							+ dollars.format(yearCost) +"\n\n");
					sb.append("Estimated gallons per year: "
							+ df.format(mGallonsUsed)  +"\n\n");
					sb.append("Estimated miles per year: "
							+ df.format(mEstimatedMiles) +"\n\n");
					sb.append("Estimated Time Driving : \n");
					sb.append("  At 65 MPH : \n" + formatIntoDDHHMMSS(drivingTime65mph) +"\n\n");
					sb.append("  At 50 MPH : \n" + formatIntoDDHHMMSS(drivingTime50mph) +"\n\n");
					sb.append("  At 35 MPH : \n" + formatIntoDDHHMMSS(drivingTime35mph) +"\n\n");
					sb.append("  At 25 MPH : \n" + formatIntoDDHHMMSS(drivingTime25mph) +"\n\n");

					// The result is shown before saving. Since a parse failure jumps past this
					// point, only values that parsed are ever stored.
					txtYearEstimate.setText(sb);

					SharedPreferences preferences = getSharedPreferences(
							PREF_FILE_NAME, MODE_PRIVATE);
					SharedPreferences.Editor edit = preferences.edit();
					edit.putString("spAvgMPG", avgMPGYearEst.getText()
							.toString());
					edit.putString("spCostPerGal", costPerGalYearEst.getText()
							.toString());

					// commit writes to storage synchronously before the keyboard is hidden.
					edit.commit();

					hideSoftKeyboard();
				} catch (Exception e) {
					Toast.makeText(YearCostEstimator.this, "All fields are required.", Toast.LENGTH_SHORT).show();
				}
            }
        });
		
		callAdMob();
	}
	
	View.OnClickListener myOptionOnClickListener = new View.OnClickListener() {

        // Runs after any of the three buttons is tapped and reads which one is now checked. If
        // none is checked, timePeriod keeps its old value.
        @Override
        public void onClick(View v) {
            // Set the multiplier to a year, depending on which is checked.
            if(myOption1.isChecked()){
            	timePeriod = 365;
            } else if(myOption2.isChecked()){
            	timePeriod = 12;
            } else if(myOption3.isChecked()){
            	timePeriod = 1;
            } 
        }
    };
    
    /**
     * Days come from whole 86400-second blocks, and hours, minutes and seconds from the
     * remainders. For example, 69120 s gives 0 days, 19 hours, 12 minutes and 0 seconds, shown as
     * 00, 19, 12 and 00. Only values below 10 get a leading zero, and days has no upper bound.
     */
    static String formatIntoDDHHMMSS(int secsIn)
    {
    final int secsPerDay = 86400;
    final int secsPerHour = 3600;
    // days, hours, minutes, seconds

    int days = secsIn / secsPerDay,
    hours = (secsIn % secsPerDay) / secsPerHour,
    minutes = ((secsIn % secsPerDay) % secsPerHour) / 60,
    seconds = ((secsIn % secsPerDay) % secsPerHour) % 60;

    return (days < 10 ? "0" : "") + days + "      days \n"
    + (hours < 10 ? "0" : "") + hours + "      hours \n"
    + (minutes < 10 ? "0" : "") + minutes + "      minutes \n"
    + (seconds < 10 ? "0" : "") + seconds + "      seconds";
    }
    
    private void hideSoftKeyboard() {
	    InputMethodManager inputMethodManager;
	    inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
	    // With no focused view there is no window token to pass, so the keyboard is left as it is.
	    if (getCurrentFocus() != null) {
	      inputMethodManager
	          .hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
	              InputMethodManager.HIDE_NOT_ALWAYS);

	    }

	  }

    
    /**
     * Registers the emulator and the listed device IDs as test devices, so those devices receive
     * test ads, then loads the banner into the layout's adView.
     */
    private void callAdMob() {
		AdView adView = (AdView) this.findViewById(R.id.adView);
		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder()
		        .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
		        .addTestDevice("C690419BBAECB875DE3034FA2DBB2EC7")
		        .addTestDevice("68F48ADF3049FE2ED188DD9A2A7A8B8B")
		        .addTestDevice("4BBE85614644BCEFA606FF0D1A9AA31B")
		        .addTestDevice("8CCAF24BD979DDCDB3BFFB16877413CB")
		        .build();

		// Start loading the ad.
		adView.loadAd(adRequest);
	}
    
    
	

}
