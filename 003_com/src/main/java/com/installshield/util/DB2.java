/*
 * Holds DB2 detection results in one shared instance whose values are stored under the "db2."
 * prefix.
 */
package com.installshield.util;

public class DB2 extends Obj{
    
    private static DB2 istance = null;
    
    private DB2(){
        super.object = "db2";
    }
    
    public static synchronized DB2 getIstance() {
        if (istance == null)
            istance = new DB2();        
        return istance;
    }
    
    public static final String[] AIX_COMMANDS  = {"lslpp -f db2_07_01.client"};
    
    /**
     * A non-null path is trimmed and marks DB2 present with "Yes"; null sets "No" and leaves path
     * unchanged.
     */
    public void setAttributes(String p){
        if (p!=null) {
            path = p.trim();
            version = "Yes";
        }
        else 
            version = "No";
    }
}
