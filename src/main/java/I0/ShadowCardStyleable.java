package I0;

/** The ShadowCardView styleable: index 0 is {@code scv_elevation} (float). */
public final class ShadowCardStyleable {
    private ShadowCardStyleable() {
    }

    public static final int[] ATTRS = com.brarero.R.styleable.ShadowCardView;
}
