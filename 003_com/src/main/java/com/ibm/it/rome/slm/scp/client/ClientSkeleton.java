package com.ibm.it.rome.slm.scp.client;

import com.ibm.it.rome.common.util.Convert;
import com.ibm.it.rome.slm.scp.CommunicationSkeleton;
import com.ibm.it.rome.slm.scp.ScpConfiguration;
import com.ibm.it.rome.slm.scp.SubjectIdentity;
import com.ibm.it.rome.slm.scp.security.HttpConnectionType;
import com.ibm.it.rome.slm.scp.service.ServiceConfiguration;
import com.ibm.it.rome.slm.scp.util.SlmContentStreamFactory;
import com.ibm.it.rome.slm.scp.util.SlmStreamFactory;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.Map;

/**
 * Classe skeletale per l' implementazione di un generico
 * Client SCP (In questa versione del protocollo la comunicazione è sempre bidirezionale
 * e Sincrona dal lato Client).
 * Implementa il pattern Template Method
 *
 */
public abstract class ClientSkeleton extends CommunicationSkeleton implements SlmClient {

   /**
    * Il descrittore della versione di base del client
    */
   protected static final String BASE_CLIENT_VERSION = "1.0";
   
   private static ScpConfiguration scpConfiguration;
   private static ClientConfiguration clientConfiguration;
   private static Map slmStreamContentFactories;
   private static Map slmHttpInfos;
   private static SlmContentStreamFactory slmContentStreamFactory;
   private static ServiceConfiguration serviceConfiguration;
   private static volatile boolean alreadyInstantiated = false;

   private URL serverUrl;
   private HttpURLConnection urlConnection;
   private boolean responseAcquired = false;
   protected int systemError = 0;
   private String service;
   private String performedService;
   private String serviceVersion;
   private static SubjectIdentity localID;

	/**
	 * Marca del fine contenuto del trafico buffered 
	 */
	private static final String endContentBuffer = "<request:";

	/**
	 * Marca da comunicare al server di positiva elaborazione della richiesta
	 */
	private static final String okEndRequest = "<request:ok>";

	/**
	 * Marca da comunicare al server di mancata elaborazione della richiesta per errore lato client
	 */
	private static final String badEndRequest = "<request:error>";

	/**
	 * Costruttore privato
	 */
	private ClientSkeleton()
	{
		
	}

	/**
	 * Costruttore con specifica del servizio
	 * @param serviceId String
	 * @param version String
	 */
	protected ClientSkeleton(String serviceId,String version){
		this(serviceId,version,null,-1);
	}

	/**
	 * Costruttore con specifica del servizio e dell' host di riferimento
	 * @param serviceId String
	 * @param version String
	 * @param serverHostname String
	 * @param serverPort int
	 */
	protected ClientSkeleton(String serviceId, String version, String serverHostname, int serverPort){
		super();
		try
		{
			service = serviceId;
			serviceVersion = version;
			init();
			if (serverHostname == null && serverPort == -1) {
				serverUrl = getServerURL();
    		}
    		else {
				serverUrl = getServerURL(serverHostname, serverPort);
    		}
		}
		catch(Exception ioex)
		{
			trace.error(ioex);
			systemError = 2;
		}
	}

    /**
	 * Permette di check della risposta ricevuta
	 */
    private int checkResponse() {
        try {
            int responseCode = urlConnection.getResponseCode();
            trace.debug("HTTP Response: code={0} message={1}", new Object[] {new Integer(responseCode), urlConnection.getResponseMessage()});
            if (responseCode == -1 || (responseCode / 100) != 2) {
                return systemError = 2;
            }
			urlConnection.getHeaderField("SubjectType");
			urlConnection.getHeaderField("SubjectCustomer");
			responseAcquired = true;
			systemError = 0;
		}
		catch (Exception e) {
			trace.error(e);
			return systemError = 2;
		}
		return systemError;
    }

	/**
	 * Chiude la richiesta al meccanismo di comunicazione
	 * @param clientOk boolean (forzatura per la morte del processo client
	 * @return int
	 */
	protected final int closeRequestContent(boolean clientOk)
	{
		try {
                if (clientOk == true) {
                    putLine(okEndRequest);
                } else {
                    putLine(badEndRequest);
                }
                flush();
                trace.debug("Getting HTTP response input stream...");
                InputStream is = urlConnection.getInputStream();
                checkResponse();
                traceHttpResponseHeaders();
                setClientInputStream(is);                
		} catch (Exception e) {
			trace.debug("Connection Problems : \"{0}\" closing request. Error message: {1}", new Object[] {e.toString(), e.getMessage()});
			systemError = 2;
		}
		return systemError;
	}

	protected void flush() throws IOException
	{
		super.flush();
	}

