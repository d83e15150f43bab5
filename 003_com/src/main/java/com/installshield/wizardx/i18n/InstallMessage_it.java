/*
 * Holds the Italian wording for the same keys, in the same order, as the French table in this
 * package. The pairs are returned from getContents. ResourceBundle.getBundle loads this class for
 * an Italian locale, builds its lookup on the first request, and serves every later getString call
 * from that lookup. A key absent from this table is resolved through the parent bundle chain.
 * Whenever a less specific bundle defines that key, the caller gets its untranslated text rather
 * than an error.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * The _it suffix is what getBundle matches for Italian locales such as it or it_CH when asked for
 * the base name com.installshield.wizardx.i18n.InstallMessage. The class must stay public with an
 * accessible no-argument constructor, which the implicit default constructor provides, because
 * getBundle creates the instance reflectively.
 */
public class InstallMessage_it extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this the first time any key is requested from the bundle and turns
	 * the rows into its internal map. Each row's first element is cast to String as the key and
	 * the second becomes the value. A non-String key fails with ClassCastException, and a null key
	 * or value fails with NullPointerException. Both errors surface on that first lookup rather
	 * than at class loading, so a malformed row can pass unnoticed until the installer first asks
	 * for any text.
	 */
	public Object[][] getContents() {
        // Hands back the shared static array, so all instances see identical rows. Each instance
        // reads it only once, when it builds its map.
        return contents;
	}//getContents
	
	static final Object[][] contents = {
		   
		   {"welcome.description", "Installazione del server - Benvenuti. "},
		   {"welcome.text", "IBM Tivoli License Manager v. 1.1.1 - installazione<br><br>Il programma di installazione installer\u00e0 i componenti server di IBM Tivoli "+
		                    "License Manager, Versione 1.1.1, sulla propria stazione di lavoro.<br><br>Nei sistemi operativi Windows, chiudere tutti i programmi in "+
		                    "esecuzione prima di eseguire questo programma di installazione.<br><br>Fare clic su Avanti per continuare. Fare clic su Annulla per uscire. "},
		   {"welcome_upgrade.text", "IBM Tivoli License Manager v 1.1.1 - installazione<br><br>Il programma di installazione aggiorner\u00e0 i componenti server di IBM "+
		                    "Tivoli License Manager, Versione 1.1 a IBM Tivoli License Manager, Versione 1.1.1, sulla propria stazione di lavoro.<br><br>Nei sistemi "+
		                    "operativi Windows, chiudere tutti i programmi in esecuzione prima di eseguire questo programma di installazione.<br><br>" +
		                    "Fare clic su Avanti per continuare. Fare clic su Annulla per uscire. "},
		   {"TLM.title.uninstall", "IBM Tivoli License Manager v. 1.1.1 - Disinstallazione"},
		   {"TLM.title.install", "IBM Tivoli License Manager v. 1.1.1 - Installazione"},
		   {"password", "Password"},
		   {"password.confirm", "Conferma password"},
		   {"desktopIcon.folder" , "IBM Tivoli License Manager"},
		   {"desktopIcon.admin.name" , "Riga comandi del server di gestione"},
		   {"desktopIcon.runtime.name", "Riga comandi del server runtime"},
		   {"desktopIcon.catalog.name", "Gestore catalogo"},
		   {"ok", "OK"},
		   {"yes", "S\u00ec"},
		   {"no", "No"},
		   {"tlm.display_name", "IBM Tivoli License Manager"},
		   {"tlm.description", "IBM_Tivoli_License_Manager"},
		   {"admin.server.display_name", "Server di gestione"},
		   {"admin.server.description", "IBM Tivoli License Manager - administration.server"},
		   {"admin.database.display_name", "Database di gestione"},
		   {"admin.database.description", "IBM Tivoli License Manager - administration.database"},
		   {"runtime.server.display_name", "Server di runtime"},
		   {"runtime.server.description", "IBM Tivoli License Manager - runtime.server"},
		   {"runtime.database.display_name", "Database di runtime"},
		   {"runtime.database.description", "IBM Tivoli License Manager - runtime.database"},
		   {"catalog.manager.display_name", "Gestore catalogo"},
		   {"catalog.manager.description", "IBM Tivoli License Manager - catalog.manager"},
		   /*
		   * Input Panel
		   */
		   {"DestinationPanel.description", "Nel campo Nome directory, specificare la directory in cui installare il server Tivoli License Manager. "},
		   {"inputDB2Instance.description", "Specificare il proprietario dell''istanza DB2 "},
		   {"inputDB2Instance.caption","" },
		   {"choiceWSVersion.title","Configurazione di IBM WebSphere: " },
		   {"choiceWSVersion.description","Selezionare la versione di WebSphere installata: " },
		   {"dbConfig.description", "Configurazione del database: gestione utente \"tlmsrv\" "},
		   {"dbConfig.caption", "Immettere la password dell''utente \"tlmsrv\". \nTale password verr\u00e0 utilizzata dal server per la connessione al database. "},
		   {"dbConfig.caption.confirm", "L''utente \"tlmsrv\" gi\u00e0 esiste. Confermare la password. "},
		   {"runtimeConfig.description", "Configurare un server runtime "},
		   {"runtimeConfig.customer", "Nome cliente "},
		   {"runtimeConfig.server", "Nome server runtime (nome univoco) "},
		   {"runtimeConfig.password", "Password server runtime "},
		   {"runtimeConfig.confirm", "Conferma password"},
		   {"r2aComm.description", "Definire il runtime per le comunicazioni del server di gestione "},
		   {"r2aComm.adminHost", "Indirizzo server di gestione (IP o nome host) "},
		   {"r2aComm.port", "Porta "},
		   {"r2aComm.sslPort", "Porta SSL "},
		   {"r2aComm.isSsl", "Abilita SSL "},
		   {"r2aComm.sslPassword", "Password SSL "},
		   /**
		   * Remove.AppServer.
		   */ 
		   {"Remove.AS.description", "Rimozione del server delle applicazioni "},
		   {"Remove.AS.text", "Verificare che IBM WebSphere sia in esecuzione. <br>Premere Avanti per avviare la disinstallazione dei server. "},
		   {"Remove.AS.admin", "Rimozione del server delle applicazioni di gestione "},
		   {"Remove.AS.runtime", "Rimozione del server delle applicazioni runtime. "},
		   {"delete.dir", "Rimozione dei file delle applicazioni distribuiti. "},
		   /**
		   * Panels for custom : SetupTypePanel and FeaturePanel
		   */
		   {"SetupTypePanel.description", "Selezionare il tipo di installazione "},
		   {"FeaturePanel.description", "Selezionare i componenti che si desidera installare "},
		   {"setupType.admin.name", "Gestione "},
		   {"setupType.admin.desc", "Installazione tipica di un server di gestione (installa il server di gestione, il relativo database ed il gestore catalogo) "},
		   {"setupType.runtime.name", "Runtime"},
		   {"setupType.runtime.desc", "Installazione tipica di un server runtime (installa il server runtime ed il relativo database) "},
		   {"setupType.custom.name", "Personalizzata "},
		   {"setupType.custom.desc", "Installazione personalizzata (consente di selezionare i componenti) "},
		   {"UserNotAdmin", "Solo l''utente Amministratore pu\u00f2 installare IBM Tivoli License Manager"},
		   {"characterAllowed", "Caratteri consentiti: A-Z  a-z  0-9  +  -  ="},
		   {"passwordToLong", "Password troppo lunga: lunghezza massima 8 caratteri "},
		   {"passwdsDoNotMatch", "Le password non corrispondono. Immettere nuovamente. "},
		   {"passwdsIncorrect","Password non corretta. Immettere nuovamente. "},
		   {"passwordNull","La password non pu\u00f2 essere nulla, immettere nuovamente. "}, 
		   {"adminHostNull","Il nome host non pu\u00f2 essere nullo, immettere nuovamente. "}, 
		   {"portNull","La porta non pu\u00f2 essere nulla, immettere nuovamente. "}, 
		   {"genericNotNull", " Non pu\u00f2 essere nullo, immettere nuovamente. "},
		   {"customerNameNull","Il nome del cliente non pu\u00f2 essere nullo, immettere nuovamente. "}, 
		   {"runtimeServerNameNull", "Il nome del server runtime non pu\u00f2 essere nullo, immettere nuovamente. "}, 
		   {"invalidPort", "La porta deve essere un valore intero (0-65535)"},
		   {"noFeatureActive", "Deve essere selezionata almeno una funzione"},
		   {"versionConflict.description", "Conflitto di versione di installazione."},
		   {"versionConflict.text", "IBM Tivoli License Manager \u00e8 gi\u00e0 installato su questo computer e la versione installata \u00e8 pi\u00f9 recente di quella che si sta tentando di installare."+
		   		                    "<br>Impossibile continuare l''installazione."},   
		   {"WS.Configuration.description", "Configurazione di IBM WebSphere "},
		   {"WS.Configuration.text", "Avvio della configurazione di WebSphere, verificare che IBM WebSphere sia in esecuzione. <br><br>Premere Avanti per avviare la configurazione.<br>L''operazione potrebbe richiedere alcuni minuti. "},
		   {"WS.PostConfiguration.ok.text", "La procedura guidata InstallShield ha configurato con esito positivo il server delle applicazioni. " },
		   {"WS.PostConfiguration.errors.text", "Si sono verificati degli errori: IBM WebSphere non pu\u00f2 essere configurato o non \u00e8 in esecuzione. <br><br>Per ulteriori informazioni, consultare il log di installazione. <br>Per la configurazione manuale, fare riferimento alle istruzioni di installazione. "},
		   {"WS.PostUninstall.description", "Disinstallazione del server delle applicazioni. "},
		   {"WS.PostUninstall.ok.text", "La procedura guidata InstallShield ha rimosso con esito positivo le configurazioni WebSphere. <br>Selezionare Avanti per continuare la rimozione dei file. <br><br>I file di log ed i file modificati non verranno rimossi. "},
		   {"WS.PostUninstall.errors.text", "Si sono verificati degli errori durante la disinstallazione. <br>Impossibile rimuovere la configurazione WebSphere. <br><br>Fare clic su Annulla per uscire senza disinstallare. <br>Fare clic su Avanti per continuare e rimuovere i file senza rimuovere la configurazione WebSphere. <br><br>I file di log ed i file modificati non verranno rimossi. "},
		   {"deploy.admin", "Distribuzione del server delle applicazioni di gestione "},
		   {"deploy.runtime", "Distribuzione del server delle applicazioni runtime "},
		   {"WSConfig.admin", "Configurazione del server delle applicazioni di gestione "},
		   {"WSConfig.runtime", "Configurazione del server delle applicazioni runtime "},
		   {"prerequisiteChecks.description", "Verifica dei prerequisiti "},
		   {"prerequisiteChecks.WSMissing_error", "Dipendenza non risolta: impossibile installare un componente server perch\u00e9\nIBM WebSphere non \u00e8 installato o la versione non \u00e8 corretta (incluse le patch). "},
		   {"prerequisiteChecks.WSMissing_warning", "Attenzione: impossibile installare i componenti server su questo computer perch\u00e9 IBM WebSphere non \u00e8 installato o la versione non \u00e8 corretta (incluse le patch). "},
		   {"prerequisiteChecks.DB2Missing_error", "Dipendenza non risolta: DB2 non trovato, impossibile continuare. "},
		   {"prerequisiteChecks.DB2Missing_warning", "Attenzione: DB2 non trovato. \nE'' possibile installare solo il Gestore catalogo. "}
    };

}
