/*
 * Turns one fill-up's miles, gallons and cost into fuel-economy and cost figures, and saves two of
 * them for other screens. The button handler parses all three fields and derives the figures from
 * mpg and cost per mile. It writes them into the result text, then stores cost per gallon and mpg
 * in the "MyPreferences" file, where CompareMPG and TripEstimator read them back as starting
 * values. Any exception in the handler ends in a single toast, and nothing is saved.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class BasicMPG extends Activity {

    /**
     * Log tag, used only for the failure message in the click handler.
     */
    private static final String TAG = "myTAG";
    double mpg;
    double mCost;
    double costPerGallon;
    /**
     * Same file name as in CompareMPG and TripEstimator, which read spAvgMPG or spCostPerGal from
     * this file.
     */
    public static final String PREF_FILE_NAME = "MyPreferences";
    /**
     * These inputs are fields rather than locals, so they keep values from the last click, and the
     * catch block's log shows whatever was parsed before the failure.
     */
    double mMiles;
    double mGallons;

    /**
     * The input views are looked up once and captured by the listener, so they must exist in
     * basic_mpg. The ad load comes after setContentView because it finds its view in that layout.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.basic_mpg);

        final EditText miles = (EditText)findViewById(R.id.etMilesDriven);
        final EditText gallons = (EditText)findViewById(R.id.etGallons);
        final EditText cost = (EditText)findViewById(R.id.etCost);
        final TextView tvMPG = (TextView)findViewById(R.id.txtMPG);
        Button button = (Button)findViewById(R.id.btnSubmit);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            	try {
                DecimalFormat dollars = new DecimalFormat("$#,##0.00");
                DecimalFormat dollar2 = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
                DecimalFormat df = new DecimalFormat("#,##0.0");
                DecimalFormat df2 = new DecimalFormat("0.0", DecimalFormatSymbols.getInstance(Locale.US));
                // Fixed mileage used for the "LA to NY" lines; the cost and gallons for the trip
                // scale linearly with it.
                double myTripMiles = 2462;
                // An empty or non-numeric field throws NumberFormatException here, which skips
                // every later step, including the save.
                mMiles = Double.parseDouble(miles.getText().toString());
                mGallons = Double.parseDouble(gallons.getText().toString());
                mCost = Double.parseDouble(cost.getText().toString());
                // Zero gallons would give Infinity or NaN, so it is refused like a blank field.
                if (mGallons == 0) throw new NumberFormatException("zero gallons");
                // Example: 300 miles, 10 gallons and $40 give mpg 30 and cost per gallon 4.00.
                // Cost per mile is 0.1333, shown as $0.13; per 100 miles it is $13.33, per 1000 it
                // is $133.33, and for the trip 2462 × 0.1333 = $328.27.
                mpg = mMiles / mGallons;
                costPerGallon = mCost / mGallons;
                // Zero miles is not refused: cost per mile becomes Infinity, or NaN when cost is
                // also zero, and the formatter prints that value.
                double costPerMile = mCost / mMiles;
                double costPer100Miles = costPerMile * 100;
                double costPer1000Miles = costPerMile * 1000;
                double myTripCost = costPerMile * myTripMiles;
                // Gallon figures divide by mpg, so with the example's 30 mpg they are 3.3 per 100
                // miles, 33.3 per 1000 and 82.1 for 2462 miles, rounded to one decimal by df.
                double gallonsPer100Miles = 100 / mpg;
                double gallonsPer1000Miles = 1000 / mpg;
                double myTripGallonsUsed = myTripMiles / mpg;
                StringBuilder sb = new StringBuilder();
                // dollars and df use the device locale's separators, so these display strings may
                // show a comma decimal. The "$" in the dollars pattern is a literal prefix, not a
                // currency symbol.
                sb.append("Miles per gallon: " + df.format(mpg) + "\n\n");
                sb.append("Cost per gallon: " + dollars.format(costPerGallon) + "\n\n");
                sb.append("Cost per mile: " + dollars.format(costPerMile) + "\n\n");
                sb.append("Cost per 100 miles: " + dollars.format(costPer100Miles) + "\n\n");
                sb.append("Cost per 1000 miles: " + dollars.format(costPer1000Miles) + "\n\n");
                sb.append("Cost to drive LA to NY: " + (dollars.format(myTripCost)) + "\n\n");
                sb.append("Gallons per 100 miles: " + df.format(gallonsPer100Miles) + "\n\n");
                sb.append("Gallons per 1000 miles: " + df.format(gallonsPer1000Miles) + "\n\n");
                sb.append("Gallons used LA to NY: " + df.format(myTripGallonsUsed) + "\n\n");
                tvMPG.setText(sb);
                
                // Reached only after every field parsed and the results were shown, so a failed
                // click leaves the stored values unchanged.
                SharedPreferences settings = getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                // Saved without the dollar sign or grouping, and with a point whatever the device's
                // locale, so that Double.parseDouble can read it back.
                editor.putString("spCostPerGal", dollar2.format(costPerGallon));
                editor.putString("spAvgMPG", df2.format(mpg));
                
                // Commit the edits!
                editor.commit();
                
                // This will close the keyboard
                hideSoftKeyboard();
            } catch (Exception e) {
                // The fields hold values from this click up to the failing parse, or values from
                // an earlier click.
                Log.i(TAG, "2:mpg  " + mMiles + "\n2:" + mGallons + "\n2:" + mGallons);
                // Shown for any exception, including the zero-gallons case, not only for empty
                // fields.
                Toast.makeText(BasicMPG.this, "All fields are required.", Toast.LENGTH_SHORT).show();
            }
            }
        });
        callAdMob();
    }
    
    /**
     * Loads an ad into the layout's adView, with the emulator and the listed device IDs marked as
     * test devices. Must run after setContentView, or findViewById finds no view.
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
    
    /**
     * Hides the keyboard using the focused view's window token; with nothing focused there is no
     * token, so it does nothing. HIDE_NOT_ALWAYS leaves a keyboard the user opened explicitly.
     */
    private void hideSoftKeyboard() {
    	InputMethodManager inputManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    	if (getCurrentFocus() != null)
    	inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    	}
}
