/*
 * Lets the user pick one of six payload kinds from a two-column icon grid, fill in an input
 * dialog, and turn the typed fields into a QR code bitmap. The grid's adapter is an inner class
 * and owns the dialogs the grid opens. On OK it validates fields with Android's Patterns, joins a
 * type name and the fields with a fixed separator, and encodes the string through ZXing at 500 by
 * 500. It shows the result in the activity's QRIMAGE view, stores it in gloablbitmap and tx, then
 * opens a result dialog whose buttons save a JPEG under external storage or share a PNG through a
 * chooser. Separately, onCreate asks for fine location permission and reads coordinates through
 * GPSTracker into the static lati and longi, which prefill the location dialog; when both read as
 * zero it offers the location settings screen. It also loads a banner and an interstitial ad, and
 * the back key shows the interstitial once it has loaded.
 */
package com.qr.code.generator.scanner;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;

public class CreateActivity extends AppCompatActivity {


    /**
     * Log tag shared by the activity's and the adapter's debug lines, since the adapter reads it
     * from the enclosing class.
     */
    private static final String TAG = "CREATEACTIVITY";
    /**
     * Side length in pixels asked of the encoder for both width and height, and also the row
     * stride the activity's encodeAsBitmap passes to setPixels.
     */
    public static final int WIDTH = 500;
    /**
     * Opaque black and opaque white as packed ARGB ints. Both encodeAsBitmap methods read these
     * shared static fields.
     */
    public static int black = Color.BLACK;
    public static int white = Color.WHITE;
    /**
     * Icon resource ids in grid order. The adapter maps a tapped position to a dialog by index, so
     * reordering the six adds in onCreate changes which dialog each icon opens.
     */
    public static ArrayList<Integer> images_al;
    RecyclerView recyclerView;
    Button OkBtn, CancelBtn;
    /**
     * Holds the activity-level dialog created last; each of the activity's prompts overwrites it,
     * and their OK and Cancel listeners cancel whatever it refers to at click time.
     */
    AlertDialog alertDialog;
    /**
     * Looked up by the adapter's GenerateQr through the activity's findViewById each time that
     * method runs.
     */
    private ImageView QRIMAGE;
    /**
     * Bitmap of the last encoded code, written by the adapter's GenerateQr and read by Dialog_ok
     * for display, saving and sharing; it is set to null when encoding returned null.
     */
    Bitmap gloablbitmap;
    /**
     * Payload string of the last code, written by the adapter's GenerateQr and passed by the Save
     * button to saveImage as image_name.
     */
    String tx;

    GPSTracker gps;
    public static final int EXTERNAL_STORAGE_PERMISSION_CONSTANT = 2;
    private AdView mAdView;
    /**
     * Created and loaded in LoadInterstitial; onBackPressed asks it whether an ad is ready before
     * showing it.
     */
    private InterstitialAd mInterstitialAd;
    /**
     * Coordinates from the most recent read by the location runnable; they stay 0.0 until a read
     * happens and are shown as text in the location dialog.
     */
    public static double lati, longi;

    /**
     * Order here matters: images_al is filled before the adapter is built because the adapter
     * keeps that same list reference, and the location read only runs at once when permission is
     * already held.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create);
        // The completion listener is empty, so the banner and interstitial requests below go out
        // without waiting for initialization to finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        // Reassigned on every onCreate, so a recreated activity rebuilds the static list from
        // scratch instead of adding six more ids to the old one.
        images_al = new ArrayList<>();
        images_al.add(R.drawable.location);
        images_al.add(R.drawable.text);
        images_al.add(R.drawable.message);
        images_al.add(R.drawable.email);
        images_al.add(R.drawable.url);
        images_al.add(R.drawable.call);

        // Only shows a rationale dialog when permission is missing; the system request itself
        // comes later from that dialog's Grant button, so this call returns before any permission
        // result exists.
        requestpermissions();
        // The runnable is called directly on the main thread, not posted. The location is read at
        // once only when the permission is already granted; otherwise onRequestPermissionsResult
        // reads it after the user grants it.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            handy_loc_Update_runnable.run();
        }

        recyclerView = findViewById(R.id.recyclerView_TypeSelectionActivity);
        recyclerView.setHasFixedSize(true);
        // Two columns, so the six icons lay out as three rows of two.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Passing this gives the adapter the activity as its context for inflaters, dialogs and
        // toasts, and being an inner class it also reaches the activity's fields and methods.
        recyclerView.setAdapter(new Adapter_Recycler_TypeSelectionActivity(images_al, this));
        // The banner is requested here and made visible only when its onAdLoaded callback fires.
        LoadBanner();
        LoadInterstitial();


    }

    /**
     * Reads a location fix into the static lati and longi. It is invoked synchronously from
     * onCreate, onRequestPermissionsResult and onActivityResult, and builds a new GPSTracker from
     * the application context on every run.
     */
    private Runnable handy_loc_Update_runnable = new Runnable() {

        public void run() {
            gps = new GPSTracker(getApplicationContext());
            lati = gps.getLatitude();
            longi = gps.getLongitude();
            // both zero means no fix was available
            if (lati == 0.0 && longi == 0.0) {
                GPSdisplayAlert();
            }
        }
    };


