package com.jaldarel.bitcoinminer_freebtcmining;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import standin.StandInServer;

/**
 * The start command (README), not a test: serves the ticker file given as -Dtickers (the sample by default) and
 * the switch text -Dswitch, launches the app and saves a PNG of the coin list.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-mdpi")
public class Launch {

    @Test
    public void start() throws Exception {
        // Without -D properties, this serves the same sample and switch text as the tests.
        HttpsServer server = StandInServer.start(Paths.get(System.getProperty("tickers", "stubs/server/tickers.json")),
                System.getProperty("switch", "1"));
        try {
            View screen = Launcher.launch().getWindow().getDecorView();
            // The bitmap is sized to the laid-out decor view, which exists because Launcher
            // returns only after setup and the adapter wait.
            Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
            screen.draw(new Canvas(bitmap));
            // The path is relative to the working directory; the target folder must already exist,
            // or FileOutputStream throws.
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                // The quality value of 100 is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen saved to " + png.getAbsolutePath());
        } finally {
            // The server is stopped in finally, so port 443 is freed even when drawing or saving
            // fails.
            server.stop(0);
        }
    }
}
