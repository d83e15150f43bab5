<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- Home page: the session (UserSession) and the customers the administrator manages. -->
  <xsl:variable name="page">Welcome</xsl:variable>
  <xsl:template name="content">
    <table class="form">
      <caption><xsl:value-of select="/UserSession/SessionInfoTableTitle"/></caption>
      <tr><td><xsl:call-template name="text"><xsl:with-param name="key">UserId</xsl:with-param></xsl:call-template></td>
        <td><xsl:value-of select="/UserSession/UserId"/></td></tr>
      <tr><td><xsl:call-template name="text"><xsl:with-param name="key">Locale</xsl:with-param></xsl:call-template></td>
        <td><xsl:value-of select="/UserSession/Locale/DisplayLanguage"/> (<xsl:value-of select="/UserSession/Locale/DisplayCountry"/>)</td></tr>
      <tr><td><xsl:call-template name="text"><xsl:with-param name="key">RoleId</xsl:with-param></xsl:call-template></td>
        <td><xsl:value-of select="/UserSession/RoleId"/></td></tr>
    </table>
    <xsl:call-template name="form">
      <xsl:with-param name="next">HtmlChangeContext</xsl:with-param>
      <xsl:with-param name="content">
        <label><xsl:call-template name="text"><xsl:with-param name="key">Context</xsl:with-param></xsl:call-template></label>
        <select name="Context">
          <xsl:for-each select="/UserSession/OperationContextsAliasList/OperationContext">
            <option value="{Value}"><xsl:if test="Current = 'true'"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if><xsl:value-of select="Alias"/></option>
          </xsl:for-each>
        </select>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
