/*
 * Compares the fuel cost of two cars over the same trip at one fuel price. onCreate prefills the
 * four fields from the shared "MyPreferences" file, taking car A from the spAvgMPG value that
 * BasicMPG saves and using fixed defaults for keys never written. The button handler parses all
 * four fields and derives each car's cost per mile as price over mpg. It scales that cost to the
 * trip, to 1000 miles and to the LA to NY distance, shows the figures, then saves the raw field
 * text. A failure at any parse shows a toast, and nothing is shown or saved.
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

public class CompareMPG extends Activity {
  
    /**
     * Same file name the other calculator screens use, so prefilled values carry between them.
     */
    public static final String PREF_FILE_NAME = "MyPreferences";
    
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.compare_mpg);
        
        final EditText mpgA = (EditText)findViewById(R.id.etMPGA);
        final EditText mpgB = (EditText)findViewById(R.id.etMPGB);
        final EditText estimatedMiles = (EditText)findViewById(R.id.etTripMiles);
        final EditText costPerGal = (EditText)findViewById(R.id.etCostPerGal);
        final TextView tvCompareAandB = (TextView)findViewById(R.id.txtCompairAandB);
        
        // Defaults apply only when a key has never been written. spEstimatedMiles and spCostPerGal
        // are also written by TripEstimator, and spCostPerGal by BasicMPG, so these fields show
        // whichever screen saved last.
        SharedPreferences spref = getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
		
		String spmpgA = spref.getString("spAvgMPG", "17.5");
		// In the shown code, spmpgB is written only by this screen's click handler.
		String spmpgB = spref.getString("spmpgB", "22");
		String spEstimatedMiles = spref.getString("spEstimatedMiles", "250");
		String spCostPerGal = spref.getString("spCostPerGal", "4.00");
		
		mpgA.setText(spmpgA);
		mpgB.setText(spmpgB);
		estimatedMiles.setText(spEstimatedMiles);
		costPerGal.setText(spCostPerGal);
        
        Button button = (Button)findViewById(R.id.btnSubmitCompareMPG);
        button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            try {
                DecimalFormat dollars = new DecimalFormat("$#,##0.00");
                DecimalFormat df = new DecimalFormat("#,##0.0");
                double mMPGA, mMPGB, mEstimatedMiles, mCostPerGal;
                // Any empty or non-numeric field throws here and jumps to the toast before any
                // result is shown or saved.
                mMPGA = Double.parseDouble(mpgA.getText().toString());
                mMPGB = Double.parseDouble(mpgB.getText().toString());
                mEstimatedMiles = Double.parseDouble(estimatedMiles.getText().toString());
                mCostPerGal = Double.parseDouble(costPerGal.getText().toString());
             
                // Example: car A at 20 mpg, car B at 25, 250 miles and $4.00 a gallon. A costs
                // 0.20 a mile, $50.00 for the trip, 12.5 gallons, $200.00 per 1000 miles and
                // $492.40 for 2462 miles. B costs 0.16 a mile, $40.00, 10.0 gallons, $160.00 and
                // $393.92.
                double costPerMileA = mCostPerGal / mMPGA;
                double tripCostA = mEstimatedMiles * costPerMileA;
                double myTripGallonsUsedA = mEstimatedMiles / mMPGA;
                double costPer1000A = costPerMileA * 1000;
                // 2462 is the same fixed LA to NY mileage BasicMPG uses.
                double costLAtoNYA = costPerMileA * 2462;
                
                // Car B uses the same formulas. An mpg of zero gives Infinity rather than an
                // exception, so it reaches the display.
                double costPerMileB = mCostPerGal / mMPGB;
                double tripCostB = mEstimatedMiles * costPerMileB;
                double myTripGallonsUsedB = mEstimatedMiles / mMPGB;
                double costPer1000B = costPerMileB * 1000;
                double costLAtoNYB = costPerMileB * 2462;
                
                StringBuilder sb = new StringBuilder();
                // The miles value is joined as a raw double rather than through df, so 250 shows
                // as "250.0".
                sb.append("Cost to drive " + mEstimatedMiles + " miles:" + "\n");
                sb.append("Car A: " + dollars.format(tripCostA) + "\n");
                sb.append("Car B: " + dollars.format(tripCostB) + "\n\n");
                sb.append("Gallons used in " + mEstimatedMiles + " miles \n");
                sb.append("Car A: " + df.format(myTripGallonsUsedA) + "\n");
                sb.append("Car B: " + df.format(myTripGallonsUsedB) + "\n\n");
                sb.append("Cost per mile:\n");
                sb.append("Car A: " + dollars.format(costPerMileA) + "\n");
                sb.append("Car B: " + dollars.format(costPerMileB) + "\n\n");
                sb.append("Cost per 1000 miles:\n");
                sb.append("Car A: " + dollars.format(costPer1000A) + "\n");
                sb.append("Car B: " + dollars.format(costPer1000B) + "\n\n");
                sb.append("Cost to drive from LA to NY:\n");
                sb.append("Car A: " + dollars.format(costLAtoNYA) + "\n");
                sb.append("Car B: " + dollars.format(costLAtoNYB) + "\n\n");
                tvCompareAandB.setText(sb);
                
                // Saves the text as typed, which has just parsed, so the next onCreate prefills
                // values that Double.parseDouble accepts.
                SharedPreferences settings = getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
                SharedPreferences.Editor editor = settings.edit();
                editor.putString("spmpgA", mpgA.getText().toString());
                editor.putString("spmpgB", mpgB.getText().toString());
                editor.putString("spEstimatedMiles", estimatedMiles.getText().toString());
                editor.putString("spCostPerGal", costPerGal.getText().toString());
                
                // Commit the edits!
                editor.commit();
                
            // This will close the keyboard
            hideSoftKeyboard();
        } catch (Exception e) {
            // Display a toast notifying the user that all fields are required
        	Toast.makeText(CompareMPG.this, "All fields are required.", Toast.LENGTH_SHORT).show();
        	}
            }
        });
        callAdMob();
    }
    
    // This will close the keyboard
    private void hideSoftKeyboard() {
    	// Needs a focused view to get a window token, and does nothing without one.
    	// HIDE_NOT_ALWAYS keeps a keyboard the user opened explicitly.
    	InputMethodManager imm = (InputMethodManager)getSystemService(
    	Context.INPUT_METHOD_SERVICE);
    	if (getCurrentFocus()!= null)
    	imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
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
}
