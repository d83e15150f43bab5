/*
 * Supplies the Japanese texts for an installer wizard as key-to-string pairs that Java's resource
 * bundle lookup serves when the Japanese locale is active. The single class exposes one static
 * two-column table through getContents, which ListResourceBundle reads on the first lookup and
 * turns into an internal map. The keys cover the welcome and title screens, component names and
 * descriptions, setup types, database, runtime and SSL configuration prompts, validation errors,
 * WebSphere configuration and removal messages, and prerequisite checks. Some values mark line
 * breaks with <br> and others with \n.
 */
package com.installshield.wizardx.i18n;

import java.util.ListResourceBundle;

/**
 * The _ja suffix is what lets ResourceBundle.getBundle pick this class for the Japanese locale
 * under the base name InstallMessage. A key that is absent here is looked up in the parent bundle
 * of the lookup chain instead. It must keep a public no-argument constructor, here the implicit
 * one, because getBundle creates the class by reflection.
 */
public class InstallMessage_ja extends ListResourceBundle {
    
    /**
     * Hands back the shared static array itself rather than a copy, so any caller that writes into
     * the returned rows changes this table for everyone. ListResourceBundle calls this once and
     * copies the pairs into a map. Every row must be exactly a String key followed by a non-null
     * value, or that loading step fails with an exception instead of returning a bundle.
     */
    public Object[][] getContents() { return contents; }
    
    
    static final Object[][] contents    = new Object[][] {

        { "welcome.description",    "サーバー・インストールへようこそ。" },

        { "welcome.text",    "IBM Tivoli License Manager バージョン 1.1.1 - インストール<br><br>セットアップ・プログラムは、ワークステーション上のIBM Tivoli License Manager バージョン 1.1.1 のサーバー・コンポーネントをインストールします。<br>Windows オペレーティング・システムでは、すべての<br>プログラムを終了してから、このセットアップ・プログラムを実行する必要があります。<br>インストールを続けるには、「次へ」をクリックします。<br>終了するには、「取消」をクリックします。" },
        { "welcome_upgrade.text",    "IBM Tivoli License Manager バージョン 1.1.1 - インストール<br><br>セットアップ・プログラムは、ワークステーション上の IBM Tivoli License Manager、バージョン 1.1 のサーバー・コンポーネントを IBM Tivoli License Manager バージョン 1.1.1 にアップグレードします。<br>Windows オペレーティング・システムでは、すべての<br>プログラムを終了してから、このセットアップ・プログラムを実行する必要があります。<br>インストールを続けるには、「次へ」をクリックします。<br>終了するには、「取消」をクリックします。" },


        {"TLM.title.uninstall",    "IBM Tivoli License Manager バージョン 1.1.1 - アンインストール"},
        {"TLM.title.install",    "IBM Tivoli License Manager バージョン 1.1.1 - インストール"},

        { "password",   "パスワード"},
        { "password.confirm",   "確認パスワード"},

        {"desktopIcon.folder",   "IBM Tivoli License Manager"},
        {"desktopIcon.admin.name",   "管理サーバー・コマンド行"},
        {"desktopIcon.runtime.name",   "ランタイム・サーバー・コマンド行"},
	{"desktopIcon.catalog.name", "カタログ・マネージャー"},
        { "ok",  "OK"},
        { "yes",  "はい"},
        { "no",  "いいえ"},

        { "tlm.display_name",   "IBM Tivoli License Manager"},
        { "tlm.description",    "IBM_Tivoli_License_Manager"},
        
        { "admin.server.display_name",  "管理サーバー"},
        { "admin.server.description",  "IBM Tivoli License Manager - administration.server"},
        
        { "admin.database.display_name",  "管理データベース"},
        { "admin.database.description",  "IBM Tivoli License Manager - administration.database"},
        
        { "runtime.server.display_name",  "ランタイム・サーバー"},
        { "runtime.server.description",  "IBM Tivoli License Manager - runtime.server"},
        
        { "runtime.database.display_name",  "ランタイム・データベース"},
        { "runtime.database.description",  "IBM Tivoli License Manager - runtime.database"},
		
	{ "catalog.manager.display_name",  "カタログ・マネージャー"},
        { "catalog.manager.description",  "IBM Tivoli License Manager - catalog.manager"},

	{ "DestinationPanel.description", "「ディレクトリー名」フィールドに Tivoli License Manager サーバーをインストールする場所を指定してください。"},

        {"inputDB2Instance.description", "DB2 インスタンスの所有者を指定してください。"},
        {"inputDB2Instance.caption", ""},

        {"choiceWSVersion.title", "IBM WebSphere 構成:"},
        {"choiceWSVersion.description", "インストールされている WebSphere のバージョンを選択してください:"},

        {"dbConfig.description", "データベース構成: ユーザー \"tlmsrv\" の管理"},
        {"dbConfig.caption", "ユーザー \"tlmsrv\" のパスワードを入力してください。\nサーバーは、これを使用してデータベースに接続します。"},
        {"dbConfig.caption.confirm", "ユーザー \"tlmsrv\" すでに存在しています。パスワードを確認してください。"},


        {"runtimeConfig.description", "ランタイム・サーバーを構成します"},
        {"runtimeConfig.customer", "カスタマー名"},
        {"runtimeConfig.server", "ランタイム・サーバー名 (固有名)"},
        {"runtimeConfig.password", "ランタイム・サーバー・パスワード"},
        {"runtimeConfig.confirm", "確認パスワード"},


        {"r2aComm.description", "管理サーバー通信のランタイムを定義してください"},
        {"r2aComm.adminHost", "管理サーバー・アドレス (IP またはホスト名)"},
        {"r2aComm.port", "ポート"},
        {"r2aComm.sslPort", "SSL ポート"},
        {"r2aComm.isSsl", "SSL の使用可能化"},
        {"r2aComm.sslPassword", "SSL パスワード"},

        {"Remove.AS.description", "アプリケーション・サーバーの除去"},
        {"Remove.AS.text", "IBM WebSphere が実行されていることを確認してください。<br>「次へ」を押して、サーバーのアンインストールを開始してください。"},
        {"Remove.AS.admin", "管理アプリケーション・サーバーを除去しています。"},
        {"Remove.AS.runtime", "ランタイム・アプリケーション・サーバーを除去しています。"},
	{"delete.dir", "デプロイ済みアプリケーション・ファイルを除去しています。"},

        { "SetupTypePanel.description",    "インストール・タイプを選択してください" },
        { "FeaturePanel.description",    "インストールするコンポーネントを選択してください" },
        { "setupType.admin.name",    "管理" },
        { "setupType.admin.desc",    "管理サーバーの通常のインストール (管理サーバー、そのデータベース、およびカタログ・マネージャーをインストールします)" },
        { "setupType.runtime.name",    "ランタイム" },
        { "setupType.runtime.desc",    "ランタイム・サーバーの通常のインストール (ランタイム・サーバーとそのデータベースをインストールします)" },
        { "setupType.custom.name",    "カスタム" },
        { "setupType.custom.desc",    "カスタム・インストール (ユーザーがコンポーネントを選択できます)" },

        { "UserNotAdmin",    "アドミニストレーターのユーザーだけが IBM Tivoli License Manager をインストールできます" },
        { "characterAllowed",   "使用可能な文字は次の通りです: A\u301cZ、a\u301cz、0\u301c9、+、-、=" },
        { "passwordToLong",   "パスワードが長すぎます: 最大長は 8 文字です" },
        { "passwdsDoNotMatch",   "パスワードが一致しません。再入力してください。" },
        { "passwdsIncorrect",   "パスワードが間違っています。再入力してください。" },
        { "passwordNull",   "パスワードはヌルにできません。再入力してください。" },
        { "adminHostNull",   "ホスト名はヌルにできません。再入力してください。" },
        { "portNull",   "ポートはヌルにできません。再入力してください。" },
        { "genericNotNull", " ヌルにできません。再入力してください。" },
        { "customerNameNull", "カスタマー名はヌルにできません。再入力してください。" },
        { "runtimeServerNameNull", "ランタイム・サーバー名はヌルにできません。再入力してください。" },
        { "invalidPort", "ポートは整数値 (0-65535) でなければなりません" },
        { "noFeatureActive", "少なくとも 1 つの機能を選択する必要があります。" },
        { "versionConflict.description", "インストール・バージョンが競合しています。" },

        { "versionConflict.text", "このコンピューターには、インストールしようとしているバージョンよりも新しいバージョンの IBM Tivoli License Manager が、すでにインストールされています。<br>インストールは処理されません。" },
        { "WS.Configuration.description", "IBM WebSphere 構成" },
        { "WS.Configuration.text", "WebSphere の構成を開始します。IBM WebSphere が実行されていることを確認してください。<br><br>「次へ」を押して、構成を開始してください。<br>処理には数分かかることがあります。" },
        { "WS.PostConfiguration.ok.text", "InstallShield ウィザードは、アプリケーション・サーバーを正常に構成しました。" },
        { "WS.PostConfiguration.errors.text", "エラーが発生しました: IBM WebSphere が構成できなかったか、実行されていません。<br><br>追加情報については、インストール・ログを参照してください。<br>手動による構成については、インストールの説明を参照してください。" },
        { "WS.PostUninstall.description", "アプリケーション・サーバーのアンインストール" },
        { "WS.PostUninstall.ok.text", "InstallShield ウィザードで WebSphere 構成が正常に除去されました。<br>「次へ」を選択して、ウィザードでファイルの除去を続けてください。<br><br>ログ・ファイルおよび変更されたファイルは除去されません。" },
        { "WS.PostUninstall.errors.text", "アンインストール中にエラーが発生しました。<br>WebSphere 構成を除去できません。<br><br>「取消」をクリックして、アンインストールせずに終了してください。<br>「次へ」をクリックして、WebSphere 構成を除去せずにファイルの除去を続けてください。<br><br>ログ・ファイルおよび変更されたファイルは除去されません。" },

        { "deploy.admin", "管理アプリケーション・サーバーのデプロイ中" },
        { "deploy.runtime", "ランタイム・アプリケーション・サーバーのデプロイ中" },

        { "WSConfig.admin", "管理アプリケーション・サーバーの構成中" },
        { "WSConfig.runtime", "ランタイム・アプリケーション・サーバーの構成中" },
        { "prerequisiteChecks.description", "前提条件の検査" },
        { "prerequisiteChecks.WSMissing_error", "未解決の依存関係: サーバー・コンポーネントをインストールできません。\nこれは、IBM WebSphere がインストールされていないか、バージョンが正しくない (パッチを含む) ためです。" },
        { "prerequisiteChecks.WSMissing_warning", "警告: サーバー・コンポーネントをこのコンピューターにインストールできません。これは、IBM WebSphere がインストールされていないか、バージョンが正しくない (パッチを含む) ためです。" },
        { "prerequisiteChecks.DB2Missing_error", "未解決の依存関係: DB2 を検出できません。作業を継続できません。" },
        { "prerequisiteChecks.DB2Missing_warning", "警告: DB2 を検出できません。\nカタログ・マネージャーのみインストールすることができます。" }
    };
}
