package com.installshield.wizard;

/** Stand-in for the installer host's entry of an options-file template. */
public class OptionsTemplateEntry {
}
