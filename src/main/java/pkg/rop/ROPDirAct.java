/*
 * Builds a two-tab phone directory from the ropDir string array: each entry is split on '@' into
 * six columns, sorted by the name column for the current language, and shown as rows with a call
 * and a map button. The first tab lists every entry; the second shows only entries whose column 0
 * matches the region picked in the spinner. langCode holds the name column (5 for Arabic, 1
 * otherwise) and must be set before sorting and display. Column 2 is the phone number and columns
 * 3 and 4 are UTM coordinates converted for the map button.
 */
package pkg.rop;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Comparator;

public class ROPDirAct extends TabActivity  {
	
	String[][] Stations;
	String[] StationsStrings;
	
	int size;
	
	
	TableLayout NameDirView;
	TableLayout GeoDirView;
	
	Spinner GeoStatsData;
	
	public String nameTitle, locTitle, GPSwarn, GeoTitle;
	public static String btnTxt01;
	public static String btnTxt02;
	public static String btnTxt03;
	public static String btnTxt04;
	public static String warn01;
	public static String warn02;
	public static String warn03;
	public String DiaBtntxt;
	static int txtColor = Color.parseColor("#003061");
	static int numColor = Color.parseColor("#0000ff");
	int bGrColor = Color.parseColor("#e7e7e7");
	/**
	 * Static so the sort comparator and row building read the same column; onCreate sets it before
	 * either runs.
	 */
	static int langCode;
	
