/*
 * Starts MapsActivity with a start location and a party, using a shadow Geocoder whose answer each
 * test sets. It checks the markers placed on taps, the toast for a failed address look-up, the
 * result returned on back, and that a recreated picker still handles taps. AsyncTasks run on the
 * calling thread and idle() runs the posted work, so each tap's look-up finishes before the
 * assertions.
 */
package pkg.rop;

import android.app.Activity;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pkg.rop.Screens.idle;

/** The map site picker, started with the party and its own location. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MapsActivityTest.PlaceGeocoder.class)
public class MapsActivityTest {

    /** Robolectric keeps a geocoder's answer per instance; the picker makes a new one per tap. */
    @Implements(Geocoder.class)
    public static class PlaceGeocoder {
        /**
         * Static, so every Geocoder instance returns the same answer; because it outlives each
         * test, startPicker resets it.
         */
        static List<Address> addresses = Collections.emptyList();

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            return addresses;
        }
    }

    private ActivityController<MapsActivity> screen;
    private MapsActivity picker;
    private GoogleMap map;

    @Before
    public void startPicker() {
        PlaceGeocoder.addresses = Collections.emptyList();
        // AsyncTask background work runs directly on the calling thread, so the look-up completes
        // within the tap.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Set directly so that marker titles and toasts come out in English without going through
        // the home screen.
        MainActivity.LangChar = 'E';
        Intent start = new Intent(RuntimeEnvironment.getApplication(), MapsActivity.class)
                .putExtra("lat", 23.59).putExtra("long", 58.53).putExtra("party", 2);
        screen = Robolectric.buildActivity(MapsActivity.class, start).setup();
        picker = screen.get();
        map = ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
    }

    /**
     * Makes the next look-up return one address whose lines are the given strings, indexed from 0.
     */
    private static void geocodeTo(String... lines) {
        Address address = new Address(Locale.ENGLISH);
        for (int i = 0; i < lines.length; i++) address.setAddressLine(i, lines[i]);
        PlaceGeocoder.addresses = Collections.singletonList(address);
    }

    @Test
    public void aTapIsMarkedWithItsAddressAndBackReturnsIt() {
        Marker own = map.getMarkers().get(0);
        // The start location gets its own marker, and the camera centres on it at zoom 16.
        assertEquals("Your location", own.getTitle());
        assertEquals(R.drawable.marker2, own.getIcon().resourceId);
        assertEquals(23.59, map.getCameraPosition().target.latitude, 0);
        assertEquals(16, map.getCameraPosition().zoom, 0);

        geocodeTo("Way 3019", "Muscat");
        map.click(new LatLng(23.6, 58.4));
        idle();
        Marker site = map.getMarkers().get(1);
        // Address lines are joined with ", " and end with a period, so "Way 3019" and "Muscat"
        // give "Way 3019, Muscat.".
        assertEquals("Way 3019, Muscat.", site.getTitle());
        assertEquals(R.drawable.accidentmarker, site.getIcon().resourceId);

        // A later tap whose look-up fails leaves the picked site as it was.
        PlaceGeocoder.addresses = Collections.emptyList();
        map.click(new LatLng(23.7, 58.2));
        idle();

        // Back returns RESULT_OK with the address and coordinates of the last site that was
        // geocoded, not those of the later tap whose look-up failed.
        picker.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("Way 3019, Muscat.", result.getStringExtra("address"));
        assertEquals(23.6, result.getDoubleExtra("latSelected", 0), 0);
        assertEquals(58.4, result.getDoubleExtra("longSelected", 0), 0);
    }

    @Test
    public void aFailedLookUpSaysSoAndBackReturnsNothing() {
        // With the default empty answer the look-up fails: a toast shows and no marker is added,
        // so only the own-location marker remains.
        map.click(new LatLng(23.6, 58.4));
        idle();
        assertEquals("Failed to get the address of this location", ShadowToast.getTextOfLatestToast());
        assertEquals(1, map.getMarkers().size());
        // With no site picked, back finishes the screen without setting a result intent.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertNull(shadowOf(picker).getResultIntent());
    }

    @Test
    public void aPickerRebuiltAfterRotationStillMarksATap() {
        // recreate rebuilds the activity as a rotation does; the map is fetched again because the
        // old reference belongs to the destroyed screen.
        picker = screen.recreate().get();
        map = ((SupportMapFragment) picker.getSupportFragmentManager().findFragmentById(R.id.map)).getMap();
        geocodeTo("Way 3019");
        map.click(new LatLng(23.6, 58.4));
        idle();
        // In the rebuilt picker, the tapped site is the first marker on the map.
        assertEquals("Way 3019.", map.getMarkers().get(0).getTitle());
    }
}
