package l9;

import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;

/** Stands for RxJava 2's io.reactivex.plugins.RxJavaPlugins. */
public final class a_2 {
    private a_2() {
    }

    /** setErrorHandler */
    public static void u(Consumer<? super Throwable> handler) {
        RxJavaPlugins.setErrorHandler(handler);
    }
}
