package com.installshield.util;

/** Stand-in for the installer host's tree node of a wizard bean. */
public class GenericTreeNode {
}
