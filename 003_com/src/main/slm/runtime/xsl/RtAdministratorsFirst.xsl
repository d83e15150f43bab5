<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The administrators of the runtime server (Report: Administrator rows, Properties). -->
  <xsl:variable name="page">RtAdministratorsFirst</xsl:variable>
  <xsl:template name="content">
    <table class="report">
      <tr>
        <xsl:for-each select="/Report/Administrator[1]/*[self::LastName or self::FirstName or self::LogonName or self::Email]">
          <th><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></th>
        </xsl:for-each>
        <th/>
      </tr>
      <xsl:for-each select="/Report/Administrator">
        <tr>
          <xsl:for-each select="LastName | FirstName | LogonName | Email"><td><xsl:value-of select="."/></td></xsl:for-each>
          <td>
            <xsl:call-template name="form">
              <xsl:with-param name="next">HtmlAdministratorsSecond</xsl:with-param>
              <xsl:with-param name="content"><input type="hidden" name="ObjectOid" value="{Oid}"/></xsl:with-param>
            </xsl:call-template>
          </td>
        </tr>
      </xsl:for-each>
    </table>
    <xsl:call-template name="form"><xsl:with-param name="next">HtmlAdministratorCreate</xsl:with-param></xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
