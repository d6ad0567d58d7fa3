package com.brisavan.rapidqr;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.journeyapps.barcodescanner.BarcodeEncoder;

import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.Locale;

/**
 * Screen that builds a QR payload for one type chosen by the "QR_TYPE" extra, renders it with
 * ZXing and can add a one-use gradient and logo unlocked by a rewarded ad. The premium flag lives
 * only in this instance and is cleared after each successful generation.
 */
public class GenerateQrActivity extends AppCompatActivity {

    // UI Elements
    private TextView qrTypeTitle;
    private LinearLayout inputFieldsContainer; // The main container of the input fields in activity_generate_qr.xml
    private EditText editTextTextUrlContent; // Default content input
    private Button buttonGenerateQr;
    private ImageView imageViewQrCode;
    private LinearLayout layoutShareSaveButtons;
    private Button buttonSaveQr;
    private Button buttonShareQr;

    // Dynamic Input Layouts and Fields (for different QR types)
    // Wi-Fi
    private LinearLayout layoutWifiInputs;
    private EditText editTextWifiSsid;
    private EditText editTextWifiPassword;
    private Spinner spinnerWifiEncryption;
    private CheckBox checkboxWifiHidden;

    // Contact
    private LinearLayout layoutContactInputs;
    private EditText editTextContactName;
    private EditText editTextContactPhone;
    private EditText editTextContactEmail;
    private EditText editTextContactAddress;

    // Email
    private LinearLayout layoutEmailInputs;
    private EditText editTextEmailAddress;
    private EditText editTextEmailSubject;
    private EditText editTextEmailBody;

    // SMS
    private LinearLayout layoutSmsInputs;
    private EditText editTextSmsPhone;
    private EditText editTextSmsMessage;

    // Phone
    private LinearLayout layoutPhoneInputs;
    private EditText editTextPhoneNumber;

    // Event
    private LinearLayout layoutEventInputs;
    private EditText editTextEventTitle;
    private EditText editTextEventLocation;
    private Button buttonEventStartTime;
    private TextView textViewEventStartTimeDisplay;
    private Button buttonEventEndTime;
    private TextView textViewEventEndTimeDisplay;
    private EditText editTextEventDescription;
    private Calendar eventStartTime;
    private Calendar eventEndTime;

    // Location
    private LinearLayout layoutLocationInputs;
    private EditText editTextLocationLatitude;
    private EditText editTextLocationLongitude;

    /**
     * Fixed in onCreate and never changed afterwards. It picks both the visible input group and
     * the payload format in buildQrContent, so the two switches must list the same type strings.
     */
    private String qrType;
    /**
     * Null until the first successful generation. Save and share both refuse to run while it is
     * null, and it holds the final image with any gradient and logo already drawn in.
     */
    private Bitmap generatedQrBitmap; // Stores the generated QR code bitmap for saving/sharing

    // Define QR code error correction level.
    // 'H' (High) allows up to 30% of the QR code to be damaged, suitable for logos.
    private static final String QR_ERROR_CORRECTION_LEVEL = "H";
    // QR code dimension in pixels
    private static final int QR_CODE_DIMENSION = 500;

    // Permission Request Code
    private static final int PERMISSION_REQUEST_CODE = 100;

    // AdMob Components
    private AdView mAdView;
    private RewardedAd mRewardedAd;

    // Premium Feature Components
    private Button buttonUnlockPremium;
    private TextView textViewPremiumStatus;

    // Logo Feature Components
    private LinearLayout layoutPremiumLogoFeature;
    private ImageView imageViewLogoPreview;
    private Button buttonSelectLogo;
    private Button buttonRemoveLogo;
    /**
     * Held at 120x120 after picking and scaled again when drawn. It is cleared whenever premium is
     * locked, including right after each generation.
     */
    private Bitmap selectedLogoBitmap = null; // To hold the bitmap of the selected logo
    private ActivityResultLauncher<PickVisualMediaRequest> pickMediaLauncher; // Launcher for the photo picker
    private static final float LOGO_SCALE_FACTOR = 0.2f; // Logo will occupy 20% of QR code width

    // Gradient Feature Components
    private LinearLayout layoutPremiumGradientFeature;
    private TextView textViewGradientStartColorPreview;
    private Button buttonSelectColorStart;
    private TextView textViewGradientEndColorPreview;
    private Button buttonSelectColorEnd;
    private Button buttonRemoveGradient;
    /**
     * Black at both ends means "no gradient". generateQrCode skips the gradient pass when both
     * colors are still black, so picking black for both looks the same as removing the gradient.
     */
    private int gradientStartColor = Color.BLACK; // Default start color
    private int gradientEndColor = Color.BLACK;   // Default end color
    private ActivityResultLauncher<Intent> pickStartColorLauncher;
    private ActivityResultLauncher<Intent> pickEndColorLauncher;


