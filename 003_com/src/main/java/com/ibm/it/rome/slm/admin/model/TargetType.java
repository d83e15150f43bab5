package com.ibm.it.rome.slm.admin.model;

/**
 * The target types of a license: what its targets (adm.license_target) are. 1 binds the license
 * to no target, only to its allowed users; 2 to divisions, 3 to nodes, 4 to agents. Each id is
 * also its own position in both arrays, so TARGET_TYPE[id] is the display name key of a type.
 */
public interface TargetType {

    public static final Integer[] TARGET_TYPE_ID = {new Integer(0), new Integer(1), new Integer(2), new Integer(3), new Integer(4)};

    public static final String[] TARGET_TYPE = {"undefined", "enterprise", "division", "node", "agent"};
}
