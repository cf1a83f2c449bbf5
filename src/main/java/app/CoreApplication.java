package app;

import android.app.Application;
import android.content.Context;

import com.brabetor.core.common.AppPreferences;

import ha.l_2;

import ia.g_2;

import io.realm.n0_2;
import io.realm.v0_2;

import java.io.File;
import java.io.InputStream;

public abstract class CoreApplication
extends Application {
    /**
     * Holds the startup routine, reached through the class rather than through an application
     * instance.
     */
    public static final Companion Companion = new Companion(null);

    public static final class Companion {
        private Companion() {
        }

        /**
         * The marker argument is ignored; this constructor only delegates to the private one.
         */
        public Companion(g_2 marker) {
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
                    // Any earlier copy is removed first, so every start writes the bundled file
                    // afresh.
                    if (file.exists()) {
                        file.delete();
                    }
                    file.createNewFile();
                    fa.c_2.c(file, bytes);
                } catch (Throwable failure) {
                    try {
                        throw failure;
                    } finally {
                        fa.b_2.a(stream, failure);
                    }
                }
                // Reached only when the copy succeeded; the failure path above passes the caught
                // error here instead.
                fa.b_2.a(stream, null);
                System.loadLibrary("panel");
                n0_2.M0(context);
                n0_2.Q0(new v0_2.a_2().d(7L).c(new RealmMigration()).a());
                AppPreferences.INSTANCE.init(context);
                // Errors that RxJava could not deliver are ignored.
                l_2 errorHandler = error -> w9.t_2.a;
                l9.a_2.u(error -> forwardError(errorHandler, error));
            } catch (Throwable undeclared) {
                // Any failure, checked or not, is rethrown unchanged, so startup stops at the
                // first error.
                throw sneakyThrow(undeclared);
            }
        }

        private static final void forwardError(l_2 handler, Object error) {
            handler.invoke(error);
        }

        // Rethrows checked exceptions without declaring them.
        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