    // Premium feature flag - will be controlled by ad viewing
    private boolean isPremiumUnlocked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_qr);

        // Set up Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Show back arrow
            getSupportActionBar().setTitle(""); // Title set by QR type
        }

        // Initialize UI elements from activity_generate_qr.xml
        qrTypeTitle = findViewById(R.id.qr_type_title);
        inputFieldsContainer = findViewById(R.id.input_fields_container);
        editTextTextUrlContent = findViewById(R.id.edit_text_text_url_content);
        buttonGenerateQr = findViewById(R.id.button_generate_qr);
        imageViewQrCode = findViewById(R.id.image_view_qr_code);
        layoutShareSaveButtons = findViewById(R.id.layout_share_save_buttons);
        buttonSaveQr = findViewById(R.id.button_save_qr);
        buttonShareQr = findViewById(R.id.button_share_qr);

        // Initialize Wi-Fi related UI elements
        layoutWifiInputs = findViewById(R.id.layout_wifi_inputs);
        editTextWifiSsid = findViewById(R.id.edit_text_wifi_ssid);
        editTextWifiPassword = findViewById(R.id.edit_text_wifi_password);
        spinnerWifiEncryption = findViewById(R.id.spinner_wifi_encryption);
        checkboxWifiHidden = findViewById(R.id.checkbox_wifi_hidden);

        // Initialize Contact Inputs
        layoutContactInputs = findViewById(R.id.layout_contact_inputs);
        editTextContactName = findViewById(R.id.edit_text_contact_name);
        editTextContactPhone = findViewById(R.id.edit_text_contact_phone);
        editTextContactEmail = findViewById(R.id.edit_text_contact_email);
        editTextContactAddress = findViewById(R.id.edit_text_contact_address);

        // Initialize Email Inputs
        layoutEmailInputs = findViewById(R.id.layout_email_inputs);
        editTextEmailAddress = findViewById(R.id.edit_text_email_address);
        editTextEmailSubject = findViewById(R.id.edit_text_email_subject);
        editTextEmailBody = findViewById(R.id.edit_text_email_body);

        // Initialize SMS Inputs
        layoutSmsInputs = findViewById(R.id.layout_sms_inputs);
        editTextSmsPhone = findViewById(R.id.edit_text_sms_phone);
        editTextSmsMessage = findViewById(R.id.edit_text_sms_message);

        // Initialize Phone Inputs
        layoutPhoneInputs = findViewById(R.id.layout_phone_inputs);
        editTextPhoneNumber = findViewById(R.id.edit_text_phone_number);

        // Initialize Event Inputs
        layoutEventInputs = findViewById(R.id.layout_event_inputs);
        editTextEventTitle = findViewById(R.id.edit_text_event_title);
        editTextEventLocation = findViewById(R.id.edit_text_event_location);
        buttonEventStartTime = findViewById(R.id.button_event_start_time);
        textViewEventStartTimeDisplay = findViewById(R.id.text_view_event_start_time_display);
        buttonEventEndTime = findViewById(R.id.button_event_end_time);
        textViewEventEndTimeDisplay = findViewById(R.id.text_view_event_end_time_display);
        editTextEventDescription = findViewById(R.id.edit_text_event_description);
        // Both times start at "now", so an event saved without opening the pickers gets the same
        // start and end.
        eventStartTime = Calendar.getInstance();
        eventEndTime = Calendar.getInstance();
        updateDateTimeDisplay(textViewEventStartTimeDisplay, eventStartTime);
        updateDateTimeDisplay(textViewEventEndTimeDisplay, eventEndTime);

        // Initialize Location Inputs
        layoutLocationInputs = findViewById(R.id.layout_location_inputs);
        editTextLocationLatitude = findViewById(R.id.edit_text_location_latitude);
        editTextLocationLongitude = findViewById(R.id.edit_text_location_longitude);

        // Initialize Premium Feature UI elements
        buttonUnlockPremium = findViewById(R.id.button_unlock_premium);
        textViewPremiumStatus = findViewById(R.id.text_view_premium_status);
        layoutPremiumLogoFeature = findViewById(R.id.layout_premium_logo_feature);
        imageViewLogoPreview = findViewById(R.id.image_view_logo_preview);
        buttonSelectLogo = findViewById(R.id.button_select_logo);
        buttonRemoveLogo = findViewById(R.id.button_remove_logo);
        layoutPremiumGradientFeature = findViewById(R.id.layout_premium_gradient_feature);
        textViewGradientStartColorPreview = findViewById(R.id.text_view_gradient_start_color_preview);
        buttonSelectColorStart = findViewById(R.id.button_select_color_start);
        textViewGradientEndColorPreview = findViewById(R.id.text_view_gradient_end_color_preview);
        buttonSelectColorEnd = findViewById(R.id.button_select_color_end);
        buttonRemoveGradient = findViewById(R.id.button_remove_gradient);


        // Get QR type from the intent
        qrType = getIntent().getStringExtra("QR_TYPE");
        // A missing extra falls back to Text/URL. An unknown non-null value is kept, which leaves
        // every input hidden and makes buildQrContent return empty.
        if (qrType == null) {
            qrType = "TEXT_URL"; // Default to Text/URL if no type is provided
        }

        // Set up UI based on QR type
        setupUIForQrType(qrType);

        // Set click listeners
        buttonGenerateQr.setOnClickListener(v -> generateQrCode());
        buttonSaveQr.setOnClickListener(v -> checkStoragePermissionAndSaveQr());
        buttonShareQr.setOnClickListener(v -> shareQrCode());
        buttonEventStartTime.setOnClickListener(v -> showDateTimePicker(eventStartTime, textViewEventStartTimeDisplay));
        buttonEventEndTime.setOnClickListener(v -> showDateTimePicker(eventEndTime, textViewEventEndTimeDisplay));

        // Initialize AdMob
        mAdView = findViewById(R.id.ad_view_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                // Code to be executed when an ad request fails.
            }

            @Override
            public void onAdOpened() {
                // Code to be executed when an ad opens an overlay that covers the screen.
            }

            @Override
            public void onAdClicked() {
                // Code to be executed when the user clicks on an ad.
            }

            @Override
            public void onAdClosed() {
                // Code to be executed when the user is about to return to the app after tapping on an ad.
            }
        });
        // Load Rewarded Ad
        loadRewardedAd();

        // Set up Premium Unlock button listener
        buttonUnlockPremium.setOnClickListener(v -> showRewardedAd());

        // Initial update of premium features UI based on premium status
        updatePremiumFeatureUI();

        // Initialize the photo picker launcher for logo selection
        pickMediaLauncher = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                uri -> {
                    if (uri != null) {
                        try {
                            // For content URIs, use MediaStore.Images.Media.getBitmap
                            @SuppressWarnings("deprecation")
                            Bitmap selectedImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
                            // Forced to a 120x120 square without keeping the aspect ratio, so wide
                            // or tall images are stretched.
                            selectedLogoBitmap = Bitmap.createScaledBitmap(selectedImageBitmap, 120, 120, true);
                            imageViewLogoPreview.setImageBitmap(selectedLogoBitmap);
                            Toast.makeText(this, R.string.toast_logo_selected, Toast.LENGTH_SHORT).show();
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, R.string.toast_invalid_image, Toast.LENGTH_SHORT).show();
                            selectedLogoBitmap = null;
                            imageViewLogoPreview.setImageResource(android.R.drawable.ic_menu_gallery); // Fallback image
                        }
                    } else {
                        Toast.makeText(this, "No image selected.", Toast.LENGTH_SHORT).show();
                    }
                });


        // Set click listeners for logo buttons
        buttonSelectLogo.setOnClickListener(v -> {
            // The pick buttons check the flag as well as being hidden, because the layouts can be
            // hidden while the listeners stay attached.
            if (isPremiumUnlocked) {
                // Launch the photo picker
                pickMediaLauncher.launch(new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build());
            } else {
                Toast.makeText(this, R.string.toast_premium_feature_reset, Toast.LENGTH_SHORT).show();
            }
        });

        // Clearing the logo needs no premium check; with a null bitmap, generation skips the logo
        // step.
        buttonRemoveLogo.setOnClickListener(v -> {
            selectedLogoBitmap = null;
            imageViewLogoPreview.setImageResource(android.R.drawable.ic_menu_gallery);
            Toast.makeText(this, R.string.toast_logo_removed, Toast.LENGTH_SHORT).show();
        });

        // Initialize gradient color pickers and set initial colors
        textViewGradientStartColorPreview.setBackgroundColor(gradientStartColor);
        textViewGradientEndColorPreview.setBackgroundColor(gradientEndColor);

        pickStartColorLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        // The current color is used as the default, so a result without
                        // "selected_color" leaves the start color unchanged.
                        gradientStartColor = result.getData().getIntExtra(ColorPickerActivity.EXTRA_SELECTED_COLOR, gradientStartColor);
                        textViewGradientStartColorPreview.setBackgroundColor(gradientStartColor);
                        Toast.makeText(this, R.string.toast_gradient_start_set, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.toast_color_selection_cancelled, Toast.LENGTH_SHORT).show();
                    }
                });

        pickEndColorLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    if (result.getResultCode() == RESULT_OK && result.getData() != null) {
                        // Same fallback as the start color: a result without "selected_color"
                        // leaves the end color unchanged.
                        gradientEndColor = result.getData().getIntExtra(ColorPickerActivity.EXTRA_SELECTED_COLOR, gradientEndColor);
                        textViewGradientEndColorPreview.setBackgroundColor(gradientEndColor);
                        Toast.makeText(this, R.string.toast_gradient_end_set, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(this, R.string.toast_color_selection_cancelled, Toast.LENGTH_SHORT).show();
                    }
                });

        buttonSelectColorStart.setOnClickListener(v -> {
            if (isPremiumUnlocked) {
                Intent intent = new Intent(GenerateQrActivity.this, ColorPickerActivity.class);
                intent.putExtra(ColorPickerActivity.EXTRA_INITIAL_COLOR, gradientStartColor);
                pickStartColorLauncher.launch(intent);
            } else {
                Toast.makeText(this, R.string.toast_premium_feature_reset, Toast.LENGTH_SHORT).show();
            }
        });

        buttonSelectColorEnd.setOnClickListener(v -> {
            if (isPremiumUnlocked) {
                Intent intent = new Intent(GenerateQrActivity.this, ColorPickerActivity.class);
                intent.putExtra(ColorPickerActivity.EXTRA_INITIAL_COLOR, gradientEndColor);
                pickEndColorLauncher.launch(intent);
            } else {
                Toast.makeText(this, R.string.toast_premium_feature_reset, Toast.LENGTH_SHORT).show();
            }
        });

        // Resetting both colors to black turns the gradient step off in generateQrCode rather than
        // drawing a black-to-black gradient.
        buttonRemoveGradient.setOnClickListener(v -> {
            gradientStartColor = Color.BLACK; // Reset to default
            gradientEndColor = Color.BLACK;   // Reset to default
            textViewGradientStartColorPreview.setBackgroundColor(Color.BLACK);
            textViewGradientEndColorPreview.setBackgroundColor(Color.BLACK);
            Toast.makeText(this, R.string.toast_gradient_removed, Toast.LENGTH_SHORT).show();
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request code 1 and uses the same decode-and-scale path as the photo picker
        // launcher.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            Uri selectedImageUri = data.getData();
            if (selectedImageUri != null) {
                try {
                    @SuppressWarnings("deprecation")
                    Bitmap selectedImageBitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                    selectedLogoBitmap = Bitmap.createScaledBitmap(selectedImageBitmap, 120, 120, true); // Scale logo to a reasonable size
                    imageViewLogoPreview.setImageBitmap(selectedLogoBitmap);
                    Toast.makeText(this, R.string.toast_logo_selected, Toast.LENGTH_SHORT).show();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, R.string.toast_invalid_image, Toast.LENGTH_SHORT).show();
                    selectedLogoBitmap = null;
                    imageViewLogoPreview.setImageResource(android.R.drawable.ic_menu_gallery);
                }
            }
        }
    }


    // Load a Rewarded Ad
    private void loadRewardedAd() {
        // The null check keeps a second request from replacing an ad that is already loaded. A
        // request still in flight is not tracked.
        if (mRewardedAd == null) { // Only load if an ad isn't already loaded
            // Display a Toast message
            Toast.makeText(this, R.string.toast_ad_loading, Toast.LENGTH_SHORT).show();

            AdRequest adRequest = new AdRequest.Builder().build();

            RewardedAd.load(this,getString(R.string.ad_unit_id_rewarded), adRequest,
                    new RewardedAdLoadCallback() {
                        @Override
                        public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                            mRewardedAd = null;
                            Toast.makeText(GenerateQrActivity.this, R.string.toast_ad_failed_to_load, Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                            // The full-screen callback is attached to each new ad as it arrives,
                            // so every loaded ad reports dismissal and show failures.
                            mRewardedAd = rewardedAd;
                            mRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                                @Override
                                public void onAdDismissedFullScreenContent() {
                                    // Cleared before reloading so the null guard in loadRewardedAd
                                    // lets the next request through.
                                    mRewardedAd = null; // Ad is dismissed, load a new one for next time
                                    loadRewardedAd(); // Pre-load the next ad
                                }

                                @Override
                                public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                    // No reload happens here. The next tap on the unlock button
                                    // finds a null ad and starts one through showRewardedAd.
                                    mRewardedAd = null;
                                    Toast.makeText(GenerateQrActivity.this, "Ad failed to show: " + adError.getMessage(), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onAdShowedFullScreenContent() {
                                }
                            });
                        }
                    });
        }
    }

    // Show the Rewarded Ad
    private void showRewardedAd() {
        if (mRewardedAd != null) {
            mRewardedAd.show(this, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // User watched the ad and earned a reward.
                    // Unlock the premium feature
                    isPremiumUnlocked = true;
                    updatePremiumFeatureUI(); // Update UI to reflect premium status
                    Toast.makeText(GenerateQrActivity.this, R.string.toast_ad_earned_reward, Toast.LENGTH_LONG).show();
                }
            });
        } else {
            Toast.makeText(GenerateQrActivity.this, R.string.toast_ad_not_ready, Toast.LENGTH_SHORT).show();
            // The user must tap again once loading finishes, because nothing shows the ad
            // automatically when it loads.
            loadRewardedAd(); // Try to load a new ad if not ready
        }
    }

    // Method to control premium features based on ad reward
    private void updatePremiumFeatureUI() {
        // Single place that maps the flag to the UI. The locked branch also wipes the logo and
        // colors, so calling it with the flag false always discards premium choices.
        if (isPremiumUnlocked) {
            textViewPremiumStatus.setText(R.string.premium_unlocked_status);
            textViewPremiumStatus.setTextColor(ContextCompat.getColor(this, R.color.premium_unlocked_green));
            buttonUnlockPremium.setVisibility(View.GONE);
            layoutPremiumLogoFeature.setVisibility(View.VISIBLE);
            layoutPremiumGradientFeature.setVisibility(View.VISIBLE);
        } else {
            textViewPremiumStatus.setText(R.string.premium_locked_status);
            textViewPremiumStatus.setTextColor(ContextCompat.getColor(this, R.color.premium_locked_red));
            buttonUnlockPremium.setVisibility(View.VISIBLE);
            layoutPremiumLogoFeature.setVisibility(View.GONE);
            layoutPremiumGradientFeature.setVisibility(View.GONE);
            // Also reset logo and gradient when premium is locked again
            selectedLogoBitmap = null;
            imageViewLogoPreview.setImageResource(android.R.drawable.ic_menu_gallery);
            gradientStartColor = Color.BLACK;
            gradientEndColor = Color.BLACK;
            textViewGradientStartColorPreview.setBackgroundColor(Color.BLACK);
            textViewGradientEndColorPreview.setBackgroundColor(Color.BLACK);
        }
    }


    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Handle the Home/Up button in the action bar.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed(); // Go back to the previous activity
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Sets up the UI elements based on the selected QR code type.
     * @param type The type of QR code selected by the user.
     */
    private void setupUIForQrType(String type) {
        // Hide all dynamic input layouts initially
        editTextTextUrlContent.setVisibility(View.GONE);
        layoutWifiInputs.setVisibility(View.GONE);
        layoutContactInputs.setVisibility(View.GONE);
        layoutEmailInputs.setVisibility(View.GONE);
        layoutSmsInputs.setVisibility(View.GONE);
        layoutPhoneInputs.setVisibility(View.GONE);
        layoutEventInputs.setVisibility(View.GONE);
        layoutLocationInputs.setVisibility(View.GONE);


        switch (type) {
            case "WIFI":
                // Assumes the action bar set in onCreate exists; the toolbar is installed before
                // this is called.
                getSupportActionBar().setTitle(R.string.qr_type_wifi);
                qrTypeTitle.setText(R.string.qr_type_wifi);
                layoutWifiInputs.setVisibility(View.VISIBLE);
                // Set up the encryption spinner for Wi-Fi
                ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(this,
                        R.array.wifi_encryption_options, android.R.layout.simple_spinner_item);
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                spinnerWifiEncryption.setAdapter(adapter);
                break;
            case "CONTACT":
                getSupportActionBar().setTitle(R.string.qr_type_contact);
                qrTypeTitle.setText(R.string.qr_type_contact);
                layoutContactInputs.setVisibility(View.VISIBLE);
                break;
            case "EMAIL":
                getSupportActionBar().setTitle(R.string.qr_type_email);
                qrTypeTitle.setText(R.string.qr_type_email);
                layoutEmailInputs.setVisibility(View.VISIBLE);
                break;
            case "SMS":
                getSupportActionBar().setTitle(R.string.qr_type_sms);
                qrTypeTitle.setText(R.string.qr_type_sms);
                layoutSmsInputs.setVisibility(View.VISIBLE);
                break;
            case "PHONE":
                getSupportActionBar().setTitle(R.string.qr_type_phone);
                qrTypeTitle.setText(R.string.qr_type_phone);
                layoutPhoneInputs.setVisibility(View.VISIBLE);
                break;
            case "EVENT":
                getSupportActionBar().setTitle(R.string.qr_type_event);
                qrTypeTitle.setText(R.string.qr_type_event);
                layoutEventInputs.setVisibility(View.VISIBLE);
                break;
            case "LOCATION":
                getSupportActionBar().setTitle(R.string.qr_type_location);
                qrTypeTitle.setText(R.string.qr_type_location);
                layoutLocationInputs.setVisibility(View.VISIBLE);
                break;
            case "TEXT_URL":
                getSupportActionBar().setTitle(R.string.qr_type_text_url);
                qrTypeTitle.setText(R.string.qr_type_text_url);
                editTextTextUrlContent.setVisibility(View.VISIBLE);
                break;
            default: // Unrecognized type: all inputs stay hidden
                break;
        }
    }

    /**
     * Shows a DatePickerDialog and then a TimePickerDialog to get date and time.
     * @param calendar The Calendar object to update with the selected date and time.
     * @param displayTextView The TextView to update with the formatted date and time.
     */
    private void showDateTimePicker(Calendar calendar, TextView displayTextView) {
        // First, show the Date Picker
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePickerDialog = new DatePickerDialog(this, (view, selectedYear, selectedMonth, selectedDay) -> {
            // After date is selected, show the Time Picker
            calendar.set(selectedYear, selectedMonth, selectedDay);
            showTimePicker(calendar, displayTextView);
        }, year, month, day);
        datePickerDialog.show();
    }

    /**
     * Shows the Time Picker Dialog.
     * @param calendar The Calendar object to update with the selected time.
     * @param displayTextView The TextView to update with the formatted time.
     */
    private void showTimePicker(Calendar calendar, TextView displayTextView) {
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);

        // Writes only hour and minute; seconds and milliseconds keep whatever they were when the
        // Calendar was created.
        TimePickerDialog timePickerDialog = new TimePickerDialog(this, (view, selectedHour, selectedMinute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, selectedHour);
            calendar.set(Calendar.MINUTE, selectedMinute);
            updateDateTimeDisplay(displayTextView, calendar);
        }, hour, minute, true); // true for 24-hour format
        timePickerDialog.show();
    }

    /**
     * Updates the TextView with the formatted date and time from the Calendar object.
     * @param textView The TextView to update.
     * @param calendar The Calendar object containing the date and time.
     */
    private void updateDateTimeDisplay(TextView textView, Calendar calendar) {
        // Display only, in the default locale. The encoded payload uses its own fixed US-locale
        // format.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        textView.setText(sdf.format(calendar.getTime()));
    }

    /**
     * Generates the QR code based on the input content, selected premium features (logo, gradient).
     */
    private void generateQrCode() {
        // Empty means either missing required fields or an unknown type; both hide any earlier
        // image and buttons.
        String content = buildQrContent();
        if (content.isEmpty()) {
            Toast.makeText(this, R.string.toast_empty_input, Toast.LENGTH_SHORT).show();
            imageViewQrCode.setVisibility(View.GONE);
            layoutShareSaveButtons.setVisibility(View.GONE);
            return;
        }

        try {
            BarcodeEncoder barcodeEncoder = new BarcodeEncoder();

            Hashtable<EncodeHintType, Object> hintMap = new Hashtable<>();
            hintMap.put(EncodeHintType.CHARACTER_SET, "UTF-8");
            // "H" must match an ErrorCorrectionLevel constant name, or valueOf throws
            // IllegalArgumentException, which the WriterException catch does not handle.
            hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.valueOf(QR_ERROR_CORRECTION_LEVEL));

            // Generate the base QR code bitmap (black on white)
            generatedQrBitmap = barcodeEncoder.encodeBitmap(content, BarcodeFormat.QR_CODE, QR_CODE_DIMENSION, QR_CODE_DIMENSION, hintMap);

            // Apply gradient if feature is unlocked and colors are set
            if (isPremiumUnlocked && (gradientStartColor != Color.BLACK || gradientEndColor != Color.BLACK)) {
                generatedQrBitmap = applyGradientToQrCode(generatedQrBitmap, gradientStartColor, gradientEndColor);
            }

            // Apply logo if feature is unlocked and logo is selected
            if (isPremiumUnlocked && selectedLogoBitmap != null) {
                generatedQrBitmap = applyLogoToQrCode(generatedQrBitmap, selectedLogoBitmap);
            }

            imageViewQrCode.setImageBitmap(generatedQrBitmap);
            imageViewQrCode.setVisibility(View.VISIBLE);
            layoutShareSaveButtons.setVisibility(View.VISIBLE);

            // Reset premium features after one generation.
            if (isPremiumUnlocked) {
                isPremiumUnlocked = false;
                // The bitmap already drawn keeps the logo and gradient; only the inputs for the
                // next generation are reset.
                updatePremiumFeatureUI(); // This will also reset logo and gradient
                Toast.makeText(this, R.string.toast_premium_feature_reset, Toast.LENGTH_LONG).show();
            }

        } catch (WriterException e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error_qr_generation_failed, Toast.LENGTH_SHORT).show();
            imageViewQrCode.setVisibility(View.GONE);
            layoutShareSaveButtons.setVisibility(View.GONE);
        }
    }

    /**
     * Applies a logo to the center of the QR code bitmap.
     * @param qrCodeBitmap The original QR code bitmap.
     * @param logoBitmap The bitmap of the logo to be embedded.
     * @return A new bitmap with the logo applied, or the original if either bitmap is null.
     */
    private Bitmap applyLogoToQrCode(Bitmap qrCodeBitmap, Bitmap logoBitmap) {
        if (qrCodeBitmap == null || logoBitmap == null) {
            return qrCodeBitmap; // No logo to apply
        }

        // Create a mutable version of the QR code bitmap
        Bitmap finalBitmap = Bitmap.createBitmap(qrCodeBitmap.getWidth(), qrCodeBitmap.getHeight(), qrCodeBitmap.getConfig());
        Canvas canvas = new Canvas(finalBitmap);
        canvas.drawBitmap(qrCodeBitmap, 0, 0, null); // Draw the original QR code

        // Calculate logo dimensions and position
        int qrCodeWidth = qrCodeBitmap.getWidth();
        int qrCodeHeight = qrCodeBitmap.getHeight();
        // With the 500-pixel code this is 500 * 0.2 = 100 pixels per side.
        int logoWidth = (int) (qrCodeWidth * LOGO_SCALE_FACTOR);
        int logoHeight = (int) (qrCodeHeight * LOGO_SCALE_FACTOR);

        // Fall back to a smaller size if the logo would be empty, and cap it at 30%
        if (logoWidth <= 0 || logoHeight <= 0) {
            logoWidth = (int) (qrCodeWidth * 0.15f);
            logoHeight = (int) (qrCodeHeight * 0.15f);
        }
        // The cap applies only if LOGO_SCALE_FACTOR is raised above 0.3; at 0.2 it never fires.
        // The logo covers modules that error correction level H must recover.
        if (logoWidth > qrCodeWidth * 0.3f || logoHeight > qrCodeHeight * 0.3f) { // Max 30%
            logoWidth = (int) (qrCodeWidth * 0.3f);
            logoHeight = (int) (qrCodeHeight * 0.3f);
        }


        Bitmap scaledLogoBitmap = Bitmap.createScaledBitmap(logoBitmap, logoWidth, logoHeight, true);

        // Centers the logo: (500 - 100) / 2 = 200, so the logo spans 200..300 on each axis.
        float logoLeft = (qrCodeWidth - scaledLogoBitmap.getWidth()) / 2f;
        float logoTop = (qrCodeHeight - scaledLogoBitmap.getHeight()) / 2f;

        // Draw a white background for the logo to ensure readability
        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true); // For smoother edges
        backgroundPaint.setColor(Color.WHITE); // White background for the logo area
        // Draw a rectangle slightly larger than the logo
        float padding = qrCodeWidth * LOGO_SCALE_FACTOR * 0.1f; // Small padding around the logo
        canvas.drawRect(
                logoLeft - padding,
                logoTop - padding,
                logoLeft + scaledLogoBitmap.getWidth() + padding,
                logoTop + scaledLogoBitmap.getHeight() + padding,
                backgroundPaint);

        // Draw the logo on top of the white background
        canvas.drawBitmap(scaledLogoBitmap, logoLeft, logoTop, null);

        // Add a border around the logo
        Paint borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setColor(Color.LTGRAY); // Light gray border
        borderPaint.setStrokeWidth(4); // Border thickness
        borderPaint.setAntiAlias(true);
        // The border is drawn on the logo's own edge, inside the white padding, and uses a 4-pixel
        // stroke centered on that edge.
        canvas.drawRect(logoLeft, logoTop, logoLeft + scaledLogoBitmap.getWidth(), logoTop + scaledLogoBitmap.getHeight(), borderPaint);

        return finalBitmap;
    }

    /**
     * Applies a linear gradient to the black pixels of a QR code bitmap.
     * The QR code must be generated as a black-on-white bitmap first (i.e., foreground is black).
     * @param qrCodeBitmap The original QR code bitmap (expected to be black on white).
     * @param startColor The starting color of the gradient.
     * @param endColor The ending color of the gradient.
     * @return A new bitmap with the gradient applied to the dark modules, and white background.
     */
    private Bitmap applyGradientToQrCode(Bitmap qrCodeBitmap, int startColor, int endColor) {
        if (qrCodeBitmap == null) {
            return null;
        }

        // The new bitmap is filled pixel by pixel, with every pixel set to either the gradient or
        // white.
        Bitmap gradientBitmap = Bitmap.createBitmap(qrCodeBitmap.getWidth(), qrCodeBitmap.getHeight(), qrCodeBitmap.getConfig());
        Canvas canvas = new Canvas(gradientBitmap);

        // Create a linear gradient shader
        LinearGradient gradient = new LinearGradient(
                0, 0, // Start point (top-left)
                qrCodeBitmap.getWidth(), qrCodeBitmap.getHeight(), // End point (bottom-right)
                startColor, endColor, // Start and end colors
                Shader.TileMode.CLAMP); // How to handle colors beyond the defined range

        Paint gradientPaint = new Paint();
        gradientPaint.setShader(gradient);
        // A new Paint is anti-aliased since Android 15, which would spread each point over four
        // pixels and leave the modules blurred and translucent.
        gradientPaint.setAntiAlias(false);

        // Iterate through each pixel of the QR code
        for (int x = 0; x < qrCodeBitmap.getWidth(); x++) {
            for (int y = 0; y < qrCodeBitmap.getHeight(); y++) {
                // Check if the original pixel is black (meaning it's part of the QR pattern)
                if (qrCodeBitmap.getPixel(x, y) == Color.BLACK) {
                    // If it's a dark pixel, draw a point with the gradient paint
                    canvas.drawPoint(x, y, gradientPaint);
                } else {
                    // If it's a light pixel (background), draw white
                    gradientBitmap.setPixel(x, y, Color.WHITE); // Ensure background is white
                }
            }
        }
        return gradientBitmap;
    }


    /**
     * Builds the QR code content string based on the selected QR type and user inputs.
     * This method now also applies basic escaping for special characters.
     * @return The formatted content string for ZXing, or an empty string for an unknown type.
     */
    private String buildQrContent() {
        String content = "";

        // Each case returns "" when its required fields are missing. The caller treats an empty
        // result as "nothing to encode".
        switch (qrType) {
            case "WIFI":
                String ssid = editTextWifiSsid.getText().toString().trim();
                String password = editTextWifiPassword.getText().toString().trim();
                String encryption = spinnerWifiEncryption.getSelectedItem().toString();
                boolean hidden = checkboxWifiHidden.isChecked();

                // An SSID is required. The password is optional and is left out when empty.
                if (ssid.isEmpty()) {
                    return ""; // SSID is required
                }
                // Escape special characters in SSID and Password
                content = "WIFI:S:" + escapeForWifi(ssid) + ";";
                // The strings compared here must match the entries in
                // R.array.wifi_encryption_options. Any other entry falls through to "nopass".
                switch (encryption) {
                    case "WEP":
                        content += "T:WEP;";
                        break;
                    case "WPA/WPA2":
                        content += "T:WPA;"; // ZXing WPA often includes WPA2
                        break;
                    case "None":
                    default:
                        content += "T:nopass;";
                        break;
                }
                if (!password.isEmpty()) {
                    content += "P:" + escapeForWifi(password) + ";";
                }
                if (hidden) {
                    content += "H:true;";
                }
                // The extra ";" ends the record with ";;", as in WIFI:S:home;T:WPA;P:pw;;.
                content += ";"; // End of WiFi QR content
                break;

            case "CONTACT":
                String contactName = editTextContactName.getText().toString().trim();
                String contactPhone = editTextContactPhone.getText().toString().trim();
                String contactEmail = editTextContactEmail.getText().toString().trim();
                String contactAddress = editTextContactAddress.getText().toString().trim();

                // Any single non-empty field is enough. Only non-empty fields are written, each
                // ended with ";".
                if (contactName.isEmpty() && contactPhone.isEmpty() && contactEmail.isEmpty() && contactAddress.isEmpty()) {
                    return "";
                }
                // MECARD format: MECARD:N:Name;TEL:Phone;EMAIL:Email;ADR:Address;;
                content = "MECARD:";
                if (!contactName.isEmpty()) {
                    content += "N:" + escapeForMeCard(contactName) + ";";
                }
                if (!contactPhone.isEmpty()) {
                    content += "TEL:" + escapeForMeCard(contactPhone) + ";";
                }
                if (!contactEmail.isEmpty()) {
                    content += "EMAIL:" + escapeForMeCard(contactEmail) + ";";
                }
                if (!contactAddress.isEmpty()) {
                    content += "ADR:" + escapeForMeCard(contactAddress) + ";";
                }
                content += ";"; // End of MECARD content
                break;

            case "EMAIL":
                String emailAddress = editTextEmailAddress.getText().toString().trim();
                String emailSubject = editTextEmailSubject.getText().toString().trim();
                String emailBody = editTextEmailBody.getText().toString().trim();

                if (emailAddress.isEmpty() && emailSubject.isEmpty() && emailBody.isEmpty()) {
                    return "";
                }
                // MATMSG format: MATMSG:TO:Address;SUB:Subject;BODY:Body;;
                content = "MATMSG:TO:" + escapeForGeneral(emailAddress) + ";";
                if (!emailSubject.isEmpty()) {
                    content += "SUB:" + escapeForGeneral(emailSubject) + ";";
                }
                if (!emailBody.isEmpty()) {
                    content += "BODY:" + escapeForGeneral(emailBody) + ";";
                }
                content += ";";
                break;

            case "SMS":
                String smsPhone = editTextSmsPhone.getText().toString().trim();
                String smsMessage = editTextSmsMessage.getText().toString().trim();
                if (smsPhone.isEmpty() && smsMessage.isEmpty()) {
                    return "";
                }
                // SMSTO:Phone:Message
                // The SMSTO format has no escaping, so both parts go in as typed.
                content = "SMSTO:" + smsPhone + ":" + smsMessage;
                break;

            case "PHONE":
                String phone = editTextPhoneNumber.getText().toString().trim();
                if (phone.isEmpty()) {
                    return "";
                }
                content = "TEL:" + escapeForGeneral(phone);
                break;

            case "EVENT":
                String eventTitle = editTextEventTitle.getText().toString().trim();
                String eventLocation = editTextEventLocation.getText().toString().trim();
                String eventDescription = editTextEventDescription.getText().toString().trim();

                // The title is the only required event field. Start and end come from the pickers
                // and are always present.
                if (eventTitle.isEmpty()) {
                    return ""; // Title is required for a meaningful event QR
                }

                // Format times to vCalendar 2.0 specification (YYYYMMDDTHHMMSS)
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss", Locale.US);
                String start = dateFormat.format(eventStartTime.getTime());
                String end = dateFormat.format(eventEndTime.getTime());

                // Basic vCalendar 2.0 structure
                content = "BEGIN:VCALENDAR\n" +
                        "VERSION:2.0\n" +
                        "BEGIN:VEVENT\n" +
                        "SUMMARY:" + escapeForGeneral(eventTitle) + "\n" +
                        "DTSTART:" + start + "\n" +
                        "DTEND:" + end + "\n";

                if (!eventLocation.isEmpty()) {
                    content += "LOCATION:" + escapeForGeneral(eventLocation) + "\n";
                }
                if (!eventDescription.isEmpty()) {
                    content += "DESCRIPTION:" + escapeForGeneral(eventDescription) + "\n";
                }
                // The last line gets no trailing newline; every other line ends with "\n".
                content += "END:VEVENT\n" +
                        "END:VCALENDAR";
                break;

            case "LOCATION":
                String latitude = editTextLocationLatitude.getText().toString().trim();
                String longitude = editTextLocationLongitude.getText().toString().trim();

                // Both values are passed through as typed, with no numeric check or escaping.
                if (latitude.isEmpty() || longitude.isEmpty()) {
                    return ""; // Both lat and long are required
                }
                // geo URI scheme: geo:latitude,longitude
                content = "GEO:" + latitude + "," + longitude;
                break;

            case "TEXT_URL":
                // Trimmed text only, so input that is all whitespace counts as empty.
                content = editTextTextUrlContent.getText().toString().trim();
                break;

            default:
                break;
        }

        return content;
    }

    /**
     * Escapes special characters for Wi-Fi QR code content.
     * Backslashes, semicolons, and double quotes need to be escaped.
     * @param text The input string to escape.
     * @return The escaped string.
     */
    private String escapeForWifi(String text) {
        // Backslash is replaced first so the backslashes added for ";" and the quote are not
        // doubled. For example, a;b\c becomes a\;b\\c.
        return text.replace("\\", "\\\\") // Backslash
                .replace(";", "\\;")
                .replace("\"", "\\\"");
    }

    /**
     * Escapes special characters for vCard/MeCard (Contact) QR code content.
     * Backslashes, semicolons, and commas need to be escaped.
     * @param text The input string to escape.
     * @return The escaped string.
     */
    private String escapeForMeCard(String text) {
        // Backslash goes first for the same reason as in escapeForWifi. For example, Smith, J
        // becomes Smith\, J.
        return text.replace("\\", "\\\\") // Backslash
                .replace(";", "\\;")
                .replace(",", "\\,");
    }

    /**
     * Escapes common special characters for general QR code content (email, phone, event).
     * This is a simplified escaping of newlines and semicolons.
     * @param text The input string to escape.
     * @return The escaped string.
     */
    private String escapeForGeneral(String text) {
        // A newline becomes the two characters "\n". Backslashes already in the text are not
        // escaped, and colons and commas pass through.
        return text.replace("\n", "\\n") // Newline
                .replace(";", "\\;");
    }


    /**
     * Saves the QR code if one has been generated. MediaStore is used for saving,
     * so no storage permission is requested here.
     */
    private void checkStoragePermissionAndSaveQr() {
        // Save needs no permission check here; it goes straight to MediaStore once an image
        // exists.
        if (generatedQrBitmap == null) {
            Toast.makeText(this, R.string.error_qr_generation_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        saveQrCodeToGallery();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the code PERMISSION_REQUEST_CODE is handled; the save is retried only if the first
        // result was granted.
        if (requestCode == PERMISSION_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Permission granted, now save the QR code
                saveQrCodeToGallery();
            } else {
                // Permission denied
                Toast.makeText(this, R.string.dialog_message_permissions_required, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Saves the generated QR code (generatedQrBitmap) to the device's DCIM/RapidQR directory
     * using the MediaStore API.
     * This method saves the already processed bitmap (with logo/gradient).
     */
    private void saveQrCodeToGallery() {
        if (generatedQrBitmap == null) {
            Toast.makeText(this, R.string.error_qr_generation_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        Uri imageUri = null;
        try {
            ContentValues values = new ContentValues();
            // The millisecond timestamp keeps file names distinct between saves.
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, "RapidQR_" + System.currentTimeMillis() + ".png");
            values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + "/RapidQR");
            // A pending entry stays hidden from other apps until IS_PENDING is set back to 0 after
            // the write.
            values.put(MediaStore.MediaColumns.IS_PENDING, 1); // Mark as pending before writing

            imageUri= getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            if (imageUri != null) {
                OutputStream fos = getContentResolver().openOutputStream(imageUri);
                if (fos != null) {
                    // PNG is lossless, so the quality value of 100 is ignored.
                    generatedQrBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos); // Compress to PNG
                    fos.close();

                    values.clear();
                    values.put(MediaStore.MediaColumns.IS_PENDING, 0); // Mark as complete after writing
                    // Runs only after the stream has closed, so the image becomes visible only
                    // once it is complete.
                    getContentResolver().update(imageUri, values, null, null);

                    Toast.makeText(this, R.string.success_qr_saved, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, R.string.error_saving_qr, Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(this, R.string.error_saving_qr, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error_saving_qr, Toast.LENGTH_SHORT).show();
            // Removes the row inserted above, so a failed write does not leave an empty pending
            // entry.
            if (imageUri != null) {
                // If save failed, delete the pending entry
                getContentResolver().delete(imageUri, null, null);
            }
        }
    }

    /**
     * Shares the generated QR code (including logo/gradient) as an image.
     */
    private void shareQrCode() {
        if (generatedQrBitmap == null) {
            Toast.makeText(this, R.string.error_qr_generation_failed, Toast.LENGTH_SHORT).show();
            return;
        }

        try {
            // Insert the bitmap into the MediaStore and get its URI
            Uri imageUri = getImageUri(generatedQrBitmap);

            if (imageUri != null) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                // Lets the receiving app read the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); // Grant temporary read permission
                startActivity(Intent.createChooser(shareIntent, getString(R.string.share_qr_chooser_title)));
            } else {
                Toast.makeText(this, R.string.error_sharing_qr, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, R.string.error_sharing_qr, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Inserts a bitmap into the MediaStore and returns its URI for sharing.
     * @param bitmap The Bitmap to insert.
     * @return The content URI of the inserted image.
     */
    private Uri getImageUri(Bitmap bitmap) {
        String path = MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "RapidQR_Share", null);
        // insertImage returns the new row's URI as a string.
        return Uri.parse(path);
    }

    // Lifecycle methods for AdView
    @Override
    protected void onPause() {
        // The ad is paused before super.onPause and resumed after super.onResume, so it runs only
        // while the activity is in the foreground.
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
            mAdView.destroy();
        }
        // Release the rewarded ad reference
        if (mRewardedAd != null) {
            // Only the reference is dropped; the callbacks attached to the ad still point at this
            // activity.
            mRewardedAd = null; // Allow garbage collection
        }
        super.onDestroy();
    }
}
