package com.installshield.archive.index;

/** Stand-in for the installer host's archive index reader (a type WizardBean hands on). */
public class ArchiveIndexAccessor {
}
