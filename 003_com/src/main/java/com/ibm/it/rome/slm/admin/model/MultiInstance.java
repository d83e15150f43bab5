package com.ibm.it.rome.slm.admin.model;

/**
 * The multi-instance policies of a license. A license stores the position of its policy in
 * MULTI_INSTANCE; each entry is also the display name key of the policy.
 */
public interface MultiInstance {

    public static final String[] MULTI_INSTANCE = {"disabled", "sameUser", "sameGroup", "sameNode"};
}
