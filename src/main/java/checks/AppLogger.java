package checks;

/**
 * Precondition checks.
 */
public final class AppLogger {
    private AppLogger() {
    }

    /**
     * Throws IllegalStateException with message when condition is false.
     */
    public static void check(boolean condition, String message) {
        if (!condition) {
            throw new IllegalStateException(message);
        }
    }
}
