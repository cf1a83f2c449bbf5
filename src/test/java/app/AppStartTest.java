/*
 * Boots the Robolectric application and checks in one pass the start-up work it must have done.
 * That work covers the certificate file copied from assets, the Realm configuration, stored
 * preferences and the RxJava error hook. The launcher activity must also show the recordings
 * screen.
 */
package app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import app.recording.ui.RecordingsFragment;
import com.brabetor.api.Api;
import com.brabetor.core.common.AppPreferences;
import com.nowq.ltq2.ltq.R;

import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startsTheAppAndShowsTheRecordings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof App);
        // At start the app is expected to copy the bundled cacert.pem into the files directory as
        // roots.pem, byte for byte.
        try (InputStream asset = app.getAssets().open("cacert.pem")) {
            byte[] roots = Files.readAllBytes(new File(app.getFilesDir(), "roots.pem").toPath());
            assertArrayEquals(asset.readAllBytes(), roots);
        }
        // The test only requires that building an Api and reading its URL does not throw.
        new Api("t").getUrl();

        RealmConfiguration configuration = Realm.getDefaultInstance().getConfiguration();
        // The default configuration must be at schema version 7 and carry the app's migration, the
        // upgrade exercised in RealmMigrationTest.
        assertEquals(7L, configuration.getSchemaVersion());
        assertTrue(configuration.getMigration() instanceof RealmMigration);

        AppPreferences.INSTANCE.setLastSyncKey("key");
        assertEquals("key", AppPreferences.INSTANCE.getLastSyncKey());

        Thread thread = Thread.currentThread();
        Thread.UncaughtExceptionHandler previous = thread.getUncaughtExceptionHandler();
        AtomicBoolean reached = new AtomicBoolean();
        // With no RxJava error handler set, RxJavaPlugins.onError hands the error to the current
        // thread's uncaught exception handler. The temporary handler records whether that
        // happened, and finally restores the previous handler. A false flag therefore shows the
        // app installed its own handler.
        thread.setUncaughtExceptionHandler((t, e) -> reached.set(true));
        try {
            RxJavaPlugins.onError(new Exception("undeliverable"));
        } finally {
            thread.setUncaughtExceptionHandler(previous);
        }
        assertFalse(reached.get());

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        // setup runs create, start and resume, so the fragment and header exist before they are
        // checked.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.container) instanceof RecordingsFragment);
        TextView header = activity.findViewById(R.id.header);
        assertEquals("Recordings", header.getText().toString());
        assertTrue(header.isShown());
    }
}
