package com.installshield.wizard.awt;

/** Stand-in for the installer host's constraints of a column layout (alignment is not kept). */
public class ColumnConstraints {
    public ColumnConstraints(int horizontal, int vertical) {
    }

    public static ColumnConstraints createHorizontalFill() {
        return new ColumnConstraints(2, 1);
    }

    public static ColumnConstraints createLeftAlign() {
        return new ColumnConstraints(1, 1);
    }
}
