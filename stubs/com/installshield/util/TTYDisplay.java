package com.installshield.util;

/** Stand-in for the installer host's console output of the console wizard. */
public class TTYDisplay {
    public static void initialize() {
    }

    public static void showNewline() {
        System.out.println();
    }

    public static void showText(String text) {
        System.out.println(text);
    }
}
