/*
 * Dotted numeric version compared part by part, with missing parts counted as zero, so "1.2" and
 * "1.2.0" are equal. Instances come only from parse, which accepts nothing but digit groups
 * separated by single dots.
 */
package app.util;

public class Version implements Comparable<Version> {
    private String version;

    private Version(String version) {
        this.version = version;
    }

    public final String getValue() {
        return this.version;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Version.class != o.getClass() || compareTo((Version) o)!= 0) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Trailing zero parts are ignored so that hashCode agrees with equals.
        String[] parts = this.version.split("\\.");
        int end = parts.length;
        // For "1.2.0" the trailing 0 is dropped and end is 2, so hash = 31*(31*1+1)+2 = 994, the
        // same as for "1.2".
        while (end > 0 && Integer.parseInt(parts[end - 1]) == 0) {
            end--;
        }
        int hash = 1;
        for (int i = 0; i < end; i++) {
            hash = 31 * hash + Integer.parseInt(parts[i]);
        }
        return hash;
    }

    public static Version parse(String version) {
        // Null or non-matching input such as "1..2" or "v1" yields null instead of throwing.
        return version != null && version.matches("[0-9]+(\\.[0-9]+)*") ? new Version(version) : null;
    }

    //compare versions. 7.8 vs 7.8.2 = -1, equal = 0, v2 < v1 = 1
    @Override
    public int compareTo(Version other) {
        if (other == null) {
            return 1;
        }
        String[] parts = this.getValue().split("\\.");
        String[] otherParts = other.getValue().split("\\.");
        int max = Math.max(parts.length, otherParts.length);
        for (int i = 0; i < max; i++) {
            // A part too large for an int makes parseInt throw NumberFormatException, even though
            // parse accepted it. For "1.0" against "1", index 1 compares 0 with 0 and the method
            // returns 0.
            int v1 = (i < parts.length) ? Integer.parseInt(parts[i]) : 0;
            int v2 = (i < otherParts.length) ? Integer.parseInt(otherParts[i]) : 0;
            if (v1 < v2) {
                return -1;
            } else if (v1 > v2) {
                return 1;
            }
        }
        return 0;
    }
}
