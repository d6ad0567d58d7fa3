/*
 * Shows the text decoded from a scanned QR code, classifies it by its prefix, and offers copy,
 * share, rescan and one type-specific action. onCreate reads the content from the launching
 * intent. determineContentType returns a localized type label and, as a side effect, sets the
 * action button's text and visibility. The content and label are kept in fields so the click
 * handlers can use them later, and performAction matches the label against the same string
 * resources to decide which intent to build. Small helpers pull fields out of Wi-Fi, MECARD and
 * MATMSG payloads, and a banner ad follows the activity lifecycle.
 */
package com.brisavan.rapidqr;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSuggestion;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.provider.ContactsContract;
import android.provider.Settings;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ScanResultActivity extends AppCompatActivity {

    private TextView textViewScannedContent;
    private TextView textViewContentType;
    private Button buttonCopyContent;
    private Button buttonPerformAction;
    private Button buttonShareContent;
    private Button buttonScanNew;

    /**
     * Both are set once in onCreate and read by the click handlers. contentType holds the
     * localized label rather than a raw code, so performAction compares it with getString results.
     */
    private String scannedContent;
    private String contentType;

    /**
     * Banner ad view that the lifecycle overrides below pause, resume and destroy along with the
     * activity.
     */
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        textViewScannedContent = findViewById(R.id.text_view_scanned_content);
        textViewContentType = findViewById(R.id.text_view_content_type);
        buttonCopyContent = findViewById(R.id.button_copy_content);
        buttonPerformAction = findViewById(R.id.button_perform_action);
        buttonShareContent = findViewById(R.id.button_share_content);
        buttonScanNew = findViewById(R.id.button_scan_new);

        // The launching intent carries the decoded text under the SCANNED_CONTENT extra. When the
        // extra is absent, a placeholder is shown and the action button is hidden.
        scannedContent = getIntent().getStringExtra("SCANNED_CONTENT");
        if (scannedContent == null) {
            scannedContent = "No content found.";
            // determineContentType runs next and sets visibility again. The placeholder has none
            // of the recognized prefixes, so it falls through to plain text and the button stays
            // hidden.
            buttonPerformAction.setVisibility(View.GONE);
        }
        textViewScannedContent.setText(scannedContent);

        // This call must come after the button lookups above because it writes the action button's
        // text and visibility.
        contentType = determineContentType(scannedContent);
        textViewContentType.setText(contentType);

        buttonCopyContent.setOnClickListener(v -> copyContentToClipboard());
        // The lambda reads the fields at click time, after onCreate has filled them.
        buttonPerformAction.setOnClickListener(v -> performAction(scannedContent, contentType));
        buttonShareContent.setOnClickListener(v -> shareContent());
        buttonScanNew.setOnClickListener(v -> startNewScan());


        mAdView = findViewById(R.id.ad_view_banner_result);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Both listener callbacks are empty, so a successful or failed load has no visible effect
        // beyond the ad view itself.
        mAdView.loadAd(adRequest);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() { }
            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) { }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate arrives as android.R.id.home and is handled as a back
        // press. Other items get the default handling.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void copyContentToClipboard() {
        // Copies the full content, or the placeholder text when no content was passed.
        ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("QR Code Content", scannedContent); // User-visible label
        clipboard.setPrimaryClip(clip);
        Toast.makeText(this, R.string.toast_content_copied, Toast.LENGTH_SHORT).show();
    }

    private void shareContent() {
        Intent sendIntent = new Intent(Intent.ACTION_SEND);
        sendIntent.setType("text/plain");
        sendIntent.putExtra(Intent.EXTRA_TEXT, scannedContent);
        // Wrapping the send intent in a chooser makes the system show the app picker each time,
        // with a title from resources.
        startActivity(Intent.createChooser(sendIntent, getString(R.string.share_qr_chooser_title)));
    }

    private void startNewScan() {
        Intent intent = new Intent(this, MainActivity.class);
        // CLEAR_TOP removes activities stacked above an existing MainActivity, and finish drops
        // this screen as well, so going back from the scanner does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
    }

    private String determineContentType(String content) {
        if (content.startsWith("http://") || content.startsWith("https://")) {
            buttonPerformAction.setText(R.string.button_open_url);
            buttonPerformAction.setVisibility(View.VISIBLE);
            return getString(R.string.content_type_url);
        } else if (content.startsWith("WIFI:")) {
            buttonPerformAction.setText(R.string.dialog_button_connect);
            buttonPerformAction.setVisibility(View.VISIBLE);
            return getString(R.string.content_type_wifi);
        } else if (content.startsWith("MECARD:") || content.startsWith("BEGIN:VCARD")) {
            buttonPerformAction.setText(R.string.dialog_button_add_contact);
            buttonPerformAction.setVisibility(View.VISIBLE);
            return getString(R.string.content_type_contact);
        } else if (content.startsWith("MATMSG:") || content.startsWith("mailto:")) {
            buttonPerformAction.setText(R.string.button_send_email);
            buttonPerformAction.setVisibility(View.VISIBLE);
            return getString(R.string.content_type_email);
        } else if (content.startsWith("SMSTO:") || content.startsWith("sms:")) {
            buttonPerformAction.setText(R.string.button_send_sms);
            buttonPerformAction.setVisibility(View.VISIBLE);
            return getString(R.string.content_type_sms);
        } else if (content.startsWith("TEL:") || content.startsWith("tel:")) {
            buttonPerformAction.setText(R.string.button_make_call);
            buttonPerformAction.setVisibility(View.VISIBLE);
            return getString(R.string.content_type_phone);
        } else if (content.startsWith("BEGIN:VCALENDAR") && content.contains("BEGIN:VEVENT")) {
            buttonPerformAction.setText(R.string.button_add_event);
            buttonPerformAction.setVisibility(View.VISIBLE);
            return getString(R.string.content_type_event);
        } else if (content.startsWith("GEO:") || content.startsWith("geo:")) {
            buttonPerformAction.setText(R.string.button_open_map);
            buttonPerformAction.setVisibility(View.VISIBLE);
            return getString(R.string.content_type_location);
        }
        buttonPerformAction.setVisibility(View.GONE);
        return getString(R.string.content_type_text);
    }

    /**
     * Builds one intent for the given type and launches it only if some activity can handle it. If
     * no activity can, or if any step throws, the user sees the no-app toast. The Wi-Fi branch
     * returns early after showing a dialog or a parse-error toast, so it never reaches the launch
     * step.
     */
    private void performAction(String content, String type) {
        Intent actionIntent = null;
        try {
            // Branch selection depends on type being exactly one of the strings returned by
            // determineContentType.
            if (type.equals(getString(R.string.content_type_url))) {
                actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(content));
            } else if (type.equals(getString(R.string.content_type_wifi))) {
                // Security defaults to nopass when the payload has no T: field.
                String ssid = "", password = "", security = "nopass";
                boolean hidden = false;
                // Each field comes from the first match anywhere in the payload, and its value
                // runs up to the next unescaped semicolon. For WIFI:S:Home;T:WPA;P:se\;cret;; this
                // gives ssid Home, security WPA and password se;cret.
                Pattern ssidPattern = Pattern.compile("S:((?:\\\\.|[^\\\\;])+)");
                Pattern typePattern = Pattern.compile("T:([^;]+)");
                Pattern passwordPattern = Pattern.compile("P:((?:\\\\.|[^\\\\;])+)");
                Pattern hiddenPattern = Pattern.compile("H:true");
                Matcher ssidMatcher = ssidPattern.matcher(content);
                Matcher typeMatcher = typePattern.matcher(content);
                Matcher passwordMatcher = passwordPattern.matcher(content);
                Matcher hiddenMatcher = hiddenPattern.matcher(content);
                if (ssidMatcher.find()) ssid = unescapeWifi(ssidMatcher.group(1));
                if (typeMatcher.find()) security = typeMatcher.group(1);
                if (passwordMatcher.find()) password = unescapeWifi(passwordMatcher.group(1));
                hidden = hiddenMatcher.find();

                // Without a network name there is nothing to show, so the user is told and no
                // dialog opens.
                if (ssid.isEmpty()) {
                    Toast.makeText(this, "Could not parse Wi-Fi data.", Toast.LENGTH_SHORT).show();
                    return; // Exit early, cannot proceed
                }

                // An open or WPA network is suggested to the system with its password and hidden
                // flag; any other type can't be, and is left to the user in the settings.
                WifiNetworkSuggestion.Builder suggestion = new WifiNetworkSuggestion.Builder().setSsid(ssid).setIsHiddenSsid(hidden);
                if (security.equals("WPA")) suggestion.setWpa2Passphrase(password);
                WifiNetworkSuggestion network = security.equals("WPA") || security.equals("nopass") ? suggestion.build() : null;

                // The dialog shows the SSID and security type. Its positive button adds the
                // suggestion and opens the system Wi-Fi settings screen with no extras.
                new AlertDialog.Builder(this)
                        .setTitle(R.string.dialog_wifi_connect_title)
                        .setMessage(getString(R.string.dialog_wifi_connect_message, ssid, security))
                        .setPositiveButton(R.string.dialog_button_connect, (dialog, which) -> {
                            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                            WifiManager wifiManager = getApplicationContext().getSystemService(WifiManager.class);
                            if (network != null && wifiManager.addNetworkSuggestions(Collections.singletonList(network)) == WifiManager.STATUS_NETWORK_SUGGESTIONS_SUCCESS)
                                Toast.makeText(this, R.string.toast_wifi_added, Toast.LENGTH_LONG).show();
                            else Toast.makeText(this, "Pick the network in the Wi-Fi settings.", Toast.LENGTH_LONG).show();
                        })
                        .setNegativeButton(android.R.string.cancel, (dialog, which) -> dialog.dismiss())
                        .show();
                return; // Dialog handles the action, so return
            } else if (type.equals(getString(R.string.content_type_contact))) {
                // Each lookup returns an empty string when its prefix is absent. Empty values are
                // left out of the insert intent, so the contact editor gets only the fields that
                // were found.
                String name = extractMeCardField(content, "N:");
                String phone = extractMeCardField(content, "TEL:");
                String email = extractMeCardField(content, "EMAIL:");
                String address = extractMeCardField(content, "ADR:");
                actionIntent = new Intent(ContactsContract.Intents.Insert.ACTION);
                actionIntent.setType(ContactsContract.Contacts.CONTENT_TYPE);
                if (!name.isEmpty()) actionIntent.putExtra(ContactsContract.Intents.Insert.NAME, name);
                if (!phone.isEmpty()) actionIntent.putExtra(ContactsContract.Intents.Insert.PHONE, phone);
                if (!email.isEmpty()) actionIntent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
                if (!address.isEmpty()) actionIntent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
            } else if (type.equals(getString(R.string.content_type_email))) {
                String emailTo = "", subject = "", body = "";
                // MATMSG fields are read with the semicolon-delimited extractor, while mailto
                // addresses are split by hand at the first question mark.
                if (content.startsWith("MATMSG:")) {
                    emailTo = extractMatMsgField(content, "TO:");
                    subject = extractMatMsgField(content, "SUB:");
                    body = extractMatMsgField(content, "BODY:");
                } else if (content.startsWith("mailto:")) {
                    Uri mailtoUri = Uri.parse(content);
                    String schemeSpecificPart = mailtoUri.getSchemeSpecificPart();
                    int queryIndex = schemeSpecificPart.indexOf("?");
                    if (queryIndex != -1) {
                        String query = schemeSpecificPart.substring(queryIndex + 1);
                        emailTo = schemeSpecificPart.substring(0, queryIndex);
                        String[] params = query.split("&");
                        for (String param : params) {
                            if (param.startsWith("subject=")) subject = param.substring("subject=".length());
                            else if (param.startsWith("body=")) body = param.substring("body=".length());
                        }
                    } else emailTo = schemeSpecificPart;
                }
                // The bare mailto: data directs the intent to email apps. The recipient travels in
                // EXTRA_EMAIL as a one-element array, which holds an empty string if no address
                // was parsed.
                actionIntent = new Intent(Intent.ACTION_SENDTO);
                actionIntent.setData(Uri.parse("mailto:"));
                actionIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailTo});
                if (!subject.isEmpty()) actionIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                if (!body.isEmpty()) actionIntent.putExtra(Intent.EXTRA_TEXT, body);
            } else if (type.equals(getString(R.string.content_type_sms))) {
                String smsNumber = "", smsBody = "";
                if (content.startsWith("SMSTO:")) {
                    // For SMSTO:12345:Hello, firstColon is 6 and secondColon is 11, giving number
                    // 12345 and body Hello. With no second colon, everything after the first colon
                    // is the number.
                    int firstColon = content.indexOf(":") + 1;
                    int secondColon = content.indexOf(":", firstColon);
                    if (secondColon == -1) { smsNumber = content.substring(firstColon); }
                    else { smsNumber = content.substring(firstColon, secondColon); smsBody = content.substring(secondColon + 1); }
                } else if (content.startsWith("sms:")) {
                    // An sms: URI is opaque, so its query is read through a hierarchical one.
                    String[] smsParts = Uri.parse(content).getEncodedSchemeSpecificPart().split("\\?", 2);
                    smsNumber = Uri.decode(smsParts[0]);
                    Uri smsQuery = new Uri.Builder().encodedQuery(smsParts.length > 1 ? smsParts[1] : null).build();
                    if (smsQuery.getQueryParameter("body") != null) smsBody = smsQuery.getQueryParameter("body");
                }
                actionIntent = new Intent(Intent.ACTION_SENDTO);
                // The number goes into an smsto: URI and the body into the sms_body extra, which
                // is left out when empty.
                actionIntent.setData(Uri.parse("smsto:" + smsNumber));
                if (!smsBody.isEmpty()) actionIntent.putExtra("sms_body", smsBody);
            } else if (type.equals(getString(R.string.content_type_phone))) {
                // Strips the "TEL:" or "tel:" prefix, both four characters long
                String phoneNum = content.substring("TEL:".length());
                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call.
                actionIntent = new Intent(Intent.ACTION_DIAL);
                actionIntent.setData(Uri.parse("tel:" + phoneNum));
            } else if (type.equals(getString(R.string.content_type_event))) {
                String summary = "", location = "", description = "";
                String dtStartStr = "", dtEndStr = "";
                // Each property value runs to the end of its line. Summary, location and
                // description are unescaped, while the two time stamps stay raw for the date
                // parser.
                Pattern summaryPattern = Pattern.compile("SUMMARY:([^\n]+)");
                Pattern locationPattern = Pattern.compile("LOCATION:([^\n]+)");
                Pattern descriptionPattern = Pattern.compile("DESCRIPTION:([^\n]+)");
                Pattern dtStartPattern = Pattern.compile("DTSTART:([^\n]+)");
                Pattern dtEndPattern = Pattern.compile("DTEND:([^\n]+)");

                Matcher summaryMatcher = summaryPattern.matcher(content);
                Matcher locationMatcher = locationPattern.matcher(content);
                Matcher descriptionMatcher = descriptionPattern.matcher(content);
                Matcher dtStartMatcher = dtStartPattern.matcher(content);
                Matcher dtEndMatcher = dtEndPattern.matcher(content);

                if (summaryMatcher.find()) summary = unescapeGeneral(summaryMatcher.group(1));
                if (locationMatcher.find()) location = unescapeGeneral(locationMatcher.group(1));
                if (descriptionMatcher.find()) description = unescapeGeneral(descriptionMatcher.group(1));
                if (dtStartMatcher.find()) dtStartStr = dtStartMatcher.group(1);
                if (dtEndMatcher.find()) dtEndStr = dtEndMatcher.group(1);

                // The title is always set, even to an empty string, while location and description
                // are added only when found.
                actionIntent = new Intent(Intent.ACTION_INSERT)
                        .setData(CalendarContract.Events.CONTENT_URI)
                        .putExtra(CalendarContract.Events.TITLE, summary);
                if (!location.isEmpty()) actionIntent.putExtra(CalendarContract.Events.EVENT_LOCATION, location);
                if (!description.isEmpty()) actionIntent.putExtra(CalendarContract.Events.DESCRIPTION, description);

                // Stamps are read as eight date digits, a literal T and six time digits, in UTC
                // when the stamp ends in Z and else in the device's default time zone. parse stops
                // once the pattern is consumed, so trailing characters are not checked. A failure on
                // the start time also skips the end time, but the intent still launches with
                // whatever extras were already set.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
                try {
                    if (!dtStartStr.isEmpty()) {
                        sdf.setTimeZone(dtStartStr.endsWith("Z") ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
                        Date startDate = sdf.parse(dtStartStr);
                        if (startDate != null) actionIntent.putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startDate.getTime());
                    }
                    if (!dtEndStr.isEmpty()) {
                        sdf.setTimeZone(dtEndStr.endsWith("Z") ? TimeZone.getTimeZone("UTC") : TimeZone.getDefault());
                        Date endDate = sdf.parse(dtEndStr);
                        if (endDate != null) actionIntent.putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endDate.getTime());
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                    Toast.makeText(this, "Error parsing event dates.", Toast.LENGTH_SHORT).show();
                }
            } else if (type.equals(getString(R.string.content_type_location))) {
                // GEO:40.7,-74.0 or geo:40.7,-74.0 becomes geo:40.7,-74.0 and is opened with
                // ACTION_VIEW. Both prefixes are four characters long.
                String geoData = content.substring("GEO:".length());
                actionIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + geoData));
            }

            if (actionIntent != null) {
                // Checking for a handler first means startActivity is only called when some app
                // can take the intent.
                if (actionIntent.resolveActivity(getPackageManager()) != null) {
                    startActivity(actionIntent);
                } else {
                    Toast.makeText(this, R.string.toast_no_app_found, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.toast_no_app_found, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            // Any exception from the branches above, such as a bad substring range or URI, ends
            // here with the same no-app toast.
            e.printStackTrace();
            Toast.makeText(this, R.string.toast_no_app_found, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Turns backslash-escaped semicolons and quotes back into literals and a doubled backslash
     * into one, with the doubled-backslash replacement running last.
     */
    private String unescapeWifi(String s) { return s.replace("\\;", ";").replace("\\\"", "\"").replace("\\\\", "\\"); }
    /**
     * Quoting the prefix makes its characters match literally, and it must start a field, after a
     * colon, semicolon or line break. The result is the first match's text up to the next
     * unescaped semicolon or line break, or an empty string when the prefix never appears.
     */
    private String extractMeCardField(String content, String prefix) { Pattern p = Pattern.compile("(?<![^:;\n])" + Pattern.quote(prefix) + "((?:\\\\.|[^\\\\;\r\n])+)"); Matcher m = p.matcher(content); return m.find() ? unescapeMeCard(m.group(1)) : ""; }
    private String unescapeMeCard(String s) { return s.replace("\\;", ";").replace("\\,", ",").replace("\\\\", "\\"); }
    private String extractMatMsgField(String content, String prefix) { Pattern p = Pattern.compile(Pattern.quote(prefix) + "((?:\\\\.|[^\\\\;])+)"); Matcher m = p.matcher(content); return m.find() ? unescapeGeneral(m.group(1)) : ""; }
    /**
     * Turns a backslash followed by n into a real newline, and a backslash-escaped semicolon into
     * a plain semicolon.
     */
    private String unescapeGeneral(String s) { return s.replace("\\n", "\n").replace("\\;", ";"); } // Basic unescaping

    @Override
    protected void onPause() {
        // The ad is paused before the activity pauses and resumed after it resumes, so it is only
        // active while the screen is in the foreground.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            // The ad view is destroyed before the activity's own teardown in super.onDestroy.
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
