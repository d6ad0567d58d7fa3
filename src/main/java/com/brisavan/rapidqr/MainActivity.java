package com.brisavan.rapidqr;

import android.content.Intent;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.appcompat.app.AppCompatActivity;

import com.journeyapps.barcodescanner.ScanContract;
import com.journeyapps.barcodescanner.ScanOptions;

/**
 * Home screen. Each QR type control opens GenerateQrActivity with its type in the "QR_TYPE"
 * extra; the scan control opens the zxing-android-embedded scanner, and a scanned text is shown
 * by ScanResultActivity under "SCANNED_CONTENT". A cancelled scan opens nothing.
 */
public class MainActivity extends AppCompatActivity {

    private ActivityResultLauncher<ScanOptions> scanQrLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The type strings are the ones GenerateQrActivity's switches compare.
        openGeneratorOnClick(R.id.card_text_url, "TEXT_URL");
        openGeneratorOnClick(R.id.card_wifi, "WIFI");
        openGeneratorOnClick(R.id.card_contact, "CONTACT");
        openGeneratorOnClick(R.id.card_email, "EMAIL");
        openGeneratorOnClick(R.id.card_sms, "SMS");
        openGeneratorOnClick(R.id.card_phone, "PHONE");
        openGeneratorOnClick(R.id.card_event, "EVENT");
        openGeneratorOnClick(R.id.card_location, "LOCATION");

        scanQrLauncher = registerForActivityResult(new ScanContract(), result -> {
            if (result.getContents() != null) {
                Intent intent = new Intent(this, ScanResultActivity.class);
                intent.putExtra("SCANNED_CONTENT", result.getContents());
                startActivity(intent);
            }
        });
        findViewById(R.id.fab_scan_qr).setOnClickListener(v -> scanQrLauncher.launch(
                new ScanOptions().setDesiredBarcodeFormats(ScanOptions.QR_CODE)));
    }

    private void openGeneratorOnClick(int viewId, String qrType) {
        findViewById(viewId).setOnClickListener(v -> {
            Intent intent = new Intent(this, GenerateQrActivity.class);
            intent.putExtra("QR_TYPE", qrType);
            startActivity(intent);
        });
    }
}
