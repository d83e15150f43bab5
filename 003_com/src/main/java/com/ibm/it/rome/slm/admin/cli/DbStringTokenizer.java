package com.ibm.it.rome.slm.admin.cli;

/**
 *  Splits one record of the catalog file into its fields: the fields are separated by commas,
 *  strings stand in double quotes (a quote inside them is doubled, and a comma inside them does
 *  not split), and an empty field is null.
 */
class DbStringTokenizer
{
  private String line;
  private int    position = 0;

  DbStringTokenizer(String line)
  {
    this.line = line;
  }

  /**
   * @return                The next field as text, or null if it is empty.
   */
  String nextStringToken()
  {
    if(position > line.length())
      return null;
    String token;
    int start = position;
    while(start < line.length() && line.charAt(start) == ' ')
      start++;
    if(start < line.length() && line.charAt(start) == '"') {
      StringBuffer value = new StringBuffer();
      int i = start + 1;
      while(i < line.length()) {
        char c = line.charAt(i++);
        if(c == '"') {
          if(i < line.length() && line.charAt(i) == '"')
            i++;
          else
            break;
        }
        value.append(c);
      }
      token = value.toString();
      position = line.indexOf(',', i);
    }
    else {
      position = line.indexOf(',', start);
      token = line.substring(start, (position < 0) ? line.length() : position).trim();
      if(token.length() == 0)
        token = null;
    }
    // Past the end of the line when this was the last field.
    position = (position < 0) ? line.length() + 1 : position + 1;
    return token;
  }

  /**
   * @return                The next field as a number, or null if it is empty.
   */
  Long nextLongToken()
  {
    String token = nextStringToken();
    return (token == null) ? null : Long.valueOf(token.trim());
  }
}
