package ia;

/**
 * Stands for Kotlin's kotlin.jvm.internal.DefaultConstructorMarker, which only marks the synthetic
 * default-arguments constructors and is never created.
 */
public final class g_2 {
    private g_2() {
    }
}
