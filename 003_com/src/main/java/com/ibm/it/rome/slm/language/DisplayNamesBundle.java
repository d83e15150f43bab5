package com.ibm.it.rome.slm.language;

import java.util.ListResourceBundle;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.Properties;
import java.util.ResourceBundle;

/**
 * A <code>DisplayNamesBundle</code> is a <code>ListResourceBundle</code> containing
 * all the supported language's resources.
 *
 */

public class DisplayNamesBundle extends ListResourceBundle implements DisplayNames
{
	// The base name of the ResourceBundle
	private static final String BASE_NAME = "displayNamesBundle";

	// The language resources for the DisplayNames
	private Object[][] contents =
	{
		/* display names used in Reports management */
		{ BAR_CHART, "Bar" },
		{ CAPACITY, "Capacity" },
		{ DISKS, "Disks" },
		{ DISKS_UM, "Disks" },
		{ DISKS_CAPACITY_TYPE, "Disks" },
		{ MEMORY, "Memory" },
		{ MEMORY_UM, "Mbytes" },
		{ MEMORY_CAPACITY_TYPE, "Memory" },
		{ BYTES, "bytes" },
		{ KBYTES, "Kbytes" },
		{ MBYTES, "Mbytes" },
		{ PROCESSORS_CONFIGURED, "Processors Configured" },
		{ PROCESSORS_CONFIGURED_UM, "Number of processors" },
		{ PROCESSORS_CONFIGURED_CAPACITY_TYPE, "Processors Configured" },
		{ PROCESSORS_ONLINE, "Processors Online" },
		{ PROCESSORS_ONLINE_UM, "Number of processors" },
		{ PROCESSORS_ONLINE_CAPACITY_TYPE, "Processors Online" },
		{ USERS, "Users" },
		{ USER_UM, "Number of users" },
		{ USER_CAPACITY_TYPE, "User" },
		{ Z_EVENT_CHART, "Event" },

		/* display names used in Custom License Management */
		{ IN_USE, "In Use" },
		{ LICENSE, "License" },
		{ LINE_CHART, "Line" },
		{ NONE_COUNTRY, "none" },
		{ NONE_TIME_RANGE, "none" },
		{ ONE_HOUR, "1 hour" },
		{ ONE_DAY, "1 day" },
		{ ONE_WEEK, "1 week" },
		{ ONE_MONTH, "30 days" },
		{ PIE_CHART, "Pie" },
		{ PRODUCT, "Product" },
		{ SCATTER_CHART, "Scatter" },
		{ A_STEP_CHART, "Step" },
		{ TIME, "Time" },
		{ DEFAULT_LICENSE_DESCRIPTION, "Unlicensed" },
		{ DELETED_LICENSE_DESCRIPTION, "Deleted" },
		{ SOFTWARE_VENDOR, "Software vendor" },

		/* display names used in Customers and Enterprise management,
		 * Inventory and Topology Browser */
		{ ENTERPRISE, "Enterprise" },
		{ ADMINISTRATION_SERVER, "Administration server" },
		{ RUNTIME_SERVER, "Runtime server" },
		{ DIVISION, "division" },
		{ AGENT, "agent" },
		{ NODE, "node" },
		{ UNDEFINED, "Undefined" },
		{ SERVER, "server" },
		{ LOGON_NAME, "logon name" },
		{ LAST_NAME, "last name" },
		{ EMPLOYEE_NUMBER, "employee no." },
		{ ACCOUNT, "account" },
		{ CUSTOMER, "customer" },
		{ PRODUCT, "product" },
		{ USER, "user" },
		{ ADMINISTRATOR, "Administrator" },
		{ ADMINISTERED_CUSTOMERS, "Administered customers" },
		{ NOT_ADMINISTERED_CUSTOMERS, "Not administered customers" },

		/* display names used in Notification Management and Agent Setup Form */
		{ NOTIFICATION_EVENT, "Notification event" },
		{ PROFILE, "Profile" },

		/* display names used in Object Management */
		{ LICENSE, "License" },
		{ CAPACITY_TYPE, "Capacity Type" },
		{ HARD_STOP, "Hard Stop" },
		{ MULTI_INSTANCE, "Multi Instance" },
		{ START_DATE, "Start date" },
		{ EXPIRATION_DATE, "Expiration date" },
		{ QUANTITY, "Quantity" },
		{ TARGET_TYPE, "Target Type" },
		{ THRESHOLD, "Threshold" },
		{ ALLOWED_USERS, "Allowed users" },
		{ LINKED_TARGETS, "Linked targets" },
		{ SOFTWARE_MONITORING, "Software Monitoring" },
		{ LICENSE_CONTROL, "License Control" },
		{ RUN_OFFLINE, "Run Offline" },
		{ SERVER_RESPONSE, "Server Response" },
		{ CONTEXT_ALIASES_LIST, "List of context aliases" },
		{ DETERMINED_AT_RUNTIME, "Determined at runtime" },

		/* display names used in Policy Management */
		{ VECTOR, "Vector" },

		/* display names used in Daily Usage Report Management */
		{ HIGH_WATER_MARK, "High Water Mark" },
		{ AVERAGE_USAGE, "Average Usage" },
		{ HWM_AU, "HWM/AU" },
		{ GREATER, "greater" },
		{ LOWER, "lower" },

		/* display names used in License Management */
		{ ALL, "All" },
		{ ACTIVE_LICENSES, "Active" },
		{ EXPIRED_LICENSES, "Expired" },

		/* Generic values */
		{ DISABLED, "Disabled" },
		{ SAME_USER, "Same User" },
		{ SAME_GROUP, "Same Group" },
		{ SAME_NODE, "Same Node" },
		{ YES, "Yes" },
		{ NO, "No" },

		/* Copy Usage Script with External Sources */
		{ FILE, "FILE" },
		{ USER_SESSION, "user session" },

		{ UNKNOWN_VENDOR, "unknown" },
		{ ALL_LISTED, "All listed" }
	};

