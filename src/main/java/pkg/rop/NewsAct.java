/*
 * Shows a news feed in a table: the category spinner's selection builds a feed request URL,
 * connectWithHttpGet downloads it in the background, and viewNews parses the returned XML and adds
 * one row per item. Each row has a text view that opens the item's link in a WebView dialog and a
 * share icon that sends the title and link as plain text. The language flag read in onCreate sets
 * the title, spinner entries, request language, share suffix and text alignment for the whole
 * screen. getContent is the single point where row text is pulled out of the parsed document by
 * XPath.
 */
package pkg.rop;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.StringReader;
import java.net.InetAddress;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathExpression;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.xml.sax.InputSource;

public class NewsAct extends Activity{
	TableLayout	NewsList;
	Spinner NewsCats;
	WebView NewsWV;
	InetAddress[] address;
	String msg;
	String NewsURL, newslang;
	String shareBy;
	String host;
	public ProgressDialog pd;
	int cat = 0;
	/**
	 * Listeners below need the activity as their Context, and inside them "this" is the listener,
	 * so the activity is kept here.
	 */
	Context mContext = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.news);
		
		NewsList =(TableLayout)findViewById(R.id.newsList);
		NewsCats = (Spinner)findViewById(R.id.newsCats);
		
		host="https://www.rop.gov.om";
		
		TextView NewsTitle = (TextView)findViewById(R.id.NewsTitle);
		
		
		if (MainActivity.LangChar == 'A'){
			NewsTitle.setText("أخبار الشرطة");
			shareBy = "(أرسلت باستخدام تطبيق شرطة عمان السلطانية)";
			newslang = "ar";
			
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.NewsCats_a, android.R.layout.simple_spinner_item);  
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
			NewsCats.setAdapter(adapter);
			
		}else{
			NewsTitle.setText("ROP NEWS");
			shareBy = "(Shared using Royal Oman Police App)";
			newslang = "en";
			
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.NewsCats_e, android.R.layout.simple_spinner_item);  
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
			NewsCats.setAdapter(adapter);
			
		}
		
		NewsCats.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// The category number is the spinner's zero-based position, e.g. the third entry
				// gives category=2; the request language follows the choice made above.
				NewsURL = host+"/mobilesite/rss_news.asp?lang="+newslang+"&category="+NewsCats.getSelectedItemPosition();
				
				// Downloads start only from this callback, so each selection change triggers a new
				// request.
				setNews();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		
	}
	
	/**
	 * The feed is shown when it arrives, and the table is cleared just before, so rows from the
	 * previous category never mix with the new ones.
	 */
	public void setNews(){
		try {
			
			connectWithHttpGet(NewsURL);
			
		} catch (Exception t) {
			Toast errorPopup = Toast.makeText(this, "Not Valid", Toast.LENGTH_LONG);
    		
			errorPopup.setText( NewsURL+"  ;  "+t.getMessage());					        	
        	errorPopup.show();
		}
	}
	
	
	
	private void connectWithHttpGet(String URL) {
		try {
			HttpGetAsyncTask httpGetAsyncTask = new HttpGetAsyncTask() {
				@Override
				protected void onPostExecute(String result) {
					// The download ran off the UI thread; a failed one gives null, which
					// viewNews reports as a connection error.
					msg = result;
					// Clearing and rebuilding happen together in this callback, so if two requests
					// overlap, the one that finishes last decides what the table shows.
					NewsList.removeAllViews();
					viewNews(msg);
				}
			};
			httpGetAsyncTask.execute(URL);
				        		
		} catch (Throwable t) {
			Toast.makeText(getApplicationContext(),
					"execute(URL)" + t.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	//Getting news information from the xml
	public void viewNews(String msg){
		// Any parse, XPath or view failure below ends up in the catch at the bottom, including a
		// null msg, which the StringReader rejects.
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			DocumentBuilder builder = factory.newDocumentBuilder();
			Document doc = builder.parse(new InputSource(new StringReader(msg)));
			
			// A missing news element only raises a toast and rendering still goes on; the
			// /news/item paths then match nothing, so each row reads "No Information".
			if (doc.getElementsByTagName("news").item(0) == null){
				Toast.makeText(this, "NO Doc", Toast.LENGTH_LONG).show();
			}
									
			// The count covers item elements anywhere in the document, while the rows read only
			// /news/item children.
			final int size = doc.getElementsByTagName("item").getLength();
			NewsList.setPadding(10, 2, 10, 2);
			
			
			Display display = getWindowManager().getDefaultDisplay();
			int txtColor;
			
			// XPath positions start at 1, so the loop runs 1..size rather than 0..size-1.
			for (int i = 1; i <= size; i++) {
				TableRow tr = new TableRow(this);
				txtColor = Color.parseColor("#003061");
				tr.setBackgroundColor(Color.parseColor("#e7e7e7"));
				
				// Rows alternate colours: odd rows (i=1, 3, ...) keep the light grey with dark
				// text, even rows switch to blue with white text.
				if ((i % 2) == 0) {
					tr.setBackgroundColor(Color.parseColor("#5292bd"));
					txtColor = Color.parseColor("#ffffff");
					
				}
				tr.setPadding(10, 2, 10, 2);
				
				TextView NewsItem = new TextView(this);
				
				if(newslang == "ar"){
					NewsItem.setGravity(Gravity.RIGHT);
					}
				else{
					NewsItem.setGravity(Gravity.LEFT);
				}
				
				
	    		NewsItem.setText("( "+getContent(doc,"/news/item["+i+"]/newsdate")+" )\n");
	    		NewsItem.append(getContent(doc,"/news/item["+i+"]/title"));
	    		// The text gets the display width less 170 pixels, e.g. 720 gives 550, and the
	    		// share icon sits in the remaining space.
	    		NewsItem.setWidth(display.getWidth() - 170);
	    		NewsItem.setTextColor(txtColor);
	    		NewsItem.setTextSize(15);
	    		
	    		// Title and link are read per row into finals so the two click listeners below
	    		// keep this row's values after the loop moves on.
	    		final String Title = getContent(doc,"/news/item["+i+"]/title");
    			final String URL = getContent(doc,"/news/item["+i+"]/url");
	    		
	    		NewsItem.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
					@SuppressLint("SetJavaScriptEnabled") public void onClick(View v) {
	    			
	    			// A new WebView and dialog are built on every click; the custom client keeps
	    			// followed links inside this dialog.
	    			NewsWV = new WebView(mContext);
	    			NewsWV.getSettings().setJavaScriptEnabled(true);
	    			NewsWV.getSettings().setPluginState(WebSettings.PluginState.ON);
	    			NewsWV.getSettings().setAllowFileAccess(true);
	    			
	    			NewsWV.setWebViewClient(new MyWebViewClient ());
	    			
	    			AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
	    			
	    			alert.setTitle(Title);
	    			NewsWV.loadUrl(URL);
	    			
	    			alert.setView(NewsWV);
	    			
	    			alert.setIcon(R.drawable.icon);
	    			alert.show();
					}
	        	});
	    		
	    		ImageView share = new ImageView(this);
	    		share.setImageResource(R.drawable.shareicon);
	    		share.setPadding(2, 0, 2, 0);
	    		share.setOnClickListener(new View.OnClickListener() {
	    			
	    			@Override
					public void onClick(View v) {
	    			
	    			// The intent is started directly rather than through a chooser; the text is
	    			// the title, the link and the language's share suffix, separated by blank
	    			// lines.
	    			Intent sharingIntent = new Intent(Intent.ACTION_SEND);
	    			sharingIntent.setType("text/plain");
	    			sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "ROP");
	    			sharingIntent.putExtra(Intent.EXTRA_TEXT, Title+"\n\n"+URL+"\n\n"+shareBy);
	    			startActivity(sharingIntent);
	    			
	        	}
	        	});
	    		
				tr.addView(NewsItem);
				tr.addView(share);
				tr.setGravity(Gravity.CENTER);
				NewsList.addView(tr);
		    }
		} catch (Exception e) {
			// setText replaces the "Not Valid" text, so the user sees only the shared connection
			// error message.
			Toast errorPopup = Toast.makeText(this, "Not Valid", Toast.LENGTH_LONG);
	        errorPopup.setText(MainActivity.ConError);					        	
	        errorPopup.show();
	}
			
}
	
	/**
	 * Evaluates path against doc as a string; an empty result becomes "No Information", e.g. a
	 * missing newsdate shows "( No Information )".
	 */
	public String getContent(Document doc, String path) {
		String c = null;
		try {
	    XPath xpath = XPathFactory.newInstance().newXPath();
	    XPathExpression expr = xpath.compile(path);
	    Object result = expr.evaluate(doc, XPathConstants.STRING);
	    c= (String)result;
		} catch(Throwable t){
		
			Toast errorPopup = Toast.makeText(this, "Not Valid", Toast.LENGTH_LONG);    		
			errorPopup.setText("getContent: "+t.getMessage());		        	
	    	errorPopup.show();
	    	// On failure the activity is told to close, and c stays null, so null is returned to
	    	// the caller.
	    	finish();
		}
		
		if("".equals(c))
		  c="No Information";
		
		return c;
	}
	
	public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in the same view and returning true keeps navigation inside the
            // dialog instead of handing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}