    /**
     * Text prompt: one field. OK builds the piece list "Text" plus the typed text and appends the
     * separator after each piece, so typing hello yields Text:;;::;:;;::;hello:;;::;:;;::; before
     * it is passed to GenerateQr.
     */
    public void promptview_Text() {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflated with a null parent because the dialog supplies the window; the root's XML
        // layout parameters are therefore not applied.
        View layout = inflater.inflate(R.layout.text_prompt, null);

        final EditText text_et = layout.findViewById(R.id.text_et);
        // OkBtn and CancelBtn are activity fields, so opening another prompt replaces these
        // references; the listeners set below stay attached to these particular button views.
        OkBtn = layout.findViewById(R.id.text_Ok);
        CancelBtn = layout.findViewById(R.id.text_Cancel);
        // Unlike the activity's other prompts, this builder keeps the default cancelable setting,
        // so the back key can dismiss this dialog.
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);

        alertbBuilder.setView(layout);
        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: promptview_TExt");
                // Only emptiness is checked, so text made of spaces passes and is encoded as
                // typed.
                if (text_et.getText().toString().isEmpty()) {
                    Toast.makeText(CreateActivity.this, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                } else {
                    String value = "";
                    String[] passValue = {"Text", text_et.getText().toString()};

                    StringBuilder sb = new StringBuilder();
                    //Looping String Array
                    for (String s : Arrays.asList(passValue)) {
                        if (s != null) {
                            sb.append(s);
                            sb.append(":;;::;:;;::;");

                        }
                    }
                    value = sb.toString();

                    if (value != null) {
                        GenerateQr(value);

                    }
                    // The dialog closes after GenerateQr returns, whether or not a bitmap was
                    // produced.
                    alertDialog.cancel();
                }


            }
        });
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog = alertbBuilder.create();
        alertDialog.show();

    }


    /**
     * Email prompt: all three fields are required, the address must fully match
     * Patterns.EMAIL_ADDRESS, and the payload pieces are Email, recipient, subject, body in that
     * order. The dialog is not cancelable, so only its two buttons close it.
     */
    public void promptview_Email() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.email_prompt, null);

        final EditText mail_to = layout.findViewById(R.id.mail_to);
        final EditText mail_subject = layout.findViewById(R.id.mail_subject);
        final EditText mail_body = layout.findViewById(R.id.mail_body);
        OkBtn = layout.findViewById(R.id.mail_Ok);
        CancelBtn = layout.findViewById(R.id.mail_Cancel);
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);

        alertbBuilder.setView(layout);
        alertbBuilder.setCancelable(false);
        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "onClick: promptView_Email");
                // Any empty field stops here with a toast, before the address is validated.
                if (mail_to.getText().toString().isEmpty() || mail_subject.getText().toString().isEmpty() || mail_body.getText().toString().isEmpty()) {
                    Toast.makeText(CreateActivity.this, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                } else {

                    String address = mail_to.getText().toString();
                    // On an invalid address the dialog stays open with a toast, so the user can
                    // correct the field without retyping the others.
                    if (checkmail(address)) {

                        String value = "";
                        String[] passValue = {"Email", mail_to.getText().toString(), mail_subject.getText().toString(), mail_body.getText().toString()};

                        StringBuilder sb = new StringBuilder();
                        //Looping String Array
                        for (String s : Arrays.asList(passValue)) {
                            if (s != null) {
                                sb.append(s);
                                sb.append(":;;::;:;;::;");

                            }
                        }
                        value = sb.toString();

                        if (value != null) {
                            GenerateQr(value);
                            // The dialog closes only on a successful path; every failure toast
                            // above leaves it open.
                            alertDialog.cancel();
                        }
                    } else {
                        Toast.makeText(CreateActivity.this, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog = alertbBuilder.create();
        alertDialog.show();

    }

    /**
     * Contact prompt: four required fields, with pieces ordered Contact, name, address, phone,
     * email. The phone is validated before the email, so when both are invalid only the mobile
     * number toast appears.
     */
    public void promptview_Contact() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.contact_prompt, null);

        final EditText contact_fullname = layout.findViewById(R.id.contact_fullname);
        final EditText contact_Address = layout.findViewById(R.id.contact_Address);
        final EditText contact_Phone = layout.findViewById(R.id.contact_Phone);
        final EditText contact_Email = layout.findViewById(R.id.contact_Email);


        OkBtn = layout.findViewById(R.id.contact_Ok);
        CancelBtn = layout.findViewById(R.id.contact_Cancel);
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);

        alertbBuilder.setView(layout);
        alertbBuilder.setCancelable(false);
        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contact_fullname.getText().toString().isEmpty() || contact_Address.getText().toString().isEmpty() || contact_Phone.getText().toString().isEmpty() || contact_Email.getText().toString().isEmpty()) {
                    Toast.makeText(CreateActivity.this, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                } else {

                    String phone = contact_Phone.getText().toString();
                    String email = contact_Email.getText().toString();
                    // Nested checks: the email is examined only after the phone passes
                    // Patterns.PHONE.
                    if (checknumber(phone)) {
                        if (checkmail(email)) {


                            String value = "";
                            String[] passValue = {"Contact", contact_fullname.getText().toString(), contact_Address.getText().toString(), contact_Phone.getText().toString(), contact_Email.getText().toString()};

                            StringBuilder sb = new StringBuilder();
                            //Looping String Array
                            for (String s : Arrays.asList(passValue)) {
                                if (s != null) {
                                    sb.append(s);
                                    sb.append(":;;::;:;;::;");

                                }
                            }
                            value = sb.toString();

                            if (value != null) {
                                GenerateQr(value);
                                alertDialog.cancel();
                            }
                        } else {
                            Toast.makeText(CreateActivity.this, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(CreateActivity.this, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog = alertbBuilder.create();
        alertDialog.show();

    }

    /**
     * Message prompt: the recipient must fully match Patterns.PHONE; the pieces are Message,
     * number, body.
     */
    public void promptview_Message() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.message_prompt, null);

        final EditText message_to = layout.findViewById(R.id.message_to);
        final EditText message_body = layout.findViewById(R.id.message_body);
        OkBtn = layout.findViewById(R.id.message_Ok);
        CancelBtn = layout.findViewById(R.id.message_Cancel);
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setView(layout);
        alertbBuilder.setCancelable(false);
        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (message_to.getText().toString().isEmpty() || message_body.getText().toString().isEmpty()) {
                    Toast.makeText(CreateActivity.this, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                } else {

                    String phone = message_to.getText().toString();
                    // A failed number check keeps the dialog open and shows the mobile number
                    // toast.
                    if (checknumber(phone)) {

                        String value = "";
                        String[] passValue = {"Message", message_to.getText().toString(), message_body.getText().toString()};

                        StringBuilder sb = new StringBuilder();
                        //Looping String Array
                        for (String s : Arrays.asList(passValue)) {
                            if (s != null) {
                                sb.append(s);
                                sb.append(":;;::;:;;::;");

                            }
                        }
                        value = sb.toString();

                        if (value != null) {
                            GenerateQr(value);
                            alertDialog.cancel();
                        }
                    } else {
                        Toast.makeText(CreateActivity.this, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog = alertbBuilder.create();
        alertDialog.show();

    }

    /**
     * URL prompt: the address must match Patterns.WEB_URL through matches(), so the whole string
     * must be a URL and trailing words make it fail; the pieces are Url and the address.
     */
    public void promptview_Url() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.url_prompt, null);

        final EditText url_address = layout.findViewById(R.id.url_address);
        OkBtn = layout.findViewById(R.id.url_Ok);
        CancelBtn = layout.findViewById(R.id.url_Cancel);
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setView(layout);
        alertbBuilder.setCancelable(false);
        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url_address.getText().toString().isEmpty()) {
                    Toast.makeText(CreateActivity.this, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                } else {

                    String url = url_address.getText().toString();
                    if (checkUrl(url)) {
                        String value = "";
                        String[] passValue = {"Url", url_address.getText().toString()};

                        StringBuilder sb = new StringBuilder();
                        //Looping String Array
                        for (String s : Arrays.asList(passValue)) {
                            if (s != null) {
                                sb.append(s);
                                sb.append(":;;::;:;;::;");

                            }
                        }
                        value = sb.toString();

                        if (value != null) {
                            GenerateQr(value);
                            alertDialog.cancel();
                        }
                    } else {
                        Toast.makeText(CreateActivity.this, "Invalid URL Address", Toast.LENGTH_SHORT).show();
                    }
                }


            }
        });

        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });

        alertDialog = alertbBuilder.create();
        alertDialog.show();

    }

    /**
     * Location prompt: latitude and longitude are prefilled from the static lati and longi, and
     * the message field is required too. The typed values are encoded as text with no numeric
     * check, so the user may overwrite the prefilled coordinates.
     */
    public void promptview_Location() {
        LayoutInflater inflater = LayoutInflater.from(this);
        View layout = inflater.inflate(R.layout.location_prompt, null);

        final EditText location_lati = layout.findViewById(R.id.location_lati);
        final EditText location_longi = layout.findViewById(R.id.location_longi);
        final EditText location_message = layout.findViewById(R.id.location_message);
        OkBtn = layout.findViewById(R.id.location_Ok);
        CancelBtn = layout.findViewById(R.id.location_Cancel);
        // String.valueOf gives Java's double text, for example 0.0 when no fix has been read or
        // 12.5 for a read value.
        location_lati.setText(String.valueOf(lati));
        location_longi.setText(String.valueOf(longi));
        AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(this);
        alertbBuilder.setView(layout);
        alertbBuilder.setCancelable(false);

        OkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (location_lati.getText().toString().isEmpty() || location_longi.getText().toString().isEmpty() || location_message.getText().toString().isEmpty()) {
                    Toast.makeText(CreateActivity.this, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                } else {


                    String value = "";
                    String[] passValue = {"Location", location_lati.getText().toString(), location_longi.getText().toString(), location_message.getText().toString()};

                    StringBuilder sb = new StringBuilder();
                    //Looping String Array
                    for (String s : Arrays.asList(passValue)) {
                        if (s != null) {
                            sb.append(s);
                            sb.append(":;;::;:;;::;");

                        }
                    }
                    value = sb.toString();

                    if (value != null) {
                        GenerateQr(value);
                        alertDialog.cancel();
                    }

                }


            }
        });
        CancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.cancel();
            }
        });
        alertDialog = alertbBuilder.create();
        alertDialog.show();

    }

    /**
     * Encodes str and shows the result in QRIMAGE; a null bitmap from encodeAsBitmap makes
     * setImageBitmap clear the image.
     */
    public void GenerateQr(String str) {
        try {
            Bitmap bitmap = encodeAsBitmap(str);
            QRIMAGE.setImageBitmap(bitmap);
        } catch (WriterException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks ZXing for a QR BitMatrix of WIDTH by WIDTH with no hints, copies it row by row into an
     * int array, set modules as black and others as white, and builds an ARGB_8888 bitmap from it.
     * Any exception, such as a WriterException for input too long for a QR code, is printed and
     * turned into a null return.
     */
    Bitmap encodeAsBitmap(String str) throws WriterException {
        try {
            BitMatrix result = new MultiFormatWriter().encode(str,
                    BarcodeFormat.QR_CODE, WIDTH, WIDTH, null);
            int w = result.getWidth();
            int h = result.getHeight();
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                // Row-major layout: pixel (x, y) sits at y * w + x, so in a 500-wide matrix (3, 2)
                // lands at index 1003.
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    pixels[offset + x] = result.get(x, y) ? black : white;
                }
            }
            // ARGB_8888 stores each pixel as one packed int, the same form as the black and white
            // values written into the array.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            // The row stride is WIDTH. It is right only while the matrix is exactly WIDTH pixels
            // wide.
            bitmap.setPixels(pixels, 0, WIDTH, 0, 0, w, h);
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Writes finalBitmap as a JPEG at quality 90 into DirName under the external storage root. The
     * name uses the current time in milliseconds, as in Image-<millis>.jpg, and a file of that
     * name is deleted first.
     */
    private void saveImage(Bitmap finalBitmap, String image_name) {
        long timeStamp = System.currentTimeMillis();
        String root = Environment.getExternalStorageDirectory().toString();
        File myDir = new File(root + "/DirName");
        // The mkdirs result is not checked; if the folder cannot be made, opening the stream below
        // throws and the exception is printed.
        myDir.mkdirs();
        String fname = "Image-" + timeStamp + ".jpg";
        File file = new File(myDir, fname);
        if (file.exists()) file.delete();
        Log.i("LOAD", root + fname);
        try {
            FileOutputStream out = new FileOutputStream(file);
            finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            // The success toast shows only after compress, flush and close all return without an
            // exception.
            Toast.makeText(this, "QR Image Saved Successfully", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Grid adapter over icon resource ids. Besides binding icons, it carries its own prompt,
     * encode, save and validation methods, which shadow the activity's methods of the same names;
     * its prompts call its own GenerateQr and then open Dialog_ok.
     */
    public class Adapter_Recycler_TypeSelectionActivity extends RecyclerView.Adapter<Adapter_Recycler_TypeSelectionActivity.ExerciseViewHolder> {
        ArrayList<Integer> total_type_arrayList;
        Context context;
        /**
         * These three fields shadow the activity's fields of the same names, so the adapter's
         * dialogs never read or change the activity's alertDialog, OkBtn or CancelBtn.
         */
        AlertDialog alertDialog;
        View custom;
        Button OkBtn, CancelBtn;
        /**
         * Shadows CreateActivity.WIDTH with the same value; the adapter's encodeAsBitmap reads
         * this one.
         */
        public static final int WIDTH = 500;


        /**
         * The list is kept by reference, so getItemCount and binding read images_al as filled in
         * onCreate.
         */
        public Adapter_Recycler_TypeSelectionActivity(ArrayList<Integer> total_type_arrayList, Context context) {
            this.total_type_arrayList = total_type_arrayList;
            this.context = context;
        }

        @NonNull
        @Override
        public ExerciseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // custom holds only the card inflated most recently and is overwritten on each call.
            custom = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_activity_type_selection, parent, false);
            return new ExerciseViewHolder(custom);
        }

        @Override
        public void onBindViewHolder(@NonNull ExerciseViewHolder holder, final int position) {
            // The icon comes from the list entry at this adapter position.
            holder.card_icon.setImageResource(total_type_arrayList.get(position));

            // The listener captures position as it was at bind time. Dispatch relies on the order
            // set in onCreate: 0 location, 1 text, 2 message, 3 email, 4 url, 5 contact.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // These calls resolve to the adapter's own prompt methods, because a method
                    // declared in the inner class hides outer methods of the same name.
                    if (position == 0) {
                        promptview_Location();
                    } else if (position == 1) {
                        promptview_Text();
                    } else if (position == 2) {
                        promptview_Message();
                    } else if (position == 3) {
                        promptview_Email();
                    } else if (position == 4) {
                        promptview_Url();
                    } else if (position == 5) {
                        promptview_Contact();
                    }

                }
            });
        }

        @Override
        public int getItemCount() {
            // Six for the list built in onCreate.
            return total_type_arrayList.size();
        }

        /**
         * Holds the card's icon view, looked up once when the holder is created rather than on
         * every bind.
         */
        public class ExerciseViewHolder extends RecyclerView.ViewHolder {
            ImageView card_icon;

            public ExerciseViewHolder(@NonNull View itemView) {
                super(itemView);
                card_icon = itemView.findViewById(R.id.card_icon);
            }
        }


        /**
         * Same input flow as the activity's text prompt, but it uses the adapter's context, fields
         * and GenerateQr, and opens the result dialog after closing itself. The builder keeps the
         * default cancelable setting.
         */
        public void promptview_Text() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.text_prompt, null);

            final EditText text_et = layout.findViewById(R.id.text_et);
            OkBtn = layout.findViewById(R.id.text_Ok);
            CancelBtn = layout.findViewById(R.id.text_Cancel);
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(context);

            alertbBuilder.setView(layout);
            OkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (text_et.getText().toString().isEmpty()) {
                        // Toasts here use the adapter's context field, which is the activity
                        // passed in onCreate.
                        Toast.makeText(context, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                    } else {
                        String value = "";
                        String[] passValue = {"Text", text_et.getText().toString()};

                        StringBuilder sb = new StringBuilder();
                        //Looping String Array
                        for (String s : Arrays.asList(passValue)) {
                            if (s != null) {
                                sb.append(s);
                                sb.append(":;;::;:;;::;");

                            }
                        }
                        value = sb.toString();

                        if (value != null) {
                            GenerateQr(value);

                        }
                        // The cancel must come before Dialog_ok, because Dialog_ok reassigns
                        // alertDialog; cancelling afterwards would close the result dialog instead
                        // of this prompt.
                        alertDialog.cancel();
                        Dialog_ok();
                    }


                }
            });
            CancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
            alertDialog = alertbBuilder.create();
            alertDialog.show();

        }


        /**
         * Email prompt for the grid: three required fields and an address check through the
         * adapter's checkmail, then encoding and the result dialog.
         */
        public void promptview_Email() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.email_prompt, null);

            final EditText mail_to = layout.findViewById(R.id.mail_to);
            final EditText mail_subject = layout.findViewById(R.id.mail_subject);
            final EditText mail_body = layout.findViewById(R.id.mail_body);
            OkBtn = layout.findViewById(R.id.mail_Ok);
            CancelBtn = layout.findViewById(R.id.mail_Cancel);
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(context);

            alertbBuilder.setView(layout);
            alertbBuilder.setCancelable(false);
            OkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mail_to.getText().toString().isEmpty() || mail_subject.getText().toString().isEmpty() || mail_body.getText().toString().isEmpty()) {
                        Toast.makeText(context, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                    } else {

                        String address = mail_to.getText().toString();
                        // checkmail here is the adapter's own copy, which runs the same
                        // Patterns.EMAIL_ADDRESS check as the activity's.
                        if (checkmail(address)) {

                            String value = "";
                            String[] passValue = {"Email", mail_to.getText().toString(), mail_subject.getText().toString(), mail_body.getText().toString()};

                            StringBuilder sb = new StringBuilder();
                            //Looping String Array
                            for (String s : Arrays.asList(passValue)) {
                                if (s != null) {
                                    sb.append(s);
                                    sb.append(":;;::;:;;::;");

                                }
                            }
                            value = sb.toString();

                            if (value != null) {
                                GenerateQr(value);
                                // Cancelling before Dialog_ok keeps the reassigned alertDialog
                                // pointing at the new result dialog.
                                alertDialog.cancel();
                                Dialog_ok();
                            }
                        } else {
                            Toast.makeText(context, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });
            CancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
            alertDialog = alertbBuilder.create();
            alertDialog.show();

        }

        /**
         * Contact prompt for the grid: four required fields, the phone checked before the email,
         * then encoding and the result dialog.
         */
        public void promptview_Contact() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.contact_prompt, null);

            final EditText contact_fullname = layout.findViewById(R.id.contact_fullname);
            final EditText contact_Address = layout.findViewById(R.id.contact_Address);
            final EditText contact_Phone = layout.findViewById(R.id.contact_Phone);
            final EditText contact_Email = layout.findViewById(R.id.contact_Email);


            OkBtn = layout.findViewById(R.id.contact_Ok);
            CancelBtn = layout.findViewById(R.id.contact_Cancel);
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(context);

            alertbBuilder.setView(layout);
            alertbBuilder.setCancelable(false);
            OkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contact_fullname.getText().toString().isEmpty() || contact_Address.getText().toString().isEmpty() || contact_Phone.getText().toString().isEmpty() || contact_Email.getText().toString().isEmpty()) {
                        Toast.makeText(context, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                    } else {

                        String phone = contact_Phone.getText().toString();
                        String email = contact_Email.getText().toString();
                        // With both the phone and the email invalid, only the mobile number toast
                        // shows, since the email check is nested inside.
                        if (checknumber(phone)) {
                            if (checkmail(email)) {


                                String value = "";
                                String[] passValue = {"Contact", contact_fullname.getText().toString(), contact_Address.getText().toString(), contact_Phone.getText().toString(), contact_Email.getText().toString()};

                                StringBuilder sb = new StringBuilder();
                                //Looping String Array
                                for (String s : Arrays.asList(passValue)) {
                                    if (s != null) {
                                        sb.append(s);
                                        sb.append(":;;::;:;;::;");

                                    }
                                }
                                value = sb.toString();

                                if (value != null) {
                                    GenerateQr(value);
                                    alertDialog.cancel();
                                    Dialog_ok();
                                }
                            } else {
                                Toast.makeText(context, "Invalid Email Address", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(context, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });
            CancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
            alertDialog = alertbBuilder.create();
            alertDialog.show();

        }

        /**
         * Message prompt for the grid: the recipient must pass the adapter's checknumber before
         * the pieces Message, number and body are encoded.
         */
        public void promptview_Message() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.message_prompt, null);

            final EditText message_to = layout.findViewById(R.id.message_to);
            final EditText message_body = layout.findViewById(R.id.message_body);
            OkBtn = layout.findViewById(R.id.message_Ok);
            CancelBtn = layout.findViewById(R.id.message_Cancel);
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(context);
            alertbBuilder.setView(layout);
            alertbBuilder.setCancelable(false);
            OkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (message_to.getText().toString().isEmpty() || message_body.getText().toString().isEmpty()) {
                        Toast.makeText(context, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                    } else {

                        String phone = message_to.getText().toString();
                        // A failed number check leaves this non-cancelable dialog open; only its
                        // Cancel button or a corrected number closes it.
                        if (checknumber(phone)) {

                            String value = "";
                            String[] passValue = {"Message", message_to.getText().toString(), message_body.getText().toString()};

                            StringBuilder sb = new StringBuilder();
                            //Looping String Array
                            for (String s : Arrays.asList(passValue)) {
                                if (s != null) {
                                    sb.append(s);
                                    sb.append(":;;::;:;;::;");

                                }
                            }
                            value = sb.toString();

                            if (value != null) {
                                GenerateQr(value);
                                alertDialog.cancel();
                                Dialog_ok();
                            }
                        } else {
                            Toast.makeText(context, "Invalid Mobile Number", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });
            CancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
            alertDialog = alertbBuilder.create();
            alertDialog.show();

        }

        /**
         * URL prompt for the grid: the address must pass checkUrl, which needs the whole string to
         * match Patterns.WEB_URL.
         */
        public void promptview_Url() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.url_prompt, null);

            final EditText url_address = layout.findViewById(R.id.url_address);
            OkBtn = layout.findViewById(R.id.url_Ok);
            CancelBtn = layout.findViewById(R.id.url_Cancel);
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(context);
            alertbBuilder.setView(layout);
            alertbBuilder.setCancelable(false);
            OkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (url_address.getText().toString().isEmpty()) {
                        Toast.makeText(context, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                    } else {

                        String url = url_address.getText().toString();
                        // On failure the dialog stays open with a toast and nothing is encoded.
                        if (checkUrl(url)) {
                            String value = "";
                            String[] passValue = {"Url", url_address.getText().toString()};

                            StringBuilder sb = new StringBuilder();
                            //Looping String Array
                            for (String s : Arrays.asList(passValue)) {
                                if (s != null) {
                                    sb.append(s);
                                    sb.append(":;;::;:;;::;");

                                }
                            }
                            value = sb.toString();

                            if (value != null) {
                                GenerateQr(value);
                                alertDialog.cancel();
                                Dialog_ok();
                            }
                        } else {
                            Toast.makeText(context, "Invalid URL Address", Toast.LENGTH_SHORT).show();
                        }
                    }


                }
            });

            CancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });

            alertDialog = alertbBuilder.create();
            alertDialog.show();

        }

        /**
         * Location prompt for the grid: the coordinate fields are prefilled from the activity's
         * static lati and longi as they stand when the dialog opens.
         */
        public void promptview_Location() {
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.location_prompt, null);

            final EditText location_lati = layout.findViewById(R.id.location_lati);
            final EditText location_longi = layout.findViewById(R.id.location_longi);
            final EditText location_message = layout.findViewById(R.id.location_message);
            OkBtn = layout.findViewById(R.id.location_Ok);
            CancelBtn = layout.findViewById(R.id.location_Cancel);
            // A location read that completes after this dialog opens does not update these fields,
            // because the text is copied only here.
            location_lati.setText(String.valueOf(lati));
            location_longi.setText(String.valueOf(longi));
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(context);
            alertbBuilder.setView(layout);
            alertbBuilder.setCancelable(false);

            OkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // All three fields must be non-empty; the coordinates are not checked as
                    // numbers and are encoded as typed.
                    if (location_lati.getText().toString().isEmpty() || location_longi.getText().toString().isEmpty() || location_message.getText().toString().isEmpty()) {
                        Toast.makeText(context, "All fields are required to fill", Toast.LENGTH_SHORT).show();
                    } else {


                        String value = "";
                        String[] passValue = {"Location", location_lati.getText().toString(), location_longi.getText().toString(), location_message.getText().toString()};

                        StringBuilder sb = new StringBuilder();
                        //Looping String Array
                        for (String s : Arrays.asList(passValue)) {
                            if (s != null) {
                                sb.append(s);
                                sb.append(":;;::;:;;::;");

                            }
                        }
                        value = sb.toString();

                        if (value != null) {
                            GenerateQr(value);
                            alertDialog.cancel();
                            Dialog_ok();
                        }

                    }


                }
            });
            CancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.cancel();
                }
            });
            alertDialog = alertbBuilder.create();
            alertDialog.show();

        }


        /**
         * Same conversion as the activity's encodeAsBitmap, using the adapter's WIDTH and the
         * activity's static black and white values; any exception becomes a null return.
         */
        Bitmap encodeAsBitmap(String str) throws WriterException {
            try {
                BitMatrix result = new MultiFormatWriter().encode(str,
                        BarcodeFormat.QR_CODE, WIDTH, WIDTH, null);
                int w = result.getWidth();
                int h = result.getHeight();
                int[] pixels = new int[w * h];
                for (int y = 0; y < h; y++) {
                    // Row start for y in the flat array, for example 1500 for row 3 of a 500-wide
                    // matrix.
                    int offset = y * w;
                    for (int x = 0; x < w; x++) {
                        pixels[offset + x] = result.get(x, y) ? black : white;
                    }
                }
                Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
                // The stride is this adapter's WIDTH. It only holds while the encoded matrix is
                // exactly that wide.
                bitmap.setPixels(pixels, 0, WIDTH, 0, 0, w, h);
                return bitmap;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        /**
         * Encodes tx, shows the bitmap in the activity's QRIMAGE view, and records both the bitmap
         * and the payload in the activity's gloablbitmap and tx for Dialog_ok. Both fields are
         * written even when the bitmap is null, and Dialog_ok reports that case.
         */
        public void GenerateQr(String tx) {
            Bitmap bitmap;
            try {
                bitmap = encodeAsBitmap(tx);
                // findViewById here is the activity's, since a RecyclerView.Adapter has no such
                // method of its own.
                QRIMAGE = findViewById(R.id.QRIMAGE);
                QRIMAGE.setImageBitmap(bitmap);
                gloablbitmap = bitmap;
                // Qualified with CreateActivity.this because the parameter named tx hides the
                // activity's field.
                CreateActivity.this.tx = tx;
            } catch (WriterException e) {
                e.printStackTrace();
            }
        }

        /**
         * Saves under the external storage root, in "QRLite" on API 28 and up and in "QR Lite"
         * below. The name carries the current time in milliseconds, so each save creates a new
         * file; a file of the same name is deleted first. A failure is printed and toasted.
         */
        private void saveImage(Bitmap finalBitmap, String image_name) {
            File myDir;
            long timeStamp = System.currentTimeMillis();
            // The external storage root; the folder branch below and the log line both build on
            // it.
            File file = Environment.getExternalStorageDirectory();


            // P is API 28; the two branches differ only in whether the folder name carries a
            // space.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                myDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/QRLite");
            } else {
                myDir = new File(file + "/QR Lite");
            }
            // mkdirs runs only when the folder is missing, and its result is not checked; a
            // failure surfaces when the stream opens.
            if (!myDir.exists()) {
                myDir.mkdirs();
            }
            String fname = "Image-" + timeStamp + ".jpg";
            File file1 = new File(myDir, fname);
            if (file1.exists()) file1.delete();
            // Logs the root and the name joined without a separator, not the folder the file goes
            // to.
            Log.i("LOAD", file + fname);

            // try-with-resources closes the stream even when compress throws, and the success
            // toast runs only if no exception occurred.
            try (FileOutputStream out = new FileOutputStream(file1)) {
                finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                out.flush();

                // The Uri is built only for the log line below.
                Uri finalUri = Uri.fromFile(file1);
                Log.d(TAG, "saveImage: finaluri" + finalUri);
                Log.d(TAG, "saveImage: path" + Environment.getExternalStorageDirectory().getAbsolutePath() + "/QRLite");
                Toast.makeText(context, "QR Image Saved Successfully", Toast.LENGTH_SHORT).show();
            } catch (Exception e) {
                e.printStackTrace();
                // Every failure inside the block, including an open that fails on a missing
                // folder, ends in this toast.
                Toast.makeText(context, "QR Image Not Saved", Toast.LENGTH_SHORT).show();
            }
        }

        /**
         * Shows the finished code from gloablbitmap with Save and Share buttons; the Share button
         * is held in CancelBtn. Because OkBtn, CancelBtn and alertDialog are single fields,
         * opening this dialog replaces the references to the input dialog that led here. When
         * encoding failed and gloablbitmap is null, it only toasts.
         */
        public void Dialog_ok() {
            if (gloablbitmap == null) {
                Toast.makeText(context, "QR Code Not Generated", Toast.LENGTH_SHORT).show();
                return;
            }
            // Reached only with a non-null bitmap, so the image view, save and share below can all
            // rely on gloablbitmap.
            LayoutInflater inflater = LayoutInflater.from(context);
            View layout = inflater.inflate(R.layout.layout_ok_prompy, null);

            ImageView okImage = layout.findViewById(R.id.ok_img);
            OkBtn = layout.findViewById(R.id.ok_Save);
            CancelBtn = layout.findViewById(R.id.ok_Share);
            okImage.setImageBitmap(gloablbitmap);
            AlertDialog.Builder alertbBuilder = new AlertDialog.Builder(context);
            alertbBuilder.setView(layout);
            alertbBuilder.setCancelable(false);
            OkBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // tx, the payload string, is passed as image_name.
                    saveImage(gloablbitmap, tx);

                    // The dialog closes after the save runs, whether it succeeded or not.
                    alertDialog.cancel();
                }
            });
            CancelBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {



                    try {
                        // Writes share.png into the app's external pictures directory, the same
                        // file imagePath names below; the Uri it returns here is discarded.
                        saveImageExternal(gloablbitmap);

                        Intent shareIntent = new Intent();


                        // This path matches the one saveImageExternal writes, so on API 24 and up
                        // the shared Uri refers to the file just written.
                        File imagePath = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.png");
                        Log.d(TAG, "onClick: File"+imagePath);


                        Uri contentUri;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // On API 24 and up the file is shared through a content Uri. The
                            // authority must match a FileProvider declared for the app, and the
                            // directory must be one that provider exposes. Otherwise getUriForFile
                            // throws, and the catch below skips the share.
                            contentUri=FileProvider.getUriForFile(context, "com.qr.code.generator.scanner.fileprovider", imagePath);
                            Log.d(TAG, "onClick: URI HIGHER"+contentUri);
                        } else {
                            // Below API 24 a file Uri is used. saveImageExternal writes the file a
                            // second time here and yields null if writing failed, in which case
                            // the chooser gets a null stream.
                            contentUri=saveImageExternal(gloablbitmap);
                            Log.d(TAG, "onClick: URI LOWER"+contentUri);


                        }


                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        shareIntent.setType("image/*");
                        // startActivity and getResources resolve to the enclosing activity; the
                        // chooser title comes from the send_to string resource.
                        startActivity(Intent.createChooser(shareIntent, getResources().getText(R.string.send_to)));
                        Log.d(TAG, "onClick: URI"+contentUri);

                    } catch (Exception e) {
                        // Any failure in writing, building the Uri or starting the chooser only
                        // logs; the dialog still closes below.
                        Log.d(TAG, "onClick:Exception " + e);

                    }


                    // Runs after the chooser is launched or after a failure, so the result dialog
                    // never stays open once Share is tapped.
                    alertDialog.cancel();
                }
            });

            alertDialog = alertbBuilder.create();
            alertDialog.show();

        }


        /**
         * matches() requires the whole string to fit the pattern, so an address with a leading or
         * trailing space fails.
         */
        public boolean checkmail(String email) {
            if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Whole-string match against Patterns.PHONE; callers pass the field text, which is never
         * null.
         */
        public boolean checknumber(String phone) {
            if (Patterns.PHONE.matcher(phone).matches()) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Whole-string match against Patterns.WEB_URL, so text around the URL makes it fail.
         */
        public boolean checkUrl(String url) {
            if (Patterns.WEB_URL.matcher(url).matches()) {
                return true;
            } else {
                return false;
            }
        }

    }


    /**
     * Shows a rationale dialog only when fine location is not granted. Grant closes it and starts
     * the system request; Cancel just closes it, leaving lati and longi as they were.
     */
    public void requestpermissions() {
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle("Need Location Permission");
            dialog.setMessage("This app needs location permission.");
            dialog.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();

                    // Request code 2 must match the check in onRequestPermissionsResult, or a
                    // granted permission never triggers the location read.
                    ActivityCompat.requestPermissions(CreateActivity.this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, 2);
                }
            });
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.cancel();
                }
            });
            dialog.show();
        }

    }

    /**
     * Reads the location only for request 2 with the first result granted; a denial, or an empty
     * result array as on an interrupted request, does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 2 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            handy_loc_Update_runnable.run();
        }
    }

    /**
     * Non-cancelable alert; Turn On opens the system location settings with request code 1, and
     * Cancel just closes it.
     */
    public void GPSdisplayAlert() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("GPS is not enable")
                .setCancelable(false)
                .setPositiveButton("Turn On",
                        new DialogInterface.OnClickListener() {
                            public void onClick(final DialogInterface dialog,
                                                @SuppressWarnings("unused") final int id) {
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                // onActivityResult reads the location again when the user returns
                                // from the settings screen. If both coordinates are still 0.0, it
                                // shows this alert again.
                                startActivityForResult(callGPSSettingIntent, 1);
                                // The alert is dismissed after the settings screen is launched, so
                                // it is not shown again on return unless the next read sees zero
                                // again.
                                dialog.cancel();
                            }
                        }
                );
        // Declining leaves lati and longi at 0.0, which the location dialog then shows.
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, @SuppressWarnings("unused") final int id) {
                        dialog.cancel();
                    }
                }
        );
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Any return with request code 1 triggers another read; resultCode is not looked at.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1) {
            handy_loc_Update_runnable.run();
        }
    }

    /**
     * Whole-string match against Patterns.EMAIL_ADDRESS, so any extra character around the address
     * makes it fail.
     */
    public boolean checkmail(String email) {
        if (Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whole-string match against Patterns.PHONE for the number typed in the activity's prompts.
     */
    public boolean checknumber(String phone) {
        if (Patterns.PHONE.matcher(phone).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Whole-string match against Patterns.WEB_URL for the address typed in the activity's URL
     * prompt.
     */
    public boolean checkUrl(String url) {
        if (Patterns.WEB_URL.matcher(url).matches()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Writes image as share.png in the app-specific external pictures directory, replacing the
     * previous file, and returns a file Uri, or null when an IOException occurs. PNG is lossless,
     * so Bitmap.compress ignores the quality argument of 90 here.
     */
    private Uri saveImageExternal(Bitmap image) {
        Uri uri = null;


        try {
            File file = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share.png");
            FileOutputStream stream = new FileOutputStream(file);
            image.compress(Bitmap.CompressFormat.PNG, 90, stream);
            stream.flush();
            stream.close();
            // The Uri is set only after the write and close succeed, so a failed write leaves it
            // null.
            uri = Uri.fromFile(file);
            Log.d(TAG, "saveImageExternal: " + uri);
        } catch (IOException e) {
            Log.d(TAG, "IOException while trying to write file for sharing: " + e.getMessage());
        }
        return uri;
    }

    //for AdMob Banner Ad
    private void LoadBanner() {
        // The view is looked up from the activity layout before the request is made.
        mAdView = findViewById(R.id.adView);
        // The builder marks the two listed device ids as test devices for this request.
        AdRequest adRequest = new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("56264CD1418269B3B60A1D8A19C2F14D")
                .build();
        mAdView.loadAd(adRequest);
        // The listener is attached after loadAd; visibility becomes VISIBLE only on a successful
        // load.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                mAdView.setVisibility(View.VISIBLE);
            }
        });
    }

    //for AdMob interstitial Ad
    private void LoadInterstitial() {
        // The ad unit id comes from the string resource named intertitial; the ad is loaded now so
        // that it can be ready when back is pressed.
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getResources().getString(R.string.intertitial));
        mInterstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice("B3EEABB8EE11C2BE770B684D95219ECB")
                .addTestDevice("56264CD1418269B3B60A1D8A19C2F14D")
                .build());

    }

    /**
     * When the interstitial has loaded, back shows it and leaves the activity open; finish runs
     * only when no ad is ready.
     */
    @Override
    public void onBackPressed() {

        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            finish();
        }

    }
}
