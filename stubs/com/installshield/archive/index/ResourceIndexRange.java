package com.installshield.archive.index;

/** Stand-in for the installer host's range of archive resource indices. */
public class ResourceIndexRange {
    public final int first;

    public ResourceIndexRange(int index) {
        first = index;
    }

    public String toString() {
        return String.valueOf(first);
    }
}
