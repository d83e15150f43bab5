/*
 * Supplies the Korean text for an installer's wizard: panel titles and descriptions, component and
 * setup-type names, shortcut labels, validation error messages, uninstall notices and prerequisite
 * warnings, each under a fixed string key. Because the class extends ListResourceBundle and its
 * name ends in the "_ko" suffix, ResourceBundle lookup for the base name InstallMessage picks it
 * up when the Korean locale is requested. The standard lookup sets a less specific bundle of that
 * base name, if one exists, as its parent. Keys missing here are then answered from that parent.
 * Callers never touch the table directly. They ask the bundle for a key, and the bundle reads this
 * class's table once and serves later lookups from its own copy.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * Adds no state or behaviour of its own beyond the table. Key lookup, caching and the fallback to
 * a parent bundle all come from ListResourceBundle.
 */
public class InstallMessage_ko extends ListResourceBundle 
{
	/**
	 * Each row must be a two-element pair: the key string first, then the value.
	 * ListResourceBundle rejects a null key or value with a NullPointerException when it loads the
	 * table. If a key is listed twice, the later row's value is the one that is returned. Row
	 * order has no effect on lookup. Some values break lines with "<br>" and others with "\n", so
	 * how a message is laid out depends on the panel that shows it. Keys must match those in the
	 * parent bundle of the same base name, or a lookup will fall back to the parent's text. For
	 * example, "password.confirm" and "runtimeConfig.confirm" carry the same Korean wording but
	 * are separate keys, so each must be kept in step on its own.
	 */
	static final Object[][] contents= 
	{

		{"welcome.description", "서버 설치를 시작합니다."},
		{"welcome.text", 
			"IBM Tivoli License Manager 버전 1.1.1 - 설치<br><br>설치 프로그램은 IBM Tivoli License Manager, 버전 1.1.1의 서버 구성요소를 워크스테이션에 설치합니다. <br><br>Windows 운영 체제에서, 이 설치 프로그램을 실행하기 전에 모든 프로그램을 종료해야 합니다. <br><br>설치를 계속하려면 다음을 누르십시오. 끝내려면 취소를 누르십시오."},
		{"welcome_upgrade.text", 
			"IBM Tivoli License Manager 버전 1.1.1 - 설치<br><br>설치 프로그램은 IBM Tivoli License Manager, 버전 1.1에서 IBM Tivoli License Manager, 버전 1.1.1의 구성요소를 워크스테이션에서 업그레이드합니다.<br><br>Windows 운영 체제에서, 이 설치 프로그램을 실행하기 전에 모든 프로그램을 종료해야 합니다. <br><br>설치를 계속하려면 다음을 누르십시오. 끝내려면 취소를 누르십시오."},
		{"TLM.title.uninstall",    		  "IBM Tivoli License Manager 버전 1.1.1 - 설치 제거"},
		{"TLM.title.install",      		  "IBM Tivoli License Manager 버전 1.1.1 - 설치"},
		{"password", 					  "암호"},
		{"password.confirm",			"암호 확인"},
		{"desktopIcon.folder", 			  "IBM Tivoli License Manager"},
		{"desktopIcon.admin.name",     	  "관리 서버 명령행"},
		{"desktopIcon.runtime.name",   	  "런타임 서버 명령행"},
		{"desktopIcon.catalog.name",      "카탈로그 매니저"},
		{"ok", 							  "확인"},
		{"yes", 						  "예"},
		{"no", 							  "아니오"},

		{"tlm.display_name",       		  "IBM Tivoli License Manager"},
		{"tlm.description",        		  "IBM_Tivoli_License_Manager"},
		{"admin.server.display_name", 	  "관리 서버"},
		{"admin.server.description", 	  "IBM Tivoli License Manager - administration.server"},
		{"admin.database.display_name",   "관리 데이터베이스"},
		{"admin.database.description", 	  "IBM Tivoli License Manager - administration.database"},
		{"runtime.server.display_name", 	  "런타임 서버"},
		{"runtime.server.description", 	  "IBM Tivoli License Manager - runtime.server"},
		{"runtime.database.display_name",   "런타임 데이터베이스"},
		{"runtime.database.description", 	  "IBM Tivoli License Manager - runtime.database"},
		{"catalog.manager.display_name", 	"카탈로그 매니저"},
		{"catalog.manager.description",   "IBM Tivoli License Manager - catalog.manager"},

		{"DestinationPanel.description",  
		"디렉토리 이름 필드에 Tivoli License Manager 서버를 설치할 위치를 지정하십시오. "},
		{"inputDB2Instance.description",  "DB2 인스턴스 소유자 지정"},
		{"inputDB2Instance.caption", 	""},
		{"choiceWSVersion.title",         "IBM WebSphere 구성"},
		{"choiceWSVersion.description",   "설치된 WebSphere 버전을 선택하십시오."},
		{"dbConfig.description",  		  "데이터베이스 구성: \"tlmsrv\" 사용자 관리"},
		{"dbConfig.caption",              "\"tlmsrv\" 사용자의 암호를 입력하십시오.\n이 암호는 서버가 데이터베이스에 연결하는 데 사용됩니다. "},
		{"dbConfig.caption.confirm",      "\"tlmsrv\" 사용자가 이미 존재합니다. 암호를 확인하십시오."},

		{"runtimeConfig.description",  	  "런타임 서버 구성"},
		{"runtimeConfig.customer",  	  "고객 이름"},
		{"runtimeConfig.server",   		  "런타임 서버 이름(고유 이름)"},
		{"runtimeConfig.password",  	  "런타임 서버 암호"},
		{"runtimeConfig.confirm",   	  "암호 확인"},
		{"r2aComm.description",        	  "관리 서버 통신에 런타임 정의"},
		{"r2aComm.adminHost", 	          "관리 서버 주소(IP 또는 호스트 이름)"},
		{"r2aComm.port",	              "포트"},
		{"r2aComm.sslPort",	              "SSL 포트"},
		{"r2aComm.isSsl",		          "SSL 사용"},
		{"r2aComm.sslPassword",           "SSL 암호"},

		{"Remove.AS.description", 		  "어플리케이션 서버 제거"},
		{"Remove.AS.text", 				  "IBM WebSphere가 실행 중인지 확인하십시오. <br>서버 설치 제거를 시작하려면 다음을 누르십시오. "},
		{"Remove.AS.admin"   ,			  "관리 어플리케이션 서버 제거 중"},
		{"Remove.AS.runtime" ,		      "런타임 어플리케이션 서버 제거 중"},
		{"delete.dir",		              "배치된 어플리케이션 파일 제거 중"},
		
		{"SetupTypePanel.description",    "설치 유형 선택"},
		{"FeaturePanel.description",      "설치할 구성요소 선택"},
		
		{"setupType.admin.name",     	  "관리"},
		{"setupType.admin.desc", 	      "관리 서버의 표준 설치(관리 서버, 해당 데이터베이스, 카탈로그 관리자 설치)"},
		{"setupType.runtime.name",   	  "런타임"},
		{"setupType.runtime.desc",        "런타임 서버의 표준 설치(런타임 서버 및 데이터베이스 설치)"},
		{"setupType.custom.name",     	  "사용자 정의"},
		{"setupType.custom.desc", 	      "사용자 정의 설치(사용자가 구성요소를 선택할 수 있음)"},
	
		{"UserNotAdmin", "Administrator만 IBM Tivoli License Manager를 설치할 수 있습니다."},
		{"characterAllowed",              
			"허용되는 문자: A-Z  a-z  0-9  +  -  ="},
		{"passwordToLong",  
			"암호가 너무 깁니다. 최대 길이는 8자입니다."},
		{"passwdsDoNotMatch",             
			"암호가 일치하지 않습니다. 다시 입력하십시오."},
		{"passwdsIncorrect",              
			"암호가 올바르지 않습니다. 다시 입력하십시오."},
		{"passwordNull",
		    "암호는 널(null)일 수 없습니다. 다시 입력하십시오."},
		{"adminHostNull",
			"호스트 이름은 널(null)일 수 없습니다. 다시 입력하십시오."},
		{"portNull",
			"포트는 널(null)일 수 없습니다. 다시 입력하십시오."},
		{"genericNotNull",
			"널(null)일 수 없습니다. 다시 입력하십시오."},
		{"customerNameNull",
			"고객 이름은 널(null)일 수 없습니다. 다시 입력하십시오."},
		{"runtimeServerNameNull",
			"런타임 서버는 널(null)일 수 없습니다. 다시 입력하십시오."},
		{"invalidPort", "포트는 정수 값(0-65535)이어야 합니다."},
		{"noFeatureActive", "최소 한 개의 기능을 선택해야 합니다."},

		{"versionConflict.description", "설치 버전 충돌"},
		{"versionConflict.text", "IBM Tivoli License Manager가 컴퓨터에 이미 설치되어 있습니다. 설치하려는 버전보다 설치된 버전이 더욱 최신입니다. <br>설치를 진행할 수 없습니다. "},
		
		{"WS.Configuration.description",  "IBM WebSphere 구성"},
		{"WS.Configuration.text",         "WebSphere 구성이 시작 중입니다. IBM WebSphere가 실행 중인지 확인하십시오. <br><br>구성을 시작하려면 다음을 누르십시오.<br>프로세스에는 몇 분이 소요됩니다."},
		
		{"WS.PostConfiguration.ok.text",  "InstallShield 마법사가 어플리케이션 서버를 정상적으로 구성했습니다. "},
		{"WS.PostConfiguration.errors.text", "오류가 발생했습니다. IBM WebSphere가 구성되지 않았거나 실행 중이 아닙니다. <br><br>추가 정보는 설치 로그를 참조하십시오. <br>수동 구성에 대해서는 설치 지시사항을 참조하십시오."},
		
		{"WS.PostUninstall.description", "어플리케이션 서버 설치 제거"},
		{"WS.PostUninstall.ok.text", "InstallShield 마법사가 WebSphere 구성을 정상적으로 제거했습니다.<br>마법사가 파일을 계속 제거하도록 하려면 다음을 선택하십시오. <br><br>로그 파일 및 수정된 파일은 제거되지 않습니다. "},
		{"WS.PostUninstall.errors.text", "설치 제거 중에 오류가 발생했습니다.<br>WebSphere 구성을 제거할 수 없습니다. <br><br>설치 제거하지 않고 종료하려면 취소를 누르십시오. <br>계속해서 WebSphere 구성을 제거하지 않고 파일을 제거하려면 다음을 누르십시오.<br><br>로그 파일 및 수정된 파일은 제거되지 않습니다."},
		
		{"deploy.admin",				"관리 어플리케이션 서버 배치"},
		{"deploy.runtime",				"런타임 어플리케이션 서버 배치"},
		{"WSConfig.admin",				"관리 어플리케이션 서버 구성"},
		{"WSConfig.runtime",			"런타임 어플리케이션 서버 구성"},
		{"prerequisiteChecks.description", "사전 설치 소프트웨어 점검"},
		{"prerequisiteChecks.WSMissing_error", "종속성이 분석되지 않습니다. IBM WebSphere가 설치되지 않았거나 \n올바른 버전(패치 포함)이 아니기 때문에 서버 구성요소를 설치할 수 없습니다."},
		{"prerequisiteChecks.WSMissing_warning", "경고: IBM WebSphere가 설치되지 않았거나 올바른 버전(패치 포함)이 아니기 때문에 서버 구성요소를 이 컴퓨터에 설치할 수 없습니다."},
		{"prerequisiteChecks.DB2Missing_error", "종속성이 분석되지 않습니다. DB2가 없습니다. 계속할 수 없습니다."},
		{"prerequisiteChecks.DB2Missing_warning","경고: DB2가 없습니다. \n카탈로그 관리자 하나만을 설치할 수 있습니다."},
	};
	/**
	 * ListResourceBundle calls this the first time any key is requested. It then builds its
	 * internal key-to-value map from the rows and answers every later getString or getObject call
	 * from that map without calling here again. getKeys reports the keys from this table together
	 * with those of any parent bundle.
	 */
	public Object[][] getContents() {
		// Returns the static table itself rather than a new array. The bundle copies its entries
		// into a map only on first use.
		return contents;
	}
}
