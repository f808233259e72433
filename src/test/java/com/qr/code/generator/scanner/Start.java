/*
 * Renders CreateActivity as a user would first see it, both as text and as a picture. print walks
 * the visible view tree and writes a line per banner, non-empty text and card icon, while the
 * decor view is drawn into a bitmap with the last showing dialog painted centred on top.
 */
package com.qr.code.generator.scanner;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;

/**
 * The start: does the launcher's part. Launches CreateActivity through its whole start-up, prints what the screen
 * shows and writes the screen with its top dialog (the last one shown) to target/screen.png. Run it with the
 * README's start command; it asserts nothing and is not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        CreateActivity activity = Robolectric.buildActivity(CreateActivity.class).setup().get();
        // Runs posted main-thread work, such as the banner's load callback, before the screen is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        View screen = activity.getWindow().getDecorView();
        System.out.println("Screen: " + activity.getTitle());
        print(screen, activity);
        // Sized from the laid-out decor view; the NATIVE graphics mode lets draw produce real
        // pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        screen.draw(canvas);
        View top = null;
        // Every showing dialog is printed, but top ends as the last one, the only one drawn.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) {
                System.out.println("Dialog open:");
                top = dialog.getWindow().getDecorView();
                print(top, activity);
            }
        }
        if (top != null) {
            // Centres the dialog: a 400 by 300 dialog on a 480 by 800 screen is shifted by (40,
            // 250).
            canvas.translate((screen.getWidth() - top.getWidth()) / 2f, (screen.getHeight() - top.getHeight()) / 2f);
            top.draw(canvas);
        }
        // target must already exist relative to the working directory, or FileOutputStream throws.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Wrote target/screen.png");
    }

    private static void print(View view, CreateActivity activity) {
        // The banner passes even when hidden, so its state is always reported.
        if (view.getVisibility() != View.VISIBLE && view.getId() != R.id.adView) {
            return;
        }
        // Checked before the TextView branch because AdView is a TextView and would otherwise
        // print its placeholder text.
        if (view.getId() == R.id.adView) {
            System.out.println("  banner: " + (view.getVisibility() == View.VISIBLE ? "visible" : "hidden"));
        } else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        } else if (view.getId() == R.id.card_icon) {
            // The card icon's resource name, such as location, names the card.
            int resId = shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
            System.out.println("  card: " + activity.getResources().getResourceEntryName(resId));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), activity);
            }
        }
    }
}
