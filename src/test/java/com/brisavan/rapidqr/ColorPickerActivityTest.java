/*
 * Drives ColorPickerActivity under Robolectric through the four ways it gets a colour: the
 * initial_color extra, the swatch grid, the hex field and the ambilwarna wheel dialog. It then
 * checks what the activity hands back. Each test builds a fresh activity with open and reads the
 * hex field text and the ColorDrawable backgrounds of the preview swatches. Result codes and the
 * selected_color extra come from the Robolectric shadow after select, cancel or up finishes the
 * screen.
 */
package com.brisavan.rapidqr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerActivityTest {

    /**
     * An explicit intent lets a null argument leave initial_color out entirely, which the
     * black-default check relies on; setup() runs create, start and resume before any view is
     * read.
     */
    private static ColorPickerActivity open(Integer initialColor) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColorPickerActivity.class);
        if (initialColor != null) intent.putExtra("initial_color", initialColor);
        return Robolectric.buildActivity(ColorPickerActivity.class, intent).setup().get();
    }

    /**
     * Colours are read back from view backgrounds, so this works only while swatches are painted
     * with a ColorDrawable; any other background makes the cast throw ClassCastException.
     */
    private static int colorOf(Activity picker, int id) {
        return ((ColorDrawable) picker.findViewById(id).getBackground()).getColor();
    }

    private static String hex(Activity picker) {
        return ((EditText) picker.findViewById(R.id.edit_text_hex_color)).getText().toString();
    }

    private static void typeHex(Activity picker, String text) {
        ((EditText) picker.findViewById(R.id.edit_text_hex_color)).setText(text);
    }

    @Test
    public void startsOnTheInitialColourOrBlack() {
        ColorPickerActivity picker = open(Color.RED);
        assertEquals("#FF0000", hex(picker));
        assertEquals(Color.RED, colorOf(picker, R.id.selected_color_preview_swatch));
        // With no initial_color extra the field falls back to black, written in the same uppercase
        // form as #FF0000.
        assertEquals("#000000", hex(open(null)));
    }

    @Test
    public void gridOfTwentySwatchesSelectsTheTappedOne() {
        ColorPickerActivity picker = open(null);
        ViewGroup grid = picker.findViewById(R.id.color_grid_layout);
        // The grid must hold exactly twenty swatches, and tapping child 12 must put #800080 in the
        // hex field and in both previews.
        assertEquals(20, grid.getChildCount());
        grid.getChildAt(12).performClick();
        assertEquals("#800080", hex(picker));
        assertEquals(Color.parseColor("#800080"), colorOf(picker, R.id.selected_color_preview_swatch));
        assertEquals(Color.parseColor("#800080"), colorOf(picker, R.id.hex_color_preview_swatch));
    }

    @Test
    public void hexEntryRules() {
        ColorPickerActivity picker = open(null);
        int grey = ContextCompat.getColor(picker, android.R.color.darker_gray);
        // Text typed without a leading hash still counts: the field gains the '#' but keeps the
        // typed lower case, and the selected preview follows it.
        typeHex(picker, "00ff00");
        assertEquals("#00ff00", hex(picker));
        assertEquals(Color.GREEN, colorOf(picker, R.id.selected_color_preview_swatch));

        // Five digits are incomplete, so the hex preview shows the system darker_gray while the
        // selection keeps the last valid green.
        typeHex(picker, "#12345");
        assertEquals(grey, colorOf(picker, R.id.hex_color_preview_swatch));
        assertEquals(Color.GREEN, colorOf(picker, R.id.selected_color_preview_swatch));

        // A seventh digit is cut off, which leaves #123456 in the field, and that value becomes
        // the selection.
        typeHex(picker, "#1234567");
        assertEquals("#123456", hex(picker));
        assertEquals(Color.parseColor("#123456"), colorOf(picker, R.id.selected_color_preview_swatch));

        // Text that does not parse never replaces the selection, so Select still returns the last
        // valid colour.
        typeHex(picker, "xyz");
        picker.findViewById(R.id.button_select_color).performClick();
        assertEquals(Color.parseColor("#123456"), shadowOf(picker).getResultIntent().getIntExtra("selected_color", 0));
    }

    @Test
    public void wheelOpensOnTheColourAndOkTakesItsPick() {
        ColorPickerActivity picker = open(Color.RED);
        picker.findViewById(R.id.button_open_color_wheel_dialog).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Idling after the dialog opens lets it lay out, so the hue bar has a height for the touch
        // below and the old-colour swatch shows the starting red.
        ShadowLooper.idleMainLooper();
        assertEquals(Color.RED, ((ColorDrawable) dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_oldColor).getBackground()).getColor());
        View hue = dialog.findViewById(yuku.ambilwarna.R.id.ambilwarna_viewHue);
        long t = SystemClock.uptimeMillis();
        hue.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, hue.getHeight() / 3f, 0)); // hue 240: blue
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // OK copies the wheel's colour into the field in uppercase and into the selected preview,
        // then toasts.
        assertEquals("#0000FF", hex(picker));
        assertEquals(Color.BLUE, colorOf(picker, R.id.selected_color_preview_swatch));
        assertEquals(picker.getString(R.string.toast_color_selected_from_wheel), ShadowToast.getTextOfLatestToast());

        picker.findViewById(R.id.button_open_color_wheel_dialog).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Cancelling only toasts; the blue taken from the first OK stays selected.
        assertEquals(picker.getString(R.string.toast_color_selection_cancelled), ShadowToast.getTextOfLatestToast());
        assertEquals(Color.BLUE, colorOf(picker, R.id.selected_color_preview_swatch));
    }

    @Test
    public void selectReturnsTheColourWhileCancelAndUpReturnNothing() {
        // Select finishes with RESULT_OK and the current colour as selected_color, while Cancel
        // and the up arrow both finish with RESULT_CANCELED and no colour.
        ColorPickerActivity picker = open(Color.CYAN);
        picker.findViewById(R.id.button_select_color).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Color.CYAN, shadowOf(picker).getResultIntent().getIntExtra("selected_color", 0));
        assertTrue(picker.isFinishing());

        ColorPickerActivity cancelled = open(Color.CYAN);
        cancelled.findViewById(R.id.button_cancel_color_picker).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertTrue(cancelled.isFinishing());

        ColorPickerActivity up = open(Color.CYAN);
        shadowOf(up).clickMenuItem(android.R.id.home);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(up).getResultCode());
        assertTrue(up.isFinishing());
    }
}
