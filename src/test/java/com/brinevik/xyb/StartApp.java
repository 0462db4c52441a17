package com.brinevik.xyb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brinevik.xyb.ui.common.MainActivity;
import com.brinevik.xyb.ui.common.SplashActivity;
import com.brinevik.xyb.ui.common.XYBApplication;

import java.io.FileOutputStream;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start, run on its own (README): the API stand-in, then the app from SplashActivity,
 * following each screen it starts until MainActivity shows; prints what the screen shows and
 * saves a picture of it as target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Runs before Robolectric builds the application, so the server's address is already set when
     * the application starts and asks for its token.
     */
    @BeforeClass
    public static void startServer() throws Exception {
        ServerRule.start();
    }

    @Test
    public void start() throws Exception {
        // Waits for the token the application fetches at start before any screen is built.
        ServerRule.awaitToken();
        Activity screen = Robolectric.buildActivity(SplashActivity.class).setup().get();
        System.out.println("screen: " + screen.getClass().getSimpleName());
        // A screen may start the next one through itself or through the application context, so
        // both queues are watched. The loop ends only when the screen just built is a
        // MainActivity, and each wait fails after 30 s.
        while (!(screen instanceof MainActivity)) {
            final Activity current = screen;
            ServerRule.await(() -> shadowOf(current).peekNextStartedActivity() != null
                    || shadowOf(XYBApplication.getInstance()).peekNextStartedActivity() != null);
            // The activity's own queue is read first. getNextStartedActivity removes the intent,
            // so the same one is not followed twice.
            Intent next = shadowOf(current).peekNextStartedActivity() != null
                    ? shadowOf(current).getNextStartedActivity()
                    : shadowOf(XYBApplication.getInstance()).getNextStartedActivity();
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The screen is built with the intent that started it, so its extras reach the new
            // screen.
            screen = Robolectric.buildActivity(cls, next).setup().get();
            System.out.println("screen: " + screen.getClass().getSimpleName());
            if (!(screen instanceof MainActivity)) {
                // Only a screen that has a guide_start view, such as the guide, gets a tap to move
                // on. On other screens findViewById returns null.
                View start = screen.findViewById(R.id.guide_start);
                if (start != null) {
                    start.performClick();
                }
            }
        }
        View root = screen.getWindow().getDecorView();
        // The decor view gets the same fixed 480 by 800 size as the bitmap, so both the printed
        // tree and the picture have real bounds. The NATIVE graphics mode on the class makes draw
        // write actual pixels.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        print(root, "");
        Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if no target
        // directory exists there.
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("picture: target/start.png");
    }

    /**
     * Walks the tree depth first, adding two spaces per level, and prints every TextView
     * (subclasses included) whose text is not empty. A view that is not VISIBLE is skipped
     * together with its whole subtree.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
