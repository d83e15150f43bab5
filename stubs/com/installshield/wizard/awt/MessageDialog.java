package com.installshield.wizard.awt;

import java.awt.Frame;

/** Stand-in for the installer host's message box; showing it prints the title and message. */
public class MessageDialog {
    private String message;
    private String title;

    public MessageDialog(Frame frame, String message, String title, String[] buttons) {
        this.message = message;
        this.title = title;
    }

    public void setVisible(boolean visible) {
        if (visible) {
            System.out.println(title + ": " + message);
        }
    }
}
