/*
 * Drives the station directory and nearby-stations screens opened from the home screen, plus the
 * UTM converter, checking which rows each table shows and in what order. Tables are read one
 * column at a time through names. Taps on row cells are checked through the intents they start.
 * The nearby tests set up the GPS provider and its fix through Robolectric's location manager
 * shadow before the screen is opened.
 */
package pkg.rop;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pkg.rop.Screens.home;
import static pkg.rop.Screens.idle;
import static pkg.rop.Screens.open;

/** The directory and the nearby stations, both read from ropDir. */
@RunWith(RobolectricTestRunner.class)
public class StationsTest {

    /**
     * Collects the text of one column from every row; each child of the table must be a TableRow
     * whose cell at column is a TextView, or the casts throw.
     */
    private static String[] names(TableLayout table, int column) {
        String[] names = new String[table.getChildCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((TextView) ((TableRow) table.getChildAt(i)).getChildAt(column)).getText().toString();
        }
        return names;
    }

    private static ROPDirAct directory(String lang) throws Exception {
        MainActivity home = home(lang);
        return (ROPDirAct) open(home, R.id.ropDirBtn);
    }

    @Test
    public void theDirectoryListsStationsByNameAndByGovernorateAndDialsOrMapsThem() throws Exception {
        // The name tab in English lists all five stations in alphabetical order of their English
        // names.
        ROPDirAct directory = directory("E");
        TableLayout all = directory.findViewById(R.id.nameDirTable);
        assertArrayEquals(new String[] {"Al Seeb Station", "Nizwa Station", "Ruwi Station", "Salalah Station", "Sohar Station"},
                names(all, 0));

        // Tab 1 is the by-governorate view; idle lets the tab change and the table refill before
        // it is read.
        directory.getTabWidget().getChildTabViewAt(1).performClick();
        idle();
        TableLayout byGovernorate = directory.findViewById(R.id.GeoDirTable);
        assertArrayEquals(new String[] {"Al Seeb Station", "Ruwi Station"}, names(byGovernorate, 0));
        ((Spinner) directory.findViewById(R.id.GeoDirdata)).setSelection(1);
        idle();
        assertArrayEquals(new String[] {"Salalah Station"}, names(byGovernorate, 0));

        TableRow salalah = (TableRow) byGovernorate.getChildAt(0);
        // Column 2 of a row dials the station's number and column 3 starts a geo URI with a
        // labelled query.
        salalah.getChildAt(2).performClick();
        Intent dial = shadowOf((Activity) directory).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:23000201", dial.getDataString());
        salalah.getChildAt(3).performClick();
        String geo = shadowOf((Activity) directory).getNextStartedActivity().getDataString();
        // The pattern allows extra digits after four decimals, so the check does not depend on how
        // many digits the coordinates print with.
        assertTrue(geo, geo.matches("geo:17\\.0194\\d*,54\\.0897\\d*\\?q=17\\.0194\\d*,54\\.0897\\d*\\(Salalah Station\\)&z=20"));
    }

    @Test
    public void theArabicDirectorySortsByTheArabicName() throws Exception {
        // In Arabic the names are read from column 3, and the rows follow Arabic alphabetical
        // order.
        TableLayout all = directory("A").findViewById(R.id.nameDirTable);
        assertArrayEquals(new String[] {"مركز شرطة السيب", "مركز شرطة روي", "مركز شرطة صحار", "مركز شرطة صلالة", "مركز شرطة نزوى"},
                names(all, 3));
    }

    @Test
    public void utmCoordinatesBecomeLatitudeAndLongitude() {
        UTM2LatLon converter = new UTM2LatLon();
        // The input is zone, hemisphere letter, easting and northing separated by spaces, with a
        // trailing space; results are compared to within 1e-6 degrees.
        assertArrayEquals(new double[] {23.5929971, 58.5288620}, converter.convertUTMToLatLong("40 N 656000 2610000 "), 1e-6);
        assertArrayEquals(new double[] {17.0102996, 54.0885365}, converter.convertUTMToLatLong("40 N 190000.0 1883000.0 "), 1e-6);
        // Zone 40's central meridian is 57 degrees east and 500000 is the false easting on it, so
        // easting 500000 with northing 0 lies exactly on the equator at longitude 57.
        assertArrayEquals(new double[] {0, 57}, converter.convertUTMToLatLong("40 N 500000 0 "), 1e-9);
    }

    /**
     * Grants fine location, enables the GPS provider and, unless latitude is 0, simulates a fix
     * there; a latitude of 0 leaves the provider enabled with no fix at all.
     */
    private static LocationManager locationAt(double latitude, double longitude) {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        if (latitude != 0) {
            Location fix = new Location(LocationManager.GPS_PROVIDER);
            fix.setLatitude(latitude);
            fix.setLongitude(longitude);
            shadowOf(locations).simulateLocation(fix);
        }
        return locations;
    }

    @Test
    public void nearbyListsTheNearestFirstAndSharesTheLocation() throws Exception {
        // From this fix the list is expected nearest first, so Nizwa leads and Salalah comes last.
        locationAt(22.95, 57.50);
        NearbySsAct nearby = (NearbySsAct) open(home("E"), R.id.nearByBtn);
        TableLayout list = nearby.findViewById(R.id.locDirTable);
        assertArrayEquals(new String[] {"Nizwa Station", "Al Seeb Station", "Ruwi Station", "Sohar Station", "Salalah Station"},
                names(list, 0));

        assertTrue(nearby.SendLoc.isEnabled());
        assertEquals("Send Your Location", nearby.SendLoc.getText().toString());
        nearby.SendLoc.performClick();
        Intent share = shadowOf(nearby).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The longitude set as 57.50 is expected as 57.5 in both the text and the link.
        assertEquals("My location:\nLatitude:\t22.95\nLongitude:\t57.5\n\nhttps://maps.google.com/maps?saddr=22.95,57.5\n\n"
                + "(Shared using Royal Oman Police App)", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void nearbyKeepsOneListenerSharesTheListsFixAndStopsWithTheScreen() {
        LocationManager locations = locationAt(22.95, 57.50);
        ActivityController<NearbySsAct> screen = Robolectric.buildActivity(NearbySsAct.class).setup();
        NearbySsAct nearby = screen.get();
        nearby.SendLoc.performClick();
        // After setup and one share there is exactly one location listener, so the click must not
        // register another.
        assertEquals(1, shadowOf(locations).getLocationUpdateListeners().size());

        // The best provider is now one with no fix of its own.
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.PASSIVE_PROVIDER, false);
        nearby.SendLoc.performClick();
        // The first started activity is the share from the earlier click and is skipped; the
        // second must still carry the fix at 22.95.
        shadowOf(nearby).getNextStartedActivity();
        assertTrue(shadowOf(nearby).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).startsWith("My location:\nLatitude:\t22.95\n"));

        // Destroying the screen must remove its listener from the location manager.
        screen.destroy();
        assertTrue(shadowOf(locations).getLocationUpdateListeners().isEmpty());
    }

    @Test
    public void nearbyWithoutAFixWarnsAndCloses() throws Exception {
        // No fix is simulated, so opening the screen shows the accuracy warning and leaves SendLoc
        // disabled.
        locationAt(0, 0);
        NearbySsAct nearby = (NearbySsAct) open(home("E"), R.id.nearByBtn);
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("For More Accuracy Enable Location Services in Your Devise", shadowOf(warning).getMessage().toString());
        assertFalse(nearby.SendLoc.isEnabled());
        // Pressing the neutral button and idling leaves the screen finishing.
        warning.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        assertTrue(nearby.isFinishing());
    }
}
