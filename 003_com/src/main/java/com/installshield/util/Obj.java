/*
 * Base for detected products: store publishes version, path and derived values as system
 * properties named after object, e.g. "db2.version".
 */
package com.installshield.util;

import com.installshield.wizard.service.WizardLog;

abstract class Obj extends WizardLog {
    public String path = "";
    public String drive = "";
    public String object ="";
    public String version = "";
    
    public void store(){
        try {
            System.setProperty(object+".version", version);
            System.setProperty(object+".path", path);
            logEvent(this,"dbg","Storing "+object+".version:"+version);
			logEvent(this,"dbg","Storing "+object+".path:"+path);		         
            // The major version is the text before the first dot, so "4.0.4" stores "4"; "Yes" and
            // "No" have no dot and store none.
            if(version.indexOf(".")!=-1) {
                System.setProperty(object+".major_version", version.substring(0,version.indexOf(".")));
				logEvent(this,"dbg","Storing "+object+".major_version:"+version.substring(0,version.indexOf(".")));                
            }                
            if (OSInfo.getInstance().getInterpType() == 0 && !path.equals("")) {               
               // The drive is the first two characters of path, e.g. "C:" from "C:\DB2", so this
               // needs a path at least two characters long.
               System.setProperty(object+".drive", path.substring(0,2) );
			   logEvent(this,"dbg","Storing "+object+".drive:"+path.substring(0,2));               
			}
           
        }
        catch(Exception e){
           System.out.println("Exception: "+e);
        }
    }
}
