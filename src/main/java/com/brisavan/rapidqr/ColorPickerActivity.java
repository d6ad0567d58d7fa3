/*
 * Lets the user pick a color from a fixed grid of swatches, a wheel dialog or a typed hex code,
 * starting from a color passed in the launching intent (black if absent). Each input path writes
 * the shared selectedColor field and then refreshes the large preview swatch, the hex field and
 * the small hex swatch, so the three displays stay in step. The Select button returns
 * selectedColor as RESULT_OK with an extra, while Cancel and the toolbar up arrow return
 * RESULT_CANCELED with no data.
 */
package com.brisavan.rapidqr;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * Activity for selecting a color.
 * Integrates with AmbilWarna for wheel-based color selection and provides a predefined grid
 * and direct hex code input.
 */
public class ColorPickerActivity extends AppCompatActivity {

    /**
     * Callers read the chosen color from the result intent under this key, as an ARGB int.
     */
    public static final String EXTRA_SELECTED_COLOR = "selected_color";
    /**
     * Callers may pass the starting color under this key.
     */
    public static final String EXTRA_INITIAL_COLOR = "initial_color";

    /**
     * Last color chosen by any of the three inputs; it is the only value returned on Select.
     */
    private int selectedColor;
    private View selectedColorPreviewSwatch;
    private View hexColorPreviewSwatch;
    private EditText editTextHexColor;
    private Button buttonSelectColor;
    private Button buttonOpenColorWheelDialog;

    /**
     * Twenty fixed colors, shown in the grid in this order.
     */
    private final int[] colors = {
            Color.BLACK,
            Color.DKGRAY,
            Color.GRAY,
            Color.LTGRAY,
            Color.WHITE,
            Color.RED,
            Color.GREEN,
            Color.BLUE,
            Color.YELLOW,
            Color.CYAN,
            Color.MAGENTA,
            Color.parseColor("#FFA500"), // Orange
            Color.parseColor("#800080"), // Purple
            Color.parseColor("#008080"), // Teal
            Color.parseColor("#FFC0CB"), // Pink
            Color.parseColor("#006400"), // DarkGreen
            Color.parseColor("#4B0082"), // Indigo
            Color.parseColor("#FFD700"), // Gold
            Color.parseColor("#A52A2A"), // Brown
            Color.parseColor("#87CEEB")  // SkyBlue
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_color_picker);

