/*
 * Changes the password of a model object taken from a session report, and reports expected
 * failures as page properties instead of exceptions. service reads ReportType, ObjectOid,
 * ObjectType and NewPassword, plus OldPassword when the requestOldPassword system property is
 * true. That old password is encrypted with EncryptionAlgorithm and compared to what the object's
 * getPassword returns, called by reflection. Only while the result is still Ok is setPassword
 * invoked reflectively and the object saved. Save errors 2002 and 2101 become ObjectNotFound and
 * 2004 becomes ObjectLocked; any other CmnException propagates. Each reflection failure becomes
 * CmnException 9891 carrying the method name and class name.
 */
package com.ibm.it.rome.slm.admin.action;

import com.ibm.it.rome.common.CmnException;
import com.ibm.it.rome.common.action.Action;
import com.ibm.it.rome.common.model.Report;
import com.ibm.it.rome.common.model.UpdatableModelObject;
import com.ibm.it.rome.slm.access.EncryptionAlgorithm;
import com.ibm.it.rome.slm.system.SlmSystem;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Properties;

/**
 * Accepts any request argument names through WILD_CARD and reads only the ones it looks up by
 * name.
 */
public class SubmitChangePasswordAction extends Action implements Update {


  public SubmitChangePasswordAction()
  {
    super("SubmitChangePassword", Action.WILD_CARD);
  }

  /**
   * Runs the same service under another action name.
   */
  public SubmitChangePasswordAction(String actionName)
  {
    super(actionName, Action.WILD_CARD);
  }

