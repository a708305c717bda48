package androidx.media3.exoplayer.analytics;

/**
 * A call held for later: its {@code kind} and its two arguments {@code b} and {@code c}
 * (RouterInterceptor keeps an intercepted navigation as its InterceptorCallback and Postcard).
 */
public final class PendingCall {
    public final int kind;
    public final Object b;
    public final Object c;

    public PendingCall(int kind, Object callback, Object postcard) {
        this.kind = kind;
        this.b = callback;
        this.c = postcard;
    }

    @Override
    public String toString() {
        return "PendingCall(" + kind + ", " + b + ", " + c + ")";
    }
}
