package com.ibm.it.rome.common.util;

import java.io.UnsupportedEncodingException;

/**
 * This class converts a String to the Java Native Escape String and vice
 * versa.
 */
public class Convert {

  private Convert() {
  }

  // Converts the unicode value of a char to its Unicode character
  public static String loadConvert(String theString) {
    char aChar;
    int len = theString.length();
    StringBuffer outBuffer = new StringBuffer(len);
    for (int x = 0; x < len;) {
      aChar = theString.charAt(x++);
      if (aChar == '\\') {
        aChar = theString.charAt(x++);
        if (aChar == 'u') {
          // Read the xxxx
          int value = 0;
          for (int i = 0; i < 4; i++) {
            aChar = theString.charAt(x++);
            switch (aChar) {
            case '0':
            case '1':
            case '2':
            case '3':
            case '4':
            case '5':
            case '6':
            case '7':
            case '8':
            case '9':
              value = (value << 4) + aChar - '0';
              break;
            case 'a':
            case 'b':
            case 'c':
            case 'd':
            case 'e':
            case 'f':
              value = (value << 4) + 10 + aChar - 'a';
              break;
            case 'A':
            case 'B':
            case 'C':
            case 'D':
            case 'E':
            case 'F':
              value = (value << 4) + 10 + aChar - 'A';
              break;
            default:
              throw new IllegalArgumentException(
                  "Malformed \\uxxxx encoding.");
            }
          }
          outBuffer.append((char) value);
        } else {
          // Only t, r, n and f map to control chars; any other escaped char, such as \= or \\, is
          // kept as the char itself.
          if (aChar == 't')
            aChar = '\t';
          else if (aChar == 'r')
            aChar = '\r';
          else if (aChar == 'n')
            aChar = '\n';
          else if (aChar == 'f')
            aChar = '\f';
          outBuffer.append(aChar);
        }
      } else {
        outBuffer.append(aChar);
      }
    }
    return outBuffer.toString();
  }

  public static byte[] native2utf8(String ns) {
    try {
      // Any exception, including the one a null argument causes, is swallowed and null is
      // returned.
      return ns.getBytes("UTF8");
    } catch (Exception ignore) {
    }

    return null;
  }

  private final static String specialSaveChars = "=: \t\r\n\f#!";

  // Converts Unicode characters to an ASCII String
  public static String saveConvert(String theString) {
    int len = theString.length();
    StringBuffer outBuffer = new StringBuffer(len * 2);

    for (int x = 0; x < len; x++) {
      char aChar = theString.charAt(x);
      switch (aChar) {
      case '\\':
        outBuffer.append('\\');
        outBuffer.append('\\');
        continue;
      case '\t':
        outBuffer.append('\\');
        outBuffer.append('t');
        continue;
      case '\n':
        outBuffer.append('\\');
        outBuffer.append('n');
        continue;
      case '\r':
        outBuffer.append('\\');
        outBuffer.append('r');
        continue;
      case '\f':
        outBuffer.append('\\');
        outBuffer.append('f');
        continue;
      default:
        if ((aChar < 0x0020) || (aChar > 0x007f)) {
          outBuffer.append('\\');
          outBuffer.append('u');
          outBuffer.append(toHex((aChar >> 12) & 0xF));
          outBuffer.append(toHex((aChar >> 8) & 0xF));
          outBuffer.append(toHex((aChar >> 4) & 0xF));
          outBuffer.append(toHex(aChar & 0xF));
        } else {
          // Chars listed in specialSaveChars get a backslash, so a=b becomes a\=b, which
          // loadConvert reads back as a=b.
          if (specialSaveChars.indexOf(aChar) != -1)
            outBuffer.append('\\');
          outBuffer.append(aChar);
        }
      }
    }
    return outBuffer.toString();
  }

  public static String string2native(String s) {
    int i = 0;

    char[] sb = s.toString().toCharArray();
    StringBuffer convert = new StringBuffer(20);

    for (i = 0; i < sb.length; i++) {
      // Each char becomes four uppercase hex digits and a space, so "A" gives "0041 " and an empty
      // string gives "".
      convert.append("0123456789ABCDEF".charAt((sb[i] >> 12) & 0xF));
      convert.append("0123456789ABCDEF".charAt((sb[i] >> 8) & 0xF));
      convert.append("0123456789ABCDEF".charAt((sb[i] >> 4) & 0xF));
      convert.append("0123456789ABCDEF".charAt(sb[i] & 0xF));
      convert.append(" ");
    }
    return convert.toString();
  }

  /**
   * Convert a nibble to a hex character
   * 
   * @param nibble
   *          the nibble to convert.
   */
  private static char toHex(int nibble) {
    return hexDigit[(nibble & 0xF)];
  }

  /** A table of hex digits */
  private static final char[] hexDigit = { '0', '1', '2', '3', '4', '5', '6',
      '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };

  public static String utf82native(String utf8) {
    if (utf8 == null)
      return null;

    try {
      // Encodes with the platform default charset, then decodes those bytes as UTF-8; a null
      // argument or any exception yields null.
      byte[] temp = utf8.getBytes();
      return new String(temp, 0, temp.length, "UTF8");
    } catch (java.io.UnsupportedEncodingException ignore) {
    } catch (Exception ignore) {
    }

    return null;
  }

}
