/*
 * Supplies a fixed table of localized installer message strings through the standard
 * ListResourceBundle lookup. The only override, getContents, hands back the static contents array.
 * Each row of that array pairs a string key with its string value. The base class builds its
 * lookup table from these rows, and getString or getObject then resolve keys against that table.
 * The _zh_TW suffix follows the ResourceBundle naming rule for language zh and country TW. As a
 * result, getBundle picks this class for that locale when the base name is this class name without
 * the suffix.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * Stores the Traditional Chinese (Taiwan) language resources within a class.
 *
 * @see MessagesInterface
 * @see ListResourceBundle
 */
public class InstallMessage_zh_TW extends ListResourceBundle {

    /**
     * Returns an array of key/value pairs
     *
     * @return array of key/value pairs
     * @see #handleGetObject
     */
    public Object[][] getContents() {
        // Returns the shared static array itself rather than a copy, so every instance reads the
        // same rows, and a change made through this reference would show in all of them. Values
        // joined with + are compile-time constants and become one string each. The <br> tags and
        // \n breaks inside them stay in the text unchanged, because this class does no formatting.
        // A key such as inputDB2Instance.caption, whose value is "", is still present, so looking
        // it up returns that value instead of moving on to a parent bundle.
        return contents;
    }

    /**
     * Resource key / value pairs
     */
    static final Object[][] contents = {

            {"welcome.description","\u6b61\u8fce\u4f7f\u7528\u4f3a\u670d\u5668\u5b89\u88dd\u3002"},
            {"welcome.text","IBM Tivoli License Manager v. 1.1.1 - \u5b89\u88dd" +
                    "<br><br>\u5b89\u88dd\u7a0b\u5f0f\u5c07\u5728\u60a8\u7684\u5de5\u4f5c\u7ad9\u4e0a\u5b89\u88dd IBM Tivoli License Manager \u7248\u672c 1.1.1 \u7684\u4f3a\u670d\u5668\u5143\u4ef6\u3002" +
                    "<br><br>\u5728 Windows \u4f5c\u696d\u7cfb\u7d71\u4e2d\uff0c\u61c9\u5728\u57f7\u884c\u6b64\u5b89\u88dd\u7a0b\u5f0f\u4e4b\u524d\uff0c\u5148\u7d50\u675f\u6240\u6709\u7a0b\u5f0f\u3002" +
                    "<br><br>\u6309\u4e00\u4e0b\u300c\u4e0b\u4e00\u6b65\u300d\uff0c\u4ee5\u7e7c\u7e8c\u5b89\u88dd\u3002\u6309\u4e00\u4e0b\u300c\u53d6\u6d88\u300d\u4ee5\u9000\u51fa\u3002"},
            {"welcome_upgrade.text","IBM Tivoli License Manager v 1.1.1 - \u5b89\u88dd" +
                    "<br><br>\u5b89\u88dd\u7a0b\u5f0f\u5c07\u5728\u60a8\u7684\u5de5\u4f5c\u7ad9\u4e0a\uff0c\u5c07 IBM Tivoli License Manager \u7248\u672c 1.1 \u7684\u4f3a\u670d\u5668\u5143\u4ef6\u5347\u7d1a\u70ba IBM Tivoli License Manager \u7248\u672c 1.1.1\u3002" +
                    "<br><br>\u5728 Windows \u4f5c\u696d\u7cfb\u7d71\u4e2d\uff0c\u61c9\u5728\u57f7\u884c\u6b64\u5b89\u88dd\u7a0b\u5f0f\u4e4b\u524d\uff0c\u5148\u7d50\u675f\u6240\u6709\u7a0b\u5f0f\u3002" +
                    "<br><br>\u6309\u4e00\u4e0b\u300c\u4e0b\u4e00\u6b65\u300d\uff0c\u4ee5\u7e7c\u7e8c\u5b89\u88dd\u3002\u6309\u4e00\u4e0b\u300c\u53d6\u6d88\u300d\u4ee5\u9000\u51fa\u3002"},
            {"TLM.title.uninstall", "IBM Tivoli License Manager v. 1.1.1 - \u89e3\u9664\u5b89\u88dd"},
            {"TLM.title.install", "IBM Tivoli License Manager v. 1.1.1 - \u5b89\u88dd"},
            {"password", "\u5bc6\u78bc"},
            {"password.confirm", "\u78ba\u8a8d\u5bc6\u78bc"},
            {"desktopIcon.folder", "IBM Tivoli License Manager"},
            {"desktopIcon.admin.name", "\u7ba1\u7406\u4f3a\u670d\u5668\u6307\u4ee4\u884c"},
            {"desktopIcon.runtime.name", "\u57f7\u884c\u6642\u671f\u4f3a\u670d\u5668\u6307\u4ee4\u884c"},
            {"desktopIcon.catalog.name", "\u7de8\u76ee\u7ba1\u7406\u7a0b\u5f0f"},
            {"ok", "\u78ba\u5b9a"},
            {"yes", "\u662f"},
            {"no", "\u5426"},

            // Feature names and descriptions
            {"tlm.display_name", "IBM Tivoli License Manager"},
            {"tlm.description", "IBM_Tivoli_License_Manager"},
            {"admin.server.display_name", "\u7ba1\u7406\u4f3a\u670d\u5668"},
            {"admin.server.description", "IBM Tivoli License Manager - \u7ba1\u7406\u4f3a\u670d\u5668"},
            {"admin.database.display_name", "\u7ba1\u7406\u8cc7\u6599\u5eab"},
            {"admin.database.description", "IBM Tivoli License Manager - \u7ba1\u7406\u8cc7\u6599\u5eab"},
            {"runtime.server.display_name", "\u57f7\u884c\u6642\u671f\u4f3a\u670d\u5668"},
            {"runtime.server.description", "IBM Tivoli License Manager - \u57f7\u884c\u6642\u671f\u4f3a\u670d\u5668"},
            {"runtime.database.display_name", "\u57f7\u884c\u6642\u671f\u8cc7\u6599\u5eab"},
            {"runtime.database.description", "IBM Tivoli License Manager - \u57f7\u884c\u6642\u671f\u8cc7\u6599\u5eab"},
            {"catalog.manager.display_name", "\u7de8\u76ee\u7ba1\u7406\u7a0b\u5f0f"},
            {"catalog.manager.description", "IBM Tivoli License Manager - \u7de8\u76ee\u7ba1\u7406\u7a0b\u5f0f"},

            // panel descriptions

            {"DestinationPanel.description","\u5728\u300c\u76ee\u9304\u540d\u7a31\u300d\u6b04\u4f4d\u4e2d\uff0c\u6307\u5b9a\u60a8\u8981\u5b89\u88dd Tivoli License Manager \u4f3a\u670d\u5668\u7684\u4f4d\u7f6e\u3002"},

            {"inputDB2Instance.description", "\u6307\u5b9a DB2 \u5be6\u4f8b\u64c1\u6709\u8005"},
            {"inputDB2Instance.caption", ""},

            {"choiceWSVersion.title", "IBM WebSphere \u914d\u7f6e\uff1a"},
            {"choiceWSVersion.description", "\u9078\u53d6 WebSphere \u7684\u5b89\u88dd\u7248\u672c\uff1a"},

            {"dbConfig.description", "\u8cc7\u6599\u5eab\u914d\u7f6e\uff1a\"tlmsrv\" \u4f7f\u7528\u8005\u7ba1\u7406"},
            {"dbConfig.caption", "\u8f38\u5165 \"tlmsrv\" \u4f7f\u7528\u8005\u7684\u5bc6\u78bc\u3002\n\u4f3a\u670d\u5668\u5c07\u4f7f\u7528\u6b64\u5bc6\u78bc\u4f86\u9023\u63a5\u8cc7\u6599\u5eab\u3002"},
            {"dbConfig.caption.confirm", "\"tlmsrv\" \u4f7f\u7528\u8005\u5df2\u7d93\u5b58\u5728\u3002\u8acb\u78ba\u8a8d\u5bc6\u78bc\u3002"},

            {"runtimeConfig.description", "\u914d\u7f6e\u57f7\u884c\u6642\u671f\u4f3a\u670d\u5668"},
            {"runtimeConfig.customer", "\u5ba2\u6236\u540d\u7a31"},
            {"runtimeConfig.server", "\u57f7\u884c\u6642\u671f\u4f3a\u670d\u5668\u540d\u7a31 (\u552f\u4e00\u540d\u7a31)"},
            {"runtimeConfig.password", "\u57f7\u884c\u6642\u671f\u4f3a\u670d\u5668\u5bc6\u78bc"},
            {"runtimeConfig.confirm", "\u78ba\u8a8d\u5bc6\u78bc"},

            {"r2aComm.description", "\u5b9a\u7fa9\u7ba1\u7406\u4f3a\u670d\u5668\u901a\u8a0a\u7684\u57f7\u884c\u6642\u671f"},
            {"r2aComm.adminHost", "\u7ba1\u7406\u4f3a\u670d\u5668\u4f4d\u5740 (IP \u6216\u4e3b\u6a5f\u540d\u7a31)"},
            {"r2aComm.port", "\u57e0"},
            {"r2aComm.sslPort", "SSL \u57e0"},
            {"r2aComm.isSsl", "\u555f\u7528 SSL"},
            {"r2aComm.sslPassword", "SSL \u5bc6\u78bc"},

            {"Remove.AS.description", "\u79fb\u9664\u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668"},
            {"Remove.AS.text", "\u8acb\u78ba\u5b9a IBM WebSphere \u662f\u5728\u57f7\u884c\u4e2d\uff0c<br>\u6309\u300c\u4e0b\u4e00\u6b65\u300d\u4ee5\u555f\u52d5\u4f3a\u670d\u5668\u89e3\u9664\u5b89\u88dd\u3002"},
            {"Remove.AS.admin", "\u6b63\u5728\u79fb\u9664\u7ba1\u7406\u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668\u3002"},
            {"Remove.AS.runtime", "\u6b63\u5728\u79fb\u9664\u57f7\u884c\u6642\u671f\u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668\u3002"},
            {"delete.dir", "\u6b63\u5728\u79fb\u9664\u90e8\u7f72\u7684\u61c9\u7528\u7a0b\u5f0f\u6a94\u6848\u3002"},

            {"SetupTypePanel.description", "\u9078\u53d6\u5b89\u88dd\u7684\u985e\u578b"},
            {"FeaturePanel.description", "\u9078\u53d6\u8981\u5b89\u88dd\u7684\u5143\u4ef6"},

            {"setupType.admin.name", "\u7ba1\u7406"},
            {"setupType.admin.desc", "\u7ba1\u7406\u4f3a\u670d\u5668\u7684\u4e00\u822c\u5b89\u88dd (\u5b89\u88dd\u7ba1\u7406\u4f3a\u670d\u5668\u3001\u5b83\u7684\u8cc7\u6599\u5eab\u53ca\u7de8\u76ee\u7ba1\u7406\u7a0b\u5f0f) "},
            {"setupType.runtime.name", "\u57f7\u884c\u6642\u671f"},
            {"setupType.runtime.desc", "\u57f7\u884c\u6642\u671f\u4f3a\u670d\u5668\u7684\u4e00\u822c\u5b89\u88dd (\u5b89\u88dd\u57f7\u884c\u6642\u671f\u4f3a\u670d\u5668\u53ca\u5b83\u7684\u8cc7\u6599\u5eab)"},
            {"setupType.custom.name", "\u81ea\u8a02"},
            {"setupType.custom.desc", "\u81ea\u8a02\u5b89\u88dd (\u5bb9\u8a31\u4f7f\u7528\u8005\u9078\u53d6\u5143\u4ef6)"},

            {"UserNotAdmin", "\u53ea\u6709\u4f7f\u7528\u8005 Administrator \u53ef\u4ee5\u5b89\u88dd IBM Tivoli License Manager"},
            {"characterAllowed", "\u5bb9\u8a31\u7684\u5b57\u5143\u662f\uff1aA-Z  a-z  0-9  +  -  ="},
            {"passwordToLong", "\u5bc6\u78bc\u592a\u9577\uff1a\u6700\u5927\u9577\u5ea6\u662f 8 \u500b\u5b57\u5143"},
            {"passwdsDoNotMatch", "\u5bc6\u78bc\u4e0d\u7b26\u3002\u8acb\u91cd\u65b0\u8f38\u5165\u3002"},
            {"passwdsIncorrect", "\u5bc6\u78bc\u4e0d\u6b63\u78ba\u3002\u8acb\u91cd\u65b0\u8f38\u5165\u3002"},
            {"passwordNull", "\u5bc6\u78bc\u4e0d\u80fd\u662f\u7a7a\u503c\uff0c\u8acb\u91cd\u65b0\u8f38\u5165\u3002"},
            {"adminHostNull", "\u4e3b\u6a5f\u540d\u7a31\u4e0d\u80fd\u662f\u7a7a\u503c\uff0c\u8acb\u91cd\u65b0\u8f38\u5165\u3002"},
            {"portNull", "\u57e0\u4e0d\u80fd\u662f\u7a7a\u503c\uff0c\u8acb\u91cd\u65b0\u8f38\u5165\u3002"},
            {"genericNotNull", " \u4e0d\u80fd\u662f\u7a7a\u503c\uff0c\u8acb\u91cd\u65b0\u8f38\u5165\u3002"},
            {"customerNameNull", "\u5ba2\u6236\u540d\u7a31\u4e0d\u80fd\u662f\u7a7a\u503c\uff0c\u8acb\u91cd\u65b0\u8f38\u5165\u3002"},
            {"runtimeServerNameNull", "\u57f7\u884c\u6642\u671f\u4f3a\u670d\u5668\u540d\u7a31\u4e0d\u80fd\u662f\u7a7a\u503c\uff0c\u8acb\u91cd\u65b0\u8f38\u5165\u3002"},
            {"invalidPort", "\u57e0\u5fc5\u9808\u662f\u6574\u6578\u503c (0-65535)"},
            {"noFeatureActive", "\u81f3\u5c11\u5fc5\u9808\u9078\u53d6\u4e00\u9805\u529f\u80fd"},

            {"versionConflict.description", "\u5b89\u88dd\u7248\u672c\u885d\u7a81\u3002"},
            {"versionConflict.text", "IBM Tivoli License Manager \u5df2\u5b89\u88dd\u5728\u6b64\u96fb\u8166\u4e0a\uff0c\u4e14\u5b89\u88dd\u7684\u7248\u672c\u6bd4\u60a8\u5617\u8a66\u5b89\u88dd\u7684\u7248\u672c\u8f03\u65b0\u3002" +
                    "<br>\u5b89\u88dd\u7121\u6cd5\u7e7c\u7e8c\u3002"},

            {"WS.Configuration.description", "IBM WebSphere \u914d\u7f6e\uff01"},
            {"WS.Configuration.text", "\u6b63\u5728\u555f\u52d5 WebSphere \u914d\u7f6e\uff0c\u8acb\u78ba\u5b9a IBM WebSphere \u6b63\u5728\u57f7\u884c\u4e2d\u3002" +
                    "<br><br>\u6309\u300c\u4e0b\u4e00\u6b65\u300d\u4ee5\u555f\u52d5\u914d\u7f6e\uff0c" +
                    "<br>\u8655\u7406\u7a0b\u5e8f\u9700\u8981\u6578\u5206\u9418\u7684\u6642\u9593\u3002"},

            {"WS.PostConfiguration.ok.text", "InstallShield \u7cbe\u9748\u5df2\u9806\u5229\u914d\u7f6e\u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668\u3002"},
            {"WS.PostConfiguration.errors.text", "\u767c\u751f\u932f\u8aa4\uff1a\u7121\u6cd5\u914d\u7f6e IBM WebSphere \u6216\u672a\u57f7\u884c\u3002" +
                    "<br><br>\u5982\u9700\u76f8\u95dc\u8cc7\u8a0a\uff0c\u8acb\u53c3\u95b1\u5b89\u88dd\u65e5\u8a8c\u3002" +
                    "<br>\u8acb\u53c3\u95b1\u624b\u52d5\u914d\u7f6e\u7684\u5b89\u88dd\u6307\u793a\u3002"},

            {"WS.PostUninstall.description", "\u89e3\u9664\u5b89\u88dd\u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668\u3002"},
            {"WS.PostUninstall.ok.text", "InstallShield \u7cbe\u9748\u5df2\u9806\u5229\u79fb\u9664 WebSphere \u914d\u7f6e\u3002" +
                    "<br>\u9078\u64c7\u300c\u4e0b\u4e00\u6b65\u300d\uff0c\u7e7c\u7e8c\u4f7f\u7528\u7cbe\u9748\u4f86\u79fb\u9664\u6a94\u6848\u3002" +
                    "<br><br>\u7121\u6cd5\u79fb\u9664\u65e5\u8a8c\u6a94\u53ca\u4fee\u6539\u904e\u7684\u6a94\u6848\u3002"},
            {"WS.PostUninstall.errors.text", "\u89e3\u9664\u5b89\u88dd\u6642\u767c\u751f\u932f\u8aa4\u3002" +
                    "<br>\u7121\u6cd5\u79fb\u9664 WebSphere \u914d\u7f6e\u3002" +
                    "<br><br>\u6309\u4e00\u4e0b\u300c\u53d6\u6d88\u300d\u4ee5\u7d50\u675f\u800c\u4e0d\u89e3\u9664\u5b89\u88dd\u3002" +
                    "<br>\u6309\u4e00\u4e0b\u300c\u4e0b\u4e00\u6b65\u300d\u4ee5\u7e7c\u7e8c\u4e26\u79fb\u9664\u6a94\u6848\uff0c\u4f46\u4e0d\u79fb\u9664 WebSphere \u914d\u7f6e\u3002" +
                    "<br><br>\u7121\u6cd5\u79fb\u9664\u65e5\u8a8c\u6a94\u53ca\u4fee\u6539\u904e\u7684\u6a94\u6848\u3002"},

            {"deploy.admin", "\u6b63\u5728\u90e8\u7f72\u7ba1\u7406\u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668"},
            {"deploy.runtime", "\u6b63\u5728\u90e8\u7f72\u57f7\u884c\u6642\u671f\u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668"},
            {"WSConfig.admin", "\u6b63\u5728\u914d\u7f6e\u7ba1\u7406\u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668"},
            {"WSConfig.runtime", "\u6b63\u5728\u914d\u7f6e\u57f7\u884c\u6642\u671f\u61c9\u7528\u7a0b\u5f0f\u4f3a\u670d\u5668"},

            // Prerequisites

            {"prerequisiteChecks.description", "\u5148\u6c7a\u8981\u4ef6\u6aa2\u67e5"},
            {"prerequisiteChecks.WSMissing_error", "\u7121\u6cd5\u89e3\u6c7a\u7684\u76f8\u4f9d\u95dc\u4fc2\uff1a\u60a8\u4e0d\u80fd\u5b89\u88dd\u4f3a\u670d\u5668\u5143\u4ef6\uff0c\u56e0\u70ba" +
                    "\n\u6c92\u6709\u5b89\u88dd IBM WebSphere \u6216\u7248\u672c\u4e0d\u6b63\u78ba (\u5305\u542b\u4fee\u88dc\u7a0b\u5f0f)\u3002 "},
            {"prerequisiteChecks.WSMissing_warning", "\u8b66\u544a\uff1a\u7121\u6cd5\u5728\u6b64\u96fb\u8166\u4e0a\u5b89\u88dd\u4f3a\u670d\u5668\u5143\u4ef6\uff0c\u56e0\u70ba\u6c92\u6709\u5b89\u88dd IBM WebSphere \u6216\u7248\u672c\u4e0d\u6b63\u78ba (\u5305\u62ec\u4fee\u88dc\u7a0b\u5f0f)\u3002"},
            {"prerequisiteChecks.DB2Missing_error", "\u7121\u6cd5\u89e3\u6c7a\u7684\u76f8\u4f9d\u95dc\u4fc2\uff1a\u627e\u4e0d\u5230 DB2\uff0c\u7121\u6cd5\u7e7c\u7e8c\u3002"},
            {"prerequisiteChecks.DB2Missing_warning", "\u8b66\u544a\uff1a\u627e\u4e0d\u5230 DB2\uff0c\n\u53ef\u80fd\u53ea\u5b89\u88dd\u300c\u7de8\u76ee\u7ba1\u7406\u7a0b\u5f0f\u300d\u3002"}
    };
}
