package com.ibm.it.rome.slm.admin.cli;

/**
 *  Comparisons of the catalog import between the values read from the database and those read
 *  from the catalog file.
 */
class CliHelper
{
  /**
   * @return                true if both strings are null or equal.
   */
  static boolean stringCompare(String a, String b)
  {
    return (a == null) ? (b == null) : a.equals(b);
  }

  /**
   * @return                true if both numbers are null or equal.
   */
  static boolean longCompare(Long a, Long b)
  {
    return (a == null) ? (b == null) : a.equals(b);
  }

  /**
   * @param  value          A value of ResultSet.getLong, which gives 0 for SQL NULL.
   * @return                The boxed value, or null for 0 (an empty field of the catalog).
   */
  static Long getLong(long value)
  {
    return (value == 0) ? null : Long.valueOf(value);
  }
}
