/*
 * Supplies the Brazilian Portuguese text for an installer wizard as a fixed table of key and value
 * pairs that the standard Java resource bundle machinery reads. ResourceBundle.getBundle picks
 * this class when the requested locale is pt_BR, obtains the pairs through getContents and indexes
 * them by key. Any key not found here is then looked up in the parent bundle chain. The table
 * holds panel titles, captions, component names, progress lines and validation messages. Nothing
 * in the class checks input or decides which message appears; it only maps keys to strings.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * The class name must stay the base name plus the _pt_BR suffix, because getBundle finds locale
 * variants by that suffix; a renamed class would make pt_BR lookups fall through to a less
 * specific bundle without any error. Extending ListResourceBundle leaves key lookup, key
 * enumeration and parent fallback to the superclass. The only duty here is to return well-formed
 * rows: each row has exactly two elements, a String key first and a non-null value second, or
 * loading the bundle fails at runtime.
 */
public class InstallMessage_pt_BR extends ListResourceBundle {

	/**
	 * Widens the superclass's protected method to public, so any code can call it. It returns the
	 * shared static array itself, not a copy, so anything that writes into that array changes the
	 * text for every later load in the same class loader. ListResourceBundle calls this lazily on
	 * the first lookup and caches the pairs in its own map. Edits to the array after that point
	 * are therefore not seen by an already-loaded bundle instance.
	 */
	public Object[][] getContents() {
		// Row order does not affect lookup, because the superclass indexes the rows by key. If a
		// key were repeated, only one of its values would remain reachable. Each key in the table
		// below currently appears once. Some different keys share the same value, which is
		// allowed.
		return contents;
	}

