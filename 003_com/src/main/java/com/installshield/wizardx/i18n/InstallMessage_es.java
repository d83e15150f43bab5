/*
 * Supplies the Spanish texts of the installation and uninstallation wizard as a
 * ListResourceBundle, a static table that maps message keys to display strings. The _es suffix of
 * the class name lets ResourceBundle pick this class when the base name
 * com.installshield.wizardx.i18n.InstallMessage is requested with a Spanish locale. On the first
 * lookup ListResourceBundle calls getContents, loads every row into its internal map, and serves
 * all later getString and getObject calls from that map. The messages cover welcome and title
 * screens, component names, panel captions, validation errors, WebSphere configuration and removal
 * steps, and prerequisite warnings.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * Bundle loading instantiates this class by reflection from its fully qualified name, which
 * requires it to be public with a public no-argument constructor, here the implicit default one.
 * Renaming the class or moving it to another package therefore stops it from being found for
 * Spanish locales. When a requested key is absent from this table, the lookup continues in the
 * parent bundles of broader locales, and getString throws MissingResourceException if no bundle in
 * the chain holds the key.
 */
public class InstallMessage_es extends ListResourceBundle {

/**
 * Hands back the shared static table directly rather than a copy, so all instances see the same
 * rows. ListResourceBundle consumes it once, on the first lookup, to build its map: every row must
 * contain a String key and a non-null value, otherwise that first lookup fails with
 * NullPointerException for a null entry or ClassCastException for a key of another type. When the
 * same key occurs in two rows, the later row replaces the earlier one, so only its text can be
 * returned.
 */
public Object[][] getContents(){ return contents; }

/**
 * Keys in the first column are matched exactly and case-sensitively against the names callers pass
 * in, so they must not be translated or respelled; only the second column holds Spanish text.
 * Values built from several pieces joined with + are constant expressions and become single
 * strings at compile time. Line breaks appear as the tag <br> in some values and as the escape \n
 * in others. Leading and trailing spaces are part of the returned text, for example the space that
 * starts genericNotNull and the one that ends welcome.text. The limits named in passwordToLong and
 * invalidPort are only described here and are not checked by this table.
 */
static final Object[][] contents = {
                
		{ "welcome.description", "Bienvenido a la Instalación del servidor." },
		{ "welcome.text", "IBM Tivoli License Manager v. 1.1.1 - instalación" + "<br>"
		+ "<br>" 
		+ "El programa de configuración instalará los componentes de servidor de IBM Tivoli License Manager, Versión 1.1.1, en su estación de trabajo." + "<br>"
		+ "<br>" 
		+ "En los sistemas operativos Windows, debe cerrar todos los programas antes de ejecutar este programa de instalación." + "<br>"
		+ "<br>" 
		+ "Haga clic en Siguiente para continuar con la instalación. Haga clic en Cancelar para salir. " },
                {"welcome_upgrade.text",
                 "IBM Tivoli License Manager v 1.1.1 - instalación" + "<br>"
                 + "<br>" 
                 + "El programa de configuración ampliará los componentes de servidor de IBM Tivoli License Manager, Versión 1.1 a IBM Tivoli License Manager, Versión 1.1.1, en su estación de trabajo." + "<br>"
                 + "<br>"
                 + "En los sistemas operativos Windows, debe cerrar todos los programas antes de ejecutar este programa de instalación." + "<br>"
                 + "<br>"
                 + "Haga clic en Siguiente para continuar con la instalación. Haga clic en Cancelar para salir. "},

		{ "TLM.title.uninstall", "IBM Tivoli License Manager v. 1.1.1 - Desinstalación" },
		{ "TLM.title.install", "IBM Tivoli License Manager v. 1.1.1 - Instalación" },
		{ "password", "Contraseña"},
		{ "password.confirm", "Confirmar contraseña"},
		{ "desktopIcon.folder", "IBM Tivoli License Manager" },
		{ "desktopIcon.admin.name", "Línea de comandos del servidor de administración" },
		{ "desktopIcon.runtime.name", "Línea de comandos del servidor de tiempo de ejecución" },
		{ "desktopIcon.catalog.name", "Gestor de catálogos" },
		{ "ok", "Aceptar" }, 
		{ "yes", "Sí" },
		{ "no", "No" },
		{ "tlm.display_name", "IBM Tivoli License Manager" },
		{ "tlm.description", "IBM_Tivoli_License_Manager" },
		{ "admin.server.display_name", "Servidor de administración" },
		{ "admin.server.description", "IBM Tivoli License Manager - servidor de administración" },
		{ "admin.database.display_name", "Base de datos de administración" },
		{ "admin.database.description", "IBM Tivoli License Manager - administration.database" },
		{ "runtime.server.display_name", "Servidor de tiempo de ejecución" },
		{ "runtime.server.description", "IBM Tivoli License Manager - runtime.server" },
		{ "runtime.database.display_name", "Base de datos de ejecución" },
		{ "runtime.database.description", "IBM Tivoli License Manager - runtime.database" },
		{ "catalog.manager.display_name", "Gestor de catálogos" },
		{ "catalog.manager.description", "IBM Tivoli License Manager - catalog.manager" },
		// panels
		{ "DestinationPanel.description", "Especifique dónde desea instalar el servidor de Tivoli License Manager en el campo Nombre de directorio." },
		{ "inputDB2Instance.description", "Especifique el propietario de la instancia de DB2" },
		{ "inputDB2Instance.caption", "" },
		        
		
		{ "choiceWSVersion.title", "Configuración de IBM WebSphere:" },
                { "choiceWSVersion.description", "Seleccione la versión de WebSphere que está instalada:" },		
		{ "dbConfig.description", "Configuración de base de datos: gestión del usuario \"tlmsrv\"" },
		{ "dbConfig.caption", "Escriba la contraseña para el usuario \"tlmsrv\". \n"
								+ "El servidor la utilizará para conectar con la base de datos." },
		{ "dbConfig.caption.confirm", "El usuario \"tlmsrv\" ya existe. Confirme la contraseña." },

		{ "runtimeConfig.description", "Configuración de un servidor de tiempo de ejecución" },
		{ "runtimeConfig.customer", "Nombre de cliente" },
		{ "runtimeConfig.server", "Nombre del servidor de tiempo de ejecución (nombre exclusivo)" },
		{ "runtimeConfig.password", "Contraseña del servidor de tiempo de ejecución" },
		{ "runtimeConfig.confirm", "Confirmar contraseña" },
		{ "r2aComm.description", "Definición del tiempo de ejecución en la comunicación del servidor de administración" },
		{ "r2aComm.adminHost", "Dirección del servidor de administración (IP o nombre de host)" },
		{ "r2aComm.port", "Puerto" },
		{ "r2aComm.sslPort", "Puerto SSL" },
		{ "r2aComm.isSsl", "Habilitar SSL" },
		{ "r2aComm.sslPassword", "Contraseña SSL" },
		{ "Remove.AS.description", "Eliminación del servidor de aplicaciones" },
		{ "Remove.AS.text", "Asegúrese de que IBM WebSphere esté en ejecución, <br>"
		+ "Pulse Siguiente para iniciar la desinstalación de los servidores." },
		{ "Remove.AS.admin", "Se está eliminando el servidor de aplicaciones de administración." },
		{ "Remove.AS.runtime", "Se está eliminando el servidor de aplicaciones de tiempo de ejecución." },
        {"delete.dir", "Se están eliminado los archivos de aplicaciones desplegados."},
		
		{ "SetupTypePanel.description", "Seleccione el tipo de instalación" },
		{ "FeaturePanel.description", "Seleccione los componentes que desee instalar" },
		{ "setupType.admin.name", "Administración" },
		{ "setupType.admin.desc", "Instalación típica de un servidor de administración (instala el servidor de administración, su base de datos y el gestor de catálogos)" },
		{ "setupType.runtime.name", "Tiempo de ejecución" },
		{ "setupType.runtime.desc", "Instalación típica de un servidor de tiempo de ejecución (instala el servidor de tiempo de ejecución y su base de datos)" },
		{ "setupType.custom.name", "Personalizada" },
		{ "setupType.custom.desc", "Instalación personalizada (permite al usuario seleccionar los componentes)" },

		// error messages
		{ "UserNotAdmin", "Sólo el usuario Administrador puede instalar IBM Tivoli License Manager" },
		{ "characterAllowed", "Los caracteres permitidos son: A-Z  a-z  0-9  +  -  =" },
		{ "passwordToLong", "Contraseña demasiado larga: la longitud máxima son 8 caracteres" },
		{ "passwdsDoNotMatch", "Las contraseñas no coinciden. Vuelva a escribirla." },
		{ "passwdsIncorrect", "Contraseña incorrecta. Vuelva a escribirla." },
		{ "passwordNull", "La contraseña no puede ser nula. Vuelva a escribirla." },
		{ "adminHostNull", "El nombre de host no puede ser nulo. Vuelva a escribirlo." },
		{ "portNull", "El puerto no puede ser nulo. Vuelva a escribirlo." },
		{ "genericNotNull", " No puede ser nulo. Vuelva a escribirlo." },
		{ "customerNameNull", "El nombre de cliente no puede ser nulo. Vuelva a escribirlo." },
		{ "runtimeServerNameNull", "El nombre de servidor de tiempo de ejecución no puede ser nulo. Vuelva a escribirlo." },
		{ "invalidPort", "El puerto debe ser un valor entero (de 0 a 65535)" },
		{ "noFeatureActive", "Debe seleccionarse como mínimo una característica" },
		
		
                { "versionConflict.description", "Conflicto de versión de instalación." },
                { "versionConflict.text", "IBM Tivoli License Manager ya está instalado en este sistema, y la versión instalada "
                        + "es más reciente que la versión que se está intentando instalar.<br>"
                        + "La instalación no puede continuar."
                },
		{ "WS.Configuration.description", "Configuración de IBM WebSphere" },
		{ "WS.Configuration.text", "La configuración de WebSphere se está iniciando, asegúrese de que IBM WebSphere esté en ejecución."
					   + "<br>"
					   + "<br>Pulse Siguiente para iniciar la configuración,<br>El proceso podría tardar varios minutos."
		},
		{"WS.PostConfiguration.ok.text", "El asistente InstallShield ha configurado satisfactoriamente el servidor de aplicaciones."}, 
		{"WS.PostConfiguration.errors.text", "Se han producido errores: Puede que IBM WebSphere no esté configurado o que no "
			+ "esté en ejecución."
			+ "<br>"
			+ "<br>Consulte el registro de instalación para obtener información adicional."
			+ "<br>Consulte las instrucciones de instalación para la configuración manual."
		},
		{ "WS.PostUninstall.description", "Desinstalación del servidor de aplicaciones." },
		{ "WS.PostUninstall.ok.text", "El asistente InstallShield ha eliminado satisfactoriamente las configuraciones de WebSphere."
			+"<br>"
			+"Seleccione Siguiente para seguir en el asistente para eliminar archivos."
			+"<br><br>No se eliminarán los archivos de registro y los archivos modificados."
		},
		{ "WS.PostUninstall.errors.text", "Se han producido errores durante la desinstalación."
			+"<br>La configuración de WebSphere no puede eliminarse."
			+"<br>"
			+"<br>Haga clic en Cancelar para salir sin desinstalar."
			+"<br>Haga clic en Siguiente para continuar y eliminar archivos sin eliminar la configuración de WebSphere."
			+"<br><br>Los archivos de registro y los archivos modificados no se eliminarán."
		},
		{ "deploy.admin", "Se está desplegando el servidor de aplicaciones de administración" },
		{ "deploy.runtime", "Se está desplegando el servidor de aplicaciones de tiempo de ejecución" },
		{ "WSConfig.admin", "Se está configurando el servidor de aplicaciones de administración" },
		{ "WSConfig.runtime", "Se está configurando el servidor de aplicaciones de tiempo de ejecución" },
		{ "prerequisiteChecks.description", "Comprobaciones de prerrequisitos" },
		{ "prerequisiteChecks.WSMissing_error", "Dependencia sin resolver: "
			  +"No puede instalar un componente de servidor porque\nIBM WebSphere no está instalado o su versión no es correcta (incluyendo los parches)."
   		},
   		{ "prerequisiteChecks.WSMissing_warning", "Aviso: "
			  +"Los componentes del servidor no pueden instalarse en este sistema porque IBM WebSphere no está instalado "
			  +"o la versión no es correcta (incluyendo los parches)."
   		},
   		{ "prerequisiteChecks.DB2Missing_error", "Dependencia sin resolver: "
			  +"No se ha encontrado DB2, no es posible continuar."
   		},
   		{ "prerequisiteChecks.DB2Missing_warning", "Aviso: "
			  +"No se ha encontrado DB2, "
			  +"\nSólo es posible instalar el Gestor de catálogos."
   		}	
};

};
