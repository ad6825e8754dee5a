/*
 * Shows civic service information pages in a WebView, with a spinner that picks the service
 * category and a loading dialog that is dismissed once a page finishes loading. The language is
 * read from MainActivity.LangChar. It sets the title, the spinner's entry list, and the language
 * segment of each page address. Each spinner selection builds an address from DataLang and the
 * sevCats entry at the selected position, then loads it.
 */
package pkg.rop;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

public class ServInfoAct extends Activity
{

    public WebView ReqDocWV;
    public Spinner servCatsSpn;
    public TextView servInfoTitle;
    public ProgressDialog pd;
    public String DataLang;

    // Page suffixes, in the same order as the category spinner entries
    public String[] sevCats = {"cid", "cd", "cs", "customs", "op", "pr", "traffic", "others","pr_visas_employment"};

    @Override
    protected void onCreate(Bundle savedInstanceState)
            {
                    super.onCreate(savedInstanceState);
                    setContentView(R.layout.servinfo);


                  // Indeterminate dialog shown before any page loads, so it covers the first load
                  // triggered by the spinner's initial selection.
                  pd = ProgressDialog.show(ServInfoAct.this, "", "Loading...", true);
                  ServInfoAct.this.servInfoTitle = (TextView) findViewById(R.id.servInfoTitle);
                  ServInfoAct.this.servCatsSpn = (Spinner) findViewById(R.id.servCatsSpn);
                  ServInfoAct.this.ReqDocWV = (WebView) findViewById(R.id.reqDocWV);
                  ReqDocWV.getSettings().setJavaScriptEnabled(true);

                   ReqDocWV.setWebViewClient(new WebViewClient() {
                       @Override
                   public void onPageFinished(WebView view, String url) {
                           if (pd.isShowing() && pd != null) {
                           pd.dismiss();
                       }
                   }
                   });

                           
                                           ReqDocWV.getSettings().setPluginState(WebSettings.PluginState.ON);
                                           ReqDocWV.getSettings().setAllowFileAccess(true);

                  // This replaces the client set above, so until an item is selected, link clicks
                  // are handled by MyWebViewClient instead.
                  ReqDocWV.setWebViewClient(new MyWebViewClient());




                  // Only 'A' selects Arabic; any other value falls through to English.
                  if (MainActivity.LangChar == 'A') {
            ServInfoAct.this.servInfoTitle.setText("معلومات خدمات الشرطة");
            DataLang = "ar";

            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.srvCats_a, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ServInfoAct.this.servCatsSpn.setAdapter(adapter);

        } else {
            ServInfoAct.this.servInfoTitle.setText("CIVIC SERVICES INFORMATION");
            DataLang = "en";



            ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                    R.array.srvCats_e, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            ServInfoAct.this.servCatsSpn.setAdapter(adapter);

        }


          // A spinner normally reports its initial selection once it is laid out, which loads the
          // first category without user action.
          ServInfoAct.this.servCatsSpn.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> arg0, View arg1,
                                       int arg2, long arg3) {

// A new dismissing client is installed on every selection, replacing MyWebViewClient, so later
// link clicks follow WebViewClient's default handling.
ReqDocWV.setWebViewClient(new WebViewClient() {
@Override
public void onPageFinished(WebView view, String url) {
if (pd.isShowing() && pd != null) {
pd.dismiss();
}
}
});

// For example, DataLang "en" with position 3 picks "customs" and loads the page path
// en/dg_customs.asp.
ReqDocWV.loadUrl("https://www.civic-portal.example/mobileSite/"+DataLang+"/dg_"+sevCats[servCatsSpn.getSelectedItemPosition()]+".asp");

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });



            }


    /**
     * Returning true after loading the address in the same view keeps navigation inside this
     * WebView.
     */
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return true;
        }
    }

}
