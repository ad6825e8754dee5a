/*
 * Shows the fines-payment web page for offences looked up earlier, building its URL from static
 * values held by OffencesEnqAct. A loading dialog appears at start and is closed by whichever
 * comes first: the page finishing, a 30-second timer, or the screen being destroyed. A load error
 * shows a language-specific message and closes the screen, and a certificate error cancels the
 * load.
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

@SuppressLint("SetJavaScriptEnabled") public class OffPayments extends Activity {
	public ProgressDialog pd;
	public WebView OffPayWV;
	public TextView OffPayTitle;
	public String servMsg;
	public String DataLang;
	/**
	 * The timer and the task below are both field initialisers, so they exist before onCreate
	 * schedules the task.
	 */
	Timer timer = new Timer();
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.offpayment);
        pd = ProgressDialog.show(this, "", "Loading...", true);
        // 30000 ms, so the dialog closes after 30 seconds even if the page never finishes.
        timer.schedule(task, 30000);
        OffPayTitle = (TextView)findViewById(R.id.offPayTitle);
        OffPayWV = (WebView)findViewById(R.id.offPayWV);
        OffPayWV.getSettings().setJavaScriptEnabled(true);
        OffPayWV.setWebViewClient(new WebViewClient() {
        	   
        	   @Override
        	   public void onPageFinished(WebView view, String url) {
        	        if(pd.isShowing() && pd!=null){
        	            pd.dismiss();
        	    	}
        	    }
        	   
        	   @Override
        	   public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        	      // Any certificate error aborts the load instead of proceeding.
        	      handler.cancel();
        	   }
        	  
        	   @Override
        	   public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {

        		   // servMsg is set later in onCreate, but before loadUrl, so it is filled by the
        		   // time an error can arrive.
        		   Toast errorMsg = Toast.makeText(getApplicationContext(), servMsg, Toast.LENGTH_LONG);
	        	   errorMsg.setGravity(Gravity.CENTER, 0, 0);
	        	   errorMsg.show(); 
	        	   errorMsg.show();
	        	   OffPayments.this.finish();
        	   }
        	});
        OffPayWV.getSettings().setPluginState(WebSettings.PluginState.ON);
        OffPayWV.getSettings().setAllowFileAccess(true);
       
        if (MainActivity.LangChar == 'A'){ 
			OffPayTitle.setText("دفع المخالفات");
			DataLang = "ar";
			servMsg = "خدمات الدفع غير متوفرة حاليا، يرجى المحاولة لاحقا";
			}
		else{
			OffPayTitle.setText("FINES PAYMENT");
			DataLang = "en";
			servMsg = "Payment Services are currently unavailable, Please Try Again Later";
			}
       
       // Any other value of OneVind sends only the registration type and number.
       if(OffencesEnqAct.OneVind == 1){// Include the plate code and number in the request
    	   OffPayWV.loadUrl("https://www.rop.gov.om/mTraffic/TOPayment/"+DataLang+"/mobilePayment.aspx?RegType="+OffencesEnqAct.rType+"&crNum="+OffencesEnqAct.crn+"&pltCode="+OffencesEnqAct.pltCode+"&pltNum="+OffencesEnqAct.pltNo);
    	   // The same request URL is also written to standard error.
    	   System.err.println("https://www.rop.gov.om/mTraffic/TOPayment/"+DataLang+"/mobilePayment.aspx?RegType="+OffencesEnqAct.rType+"&crNum="+OffencesEnqAct.crn+"&pltCode="+OffencesEnqAct.pltCode+"&pltNum="+OffencesEnqAct.pltNo);
       }else{
    	   OffPayWV.loadUrl("https://www.rop.gov.om/mTraffic/TOPayment/"+DataLang+"/mobilePayment.aspx?RegType="+OffencesEnqAct.rType+"&crNum="+OffencesEnqAct.crn);
    	   System.err.print("https://www.rop.gov.om/mTraffic/TOPayment/"+DataLang+"/mobilePayment.aspx?RegType="+OffencesEnqAct.rType+"&crNum="+OffencesEnqAct.crn);
       }
        
    }
	
	/**
	 * Runs once, on the timer, 30 000 ms after onCreate schedules it.
	 */
	TimerTask task = new TimerTask() {			// Dismisses the loading dialog once the timeout elapses.

		
		@Override
		public void run() {
			
				pd.dismiss();
		       
		}};

	/**
	 * The timeout and the loading dialog end with the screen.
	 */
	@Override
	protected void onDestroy() {
		// Cancelling first stops the pending timeout from firing after the screen is gone.
		timer.cancel();
		pd.dismiss();
		super.onDestroy();
	}
}
