/*
 * Drives CreateActivity through its real screens under Robolectric and checks what each card
 * produces, refuses, saves, shares and asks for. launch builds the activity into the shared
 * activity field, tapCard and fill work on the grid and the dialog a tap opens, and generated goes
 * on to decode the bitmap in QRIMAGE with ZXing so each test compares payload text. Location tests
 * need grantLocation before launch, because the start-up reading happens during setup.
 * ShadowDialog.getLatestDialog is relied on throughout, so each helper assumes the dialog it wants
 * is the most recently shown one.
 */
package com.qr.code.generator.scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CreateActivityTest {

    /**
     * Separator that every expected payload puts after each field, the last one included: the text
     * card with "hi" must decode to "Text", SEP, "hi", SEP.
     */
    private static final String SEP = ":;;::;:;;::;";

    /**
     * Set by launch and read by every other helper, so launch (directly or through generated) must
     * run before tapCard, fill or shownCode.
     */
    private CreateActivity activity;

    private CreateActivity launch() {
        // setup() takes the activity through create, start and resume, and idling the main looper
        // then runs posted work such as the onAdLoaded callback that AdView.loadAd posts.
        activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Dialog tapCard(int position) {
        RecyclerView grid = activity.findViewById(R.id.recyclerView_TypeSelectionActivity);
        // findViewHolderForAdapterPosition gives null for a card that is not laid out; positions 0
        // to 5 are location, text, message, email, url and contact.
        grid.findViewHolderForAdapterPosition(position).itemView.performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the card, types each id/value pair into its dialog and presses the button that ends the list. */
    private void fill(int position, Object... idsAndValues) {
        Dialog dialog = tapCard(position);
        // Pairs are read while a value still follows its id, so the trailing button id is left
        // over: for (text_et, "hi", text_Ok) the loop runs only at i = 0, because at i = 2 the
        // test 3 < 3 fails. The last argument must therefore be a button id.
        for (int i = 0; i + 1 < idsAndValues.length; i += 2) {
            ((EditText) dialog.findViewById((Integer) idsAndValues[i])).setText((String) idsAndValues[i + 1]);
        }
        dialog.findViewById((Integer) idsAndValues[idsAndValues.length - 1]).performClick();
    }

    private Bitmap shownCode() {
        ImageView qr = activity.findViewById(R.id.QRIMAGE);
        // Null while no code has been generated, which the validation test uses to prove nothing
        // was made.
        return qr.getDrawable() == null ? null : ((BitmapDrawable) qr.getDrawable()).getBitmap();
    }

    /** Decodes the code in QRIMAGE and checks that the preview opened with that same code. */
    private String generated(int position, Object... idsAndValues) throws Exception {
        launch();
        fill(position, idsAndValues);
        Bitmap code = shownCode();
        // The button click is expected to open the preview, so it is the latest dialog here.
        Dialog preview = ShadowDialog.getLatestDialog();
        assertTrue(preview.isShowing());
        // assertSame, not equals: the preview must show the very bitmap object placed in QRIMAGE.
        assertSame(code, ((BitmapDrawable) ((ImageView) preview.findViewById(R.id.ok_img)).getDrawable()).getBitmap());
        int[] pixels = new int[code.getWidth() * code.getHeight()];
        // Copies the ARGB pixels row by row, with the bitmap width as the stride, into the array
        // that RGBLuminanceSource turns into luminance.
        code.getPixels(pixels, 0, code.getWidth(), 0, 0, code.getWidth(), code.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(code.getWidth(), code.getHeight(), pixels);
        // HybridBinarizer thresholds the image and QRCodeReader throws if it finds no readable
        // code, which fails the test through the declared exception.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }

    private void grantLocation(String provider, double latitude, double longitude) {
        // Granted first, because GPSTracker reads nothing and reports 0.0 without fine location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location location = new Location(provider);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // Sets the last fix for only this provider; GPSTracker asks GPS first and network second,
        // so a network-only fix tests the fallback.
        shadowOf(manager).setLastKnownLocation(provider, location);
    }

    private String alertText(Dialog dialog) {
        // android.R.id.message is the message view of an AlertDialog; String.valueOf turns its
        // CharSequence into a comparable String.
        return String.valueOf(((TextView) dialog.findViewById(android.R.id.message)).getText());
    }

    @Test
    public void startShowsSixCardsBannerAndOnlyThePermissionPrompt() {
        launch();
        RecyclerView grid = activity.findViewById(R.id.recyclerView_TypeSelectionActivity);
        assertEquals(6, grid.getAdapter().getItemCount());
        // Expected icon per position; the contact card at position 5 uses the call drawable.
        int[] icons = {R.drawable.location, R.drawable.text, R.drawable.message, R.drawable.email, R.drawable.url, R.drawable.call};
        for (int i = 0; i < icons.length; i++) {
            ImageView card = grid.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.card_icon);
            // getCreatedFromResId gives the resource the drawable was inflated from, so the icon
            // is checked by id, not pixels.
            assertEquals(icons[i], shadowOf(card.getDrawable()).getCreatedFromResId());
        }
        assertEquals(View.VISIBLE, activity.findViewById(R.id.adView).getVisibility());
        List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        // Without the permission there is no reading yet, so no GPS alert.
        assertEquals(1, dialogs.size());
        assertEquals("This app needs location permission.", alertText(dialogs.get(0)));
    }

    @Test
    public void textCardMakesTextCode() throws Exception {
        assertEquals("Text" + SEP + "hi" + SEP, generated(1, R.id.text_et, "hi", R.id.text_Ok));
    }

    @Test
    public void messageCardMakesMessageCode() throws Exception {
        assertEquals("Message" + SEP + "+1 555 0100" + SEP + "hello" + SEP,
                generated(2, R.id.message_to, "+1 555 0100", R.id.message_body, "hello", R.id.message_Ok));
    }

    @Test
    public void emailCardMakesEmailCode() throws Exception {
        assertEquals("Email" + SEP + "a@b.com" + SEP + "Hi" + SEP + "Body" + SEP,
                generated(3, R.id.mail_to, "a@b.com", R.id.mail_subject, "Hi", R.id.mail_body, "Body", R.id.mail_Ok));
    }

    @Test
    public void urlCardMakesUrlCode() throws Exception {
        assertEquals("Url" + SEP + "example.com/x" + SEP, generated(4, R.id.url_address, "example.com/x", R.id.url_Ok));
    }

    @Test
    public void locationCardIsPrefilledFromLastGpsFixAndMakesLocationCode() throws Exception {
        // Granted before launch so the fix is read at start-up and prefills the location dialog,
        // leaving only the message to type.
        grantLocation(LocationManager.GPS_PROVIDER, 12.5, -7.25);
        // The coordinates come from double-to-string, so 12.5 and -7.25 appear as "12.5" and
        // "-7.25".
        assertEquals("Location" + SEP + "12.5" + SEP + "-7.25" + SEP + "here" + SEP,
                generated(0, R.id.location_message, "here", R.id.location_Ok));
        // No permission prompt and no GPS alert came before the location dialog.
        assertNotNull(ShadowDialog.getShownDialogs().get(0).findViewById(R.id.location_lati));
    }

    @Test
    public void networkFixIsUsedWhenGpsHasNone() {
        // Only the network provider has a fix, so the prefilled values prove the GPS-then-network
        // fallback.
        grantLocation(LocationManager.NETWORK_PROVIDER, 3.0, 4.0);
        launch();
        Dialog dialog = tapCard(0);
        assertEquals("3.0", ((EditText) dialog.findViewById(R.id.location_lati)).getText().toString());
        assertEquals("4.0", ((EditText) dialog.findViewById(R.id.location_longi)).getText().toString());
    }

    @Test
    public void contactCardMakesContactCode() throws Exception {
        assertEquals("Contact" + SEP + "Ann Lee" + SEP + "1 Main St" + SEP + "5550100" + SEP + "ann@x.org" + SEP,
                generated(5, R.id.contact_fullname, "Ann Lee", R.id.contact_Address, "1 Main St",
                        R.id.contact_Phone, "5550100", R.id.contact_Email, "ann@x.org", R.id.contact_Ok));
    }

    @Test
    public void dialogsRefuseEmptyFieldsAndBadValuesWithTheirToast() {
        launch();
        // Each row holds the expected toast, the card position and the fill arguments, button id
        // last.
        Object[][] cases = {
                {"All fields are required to fill", 1, new Object[]{R.id.text_Ok}},
                {"Invalid Mobile Number", 2, new Object[]{R.id.message_to, "call me", R.id.message_body, "x", R.id.message_Ok}},
                {"Invalid Email Address", 3, new Object[]{R.id.mail_to, "a@", R.id.mail_subject, "s", R.id.mail_body, "b", R.id.mail_Ok}},
                {"Invalid URL Address", 4, new Object[]{R.id.url_address, "not a url", R.id.url_Ok}},
                {"Invalid Mobile Number", 5, new Object[]{R.id.contact_fullname, "n", R.id.contact_Address, "a",
                        R.id.contact_Phone, "phone", R.id.contact_Email, "bad", R.id.contact_Ok}},
                {"Invalid Email Address", 5, new Object[]{R.id.contact_fullname, "n", R.id.contact_Address, "a",
                        R.id.contact_Phone, "5550100", R.id.contact_Email, "bad", R.id.contact_Ok}},
        };
        for (Object[] c : cases) {
            fill((Integer) c[1], (Object[]) c[2]);
            assertEquals(c[0], ShadowToast.getTextOfLatestToast());
            // A refused input keeps its dialog open for correction.
            assertTrue(ShadowDialog.getLatestDialog().isShowing());
            assertNull(shownCode());
            // Dismissed so the next tap's dialog becomes the latest one again.
            ShadowDialog.getLatestDialog().dismiss();
        }
    }

    @Test
    public void saveWritesImageIntoQRLiteAndToasts() throws Exception {
        generated(1, R.id.text_et, "hi", R.id.text_Ok);
        Dialog preview = ShadowDialog.getLatestDialog();
        preview.findViewById(R.id.ok_Save).performClick();
        // listFiles gives null if the QRLite directory was never made, which would fail here
        // rather than at the count.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "QRLite").listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].length() > 0);
        assertEquals("QR Image Saved Successfully", ShadowToast.getTextOfLatestToast());
        // A successful save also closes the preview.
        assertFalse(preview.isShowing());
    }

    @Test
    public void saveThatCannotWriteSaysSo() throws Exception {
        // A plain file named QRLite blocks a directory of that name, so the save is expected to
        // fail; assertTrue confirms the file was newly made.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "QRLite").createNewFile());
        generated(1, R.id.text_et, "hi", R.id.text_Ok);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Save).performClick();
        assertEquals("QR Image Not Saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareWritesSharePngAndStartsChooserWithContentUri() throws Exception {
        generated(1, R.id.text_et, "hi", R.id.text_Ok);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_Share).performClick();
        // The share image goes to the app's own Pictures directory under the fixed name share.png.
        File shared = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.png");
        assertTrue(shared.length() > 0);
        // getNextStartedActivity removes the intent from the queue, so the later read sees only
        // the next share.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Send to", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", uri.getScheme());
        assertEquals("com.qr.code.generator.scanner.fileprovider", uri.getAuthority());
        // API 24 and 25 refuse file Uris in intents too.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.N);
        try {
            // generated calls launch again, so activity now refers to a fresh instance, and the
            // read after the try block uses that instance's queue.
            generated(1, R.id.text_et, "hi", R.id.text_Ok);
            ShadowDialog.getLatestDialog().findViewById(R.id.ok_Share).performClick();
        } finally {
            // Restored in finally so a failing share cannot leave the changed SDK level in place.
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.VANILLA_ICE_CREAM);
        }
        send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("content", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());
    }

    @Test
    public void permissionPromptGrantAsksForFineLocationAndReadsItOnceGranted() {
        launch();
        ((AlertDialog) ShadowDialog.getShownDialogs().get(0)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Request code 2 is the code onRequestPermissionsResult is later called with.
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        // The grant and fix are set only after the request, so the values can come only from the
        // reading the result callback makes.
        grantLocation(LocationManager.GPS_PROVIDER, 1.5, 2.5);
        // Called directly, in place of the system's reply to the request.
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Exact comparison with delta 0, since the value is passed through unchanged.
        assertEquals(1.5, CreateActivity.lati, 0);
        assertEquals(2.5, CreateActivity.longi, 0);
    }

    @Test
    public void gpsAlertTurnOnOpensLocationSettingsAndReadsAgainOnReturn() {
        // Permission granted but no fix set: start-up shows the GPS alert instead of the
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        launch();
        AlertDialog alert = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("GPS is not enable", alertText(alert));
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());
        assertFalse(alert.isShowing());
        // getShownDialogs keeps dismissed dialogs too, so a count of 1 means no other dialog
        // opened after the alert.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        grantLocation(LocationManager.GPS_PROVIDER, 5.0, 6.0);
        // Returns from the settings screen as canceled; the reading is still expected to run
        // again, giving the new latitude 5.0.
        shadowOf(activity).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertEquals(5.0, CreateActivity.lati, 0);
        // Still one dialog: returning from settings with a fix opens no new alert.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void backShowsLoadedInterstitialFirstThenFinishes() {
        launch();
        // A back press is a DOWN followed by an UP; the first is expected to show the interstitial
        // rather than finish.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertFalse(activity.isFinishing());
        // InterstitialAd.show leaves it unloaded, so this second press has nothing to show and
        // finishes.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
