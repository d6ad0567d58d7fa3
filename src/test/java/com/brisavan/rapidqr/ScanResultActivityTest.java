/*
 * Checks how ScanResultActivity classifies scanned text and what its action button does for each
 * kind. Scans are routed through MainActivity's scanner launcher, so the screen opens with the
 * same extra the app passes. act registers one resolvable handler for the intent a case expects,
 * clicks the action, and reads the started intent back from the shadow. Parsing is checked through
 * the extras on those intents, Wi-Fi through the shadow WifiManager and its dialog. Copy, share
 * and scan-new are checked through the clipboard and started activities.
 */
package com.brisavan.rapidqr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

@RunWith(RobolectricTestRunner.class)
public class ScanResultActivityTest {

    /** Scans the content on MainActivity as the scanner hands it back, and opens the screen it starts. */
    private static ScanResultActivity scan(String content) {
        // Only RESULT is put on the fake scanner reply, so classification cannot lean on the
        // format extra.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(R.id.fab_scan_qr).performClick();
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, content));
        return Robolectric.buildActivity(ScanResultActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Clicks the action with one app installed that takes the handled intent; returns what was started. */
    private static Intent act(String content, Intent handled) {
        ScanResultActivity screen = scan(content);
        // A single ResolveInfo registered for the handled intent makes the package manager report
        // one app for it; without it the action takes the no-app path.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "handler.app";
        info.activityInfo.name = "handler.app.Handler";
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(handled, info);
        screen.findViewById(R.id.button_perform_action).performClick();
        return shadowOf(screen).getNextStartedActivity();
    }

    @Test
    public void eachKindShowsItsTypeAndActionWord() {
        // Each row holds the content, its expected type label and its expected action label, where
        // 0 means the action button is hidden. Both orders of the Wi-Fi fields and both prefixes
        // of each kind appear, along with upper- and lower-case GEO. A VCALENDAR with no VEVENT
        // falls back to plain text.
        Object[][] cases = {
                {"https://example.com", R.string.content_type_url, R.string.button_open_url},
                {"WIFI:S:Home;T:WPA;P:pw;;", R.string.content_type_wifi, R.string.dialog_button_connect},
                {"WIFI:T:WPA;S:Home;P:pw;;", R.string.content_type_wifi, R.string.dialog_button_connect},
                {"MECARD:N:Ann;;", R.string.content_type_contact, R.string.dialog_button_add_contact},
                {"BEGIN:VCARD\nFN:Ann\nEND:VCARD", R.string.content_type_contact, R.string.dialog_button_add_contact},
                {"MATMSG:TO:a@b.c;;", R.string.content_type_email, R.string.button_send_email},
                {"mailto:a@b.c", R.string.content_type_email, R.string.button_send_email},
                {"SMSTO:555:Hi", R.string.content_type_sms, R.string.button_send_sms},
                {"sms:555", R.string.content_type_sms, R.string.button_send_sms},
                {"tel:555", R.string.content_type_phone, R.string.button_make_call},
                {"BEGIN:VCALENDAR\nBEGIN:VEVENT\nSUMMARY:X\nEND:VEVENT\nEND:VCALENDAR", R.string.content_type_event, R.string.button_add_event},
                {"GEO:1,2", R.string.content_type_location, R.string.button_open_map},
                {"geo:1,2", R.string.content_type_location, R.string.button_open_map},
                {"BEGIN:VCALENDAR\nEND:VCALENDAR", R.string.content_type_text, 0},
                {"just words", R.string.content_type_text, 0},
        };
        for (Object[] c : cases) {
            ScanResultActivity screen = scan((String) c[0]);
            assertEquals(c[0], text(screen, R.id.text_view_scanned_content));
            // The content is passed as the assertion message so a failure names the row.
            assertEquals(c[0].toString(), screen.getString((Integer) c[1]), text(screen, R.id.text_view_content_type));
            Button action = screen.findViewById(R.id.button_perform_action);
            if ((Integer) c[2] == 0) {
                assertEquals(View.GONE, action.getVisibility());
            } else {
                assertEquals(View.VISIBLE, action.getVisibility());
                assertEquals(screen.getString((Integer) c[2]), action.getText().toString());
            }
        }
    }

    @Test
    public void noContentShowsThePlaceholderAsText() {
        // Without a SCANNED_CONTENT extra the screen shows its fixed placeholder, typed as text
        // with no action.
        ScanResultActivity screen = Robolectric.setupActivity(ScanResultActivity.class);
        assertEquals("No content found.", text(screen, R.id.text_view_scanned_content));
        assertEquals(screen.getString(R.string.content_type_text), text(screen, R.id.text_view_content_type));
        assertEquals(View.GONE, screen.findViewById(R.id.button_perform_action).getVisibility());
    }

    @Test
    public void urlPhoneAndLocationOpenTheirViews() {
        assertEquals(Uri.parse("https://example.com/a"), act("https://example.com/a", new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a"))).getData());
        // Upper-case TEL and GEO prefixes become lower-case tel: and geo: URIs. Phone opens the
        // dialer with ACTION_DIAL rather than placing a call.
        assertEquals(Uri.parse("tel:+1 555"), act("TEL:+1 555", new Intent(Intent.ACTION_DIAL, Uri.parse("tel:+1 555"))).getData());
        assertEquals(Uri.parse("geo:1.5,-2"), act("GEO:1.5,-2", new Intent(Intent.ACTION_VIEW, Uri.parse("geo:1.5,-2"))).getData());
        assertEquals(Uri.parse("geo:1.5,-2"), act("geo:1.5,-2", new Intent(Intent.ACTION_VIEW, Uri.parse("geo:1.5,-2"))).getData());
    }

    @Test
    public void contactInsertGetsTheUnescapedMeCardFields() {
        // MECARD escapes are undone in each field: \, becomes a comma, \; a semicolon and \\ a
        // single backslash. The missing EMAIL field gives no extra at all.
        Intent insert = act("MECARD:N:Smith\\, J\\;r\\\\;TEL:+123;ADR:1\\; Main St;;",
                new Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.Contacts.CONTENT_TYPE));
        assertEquals("Smith, J;r\\", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+123", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("1; Main St", insert.getStringExtra(ContactsContract.Intents.Insert.POSTAL));
        assertNull(insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
    }

    @Test
    public void vCardFieldsAreReadFromTheirOwnLines() {
        // The name comes from the N line, not from FN, and each field is read from its own line.
        Intent insert = act("BEGIN:VCARD\nVERSION:3.0\nN:Doe\nFN:Jane Doe\nTEL:+1555\nEMAIL:j@d.e\nEND:VCARD",
                new Intent(ContactsContract.Intents.Insert.ACTION).setType(ContactsContract.Contacts.CONTENT_TYPE));
        assertEquals("Doe", insert.getStringExtra(ContactsContract.Intents.Insert.NAME));
        assertEquals("+1555", insert.getStringExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals("j@d.e", insert.getStringExtra(ContactsContract.Intents.Insert.EMAIL));
    }

    @Test
    public void emailFromMatMsgAndMailto() {
        Intent handled = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"));
        // MATMSG subject and body are unescaped, with \n becoming a real newline. The address goes
        // into EXTRA_EMAIL as a one-element array, the same form the mailto query path produces.
        Intent matMsg = act("MATMSG:TO:a@b.c;SUB:Hi\\; you;BODY:one\\ntwo;;", handled);
        assertArrayEquals(new String[] {"a@b.c"}, matMsg.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hi; you", matMsg.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("one\ntwo", matMsg.getStringExtra(Intent.EXTRA_TEXT));
        Intent mailto = act("mailto:x@y.z?subject=Hello&body=Text", handled);
        assertArrayEquals(new String[] {"x@y.z"}, mailto.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Hello", mailto.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals("Text", mailto.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void smsFromSmstoAndSmsUri() {
        // Only the first colon after the number splits it from the message, so later colons stay
        // in the body.
        Intent smsto = act("SMSTO:555:Hi: there", new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:555")));
        assertEquals("Hi: there", smsto.getStringExtra("sms_body"));
        // The sms: number is moved into an smsto: URI and the body query is percent-decoded, so
        // %20 becomes a space.
        Intent sms = act("sms:556?body=Hello%20you", new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:556")));
        assertEquals("Hello you", sms.getStringExtra("sms_body"));
    }

    @Test
    public void eventInsertGetsTitlePlaceDescriptionAndTimes() throws Exception {
        // Escapes in SUMMARY and DESCRIPTION are undone. Times without a zone suffix are read in
        // the device's default zone, so the expected millis are parsed with a zone-less local
        // formatter.
        Intent insert = act("BEGIN:VCALENDAR\nVERSION:2.0\nBEGIN:VEVENT\nSUMMARY:Launch\\; party\nDTSTART:20270102T093000\n"
                        + "DTEND:20270102T103000\nLOCATION:Hall 2\nDESCRIPTION:one\\ntwo\nEND:VEVENT\nEND:VCALENDAR",
                new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI));
        assertEquals("Launch; party", insert.getStringExtra(CalendarContract.Events.TITLE));
        assertEquals("Hall 2", insert.getStringExtra(CalendarContract.Events.EVENT_LOCATION));
        assertEquals("one\ntwo", insert.getStringExtra(CalendarContract.Events.DESCRIPTION));
        SimpleDateFormat local = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
        assertEquals(local.parse("2027-01-02 09:30").getTime(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
        assertEquals(local.parse("2027-01-02 10:30").getTime(), insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
    }

    @Test
    public void eventTimesEndingInZAreUtc() {
        TimeZone local = TimeZone.getDefault();
        // Switching the default zone proves a trailing Z is read as UTC and not as local time. The
        // expected begin and end differ by 3,600,000 ms, one hour, matching the two DTSTART and
        // DTEND values.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            Intent insert = act("BEGIN:VCALENDAR\nBEGIN:VEVENT\nSUMMARY:Call\nDTSTART:20270102T093000Z\nDTEND:20270102T103000Z\nEND:VEVENT\nEND:VCALENDAR",
                    new Intent(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI));
            assertEquals(1798882200000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0));
            assertEquals(1798885800000L, insert.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0));
        } finally {
            // Restoring the zone keeps the change from leaking into other tests in the same JVM.
            TimeZone.setDefault(local);
        }
    }

    @Test
    public void wifiConnectAddsTheNetworkWithItsPassword() {
        // T appears before S here, and H:true must come through as a hidden network.
        ScanResultActivity screen = scan("WIFI:T:WPA;S:Home;P:secret12;H:true;;");
        screen.findViewById(R.id.button_perform_action).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The OK button adds a WifiNetworkSuggestion carrying the SSID and passphrase, toasts, and
        // then opens the system Wi-Fi settings.
        WifiNetworkSuggestion network = screen.getSystemService(WifiManager.class).getNetworkSuggestions().get(0);
        assertEquals("Home", network.getSsid());
        assertEquals("secret12", network.getPassphrase());
        assertTrue(network.isHiddenSsid());
        assertEquals(screen.getString(R.string.toast_wifi_added), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
    }

    @Test
    public void wifiShowsTheNetworkThenOpensWifiSettings() {
        ScanResultActivity screen = scan("WIFI:S:My\\;Net;T:WEP;P:p\\\"w;;");
        screen.findViewById(R.id.button_perform_action).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The dialog names the unescaped SSID and the security type before anything is added.
        assertEquals(screen.getString(R.string.dialog_wifi_connect_message, "My;Net", "WEP"), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());

        // An empty SSID cannot be connected to, so the action only toasts its fixed error.
        ScanResultActivity unnamed = scan("WIFI:S:;T:WPA;;");
        unnamed.findViewById(R.id.button_perform_action).performClick();
        assertEquals("Could not parse Wi-Fi data.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anActionNoAppTakesToastsAndStartsNothing() {
        ScanResultActivity screen = scan("https://example.com");
        // No handler is registered, so the action toasts and starts nothing instead of throwing.
        screen.findViewById(R.id.button_perform_action).performClick();
        assertEquals(screen.getString(R.string.toast_no_app_found), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void copyShareAndScanNew() {
        ScanResultActivity screen = scan("some text");
        screen.findViewById(R.id.button_copy_content).performClick();
        ClipboardManager clipboard = screen.getSystemService(ClipboardManager.class);
        assertEquals("some text", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(screen.getString(R.string.toast_content_copied), ShadowToast.getTextOfLatestToast());

        screen.findViewById(R.id.button_share_content).performClick();
        // Sharing wraps a plain-text ACTION_SEND carrying the content in a chooser, whose inner
        // intent is read here.
        Intent send = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("some text", send.getStringExtra(Intent.EXTRA_TEXT));

        screen.findViewById(R.id.button_scan_new).performClick();
        // Scan new starts MainActivity and finishes this screen, so it does not stay on the back
        // stack.
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
