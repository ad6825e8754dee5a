/*
 * Shows a fixed title and loads the visa status page in a WebView, choosing Arabic or English from
 * MainActivity.LangChar.
 */
package pkg.rop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

/**
 * The visa application status enquiry of the mobile site, in the chosen language.
 */
@SuppressLint("SetJavaScriptEnabled")
public class VisaAct extends Activity {

	public TextView VisaTitle;
	public WebView VisaWV;
	public String DataLang;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.offpayment);
		VisaTitle = (TextView) findViewById(R.id.offPayTitle);
		// Any LangChar other than 'A' falls through to English; DataLang becomes the language
		// segment of the page address.
		if (MainActivity.LangChar == 'A') {
			VisaTitle.setText("الإستفسار عن حالة طلب التأشيرة");
			DataLang = "ar";
		} else {
			VisaTitle.setText("VISA APP. STATUS ENQUIRY");
			DataLang = "en";
		}
		VisaWV = (WebView) findViewById(R.id.offPayWV);
		VisaWV.getSettings().setJavaScriptEnabled(true);
		// A plain WebViewClient keeps the pages the site links to loading inside this WebView.
		VisaWV.setWebViewClient(new WebViewClient());
		VisaWV.loadUrl("https://www.rop.gov.om/mobileSite/" + DataLang + "/visa_status.asp");
	}
}
