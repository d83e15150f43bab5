/*
 * Loads, once per process, the configuration that identifies this server in SCP exchanges. A
 * lazily created singleton's constructor runs init, which finds scp.properties and
 * passwd.properties in the configured conf directory. It reads the first through an
 * EncodedInputStream and then builds the local SubjectIdentity from it. Runtime-only getters
 * return the loaded values on a runtime server, and null or 0 with a debug trace elsewhere. Load
 * failures are traced rather than thrown, so the instance still exists and its fields may stay
 * null.
 */
package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.common.util.EncodedInputStream;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.runtime.data.ControlManager;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.net.InetAddress;
import java.util.Properties;

public class ScpConfiguration {

    /**
     * Volatile so that a thread skipping the lock in getInstance sees a fully constructed
     * instance.
     */
    private static volatile ScpConfiguration uniqueInstance;
  protected TraceHandler.TraceFeeder trace;
  private SubjectIdentity identity;
  private String serverName;
  private String runtimePassword;
  private String customerName;
  private long runtimeID;
  private Properties scpProperties;
  SlmSystem slmSystem;
  
  private ScpConfiguration() {
		init();
  }
  
  public static final ScpConfiguration getInstance() {
		// The outer check avoids locking once the instance exists. The inner check stops two
		// threads that both saw null from building two instances.
		if ( uniqueInstance == null )	{
		 synchronized (ScpConfiguration.class) {
			if ( uniqueInstance == null )
				uniqueInstance = new ScpConfiguration();
		 }
		}
		return uniqueInstance;
  }

  public SubjectIdentity getLocalID() {
    return identity;
  }

  public String getRuntimeCustomerName() {
      if (slmSystem.isRuntime()) return customerName;
      else {
      trace.debug("Can't invoke getRuntimeCustomerName(): it isn't a R. SRV");
      return null;
    }
  }

  public long getRuntimeID() {
      if (slmSystem.isRuntime()) {
          // Re-read from ControlManager on every call and stored in the field. Long.parseLong
          // throws NumberFormatException if the control is missing or not numeric.
          runtimeID = Long.parseLong(ControlManager.getInstance().getControl("serverID"));
      trace.data("Server ID = {0}", runtimeID);
      return runtimeID;
    } else {
      trace.debug("Cannot Invoke getRuntimeID, this is not a Runtime server !");
      // 0 is the value callers receive on a non-runtime server.
      return 0;
    }
  }

  public String getRuntimeName() {
      if (slmSystem.isRuntime()) return serverName;
      else {
      trace.debug("Cannot Invoke getRuntimeName(): it isn't a Runtime SRV");
      return null;
    }
  }

  public String getRuntimePassword() {
      if (slmSystem.isRuntime()) return runtimePassword;
      else {
      trace.debug("Cannot Invoke getRuntimePassword():it isn't a Runtime SRV");
      return null;
    }
  }

  private void init() {
    // Any exception is only traced, so callers still get an instance whose identity or names may
    // be null.
    try {
		trace = new TraceHandler.TraceFeeder(this);
	      String scpPropertiesPath = null;
          String passwdPropertiesPath = null;
          String confLocation = SlmRoot.getInstance().getConfFileLocation();
          slmSystem = SlmSystem.getInstance();

          // Avoids a doubled separator: both "conf/" and "conf" yield "conf/scp.properties".
          if (confLocation.endsWith(File.separator)) {
          scpPropertiesPath = new StringBuffer(confLocation).append("scp.properties").toString();
          passwdPropertiesPath = new StringBuffer(confLocation).append("passwd.properties").toString();
      } else  {
          scpPropertiesPath = new StringBuffer(confLocation).append(File.separator).append("scp.properties").toString();
          passwdPropertiesPath = new StringBuffer(confLocation).append(File.separator).append("passwd.properties").toString();
      }
      // Must run before loadBasicProperties, which reads runtimeName and customerName from
      // scpProperties.
      loadScpProperties(scpPropertiesPath);
      loadBasicProperties(passwdPropertiesPath);
    } catch (Exception ex) {
      trace.error(ex);
    }
  }

  private void loadBasicProperties(String filePath) {
    try {
      identity = new SubjectIdentity();
      String device = null;
      // This type string is what ServiceHandler compares against when deciding access.
      if (slmSystem.isRuntime())
          device = "SLMRuntime";
      else
        device = "SLMAdmin";
      identity.setType(device);
      identity.setHostname(InetAddress.getLocalHost().getHostName());
      if (slmSystem.isRuntime()) 
	      {
			// scpProperties is created before its file is opened, so a failed load leaves it empty
			// and these lookups return null.
			serverName = scpProperties.getProperty("runtimeName");
			trace.data(new StringBuffer("Loaded server name =").append(serverName).toString());
			trace.data(new StringBuffer("Loaded server name (unicode)=").append(Convert.string2native(serverName)).toString());
			customerName = scpProperties.getProperty("customerName");
			trace.data(new StringBuffer("Loaded customer name =").append(customerName).toString());
			trace.data(new StringBuffer("Loaded customer name (unicode)=").append(Convert.string2native(customerName)).toString());
			Properties servProp = new Properties();
			try (FileInputStream fileStream = new FileInputStream(filePath)) {
				servProp.load(fileStream);
			}
			runtimePassword = servProp.getProperty("runtimePassword");
			// The value is decrypted with the "Base64" algorithm. getRuntimePassword hands this
			// decrypted form to clients, which send it with each request.
			runtimePassword = EncryptionAlgorithm.decrypt(runtimePassword, "Base64");
			identity.setCustomer(customerName);
	      } else {
	        // An admin server has no customer of its own; ScpServlet echoes the requester's
	        // customer instead.
	        identity.setCustomer("none");
	      }
      trace.trace("Server Identity ={0} ServerID= {1}", new Object[]{identity, Long.toString(runtimeID)});
    } catch (Exception e) {
      trace.error(e);
    }
  }

  private void loadScpProperties(String filePath) {
      try {
          trace.trace("loading Scp properties from file = {0}", filePath);
          scpProperties = new Properties();
          // The stream is closed even when load throws.
          try (EncodedInputStream encodedInputStream = new EncodedInputStream(new FileInputStream(filePath))) {
              trace.debug("Using encoding = {0}", encodedInputStream.getEncoding());
              scpProperties.load(encodedInputStream);
          }
      } catch (Exception e) {
      trace.error(e);
    }
  }
}
