package system.vn.com.rewhats;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.soloader.SoLoader;

/**
 * The application under Robolectric, which takes it in place of App by its name. A device has
 * Fresco's native libraries and Robolectric has none, so App's start runs with SoLoader in test
 * mode, then Fresco starts again with native code disabled.
 */
public class TestApp extends App {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
        Fresco.shutDown();
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).experiment().setNativeCodeDisabled(true).build());
    }
}
