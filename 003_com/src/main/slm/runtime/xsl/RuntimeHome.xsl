<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- Home page: the session (UserSession, made by UserSessionView), and the agent installation
       properties of a division, server and node. -->
  <xsl:variable name="page">RuntimeHome</xsl:variable>
  <xsl:template name="content">
    <table class="form">
      <caption><xsl:value-of select="/*/UserSession/SessionInfoTableTitle"/></caption>
      <tr><td><xsl:call-template name="text"><xsl:with-param name="key">UserId</xsl:with-param></xsl:call-template></td>
        <td><xsl:value-of select="/*/UserSession/Id"/></td></tr>
      <tr><td><xsl:call-template name="text"><xsl:with-param name="key">Locale</xsl:with-param></xsl:call-template></td>
        <td><xsl:value-of select="/*/UserSession/Locale/DisplayLanguage"/> (<xsl:value-of select="/*/UserSession/Locale/DisplayCountry"/>)</td></tr>
    </table>
    <xsl:call-template name="form">
      <xsl:with-param name="next">HtmlAgentInstall</xsl:with-param>
      <xsl:with-param name="content">
        <table class="form">
          <tr><td><label>Division ID</label></td><td><input type="text" size="6" name="division"/></td></tr>
          <tr><td><label>Server ID</label></td><td><input type="text" size="6" name="server" value="1"/></td></tr>
          <tr><td><label>Node (serial number)</label></td><td><input type="text" name="node"/></td></tr>
        </table>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
