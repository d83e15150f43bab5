/*
 * Supplies the Chinese-language text for an installer wizard's resource bundle, keyed by the
 * message names the wizard panels look up: titles, panel descriptions, setup types, password and
 * port validation errors, prerequisite warnings and uninstall results. The whole table is one
 * static two-column array. getContents hands it to the ListResourceBundle base class, which builds
 * its key lookup from it on first use and caches it. Calls to getString or getObject then go
 * through that lookup. Nothing here holds state beyond the array, which must be treated as
 * read-only after class initialisation.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * The _zh suffix follows the ResourceBundle naming rule, so a getBundle call for base name
 * InstallMessage in this package selects this class for locales whose language is zh. That holds
 * for zh_CN, zh_TW and plain zh alike, unless a more specific class exists for the region. A key
 * missing from this table is looked up in the parent bundles of the candidate chain. Only when no
 * bundle in that chain has the key does getString throw MissingResourceException.
 */
public class InstallMessage_zh extends java.util.ListResourceBundle{

      /**
       * Returns the static array itself, not a copy, so every bundle instance and every caller of
       * this method shares one table; writing into a row here would change the text seen
       * everywhere in the JVM. The base class calls this when it first needs its lookup, normally
       * once per loaded bundle, and copies the pairs into a map. Each row must therefore be
       * exactly key then value. A null key or value makes that load fail with
       * NullPointerException, and a non-String key fails the cast the loader applies.
       */
      public Object[][] getContents() {
    	  
    	  
    	  
    	  // The array is returned as-is with no filtering or ordering, so the map is built from
    	  // the pairs in declaration order. If two rows carried the same key, the later one would
    	  // replace the earlier, because each pair is put into the map in turn. Because the table
    	  // is final and initialised statically, this method does no work beyond the field read.
    	  return contents;    



      }



