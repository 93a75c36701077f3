package com.jaldevo.health.elder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.jaldevo.health.elder.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start command, not a test: `mvn -q test -Dtest=AppLaunch`. Runs the app in Robolectric
 * against the stub server, from the manifest's launcher on a fresh install: the splash, the guide
 * (skipped), the login screen (signed in with a seeded member) and the main screen, where it ends.
 * Prints each screen's class and texts and writes its picture to target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppLaunch {
    private int shown;

    @Test
    public void launch() throws Exception {
        System.out.println("stub server: " + AppHost.start());
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // most of the splash's 5 s fade, so its picture is in and shows
        for (int i = 0; i < 8; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(100);
        }
        show(screen);
        while ((screen = next(screen)) != null) {
            show(screen);
            if (screen.getClass().getSimpleName().equals("MainActivity")) {
                break;
            } else if (screen.getClass().getSimpleName().equals("GuidePageActivity")) {
                screen.findViewById(R.id.tv_guide_skip).performClick();
            } else if (screen.getClass().getSimpleName().equals("LoginActivity")) {
                ((EditText) screen.findViewById(R.id.et_phone)).setText("13800000001");
                ((EditText) screen.findViewById(R.id.et_pwd)).setText("123456");
                screen.findViewById(R.id.btn_login).performClick();
            }
        }
    }

    /** Lets the screen's work and the server's answers come in, then follows the started activity. */
    private Activity next(Activity screen) throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
            Intent intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) {
                System.out.println("   (asks the system: " + intent.getAction() + ")");
            } else if (intent != null) {
                return Robolectric.buildActivity(cls(intent), intent).setup().get();
            }
        }
        return null;
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> cls(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private void show(Activity screen) throws Exception {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        View root = screen.getWindow().getDecorView();
        StringBuilder texts = new StringBuilder();
        collect(root, texts);
        System.out.println("== " + screen.getClass().getSimpleName() + ":" + texts);
        File dir = new File("target/screens");
        dir.mkdirs();
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        try (FileOutputStream out = new FileOutputStream(new File(dir, (++shown) + "-" + screen.getClass().getSimpleName() + ".png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    private static void collect(View view, StringBuilder texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
