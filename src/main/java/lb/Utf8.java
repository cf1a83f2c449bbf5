package lb;

public abstract class Utf8 {
    public static final long size(String string, int beginIndex, int endIndex) {
        if (!(beginIndex >= 0)) {
            throw new IllegalArgumentException("beginIndex < 0: " + beginIndex);
        }
        if (!(endIndex >= beginIndex)) {
            throw new IllegalArgumentException("endIndex < beginIndex: " + endIndex + " < " + beginIndex);
        }
        if (!(endIndex <= string.length())) {
            throw new IllegalArgumentException("endIndex > string.length: " + endIndex + " > " + string.length());
        }
        long size = 0L;
        int index = beginIndex;
        while (index < endIndex) {
            char current = string.charAt(index);
            if (current < '\u0080') {
                size += 1L;
            } else if (current < '\u0800') {
                size += 2L;
            } else if (current < '\ud800' || current > '\udfff') {
                size += 3L;
            } else {
                int nextIndex = index + 1;
                char low = nextIndex < endIndex ? string.charAt(nextIndex) : '\u0000';
                if (current <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                    // A valid surrogate pair takes four bytes.
                    size += 4L;
                    index += 2;
                    continue;
                }
                // An unpaired surrogate is counted as a single replacement byte.
                size += 1L;
                index = nextIndex;
                continue;
            }
            index++;
        }
        return size;
    }

    public static long size$default(String string, int beginIndex, int endIndex, int mask, Object marker) {
        if ((mask & 1) != 0) {
            beginIndex = 0;
        }
        if ((mask & 2) != 0) {
            endIndex = string.length();
        }
        return Utf8.size(string, beginIndex, endIndex);
    }
}
