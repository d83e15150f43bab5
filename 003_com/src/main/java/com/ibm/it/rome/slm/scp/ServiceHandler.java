package com.ibm.it.rome.slm.scp;

import com.ibm.it.rome.common.trace.TraceHandler;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.scp.service.SlmService;
import com.ibm.it.rome.slm.system.Version;

import java.io.InputStream;
import java.io.OutputStream;

/**
 * This class controls the right Service according to the requested Service
 */
public class ServiceHandler {

   private String requestedService;
   private static ServiceStore services = ServiceConfiguration.getInstance().getServices();
   private SubjectIdentity requesterIdentity;
   private static SubjectIdentity serverIdentity = ScpServlet.serverIdentity;
   protected final TraceHandler.TraceFeeder trace = new TraceHandler.TraceFeeder(getClass());

   /**
   * Costruttore
   * @param request 	ScpRequest
   * Inizializza le strutture dati in base al messaggio ricevuto
   */
   public ServiceHandler(ScpRequest request)
   {
		requesterIdentity = request.getRequesterIdentity();
		requestedService = request.getService();		
   }

/**
 * Permette l'esecuzione del singolo servizio in accordo con i requisiti di sicurezza
 * @param  isr	InputStream usato per la ricezione del messaggio
 * @param  osr	OutputStream usato per l' invio della risposta
 * @return int Codice di errore
 */
	public int doService(InputStream isr, OutputStream osr) 
	{
		int error;
		try {
			ServiceFactory serviceFactory = services.getServiceFactory(requestedService);
			String requesterCustomer = requesterIdentity.getCustomer();
			String adminCustomer = serverIdentity.getCustomer();
			
		    // true if the requester is allowed to access the services of this server
			boolean accessAllowed =
			 !(!(requesterIdentity.getType().equals("SLMAgent") ||
			requesterIdentity.getType().equals("SLMRuntime") ||
    			requesterIdentity.getType().equals("SLMAdmin")) ||
			 requesterIdentity.getType().equals("SLMAgent") && !requesterCustomer.equals(adminCustomer) ||
			 requesterIdentity.getType().equals("SLMAgent") && serverIdentity.getType().equals("SLMAdmin"));
  
		    if (Version.compareVersion(CommunicationSkeleton.SCPVERSION, requesterIdentity.getProtocolVersion()) < 0) {
		        trace.debug("Cannot access to service={0} from subject= {1} to server {2}. Protocol version incorrect", 
		        		new Object[] {requestedService, requesterIdentity.toString(), serverIdentity.toString()});
		        error = 5;
		    }
		    else if ((serviceFactory != null) && accessAllowed) {
				SlmService service = serviceFactory.getService();

				StringBuffer bf = new StringBuffer(100);
                bf.append("Service ID = ");
                bf.append(service.getServiceId());
                bf.append("     from ");
                bf.append(requesterIdentity);
                int p = bf.toString().length();
                bf.append("    started");
                trace.start(bf.toString());
                error = service.doProcess(requesterIdentity, isr, osr);
                bf.replace(p, bf.length(), "    terminated");
                trace.stop(bf.toString());
                osr.flush();
			}
			else {
				error = 1;
				trace.debug("Cannot access to service={0} from subject= {1} to server {2}", 
					new Object[] {requestedService, requesterIdentity.toString(), serverIdentity.toString()});
			}
		}
		catch(Exception ex) {
		  error = 2;
		  trace.error(ex);
		}

		return error;
	}
   
	/**
	 * Ritorna il nome del servizio da eseguire
	 */
	public String getPerformedService()
	{
		if(requestedService != null)
			return requestedService;
		else
			return null;
	}
}
