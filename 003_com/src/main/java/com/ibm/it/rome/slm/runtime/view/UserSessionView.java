/*
 * Turns a UserSession into a UserSession element holding the user id, a fixed role id, a localized
 * session-info title, and the display language and country of the session locale. All localized
 * text is produced in the session's locale, and Locale.US is used when the session has none.
 */
package com.ibm.it.rome.slm.runtime.view;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.access.UserSession;
import com.ibm.it.rome.slm.language.DisplayNamesBundle;
import com.ibm.it.rome.slm.language.SlmFormatter;

import java.util.Locale;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public final class UserSessionView extends View {

    public static final String ROOT_NAME = "UserSession";

    /**
     * User DB id
     */
    public static final String USER_ID = "Id";

    /**
     * User Role Id
     */
    public static final String ROLE_ID = "RoleId";

    /**
     * User ref map
     */
    public static final String USER_REF = "Ref";
   
    /**
     * User locale
     */
    public static final String USER_LOCALE = "Locale";
    
    /**
     * User Locale Language (display)
     */
    public static final String USER_LOCALE_LANGUAGE = "DisplayLanguage";
    
    /**
     * User Locale Country (display)
     */
    public static final String USER_LOCALE_COUNTRY  = "DisplayCountry";
    
    /**
     * User last access time
     */
    public static final String USER_LAST_ACCESS_TIME = "LastAccessTime";
    
    /**
     * User session creation time
     */
    public static final String USER_CREATION_TIME = "CreationTime";
    
    /**
     * User FullName
     */
    public static final String USER_FULL_NAME = "FullName";
    
    /**
     * User SessionInfo Header
     */
    public static final String USER_SESSION_INFO_HEADER = "SessionInfoTableTitle";
    
    /**
     * Fake default value NA
     */
    public static final String NOT_AVAILABLE = "-";
    
    /**
     * Fake ROOT profile
     */
    public static final String ROOT_PROFILE_ID = "1";
    
    /**
     * Expects a UserSession. The locale is resolved first so that the title and both display names
     * are rendered in the same language.
     */
    protected final Node handleCreateNode(Document document, Object object) throws CmnException {

        UserSession dataObject = (UserSession) object;
        Node nodeToReturn = document.createElement(ROOT_NAME);
        Node part = null;
        
        // default US
        Locale locale = dataObject.getLocale();
        if(locale == null) {
            locale = Locale.US;
        }
        
        part = document.createElement(USER_ID);
        part.appendChild(document.createTextNode(dataObject.getUserId()));
        nodeToReturn.appendChild(part);
        
        part = document.createElement(ROLE_ID);
        // The role is always written as ROOT_PROFILE_ID, whatever the session holds.
        part.appendChild(document.createTextNode(ROOT_PROFILE_ID));
        nodeToReturn.appendChild(part);
        
        SlmFormatter slmFormatter = new SlmFormatter(locale);
        part = document.createElement(USER_SESSION_INFO_HEADER);
        // The title message is looked up under userSessionInfoTableTitle with the user id as its
        // only argument.
        part.appendChild(document.createTextNode(slmFormatter.format("userSessionInfoTableTitle",
                new Object[] { dataObject.getUserId() })));
        nodeToReturn.appendChild(part);

        part = document.createElement(USER_LOCALE);
        Node child = document.createElement(USER_LOCALE_LANGUAGE);
        // The language is displayed in the locale itself, so a French locale yields "français"
        // rather than the English name.
        child.appendChild(document.createTextNode(locale.getDisplayLanguage(locale)));
        part.appendChild(child);
        child = null;
        
        child = document.createElement(USER_LOCALE_COUNTRY);
        // A locale without a country has an empty display country. In that case the noneCountry
        // text from the display-names bundle for that locale is written instead of a blank value.
        String displayedCountry = locale.getDisplayCountry().equals("") ? 
        		DisplayNamesBundle.getStringFromBundle(locale, "noneCountry"): locale.getDisplayCountry(locale);
        child.appendChild(document.createTextNode(displayedCountry));
        
        part.appendChild(child);
        nodeToReturn.appendChild(part);
        
        part = null;
        child = null;

        return nodeToReturn;
    }

}
