/*
 * Exercises the screens whose jobs call web services, against an AppWebServer started before each
 * test and stopped after it. AsyncTask work is normally run inline on the calling thread, so a
 * request and its result handling finish within the call that started them. The server's answer is
 * switched through the static serviceReply. Checks go through what a screen leaves behind: the URL
 * its web view last loaded, the intents it starts, its toasts and dialogs. One test replaces the
 * inline executor with threads held on a latch to show that screens stay usable while replies are
 * pending.
 */
package pkg.rop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.inputmethodservice.KeyboardView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import standin.AppWebServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static pkg.rop.Screens.home;
import static pkg.rop.Screens.idle;
import static pkg.rop.Screens.next;
import static pkg.rop.Screens.open;
import static pkg.rop.Screens.press;

/** The jobs that ask the app's web servers, through the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class WebServicesTest {

    @Before
    public void serve() throws Exception {
        // Set before start so every test begins with the service answering OK unless it changes
        // this itself.
        AppWebServer.serviceReply = "OK";
        AppWebServer.start();
        // Runnable::run makes each AsyncTask run on the calling thread, so a tap's request is
        // answered before the tap returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    @After
    public void stopServing() {
        // Stopping after each test keeps a server from one test answering in the next.
        AppWebServer.stop();
    }

    private static String newsText(TableLayout list, int row) {
        return ((TextView) ((TableRow) list.getChildAt(row)).getChildAt(0)).getText().toString();
    }

    private static String loadedUrl(Activity activity, int webViewId) {
        return shadowOf((WebView) activity.findViewById(webViewId)).getLastLoadedUrl();
    }

    private static TrafficActivity traffic(String lang) throws Exception {
        MainActivity home = home(lang);
        return (TrafficActivity) open(home, R.id.offEnqBtn);
    }

    /**
     * The civil number is written to the shared settings before the enquiry screen opens, and the
     * screen shows it in crnValue, as the civil-number test checks.
     */
    private static OffencesEnqAct enquiry(String crn) throws Exception {
        TrafficActivity traffic = traffic("E");
        MainActivity.settings.edit().putString("crn", crn).commit();
        return (OffencesEnqAct) open(traffic, R.id.offEnqBtn);
    }

    @Test
    public void newsListsTheFeedOfTheCategoryOpensAndSharesItems() throws Exception {
        NewsAct news = (NewsAct) open(home("E"), R.id.ropNewsBtn);
        TableLayout list = news.findViewById(R.id.newsList);
        // The first category's feed gives two items, and each row's text puts the date line before
        // the title.
        assertEquals(2, list.getChildCount());
        assertEquals("( 2026-12-01 )\nSample news: new traffic service centre opens", newsText(list, 0));

        ((Spinner) news.findViewById(R.id.newsCats)).setSelection(1);
        // Selecting category 1 and idling refills the list with that category's single item.
        idle();
        assertEquals(1, list.getChildCount());
        assertTrue(newsText(list, 0).endsWith("Sample news: road closure for maintenance"));

        TableRow row = (TableRow) list.getChildAt(0);
        // Cell 0 opens a dialog titled with the item and loads its page in NewsWV; cell 1 shares
        // the title and link.
        row.getChildAt(0).performClick();
        AlertDialog page = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Sample news: road closure for maintenance", shadowOf(page).getTitle().toString());
        assertEquals("https://www.rop.gov.om/english/news3.html", shadowOf(news.NewsWV).getLastLoadedUrl());

        row.getChildAt(1).performClick();
        Intent share = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Sample news: road closure for maintenance\n\nhttps://www.rop.gov.om/english/news3.html\n\n"
                + "(Shared using Royal Oman Police App)", share.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void arabicNewsAsksForTheArabicFeed() throws Exception {
        NewsAct news = (NewsAct) open(home("A"), R.id.ropNewsBtn);
        TableLayout list = news.findViewById(R.id.newsList);
        // The Arabic home asks for the Arabic feed, which gives one item.
        assertEquals(1, list.getChildCount());
        assertTrue(newsText(list, 0).endsWith("خبر تجريبي: افتتاح مركز جديد لخدمات المرور"));
    }

    @Test
    public void trafficInformationsOpensTheInformationsPage() throws Exception {
        TrafficActivity traffic = traffic("A");
        assertEquals("الإستفسار عن المخالفات", ((TextView) traffic.findViewById(R.id.OffEnqTXT)).getText().toString());
        ViewGroup icons = traffic.findViewById(R.id.homeIcom);
        ((ViewGroup) icons.getChildAt(2)).getChildAt(0).performClick();
        // The first child of the third icon group opens the information page; next returns the
        // activity that was started.
        InformationsWebView informations = (InformationsWebView) next(traffic);
        assertEquals("https://www.rop.gov.om/mTraffic/TOPayment/ar/trafficfines.htm", loadedUrl(informations, R.id.offPayWV));
        assertEquals("معلومات", informations.OffPayTitle.getText().toString());
    }

    @Test
    public void civilNumberEnquiryOpensThePaymentPage() throws Exception {
        OffencesEnqAct enquiry = enquiry("98765");
        assertEquals("98765", enquiry.crnValue.getText().toString());
        // A civil number alone sends RegType=p with crNum in the payment URL.
        enquiry.btnEnqire.performClick();
        assertEquals("https://www.rop.gov.om/mTraffic/TOPayment/en/mobilePayment.aspx?RegType=p&crNum=98765",
                loadedUrl((OffPayments) next(enquiry), R.id.offPayWV));
    }

    @Test
    public void aScannedCivilNumberIsEnquiredOnConfirmation() throws Exception {
        OffencesEnqAct enquiry = enquiry("");
        enquiry.btnScan.performClick();
        // The neutral button of the first dialog starts the scan. The scanned number is then fed
        // back as if the scanner had returned it, and the positive button of the confirmation
        // dialog runs the enquiry with it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        idle();
        ShadowActivity.IntentForResult scan = shadowOf(enquiry).getNextStartedActivityForResult();
        assertEquals("com.google.zxing.client.android.SCAN", scan.intent.getAction());
        shadowOf(enquiry).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", "123456789"));
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("https://www.rop.gov.om/mTraffic/TOPayment/en/mobilePayment.aspx?RegType=p&crNum=123456789",
                loadedUrl((OffPayments) next(enquiry), R.id.offPayWV));
    }

    @Test
    public void specificVehicleEnquiryTypesThePlateCodeOnTheKeyboard() throws Exception {
        OffencesEnqAct enquiry = enquiry("");
        // Choosing ComRB makes the URL carry RegType=c, and btnOneV adds the plate fields to it.
        enquiry.ComRB.performClick();
        enquiry.crnValue.setText("5551");
        enquiry.btnOneV.performClick();
        ((EditText) enquiry.findViewById(R.id.vehicleNo_en)).setText("1234");
        EditText plateCode = enquiry.findViewById(R.id.txtPlateCode_en);
        plateCode.requestFocus();
        KeyboardView keyboard = enquiry.findViewById(R.id.keyboardview);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        // Keys go to the focused field: A and B give AB, DEL removes the B, and A again gives AA.
        press(keyboard, "A");
        press(keyboard, "B");
        press(keyboard, "DEL");
        press(keyboard, "A");
        assertEquals("AA", plateCode.getText().toString());

        enquiry.btnEnqire.performClick();
        assertEquals("https://www.rop.gov.om/mTraffic/TOPayment/en/mobilePayment.aspx?RegType=c&crNum=5551&pltCode=AA&pltNum=1234",
                loadedUrl((OffPayments) next(enquiry), R.id.offPayWV));
    }

    @Test
    public void renewalOpensTheRenewalPageWithTheEncodedValues() throws Exception {
        VehicleRegistrationRenewalActivity renewal = (VehicleRegistrationRenewalActivity) open(traffic("E"), R.id.renewMulkiya);
        ((EditText) renewal.findViewById(R.id.txtPlateNumber)).setText("12 34");
        renewal.findViewById(R.id.txtPlateCode).requestFocus();
        // The plate code is typed only through the keyboard, with its field focused first.
        press((KeyboardView) renewal.findViewById(R.id.keyboardview), "B");
        ((EditText) renewal.findViewById(R.id.txtLicenceNumber)).setText("A&7");
        ((ViewGroup) renewal.findViewById(R.id.txtLicenceNumber).getParent()).getChildAt(4).performClick();
        // The space in the plate number becomes %20 and the & in the licence value becomes %26, so
        // each value stays a single query parameter.
        VehicleRegistrationRenewWebView page = (VehicleRegistrationRenewWebView) next(renewal);
        assertEquals("https://www.rop.gov.om/mTraffic/VehRegRenewal/en/Default.aspx?lang=E&pltnum=12%2034&pltcode=B&ownerid=A%267",
                loadedUrl(page, R.id.offPayWV));
    }

    @Test
    public void emptyFieldsStopTheEnquiryAndTheRenewal() throws Exception {
        OffencesEnqAct enquiry = enquiry("");
        enquiry.btnEnqire.performClick();
        // An empty civil number colours the field's background and shows a toast, and no page is
        // started.
        assertEquals(Color.parseColor("#fc8787"), ((ColorDrawable) enquiry.crnValue.getBackground()).getColor());
        assertEquals("Please Enter the Civil No.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enquiry).getNextStartedActivity());

        enquiry.btnOneV.performClick();
        enquiry.crnValue.setText("5551");
        enquiry.btnEnqire.performClick();
        // With one vehicle chosen, a civil number without a plate still stops the enquiry.
        assertEquals("Please Enter the plate No.", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(enquiry).getNextStartedActivity());

        VehicleRegistrationRenewalActivity renewal = (VehicleRegistrationRenewalActivity) open(traffic("E"), R.id.renewMulkiya);
        ((EditText) renewal.findViewById(R.id.txtPlateNumber)).setText("1234");
        // RenewAction is called directly with a null view; with only the plate number filled, it
        // shows a dialog instead of opening the page.
        renewal.RenewAction(null);
        assertEquals("Please enter all the information", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertNull(shadowOf(renewal).getNextStartedActivity());
    }

    @Test
    public void aServiceCheckThatIsNotOkOrFailsOpensNoPage() throws Exception {
        // Any reply other than OK counts as the service being down: the check completes but no
        // page opens.
        AppWebServer.serviceReply = "DOWN";
        TrafficActivity traffic = traffic("E");
        traffic.showInformations(null);
        idle();
        assertNull(shadowOf(traffic).getNextStartedActivity());

        OffencesEnqAct enquiry = enquiry("98765");
        // Run twice so a second enquiry after a refused check behaves the same. Each time, the
        // enquiry screen loads a page with crNum and RegType in its own web view instead of
        // starting a new screen.
        for (int enquiries = 0; enquiries < 2; enquiries++) {
            enquiry.btnEnqire.performClick();
            idle();
            assertNull(shadowOf(enquiry).getNextStartedActivity());
            assertEquals("https://www.fines-portal.example/mTraffic/TOPayment/en/mobilePayment.aspx?crNum=98765&RegType=p",
                    loadedUrl(enquiry, R.id.offPayWV));
        }

        // With the server stopped the request fails outright, which gives a toast rather than
        // silence.
        AppWebServer.stop();
        traffic.showInformations(null);
        idle();
        assertEquals("The service is currently unavailable, please try again later", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(traffic).getNextStartedActivity());

        enquiry.btnEnqire.performClick();
        idle();
        assertEquals("Payment Services are currently unavailable, Please Try Again Later", ShadowToast.getTextOfLatestToast());
        // The failed enquiry also starts an activity whose data is offenq:.
        assertEquals("offenq:", shadowOf(enquiry).getNextStartedActivity().getDataString());
    }

    @Test
    public void aFeedThatCannotBeReadShowsTheConnectionError() throws Exception {
        // Stopping before the screen opens makes the feed request fail, leaving the list empty and
        // showing MainActivity.ConError.
        AppWebServer.stop();
        NewsAct news = (NewsAct) open(home("E"), R.id.ropNewsBtn);
        assertEquals(0, ((TableLayout) news.findViewById(R.id.newsList)).getChildCount());
        assertEquals(MainActivity.ConError, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aSlowServerLeavesTheScreensFreeAndEachOpensItsPageOnTheReply() throws Exception {
        // Each request waits on its own thread until the server is let answer.
        CountDownLatch serverAnswers = new CountDownLatch(1);
        AtomicInteger answered = new AtomicInteger();
        List<Thread> requests = new ArrayList<>();
        // Replaces the inline executor set in serve: each task gets its own thread, which waits on
        // the latch before running the request.
        ShadowPausedAsyncTask.overrideExecutor(request -> {
            Thread thread = new Thread(() -> {
                try {
                    // await returns after five seconds even if the latch is never released, so a
                    // stuck run still ends.
                    serverAnswers.await(5, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    throw new AssertionError(e);
                }
                request.run();
                answered.incrementAndGet();
            });
            requests.add(thread);
            thread.start();
        });
        TrafficActivity traffic = traffic("E");
        traffic.showInformations(null);
        VehicleRegistrationRenewalActivity renewal = (VehicleRegistrationRenewalActivity) open(traffic, R.id.renewMulkiya);
        for (int field : new int[] {R.id.txtPlateNumber, R.id.txtPlateCode, R.id.txtLicenceNumber}) {
            ((EditText) renewal.findViewById(field)).setText("1");
        }
        renewal.RenewAction(null);
        OffencesEnqAct enquiry = enquiry("98765");
        enquiry.btnEnqire.performClick();
        NewsAct news = (NewsAct) open(home("E"), R.id.ropNewsBtn);
        // Four requests have been issued and none answered, yet every screen opened, so no screen
        // waited on its reply.
        assertEquals(0, answered.get());

        serverAnswers.countDown();
        // Joining each thread makes every request finish before idle runs the result handling they
        // left for the main looper.
        for (Thread request : requests) request.join();
        idle();
        Set<String> opened = new HashSet<>();
        // A set is used because the threads answer in any order. Pages are drained through
        // traffic's shadow, which also yields those started from the renewal and enquiry screens,
        // as the expected set shows.
        for (Intent page; (page = shadowOf(traffic).getNextStartedActivity()) != null; ) opened.add(page.getDataString());
        assertEquals(new HashSet<>(Arrays.asList("InformationsWebView:", "VehicleRegistrationRenewalWebView:", "pay:")), opened);
        // The news list, requested last, also fills once the replies come.
        assertEquals(2, ((TableLayout) news.findViewById(R.id.newsList)).getChildCount());
    }

    @Test
    public void aPageThatFailsToLoadSaysSoAndClosesWithItsLoadingDialog() {
        // No home screen is built here, so the language is set directly before each page starts.
        MainActivity.LangChar = 'E';
        for (Class<? extends Activity> page : Arrays.asList(InformationsWebView.class, VehicleRegistrationRenewWebView.class)) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity(page).setup();
            WebView view = screen.get().findViewById(R.id.offPayWV);
            // Reports a host lookup failure through the page's own WebViewClient, the way the web
            // view would.
            shadowOf(view).getWebViewClient().onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "", "");
            assertEquals("The service is currently unavailable, please try again later", ShadowToast.getTextOfLatestToast());
            assertTrue(screen.get().isFinishing());
            screen.destroy();
            // After destroy the loading dialog must not be left showing.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }
}
