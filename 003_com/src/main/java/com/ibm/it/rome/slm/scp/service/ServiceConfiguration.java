/*
 * Lazily builds one shared configuration from scp.services.properties in the configuration
 * directory. init runs four loads in order: properties, stream policies, services, then client
 * info. Each later load reads servicesProperties and contentTypeManager filled by the earlier
 * ones. Services and stream policies are instantiated by reflection from class names in the file.
 * Each service id is mapped to a stream factory and an HTTP connection type. Failures are logged
 * rather than thrown, leaving the maps partly filled.
 */
package com.ibm.it.rome.slm.scp.service;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.ServiceFactory;
import com.ibm.it.rome.slm.scp.Services;
import com.ibm.it.rome.slm.scp.security.HttpConnectionType;
import com.ibm.it.rome.slm.scp.util.ClassNameUtil;
import com.ibm.it.rome.slm.scp.util.FetchServiceProperties;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.scp.util.SlmStreamFactory;
import com.ibm.it.rome.slm.system.SlmRoot;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.TreeMap;

public class ServiceConfiguration {

	/**
	 * volatile makes the double-checked creation in getInstance publish a fully constructed
	 * object.
	 */
	private static volatile ServiceConfiguration uniqueInstance;
	private TraceHandler.TraceFeeder trace;
	private Properties servicesProperties;
	private Services services;
	private Map slmHttpInfos;
	private Map slmContentStreamFactories;
	private SlmContentStreamFactory contentTypeManager;

	private ServiceConfiguration() {
		init();
	}

	private SlmStreamFactory fetchStreamPolicy(String streamPolicyName) {
		// The property named by the policy holds the class name of that policy.
		String streamPolicyToUse = servicesProperties.getProperty(streamPolicyName);
		return getStreamPolicyForClassName(streamPolicyToUse);
	}
	
	
	public static final ServiceConfiguration getInstance() {
		
		// The second null check inside the lock stops two threads that both saw null from each
		// building an instance.
		if (uniqueInstance == null) {
			synchronized (ServiceConfiguration.class) {
				
					if (uniqueInstance == null) {
						uniqueInstance = new ServiceConfiguration();
					}
				}
		}
		
		return uniqueInstance;
		
	}
	
	
	/**
	 * Service classes need a public constructor taking one SlmContentStreamFactory; all receive
	 * the same contentTypeManager. Any failure is logged, and the method returns null.
	 */
	private SlmService getServiceForClassName(String className) {
		SlmService toReturn = null;

		Class serviceClazz = null;
		Constructor constructor = null;
		
		try
		{
			if (!ClassNameUtil.isFullyQualified(className)) {
				className = ClassNameUtil.getServiceFullyQualified(className);	
			}
			
			serviceClazz = Class.forName(className);
			
			Class[] paramTypes = { SlmContentStreamFactory.class };
	
			constructor = serviceClazz.getConstructor(paramTypes);
		
			Object[] paramValues = { contentTypeManager }; // initial values
		
			toReturn  = (SlmService)constructor.newInstance(paramValues);
			
		} catch (Exception e) {
			trace.error(e);
		}
					
		
		return toReturn; 
		
	}


	public final Services getServices() {
		return this.services;
	}
	
	public final Map getSlmContentStreamFactories() {
		return this.slmContentStreamFactories;
	}
	
	public final SlmContentStreamFactory getSlmContentStreamFactory() {
		return this.contentTypeManager;
	}
	
	public final Map getSlmHttpInfos() {
		return this.slmHttpInfos;
	}

	private SlmStreamFactory getStreamPolicyForClassName(String streamPolicyToUse) {
		SlmStreamFactory toReturn = null;
		try
		{
		
			if (!ClassNameUtil.isFullyQualified(streamPolicyToUse)) {
				streamPolicyToUse = ClassNameUtil.getStreamPolicyFullyQualified(streamPolicyToUse);
			}

			// Stream policy classes need a public no-argument constructor; on failure null is
			// returned and registered.
			toReturn = (SlmStreamFactory)Class.forName(streamPolicyToUse).newInstance();
			
		} catch (Exception e) {
			trace.error(e);
		}

		return toReturn;
		
	}

	private void init() {

		try {

			trace = new TraceHandler.TraceFeeder(this);
			trace.debug("starting to init ServiceConfiguration");
			String conf = SlmRoot.getInstance().getConfFileLocation();
			services = new Services();
			String fileName = "";

			// Avoids doubling the separator when the configured directory already ends with one.
			if (conf.endsWith(File.separator)) {
				fileName = conf + "scp.services.properties";
			} else {
				fileName = conf + File.separator + "scp.services.properties";
			}

			slmHttpInfos = new HashMap();
			slmContentStreamFactories = new TreeMap();
			contentTypeManager = new SlmContentStreamFactory();
			loadServicesProperties(fileName);
			loadServiceStreamPolicies();
			loadServices();
			loadClientsInfo();

		} catch (Exception ex) {
			trace.error(ex);
		}
	}

