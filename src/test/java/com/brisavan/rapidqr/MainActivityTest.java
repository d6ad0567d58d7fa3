/*
 * Checks MainActivity's routing. Each of the eight type controls must start GenerateQrActivity
 * with its QR_TYPE string, and that screen must show the matching title. The scan control must
 * launch the embedded scanner's CaptureActivity. A cancelled scan starts nothing, while a returned
 * result opens ScanResultActivity with the text under SCANNED_CONTENT.
 */
package com.brisavan.rapidqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.zxing.client.android.Intents;
import com.journeyapps.barcodescanner.CaptureActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTypeControlOpensItsGenerator() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        // controls, types and titles are parallel arrays, so index i of each describes the same QR
        // type.
        int[] controls = {R.id.card_text_url, R.id.card_wifi, R.id.card_contact, R.id.card_email,
                R.id.card_sms, R.id.card_phone, R.id.card_event, R.id.card_location};
        String[] types = {"TEXT_URL", "WIFI", "CONTACT", "EMAIL", "SMS", "PHONE", "EVENT", "LOCATION"};
        int[] titles = {R.string.qr_type_text_url, R.string.qr_type_wifi, R.string.qr_type_contact, R.string.qr_type_email,
                R.string.qr_type_sms, R.string.qr_type_phone, R.string.qr_type_event, R.string.qr_type_location};
        for (int i = 0; i < controls.length; i++) {
            main.findViewById(controls[i]).performClick();
            Intent intent = shadowOf(main).getNextStartedActivity();
            assertEquals(types[i], intent.getStringExtra("QR_TYPE"));
            // Building the generator from the started intent proves the QR_TYPE value is one
            // GenerateQrActivity recognises.
            GenerateQrActivity screen = Robolectric.buildActivity(GenerateQrActivity.class, intent).setup().get();
            assertEquals(main.getString(titles[i]), ((TextView) screen.findViewById(R.id.qr_type_title)).getText().toString());
        }
    }

    @Test
    public void scannedTextOpensScanResultAndACancelledScanOpensNothing() {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);

        main.findViewById(R.id.fab_scan_qr).performClick();
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
        // A cancelled result with no data intent must not open anything.
        shadowOf(main).receiveResult(scan, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(main).getNextStartedActivity());

        main.findViewById(R.id.fab_scan_qr).performClick();
        scan = shadowOf(main).getNextStartedActivity();
        // The scanner's result is faked with the extras the zxing-android-embedded contract reads,
        // so the launcher callback runs exactly as after a real scan.
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK,
                new Intent().putExtra(Intents.Scan.RESULT, "https://example.com").putExtra(Intents.Scan.RESULT_FORMAT, "QR_CODE"));
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals("https://example.com", opened.getStringExtra("SCANNED_CONTENT"));
        ScanResultActivity result = Robolectric.buildActivity(ScanResultActivity.class, opened).setup().get();
        assertEquals("https://example.com", ((TextView) result.findViewById(R.id.text_view_scanned_content)).getText().toString());
        // The scanned URL is also classified as a URL on the result screen.
        assertEquals(main.getString(R.string.content_type_url), ((TextView) result.findViewById(R.id.text_view_content_type)).getText().toString());
    }
}
