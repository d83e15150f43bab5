/*
 * Supplies the German texts of the installation and uninstallation wizard as a Java resource
 * bundle, a fixed table of key and text pairs. A caller asks ResourceBundle for the base name
 * com.installshield.wizardx.i18n.InstallMessage with a German locale, and the _de suffix of the
 * class name lets the standard lookup pick this class. ListResourceBundle then calls getContents
 * once, copies the pairs into its own lookup map and answers every later getString or getObject
 * from that map. The texts cover welcome and title screens, component names, panel captions, input
 * validation errors, WebSphere configuration and removal progress, and prerequisite checks.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * The standard bundle lookup creates this class by reflection from its name, so it must stay
 * public and keep a public no-argument constructor, here the implicit one; renaming the class or
 * its package breaks the lookup for the German locale. A key that is missing from this table is
 * searched in the parent bundles of less specific locales, and if none of them has it, getString
 * throws MissingResourceException rather than returning null.
 */
public class InstallMessage_de extends ListResourceBundle {

/**
 * Returns the static table itself, not a copy, so every instance of this class hands out the same
 * rows. ListResourceBundle reads the result on the first lookup and builds its map from it, so
 * each row must hold a String key at index 0 and a non-null value at index 1; a null key or value
 * makes that first lookup throw NullPointerException, and a key that is not a String throws
 * ClassCastException. If a key appears twice, the later row overwrites the earlier one in the map,
 * so only the last text for that key is ever shown.
 */
public Object[][] getContents(){ return contents; }

/**
 * Each row pairs a key, which callers must spell exactly as written here because lookup is
 * case-sensitive, with the German text shown for it. Adjacent string pieces joined with + are
 * constant expressions, so each value, such as welcome.text with its several pieces, becomes one
 * string at compile time. Some values mark line breaks with the tag <br> and others with the
 * escape \n, and quotes around button names are written as escaped quotes. Error texts such as
 * passwordToLong and invalidPort only state the 8-character and 0-65535 limits; nothing in this
 * table checks them, so editing the text does not change the rule.
 */
static final Object[][] contents = {
                
		{ "welcome.description", "Willkommen bei der Serverinstallation." },
		{ "welcome.text", "IBM Tivoli License Manager Version 1.1.1 - Installation<br>"
		+ "<br>"
		+ "Das Konfigurationsprogramm installiert die Serverkomponenten von IBM Tivoli"
                        + " License Manager Version 1.1.1 auf Ihrer Workstation.<br>"
		+ "<br>"
		+ "Auf Windows-Betriebssystemen sollten Sie alle Programme verlassen, bevor Sie dieses Installationsprogramm ausführen.<br>"
		+ "<br>"
                        + "Klicken Sie auf \"Weiter\", um mit der Installation fortzufahren. Klicken Sie auf \"Abbrechen\", um die Installation abzubrechen."
		},
                {"welcome_upgrade.text",
                 "IBM Tivoli License Manager Version 1.1.1 - Installation<br>"
                 + "<br>"
                 + "Das Konfigurationsprogramm aktualisiert die Serverkomponenten von IBM Tivoli License Manager Version 1.1 auf Ihrer Workstation auf IBM Tivoli License Manager Version 1.1.1.<br>"
                 + "<br>"
                 + "Auf Windows-Betriebssystemen sollten Sie alle Programme verlassen, bevor Sie dieses Installationsprogramm ausführen.<br>"
                 + "<br>"
                 + "Klicken Sie auf \"Weiter\", um mit der Installation fortzufahren. Klicken Sie auf \"Abbrechen\", um die Installation abzubrechen."
                },

		{ "TLM.title.uninstall", "IBM Tivoli License Manager Version 1.1.1 - Deinstallation" },
        { "TLM.title.install", "IBM Tivoli License Manager Version 1.1.1 - Installation" },
		{ "password", "Kennwort"},
		{ "password.confirm", "Kennwort bestätigen"},
		{ "desktopIcon.folder", "IBM Tivoli License Manager" },
		{ "desktopIcon.admin.name", "Befehlszeile des Administrationsservers" },
		{ "desktopIcon.runtime.name", "Befehlszeile des Laufzeitservers" },
		{ "desktopIcon.catalog.name", "Katalogmanager" },
		{ "ok", "OK" }, 
		{ "yes", "Ja" },
		{ "no", "Nein" },
		{ "tlm.display_name", "IBM Tivoli License Manager" },
		{ "tlm.description", "IBM_Tivoli_License_Manager" },
		{ "admin.server.display_name", "Administrationsserver" },
		{ "admin.server.description", "IBM Tivoli License Manager - administration.server" },
		{ "admin.database.display_name", "Administrationsdatenbank" },
		{ "admin.database.description", "IBM Tivoli License Manager - administration.datenbank" },
		{ "runtime.server.display_name", "Laufzeitserver" },
		{ "runtime.server.description", "IBM Tivoli License Manager - laufzeit.server" },
		{ "runtime.database.display_name", "Laufzeitdatenbank" },
		{ "runtime.database.description", "IBM Tivoli License Manager - laufzeit.datenbank" },
		{ "catalog.manager.display_name", "Katalogmanager" },
		{ "catalog.manager.description", "IBM Tivoli License Manager - katalog.manager" },
		
		// panels
		{ "DestinationPanel.description", "Geben Sie im Feld \"Verzeichnisname\" an, wo Sie den Tivoli License Manager-Server installieren wollen." },
                { "inputDB2Instance.description", "DB2-Exemplareigner angeben" },
                { "inputDB2Instance.caption", "" },
                               
                      
                { "choiceWSVersion.title", "IBM WebSphere-Konfiguration:" },
                { "choiceWSVersion.description", "Wählen Sie die WebSphere-Version aus, die installiert ist:" },		
		{ "dbConfig.description", "Datenbankkonfiguration: Verwaltung des Benutzers \"tlmsrv\"" },
		{ "dbConfig.caption", "Geben Sie das Kennwort für den Benutzer \"tlmsrv\" ein. \n"
								+ "Dieses wird vom Server verwendet, um eine Verbindung zur Datenbank herzustellen." },
		{ "dbConfig.caption.confirm", "Der Benutzer \"tlmsrv\" ist bereits vorhanden. Bitte bestätigen Sie das Kennwort." },
		{ "runtimeConfig.description", "Einen Laufzeitserver konfigurieren" },
		{ "runtimeConfig.customer", "Name des Kunden" },
		{ "runtimeConfig.server", "Name des Laufzeitservers (eindeutiger Name)" },
		{ "runtimeConfig.password", "Kennwort des Laufzeitservers" },
		{ "runtimeConfig.confirm", "Kennwort bestätigen" },
		{ "r2aComm.description", "Kommunikation zwischen Laufzeit- und Administrationsserver definieren" },
		{ "r2aComm.adminHost", "Adresse des Administrationsservers (IP oder Hostname)" },
		{ "r2aComm.port", "Port" },
		{ "r2aComm.sslPort", "SSL-Port" },
		{ "r2aComm.isSsl", "SSL aktivieren" },
		{ "r2aComm.sslPassword", "SSL-Kennwort" },
		{ "Remove.AS.description", "Entfernung des Anwendungsservers" },
		{ "Remove.AS.text", "Stellen Sie sicher, dass IBM WebSphere aktiv ist."
			+ " <br>Klicken Sie auf \"Weiter\", um die Deinstallation der Server zu starten."
		},
		{ "Remove.AS.admin", "Administrationsanwendungsserver wird entfernt." },
		{ "Remove.AS.runtime", "Laufzeitanwendungsserver wird entfernt." },
		{"delete.dir", "Eingesetzte Anwendungsdateien werden entfernt."},

		

		{ "SetupTypePanel.description", "Installationstyp auswählen" },
		{ "FeaturePanel.description", "Wählen Sie die Komponenten aus, die Sie installieren wollen." },
		{ "setupType.admin.name", "Administration" },
		{ "setupType.admin.desc", "Standardinstallation eines Administrationsservers (installiert den "
							+"Administrationsserver, seine Datenbank und den Katalogmanager)" },
		{ "setupType.runtime.name", "Laufzeit" },
		{ "setupType.runtime.desc", "Standardinstallation eines Laufzeitservers (installiert den "
					+"Laufzeitserver und seine Datenbank)" },
		{ "setupType.custom.name", "Benutzerdefiniert" },
		{ "setupType.custom.desc", "Benutzerdefinierte Installation (ermöglicht es dem Benutzer, die Komponenten "
				+ "auszuwählen)" },

		// error messages
		{ "UserNotAdmin", "Nur der Benutzer \"Administrator\" kann IBM Tivoli License Manager installieren." },
		{ "characterAllowed", "Zulässige Zeichen sind: A-Z  a-z  0-9  +  -  =" },
		{ "passwordToLong", "Das Kennwort ist zu lang: maximale Länge sind 8 Zeichen" },
		{ "passwdsDoNotMatch", "Die Kennwörter stimmen nicht überein.  Bitte erneut eingeben." },
		{ "passwdsIncorrect", "Falsches Kennwort.  Bitte erneut eingeben." },
		{ "passwordNull", "Das Kennwort darf nicht leer sein, bitte erneut eingeben." },
		{ "adminHostNull", "Der Hostname darf nicht leer sein, bitte erneut eingeben." },
		{ "portNull", "Der Port darf nicht leer sein, bitte erneut eingeben." },
		{ "genericNotNull", "Darf nicht leer sein, bitte erneut eingeben." },
		{ "customerNameNull", "Der Kundenname darf nicht leer sein, bitte erneut eingeben." },
		{ "runtimeServerNameNull", "Der Name des Laufzeitservers darf nicht leer sein, bitte erneut eingeben." },
		{ "invalidPort", "Der Port muss ein Wert mit einer ganzen Zahl sein (0-65535)." },
		{ "noFeatureActive", "Mindestens ein Objekt muss ausgewählt sein." },

                { "versionConflict.description", "Konflikt bei Installationsversion." },
                { "versionConflict.text", "IBM Tivoli License Manager ist bereits auf diesem Computer installiert. Die installierte Version"
                        + " ist aktueller als die Version, die Sie zu installieren versuchen.<br>"
                        + "Die Installation kann nicht fortgesetzt werden."
                },
                { "WS.Configuration.description", "IBM WebSphere-Konfiguration!" },
		{ "WS.Configuration.text", "Die WebSphere-Konfiguration startet, stellen Sie sicher, dass IBM WebSphere aktiv ist."
			+ "<br>"
			+ "<br>Klicken Sie auf \"Weiter\", um die Konfiguration zu starten.<br>Der Prozess kann einige Minuten dauern."
		},
		{"WS.PostConfiguration.ok.text", "Der InstallShield-Assistent hat den Anwendungsserver erfolgreich konfiguriert."},
		{"WS.PostConfiguration.errors.text", "Fehler sind aufgetreten: IBM WebSphere konnte nicht konfiguriert werden "
			+"oder war nicht aktiv."
			+"<br>"
			+"<br>Zusätzliche Informationen finden Sie im Installationsprotokoll."
			+"<br>Informationen zur manuellen Konfiguration finden Sie in den Installationsanweisungen."
		},
		{ "WS.PostUninstall.description", "Deinstallation des Anwendungsservers." },
		{ "WS.PostUninstall.ok.text", "Der InstallShield-Assistent hat die WebSphere-Konfigurationen erfolgreich entfernt."
			+"<br>"
			+"Wählen Sie \"Weiter\" aus, damit der Assistent mit dem Entfernen von Dateien fortfährt."
			+"<br><br>Protokolldateien und modifizierte Dateien werden nicht entfernt."
   		},
		{ "WS.PostUninstall.errors.text", "Bei der Deinstallation sind Fehler aufgetreten."
			+"<br>Die WebSphere-Konfiguration kann nicht entfernt werden."
	    		+"<br>"
			+"<br>Klicken Sie auf \"Abbrechen\", um die Anwendung ohne Deinstallation zu verlassen."
			+"<br>Klicken Sie auf \"Weiter\", um fortzufahren und Dateien zu entfernen, ohne die WebSphere-Konfiguration zu entfernen. "
			+"<br><br>Protokolldateien und modifizierte Dateien werden nicht entfernt. "
		},
		{ "deploy.admin", "Administrationsanwendungsserver wird eingesetzt" },
		{ "deploy.runtime", "Laufzeitanwendungsserver wird eingesetzt" },
		{ "WSConfig.admin", "Administrationsanwendungserver wird konfiguriert" },
		{ "WSConfig.runtime", "Laufzeitanwendungsserver wird konfiguriert" },
		{ "prerequisiteChecks.description", "Überprüfungen der Voraussetzungen" },
		{ "prerequisiteChecks.WSMissing_error", "Unaufgelöste Abhängigkeit: "
			  +"Sie können eine Serverkomponente nicht installieren, da\nIBM WebSphere nicht installiert ist, oder die richtige Version (einschließlich Programmkorrekturen) nicht vorliegt."
   		},
   		{ "prerequisiteChecks.WSMissing_warning", "Warnung: "
			  +"Serverkomponenten können auf diesem Computer nicht installiert werden, da IBM WebSphere nicht installiert ist, oder die richtige Version (einschließlich Programmkorrekturen) nicht vorliegt."
   		},
   		{ "prerequisiteChecks.DB2Missing_error", "Unaufgelöste Abhängigkeit: "
			  +"DB2 wurde nicht gefunden, es ist unmöglich fortzufahren."
   		},
   		{ "prerequisiteChecks.DB2Missing_warning", "Warnung: "
			  +"DB2 wurde nicht gefunden. "
			  +"\nEs ist möglich, nur den Katalogmanager zu installieren."
   		}
};

};