      /**
       * Each row is a {key, value} pair of Strings; pieces joined with + are compile-time
       * constants, so each value is one literal in the class file with no cost at lookup. Some
       * values embed <br> tags and others use \n; which one shows as a line break depends on how
       * the consuming panel renders text, so keep a key's existing style when editing it. Values
       * such as characterAllowed and invalidPort spell out their limits as literal characters in
       * the text, so changing a limit means editing the string too. Keys like tlm.display_name and
       * tlm.description come in matching display_name/description pairs per component.
       */
      static final Object[][] contents = {

	  { "welcome.description", "\u6b22\u8fce\u5b89\u88c5\u670d\u52a1\u5668\u3002"} ,
	  {"welcome.text", "IBM Tivoli License Manager V1.1.1 \u2015 \u5b89\u88c5"+
"<br>"+
"<br>"+
"\u5b89\u88c5\u7a0b\u5e8f\u5c06\u5728\u60a8\u7684\u5de5\u4f5c\u7ad9\u4e0a\u5b89\u88c5 "+
"IBM Tivoli License Manager V1.1.1 \u7684\u670d\u52a1\u5668\u7ec4\u4ef6"+
"\u3002"+
"<br>"+
"<br>"+
"\u5728 Windows \u64cd\u4f5c\u7cfb\u7edf\u4e2d\uff0c\u60a8\u5e94\u8be5\u5728\u8fd0\u884c\u6b64\u5b89\u88c5\u7a0b\u5e8f\u4e4b"+
"\u524d\u9000\u51fa\u6240\u6709\u7a0b\u5e8f\u3002"+
"<br>"+
"<br>"+
"\u5355\u51fb\u201c\u4e0b\u4e00\u6b65\u201d\u7ee7\u7eed\u5b89\u88c5\u3002\u5355\u51fb\u201c\u53d6\u6d88\u201d"+
"\u9000\u51fa\u3002"},
	  {"welcome_upgrade.text","IBM Tivoli License Manager V1.1.1 \u2015 \u5b89\u88c5"+
"<br>"+
"<br>"+
"\u5b89\u88c5\u7a0b\u5e8f\u5c06\u5728\u5de5\u4f5c\u7ad9\u4e0a\u5c06 "+
"IBM Tivoli License Manager V1.1 \u7684"+
"\u670d\u52a1\u5668\u7ec4\u4ef6\u5347\u7ea7\u81f3 "+
"IBM Tivoli License Manager V1.1.1"+
"\u3002"+
"<br>"+
"<br>"+
"\u5728 Windows \u64cd\u4f5c\u7cfb\u7edf\u4e2d\uff0c\u60a8\u5e94\u8be5\u5728\u8fd0\u884c\u6b64\u5b89\u88c5\u7a0b\u5e8f\u4e4b"+
"\u524d\u9000\u51fa\u6240\u6709\u7a0b\u5e8f\u3002"+
"<br>"+
"<br>"+
"\u5355\u51fb\u201c\u4e0b\u4e00\u6b65\u201d\u7ee7\u7eed\u5b89\u88c5\u3002\u5355\u51fb\u201c\u53d6\u6d88\u201d"+
"\u9000\u51fa\u3002"},
	       { "TLM.title.uninstall","IBM Tivoli License Manager V1.1.1 \u2015 \u5378\u8f7d"},
	  { "TLM.title.install", "IBM Tivoli License Manager V1.1.1 \u2015 \u5b89\u88c5" },
	  { "password", "\u5bc6\u7801" },
	  { "password.confirm", "\u786e\u8ba4\u5bc6\u7801" },
	  { "desktopIcon.folder", "IBM Tivoli License Manager" },
	  { "desktopIcon.admin.name", "\u7ba1\u7406\u670d\u52a1\u5668\u547d\u4ee4\u884c" },
	  { "desktopIcon.runtime.name", "\u8fd0\u884c\u65f6\u670d\u52a1\u5668\u547d\u4ee4\u884c" },
	  { "desktopIcon.catalog.name", "\u7f16\u76ee\u7ba1\u7406\u5668" },
	  { "ok", "\u786e\u5b9a" },
	  { "yes", "\u662f" },
	  { "no", "\u5426" },
	  {"tlm.display_name", "IBM Tivoli License Manager"},
	  {"tlm.description", "IBM_Tivoli_License_Manager"},
   	  {"admin.server.display_name", "\u7ba1\u7406\u670d\u52a1\u5668"},
	  {"admin.server.description", "IBM Tivoli License Manager - administration.server"},
   	  {"admin.database.display_name", "\u7ba1\u7406\u6570\u636e\u5e93"},
   	  {"admin.database.description", "IBM Tivoli License Manager - administration.database"},
 	  {"runtime.server.display_name", "\u8fd0\u884c\u65f6\u670d\u52a1\u5668"},
	  {"runtime.server.description", "IBM Tivoli License Manager - runtime.server"},
   	  {"runtime.database.display_name", "\u8fd0\u884c\u65f6\u6570\u636e\u5e93"},
   	  {"runtime.database.description", "IBM Tivoli License Manager - runtime.database"},
 	  {"catalog.manager.display_name", "\u7f16\u76ee\u7ba1\u7406\u5668"},
	  {"catalog.manager.description", "IBM Tivoli License Manager - catalog.manager"},
	  {"DestinationPanel.description","\u5728\u201c\u76ee\u5f55\u540d\u201d\u5b57\u6bb5\u4e2d"+
"\u6307\u5b9a\u5b89\u88c5 Tivoli License Manager"+
" \u670d\u52a1\u5668\u7684\u4f4d\u7f6e\u3002"},
	  {"inputDB2Instance.description", "\u6307\u5b9a DB2 \u5b9e\u4f8b\u6240\u6709\u8005" },
	  {"inputDB2Instance.caption","" },
	  {"choiceWSVersion.title","IBM WebSphere \u914d\u7f6e\uff1a"},
	  {"choiceWSVersion.description","\u9009\u62e9\u5b89\u88c5\u7684 WebSphere \u7248\u672c\uff1a"},
	  {"dbConfig.description", "\u6570\u636e\u5e93\u914d\u7f6e\uff1a\u201ctlmsrv\u201d\u7528\u6237\u7ba1\u7406"},
	  {"dbConfig.caption", "\u8f93\u5165\u201ctlmsrv\u201d\u7528\u6237\u7684\u5bc6\u7801\u3002\n\u8fd9\u5c06\u7531\u670d\u52a1\u5668\u7528\u4e8e\u8fde\u63a5\u5230\u6570\u636e\u5e93\u3002"},
	  {"dbConfig.caption.confirm", "\u201ctlmsrv\u201d\u7528\u6237\u5df2\u5b58\u5728\u3002\u8bf7\u786e\u8ba4\u5bc6\u7801\u3002"},
	  {"runtimeConfig.description", "\u914d\u7f6e\u8fd0\u884c\u65f6\u670d\u52a1\u5668"},
	  {"runtimeConfig.customer", "\u5ba2\u6237\u540d\u79f0"},
	  {"runtimeConfig.server", "\u8fd0\u884c\u65f6\u670d\u52a1\u5668\u540d\u79f0\uff08\u552f\u4e00\u540d\u79f0\uff09"},
	  {"runtimeConfig.password", "\u8fd0\u884c\u65f6\u670d\u52a1\u5668\u5bc6\u7801"},
	  {"runtimeConfig.confirm", "\u786e\u8ba4\u5bc6\u7801"},
	  {"r2aComm.description", "\u5b9a\u4e49\u7ba1\u7406\u670d\u52a1\u5668\u901a\u4fe1\u7684\u8fd0\u884c\u65f6"},
	  {"r2aComm.adminHost", "\u7ba1\u7406\u670d\u52a1\u5668\u5730\u5740\uff08IP \u6216\u4e3b\u673a\u540d\uff09"},
	  {"r2aComm.port", "\u7aef\u53e3"},
	  {"r2aComm.sslPort", "SSL \u7aef\u53e3"},
	  {"r2aComm.isSsl", "\u542f\u7528 SSL"},
	  {"r2aComm.sslPassword", "SSL \u5bc6\u7801"},
	  {"Remove.AS.description", "\u9664\u53bb\u5e94\u7528\u7a0b\u5e8f\u670d\u52a1\u5668"},
	  {"Remove.AS.text", "\u786e\u4fdd IBM WebSphere \u6b63\u5728\u8fd0\u884c\uff0c"+
"<br>"+
"\u6309\u201c\u4e0b\u4e00\u6b65\u201d\u5f00\u59cb\u5378\u8f7d\u670d\u52a1\u5668\u3002"},
	  {"Remove.AS.admin", "\u6b63\u5728\u9664\u53bb\u7ba1\u7406\u5e94\u7528\u7a0b\u5e8f\u670d\u52a1\u5668"},
	  {"Remove.AS.runtime", "\u6b63\u5728\u9664\u53bb\u8fd0\u884c\u65f6\u5e94\u7528\u7a0b\u5e8f\u670d\u52a1\u5668"},
	  {"delete.dir", "\u6b63\u5728\u9664\u53bb\u5df2\u90e8\u7f72\u7684\u5e94\u7528\u7a0b\u5e8f\u6587\u4ef6"},
	  {"SetupTypePanel.description", "\u9009\u62e9\u5b89\u88c5\u7c7b\u578b"},
	  {"FeaturePanel.description", "\u9009\u62e9\u60f3\u8981\u5b89\u88c5\u7684\u7ec4\u4ef6"},
	  {"setupType.admin.name", "\u7ba1\u7406"},
 	  {"setupType.admin.desc", "\u7ba1\u7406\u670d\u52a1\u5668\u7684\u5178\u578b\u5b89\u88c5\uff08"+
"\u5b89\u88c5\u7ba1\u7406\u670d\u52a1\u5668\u3001\u5176\u6570\u636e\u5e93\u548c\u7f16\u76ee\u7ba1\u7406\u5668"+
"\uff09"},
	  {"setupType.runtime.name", "\u8fd0\u884c\u65f6"},
 	  {"setupType.runtime.desc", "\u8fd0\u884c\u65f6\u670d\u52a1\u5668\u7684\u5178\u578b\u5b89\u88c5\uff08"+
"\u5b89\u88c5\u8fd0\u884c\u65f6\u670d\u52a1\u5668\u53ca\u5176\u6570\u636e\u5e93\uff09"},
	  {"setupType.custom.name", "\u5b9a\u5236"},
 	  {"setupType.custom.desc", "\u5b9a\u5236\u5b89\u88c5\uff08\u5141\u8bb8\u7528\u6237\u9009\u62e9\u7ec4\u4ef6\uff09"},
	  {"UserNotAdmin", "\u53ea\u6709\u7528\u6237 Administrator "+
"\u624d\u80fd\u5b89\u88c5 IBM Tivoli License Manager"},
	  {"characterAllowed", "\u5141\u8bb8\u7684\u5b57\u7b26\u6709\uff1a"+
"A-Z  a-z  0-9  +  -  ="},
	  {"passwordToLong", "\u5bc6\u7801\u8fc7\u957f\uff1a"+
"\u6700\u5927\u957f\u5ea6\u4e3a 8 \u4e2a\u5b57\u7b26"},
	  {"passwdsDoNotMatch", "\u5bc6\u7801\u4e0d\u5339\u914d\u3002"+
"\u8bf7\u91cd\u65b0\u8f93\u5165\u3002"},
	  {"passwdsIncorrect", "\u5bc6\u7801\u4e0d\u6b63\u786e\u3002"+
"\u8bf7\u91cd\u65b0\u8f93\u5165\u3002"},
	  {"passwordNull", "\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff0c"+
"\u8bf7\u91cd\u65b0\u8f93\u5165\u3002"},
	  {"adminHostNull", "\u4e3b\u673a\u540d\u4e0d\u80fd\u4e3a\u7a7a\uff0c"+
"\u8bf7\u91cd\u65b0\u8f93\u5165\u3002"},
	  {"portNull", "\u7aef\u53e3\u4e0d\u80fd\u4e3a\u7a7a\uff0c"+
"\u8bf7\u91cd\u65b0\u8f93\u5165\u3002"},
	  {"genericNotNull", "\u4e0d\u80fd\u4e3a\u7a7a\uff0c"+
"\u8bf7\u91cd\u65b0\u8f93\u5165\u3002"},
	  {"customerNameNull", "\u5ba2\u6237\u540d\u79f0\u4e0d\u80fd\u4e3a\u7a7a\uff0c"+
"\u8bf7\u91cd\u65b0\u8f93\u5165\u3002"},
	  {"runtimeServerNameNull", "\u8fd0\u884c\u65f6\u670d\u52a1\u5668\u540d\u79f0\u4e0d\u80fd"+
"\u4e3a\u7a7a\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165\u3002"},
	  {"invalidPort", "\u7aef\u53e3\u5fc5\u987b\u4e3a\u6574\u6570\u503c\uff080-65535\uff09"},
	  {"noFeatureActive", "\u81f3\u5c11\u5fc5\u987b\u9009\u62e9\u4e00\u4e2a\u529f\u80fd\u90e8\u4ef6"},
	  {"versionConflict.description", "\u5b89\u88c5\u7248\u672c\u51b2\u7a81\u3002"},
	  {"versionConflict.text", "IBM Tivoli License Manager "+
"\u5df2\u5b89\u88c5\u5728\u8be5\u8ba1\u7b97\u673a\u4e0a\uff0c\u4e14\u5b89\u88c5\u7684\u7248\u672c"+
"\u6bd4\u60a8\u6b63\u5c1d\u8bd5\u5b89\u88c5\u7684\u7248\u672c\u66f4\u65b0\u3002"+
"<br>"+
"\u5b89\u88c5\u65e0\u6cd5\u7ee7\u7eed\u3002"},
	  {"WS.Configuration.description", "IBM WebSphere \u914d\u7f6e\uff01"},
	  {"WS.Configuration.text", "WebSphere \u914d\u7f6e\u6b63\u5728"+
"\u542f\u52a8\uff0c\u8bf7\u786e\u4fdd IBM WebSphere \u6b63\u5728\u8fd0\u884c\u3002"+
"<br><br>\u6309\u201c\u4e0b\u4e00\u6b65\u201d\u542f\u52a8\u914d\u7f6e\uff0c"+
"<br>\u8be5\u8fc7\u7a0b\u53ef\u80fd\u8981\u82b1\u51e0\u5206\u949f\u65f6\u95f4\u3002"},
	  {"WS.PostConfiguration.ok.text", "InstallShield \u5411\u5bfc"+
"\u5df2\u6210\u529f\u914d\u7f6e\u5e94\u7528\u7a0b\u5e8f\u670d\u52a1\u5668\u3002"},
	  {"WS.PostConfiguration.errors.text", "\u53d1\u751f\u9519\u8bef\uff1a"+
"IBM WebSphere \u53ef\u80fd\u65e0\u6cd5\u914d\u7f6e\u6216\u6ca1\u5728\u8fd0\u884c\u3002"+
"<br>"+
"<br>\u5173\u4e8e\u9644\u52a0\u4fe1\u606f\uff0c\u8bf7\u53c2\u8003\u5b89\u88c5\u65e5\u5fd7\u3002"+
"<br>\u8bf7\u53c2\u8003\u5b89\u88c5\u6307\u793a\u4fe1\u606f\u8fdb\u884c\u624b\u5de5\u914d\u7f6e\u3002"},
	  {"WS.PostUninstall.description", "\u5e94\u7528\u7a0b\u5e8f\u670d\u52a1\u5668\u7684\u5378\u8f7d"},
	  {"WS.PostUninstall.ok.text", "InstallShield \u5411\u5bfc"+
"\u5df2\u6210\u529f\u9664\u53bb WebSphere \u914d\u7f6e\u3002"+
"<br>"+
"\u9009\u62e9\u201c\u4e0b\u4e00\u6b65\u201d\u7ee7\u7eed\u8fd0\u884c\u5411\u5bfc\u4ee5\u9664\u53bb\u6587\u4ef6\u3002"+
"<br>"+
"<br>\u65e5\u5fd7\u6587\u4ef6\u548c\u5df2\u4fee\u6539\u7684\u6587\u4ef6\u5c06\u4e0d\u9664\u53bb\u3002"},
	  {"WS.PostUninstall.errors.text", "\u5378\u8f7d\u671f\u95f4\u53d1\u751f\u9519\u8bef\u3002"+
"<br>"+
"\u65e0\u6cd5\u9664\u53bb WebSphere \u914d\u7f6e\u3002"+
"<br>"+
"<br>"+
"\u5355\u51fb\u201c\u53d6\u6d88\u201d\u9000\u51fa\u5378\u8f7d\u3002"+
"<br>"+
"\u5355\u51fb\u201c\u4e0b\u4e00\u6b65\u201d\u7ee7\u7eed\u5e76\u9664\u53bb\u6587\u4ef6\uff0c"+
"\u4f46\u4e0d\u9664\u53bb WebSphere \u914d\u7f6e\u3002"+
"<br>"+
"<br>\u65e5\u5fd7\u6587\u4ef6\u548c\u5df2\u4fee\u6539\u7684\u6587\u4ef6\u5c06\u4e0d\u9664\u53bb\u3002"},
	  {"deploy.admin", "\u90e8\u7f72\u7ba1\u7406\u5e94\u7528\u7a0b\u5e8f\u670d\u52a1\u5668"},
	  {"deploy.runtime", "\u90e8\u7f72\u8fd0\u884c\u65f6\u5e94\u7528\u7a0b\u5e8f\u670d\u52a1\u5668"},
	  {"WSConfig.admin", "\u914d\u7f6e\u7ba1\u7406\u5e94\u7528\u7a0b\u5e8f\u670d\u52a1\u5668"},
	  {"WSConfig.runtime", "\u914d\u7f6e\u8fd0\u884c\u65f6\u5e94\u7528\u7a0b\u5e8f\u670d\u52a1\u5668"},
	  {"prerequisiteChecks.description", "\u5148\u51b3\u6761\u4ef6\u68c0\u67e5"},
	  {"prerequisiteChecks.WSMissing_error", "\u672a\u89e3\u6790\u7684\u76f8\u5173\u6027\uff1a"+
"\u65e0\u6cd5\u5b89\u88c5\u670d\u52a1\u5668\u7ec4\u4ef6\uff0c\u56e0\u4e3a"+
"\nIBM WebSphere \u6ca1\u6709\u5b89\u88c5\u6216\u7248\u672c\u4e0d\u6b63\u786e"+
"\uff08\u5305\u62ec\u8865\u4e01\u7a0b\u5e8f\uff09\u3002"},
	  {"prerequisiteChecks.WSMissing_warning", "\u8b66\u544a\uff1a\u670d\u52a1\u5668\u7ec4"+
"\u4ef6\u65e0\u6cd5\u5b89\u88c5\u5728\u6b64\u8ba1\u7b97\u673a\u4e0a\uff0c\u56e0\u4e3a "+
"IBM WebSphere \u6ca1\u6709\u5b89\u88c5\u6216\u7248\u672c\u4e0d\u6b63\u786e"+
"\uff08\u5305\u62ec\u8865\u4e01\u7a0b\u5e8f\uff09\u3002"},
	  {"prerequisiteChecks.DB2Missing_error", "\u672a\u89e3\u6790\u7684\u76f8\u5173\u6027\uff1a"+
"\u627e\u4e0d\u5230 DB2\uff0c\u56e0\u6b64\u4e0d\u53ef\u80fd\u7ee7\u7eed\u3002"},
	  {"prerequisiteChecks.DB2Missing_warning", "\u8b66\u544a\uff1a\u627e\u4e0d\u5230 DB2\uff0c"+
"\n\u53ea\u53ef\u80fd\u5b89\u88c5\u7f16\u76ee\u7ba1\u7406\u5668\u3002"},
    };


}