        Toolbar toolbar = findViewById(R.id.toolbar_color_picker);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.select_color);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_arrow_back_white);
        }

        selectedColorPreviewSwatch = findViewById(R.id.selected_color_preview_swatch);
        hexColorPreviewSwatch = findViewById(R.id.hex_color_preview_swatch);
        editTextHexColor = findViewById(R.id.edit_text_hex_color);
        buttonSelectColor = findViewById(R.id.button_select_color);
        Button buttonCancel = findViewById(R.id.button_cancel_color_picker);
        GridLayout colorGridLayout = findViewById(R.id.color_grid_layout);
        buttonOpenColorWheelDialog = findViewById(R.id.button_open_color_wheel_dialog);

        // Setting the hex text can fire the watcher, which re-parses the six-digit code, so
        // selectedColor can end up fully opaque even if the passed color had lower alpha.
        selectedColor = getIntent().getIntExtra(EXTRA_INITIAL_COLOR, Color.BLACK);
        updateColorPreview();
        updateHexColorInput(selectedColor);
        // Set directly because updateHexColorInput skips setText when the field already holds the
        // code, and then the watcher would not colour this swatch.
        hexColorPreviewSwatch.setBackgroundColor(selectedColor); // Initial swatch color

        populateColorGrid(colorGridLayout);

        buttonOpenColorWheelDialog.setOnClickListener(v -> openAmbilWarnaDialog());

        editTextHexColor.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Calls to setText inside this method fire it again, so each rewrite below is
                // checked again on the next pass.
                String hexCode = s.toString().trim();
                // Only a hash followed by exactly six hex digits is accepted, so alpha forms such
                // as eight digits never update the selection.
                if (hexCode.matches("^#([A-Fa-f0-9]{6})$")) {
                    try {
                        int color = Color.parseColor(hexCode);
                        selectedColor = color;
                        updateColorPreview();
                        hexColorPreviewSwatch.setBackgroundColor(color);
                    } catch (IllegalArgumentException e) {
                        // Invalid hex code, preview swatch turns gray
                        hexColorPreviewSwatch.setBackgroundColor(ContextCompat.getColor(ColorPickerActivity.this, android.R.color.darker_gray));
                    }
                } else if (hexCode.length() > 0 && !hexCode.startsWith("#")){
                    // If it doesn't start with # and is not empty, prepend it for easier input
                    editTextHexColor.setText("#" + hexCode);
                    // setText puts the cursor at the start, so it is moved to the end to let
                    // typing continue; for example typing F becomes #F, which then falls through
                    // to the gray branch.
                    editTextHexColor.setSelection(editTextHexColor.getText().length());
                } else if (hexCode.length() > 7) {
                    // The prepend branch runs first, so 1234567 becomes #1234567 and is then cut
                    // to #123456, which matches on the next pass.
                    editTextHexColor.setText(hexCode.substring(0, 7));
                     editTextHexColor.setSelection(editTextHexColor.getText().length());
                } else {
                     // Default or invalid state
                    hexColorPreviewSwatch.setBackgroundColor(ContextCompat.getColor(ColorPickerActivity.this, android.R.color.darker_gray));
                }
            }
            @Override
            public void afterTextChanged(Editable s) {}
        });

        buttonSelectColor.setOnClickListener(v -> returnSelectedColor());
        buttonCancel.setOnClickListener(v -> cancelSelection());
    }

    private void openAmbilWarnaDialog() {
        // The wheel opens at the current selection; cancelling only shows a toast and leaves
        // selectedColor unchanged.
        AmbilWarnaDialog dialog = new AmbilWarnaDialog(this, selectedColor, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {
                Toast.makeText(ColorPickerActivity.this, R.string.toast_color_selection_cancelled, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                selectedColor = color;
                updateColorPreview();
                updateHexColorInput(color); // Update hex input field
                hexColorPreviewSwatch.setBackgroundColor(color); // Update hex preview swatch
                 Toast.makeText(ColorPickerActivity.this, R.string.toast_color_selected_from_wheel, Toast.LENGTH_SHORT).show();
            }
        });
        dialog.show();
    }

    private void populateColorGrid(GridLayout gridLayout) {
        // Cleared first so a repeated call does not add a second set of swatches.
        gridLayout.removeAllViews();
        // getDimension returns pixels as a float, and the cast drops the fraction.
        int swatchSize = (int) getResources().getDimension(R.dimen.color_swatch_size);
        int margin = (int) getResources().getDimension(R.dimen.color_swatch_margin);

        for (final int color : colors) {
            View swatch = new View(this);
            GridLayout.LayoutParams params = new GridLayout.LayoutParams();
            params.width = swatchSize;
            params.height = swatchSize;
            params.setMargins(margin, margin, margin, margin);
            swatch.setLayoutParams(params);
            swatch.setBackgroundColor(color);
            // Each listener captures its own loop color, so a tap selects exactly that swatch.
            swatch.setOnClickListener(v -> {
                selectedColor = color;
                updateColorPreview();
                updateHexColorInput(color);
                hexColorPreviewSwatch.setBackgroundColor(color);
            });
            gridLayout.addView(swatch);
        }
    }

    private void updateColorPreview() {
        selectedColorPreviewSwatch.setBackgroundColor(selectedColor);
    }

    private void updateHexColorInput(int color) {
         // The mask drops alpha, so Color.RED (0xFFFF0000) becomes #FF0000.
         String hex = String.format("#%06X", (0xFFFFFF & color));
         // Skipping an identical code avoids re-firing the watcher and moving the cursor while the
         // user is typing.
         if(!editTextHexColor.getText().toString().equalsIgnoreCase(hex)){
            editTextHexColor.setText(hex);
         }
    }

    private void returnSelectedColor() {
        Intent resultIntent = new Intent();
        // The color may come from the grid, the wheel or the hex field, whichever set it last.
        resultIntent.putExtra(EXTRA_SELECTED_COLOR, selectedColor);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    private void cancelSelection() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // The toolbar up arrow acts the same as Cancel, so no color is returned.
        if (item.getItemId() == android.R.id.home) {
            cancelSelection();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
