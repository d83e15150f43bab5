package com.installshield.wizard.service;

/** Stand-in for the installer host's wizard service type. */
public interface Service {
}
