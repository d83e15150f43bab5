/*
 * Defines the string keys used to look up localized display names. DisplayNamesBundle implements
 * this interface, so its contents table can pair each constant, unqualified, with default English
 * text. Callers pass a constant and a Locale to getStringFromBundle or createPropertiesFromBundle.
 * The lookup matches a key's string value, not the constant's name.
 */
package com.ibm.it.rome.slm.language;

/**
 * Table of the display names in static String object
 * format, to be used by getStringFromBundle method of DisplayNamesBundle to assign the specific
 * locale display name to every name.
 */

public interface DisplayNames
{
	/**
	 * If the bundle that getInstance returns has no entry for a key, getString throws
	 * MissingResourceException. getStringFromBundle then returns its default, which is null in the
	 * two-argument form. The one-array createPropertiesFromBundle uses the key itself as the
	 * default, so a missing "allListed" is stored as allListed=allListed.
	 */
	public static final String ALL_LISTED = "allListed";
	public static final String UNKNOWN_VENDOR = "unknownVendor";

	/* display names used in Reports management */
	public static final String ALL = "all";
	public static final String A_STEP_CHART = "aStepChart";
	public static final String BAR_CHART = "barChart";
	public static final String CAPACITY = "capacity";
	public static final String DISKS = "disks";
	/**
	 * DISKS, DISKS_UM and DISKS_CAPACITY_TYPE all default to "Disks". They stay separate keys, so
	 * a locale bundle can give each its own text.
	 */
	public static final String DISKS_CAPACITY_TYPE = "disksCapacityType";
	public static final String DISKS_UM = "disksUM";
	public static final String MEMORY = "memory";
	public static final String MEMORY_CAPACITY_TYPE = "memoryCapacityType";
	/**
	 * MEMORY_UM defaults to "Mbytes", the same text as MBYTES, but the two resolve independently.
	 */
	public static final String MEMORY_UM = "memoryUM";
	public static final String BYTES = "bytes";
	/**
	 * Keys are case-sensitive, so Kbytes does not match kbytes.
	 */
	public static final String KBYTES = "Kbytes";
	public static final String MBYTES = "Mbytes";
	/**
	 * NONE_COUNTRY and NONE_TIME_RANGE both default to "none" under different keys, so a change to
	 * one does not affect the other.
	 */
	public static final String NONE_COUNTRY = "noneCountry";
	public static final String NONE_TIME_RANGE = "noneTimeRange";
	public static final String ONE_HOUR = "oneHour";
	public static final String ONE_DAY = "oneDay";
	public static final String ONE_WEEK = "oneWeek";
	/**
	 * The key is "oneMonth", but its default text is "30 days". With the default bundle,
	 * getStringFromBundle(locale, ONE_MONTH) returns "30 days".
	 */
	public static final String ONE_MONTH = "oneMonth";
	public static final String PIE_CHART = "pieChart";
	public static final String PROCESSORS_CONFIGURED = "processorsConfigured";
	public static final String PROCESSORS_CONFIGURED_CAPACITY_TYPE = "processorsConfiguredCapacityType";
	public static final String PROCESSORS_CONFIGURED_UM = "processorsConfiguredUM";
	public static final String PROCESSORS_ONLINE = "processorsOnline";
	public static final String PROCESSORS_ONLINE_CAPACITY_TYPE = "processorsOnlineCapacityType";
	/**
	 * The key string is "numberOfProcessors", which does not follow the constant's name. A bundle
	 * entry must use that string, or the constant, to be found.
	 */
	public static final String PROCESSORS_ONLINE_UM = "numberOfProcessors";
	public static final String PRODUCT = "product";
	public static final String SCATTER_CHART = "scatterChart";
	public static final String TIME = "time";
	public static final String USERS = "users";
	public static final String USER_CAPACITY_TYPE = "userCapacityType";
	public static final String USER_UM = "userUM";
	public static final String Z_EVENT_CHART = "zEventChart";

