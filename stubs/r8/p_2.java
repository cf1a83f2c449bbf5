package r8;

import io.reactivex.Single;
import io.reactivex.SingleObserver;

import java.util.concurrent.Callable;

/** Stands for RxJava 2's io.reactivex.Single; it hands each subscriber on to the real one. */
public final class p_2<T> extends Single<T> {
    private final Single<T> source;

    private p_2(Single<T> source) {
        this.source = source;
    }

    /** Single.fromCallable */
    public static <T> p_2<T> i(Callable<? extends T> callable) {
        return new p_2<>(Single.fromCallable(callable));
    }

    @Override
    protected void subscribeActual(SingleObserver<? super T> observer) {
        source.subscribe(observer);
    }
}
