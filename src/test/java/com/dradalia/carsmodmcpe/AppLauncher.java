/*
 * Builds MainActivity under Robolectric at a fixed 360×640 dp screen, after starting the mediation
 * service and writing its URL into a system property. It then polls until the mediation SDK
 * reports it is initialized, or gives up after about three seconds. Last, it prints the SDK state,
 * the ready interstitial network and every visible text, and draws the window into a PNG file. The
 * method makes no assertions and is used only for its output.
 */
package com.dradalia.carsmodmcpe;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dradalia.carsmodmcpe.ui.MainActivity;
import com.unity3d.mediation.InitializationState;
import com.unity3d.mediation.UnityMediation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import ads.AdTracker;
import standin.MediationServiceStandIn;
import tracking.HttpClientFactory;

/**
 * Starts the app the way its host does: Robolectric creates and resumes MainActivity, with the
 * mediation service stand-in running and the SDK pointed at it. Prints the texts on the main
 * screen and writes target/main-screen.png. Run: mvn -B test -Dtest=AppLauncher
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class AppLauncher {
    @Test
    public void launch() throws Exception {
        MediationServiceStandIn service = MediationServiceStandIn.start();
        // The property is set before the activity is built, so anything read while the activity is
        // being set up already sees the service URL.
        System.setProperty(HttpClientFactory.SERVICE_URL_PROPERTY, service.url());
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs at most 300 rounds of draining the main looper and sleeping 10 ms, about three
        // seconds in all. If initialization never finishes, the loop just ends and the state is
        // printed as it is.
        for (int i = 0; i < 300 && UnityMediation.services().sdkInitializer.getInitializationState() != InitializationState.INITIALIZED; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more drain runs anything the last round posted, before the state and texts are read.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("Mediation SDK: " + UnityMediation.services().sdkInitializer.getInitializationState()
                + ", service at " + service.url() + " got " + service.log.size() + " requests");
        System.out.println("Interstitial ready: " + AdTracker.readyNetwork);
        View decor = activity.getWindow().getDecorView();
        System.out.println("Title: " + activity.getTitle());
        printTexts(decor);
        // The bitmap takes the decor view's size after layout; with GraphicsMode NATIVE the draw
        // call paints real pixels into it.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/main-screen.png");
    }

    /**
     * Walks the tree depth first. A view group that is not visible is skipped together with all of
     * its children, so only texts that could appear on screen are printed.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            System.out.println("Text: " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup && view.getVisibility() == View.VISIBLE) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
