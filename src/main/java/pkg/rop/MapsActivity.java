/*
 * Shows a map where the user taps a point, looks up that point's address and returns the address
 * with its coordinates to the caller when Back is pressed. onCreate reads the caller's own
 * position and any earlier choice from the intent extras. It marks the own position and zooms
 * either to the earlier choice, which it looks up again, or to the own position. Both map taps and
 * that earlier choice go through getMyLocationAddress, which hands the point to a
 * GetLocationAddress task through tempLocation. The task's onPostExecute sets address, the
 * draggable marker and selectedLocation together, and onBackPressed reads them.
 */
package pkg.rop;

import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

public class MapsActivity extends FragmentActivity {
    private GoogleMap mMap;
    /**
     * The caller's own position from the "lat" and "long" extras; it stays null when the activity
     * is rebuilt from saved state, since only a fresh start reads the extras.
     */
    public Location currentLocation;
    /**
     * The point whose address was last found; onPostExecute replaces it, and onBackPressed returns
     * its coordinates.
     */
    public Location selectedLocation;
    /**
     * The single selection marker; addMarker removes it before adding the next one, so at most one
     * is on the map.
     */
    public Marker currentMarker;
    /**
     * Read by the GetLocationAddress field initializer, so it must hold the point before the task
     * is constructed.
     */
    private Location tempLocation;
    private GetLocationAddress task;
    /**
     * From the "party" extra; 2 picks the accidentmarker icon for the selection marker, and any
     * other value picks singleaccidentmarker.
     */
    private int party=0;
    ProgressDialog pd;
    /**
     * Joined address text of the selection; null or empty means nothing was chosen, and then no
     * result is set.
     */
    private String address;

    public void dismissProgressBar(){
        pd.dismiss();
    }

    /**
     * Indeterminate dialog kept in pd so that onPostExecute can close it.
     */
    public void displayProgressBar(String title,String message){
        pd = ProgressDialog.show(MapsActivity.this, title, message, true);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        // Runs before the markers and the click listener below, which all use mMap.
        setUpMapIfNeeded();

        String toastText = getResources().getString(R.string.mapinstruction).toString();
        Toast toast = Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG);
        toast.show();

        if (savedInstanceState == null) {
            Bundle extras = getIntent().getExtras();
            if(extras !=null) {
                double lat, longi;
                double latSelected, longSelected;
                lat = extras.getDouble("lat");
                longi = extras.getDouble("long");
                // getDouble and getInt give 0 for a missing key, so absent extras read as 0.
                party = extras.getInt("party");

                latSelected = extras.getDouble("latSelected");
                longSelected = extras.getDouble("longSelected");
                currentLocation = new Location("");
                currentLocation.setLatitude(lat);
                currentLocation.setLongitude(longi);
                // A latitude of exactly 0 is taken to mean there was no earlier selection.
                if(latSelected != 0) {
                    selectedLocation = new Location("");
                    selectedLocation.setLatitude(latSelected);
                    selectedLocation.setLongitude(longSelected);
                }else
                {
                    selectedLocation = null;
                }
            }
        }

