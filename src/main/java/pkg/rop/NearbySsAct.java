/*
 * Lists the stations from the ropDir string array in order of distance from the device. Each row
 * has a name, a number, a dial button and a map button, and a separate button shares the device
 * position as text. onCreate parses the array into Stations, takes the best enabled provider's
 * last known fix, registers MyLocationListener and passes it that fix directly. Each non-null fix
 * runs getDistances, SortByDist and DisplayDir in that order over the shared Distance array. Each
 * Distance row carries its station's index, so the sorted order maps back into Stations, and
 * DisplayDir builds the rows with putOnTable.
 */
package pkg.rop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Arrays;
import java.util.Comparator;

public class NearbySsAct extends Activity {
	
	TextView NearbyTitle;
	
	TableLayout locationDirView;
	 Button NearSTbtn;
	 
	 /**
	  * Stays disabled and greyed until the first fix reaches DisplayDir.
	  */
	 public Button SendLoc;
	String GPSwarn,DiaBtntxt;
	public LocationManager LocManager;
	MyLocationListener locListener;
	/**
	 * Last fix given to the listener; the share button falls back to it when no provider has a
	 * last known fix.
	 */
	Location MyLocation=null;
	String[] StationsStrings;
	int size;
	int txtColor = Color.parseColor("#003061");
	int numColor = Color.parseColor("#0000ff");
	/**
	 * One row per station, holding the station index as text and the distance in whole metres as
	 * text; sorting these rows leaves Stations untouched.
	 */
	String[][] Distance;
	/**
	 * Six columns per station, as filled by ROPDirAct.WriteArrayString; this class reads column
	 * langCode for the name, column 2 for the number, and columns 3 and 4 as easting and northing.
	 */
	String[][] Stations;
	
	int langCode;  // 1:English , 5:Arabic 
	
	public void onCreate (Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearby);
		
		NearbyTitle =(TextView)findViewById(R.id.nearbyTitle);
		SendLoc=(Button) findViewById(R.id.sendLoc);
		SendLoc.setTextColor(Color.parseColor("#e7e7e7"));
		SendLoc.setEnabled(false);
		
		// This branch sets the title, dialog button text, waiting text and warning for LangChar
		// 'A'; every other value gets the English texts.
		if(MainActivity.LangChar=='A'){
			langCode=5;
			NearbyTitle.setText("\u0627\u0642\u0631\u0628 \u0645\u0631\u0627\u0643\u0632 \u0627\u0644\u0634\u0631\u0637\u0629");
			 DiaBtntxt="   \u0625\u062e\u0641\u0627\u0621   ";
			 SendLoc.setText("\u062c\u0627\u0631\u064a \u062a\u062d\u062f\u064a\u062f \u0627\u0644\u0645\u0648\u0642\u0639 ....");
			 GPSwarn="\u0627\u0644\u0631\u062c\u0627\u0621 \u062a\u0641\u0639\u064a\u0644 \u062e\u0635\u0627\u0626\u0635 \u062a\u062d\u062f\u064a\u062f \u0627\u0644\u0645\u0648\u0627\u0642\u0639 \u0641\u064a \u062c\u0647\u0627\u0632\u0643 \u0644\u062a\u062d\u062f\u064a\u062f \u0645\u0648\u0642\u0639\u0643 \u0627\u0644\u062d\u0627\u0644\u064a ";
			}
		else{
			langCode=1;
			NearbyTitle.setText("NEARBY STATIONS");
		    GPSwarn="For More Accuracy Enable Location Services in Your Devise";
		    DiaBtntxt="   Hide   ";
		    SendLoc.setText("Getting Location ....");
		     }

		
		locationDirView = (TableLayout) findViewById(R.id.locDirTable);	
		StationsStrings=getResources().getStringArray(R.array.ropDir);
		// size fixes the length of Distance and Stations and bounds every loop over them.
		size= StationsStrings.length;
		Distance=new String[size][2];
		Stations=new String[size][6];

