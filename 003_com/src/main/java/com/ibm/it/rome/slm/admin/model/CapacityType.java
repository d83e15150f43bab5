package com.ibm.it.rome.slm.admin.model;

/**
 * The capacity types of a license. A license stores the position of its type in CAPACITY_TYPE;
 * each entry is also the display name key of the type.
 */
public interface CapacityType {

    public static final String[] CAPACITY_TYPE = {"userCapacityType", "memoryCapacityType", "processorsOnlineCapacityType",
                                                  "processorsConfiguredCapacityType", "disksCapacityType"};
}
