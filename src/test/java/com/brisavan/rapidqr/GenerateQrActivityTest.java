/*
 * Exercises GenerateQrActivity end to end. Each test opens the screen as MainActivity does, fills
 * its fields, clicks generate, and decodes the bitmap shown in image_view_qr_code with ZXing to
 * compare the payload text. Save and share are checked through Robolectric's ContentResolver and
 * started-activity shadows. Premium features are unlocked by planting GrantingRewardedAd in the
 * private mRewardedAd field. Colour and logo picks are fed back with receiveResult, as if
 * ColorPickerActivity or the photo picker had answered. NATIVE graphics mode draws real pixels, so
 * codes can be decoded and sampled.
 */
package com.brisavan.rapidqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GenerateQrActivityTest {

    /** Test code only: a rewarded ad that grants its reward when shown. */
    private static class GrantingRewardedAd extends RewardedAd {
        /**
         * The callback is dropped, so the activity's full-screen handlers never run in these
         * tests; only the reward listener does.
         */
        @Override
        public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        }

        @Override
        public void show(Activity activity, OnUserEarnedRewardListener listener) {
            // The reward is granted synchronously inside show, so the unlock has already taken
            // effect when the click that triggered it returns.
            listener.onUserEarnedReward(new RewardItem() { });
        }
    }

    /** Test code only: the host's MediaStore decodes the picked image, where Robolectric gives a blank one. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Decodes the stream the test registered on the shadow ContentResolver, so the activity
         * receives the real pixels of the test logo instead of a blank bitmap.
         */
        @Implementation
        protected static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws IOException {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    private static ActivityController<GenerateQrActivity> openController(int control) {
        // Going through MainActivity's control gives the same QR_TYPE extra the app sends, rather
        // than an intent built by hand.
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        main.findViewById(control).performClick();
        return Robolectric.buildActivity(GenerateQrActivity.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    private static GenerateQrActivity open(int control) {
        return openController(control).get();
    }

    private static void type(Activity screen, int field, String text) {
        ((EditText) screen.findViewById(field)).setText(text);
    }

    /**
     * Returns the bitmap now held by the image view; the BitmapDrawable cast fails if generation
     * showed nothing.
     */
    private static Bitmap generate(GenerateQrActivity screen) {
        screen.findViewById(R.id.button_generate_qr).performClick();
        return ((BitmapDrawable) ((ImageView) screen.findViewById(R.id.image_view_qr_code)).getDrawable()).getBitmap();
    }

    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        // getPixels fills one ARGB int per pixel, row by row with a stride of w, which is the
        // layout RGBLuminanceSource takes.
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        // A generated image is a clean, upright code: read it as one, as finder-pattern search misses some payloads.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels))),
                Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
    }

    private static void unlockPremium(GenerateQrActivity screen) {
        // Setting the private mRewardedAd field by reflection skips ad loading entirely; renaming
        // that field breaks every premium test.
        ReflectionHelpers.setField(screen, "mRewardedAd", new GrantingRewardedAd());
        screen.findViewById(R.id.button_unlock_premium).performClick();
    }

    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void textUrlCodeShowsWithSaveAndShare() throws Exception {
        GenerateQrActivity screen = open(R.id.card_text_url);
        // The surrounding spaces are trimmed before encoding, while the path and query are kept
        // exactly as typed.
        type(screen, R.id.edit_text_text_url_content, "  https://example.com/a?b=1  ");
        assertEquals("https://example.com/a?b=1", decode(generate(screen)));
        assertEquals(View.VISIBLE, visibility(screen, R.id.image_view_qr_code));
        assertEquals(View.VISIBLE, visibility(screen, R.id.layout_share_save_buttons));
    }

    @Test
    public void wifiCodeEscapesAndMapsEachEncryption() throws Exception {
        GenerateQrActivity screen = open(R.id.card_wifi);
        // The SSID holds a semicolon, a backslash and two quotes. In the payload each semicolon
        // becomes \; each backslash becomes \\ and each quote becomes \", so the SSID encodes as
        // My\;Net\\\"1\". The password p;w likewise becomes p\;w.
        type(screen, R.id.edit_text_wifi_ssid, "My;Net\\\"1\"");
        type(screen, R.id.edit_text_wifi_password, "p;w");
        ((CheckBox) screen.findViewById(R.id.checkbox_wifi_hidden)).setChecked(true);
        Spinner encryption = screen.findViewById(R.id.spinner_wifi_encryption);
        String[] types = {"WPA", "WEP", "nopass"};
        // Spinner positions 0, 1 and 2 must map to the T values WPA, WEP and nopass in that order.
        for (int i = 0; i < types.length; i++) {
            encryption.setSelection(i);
            assertEquals("WIFI:S:My\\;Net\\\\\\\"1\\\";T:" + types[i] + ";P:p\\;w;H:true;;", decode(generate(screen)));
        }
        type(screen, R.id.edit_text_wifi_password, "");
        ((CheckBox) screen.findViewById(R.id.checkbox_wifi_hidden)).setChecked(false);
        // With an empty password and hidden unchecked, both P and H are left out; the spinner is
        // still on its last position, nopass.
        assertEquals("WIFI:S:My\\;Net\\\\\\\"1\\\";T:nopass;;", decode(generate(screen)));
    }

    @Test
    public void contactCodeIsMeCardWithOnlyFilledFieldsEscaped() throws Exception {
        GenerateQrActivity screen = open(R.id.card_contact);
        type(screen, R.id.edit_text_contact_name, "Smith, J;r\\");
        type(screen, R.id.edit_text_contact_phone, "+123");
        type(screen, R.id.edit_text_contact_address, "1 Main St");
        // The comma, semicolon and backslash in the name are each escaped with a backslash. The
        // email field is never filled, so no EMAIL entry appears between TEL and ADR.
        assertEquals("MECARD:N:Smith\\, J\\;r\\\\;TEL:+123;ADR:1 Main St;;", decode(generate(screen)));
    }

    @Test
    public void emailCodeIsMatMsg() throws Exception {
        GenerateQrActivity screen = open(R.id.card_email);
        type(screen, R.id.edit_text_email_address, "a@b.com");
        type(screen, R.id.edit_text_email_body, "one;\ntwo");
        // The semicolon is escaped and the newline is written as a backslash followed by n,
        // keeping the body inside one MATMSG field.
        assertEquals("MATMSG:TO:a@b.com;BODY:one\\;\\ntwo;;", decode(generate(screen)));
    }

    @Test
    public void smsAndPhoneCodes() throws Exception {
        GenerateQrActivity sms = open(R.id.card_sms);
        type(sms, R.id.edit_text_sms_phone, "555");
        type(sms, R.id.edit_text_sms_message, "Hi there");
        // SMS joins the number and message with colons after SMSTO, phone puts the number after
        // TEL with its spaces kept, and neither escapes anything.
        assertEquals("SMSTO:555:Hi there", decode(generate(sms)));
        GenerateQrActivity phone = open(R.id.card_phone);
        type(phone, R.id.edit_text_phone_number, "+1 555 0100");
        assertEquals("TEL:+1 555 0100", decode(generate(phone)));
    }

    @Test
    public void eventCodeUsesTheTimesPicked() throws Exception {
        GenerateQrActivity screen = open(R.id.card_event);
        type(screen, R.id.edit_text_event_title, "Launch");
        type(screen, R.id.edit_text_event_location, "Hall 2");
        // The start time is set through a date dialog followed by a time dialog. Idling after each
        // OK lets the time dialog appear and then the display text update.
        screen.findViewById(R.id.button_event_start_time).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2027, 0, 2);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(9, 30);
        time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("2027-01-02 09:30", ((TextView) screen.findViewById(R.id.text_view_event_start_time_display)).getText().toString());

        String payload = decode(generate(screen));
        // Only the picked date and minutes are fixed. Seconds and the whole DTEND value are
        // matched by pattern, since the test never sets an end time.
        assertTrue(payload, payload.matches("BEGIN:VCALENDAR\nVERSION:2.0\nBEGIN:VEVENT\nSUMMARY:Launch\nDTSTART:20270102T0930\\d\\d\n"
                + "DTEND:\\d{8}T\\d{6}\nLOCATION:Hall 2\nEND:VEVENT\nEND:VCALENDAR"));
    }

    @Test
    public void locationCodeIsGeo() throws Exception {
        GenerateQrActivity screen = open(R.id.card_location);
        type(screen, R.id.edit_text_location_latitude, "48.8584");
        type(screen, R.id.edit_text_location_longitude, "-2.2945");
        // The typed latitude and longitude are joined by a comma after GEO:, unchanged and with
        // the minus sign kept.
        assertEquals("GEO:48.8584,-2.2945", decode(generate(screen)));
    }

    @Test
    public void missingRequiredInputToastsAndHidesTheImage() {
        GenerateQrActivity text = open(R.id.card_text_url);
        type(text, R.id.edit_text_text_url_content, "x");
        // A first successful code makes the image and buttons visible, so the GONE checks below
        // prove that a failed generate hides them again.
        generate(text);
        // Input that is only whitespace is treated as empty.
        type(text, R.id.edit_text_text_url_content, "   ");
        text.findViewById(R.id.button_generate_qr).performClick();
        assertEquals(text.getString(R.string.toast_empty_input), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, visibility(text, R.id.image_view_qr_code));
        assertEquals(View.GONE, visibility(text, R.id.layout_share_save_buttons));

        GenerateQrActivity wifi = open(R.id.card_wifi);
        // A Wi-Fi password without an SSID, and a latitude without a longitude, each produce no
        // code.
        type(wifi, R.id.edit_text_wifi_password, "secret");
        wifi.findViewById(R.id.button_generate_qr).performClick();
        assertEquals(View.GONE, visibility(wifi, R.id.image_view_qr_code));

        GenerateQrActivity location = open(R.id.card_location);
        type(location, R.id.edit_text_location_latitude, "1");
        location.findViewById(R.id.button_generate_qr).performClick();
        assertEquals(View.GONE, visibility(location, R.id.image_view_qr_code));
    }

    @Test
    public void saveWritesAPngToTheGallery() throws Exception {
        GenerateQrActivity screen = open(R.id.card_text_url);
        type(screen, R.id.edit_text_text_url_content, "saved");
        generate(screen);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // The stream is registered for row 1 under EXTERNAL_CONTENT_URI, the URI the save's insert
        // is expected to receive, so the written PNG bytes land in png.
        shadowOf(screen.getContentResolver()).registerOutputStream(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, 1), png);
        screen.findViewById(R.id.button_save_qr).performClick();

        assertEquals(screen.getString(R.string.success_qr_saved), ShadowToast.getTextOfLatestToast());
        assertEquals("DCIM/RapidQR", shadowOf(screen.getContentResolver()).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.MediaColumns.RELATIVE_PATH));
        byte[] bytes = png.toByteArray();
        // Every PNG file starts with one signature byte followed by the ASCII letters PNG.
        assertEquals("PNG", new String(bytes, 1, 3, "US-ASCII"));
        // The saved file decodes back to the typed text, so the image written out is the generated
        // code itself.
        assertEquals("saved", decode(BitmapFactory.decodeByteArray(bytes, 0, bytes.length)));
    }

    @Test
    public void shareSendsTheImageThroughTheChooser() {
        GenerateQrActivity screen = open(R.id.card_text_url);
        type(screen, R.id.edit_text_text_url_content, "shared");
        generate(screen);
        screen.findViewById(R.id.button_share_qr).performClick();

        Intent chooser = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/png", send.getType());
        // The shared stream is a MediaStore images URI, not a private file path.
        assertTrue(send.getParcelableExtra(Intent.EXTRA_STREAM).toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString()));
    }

    @Test
    public void premiumStaysLockedWithoutAnAd() {
        GenerateQrActivity screen = open(R.id.card_text_url);
        // No ad has been planted, so unlocking toasts that the ad is not ready. The status stays
        // locked and both premium panels stay hidden.
        screen.findViewById(R.id.button_unlock_premium).performClick();
        assertTrue(ShadowToast.showedToast(screen.getString(R.string.toast_ad_not_ready)));
        assertEquals(screen.getString(R.string.premium_locked_status), ((TextView) screen.findViewById(R.id.text_view_premium_status)).getText().toString());
        assertEquals(View.GONE, visibility(screen, R.id.layout_premium_gradient_feature));
        assertEquals(View.GONE, visibility(screen, R.id.layout_premium_logo_feature));
    }

    /**
     * Runs one colour pick the way the app would. It clicks the button, starts ColorPickerActivity
     * from the intent the screen launched, taps swatch index swatch, and presses Select. It then
     * hands the picker's result code and intent back to the original request, and returns the
     * initial_color the screen passed to the picker.
     */
    private static int pickColor(GenerateQrActivity screen, int button, int swatch) {
        screen.findViewById(button).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class, pick).setup().get();
        ((ViewGroup) picker.findViewById(R.id.color_grid_layout)).getChildAt(swatch).performClick();
        picker.findViewById(R.id.button_select_color).performClick();
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return pick.getIntExtra("initial_color", 0);
    }

    @Test
    public void gradientFromThePickerColoursOneCodeOnly() throws Exception {
        GenerateQrActivity screen = open(R.id.card_text_url);
        type(screen, R.id.edit_text_text_url_content, "gradient");
        unlockPremium(screen);
        assertEquals(screen.getString(R.string.premium_unlocked_status), ((TextView) screen.findViewById(R.id.text_view_premium_status)).getText().toString());
        // The start colour has not been picked yet, so the picker opens on black.
        assertEquals(Color.BLACK, pickColor(screen, R.id.button_select_color_start, 5)); // red
        pickColor(screen, R.id.button_select_color_end, 7); // blue

        Bitmap code = generate(screen);
        assertEquals("gradient", decode(code));
        // The scan runs in row order over non-white pixels. topLeft keeps the first one found.
        // bottomRight keeps the one with the largest x + y, which is the dark pixel furthest
        // toward the bottom-right corner.
        int topLeft = 0, bottomRight = 0, far = -1;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                int pixel = code.getPixel(x, y);
                if (pixel == Color.WHITE) continue;
                if (topLeft == 0) topLeft = pixel;
                if (x + y > far) { far = x + y; bottomRight = pixel; }
            }
        }
        // The start corner must be strongly red and the end corner strongly blue, which shows the
        // gradient runs from the start pick to the end pick across the code.
        assertTrue(Color.red(topLeft) > 200 && Color.blue(topLeft) < 60);
        assertTrue(Color.blue(bottomRight) > 150 && Color.red(bottomRight) < 100);

        // After the gradient code is made the panel is hidden and the next code is plain black, so
        // the picks apply to a single generation.
        assertEquals(View.GONE, visibility(screen, R.id.layout_premium_gradient_feature));
        Bitmap next = generate(screen);
        int[] corner = bottomRightDark(next);
        assertEquals(Color.BLACK, next.getPixel(corner[0], corner[1]));
    }

    private static int[] bottomRightDark(Bitmap code) {
        // Walks anti-diagonals from the bottom-right corner inward, and within each one from right
        // to left, returning the first non-white pixel. For a 500 by 500 bitmap, s starts at 998,
        // so (499, 499) is tried first. Then (499, 498) and (498, 499) are tried at s = 997.
        for (int s = code.getWidth() + code.getHeight() - 2; ; s--) {
            for (int x = Math.min(s, code.getWidth() - 1); x >= 0 && s - x < code.getHeight(); x--) {
                if (code.getPixel(x, s - x) != Color.WHITE) return new int[] {x, s - x};
            }
        }
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void logoFromThePhotoPickerIsDrawnInTheCentreOfOneCode() throws Exception {
        GenerateQrActivity screen = open(R.id.card_text_url);
        type(screen, R.id.edit_text_text_url_content, "logo");
        unlockPremium(screen);
        // A solid green 40 by 40 logo, compressed to PNG and registered on the resolver, stands
        // behind the picker URI below.
        Bitmap logo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        logo.eraseColor(Color.GREEN);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        logo.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri uri = Uri.parse("content://media/picker/0/1");
        shadowOf(screen.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png.toByteArray()));

        screen.findViewById(R.id.button_select_logo).performClick();
        Intent pick = shadowOf(screen).getNextStartedActivity();
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        assertEquals(screen.getString(R.string.toast_logo_selected), ShadowToast.getTextOfLatestToast());

        Bitmap code = generate(screen);
        // The logo sits at the centre pixel yet the code still decodes. The second code has no
        // green there, so the logo is used for one code only.
        assertEquals(Color.GREEN, code.getPixel(250, 250));
        assertEquals("logo", decode(code));
        assertNotEquals(Color.GREEN, generate(screen).getPixel(250, 250));
    }

    @Test
    public void removeLogoAndRemoveGradientClearThePicks() throws Exception {
        GenerateQrActivity screen = open(R.id.card_text_url);
        type(screen, R.id.edit_text_text_url_content, "plain");
        unlockPremium(screen);
        pickColor(screen, R.id.button_select_color_start, 5);
        // The logo is set directly on the private field, skipping the picker, so only the remove
        // buttons are being tested.
        ReflectionHelpers.setField(screen, "selectedLogoBitmap", Bitmap.createBitmap(120, 120, Bitmap.Config.ARGB_8888));
        screen.findViewById(R.id.button_remove_gradient).performClick();
        screen.findViewById(R.id.button_remove_logo).performClick();
        Bitmap code = generate(screen);
        int[] corner = bottomRightDark(code);
        assertEquals(Color.BLACK, code.getPixel(corner[0], corner[1]));
        boolean moduleInCentre = false;
        // At least one black module on the middle row between x 205 and 294 shows the centre is no
        // longer covered by a logo.
        for (int x = 205; x < 295; x++) moduleInCentre |= code.getPixel(x, 250) == Color.BLACK;
        assertTrue(moduleInCentre);
    }

    @Test
    public void upArrowGoesBackAndTheBannerFollowsTheScreen() {
        ActivityController<GenerateQrActivity> controller = openController(R.id.card_text_url);
        StringBuilder calls = new StringBuilder();
        // Replaces the banner with an AdView that records which lifecycle calls reach it.
        ReflectionHelpers.setField(controller.get(), "mAdView", new AdView(controller.get()) {
            @Override public void pause() { calls.append("pause "); }
            @Override public void resume() { calls.append("resume "); }
            @Override public void destroy() { calls.append("destroy"); }
        });
        shadowOf(controller.get()).clickMenuItem(android.R.id.home);
        assertTrue(controller.get().isFinishing());
        controller.pause().resume().pause().stop().destroy();
        // stop adds nothing: only pause, resume and destroy are forwarded to the banner, each in
        // step with the activity.
        assertEquals("pause resume pause destroy", calls.toString());
    }
}
