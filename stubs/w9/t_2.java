package w9;

/** Stands for kotlin.Unit: a is Unit.INSTANCE. */
public final class t_2 {
    public static final kotlin.Unit a = kotlin.Unit.INSTANCE;

    private t_2() {
    }
}