  public void service() throws CmnException
  {
    tracer.trace("Entering service");

    String operation = UPDATE;
    String result = OK;
    String failureCause = UNKNOWN_CAUSE;

    UpdatableModelObject updatableObject = null;

    String oldPassword = "";

    Properties pageInfo = new Properties();

    String reportType = null;
    Long objectOid;
    String objectType = null;

    String newPassword = null;

    userSession.getLocale();

    // -----------------------------------------------------------------------------------
    // Retrieving request parameters
    // -----------------------------------------------------------------------------------

    reportType = getArgumentValues(getIndexOfArgumentName(REPORT_TYPE))[0];

    // A non-numeric ObjectOid makes Long.valueOf throw NumberFormatException.
    objectOid = Long.valueOf(getArgumentValues(getIndexOfArgumentName(OBJECT_OID))[0]);

    objectType = getArgumentValues(getIndexOfArgumentName("ObjectType"))[0];

    if (REQUEST_OLD_PASSWORD) {
      // The comparison below is between this encrypted form and whatever getPassword returns, so
      // both must use the same encoding.
      oldPassword = EncryptionAlgorithm.encrypt(getArgumentValues(getIndexOfArgumentName("OldPassword"))[0]);
    }

    newPassword = getArgumentValues(getIndexOfArgumentName("NewPassword"))[0];
    
    // -----------------------------------------------------------------------------------

    Report report = Report.getReport(reportType, userSession);
    updatableObject = (UpdatableModelObject)report.getModelObject(objectOid);

    // The runtime class is used, so any model object exposing public getPassword and setPassword
    // methods can be handled.
    Class objectClass = updatableObject.getClass();

    if (REQUEST_OLD_PASSWORD) {
      // Check old password
      java.lang.reflect.Method get = null;
      Object o = null;

      try {
        // A null parameter-type array selects the no-argument getPassword.
        get = objectClass.getMethod(GET_PASSWORD_METHOD, null);
      }
      catch (NoSuchMethodException e) {
        Object[] arg = {GET_PASSWORD_METHOD, objectClass.getName()};
        throw new CmnException(9891, null, arg);
      }
      catch (SecurityException e) {
        Object[] arg = {GET_PASSWORD_METHOD, objectClass.getName()};
        throw new CmnException(9891, null, arg);
      }

      try {
        o = get.invoke(updatableObject, null);
      }
      catch (IllegalAccessException e) {
        Object[] arg = {GET_PASSWORD_METHOD, objectClass.getName()};
        throw new CmnException(9891, null, arg);
      }
      catch (IllegalArgumentException e) {
        Object[] arg = {GET_PASSWORD_METHOD, objectClass.getName()};
        throw new CmnException(9891, null, arg);
      }
      catch (InvocationTargetException e) {
        Object[] arg = {GET_PASSWORD_METHOD, objectClass.getName()};
        throw new CmnException(9891, null, arg);
      }

      // The cast assumes getPassword returns a String; any other type throws ClassCastException,
      // which none of these catches handle.
      String activePassword = (String)o;

      // On a mismatch the result is NotOk and the setPassword and save steps are skipped.
      if (!oldPassword.equals(activePassword)) {
        result = NOT_OK;
        failureCause = WRONG_OLD_PASSWORD;
        tracer.trace("Received old password is not correct");
      }
    }

    // When REQUEST_OLD_PASSWORD is false nothing can change result before this point, so the
    // password is always set.
    if (result.equals(OK)) {
      java.lang.reflect.Method set = null;

      try {
        // Only a setPassword taking exactly one String parameter matches.
        set = objectClass.getMethod(SET_PASSWORD_METHOD, new Class[] { String.class });
      }
      catch (NoSuchMethodException e) {
        Object[] arg = {SET_PASSWORD_METHOD, objectClass.getName()};
        throw new CmnException(9891, null, arg);
      }
      catch (SecurityException e) {
        Object[] arg = {SET_PASSWORD_METHOD, objectClass.getName()};
        throw new CmnException(9891, null, arg);
      }

      try {
        set.invoke(updatableObject, new Object[] { newPassword });
      }
      catch (IllegalAccessException e) {
        Object[] arg = {SET_PASSWORD_METHOD, objectClass.getName()};
        throw new CmnException(9891, null, arg);
      }
      catch (IllegalArgumentException e) {
        Object[] arg = {SET_PASSWORD_METHOD, objectClass.getName()};
        throw new CmnException(9891, null, arg);
      }
      catch (InvocationTargetException e) {
        Object[] arg = {SET_PASSWORD_METHOD, objectClass.getName()};
        throw new CmnException(9891, null, arg);
      }


      try {
        // Save runs only after setPassword succeeded, so a saved object always carries the new
        // password.
        updatableObject.save();
      }
      catch (CmnException e) {
        // For example, a save failing with 2004 gives Result NotOk and FailureCause ObjectLocked,
        // and the page is still built.
        if ( e.getErrorCode() == 2002 || e.getErrorCode() == 2004  || e.getErrorCode() == 2101 ) {
          result = NOT_OK;
          switch (e.getErrorCode()) {
            case 2002:
            case 2101:
              failureCause = OBJECT_NOT_FOUND;
              tracer.trace("Cannot save object: it has been removed");
              break;
            case 2004:
              failureCause = OBJECT_LOCKED;
              tracer.trace("Cannot save object: it is locked");
              break;
            default:
              failureCause = UNKNOWN_CAUSE;
              tracer.trace("Cannot save object");
              break;
          }
        }
        else {
          // La propago al chiamante
          throw e;
        }
      }
    }

    // Page info is filled in on both outcomes, reading oid and name from the object itself.
    pageInfo.setProperty(REPORT_TYPE, reportType);
    pageInfo.setProperty("Object", objectType);
    pageInfo.setProperty(OBJECT_OID, updatableObject.getOid().toString());
    pageInfo.setProperty("Name", updatableObject.getName());
    pageInfo.setProperty("Operation", operation);
    pageInfo.setProperty(RESULT, result);

    // FailureCause is added only on NotOk.
    if (result.equals(NOT_OK)) {
      pageInfo.setProperty(FAILURE_CAUSE, failureCause);
    }

    this.modelObject = pageInfo;
    viewableRootName = "PageInformation";

    tracer.trace("Service done");
  }

  /**
   * Names of the accessors looked up by reflection on the model object.
   */
  private static final String GET_PASSWORD_METHOD = "getPassword";
  private static final String SET_PASSWORD_METHOD = "setPassword";
  private static final String UPDATE = "Update";
  private static final String RESULT = "Result";
  private static final String OK = "Ok";
  private static final String NOT_OK = "NotOk";
  private static final String FAILURE_CAUSE = "FailureCause";
  private static final String WRONG_OLD_PASSWORD = "WrongOldPassword";
  private static final String OBJECT_NOT_FOUND = "ObjectNotFound";
  private static final String OBJECT_LOCKED = "ObjectLocked";
  private static final String UNKNOWN_CAUSE = "UnknownCause";
  private static final String REPORT_TYPE = "ReportType";
  private static final String OBJECT_OID = "ObjectOid";
  /**
   * Read once, when the class is initialized; Boolean.valueOf gives false for a missing property
   * or any value other than "true", ignoring case.
   */
  private static final boolean REQUEST_OLD_PASSWORD = Boolean.valueOf(SlmSystem.getInstance().getProperty("requestOldPassword")).booleanValue();

}