        // Without an own location (rebuilt from saved state, or started without extras) nothing
        // is marked and the camera stays where it is.
        if (currentLocation != null) {
            if(MainActivity.LangChar=='A')
                addMarker(currentLocation,"\u200E"+getResources().getString(R.string.your_location).toString(),false);
            else
            addMarker(currentLocation,getResources().getString(R.string.your_location).toString(),false);
            if (selectedLocation != null) {
                // The earlier choice is looked up again, so its marker and address come back just
                // as after a tap.
                getMyLocationAddress(selectedLocation);
                zoomToLocation(selectedLocation);
            }else{
                zoomToLocation(currentLocation);
            }
        }
        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {

            @Override
            public void onMapClick(LatLng point) {
                Location touchLocation = new Location("");
                touchLocation.setLatitude(point.latitude);
                touchLocation.setLongitude(point.longitude);
                getMyLocationAddress(touchLocation);
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        setUpMapIfNeeded();
    }

    /**
     * Both animations aim at the same point; the second one, at zoom 16, is issued right after the
     * one at zoom 13.
     */
    public void zoomToLocation(Location location) {
        mMap.animateCamera( CameraUpdateFactory.newLatLngZoom( new LatLng(location.getLatitude(),location.getLongitude()) , 13.0f) );

        CameraPosition cameraPosition = new CameraPosition.Builder()
                .target(new LatLng(location.getLatitude(),location.getLongitude()))
                .zoom(16)
                .build();

        mMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
    }

    private void addMarker(Location loc, String title, boolean dragable) {
        String markerTitle = title;
        if (mMap != null) {
            if(dragable)  // Accident Site Marker.
            {

                if (currentMarker != null) // If Accident Marker was added previously remove it from the map.
                    currentMarker.remove();

                Marker myMarker = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(loc.getLatitude(), loc.getLongitude())).title(markerTitle)
                        .icon(BitmapDescriptorFactory.fromResource((party == 2) ? R.drawable.accidentmarker : R.drawable.singleaccidentmarker))
                        .draggable(dragable));
                myMarker.showInfoWindow();
                // Centres the icon on the point instead of on the default bottom-centre anchor.
                myMarker.setAnchor(0.5f, 0.5f);
                currentMarker = myMarker;
            }  else // User's own location marker.
            {
                // The own-location marker is not tracked, so a later call adds another marker
                // rather than replacing this one.
                Marker myMarker = mMap.addMarker(new MarkerOptions()
                        .position(new LatLng(loc.getLatitude(), loc.getLongitude())).title(markerTitle)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.marker2))
                        .draggable(dragable));
                myMarker.showInfoWindow();
            }
        }
    }

    /**
     * tempLocation passes the point to the task, which keeps its own copy of it. A call while a
     * task is still running starts no second one.
     */
    public void getMyLocationAddress(Location location) {
        tempLocation = location;
        // An AsyncTask can run only once, so each lookup needs a fresh instance; while one is
        // running, the new point stays in tempLocation but is not looked up.
        if (task == null || task.getStatus() != AsyncTask.Status.RUNNING) {
            task = new GetLocationAddress();
            task.execute();
        }
    }

    private void setUpMapIfNeeded() {
        // Do a null check to confirm that we have not already instantiated the map.
        if (mMap == null) {
            // Try to obtain the map from the SupportMapFragment.
            mMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map))
                    .getMap();
            // Check if we were successful in obtaining the map.
            if (mMap != null) {
            }
        }
    }

    private void setUpMap() {
        mMap.addMarker(new MarkerOptions().position(new LatLng(0, 0)).title("Marker"));
    }

    /**
     * With no address found, the activity closes without setResult, so the caller gets
     * RESULT_CANCELED. Otherwise it returns the address and the coordinates of the same point,
     * because onPostExecute sets both together.
     */
    public void onBackPressed() {
        if ("".equals(address) || address == null) {
            finish();
        } else {
            Intent resultIntent = new Intent();
            resultIntent.putExtra("address", address);
            resultIntent.putExtra("latSelected", selectedLocation.getLatitude());
            resultIntent.putExtra("longSelected", selectedLocation.getLongitude());
            setResult(RESULT_OK, resultIntent);
            finish();
        }
    }

    /**
     * Reverse geocodes the point it was made with off the UI thread, with a progress dialog shown
     * until onPostExecute.
     */
    private class GetLocationAddress extends AsyncTask<String, Integer, List<Address>> {
        /**
         * Captured at construction, so a later getMyLocationAddress that changes tempLocation does
         * not alter a lookup already running.
         */
        private final Location location = tempLocation;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            displayProgressBar("","");
        }

        @Override
        protected List<Address> doInBackground(String... params) {
            // -----------------------------------------------------------------------------
            // reverse geocode the selected location
            // -----------------------------------------------------------------------------
            Geocoder geocoder = new Geocoder(MapsActivity.this, Locale.getDefault());
            List<Address> listAddresses = null;
            try {
                // Asks for at most one result; an empty list comes back when nothing matches.
                listAddresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(),1);
            } catch (IOException e) {
                // Failure is reported to the user in onPostExecute.
                listAddresses = null;
            }
            return listAddresses;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // Nothing to do here currently.
        }

        @Override
        protected void onPostExecute(List<Address> addresses) {
            super.onPostExecute(addresses);
            dismissProgressBar();
            // If an address was found, store it and mark it on the map.
            if (null != addresses && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                StringBuilder strAddress = new StringBuilder();
                System.out.println(addresses.get(0).getLocality());
                System.out.println(addresses.get(0).getCountryName());
                // Joins the address lines with ", " and ends with "."; for example, lines "A" and
                // "B" give "A, B.". With no lines (max index -1) the loop does nothing, and the
                // text is empty.
                for (int i = 0; i <= address.getMaxAddressLineIndex(); i++) {
                    if(i == address.getMaxAddressLineIndex()){
                        strAddress.append(address.getAddressLine(i)).append(".");
                    }else {
                        strAddress.append(address.getAddressLine(i)).append(", ");
                    }
                }
                MapsActivity.this.address = strAddress.toString();
                addMarker(location, strAddress.toString(), true);
                // Set only after a successful lookup, so a failed lookup keeps the previous
                // selection and its marker.
                selectedLocation = location;

            } else {
                // Covers both an IOException, which yields null, and no match, which yields an
                // empty list.
                String toastText = getResources().getString(R.string.FAILED_TO_GET_USER_LOCATION).toString();
                Toast toast = Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }
}
