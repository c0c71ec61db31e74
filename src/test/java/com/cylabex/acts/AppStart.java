/*
 * Runs the app under Robolectric with native graphics, starting from its launcher intent. It
 * follows each screen that the current screen starts during setup, then saves a 480 by 800 PNG of
 * the last one and prints its visible text. When the start.email property is set and the landing
 * screen has a sign-in button, it goes on to the login form. There it fills the email and password
 * from system properties, submits, and waits on the main looper until the form starts another
 * activity. It then follows that chain instead. save renders the screen first, then print walks
 * the same view tree.
 */
package com.cylabex.acts;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): opens the app by its launcher intent, follows the screens it moves on to,
 * saves a picture of the one it lands on as target/start.png and prints the text it shows. With
 * -Dstart.email and -Dstart.password it signs in on the sign-in form and follows on to home.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The activity reached here is the one that started nothing further.
        Activity screen = follow(launch);
        String email = System.getProperty("start.email");
        // Signing in happens only when the property is given and the landing screen has the
        // button; otherwise the landing screen itself is saved.
        if (email != null && screen.findViewById(com.selbera.caclubindia.R.id.btn_sign_in) != null) {
            screen.findViewById(com.selbera.caclubindia.R.id.btn_sign_in).performClick();
            // The click queued the form's intent, and follow starts it along with anything it
            // starts in turn.
            Activity form = follow(shadowOf(screen).getNextStartedActivity());
            ((TextView) form.findViewById(com.selbera.caclubindia.R.id.et_email)).setText(email);
            ((TextView) form.findViewById(com.selbera.caclubindia.R.id.et_pass)).setText(System.getProperty("start.password"));
            form.findViewById(com.selbera.caclubindia.R.id.btn_login).performClick();
            // The login answer comes back asynchronously, so the main looper runs until the form
            // has started its next activity; otherwise await fails once its time runs out.
            Net.await(() -> shadowOf(form).peekNextStartedActivity() != null);
            screen = follow(shadowOf(form).getNextStartedActivity());
            // The condition is already true, so await skips its loop and idles the main looper
            // once, letting work queued by the new screen run before it is drawn.
            Net.await(() -> false || true);
        }
        save(screen);
    }

    /** Starts the activity of the intent, then any activity that it starts in turn. */
    private static Activity follow(Intent intent) throws ClassNotFoundException {
        Activity activity = null;
        while (intent != null) {
            // The intent must name an explicit component, since its class is loaded by name and
            // has to be an Activity.
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // setup takes the activity through creation to a resumed, visible state before the
            // next intent is read.
            activity = Robolectric.buildActivity(type, intent).setup().get();
            // Each step consumes the started intent, and the loop ends on a screen that starts
            // nothing; a null intent passed in gives back null.
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return activity;
    }

    private static void save(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // EXACTLY specs force the root to the bitmap's 480 by 800 size, so layout and draw cover
        // the whole picture.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            // PNG is lossless, so the quality value of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen: " + activity.getClass().getName());
        print(root);
    }

    private static void print(View view) {
        // Views that are not visible are skipped along with their whole subtree, so only what is
        // on screen is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped, so blank labels add no lines.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