	private void loadClientsInfo() {

		try {

			SlmSystem system = SlmSystem.getInstance();
			trace.debug("starting to loading clientsInfo");
			String list = "";

			// The service lists are taken the opposite way round from loadServices: a runtime
			// system reads adminServices here.
			if (!system.isRuntime()) {
				list = servicesProperties.getProperty("runtimeServices");
			} else {
				list = servicesProperties.getProperty("adminServices");
			}

			StringTokenizer st = new StringTokenizer(list, ",");
			String servicePrefix, service;	

			FetchServiceProperties fetchServiceProperties = new FetchServiceProperties();
			while (st.hasMoreTokens()) {
				servicePrefix = st.nextToken().trim();
				service = servicesProperties.getProperty(servicePrefix);

				if (service != null) {
					service = service.trim();
					
					try {
						
						fetchServiceProperties.init(service, ",");
						String streamPolicy = fetchServiceProperties.getStreamPolicy();
						boolean isSSL = fetchServiceProperties.isSSL();
						
						// This resolves only policies registered in loadServiceStreamPolicies,
						// which is why that load runs first.
						SlmStreamFactory slmStreamFactory = contentTypeManager.getStreamByNamePolicy(streamPolicy);
						// The service is built here only to read its id; a null result throws
						// inside this try, and the entry is skipped.
						SlmService slmService = getServiceForClassName(fetchServiceProperties.getServiceClassName());
						
						String serviceID = slmService.getServiceId();
						
						HttpConnectionType connectionType = new HttpConnectionType(isSSL);
						
						
						// Entries are keyed by service id, for example "12" for the self-update
						// service.
						slmContentStreamFactories.put(serviceID, slmStreamFactory);
						slmHttpInfos.put(serviceID, connectionType);
						
					} catch (Exception e) {
						trace.error(e);	
					}
					
				}
				
			}

		} catch (Exception ex) {
			trace.error(ex);
		}
	}

	private void loadServiceStreamPolicies() {
		
		trace.debug("Loading service stream policies...");
		
		
		// The property is required: if it is absent, trim throws, and the exception is caught only
		// in init, which skips the remaining loads.
		String list = servicesProperties.getProperty("stream.policies");
		
		list = list.trim();
		
		StringTokenizer st = new StringTokenizer(list, ",");
		while (st.hasMoreTokens()) {
			
			String streamPolicy = st.nextToken().trim();
			
			trace.debug("Adding stream policy=" + streamPolicy);
			
			contentTypeManager.addStreamPolicy(streamPolicy, fetchStreamPolicy(streamPolicy));
		}
		
	}

	private void loadServices() {

		try {

			SlmSystem system = SlmSystem.getInstance();
			trace.debug("starting to loading services");
			String list = "";

			if (system.isRuntime()) {
				list = servicesProperties.getProperty("runtimeServices");
			} else {
				list = servicesProperties.getProperty("adminServices");
			}

			StringTokenizer st = new StringTokenizer(list, ",");
			String servicePrefix, service;
			SlmService slmService = null;
			ServiceFactory serviceFactory = null;
			
			FetchServiceProperties fetchServiceProperties = new FetchServiceProperties();
			while (st.hasMoreTokens()) {
				servicePrefix = st.nextToken().trim();
				service = servicesProperties.getProperty(servicePrefix);

				if (service != null) {
					service = service.trim();
					
					try {
						
						fetchServiceProperties.init(service, ",");
						boolean isEnable = fetchServiceProperties.isEnabled();
						// Disabled services are neither instantiated nor added to the registry.
						if(isEnable)
						{
							slmService = getServiceForClassName(fetchServiceProperties.getServiceClassName());
							serviceFactory = new ServiceFactory(slmService);								
							services.addService(serviceFactory);								
						}
						
					} catch (Exception e) {
						trace.error(e);	
					}
					
				}
				
			}

		} catch (Exception ex) {
			trace.error(ex);
		}

	}

	private void loadServicesProperties(String servicesPropertiesFileName) {
		try {
			
			trace.trace("loading Scp properties from file = {0}", servicesPropertiesFileName);
			
			servicesProperties = new Properties();
			// The stream is closed automatically; if loading fails, servicesProperties stays
			// empty, and the later loads fail and are logged.
			try (FileInputStream in = new FileInputStream(servicesPropertiesFileName)) {
				servicesProperties.load(in);
			}
			
		} catch (Exception ex) {
			trace.error(ex);
		}
	}
	
}
