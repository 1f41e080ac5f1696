/*
 * Initializes the Fresco image library once as the process starts, before any view loads images.
 */
package system.vn.com.rewhats;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;

public class App extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        Fresco.initialize(this);
    }
}
