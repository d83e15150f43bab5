/*
 * Chooses the prerequisite checker from an integer code: 0 gives CheckPrereqWin, 1 gives
 * CheckPrereqAix, any other value null.
 */
package com.installshield.util;

public class CheckPrereqFactory {
    
    private CheckPrereqFactory() {
    }
    
    public static final AbstractCheckPrereq getPrereq(int t) {
        if (t == 0)
            return new CheckPrereqWin();
        else if (t == 1)
            return new CheckPrereqAix();
        else
            return null;
    }
}