	/**
	 * Non-ASCII letters are written as backslash-u escapes, which the Java compiler turns into
	 * characters before anything else, so the source stays plain ASCII whatever encoding it is
	 * read with. Keys are case-sensitive and must match the keys requested elsewhere exactly. Line
	 * breaks appear as <br> tags in some values and as \n in others; keep the form an entry
	 * already uses when editing it. Embedded double quotes are escaped with a backslash. No value
	 * contains MessageFormat placeholders. The length, character and port limits quoted in the
	 * messages are only text and are enforced by nothing in this class.
	 */
	static final Object[][] contents = new Object[][] {
		{"welcome.description", "Bem-vindo \u00E0 Instala\u00E7\u00E3o do Servidor"},

		{"welcome.text", "IBM Tivoli License Manager v. 1.1.1 - instala\u00E7\u00E3o<br><br>O programa de instala\u00E7\u00E3o instalar\u00E1 os componentes do servidor do IBM Tivoli License Manager, Vers\u00E3o 1.1.1 em sua esta\u00E7\u00E3o de trabalho.<br><br>Em sistemas operacionais Windows, voc\u00EA deve sair de todos os programas antes de executar este programa de instala\u00E7\u00E3o.<br><br>Clique em Avan\u00E7ar para continuar com a instala\u00E7\u00E3o. Clique em Cancelar para sair."},

		{"welcome_upgrade.text", "IBM Tivoli License Manager v 1.1.1 - instala\u00E7\u00E3o<br><br>O programa de instala\u00E7\u00E3o atualizar\u00E1 os componentes do servidor do IBM Tivoli License Manager, Vers\u00E3o 1.1 para o IBM Tivoli License Manager, Vers\u00E3o 1.1.1 em sua esta\u00E7\u00E3o de trabalho.<br><br>Em sistemas operacionais Windows, voc\u00EA deve sair de todos os programas antes de executar este programa de instala\u00E7\u00E3o.<br><br>Clique em Avan\u00E7ar para continuar com a instala\u00E7\u00E3o. Clique em Cancelar para sair."},

		{"TLM.title.uninstall", "IBM Tivoli License Manager v. 1.1.1 - Desinstala\u00E7\u00E3o" },

		{"TLM.title.install", "IBM Tivoli License Manager v. 1.1.1 - Instala\u00E7\u00E3o" },

		{"password", "Senha"},
			
		{"password.confirm", "Confirmar Senha"},
			
		{"desktopIcon.folder", "IBM Tivoli License Manager"},

		{"desktopIcon.admin.name", "Linha de Comandos - Servidor de Administra\u00E7\u00E3o"},

		{"desktopIcon.runtime.name", "Linha de Comandos - Servidor de Tempo de Execu\u00E7\u00E3o"},

		{"desktopIcon.catalog.name", "Gerenciador de Cat\u00E1logos"},

		{"ok", "OK"},
			
		{"yes", "Sim"},
			
		{"no", "N\u00E3o"},
	
        {"tlm.display_name", "IBM Tivoli License Manager"}, 
		{"tlm.description", "IBM_Tivoli_License_Manager"},

        {"admin.server.display_name", "Servidor de Administra\u00E7\u00E3o"}, 
		{"admin.server.description", "IBM Tivoli License Manager - administration.server"},
		
		{"admin.database.display_name", "Banco de Dados de Administra\u00E7\u00E3o"}, 
		{"admin.database.description", "IBM Tivoli License Manager - administration.database"},
		
		{"runtime.server.display_name", "Servidor de Tempo de Execu\u00E7\u00E3o"}, 
		{"runtime.server.description", "IBM Tivoli License Manager - runtime.server"},

		{"runtime.database.display_name", "Banco de Dados de Tempo de Execu\u00E7\u00E3o"}, 
		{"runtime.database.description", "IBM Tivoli License Manager - runtime.database"},

		{"catalog.manager.display_name", "Gerenciador de Cat\u00E1logos"}, 
		{"catalog.manager.description", "IBM Tivoli License Manager - catalog.manager"},

		{"DestinationPanel.description", "Especifique o local onde deseja instalar o servidor do Tivoli License Manager no campo Nome do Diret\u00F3rio."},

        {"inputDB2Instance.description", "Especificar o propriet\u00E1rio do DB2 Instance"},
        {"inputDB2Instance.caption", ""},
        	
        {"choiceWSVersion.title", "Configura\u00E7\u00E3o do IBM WebSphere:"},
        {"choiceWSVersion.description", "Selecione a vers\u00E3o do WebSphere que est\u00E1 instalada:"},
        	
        {"dbConfig.description", "Configura\u00E7\u00E3o do banco de dados: gerenciamento do usu\u00E1rio \"tlmsrv\""},
		{"dbConfig.caption", "Insira a senha para o usu\u00E1rio \"tlmsrv\". \nIsso ser\u00E1 utilizado pelo servidor para se conectar ao banco de dados."},
		{"dbConfig.caption.confirm", "O usu\u00E1rio \"tlmsrv\" j\u00E1 existe. Confirme a senha."},
		
		{"runtimeConfig.description", "Configure um Servidor de Tempo de Execu\u00E7\u00E3o"},
		{"runtimeConfig.customer", "Nome do Cliente"},
		{"runtimeConfig.server", "Nome do Servidor de Tempo de Execu\u00E7\u00E3o (nome exclusivo)"},
		{"runtimeConfig.password", "Senha do Servidor de Tempo de Execu\u00E7\u00E3o"},
		{"runtimeConfig.confirm", "Confirmar Senha"},

        {"r2aComm.description", "Defina a comunica\u00E7\u00E3o do servidor de administra\u00E7\u00E3o para o de tempo de execu\u00E7\u00E3o"},
        {"r2aComm.adminHost", "Endere\u00E7o do Servidor de Administra\u00E7\u00E3o (IP ou nome do host)"},
        {"r2aComm.port", "Porta"},
		{"r2aComm.sslPort", "Porta SSL"},
        {"r2aComm.isSsl", "Ativar SSL"},
        {"r2aComm.sslPassword", "Senha SSL"},

        {"Remove.AS.description", "Remo\u00E7\u00E3o do Application Server"},
        {"Remove.AS.text", "Certifique-se de que o IBM WebSphere esteja sendo executado, <br>Pressione Avan\u00E7ar para iniciar o processo de remo\u00E7\u00E3o da instala\u00E7\u00E3o dos servidores."},
        {"Remove.AS.admin", "Removendo o servidor de aplicativos de administra\u00E7\u00E3o."},
        {"Remove.AS.runtime", "Removendo o servidor de aplicativos de tempo de execu\u00E7\u00E3o."},
		{"delete.dir", "Removendo arquivos de aplicativos implementados."},

        {"SetupTypePanel.description", "Selecione o tipo de instala\u00E7\u00E3o"},
        {"FeaturePanel.description", "Selecione os componentes que deseja instalar. "},

        {"setupType.admin.name", "Administra\u00E7\u00E3o"},
        {"setupType.admin.desc", "Instala\u00E7\u00E3o t\u00EDpica de um servidor de administra\u00E7\u00E3o (instala o servidor de administra\u00E7\u00E3o, seus bancos de dados e o gerenciador de cat\u00E1logos)"},

        {"setupType.runtime.name", "Tempo de Execu\u00E7\u00E3o"},
        {"setupType.runtime.desc", "Instala\u00E7\u00E3o t\u00EDpica de servidor de tempo de execu\u00E7\u00E3o (instala o servidor de tempo de execu\u00E7\u00E3o e seu banco de dados)"},

        {"setupType.custom.name", "Personalizada"},
        {"setupType.custom.desc", "Instala\u00E7\u00E3o personalizada (permite que o usu\u00E1rio selecione os componentes)"},
        
        {"UserNotAdmin","Somente o usu\u00E1rio Administrador pode instalar o IBM Tivoli License Manager"},
        {"characterAllowed","Os caracteres permitidos s\u00E3o: A-Z  a-z  0-9  +  -  ="},
        {"passwordToLong","A senha \u00E9 muito comprida: m\u00E1ximo de 8 caracteres"},
        {"passwdsDoNotMatch","As senhas n\u00E3o correspondem.  Insira-as novamente."}, 
        {"passwdsIncorrect","Senha incorreta.  Insira-a novamente."},
        {"passwordNull","A senha n\u00E3o pode ser nula, insira-a novamente."}, 
        {"adminHostNull","O nome do host n\u00E3o pode ser nulo, insira-o novamente."}, 
        {"portNull","A porta n\u00E3o pode ser nula, insira-a novamente."},
        {"genericNotNull"," N\u00E3o pode ser nulo, insira-o novamente."},
		{"customerNameNull","O nome do cliente n\u00E3o pode ser nulo, insira-o novamente."},
		{"runtimeServerNameNull","O nome do servidor de tempo de execu\u00E7\u00E3o n\u00E3o pode ser nulo, insira-o novamente."},
        {"invalidPort","A porta deve ser um valor inteiro (0-65535)"},
		{"noFeatureActive", "Ao menos um recurso deve ser selecionado"},

		{"versionConflict.description", "Conflito de vers\u00E3o da instala\u00E7\u00E3o."},
		{"versionConflict.text", "O IBM Tivoli License Manager j\u00E1 est\u00E1 instalado neste computador, e a vers\u00E3o instalada\u00E9 mais recente do que a vers\u00E3o que voc\u00EA est\u00E1 tentando instalar.<br>A instala\u00E7\u00E3o n\u00E3o pode prosseguir."},
        
		{"WS.Configuration.description", "Configura\u00E7\u00E3o do IBM WebSphere!"},
        {"WS.Configuration.text", "A configura\u00E7\u00E3o do WebSphere est\u00E1 sendo iniciada, certifique-se de que o IBM WebSphere esteja sendo executado. <br><br>Pressione Avan\u00E7ar para iniciar a configura\u00E7\u00E3o,<br>O processo pode demorar alguns minutos."},
        
		{"WS.PostConfiguration.ok.text", "O Assistente InstallShield configurou com sucesso o servidor de aplicativos."},
        {"WS.PostConfiguration.errors.text", "Ocorreram erros: O IBM WebSphere n\u00E3o p\u00F4de ser configurado ou n\u00E3o estava em execu\u00E7\u00E3o.<br><br>Consulte o log de instala\u00E7\u00E3o para obter informa\u00E7\u00F5es adicionais.<br>Consulte as instru\u00E7\u00F5es de instala\u00E7\u00E3o para obter informa\u00E7\u00F5es sobre a configura\u00E7\u00E3o manual."},
        
		{"WS.PostUninstall.description", "Remo\u00E7\u00E3o da Instala\u00E7\u00E3o do Application Server."},
		{"WS.PostUninstall.ok.text", "O Assistente InstallShield removeu com sucesso as configura\u00E7\u00F5es do WebSphere.<br>Selecione Avan\u00E7ar para que o assistente continue a remover arquivos.<br><br>Os arquivos de log e os arquivos modificados n\u00E3o ser\u00E3o removidos."},
		{"WS.PostUninstall.errors.text", "Ocorreram erros durante a remo\u00E7\u00E3o da instala\u00E7\u00E3o.<br>A configura\u00E7\u00E3o do WebSphere n\u00E3o p\u00F4de ser removida.<br><br>Clique em Cancelar para sair sem remover a instala\u00E7\u00E3o.<br>Clique em Avan\u00E7ar para continuar e remover arquivos sem remover a configura\u00E7\u00E3o do WebSphere. <br><br>Os arquivos de log e os arquivos modificados n\u00E3o ser\u00E3o removidos."},
		
		{"deploy.admin", "Implementando o servidor de aplicativos de administra\u00E7\u00E3o"},
		{"deploy.runtime", "Implementando o servidor de aplicativos de tempo de execu\u00E7\u00E3o "},
		
		{"WSConfig.admin", "Configurando o servidor de aplicativos de administra\u00E7\u00E3o"},
		{"WSConfig.runtime", "Configurando o servidor de aplicativos de tempo de execu\u00E7\u00E3o "},

        {"prerequisiteChecks.description", "Verifica\u00E7\u00F5es de Pr\u00E9-requisito"},
        {"prerequisiteChecks.WSMissing_error", "Depend\u00EAncia n\u00E3o solucionada: Voc\u00EA n\u00E3o pode instalar um componente do servidor porque o \nIBM WebSphere n\u00E3o est\u00E1 instalado ou sua vers\u00E3o n\u00E3o \u00E9 a vers\u00E3o correta (incluindo corre\u00E7\u00F5es)."},
        {"prerequisiteChecks.WSMissing_warning", "Aviso:Os componentes do servidor n\u00E3o podem ser instalados porque o IBM WebSphere n\u00E3o est\u00E1 instalado ou sua vers\u00E3o n\u00E3o \u00E9 a vers\u00E3o correta (incluindo corre\u00E7\u00F5es)."},

        {"prerequisiteChecks.DB2Missing_error", "Depend\u00EAncia n\u00E3o solucionada: O DB2 n\u00E3o foi encontrado, \u00E9 imposs\u00EDvel continuar."},
        {"prerequisiteChecks.DB2Missing_warning", "Aviso: DB2 n\u00E3o encontrado \nS\u00F3 \u00E9 poss\u00EDvel instalar o Gerenciador de Cat\u00E1logos."},
	};
}
