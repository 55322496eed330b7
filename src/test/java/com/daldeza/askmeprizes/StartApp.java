/*
 * Launches the activity that the manifest names as launcher against the ApiServer's sample data,
 * with real native rendering. It waits until the first question card has its photo. It then prints
 * the tab titles with the selected one in brackets, and the subject, price and time-left text of
 * every laid-out card. Last, it draws the window's decor view into a bitmap and writes it as a
 * PNG.
 */
package com.daldeza.askmeprizes;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The README's start: launches the manifest's launcher activity against the API server stand-in with its
 * sample data, prints what the screen shows and saves a picture of it to target/main-screen.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher is resolved from the package's own manifest rather than named in code.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // asSubclass fails with a ClassCastException if the launcher class is not an Activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        RecyclerView questions = (RecyclerView) activity.findViewById(R.id.recyclerview);
        waitFor(() -> questions.getChildCount() > 0);
        // This second wait ensures the saved picture includes the first card's photo and not an
        // empty image view.
        waitFor(() -> ((android.widget.ImageView) questions.getChildAt(0).findViewById(R.id.question_photo)).getDrawable() != null);

        System.out.println("Screen: " + launcher.getSimpleName() + " (API server stand-in at " + server.url() + ")");
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.sliding_tabs);
        StringBuilder titles = new StringBuilder("Tabs:");
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The selected tab is printed in brackets and the others after two spaces; with the
            // first tab selected the line begins "Tabs: [Questions]".
            titles.append(i == tabs.getSelectedTabPosition() ? " [" : "  ").append(tabs.getTabAt(i).getText())
                    .append(i == tabs.getSelectedTabPosition() ? "]" : "");
        }
        System.out.println(titles);
        // Only the cards the RecyclerView has laid out are printed, not every question in the
        // adapter.
        for (int i = 0; i < questions.getChildCount(); i++) {
            View card = questions.getChildAt(i);
            System.out.println("Card: " + text(card, R.id.question_subject) + " | " + text(card, R.id.question_price)
                    + " | " + text(card, R.id.question_timeleft));
        }

        View screen = activity.getWindow().getDecorView();
        // NATIVE graphics mode makes draw produce real pixels; the bitmap has the decor view's
        // laid-out size.
        Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(picture));
        // The target directory must already exist, or FileOutputStream throws; try-with-resources
        // closes the file either way.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Picture: target/main-screen.png");
    }
}