	/* display names used in Custom License Management */
	public static final String IN_USE = "inUse";
	public static final String LINE_CHART = "lineChart";

	/* display names used in Customers and Enterprise management,
	 * Inventory and Topology Browser */
	public static final String ADMINISTERED_CUSTOMERS = "administeredCustomers";
	public static final String ADMINISTRATOR = "administrator";
	public static final String ADMINISTRATION_SERVER = "administrationServer";
	public static final String AGENT = "agent";
	public static final String CUSTOMER = "customer";
	public static final String DIVISION = "division";
	public static final String EMPLOYEE_NUMBER = "employeeNumber";
	public static final String ENTERPRISE = "enterprise";
	public static final String LOGON_NAME = "logonName";
	public static final String LAST_NAME = "lastName";
	public static final String NODE = "node";
	public static final String NOT_ADMINISTERED_CUSTOMERS = "notAdministeredCustomers";
	public static final String RUNTIME_SERVER = "runtimeServer";
	public static final String SERVER = "server";
	public static final String SOFTWARE_VENDOR = "softwareVendor";
	public static final String UNDEFINED = "undefined";
	/**
	 * USER ("user") and USERS at "users" are distinct keys, because key matching is case- and
	 * spelling-exact. Their defaults are "user" and "Users".
	 */
	public static final String USER = "user";

	/* display names used in Notification Management */
	public static final String ACCOUNT = "account";
	public static final String NOTIFICATION_EVENT = "notificationEvent";
	public static final String PROFILE = "profile";

	/* display names used in Object Management */
	public static final String ALLOWED_USERS = "allowedUsers";
	public static final String CAPACITY_TYPE = "capacityType";
	public static final String EXPIRATION_DATE = "expirationDate";
	public static final String HARD_STOP = "hardStop";
	public static final String LINKED_TARGETS = "linkedTargets";
	public static final String LICENSE = "license";
	public static final String LICENSE_CONTROL = "licenseControl";
	public static final String MULTI_INSTANCE = "multiInstance";
	public static final String QUANTITY = "quantity";
	public static final String RUN_OFFLINE = "runOffline";
	public static final String SOFTWARE_MONITORING = "softwareMonitoring";
	public static final String SERVER_RESPONSE = "serverResponse";
	public static final String START_DATE = "startDate";
	public static final String TARGET_TYPE = "targetType";
	public static final String THRESHOLD = "threshold";

	/* display names used in Policy Management */
	public static final String VECTOR = "vector";

	/* display names used in Daily Usage Report Management */
	public static final String HIGH_WATER_MARK = "highWaterMark";
	public static final String AVERAGE_USAGE = "averageUsage";
	/**
	 * The key "hwm_au" uses an underscore, unlike the other keys. Its default text is "HWM/AU".
	 */
	public static final String HWM_AU = "hwm_au";
	public static final String GREATER = "greater";
	public static final String LOWER = "lower";

	/* display names used in License Management */
	public static final String ACTIVE_LICENSES = "activeLicenses";
	public static final String DETERMINED_AT_RUNTIME = "determinedAtRuntime";
	public static final String EXPIRED_LICENSES = "expiredLicenses";
	public static final String DEFAULT_LICENSE_DESCRIPTION = "defaultLicenseDescription";
	public static final String DELETED_LICENSE_DESCRIPTION = "deletedLicenseDescription";

	/* display names used in Copy Usage Script with External Sources */
	public static final String USER_SESSION = "userSession";
	/**
	 * Unlike most keys, FILE defaults to the upper-case text "FILE", so display code receives it
	 * in that form.
	 */
	public static final String FILE = "file";
	public static final String CONTEXT_ALIASES_LIST = "contextAliasesList";

	/* Generic values */
	public static final String DISABLED = "disabled";
	public static final String SAME_USER = "sameUser";
	public static final String SAME_GROUP = "sameGroup";
	public static final String SAME_NODE = "sameNode";
	public static final String YES = "yes";
	public static final String NO = "no";
}
