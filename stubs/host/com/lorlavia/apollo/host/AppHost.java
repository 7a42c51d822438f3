package com.lorlavia.apollo.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorlavia.apollo.Activities.WelcomeActivity;
import com.lorlavia.apollo.Global.ApiClient;
import com.lorlavia.apollo.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Stand-in for the phone that hosts the app: no Android device or emulator can run here, so this
 * starts the server stand-in, launches WelcomeActivity under Robolectric and does the host's part.
 * It opens each screen the app itself starts, then prints the visible text of the screen reached
 * and saves a screenshot of it to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void launch() throws Exception {
        StubServer server = StubServer.start(Integer.getInteger("apollo.port", 0));
        ApiClient.BASE_URL = "http://localhost:" + server.port() + "/";
        Activity screen = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent next;
        while ((next = nextStartedActivity()) != null) {
            screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
        }
        System.out.println("Screen reached: " + screen.getClass().getSimpleName());
        printText(screen.getWindow().getDecorView());
        View decor = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screen.png");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("Screenshot: " + out.getAbsolutePath());
        server.stop();
    }

    /** Runs the main looper for up to five seconds, as long as the app has not opened a screen. */
    private static Intent nextStartedActivity() throws InterruptedException {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null) {
                return intent;
            }
            Thread.sleep(20);
        }
        return null;
    }

    private static void printText(View view) {
        if (view instanceof EditText && ((EditText) view).getText().length() == 0 && view.isShown()) {
            System.out.println("[" + ((EditText) view).getHint() + "]");
        } else if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0) {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printText(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
