package com.installshield.wizardx.ui;

import java.awt.BorderLayout;
import java.awt.Container;
import javax.swing.JPasswordField;

/**
 * Stand-in for the installer host's text field of a panel. The text lives in its first child,
 * so it is kept with no window too. The String constructor names the field.
 */
public class TextInputComponent extends Container {
    private JPasswordField field = new JPasswordField();

    public TextInputComponent() {
        setLayout(new BorderLayout());
        field.setEchoChar((char) 0);
        add(field);
    }

    public TextInputComponent(String name) {
        this();
        setName(name);
    }

    public TextInputComponent(int rows, int columns) {
        this();
        field.setColumns(columns);
    }

    public String getText() {
        return new String(field.getPassword());
    }

    public void setText(String text) {
        field.setText(text);
    }

    public void setPassword(boolean password) {
        field.setEchoChar(password ? '*' : (char) 0);
    }

    public void createComponentUI() {
    }
}
