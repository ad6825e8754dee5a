/*
 * Shows the vehicle registration renewal web page inside a WebView, passing the plate number,
 * plate code and licence number that the renewal form left in static fields. A progress dialog
 * covers loading until the first page finishes or a 30-second timer fires, whichever comes first.
 * Pages with certificate errors are refused, and a load error shows the service-offline message
 * and closes the screen.
 */
package pkg.rop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled")
public class VehicleRegistrationRenewWebView extends Activity {
	public WebView OffPayWV;
	public ProgressDialog pd;
    /**
     * One timer per screen instance; the task field is set at construction, so it already exists
     * when onCreate schedules it.
     */
    Timer timer = new Timer();
    public TextView OffPayTitle;
    public String DataLang,servMsg;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offpayment);
        
        pd = ProgressDialog.show(this, "", "Loading...", true); 
	        
        // Runs task once after 30000 ms, so the dialog does not stay up if no page ever finishes.
        timer.schedule(task, 30000);//30 seconds timer
        
		OffPayTitle = (TextView)this.findViewById(R.id.offPayTitle);	
		
		OffPayWV=(WebView)this.findViewById(R.id.offPayWV);
		OffPayWV.getSettings().setJavaScriptEnabled(true);
		OffPayWV.setWebViewClient(new WebViewClient(){
			@Override
	        public void onPageFinished(WebView view, String url) {
	              if (pd.isShowing() && pd!= null) {
	                  pd.dismiss();
	              }
	        }
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
			    handler.cancel(); // Refuse pages with invalid SSL certificates
			}
			@Override
	        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				Toast errorMsg = Toast.makeText(getApplicationContext(), servMsg, Toast.LENGTH_LONG);
	            errorMsg.setGravity(Gravity.CENTER, 0, 0);
	            errorMsg.show();
	            errorMsg.show();
	            finish();
	        }
		});

		String lng;
		WebSettings webSettings = OffPayWV.getSettings();
		webSettings.setPluginState(WebSettings.PluginState.ON);
		webSettings.setAllowFileAccess(true);
		// Any language other than 'A', including the default 'N', falls back to English: "en" in
		// the path and "E" in the query.
		if(MainActivity.LangChar=='A'){//arabic
			DataLang="A";
			lng="ar";
		}else{//English
			DataLang="E";
			lng="en";
		}
		
		//set the activity title
		OffPayTitle.setText(getResources().getString(R.string.RenewMulkiyaActivityTitle).toString());
		// Loaded before loadUrl so onReceivedError has a message to show.
		servMsg = getResources().getString(R.string.ServiceOffline);

		// Uri.encode escapes each field, so a plate code with a space is sent as %20 and cannot
		// split the query string.
		OffPayWV.loadUrl("https://www.rop.gov.om/mTraffic/VehRegRenewal/"+lng+"/Default.aspx?lang="+DataLang+"&pltnum="+Uri.encode(VehicleRegistrationRenewalActivity.renewPlateNumber)+"&pltcode="+Uri.encode(VehicleRegistrationRenewalActivity.renewPlateCode)+"&ownerid="+Uri.encode(VehicleRegistrationRenewalActivity.renewDLNumber)+"");
	}
	
	TimerTask task = new TimerTask() {
        @Override
        public void run() {
        	pd.dismiss();
        }
    };

	/**
	 * The timeout and the loading dialog end with the screen.
	 */
	@Override
	protected void onDestroy() {
		// Drops the pending timer dismiss, which would otherwise fire after the screen is gone.
		timer.cancel();
		pd.dismiss();
		super.onDestroy();
	}
}
