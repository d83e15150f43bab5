/*
 * Supplies the French text for an installer's screens, prompts, component names and validation
 * messages as a fixed table of key and text pairs. The standard ResourceBundle machinery picks
 * this class when the requested locale is French, calls getContents once to build its lookup, and
 * then answers getString or getObject by key. Keys missing here are looked up in the parent bundle
 * chain, so the table only needs the keys it translates, and each key must be spelled exactly as
 * the callers spell it, since matching is case-sensitive.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * The _fr suffix is what ResourceBundle.getBundle matches against a French locale when asked for
 * the base name com.installshield.wizardx.i18n.InstallMessage. For a locale such as fr_CA it first
 * tries a class ending in _fr_CA and, finding none here, settles on this one. Renaming the class
 * or moving it out of this package breaks that match, and lookups then fall back to whatever less
 * specific bundle exists, or fail with MissingResourceException if none does. getBundle creates
 * the instance reflectively, so the class must stay public with the no-argument constructor that
 * the implicit default constructor provides.
 */
public class InstallMessage_fr extends ListResourceBundle {

	/**
	 * ListResourceBundle calls this lazily, on the first key lookup, and copies each two-element
	 * row into its own internal map, with the first element as the key and the second as the
	 * value. Every row must therefore hold a String key followed by a value. A key that is not a
	 * String fails with ClassCastException, and a null key or value fails with
	 * NullPointerException. Both are raised on that first lookup, not when the class is loaded.
	 * Because the copy is taken once per bundle instance, replacing rows of the array afterwards
	 * does not change what the bundle returns.
	 */
	public Object[][] getContents() {
        // Returns the static table itself rather than a copy, so every instance of this bundle
        // reads the same rows. The loader only walks the rows to fill its map, so their order has
        // no effect on lookups. They are grouped by installer panel only for readers, and a new
        // key can go anywhere in the table.
        return contents;
	}//getContents
	
