package text;

import java.util.ArrayList;
import java.util.List;

public final class StringUtils {
    private StringUtils() {
    }

    /**
     * Splits {@code text} at every occurrence of any of {@code delims}; empty pieces are dropped.
     */
    public static List<String> split(String text, String[] delims) {
        List<String> parts = new ArrayList<>();
        if (text == null) {
            return parts;
        }
        int start = 0;
        int i = 0;
        while (i < text.length()) {
            String hit = null;
            for (String d : delims) {
                if (!d.isEmpty() && text.startsWith(d, i)) {
                    hit = d;
                    break;
                }
            }
            if (hit != null) {
                if (i > start) {
                    parts.add(text.substring(start, i));
                }
                i += hit.length();
                start = i;
            } else {
                i++;
            }
        }
        if (start < text.length()) {
            parts.add(text.substring(start));
        }
        return parts;
    }
}
