package androidx.media3.exoplayer.analytics;

/**
 * A call held for later: its kind {@code a} and its two arguments {@code b} and {@code c}
 * (RouterInterceptor keeps an intercepted navigation as its InterceptorCallback and Postcard).
 */
public final class PendingCall {
    public final int a;
    public final Object b;
    public final Object c;

    public PendingCall(int a, Object b, Object c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public String toString() {
        return "PendingCall(" + a + ", " + b + ", " + c + ")";
    }
}