		for(int a=0;a < StationsStrings.length;a++)
			ROPDirAct.WriteArrayString(Stations,StationsStrings[a],a);
		
		LocManager =(LocationManager) getSystemService(Context.LOCATION_SERVICE);
		locListener = new MyLocationListener();
	      Criteria criteria=new Criteria();
	      criteria.setAccuracy(Criteria.ACCURACY_FINE);
	      final String provider=LocManager.getBestProvider(criteria, true);
	      // Without either location permission the method returns here, so no listener is
	      // registered and the list stays empty.
	      if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
		      return;
	      }
	      // With every provider off there is no best provider, and so no fix and no updates.
	      Location myLocation = provider == null ? null : LocManager.getLastKnownLocation(provider);
	      // The dialog cannot be cancelled; its only button clears the table and closes the
	      // screen.
	      if(myLocation==null){
			  AlertDialog.Builder diabuilder = new AlertDialog.Builder(this);
			  diabuilder.setMessage(GPSwarn.trim()).setCancelable(false)
					  .setNeutralButton(DiaBtntxt.toString(), new DialogInterface.OnClickListener() {
						  public void onClick(DialogInterface dialog, int id) {
							  locationDirView.removeAllViews();
							  NearbySsAct.this.finish();
						  }
					  });
			  AlertDialog alert = diabuilder.create();
			  alert.show();
		  }
	      // Updates come at most once every 300000 ms and only after 500 m of movement.
	      if (provider != null) LocManager.requestLocationUpdates(provider, 300000, 500, locListener);
	      // Builds the list at once from the last known fix; the listener ignores null, so with no
	      // fix the list waits for an update.
	      locListener.onLocationChanged(myLocation);
	       }
	
	
	
	/**
	 * Each station's distance is the straight-line metres from currentLoc cut to an int; for
	 * example, 1234.9 m becomes "1234".
	 */
	private void getDistances(Location currentLoc) 
	{
		StationsStrings=getResources().getStringArray(R.array.ropDir);
		
		for(int x=0; x<size;x++){
			// Keeps the station's index so its Stations row can be found again after sorting.
			Distance[x][0]=String.valueOf(x) ;	// Array index
			Location StLoc=new Location("network");
			// Converting UTM Coordinates to LatLng
			UTM2LatLon converter = new UTM2LatLon();
		    // Double.valueOf turns each coordinate into a number and back into text, so "5800" is
		    // passed as "5800.0"; any non-numeric entry throws NumberFormatException here.
		    String UTMLocString="40 N "+Double.valueOf(Stations[x][3]) + " " +Double.valueOf(Stations[x][4])+" ";
		    // Element 0 is used as latitude and element 1 as longitude.
		    double[] convertedLoc = converter.convertUTMToLatLong(UTMLocString);
			StLoc.setLatitude(convertedLoc[0]);
			StLoc.setLongitude(convertedLoc[1]);
			Distance[x][1]=String.valueOf((int)currentLoc.distanceTo(StLoc));
		}
	}
	
	/**
	 * Converts the station's coordinates once, when the row is built, and the map button reuses
	 * them.
	 */
	public TableRow putOnTable(final String Name, final String Num,String easting, String northing){
		
		UTM2LatLon converter = new UTM2LatLon();
		final double[] convertedLoc = converter.convertUTMToLatLong("40 N "+easting + " " +northing+" ");
		Display display =  getWindowManager().getDefaultDisplay();
		// The name takes half of the screen width minus 50 pixels and the number takes a quarter;
		// the two icons keep their own size.
		int width= display.getWidth()-50;
		
        TableRow tr=new TableRow(this); 
        tr.setGravity(Gravity.NO_GRAVITY);
        TextView stName=new TextView(this);
        stName.setText(Name);
        stName.setTextColor(txtColor);
        stName.setTextSize(15);
        stName.setMinHeight(50);
        stName.setWidth(width/2);
        stName.setPadding(2, 0, 2, 0);
        stName.setTypeface(Typeface.DEFAULT_BOLD);
        TextView stNum=new TextView(this);
        stNum.setText(Num);
        stNum.setTextColor(numColor);
        stNum.setTextSize(15);
        stNum.setWidth(width/4);
        stNum.setPadding(2, 0, 2, 0);
        ImageView call=new ImageView(this);
        call.setImageResource(R.drawable.callicon);
        call.setPadding(2, 0, 2, 0);	     
        call.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
					// ACTION_DIAL opens the dialer with the number filled in and leaves placing
					// the call to the user.
					Intent callIntent = new Intent(Intent.ACTION_DIAL);
					callIntent.setData(Uri.parse("tel:"+Num));
					startActivity(callIntent);
				
			}
        });
        
        ImageView map=new ImageView(this);
        map.setImageResource(R.drawable.mapicon);
        map.setPadding(2, 0, 2, 0);	     
        map.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
		
		// The q part marks the point with the station name as its label, and z asks for zoom 20.
		String uri = "geo:" + convertedLoc[0] +  ","+ convertedLoc[1] + "?q=" +convertedLoc[0] + ","+ convertedLoc[1] + "("+Name+")&z=20";; 
	    Intent intent = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(uri)); 
	    startActivity(intent);			
	   }
        });
        // Check Layout Direction
        if(MainActivity.LangChar=='A'){
        	 // Views are added in reverse order so that the row reads right to left for LangChar
        	 // 'A'.
        	 stName.setGravity(Gravity.RIGHT);
        	 stNum.setGravity(Gravity.RIGHT);
             tr.addView(map);
             tr.addView(call);
             tr.addView(stNum);
             tr.addView(stName);
        	}
        else{
           	 stName.setGravity(Gravity.LEFT);
           	 stNum.setGravity(Gravity.LEFT);
             tr.addView(stName);
             tr.addView(stNum);
             tr.addView(call);
             tr.addView(map);
        }
        
       
        return tr;
    }
	
	private void DisplayDir(){
        try{       	
        	// Runs on every fix, so the button's text and click listener are set again each time,
        	// and the latest listener replaces the earlier one.
        	SendLoc.setEnabled(true);
        	SendLoc.setShadowLayer(1, 2, 2, Color.parseColor("#003061"));
        	SendLoc.setTextColor(Color.parseColor("#ffffff"));
          	if(MainActivity.LangChar=='A')
          		SendLoc.setText("\u0623\u0631\u0633\u0644 \u0645\u0648\u0642\u0639\u0643 \u0627\u0644\u062d\u0627\u0644\u064a");
          	else
          		SendLoc.setText("Send Your Location");
        	SendLoc.setOnClickListener(new View.OnClickListener(){

    			@Override
    			public void onClick(View v) {
    				    String shareBody;
    		           LocationManager LocManager =(LocationManager) getSystemService(Context.LOCATION_SERVICE);
    		           Criteria criteria=new Criteria();
    		           criteria.setAccuracy(Criteria.ACCURACY_FINE);
    		           String provider=LocManager.getBestProvider(criteria, true);
    		           // The shared position is the best provider's last known fix at tap time,
    		           // or the fix the list was built from when there is none.
    		           Location CurrentLocation = provider == null ? null : LocManager.getLastKnownLocation(provider);
    		           if (CurrentLocation == null) CurrentLocation = MyLocation;
    		           // Registering and calling the listener again also rebuilds the list from
    		           // the position being shared.
    		           if (provider != null) LocManager.requestLocationUpdates(provider, 300000, 500, locListener);
    		           locListener.onLocationChanged(CurrentLocation);       
    		        // The body holds the latitude, the longitude and a maps link built from both,
    		        // in one of two fixed wordings chosen by LangChar.
    		        if(MainActivity.LangChar=='A'){
    		        	 shareBody = "\u0645\u0648\u0642\u0639\u064a \u0627\u0644\u062d\u0627\u0644\u064a:\n"+"\u062e\u0637 \u0627\u0644\u0639\u0631\u0636:\t"+CurrentLocation.getLatitude()+"\n"+"\u062e\u0637 \u0627\u0644\u0637\u0648\u0644:\t"+CurrentLocation.getLongitude()+"\n\n"+"https://maps.google.com/maps?saddr="+CurrentLocation.getLatitude()+","+CurrentLocation.getLongitude()+"\n\n"+"(\u0623\u0631\u0633\u0644\u062a \u0628\u0627\u0633\u062a\u062e\u062f\u0627\u0645 \u062a\u0637\u0628\u064a\u0642 \u0634\u0631\u0637\u0629 \u0639\u0645\u0627\u0646 \u0627\u0644\u0633\u0644\u0637\u0627\u0646\u064a\u0629)";
    		        }
    		        else{
    		        		shareBody = "My location:\n"+"Latitude:\t"+CurrentLocation.getLatitude()+"\n"+"Longitude:\t"+CurrentLocation.getLongitude()+"\n\n"+"https://maps.google.com/maps?saddr="+CurrentLocation.getLatitude()+","+CurrentLocation.getLongitude()+"\n\n"+"(Shared using Royal Oman Police App)";
    		        		}
    		            // A plain-text ACTION_SEND lets the user pick any app that accepts shared
    		            // text.
    		            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
    		            sharingIntent.setType("text/plain");
    		            sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
    		            sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
    		            startActivity(sharingIntent); 
    		        }
            
        	});
        	 
            // Walks Distance in sorted order and follows each row's saved index into Stations, so
            // the nearest station comes first.
            for(int i=0;i<size;i++){
            	
            locationDirView.addView(putOnTable(Stations[Integer.valueOf(Distance[i][0])][langCode],Stations[Integer.valueOf(Distance[i][0])][2],Stations[Integer.valueOf(Distance[i][0])][3],Stations[Integer.valueOf(Distance[i][0])][4]));
        	}
         }catch(Throwable t){
         // Any error while building the list, including a bad number, is shown as a toast instead
         // of ending the activity.
         Toast.makeText(getApplicationContext(), "DisplayDir ERROR: "+t.getMessage(), Toast.LENGTH_LONG).show();
     }
		}
	/**
	 * The screen's one location listener stops with the screen.
	 */
	@Override
	protected void onDestroy() {
		LocManager.removeUpdates(locListener);
		super.onDestroy();
	}

	/**
	 * Sorts in place, comparing distances as integers; compared as text, "1200" would come before
	 * "300". For example, station 0 at 1200 m and station 1 at 300 m give the rows ["1","300"]
	 * then ["0","1200"].
	 */
	private void SortByDist(String[][] Distance) {
	    Arrays.sort(Distance, new Comparator<String[]>() {
	      @Override
	      public int compare(String[] entry1, String[] entry2) {
	        Integer dist1 = Integer.valueOf(entry1[1]);
	        Integer dist2 = Integer.valueOf(entry2[1]);
	        return dist1.compareTo(dist2);
	      }
	    });
	  }
	
	/**
	 * Listen for user location
	 */
	private class MyLocationListener implements LocationListener {
	    @Override
	    public void onLocationChanged(Location loc) {
	        // A null fix, such as a missing last known location, leaves the list as it is.
	        if (loc != null) {
	        	 MyLocation = loc;
	        	 // Clearing first keeps each fix from appending a second copy of the rows.
	        	 locationDirView.removeAllViews();       
	     		getDistances(loc);
	            SortByDist(Distance);
	            DisplayDir();

	        }
	    }
	    @Override
	    public void onProviderDisabled(String provider) {
	    }
	    @Override
	    public void onProviderEnabled(String provider) {
	    }
	    @Override
	    public void onStatusChanged(String provider, int status, Bundle extras) {
	    }
	}

	
}