	Button EmrCalbtn;
	Button ROPDirBtn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.dir);
		
		TextView ContactTitle = (TextView)findViewById(R.id.DirTitle);	
		
		
		GeoStatsData = (Spinner)findViewById(R.id.GeoDirdata);  
		
		
		if (MainActivity.LangChar == 'A'){
			langCode = 5;
			ContactTitle.setText("دليل هواتف الشرطة");
			DiaBtntxt = "   إخفاء   ";
			nameTitle ="أبجدي";
			GeoTitle = "حسب المحافظات";
					
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.GeoStat_a, android.R.layout.simple_spinner_item);  
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
			GeoStatsData.setAdapter(adapter);
		}else{
			langCode = 1;
			ContactTitle.setText("ROP DIRECTORY");
			DiaBtntxt = "   Hide   ";
			nameTitle ="Alphabeticaly";
			GeoTitle = "Geographicaly";
			
			ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this, R.array.GeoStat_e, android.R.layout.simple_spinner_item);  
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);  
			GeoStatsData.setAdapter(adapter);
		}
		
		
					        
		Resources res = getResources();
		TabHost mTabHost = getTabHost();
		mTabHost.setup();
		
		mTabHost.addTab(mTabHost.newTabSpec("tab1").setIndicator(nameTitle, res.getDrawable(R.drawable.alphaicon)).setContent(R.id.NameDirView));
		mTabHost.addTab(mTabHost.newTabSpec("tab2").setIndicator(GeoTitle, res.getDrawable(R.drawable.geoicon)).setContent(R.id.GeoDirView));
		
		// The listener is registered after this call, so the first tab's highlight has to be set
		// by hand on the next line.
		mTabHost.setCurrentTab(0);
		mTabHost. getTabWidget().getChildAt(mTabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#054e91"));
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
		        
				// Every tab is reset to grey and then the current one is painted dark blue, so
				// exactly one tab is highlighted.
				for(int i=0;i<mTabHost.getTabWidget().getChildCount();i++)
				{
					mTabHost.getTabWidget().getChildAt(i).setBackgroundColor(Color.parseColor("#e7e7e7"));
				}
				mTabHost. getTabWidget().getChildAt(mTabHost.getCurrentTab()).setBackgroundColor(Color.parseColor("#054e91"));
		    }
		});
		
		
		mTabHost. getTabWidget().setPadding(5, 0, 5, 0);;
		
		NameDirView = (TableLayout)findViewById(R.id.nameDirTable);
		GeoDirView = (TableLayout)findViewById(R.id.GeoDirTable);
		
		
		
		StationsStrings = getResources().getStringArray(R.array.ropDir);
		size = StationsStrings.length;
		Stations = new String[size][6];
		for(int i=0; i<StationsStrings.length; i++){
			
			WriteArrayString(Stations, StationsStrings[i], i);
			
		}

    		SortByName(Stations);

    
    	DisplayDir();
		
		
	}
	
	/**
	 * Cuts row at each '@' in turn to fill six cells of row j, e.g. "3@A@24@600@2600@B@" gives 3,
	 * A, 24, 600, 2600, B. A row with fewer than six '@' (including one missing the final '@')
	 * makes indexOf return -1, substring throws, the exception is swallowed, and the remaining
	 * cells stay null.
	 */
	public static void WriteArrayString(String[][] Stations, String row, int j){
		
		String DELIMITER = "@";
		int i=0;
		
		try{while(i<6){
			Stations[j][i] = row.substring(0, row.indexOf(DELIMITER));
			row = row.substring(row.indexOf(DELIMITER)+1);
			i++;
		}
		}catch(Exception e){}
	}
	
	 /**
	  * Sorts rows in place by the name column with String.compareTo, which orders by character
	  * code, not by locale; a null name throws, and the error is shown as a toast while display
	  * still goes on.
	  */
	 public void SortByName(String[][] Stations) {
		 try{
			 Arrays.sort(Stations, new Comparator<String[]>() {
					
					@Override
					public int compare(String[] entry1, String[] entry2) {

						final String name1 = entry1[langCode];
						final String name2 = entry2[langCode];
						
						return (name1.compareTo(name2));
					}
				});
			}
			 
			 catch(Throwable t){
				   Toast.makeText(this, "SortByName ERROR: "+t.getMessage(), Toast.LENGTH_SHORT).show();
			   }
	    }	
	
	
	 private void DisplayDir(){
		 try{
			 
			 // The name tab is filled once, in the sorted order.
			 for (int i = 0; i < size; i++) {
	    			NameDirView.addView(putOnTable(Stations[i][langCode], Stations[i][2],Stations[i][3],Stations[i][4]));
	    }
			 // This try covers only building the name table and registering the listener; the
			 // listener body runs later, outside it.
			 GeoStatsData.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						
						// The region table is rebuilt from scratch on each selection.
						GeoDirView.removeAllViews();
						
						for (int i = 0; i < size; i++){
							// Spinner positions start at 0 and region numbers at 1, e.g. the first
							// entry shows rows whose column 0 is "1"; a non-numeric column 0 makes
							// parseInt throw.
							if(Integer.parseInt(Stations[i][0]) == GeoStatsData.getSelectedItemPosition()+1){
								GeoDirView.addView(putOnTable(Stations[i][langCode], Stations[i][2],Stations[i][3],Stations[i][4]));
							}
						}
		    			
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
						
					}
				});
	    }
		
	
		 catch(Throwable t){
			 Toast.makeText(getApplicationContext(),"DisplayDir ERROR: "+t.getMessage(),
						Toast.LENGTH_LONG).show();
		 }
	}
	
	
	
	/**
	 * Builds one directory row; Name and Num are final because the click listeners read them
	 * later.
	 */
	public TableRow putOnTable(final String Name, final String Num , String easting, String northing){
		 Display display = getWindowManager().getDefaultDisplay();
		
				
		UTM2LatLon converter = new UTM2LatLon();
		// The coordinates are passed as zone 40, northern hemisphere, then easting and northing;
		// the map link reads element 0 as latitude and element 1 as longitude.
		final double[] convertedLoc = converter.convertUTMToLatLong("40 N "+easting+" "+northing+" ");
				
		// The name gets half and the number a quarter of the display width less 50, e.g. 770 gives
		// 720, so 360 and 180 pixels.
		int width = display.getWidth()-50;
				 
		TableRow tr = new TableRow(this);
    		 
		tr.setGravity(Gravity.NO_GRAVITY);
    		 
		TextView stName = new TextView(this);
		stName.setText(Name);
		stName.setTextColor(txtColor);
		stName.setTextSize(15);
		stName.setMinHeight(50);
		stName.setWidth(width/2);
		stName.setPadding(2, 0, 2, 0);
		stName.setTypeface(Typeface.DEFAULT_BOLD);
		
		TextView stNum = new TextView(this);
		stNum.setText(Num);
		stNum.setTextColor(numColor);
		stNum.setTextSize(15);
		stNum.setWidth(width/4);
		stNum.setPadding(2, 0, 2, 0);
		
		ImageView call = new ImageView(this);
		call.setImageResource(R.drawable.callicon);
		call.setPadding(2, 0, 2, 0);
		call.setOnClickListener(new View.OnClickListener() {
     			
     			@Override
				public void onClick(View v) {
     				// ACTION_DIAL opens the dialer with the number filled in; the call is not
     				// placed until the user confirms.
     				Intent callIntent = new Intent(Intent.ACTION_DIAL);  
     			    callIntent.setData(Uri.parse("tel:"+Num));  
     			    startActivity(callIntent);  
             	}
             	});
     		
		ImageView map = new ImageView(this);
		map.setImageResource(R.drawable.mapicon);
		map.setPadding(2, 0, 2, 0);
		map.setOnClickListener(new View.OnClickListener() {
   			
   			@Override
				public void onClick(View v) {
   				// The geo URI centres on the point, labels it with the station name and asks for
   				// zoom level 20.
   				final String uri = "geo:"+convertedLoc[0]+","+convertedLoc[1]+"?q="+convertedLoc[0]+","+convertedLoc[1]+"("+Name+")&z=20";
   				Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)); 
   				startActivity(intent);
           	}
           	});
		
		// For Arabic the views are added in reverse order and right-aligned, so the name ends up
		// at the right edge.
		if (MainActivity.LangChar == 'A'){    		 
			stName.setGravity(Gravity.RIGHT);
    		 stNum.setGravity(Gravity.RIGHT);
    		 tr.addView(map);
    		 tr.addView(call);
    		 tr.addView(stNum);
    		 tr.addView(stName);    		 
		}else{
			stName.setGravity(Gravity.LEFT);
    		stNum.setGravity(Gravity.LEFT);
			tr.addView(stName);
			tr.addView(stNum);
			tr.addView(call);
			tr.addView(map);
			
		}
		
		return tr;
		
	}

}