	/**
	 * Converte una rappresentazione intera di data e ora nella classe Date
	 * @param remoteEventDate String
	 * @return Date
	 */
	protected Date getLocalEventDate(String remoteEventDate)
	{
		return new Date(Long.parseLong(remoteEventDate));
	}

	/**
	 * Converte una rappresentazione testuale della data e ora in una
	 * rappresentazione intera
	 * @param remoteEventTime String
	 * @return long
	 */
	protected long getLocalEventTime(String remoteEventTime)
	{
		return Long.parseLong(remoteEventTime);
	}

	/**
	 * Ritorna il servizio da eseguire 
	 */
	protected String getPerformedService()
	{
		return performedService;
	}

	/**
	 * Converte la rappresentazione intera in data e ora ad una
	 * adatta al meccanismo di comunicazione
	 * @param time long
	 * @return String
	 */
	protected String getRemoteEventDate(long time)
	{
		return Long.toString(time);
	}

	/**
	 * Converte la rappresentazione in formato Date della data e ora ad una
	 * adatta al meccanismo di comunicazione
	 * @param date Date
	 * @return String
	 */
	protected String getRemoteEventDate(Date date)
	{
		return Long.toString(date.getTime());
	}

	/**
	 * Ritorna il serverURL del server di riferimento
	 */
	private URL getServerURL()
	{
    	    if (isSSL())
        	    return clientConfiguration.getAdminHttpsURL();
    	    else
        	    return clientConfiguration.getAdminHttpURL();
	}

	private URL getServerURL(String serverHostname, int serverPort)
	{
        	URL url = null;
		String protocolPrefix = "http://";
        	if (isSSL())
            		protocolPrefix = "https://";
        	try {
            		if (clientConfiguration.useProxy())
                		url = new URL(clientConfiguration.getProxyProtocol(), clientConfiguration.getProxyHostname(), clientConfiguration.getProxyPort(), new StringBuffer(protocolPrefix).append(serverHostname).append(":").append(serverPort).append("/slmruntime/service").toString());
            		else
                		url = new URL(new StringBuffer(protocolPrefix).append(serverHostname).append(":").append(serverPort).append("/slmruntime/service").toString());
        	} catch (MalformedURLException mue) {
			trace.error(mue);
			return null;
        	}
		return url;
	}
		
	/**
	 * Permette di ottenere il codice di errore di esecuzione del servizio richiesto 
	 */
	public int getServiceError()
	{
	 return getResponseServiceError();
	}

	/**
	 * Metodo astratto abstract che deve ritornare la versione
	 * del protocollo di comunicazione di cui si fa uso.
	 * (Cioè se è modificato o è la prima necessaria a far comunicare
	 * le entità in gioco)
	 */
	public abstract String getServiceVersion();

	/**
	 * Ritorna il codice di errore di sistema
	 */
	public int getSystemError()
	{
		return systemError;
	}
	
	/**
	 * Ritorna la versione del protocollo SCP in uso
	 */
	protected final String getVersionInUse()
	{
		return SCPVERSION;	
	}
	
    private static void init() {
        if (!ClientSkeleton.alreadyInstantiated ) {
            synchronized (ClientSkeleton.class) {
                if (!ClientSkeleton.alreadyInstantiated) {
                    ClientSkeleton.scpConfiguration = ScpConfiguration.getInstance();
                    ClientSkeleton.clientConfiguration = ClientConfiguration.getInstance();
                    ClientSkeleton.serviceConfiguration = ServiceConfiguration.getInstance();
                    ClientSkeleton.localID = ClientSkeleton.scpConfiguration.getLocalID();
                    ClientSkeleton.slmStreamContentFactories = ClientSkeleton.serviceConfiguration.getSlmContentStreamFactories();
                    ClientSkeleton.slmContentStreamFactory = ClientSkeleton.serviceConfiguration.getSlmContentStreamFactory();
                    ClientSkeleton.slmHttpInfos = serviceConfiguration.getSlmHttpInfos();
                    ClientSkeleton.alreadyInstantiated = true;
                }
            }
        }
    }

	/**
	 * Permette di sapere se il servizio richiesto viene eseguito in modalità SSL
	 */
	private boolean isSSL()
	{
		HttpConnectionType initInfo = (HttpConnectionType)slmHttpInfos.get(service);
		return initInfo.isSSL();
	}
	
