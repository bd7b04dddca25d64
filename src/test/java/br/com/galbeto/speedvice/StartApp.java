package br.com.galbeto.speedvice;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way a user does (README: mvn -q test -Dtest=StartApp), prints the dashboard
 * and saves a picture of it to target/dashboard.png. Not a test: surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Host.grantLocation();
        MainActivity main = Host.launch().get();
        Host.idle(100);
        String[] names = {"Clock", "Speed", "Record", "Altitude", "Heading"};
        int[] ids = {R.id.tvData, R.id.tvV, R.id.highspeed, R.id.txtaltitude, R.id.txtcompass};
        for (int i = 0; i < ids.length; i++) {
            System.out.println(names[i] + ": " + ((TextView) main.findViewById(ids[i])).getText());
        }
        View window = main.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/dashboard.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Dashboard picture: " + file.getAbsolutePath());
    }
}
