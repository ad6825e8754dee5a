/*
 * Builds the traffic home screen: it reads the saved language code from this activity's private
 * preferences, wires the two home buttons, then sets the label texts and the connection-error
 * strings. Vehicle registration renewal opens straight away through an implicit VIEW intent.
 * Offence enquiry first asks MainActivity whether the network is up, and if not shows a modal
 * alert built from the strings setLanguage stored. The informations action fetches a check page in
 * the background and opens its screen only when the reply holds "OK". The static Lang, ConError
 * and DiaBtntxt fields are shared between onCreate, setLanguage and the click handlers.
 */
package pkg.rop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

public class TrafficActivity extends Activity {
	/**
	 * Kept so the anonymous listeners below can reach the activity, since this inside them means
	 * the listener object.
	 */
	public Context ThisContext = this;
	public ImageButton RenewMulkiyaBtn;
	public ImageButton OffEnqBtn;
	public ImageView TopBanner;
	public TableLayout HomeIcons;
	public TextView RenewMulkiyaTXT, OffEnqTXT;
	public static char LangChar;
	/**
	 * Static, so it holds the preferences of the last created instance; getPreferences gives a
	 * file private to this activity class.
	 */
	static SharedPreferences settings;
	public static String Lang,ConError,DiaBtntxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_traffic);
		
		//*** load saved language
		settings = this.getPreferences(MODE_PRIVATE);
		// With nothing saved yet the default "N" is used, so LangChar becomes 'N'.
		Lang = settings.getString("lang", "N");
		LangChar= Lang.charAt(0);
		//*** load home page
		home();
		// The listeners read ConError and DiaBtntxt only when clicked, so setting them here after
		// home has wired the buttons is enough.
		setLanguage(Lang);
		
		HomeIcons= (TableLayout)findViewById(R.id.homeIcom);
		HomeIcons.setVisibility(View.VISIBLE);
	}
	
	public void home(){
		RenewMulkiyaBtn = (ImageButton)this.findViewById(R.id.renewMulkiya);
		
    	OffEnqBtn= (ImageButton)this.findViewById(R.id.offEnqBtn);
    	
    	RenewMulkiyaBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Resolved by whichever activity declares the VehicleRegistrationRenewal scheme in
				// its intent filter; no network check is made for this button.
				Intent myIntent = new Intent(Intent.ACTION_VIEW ,Uri.parse("VehicleRegistrationRenewal:"));
	            startActivity(myIntent);  
			}
		});
    	
		OffEnqBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MainActivity.isNetworkAvailable(ThisContext)){
					Intent myIntent = new Intent(Intent.ACTION_VIEW ,Uri.parse("offenq:"));
			         startActivity(myIntent);  
				}else{
					//==== alert if no data
					AlertDialog.Builder diabuilder = new AlertDialog.Builder(ThisContext);
					// Non-cancelable, so back does not close it; only the neutral button closes
					// it, and its empty handler relies on the default dismiss.
					diabuilder.setMessage(ConError)
					       .setCancelable(false)
					       .setNeutralButton(DiaBtntxt.toString(), new DialogInterface.OnClickListener() {
					           @Override
					           public void onClick(DialogInterface dialog, int id) {
					        	   
					           }
					       });
					AlertDialog alert = diabuilder.create();
					alert.show();
				}
			
			}
		});	
	}

	 public void showInformations (View view) {
			String strUrl = "https://www.rop.gov.om/mobilesite/test.html";
	            HttpGetAsyncTask httpGetAsyncTask = new HttpGetAsyncTask() {
	            @Override
	            protected void onPostExecute(String valuee) {
	        try {
	            // The check runs off the UI thread and its reply is handled here. The informations
	            // page opens only when it contains "OK"; any other reply does nothing.
	            if (valuee.contains("OK")) {
	            	Intent myIntent = new Intent(Intent.ACTION_VIEW ,Uri.parse("InformationsWebView:"));
			         startActivityForResult(myIntent,123);  
	            	}
	        } catch (Throwable e) {
	            // Reached when handling the reply throws; for example, a null reply makes contains
	            // throw.
	            Toast errorMsg = Toast.makeText(getApplicationContext(), getResources().getString(R.string.ServiceOffline), Toast.LENGTH_LONG);
	            errorMsg.setGravity(Gravity.CENTER, 0, 0);
	            errorMsg.show();
	        }
	            }
	            };
	            // Each call starts a new request, so every tap fetches the page again.
	            httpGetAsyncTask.execute(strUrl);
		}
	 

	/**
	 * Picks the alert strings from MainActivity.LangChar rather than from its argument. The
	 * argument only goes through charAt, which throws on null and sends control to the catch, so
	 * then no text changes.
	 */
	public void setLanguage(String language) {
		  Character firstLetter;
		  try{
			  firstLetter = language.charAt(0);
						
			OffEnqTXT = (TextView)this.findViewById(R.id.OffEnqTXT);
			
			RenewMulkiyaTXT = (TextView)this.findViewById(R.id.RenewMulkiyaTXT);
			// Only 'A' and 'E' set the alert strings; any other letter, such as the default 'N',
			// leaves ConError and DiaBtntxt as they were.
			if(MainActivity.LangChar=='A'){//arabic
				
					ConError="خطاء في الإتصال !\nتأكد من إعدادات إستخدام البيانات.";
					DiaBtntxt="   إخفاء   ";
				
			}else if(MainActivity.LangChar=='E'){//English
				
					ConError="Unable to Connect!\nPlease check your Data Usage Setting.";
					DiaBtntxt="   Hide   ";
				
			}
			
			// Both labels come from string resources, so their language follows the resource
			// configuration rather than LangChar.
			OffEnqTXT.setText(getResources().getString(R.string.OffenceEnquiryTitle).toString());//Offence Enquiry
			
			RenewMulkiyaTXT.setText(getResources().getString(R.string.RenewMulkiyaActivityTitle).toString());
	    	
		  }catch(Throwable t){
	        	// Shows the raw exception message; any label set before the failure keeps its new
	        	// text.
	        	Toast errorMsg = Toast.makeText(this, t.getMessage(), Toast.LENGTH_LONG);
				errorMsg.show();
	        }
	 }

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_traffic, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle action bar item clicks here.
		int id = item.getItemId();

		//noinspection SimplifiableIfStatement
		if (id == R.id.action_settings) {
			// The settings item is consumed without any action; other items go to the default
			// handling.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

}
