/*
 * Application base whose companion initialize prepares process-wide services in a fixed order. It
 * copies the bundled cacert.pem asset to roots.pem in the files directory, loads the native
 * library "panel", sets up Realm with schema version 7 and RealmMigration, initializes
 * AppPreferences, and installs an RxJava error handler. Any throwable raised along the way,
 * checked ones included, leaves initialize unchanged through sneakyThrow.
 */
package app;

import android.app.Application;
import android.content.Context;

import com.brabetor.core.common.AppPreferences;

import io.reactivex.plugins.RxJavaPlugins;
import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.io.File;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class CoreApplication
extends Application {
    /**
     * Single static holder, so callers reach initialize as
     * CoreApplication.Companion.initialize(context).
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final void initialize(Context context) {
            try {
                // Copy the bundled CA certificates into the app's files directory.
                InputStream stream = context.getAssets().open("cacert.pem");
                try {
                    byte[] bytes = new byte[stream.available()];
                    stream.read(bytes);
                    File file = new File(context.getFilesDir(), "roots.pem");
                    // Any existing copy is deleted first, so each call rewrites the file from the
                    // current asset contents.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    FilesKt.writeBytes(file, bytes);
                } catch (Throwable failure) {
                    try {
                        throw failure;
                    } finally {
                        CloseableKt.closeFinally(stream, failure);
                    }
                }
                // Success path: the stream is closed with no cause.
                CloseableKt.closeFinally(stream, null);
                System.loadLibrary("panel");
                // Realm.init must run before the default configuration is set. Version 7 is the
                // version reached after RealmMigration steps through stored versions 0 to 6.
                Realm.init(context);
                Realm.setDefaultConfiguration(
                        new RealmConfiguration.Builder().schemaVersion(7L).migration(new RealmMigration()).build());
                AppPreferences.INSTANCE.init(context);
                // Errors that RxJava could not deliver are ignored.
                Function1<Throwable, Unit> errorHandler = error -> Unit.INSTANCE;
                // The Kotlin function is wrapped in RxJava's consumer type; since it returns Unit
                // for every input, undeliverable errors are dropped.
                RxJavaPlugins.setErrorHandler(error -> forwardError(errorHandler, error));
            } catch (Throwable undeclared) {
                throw sneakyThrow(undeclared);
            }
        }

        private static final void forwardError(Function1<Throwable, Unit> handler, Throwable error) {
            handler.invoke(error);
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
