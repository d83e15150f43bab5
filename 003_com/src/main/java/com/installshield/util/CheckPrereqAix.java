/*
 * Finds DB2 and WebSphere on AIX by running lslpp and find through the inherited find helper. It
 * records the results in the shared DB2 and WebSphere singletons as system properties.
 */
package com.installshield.util;

import java.io.File;

public class CheckPrereqAix extends AbstractCheckPrereq {
       
    public final String   CORE_PACKAGE = "db2.engn";
    public final String[] VERSIONS  = {"IBMWebAS.base.WASserver","IBMWebAS.base.server"};
    
    public void checkWebSphere(){
        checkWebSphere(findProductFile());
    }
    
    public void checkDB2(){
        // The whole matching line from lslpp -la is passed back as the argument to lslpp -f.
        String pkg = find("lslpp -la", CORE_PACKAGE);

        if (pkg == null)
            // fall back to searching the DB2 install directory
            pkg = find("find "+"/usr/lpp/db2_07_01", "/bin");
        
        String path = null;       
        if (pkg!=null) {
            path = find("lslpp -f "+pkg, "/bin");
            // The install root is the text before the first "/bin", e.g.
            // "/usr/lpp/db2_07_01/bin/db2" gives "/usr/lpp/db2_07_01".
            if (path != null)
                path = path.substring(0,  path.indexOf("/bin"));
        }
        
        db2Istance.setAttributes(path);        
		db2Istance.store();
    }
    
    public File findProductFile(){        
        String pkg = find("lslpp -la", VERSIONS[0]);
        if (pkg==null) {
            pkg = find("lslpp -la", VERSIONS[1]);
        }    
        
        String productFile = null;
        if (pkg!=null)
            productFile = find("lslpp -f "+pkg, "product.xml");
        
        logEvent(this,"dbg","WebSphere product file: "+productFile);
        
        // An empty path yields a File that does not exist, which the inherited checkWebSphere
        // records as version "No".
        return new File(productFile==null?"":productFile);
        
    }
    
}