	static final Object[][] contents = {
		   
		   {"welcome.description", "Bienvenue dans la proc\u00e9dure d''installation du serveur."},
		   {"welcome.text", "IBM Tivoli License Manager v. 1.1.1 - Installation<br><br>Le programme d''installation va installer les composants serveur d''IBM Tivoli "+ 
		                    "License Manager, Version 1.1.1, sur votre poste de travail.<br><br>Sur les syst\u00e8mes d''exploitation Windows, vous devez quitter tous les programmes avant "+ 
		                    "d''ex\u00e9cuter ce programme d''installation.<br><br>Cliquez sur Suivant pour poursuivre l''installation. Cliquez sur Annuler pour quitter."},
		   {"welcome_upgrade.text", "IBM Tivoli License Manager v 1.1.1 - installation<br><br>Le programme d''installation va mettre \u00e0 niveau les composants serveur d''IBM "+ 
		                    "Tivoli License Manager, Version 1.1 vers IBM Tivoli License Manager, Version 1.1.1 sur votre poste de travail.<br><br>Sur les syst\u00e8mes d''exploitation "+ 
		                    "Windows, vous devez quitter tous les programmes avant d''ex\u00e9cuter ce programme d''installation.<br><br>Cliquez sur Suivant pour poursuivre l''installation. "+
		                    "Cliquez sur Annuler pour quitter."},
		   {"TLM.title.uninstall", "IBM Tivoli License Manager v. 1.1.1 - D\u00e9sinstallation"},
		   {"TLM.title.install", "IBM Tivoli License Manager v. 1.1.1 - Installation"},
		   {"password", "Mot de passe"},
		   {"password.confirm", "Confirmation du mot de passe"},
		   {"desktopIcon.folder" , "IBM Tivoli License Manager"},
		   {"desktopIcon.admin.name" , "Ligne de commande du serveur d''administration"},
		   {"desktopIcon.runtime.name", "Ligne de commande du serveur d''ex\u00e9cution"},
		   {"desktopIcon.catalog.name", "Gestionnaire de catalogues"},
		   {"ok", "OK"},
		   {"yes", "Oui"},
		   {"no", "Non"},
		   {"tlm.display_name", "IBM Tivoli License Manager"},
		   {"tlm.description", "IBM_Tivoli_License_Manager"},
		   {"admin.server.display_name", "Serveur d''administration"},
		   {"admin.server.description", "IBM Tivoli License Manager - administration.server"},
		   {"admin.database.display_name", "Base de donn\u00e9es d''administration"},
		   {"admin.database.description", "IBM Tivoli License Manager - administration.database"},
		   {"runtime.server.display_name", "Serveur d''ex\u00e9cution"},
		   {"runtime.server.description", "IBM Tivoli License Manager - runtime.server"},
		   {"runtime.database.display_name", "Base de donn\u00e9es d''ex\u00e9cution"},
		   {"runtime.database.description", "IBM Tivoli License Manager - runtime.database"},
		   {"catalog.manager.display_name", "Gestionnaire de catalogues"},
		   {"catalog.manager.description", "IBM Tivoli License Manager - catalog.manager"},
		   /*
		   * Input Panel
		   */
		   {"DestinationPanel.description", "Sp\u00e9cifiez l''emplacement o\u00f9 vous souhaitez installer le serveur Tivoli License Manager dans la zone Nom du r\u00e9pertoire."},
		   {"inputDB2Instance.description", "Sp\u00e9cifiez le propri\u00e9taire de l''instance DB2."},
		   {"inputDB2Instance.caption","" },
		   {"choiceWSVersion.title","Configuration d''IBM WebSphere :" },
		   {"choiceWSVersion.description","S\u00e9lectionnez la version de WebSphere install\u00e9e :" },
		   {"dbConfig.description", "Configuration de la base de donn\u00e9es : gestion de l''utilisateur \"tlmsrv\""},
		   {"dbConfig.caption", "Saisissez le mot de passe de l''utilisateur \"tlmsrv\". \nCe mot de passe sera utilis\u00e9 par le serveur "+
		                        "pour \u00e9tablir une connexion avec la base de donn\u00e9es."},
		   {"dbConfig.caption.confirm", "L''utilisateur \"tlmsrv\" existe d\u00e9j\u00e0. Veuillez confirmer le mot de passe."},
		   {"runtimeConfig.description", "Configuration d''un serveur d''ex\u00e9cution"},
		   {"runtimeConfig.customer", "Nom du client"},
		   {"runtimeConfig.server", "Nom du serveur d''ex\u00e9cution (nom unique)"},
		   {"runtimeConfig.password", "Mot de passe du serveur d''ex\u00e9cution"},
		   {"runtimeConfig.confirm", "Confirmation du mot de passe"},
		   {"r2aComm.description", "D\u00e9finition de la communication entre le serveur d''ex\u00e9cution et le serveur d''administration"},
		   {"r2aComm.adminHost", "Adresse du serveur d''administration (IP ou nom d''h\u00f4te)"},
		   {"r2aComm.port", "Port"},
		   {"r2aComm.sslPort", "Port SSL"},
		   {"r2aComm.isSsl", "Activer SSL"},
		   {"r2aComm.sslPassword", "Mot de passe SSL"},
		   /**
		   * Remove.AppServer.
		   */ 
		   {"Remove.AS.description", "Suppression du serveur d''applications"},
		   {"Remove.AS.text", "Assurez-vous qu''IBM WebSphere est en cours d''ex\u00e9cution et <br>cliquez sur Suivant pour lancer la d\u00e9sinstallation des serveurs."},
		   {"Remove.AS.admin", "Suppression du serveur d''applications d''administration en cours."},
		   {"Remove.AS.runtime", "Suppression du serveur d''applications d''ex\u00e9cution en cours."},
		   {"delete.dir", "Suppression des fichiers d''applications d\u00e9ploy\u00e9s en cours."},
		   /**
		   * Panels for custom : SetupTypePanel and FeaturePanel
		   */
		   {"SetupTypePanel.description", "S\u00e9lection du type d''installation"},
		   {"FeaturePanel.description", "S\u00e9lection des composants \u00e0 installer"},
		   {"setupType.admin.name", "Administration"},
		   {"setupType.admin.desc", "Installation standard d''un serveur d''administration (installe le serveur d''administration, sa base de donn\u00e9es et le gestionnaire de catalogues)"},
		   {"setupType.runtime.name", "Ex\u00e9cution"},
		   {"setupType.runtime.desc", "Installation standard d''un serveur d''ex\u00e9cution (installe le serveur d''ex\u00e9cution et sa base de donn\u00e9es)"},
		   {"setupType.custom.name", "Personnalis\u00e9e"},
		   {"setupType.custom.desc", "Installation personnalis\u00e9e (permet \u00e0 l''utilisateur de s\u00e9lectionner les composants)"},
		   {"UserNotAdmin", "Seul l''utilisateur Administrateur peut installer IBM Tivoli License Manager."},
		   {"characterAllowed", "Les caract\u00e8res autoris\u00e9s sont : A-Z  a-z  0-9  +  -  ="},
		   {"passwordToLong", "Le mot de passe est trop long : il ne doit pas comporter plus de 8 caract\u00e8res."},
		   {"passwdsDoNotMatch", "Les mots de passe ne concordent pas.  Veuillez recommencer."},
		   {"passwdsIncorrect","Mot de passe incorrect.  Veuillez le saisir de nouveau."},
		   {"passwordNull","Le mot de passe ne peut pas \u00eatre une valeur nulle, veuillez le saisir de nouveau."}, 
		   {"adminHostNull","Le nom d''h\u00f4te ne peut pas \u00eatre une valeur nulle, veuillez le saisir de nouveau."}, 
		   {"portNull","Le port ne peut pas \u00eatre une valeur nulle, veuillez le saisir de nouveau."}, 
		   {"genericNotNull", " Ne peut pas \u00eatre une valeur null, veuillez le saisir de nouveau."},
		   {"customerNameNull","Le client ne peut pas \u00eatre une valeur null, veuillez le saisir de nouveau."}, 
		   {"runtimeServerNameNull", "Le serveur d''ex\u00e9cution ne peut pas \u00eatre une valeur null, veuillez le saisir de nouveau."}, 
		   {"invalidPort", "Le port doit \u00eatre un nombre entier compris entre 0 et 65535."},
		   {"noFeatureActive", "Vous devez s\u00e9lectionner au moins une fonction"},
		   {"versionConflict.description", "Conflit entre les versions de l''installation."},
		   {"versionConflict.text", "IBM Tivoli License Manager est d\u00e9j\u00e0 install\u00e9 sur cet ordinateur, et la version install\u00e9e est plus r\u00e9cente que celle que vous essayez d''installer.<br>"+
		                             "L''installation ne peut pas continuer."},
		   
		   {"WS.Configuration.description", "Configuration d''IBM WebSphere"},
		   {"WS.Configuration.text", "La configuration de WebSphere est lanc\u00e9e ; assurez-vous qu''IBM WebSphere est en cours d''ex\u00e9cution.<br><br>Cliquez sur "+
		   		"Suivant pour lancer la configuration.<br>Le processus peut durer plusieurs minutes."},
		   {"WS.PostConfiguration.ok.text", "L''assistant InstallShield a configur\u00e9 le serveur d''applications." },
		   {"WS.PostConfiguration.errors.text", "Des erreurs se sont produites : IBM WebSphere n''a pas pu \u00eatre configur\u00e9 ou n''\u00e9tait pas en cours d''ex\u00e9cution.<br>"+
		                                         "<br>Pour plus d''informations, reportez-vous au fichier journal de l''installation.<br>Pour savoir comment proc\u00e9der \u00e0 "+
		                                         "la configuration manuelle, reportez-vous aux instructions d''installation."},
		   {"WS.PostUninstall.description", "D\u00e9sinstallation du serveur d''applications"},
		   {"WS.PostUninstall.ok.text", "L''assistant InstallShield a supprim\u00e9 les configurations de WebSphere.<br>Cliquez sur Suivant pour que l''assistant "+
		   		                        "continue \u00e0 supprimer les fichiers.<br><br>Les fichiers journaux et les fichiers modifi\u00e9s ne seront pas supprim\u00e9s."},
		   {"WS.PostUninstall.errors.text", "Des erreurs se sont produites au cours de la d\u00e9sinstallation.<br>Il est impossible de supprimer la configuration de WebSphere."+
		                                     "<br><br>Cliquez sur Annuler pour quitter sans d\u00e9sinstaller.<br>Cliquez sur Suivant pour continuer et supprimer les fichiers "+
		                                     "sans supprimer la configuration de WebSphere. <br><br>Les fichiers journaux et les fichiers modifi\u00e9s ne seront pas supprim\u00e9s. "},
		   {"deploy.admin", "D\u00e9ploiement du serveur d''applications d''administration"},
		   {"deploy.runtime", "D\u00e9ploiement du serveur d''applications d''ex\u00e9cution"},
		   {"WSConfig.admin", "Configuration du serveur d''applications d''administration"},
		   {"WSConfig.runtime", "Configuration du serveur d''applications d''ex\u00e9cution"},
		   {"prerequisiteChecks.description", "Contr\u00f4le des \u00e9l\u00e9ments pr\u00e9requis"},
		   {"prerequisiteChecks.WSMissing_error", "D\u00e9pendance non r\u00e9solue : vous ne pouvez pas installer de composant serveur car \nIBM WebSphere n''est pas "+
		   		                                    "install\u00e9 ou la version est incorrecte (correctifs inclus)."},
		   {"prerequisiteChecks.WSMissing_warning", "Avertissement : les composants serveur ne peuvent pas \u00eatre install\u00e9s sur ce poste car IBM WebSphere "+ 
		                                            "n''est pas install\u00e9 ou la version est incorrecte (correctifs inclus)."},
		   {"prerequisiteChecks.DB2Missing_error", "D\u00e9pendance non r\u00e9solue : DB2 est introuvable, il est impossible de continuer."},
		   {"prerequisiteChecks.DB2Missing_warning", "Avertissement : DB2 est introuvable. \nSeul le gestionnaire de catalogues peut \u00eatre install\u00e9."}
    };

}