	/**
	 * Effettua la apertura della connessione HTTP con il server
	 * e invia i parametri comuni.
	 * @return int
	 */
	private int openRequest()
	{
		try
		{
			trace.trace("Opening connection to Server : value {0}", serverUrl.toExternalForm());
			urlConnection = (HttpURLConnection) serverUrl.openConnection();       			// open connection
			urlConnection.setUseCaches(false);											  // force no-cache
			urlConnection.setRequestMethod("POST");                                       // set request method on server
			urlConnection.setRequestProperty("SubjectType", localID.getType());                  // set request properties
			urlConnection.setRequestProperty("SubjectID", localID.getHostname() );               // .......
			urlConnection.setRequestProperty("SubjectCustomer", Convert.saveConvert(localID.getCustomer()));
			urlConnection.setRequestProperty("Service", service);
			urlConnection.setRequestProperty("SCPVersion", SCPVERSION);
			urlConnection.setRequestProperty("content-type", ((SlmStreamFactory)slmStreamContentFactories.get(service)).getContent());		
            urlConnection.setDoOutput(true);                                            // set request to write and read
            urlConnection.setDoInput(true);
           
            urlConnection.connect();
            setClientOutStream(urlConnection.getOutputStream());
            sendCommonParameters();
            return systemError = 0;
        }
        
        catch (ConnectException e) {
        	trace.debug("Connection Problems : \"{0}\" connecting to {1}, server may be down!", 
        			new Object[] {e.toString(), serverUrl.toExternalForm()});
        	return systemError = 2;
        }
        catch (Exception e) {
        	trace.debug("Connection Problems : \"{0}\" connecting to {1}. Error message: {2}", 
        			new Object[] {e.toString(), serverUrl.toExternalForm(), e.getMessage()});
        	return systemError = 2;
        }
    }

	/**
	 * Effettua la richiesta vera e propria al Client
	 */
	protected abstract boolean performRequest(boolean clientOk);	
	
	/**
	 * Ritorna true solo se la richiesta di comunicazione ha ottenuto una risposta,
	 * false, invece, in caso di errori
	 * @return boolean
	 */
	protected boolean responseAcquired()
	{
		return responseAcquired;	
	}

	/**
	 * Comunica al Client di terminare la richiesta.
	 * Per permettere la esecuzione sicura dei costruttori di sottoclassi,
	 * non è permessa derivazione di metodi (quindi si è preferito usare final)...
	 * @return boolean - Ritorna false se
	 * una qualunque forma di errore si è verificata. 
	 */
	public final boolean send(boolean clientOk)
	{
		boolean answer = false;
		try
		{
			try
			{
				if ( systemError == 0 && (answer = performRequest(clientOk)) ){}
			}
			catch(Exception e)
			{
				trace.error(e);
			}
		}
		catch(Throwable t)
		{
		}
		closeStream();
		return answer;
	}

	/**
	 * Invia i parametri comuni a tutti i messaggi
	 */
    private void sendCommonParameters() throws IOException {
        putLine(String.valueOf(Calendar.getInstance().getTime().getTime()));
        if (SlmSystem.getInstance().isRuntime()) {
            putLine(Long.toString(scpConfiguration.getRuntimeID()));
            putLine(scpConfiguration.getRuntimePassword());
        }
        putLine(serviceVersion);
    }

	/**
	 * Setter Method
	 * Sets the client's received stream
	 * 
	 * @parameter InputStream isr
	 * 
	 */
    private void setClientInputStream(
        InputStream isr) {
          setInStream(slmContentStreamFactory.getStreamByContentPolicy(urlConnection.getContentType()).
                getSlmInputStream(isr));
    }

	/**
	 * Setter Method
	 * Sets the client's sent stream to the server's input
	 * 
	 * @parameter OutputStream osr
	 * 
	 */
	private void setClientOutStream(
		OutputStream osr)
	{
		setOutStream(((SlmStreamFactory)slmStreamContentFactories.get(service)).getSlmOutputStream(osr));
	}

	/**
	 * Effetua la apertura della richiesta e invia ad essa i parametri comuni
	 * @return int codice di errore
	 */
	protected final int start()
        {
		try
		{
			if(systemError != 0) 		// Se ho già "dato forfeit"...
				return systemError;
			else
				return openRequest();
		}
		catch(Exception ex) {
			trace.error(ex);
			return systemError = 2;
		}
	}
	
	
	/**
	 * Trace including various HTTP Headers
	 */
	private void traceHttpResponseHeaders()
	{
		trace.data("HTTP response headers: subjectType:{0}, subjectID:{1}, subjectCustomer:{2}, service:{3}",
				new Object[] {urlConnection.getHeaderField("SubjectType"), 
							  urlConnection.getHeaderField("SubjectID"), 
							  urlConnection.getHeaderField("SubjectCustomer"),
							  urlConnection.getHeaderField("Service")});
		trace.data("HTTP response headers cont. : protocolVersion:{0},contentType:{1}",
				new Object[] {urlConnection.getHeaderField("SCPVersion"),
							  urlConnection.getContentType()});
	}
}
