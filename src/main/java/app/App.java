/*
 * Application subclass that runs CoreApplication.Companion.initialize once the superclass onCreate
 * has run.
 */
package app;

public final class App extends CoreApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        CoreApplication.Companion.initialize(this);
    }
}
