/*
 * Shows the FAQ web page in a WebView, with the title text and page language following
 * MainActivity.LangChar: 'A' gives Arabic, any other value English.
 */
package pkg.rop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

@SuppressLint("SetJavaScriptEnabled")
public class FAQAct extends Activity{

	public TextView FaqTitle;
	public WebView FaqWV;
	public String DataLang;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);
		FaqTitle = (TextView)findViewById(R.id.faqTitle);
		if(MainActivity.LangChar == 'A'){
			FaqTitle.setText("أسئلة وإجابات متكررة");
			DataLang = "ar";
		}
		else{
			FaqTitle.setText("FAQ"); 
			DataLang = "en";
		}
		
		FaqWV = (WebView)findViewById(R.id.faqWV);
		FaqWV.getSettings().setJavaScriptEnabled(true);
		FaqWV.getSettings().setPluginState(WebSettings.PluginState.ON);
		FaqWV.getSettings().setAllowFileAccess(true);
		FaqWV.setWebViewClient(new MyWebViewClient());
		// With LangChar 'A' this loads the /ar/faqs.asp page; otherwise the /en/ one.
		FaqWV.loadUrl("https://www.rop.gov.om/mobileSite/"+DataLang+"/faqs.asp");
	}
	 /**
	  * Loads every followed link in the same WebView and returns true, so links do not open in an
	  * outside browser.
	  */
	 public class MyWebViewClient extends WebViewClient {
		  @Override
		  public boolean shouldOverrideUrlLoading(WebView view, String url) {
			   view.loadUrl(url);
			   return true;
		  }
	 
	 }
}
