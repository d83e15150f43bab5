/*
 * Holds WebSphere detection results in one shared instance. It derives the install root and JVM
 * directory from the product.xml location and stores them as "webSphere." system properties.
 */
package com.installshield.util;

import java.io.File;

public class WebSphere extends Obj{    
    public static final String FINAL_PATH = File.separator+"properties"+File.separator+"com"+File.separator+"ibm"+File.separator+"websphere"+File.separator+"product.xml";
    public static final String PRODUCT_FILE = "product.xml";
    
    private String jvm= "";    
    private static WebSphere istance = null;
  
    private WebSphere(){
        super.object = "webSphere";
    }
    
    public static synchronized WebSphere getIstance() {
        if (istance == null)
            istance = new WebSphere(); 
        return istance;
    }    
        
    public void setAttributes(File file){
        String s = file.getAbsolutePath();
        // The root is everything before FINAL_PATH, e.g.
        // "/opt/WebSphere/AppServer/properties/com/ibm/websphere/product.xml" gives
        // "/opt/WebSphere/AppServer". The absolute path must contain FINAL_PATH, or substring
        // throws.
        path = s.substring(0,s.indexOf(FINAL_PATH));
                
        //Determine the jvm location
        if (version.startsWith("3")) {
            // version must be set before this call; only a version starting with "3" together with
            // interpreter type 0 uses "/jdk".
            if ( OSInfo.getInstance().getInterpType() == 0)
                jvm = path+"/jdk";
            else
                jvm = path+"/java";
        }
        else
            jvm = path+"/java";        
    }
    
    public void store(){
        super.store();
        try {
            System.setProperty(object + ".jvm" , jvm);
            logEvent(this,"dbg","Storing "+object+".jvm:"+jvm);    
        }catch(Exception e) {
            logEvent(this,"err","Error writing Sytsem property: "+e);
        }
    }    
}