	/**
	 * Creates a <code>Properties</code> object containing properties from
	 * a <code>ResourceBundle</code>.
	 *
	 * @return The <code>Properties</code> object with the bundle's properties.
	 */
	public static final Properties createPropertiesFromBundle(Locale locale,
		String[] keysList)
	{
		// Each key doubles as its own default, so a missing resource shows the raw key. For
		// example, oneHour stays oneHour instead of 1 hour.
		return createPropertiesFromBundle(locale, keysList, keysList);
	}

	/**
	 * Creates a <code>Properties</code> object containing properties from
	 * a <code>ResourceBundle</code>, searching for resources identified by their
	 * keys. If properties are not found the matching default value is used.
	 *
	 * @return The <code>Properties</code> object with the bundle's properties.
	 */
	public static final
	Properties createPropertiesFromBundle(Locale locale, String[] keys,
		String[] dValues)
	{
		// Keys and defaults are paired by index, so the lengths are checked before the loop. With
		// three keys and two defaults, an unchecked loop would fail only when the third key is
		// missing.
		if (keys.length != dValues.length)
		{
			throw new IllegalArgumentException("Error. Number of keys and " +
				"default values must be the same.");
		}

		Properties props = new Properties();
		// The bundle is resolved once for the whole array, so every key comes from the same locale
		// chain.
		ResourceBundle bundle = getInstance(locale);
		for (int j = 0; j < keys.length; j++)
		{
			// Try to retrieve a bundle's resource using a given key.
			try
			{
				// Properties rejects null keys and values. A null entry in keys, or a null default
				// used for a missing key, throws NullPointerException, which is not caught here. A
				// key listed twice keeps the last value set.
				props.setProperty(keys[j], bundle.getString(keys[j]));
			}
			// If an exception is raised, use a default value from a given list.
			catch (MissingResourceException ex)
			{
				props.setProperty(keys[j], dValues[j]);
			}
		}
		return props;
	}

	/**
	 * Gets the base name of this <code>ResourceBundle</code>.
	 *
	 * @return the base name of this <code>ResourceBundle</code>.
	 */
	public static final String getBaseName()
	{
		return BASE_NAME;
	}

	/**
	 * Gets the contents of this <code>DisplayNamesBundle</code> as a
	 * two-dimensional <code>Object</code> array containing the bundle's
	 * resources.
	 *
	 * @return The contents of this <code>DisplayNamesBundle</code> as an array.
	 */
	protected Object[][] getContents()
	{
		// ListResourceBundle reads this array on the first lookup. When a key appears in more than
		// one row, the later row wins, so PRODUCT resolves to product, not Product.
		return contents;
	}

	/**
	 * Gets the display names bundle for the given locale, or a default
	 * <code>DisplayNamesBundle</code> if none is found.
	 *
	 * @return the display names bundle for the given locale.
	 */
	public static final ResourceBundle getInstance(Locale locale)
	{
		ResourceBundle customRB;
		try
		{
			// Try to get the bundle instance for the given Locale.
			customRB = ResourceBundle.getBundle(getBaseName(), locale);
		}
		catch(MissingResourceException mre)
		{
			// The default language is used if a bundle for the given
			// Locale is not found.
			customRB = new DisplayNamesBundle();
		}
		// The result is never null, so callers may call getString on it directly.
		return customRB;
	}

	/**
	 * Gets a <code>String</code> from this <code>DisplayNamesBundle</code> having
	 * a given locale and a given key value. If the resource is missing
	 * a <code>null</code> value is returned.
	 *
	 * @return A <code>String</code> from this <code>DisplayNamesBundle</code> or
	 *         <code>null</code> if some problems occur during the process.
	 */
	public static final String getStringFromBundle(Locale locale, String key)
	{
		// Returns null for a missing key, so callers must check before using the text.
		return getStringFromBundle(locale, key, null);
	}

	/**
	 * Gets a <code>String</code> from this <code>DisplayNamesBundle</code> having
	 * a given locale and a given key value. If the resource is missing
	 * the given default value is returned.
	 *
	 * @return A <code>String</code> from this <code>DisplayNamesBundle</code> or
	 *         the given default value if some problems occur during the process.
	 */
	public static final String getStringFromBundle(Locale locale, String key,
		String dValue)
	{
		String value;
		try
		{
			// Get the custom DisplayNames bundle and try to retrieve a
			// bundle's resource using a given key.
			ResourceBundle customRB = getInstance(locale);
			// Only MissingResourceException falls back to dValue. A null key throws
			// NullPointerException to the caller.
			value = customRB.getString(key);
		}
		// If an exception is raised, use the given default value.
		catch (MissingResourceException ex)
		{
			value = dValue;
		}
		return value;
	}

	/**
	 * The DisplayNamesBundle is not intended to be directly instantiated.
	 * Instances of this class must be get through the <code>getInstance()</code>
	 * and the <code>createPropertiesFromBundle()</code> methods.
	 */
	private DisplayNamesBundle()
	{
		// The constructor is private, but getInstance can still create the fallback instance
		// because it belongs to this class.
		super();
	}
}
