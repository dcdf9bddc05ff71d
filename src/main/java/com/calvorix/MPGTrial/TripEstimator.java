/*
 * Estimates a road trip's fuel cost, fuel used and driving time from distance, mpg, fuel price and
 * average speed. onCreate prefills the four fields from "MyPreferences", taking mpg from BasicMPG
 * and distance and fuel price from whichever screen saved last, with fixed defaults for missing
 * keys. The button handler parses the fields and computes the results, formatting the time through
 * formatIntoHHMMSS. It then saves the typed text back under the same keys, so the next visit
 * starts from these inputs. Any exception shows a toast and leaves the stored values as they were.
 */
package com.calvorix.MPGTrial;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;

public class TripEstimator extends Activity {
	/**
	 * Same file name as BasicMPG and CompareMPG, so the prefilled values are shared with those
	 * screens.
	 */
	public static final String PREF_FILE_NAME = "MyPreferences";
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.trip_estimator);
        
        final EditText estimatedMiles = (EditText)findViewById(R.id.etEstimatedMiles);
        final EditText avgMPG = (EditText)findViewById(R.id.etAvgMPG);
        final EditText costPerGal = (EditText)findViewById(R.id.etCostPerGal);
        final EditText avgMPH = (EditText)findViewById(R.id.etAvgMPH);
        final TextView tvTripEstimate = (TextView)findViewById(R.id.txtTripEstimate);
        
        SharedPreferences spref = getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
		
		// spAvgMPG from BasicMPG is written with one decimal and a point, so it parses here;
		// missing keys fall back to the literal defaults.
		String spAvgMPG = spref.getString("spAvgMPG", "17.5");
		String spEstimatedMiles = spref.getString("spEstimatedMiles", "250");
		String spCostPerGal = spref.getString("spCostPerGal", "4.00");
		String spAvgMPH = spref.getString("spAvgMPH", "65");
		
		avgMPG.setText(spAvgMPG);
		avgMPH.setText(spAvgMPH);
		estimatedMiles.setText(spEstimatedMiles);
		costPerGal.setText(spCostPerGal);
        
        Button button = (Button)findViewById(R.id.btnSubmitTravelEstimate);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            try {
                DecimalFormat dollars = new DecimalFormat("$#,##0.00");
                DecimalFormat df = new DecimalFormat("#,##0.0");
                double mEstimatedMiles, mAvgMPG, mCostPerGal, mAvgMPH;
             
                // An empty or non-numeric field throws NumberFormatException, which skips the
                // results and the save.
                mEstimatedMiles = Double.parseDouble(estimatedMiles.getText().toString());
                mAvgMPG = Double.parseDouble(avgMPG.getText().toString());
                mCostPerGal = Double.parseDouble(costPerGal.getText().toString());
                mAvgMPH = Double.parseDouble(avgMPH.getText().toString());
                
                // Example: 250 miles at 17.5 mpg and $4.00 a gallon give 0.2286 a mile, shown as
                // $0.23, a trip of $57.14 and 14.3 gallons.
                double costPerMile = mCostPerGal / mAvgMPG;
                double tripCost = mEstimatedMiles * costPerMile;
                double myTripGallonsUsed = mEstimatedMiles / mAvgMPG;
                // Hours times 3600 gives seconds, truncated by the cast: 250 miles at 65 mph is
                // 3.846 hours, or 13846.15 seconds, stored as 13846. A zero speed makes the
                // quotient infinite, which the cast turns into Integer.MAX_VALUE.
                int drivingTime = (int)(((mEstimatedMiles / mAvgMPH) * 60 * 60));
                
                StringBuilder sb = new StringBuilder();
                sb.append("Estimated trip cost: " + dollars.format(tripCost) + "\n\n");
                sb.append("Cost per mile: " + dollars.format(costPerMile) + "\n\n");
                sb.append("Estimated gallons used: " + df.format(myTripGallonsUsed) + "\n\n");
                sb.append("Total driving time: " + formatIntoHHMMSS(drivingTime) + "\n\n");
                tvTripEstimate.setText(sb);
                
                // Reached only when all four fields parsed, so the saved text always parses on the
                // next prefill.
                SharedPreferences settings = getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("spAvgMPG", avgMPG.getText().toString());
                editor.putString("spAvgMPH", avgMPH.getText().toString());
                editor.putString("spEstimatedMiles", estimatedMiles.getText().toString());
                editor.putString("spCostPerGal", costPerGal.getText().toString());
                
                // Commit the edits!
                editor.commit();
                
            // This will close the keyboard
            hideSoftKeyboard();
        } catch (Exception e) {
        	// Shown for any exception in the handler, not only for empty fields.
        	Toast.makeText(TripEstimator.this, "All fields are required.", Toast.LENGTH_SHORT).show();
        }
            }
        });
        
        callAdMob();
    }
    
    // This will convert the driving time to a readable format
    static String formatIntoHHMMSS(int secs){
        // For 13846 seconds: 3 hours with a remainder of 3046, which is 50 minutes and 46 seconds,
        // returned as "03:50:46".
        int remainder = secs % 3600;   
        int hours = secs / 3600;
        int minutes = remainder/60;
        int seconds = remainder % 60;

        // A part gets a leading zero only below 10, so hours of 100 or more print with three or
        // more digits, while minutes and seconds always have two.
        return ( (hours < 10 ? "0" : "") + hours) 
            + ":" +  ( (minutes < 10 ? "0" : "") + minutes) 
            + ":" +  ((seconds < 10 ? "0" : "") + seconds) ;
    }
    
    /**
     * Marks the emulator and the listed IDs as test devices and loads an ad into adView. Must
     * follow setContentView so the view is found.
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
    
    // This will close the keyboard
    private void hideSoftKeyboard() {
    	// Needs a focused view to get a window token, and does nothing without one.
    	// HIDE_NOT_ALWAYS keeps a keyboard the user opened explicitly.
    	InputMethodManager imm = (InputMethodManager)getSystemService(
    	Context.INPUT_METHOD_SERVICE);
    	if (getCurrentFocus() != null)
    	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	}
}
