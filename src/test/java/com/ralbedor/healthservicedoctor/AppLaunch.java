/*
 * Starts the app from its splash screen and follows each screen it starts until none follows. Each
 * screen is printed and saved as a numbered PNG through show.
 */
package com.ralbedor.healthservicedoctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ralbedor.healthservicedoctor.activity.LoginActivity;
import com.ralbedor.healthservicedoctor.activity.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The program's start (not a test: surefire skips it, {@link Launcher} runs it): the stand-in
 * server with its seed and the app from its launcher activity. Each screen reached is printed
 * with its visible texts and saved as target/screens/NN-Name.png. Given -Dlogin.user and
 * -Dlogin.password it signs in through the login screen and goes on to the main screen.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppLaunch extends AppTestBase {
    /**
     * Counts the screens shown, numbering the files 01, 02, and so on.
     */
    private int screens = 0;

    @Test
    public void launch() throws Exception {
        System.out.println("stand-in server: " + SERVER.baseUrl());
        Activity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
        show(activity);
        Intent next = null;
        // The splash screen starts the next screen after a delay, so the clock is advanced in
        // steps of 100, for at most 100 steps.
        for (int i = 0; i < 100 && next == null; i++) {
            advance(100);
            next = nextStarted(activity);
        }
        // Each started intent is built into a full activity and shown. When waitFor gives up with
        // no new start, that screen is the last one and the loop ends.
        while (next != null) {
            activity = Robolectric.buildActivity(classOf(next), next).setup().get();
            waitFor("screen settles", () -> true);
            show(activity);
            // The login screen is only filled in when login.user is set; otherwise the walk stops
            // there.
            if (activity instanceof LoginActivity && System.getProperty("login.user") != null) {
                activity = signIn((LoginActivity) activity);
            }
            // The activity variable changes on each pass, so the lambda captures a final copy.
            final Activity current = activity;
            Intent[] started = new Intent[1];
            try {
                waitFor("next screen", () -> (started[0] = nextStarted(current)) != null);
            } catch (AssertionError stays) {
                break;
            }
            next = started[0];
        }
        System.out.println("APP STARTED: last screen " + activity.getClass().getSimpleName());
    }

    /**
     * Fills in the name, and the password, which defaults to "" when unset. It then taps the
     * organisation field and waits until it shows a value, because login is pressed only after
     * that. The same activity is returned so the loop can wait for the screen that login starts.
     */
    private Activity signIn(LoginActivity login) throws Exception {
        ((EditText) login.findViewById(R.id.et_login_name)).setText(System.getProperty("login.user"));
        ((EditText) login.findViewById(R.id.et_password)).setText(System.getProperty("login.password", ""));
        TextView org = login.findViewById(R.id.tv_org);
        org.performClick();
        waitFor("organisation", () -> org.getText().length() > 0);
        show(login);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) throws ClassNotFoundException {
        // The next class is read by name from the intent's component; the cast is unchecked.
        return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
    }

    private void show(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // For example, the third screen, a LoginActivity, becomes 03-LoginActivity.
        String name = String.format("%02d-%s", ++screens, activity.getClass().getSimpleName());
        System.out.println("== screen " + name);
        texts(decor);
        // A view not yet laid out can have zero size, and createBitmap rejects zero, so each side
        // is raised to at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, decor.getWidth()), Math.max(1, decor.getHeight()), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The folder can be changed with the screens.dir property and is created when missing.
        File png = new File(System.getProperty("screens.dir", "target/screens"), name + ".png");
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   saved " + png.getPath());
    }

    private static void texts(View v) {
        // A view that is not visible is skipped along with all of its children.
        if (v.getVisibility() != View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            // An empty field prints its hint instead. A filled password field prints six asterisks
            // rather than its text.
            CharSequence text = t.getText().length() > 0 ? t.getText() : t.getHint();
            if (t.getTransformationMethod() instanceof PasswordTransformationMethod && t.getText().length() > 0) {
                text = "******";
            }
            if (text != null && text.length() > 0) {
                System.out.println("   " + text);
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                texts(g.getChildAt(i));
            }
        }
    }
}
