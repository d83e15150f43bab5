package com.installshield.wizardx.panels;

import com.installshield.wizard.Wizard;

/** Stand-in for the installer host's validator of a field of a user input panel. */
public abstract class UserInputFieldValidator {
    /** The field being validated. */
    public static class Field {
        private String value;

        public Field(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    private Field field;
    private Wizard wizard;

    public abstract boolean validate();

    public Field getField() {
        return field;
    }

    public void setField(Field field) {
        this.field = field;
    }

    public void setWizard(Wizard wizard) {
        this.wizard = wizard;
    }

    public String resolveString(String s) {
        return wizard.getServices().resolveString(s);
    }
}
