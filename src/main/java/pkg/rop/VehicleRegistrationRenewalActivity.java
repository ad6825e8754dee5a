/*
 * Collects a plate number, plate code and licence number, with a custom keyboard attached to the
 * plate code field. It opens the renewal web view once all three are filled and a connectivity
 * check replies "OK". Validation copies the fields into static strings that the web view screen
 * reads when building its URL, so it must run before that screen launches. The keyboard listener
 * keeps the form above the keyboard while it shows, and back hides the keyboard before it closes
 * the screen.
 */
package pkg.rop;

import android.app.Activity;
import android.content.Intent;
import android.inputmethodservice.KeyboardView;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

public class VehicleRegistrationRenewalActivity extends Activity {
    /**
     * Static so the web view activity can read them; they are overwritten on every renew attempt,
     * even one that fails validation.
     */
    public static String renewPlateNumber, renewPlateCode, renewDLNumber;
    private CustomKeyboard.OnKeyboardStateChangedListener mStateListener;
    CustomKeyboard mCustomKeyboard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_vehicle_registration_renewal);
		
		//move page up when keyboard open
		mStateListener = new CustomKeyboard.OnKeyboardStateChangedListener() {
			@Override
			public void OnDisplay(View currentview, KeyboardView currentKeyboard) {
				// Lays the form wrapper out above the shown keyboard so the fields are not hidden
				// under it; the new params replace any layout rules set in XML.
				final RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.wrapper);
				final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				lp.addRule(RelativeLayout.ABOVE, currentKeyboard.getId());
				mRelativeLayout.setLayoutParams(lp);
			}
			@Override
			public void OnHide(KeyboardView currentKeyboard) {
				RelativeLayout mRelativeLayout = (RelativeLayout) findViewById(R.id.wrapper);
				final RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
				// Fresh params without the ABOVE rule let the wrapper fill its parent again.
				mRelativeLayout.setLayoutParams(lp);
			}
		};
		//Set the keyboard 
		mCustomKeyboard = new CustomKeyboard(this, R.id.keyboardview,
				R.layout.hexkbd, mStateListener);
		// Only the plate code field is registered with the custom keyboard here.
		mCustomKeyboard.registerEditText(R.id.txtPlateCode);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_vehicle_registration_renewal, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			return true;
		}

		return super.onOptionsItemSelected(item);
	}
	
	public void RenewAction(View view){
		// CallServ runs only when every field is non-empty.
		if(RenewValidationCheck())
			CallServ();
	}
	
    private boolean RenewValidationCheck() {
    	renewPlateNumber = ((EditText) findViewById(R.id.txtPlateNumber))
				.getText().toString();
    	renewPlateCode = ((EditText) findViewById(R.id.txtPlateCode))
				.getText().toString();
    	renewDLNumber = ((EditText) findViewById(R.id.txtLicenceNumber))
				.getText().toString();
		boolean valid = true;

		// Only empty text fails, so a value made of spaces passes. For example, number "123", code
		// "" and licence "9" give false and show the alert.
		if (renewPlateNumber.equals("") || renewPlateCode.equals("") || renewDLNumber.equals("")) {
			valid = false;
			CentralOperator.showAlertView(getResources().getString(R.string.ROP), getResources().getString(R.string.ENTER_ALL_INFORMATION_VALIDATION_TEXT), this);
		}

		return valid;
	}
    
    public void  CallServ(){
		// Same check page as TrafficActivity.showInformations; its reply only decides whether the
		// web view opens.
		String strUrl = "https://www.rop.gov.om/mobilesite/test.html";
            HttpGetAsyncTask httpGetAsyncTask = new HttpGetAsyncTask() {
            @Override
            protected void onPostExecute(String valuee) {
        try {
            // The check runs off the UI thread and its reply is handled here. The web view opens
            // only if it contains "OK"; a null reply throws and ends in the toast below.
            if (valuee.contains("OK")) {
            	// Resolved by the activity that declares this scheme; that screen reads the static
            	// fields set during validation.
            	Intent myIntent = new Intent(Intent.ACTION_VIEW ,Uri.parse("VehicleRegistrationRenewalWebView:"));
		        startActivityForResult(myIntent,123);  
            	}
        } catch (Throwable e) {
	            // Uses the application context, so the toast does not depend on this activity's
	            // window.
	            Toast errorMsg = Toast.makeText(getApplicationContext(), getResources().getString(R.string.ServiceOffline).toString(), Toast.LENGTH_LONG);
	            errorMsg.setGravity(Gravity.CENTER, 0, 0);
	            errorMsg.show();
	            errorMsg.show();
        }
            }
            };
            httpGetAsyncTask.execute(strUrl);
	}
    
    @Override
	public void onBackPressed() {
		// The first back press only hides an open custom keyboard; the next one closes the screen.
		if (mCustomKeyboard.isCustomKeyboardVisible())
			mCustomKeyboard.hideCustomKeyboard();
		else
			this.finish();
	}
}
