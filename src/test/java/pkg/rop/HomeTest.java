/*
 * Checks the home screen under Robolectric: where each tile leads and the connection error that
 * the online tiles show without a network. It also covers the options menu, the rating prompt
 * driven by the "apprater" preferences, the about screen, and the pages loaded in the chosen
 * language. Screens.home starts each home with a language already stored, so the language picker
 * only appears where the menu resets it.
 */
package pkg.rop;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pkg.rop.Screens.home;
import static pkg.rop.Screens.idle;
import static pkg.rop.Screens.next;
import static pkg.rop.Screens.open;

/** The home screen, its menu and rating prompt, and the screens that only show pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * Clicks a tile and returns the class name that the started intent resolves to, without
     * starting that activity.
     */
    private static String openedBy(MainActivity home, int tile) {
        home.findViewById(tile).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return home.getPackageManager().resolveActivity(intent, 0).activityInfo.name;
    }

    /**
     * Reads the last URL that the screen's WebView loaded, as recorded by Robolectric's shadow.
     */
    private static String pageOf(Activity screen, int webView) {
        return shadowOf((WebView) screen.findViewById(webView)).getLastLoadedUrl();
    }

    @Test
    public void eachTileOpensItsScreen() {
        MainActivity home = home("E");
        assertEquals("pkg.rop.SettingAct", openedBy(home, R.id.setBtn));
        assertEquals("pkg.rop.TrafficActivity", openedBy(home, R.id.offEnqBtn));
        assertEquals("pkg.rop.NearbySsAct", openedBy(home, R.id.nearByBtn));
        assertEquals("pkg.rop.ROPDirAct", openedBy(home, R.id.ropDirBtn));
        assertEquals("pkg.rop.FAQAct", openedBy(home, R.id.faqBtn));
        assertEquals("pkg.rop.ServInfoAct", openedBy(home, R.id.servInfoBtn));
        assertEquals("pkg.rop.NewsAct", openedBy(home, R.id.ropNewsBtn));
        assertEquals("pkg.rop.VisaAct", openedBy(home, R.id.visaStatusBtn));
        // The contact tile and the directory tile open the same screen.
        assertEquals("pkg.rop.ROPDirAct", openedBy(home, R.id.contBtn));
        assertEquals("pkg.rop.AboutAct", openedBy(home, R.id.aboutBtn));
        // The emergency tile opens the dialer with the number filled in; it does not place the
        // call.
        home.findViewById(R.id.emrCallBtn).performClick();
        Intent dial = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9999", dial.getDataString());
    }

    @Test
    public void withoutNetworkTheOnlineTilesShowTheConnectionError() {
        MainActivity home = home("E");
        ConnectivityManager connectivity = (ConnectivityManager) home.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks every known network as disconnected so that the home screen's connectivity check
        // fails.
        for (NetworkInfo network : connectivity.getAllNetworkInfo()) {
            shadowOf(connectivity).setNetworkInfo(network.getType(), ShadowNetworkInfo.newInstance(
                    NetworkInfo.DetailedState.DISCONNECTED, network.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
        }
        // Each of these four tiles must show the error dialog and start no activity.
        for (int tile : new int[] {R.id.faqBtn, R.id.servInfoBtn, R.id.ropNewsBtn, R.id.visaStatusBtn}) {
            home.findViewById(tile).performClick();
            AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Unable to Connect!\nPlease check your Data Usage Setting.", shadowOf(error).getMessage().toString());
            assertEquals("   Hide   ", error.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
            assertNull(shadowOf(home).getNextStartedActivity());
            error.dismiss();
        }
    }

    @Test
    public void theMenuResetsTheLanguageOrExits() throws Exception {
        MainActivity home = home("E");
        RoboMenu menu = new RoboMenu(home);
        home.onCreateOptionsMenu(menu);
        // Menu items are looked up by id; item 2 is the language entry.
        assertEquals("Language", menu.findItem(2).getTitle().toString());
        ((RoboMenuItem) menu.findItem(2)).click();
        // The language is reset to "N" and the home finishes; the restarted home's showing dialog
        // is the language picker asked again.
        assertEquals("N", MainActivity.settings.getString("lang", null));
        assertTrue(home.isFinishing());
        MainActivity restarted = (MainActivity) next(home);
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        menu = new RoboMenu(restarted);
        restarted.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.findItem(3)).click();
        // Item 3 closes the home screen.
        assertTrue(restarted.isFinishing());
    }

    /**
     * Returns the first child of the latest dialog's content view; the tests press its children at
     * indexes 1, 2 and 3 as the prompt's choices.
     */
    private static ViewGroup ratingButtons() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    @Test
    public void theRatingPromptComesAtFiftyLaunchesOrAfterTheInterval() {
        SharedPreferences rater = RuntimeEnvironment.getApplication().getSharedPreferences("apprater", 0);
        home("E");
        home("E");
        // Each launch adds one to launch_count, and two launches show no prompt.
        assertEquals(2, rater.getLong("launch_count", 0));
        assertNull(ShadowDialog.getLatestDialog());

        // With the count set to 49, the next launch is the fiftieth and shows the prompt.
        rater.edit().putLong("launch_count", 49).commit();
        MainActivity home = home("E");
        ViewGroup buttons = ratingButtons();
        assertEquals("App Rating", shadowOf(ShadowDialog.getLatestDialog()).getTitle().toString());
        // The choice at index 1 opens the app's store page and resets launch_count to 0.
        buttons.getChildAt(1).performClick();
        assertEquals("market://details?id=pkg.rop", shadowOf(home).getNextStartedActivity().getDataString());
        assertEquals(0, rater.getLong("launch_count", -1));

        // With the count back at 0, a first-launch time moved this far into the past is still
        // enough to show the prompt.
        rater.edit().putLong("date_firstlaunch", System.currentTimeMillis() - 25032704).commit();
        home("E");
        // The choice at index 2 closes the prompt and resets the count again.
        ratingButtons().getChildAt(2).performClick();
        assertEquals(0, rater.getLong("launch_count", -1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        rater.edit().putLong("launch_count", 49).commit();
        home("E");
        // The choice at index 3 sets dontshowagain, and the next launch still counts, reaching 50.
        ratingButtons().getChildAt(3).performClick();
        assertTrue(rater.getBoolean("dontshowagain", false));
        home("E");
        assertEquals(50, rater.getLong("launch_count", 0));
    }

    @Test
    public void aboutShowsItsDialogsAndSharesTheApp() throws Exception {
        AboutAct about = (AboutAct) open(home("E"), R.id.aboutBtn);
        assertEquals("ABOUT", about.AboutTitle.getText().toString());
        // The privacy and disclaimer buttons each open an alert with their title, and the tell
        // button shares text ending in the store link.
        about.PrivacyBT.performClick();
        assertEquals("Privacy Statement", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        about.DisclaimerBT.performClick();
        assertEquals("Disclaimer", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        about.TellBT.performClick();
        Intent share = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=pkg.rop"));
    }

    @Test
    public void pageScreensLoadThePageOfTheLanguage() throws Exception {
        // With Arabic chosen, the FAQ and visa screens load the Arabic pages and the visa title is
        // in Arabic; with English chosen, the FAQ screen loads the English page.
        MainActivity home = home("A");
        home.findViewById(R.id.faqBtn).performClick();
        assertEquals("https://www.rop.gov.om/mobileSite/ar/faqs.asp", pageOf(next(home), R.id.faqWV));
        home.findViewById(R.id.visaStatusBtn).performClick();
        Activity visa = next(home);
        assertEquals("https://www.rop.gov.om/mobileSite/ar/visa_status.asp", pageOf(visa, R.id.offPayWV));
        assertEquals("الإستفسار عن حالة طلب التأشيرة", ((TextView) visa.findViewById(R.id.offPayTitle)).getText().toString());

        home = home("E");
        home.findViewById(R.id.faqBtn).performClick();
        assertEquals("https://www.rop.gov.om/mobileSite/en/faqs.asp", pageOf(next(home), R.id.faqWV));
    }

    @Test
    public void servicesInformationLoadsThePageOfTheCategory() throws Exception {
        ServInfoAct services = (ServInfoAct) open(home("E"), R.id.servInfoBtn);
        // The services screen first loads the page of its default category.
        assertEquals("https://www.civic-portal.example/mobileSite/en/dg_cid.asp", pageOf(services, R.id.reqDocWV));
        ((Spinner) services.findViewById(R.id.servCatsSpn)).setSelection(8);
        // The spinner's selection callback runs on the main looper, so the looper is idled before
        // the new page is checked.
        idle();
        assertEquals("https://www.civic-portal.example/mobileSite/en/dg_pr_visas_employment.asp", pageOf(services, R.id.reqDocWV));
    }
}
