/*
 * Shows the traffic fines information page in a WebView, in Arabic when MainActivity.LangChar is
 * 'A', otherwise English. A loading dialog opens at once and closes when the page finishes loading
 * or when a 30-second timer fires, whichever comes first. A load error shows the service-offline
 * message as a toast and closes the screen.
 */
package pkg.rop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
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
public class InformationsWebView extends Activity{

	public TextView OffPayTitle;
	public WebView OffPayWV;
	public String DataLang, servMsg;
	public ProgressDialog pd;
	/**
	 * The task runs once on the timer's own thread and only dismisses the dialog; it cannot be
	 * scheduled a second time.
	 */
	Timer timer = new Timer();
    TimerTask task = new TimerTask(){
         public void run(){
              pd.dismiss();
         }
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offpayment);
		pd = ProgressDialog.show(this, "", "Loading...", true);
	    // 30000 ms, so the dialog lasts at most 30 seconds even if the page never finishes.
	    timer.schedule(task, 30000);
		OffPayTitle = (TextView)findViewById(R.id.offPayTitle);
		OffPayWV = (WebView)findViewById(R.id.offPayWV);
		OffPayWV.getSettings().setJavaScriptEnabled(true);
		OffPayWV.setWebViewClient(new WebViewClient() {
		      public void onPageFinished(WebView view, String url) {
		         
		         
		        		 if(pd.isShowing() && pd!=null){
			    		        pd.dismiss();
			    		    }
		        	 
		         
		         
		      }
		      
		 	@Override
		 	public void onReceivedSslError(final WebView view, final SslErrorHandler handler, SslError error) {
		 	   handler.cancel(); // Reject pages with an invalid certificate
		 	}
		        
		      public void onReceivedError(WebView view, int errorCode,
		        String description, String failingUrl) {
		    	  
		    	  // servMsg is set before loadUrl is called, so it already holds the
		    	  // service-offline text when an error arrives here.
		    	  Toast errorMsg = Toast.makeText(getApplicationContext(), servMsg, Toast.LENGTH_LONG);
			      errorMsg.setGravity(Gravity.CENTER, 0, 0);
			      errorMsg.show();
			      errorMsg.show();
			      // Closing the screen after a failed load leaves no empty page behind.
			      finish();
		      }
		  });

		OffPayWV.getSettings().setPluginState(WebSettings.PluginState.ON);
		OffPayWV.getSettings().setAllowFileAccess(true);
		String URL;
		if(MainActivity.LangChar == 'A'){
			// DataLang records the language letter, while the URL is chosen directly here.
			DataLang = "A";
			URL = "https://www.rop.gov.om/mTraffic/TOPayment/ar/trafficfines.htm";
		}
		else{
			DataLang = "E";
			URL = "https://www.rop.gov.om/mTraffic/TOPayment/en/trafficfines.htm";
		}
		OffPayTitle.setText(getResources().getString(R.string.Informations).toString());
		// Must be set before the loadUrl call below, because onReceivedError reads it.
		servMsg = getResources().getString(R.string.ServiceOffline);
		OffPayWV.loadUrl(URL);
	}

	/**
	 * The timeout and the loading dialog end with the screen.
	 */
	@Override
	protected void onDestroy() {
		timer.cancel();
		pd.dismiss();
		super.onDestroy();
	}
}
