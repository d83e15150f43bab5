<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- An administrator (Report: Administrator, Properties) to change or delete; the first
       administrator (IsRoot) is not deleted. -->
  <xsl:variable name="page">RtAdministratorsSecond</xsl:variable>
  <xsl:template name="content">
    <xsl:variable name="admin" select="/Report/Administrator"/>
    <xsl:call-template name="form">
      <xsl:with-param name="next" select="''"/>
      <xsl:with-param name="content">
        <table class="form">
          <tr><td><xsl:call-template name="text"><xsl:with-param name="key">LogonName</xsl:with-param></xsl:call-template></td>
            <td><xsl:value-of select="$admin/LogonName"/></td></tr>
          <xsl:for-each select="$admin/LastName | $admin/FirstName | $admin/MiddleName | $admin/Email | $admin/Phone">
            <tr><td><label><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></label></td>
              <td><input type="text" name="{name()}" value="{.}"/></td></tr>
          </xsl:for-each>
          <xsl:for-each select="$admin/Notification"><xsl:call-template name="field"/></xsl:for-each>
        </table>
        <input type="hidden" name="ObjectOid" value="{$admin/Oid}"/>
        <xsl:for-each select="$info/ReportType | $info/ObjectType"><input type="hidden" name="{name()}" value="{.}"/></xsl:for-each>
        <xsl:call-template name="button"><xsl:with-param name="reply">HtmlAdministrationUpdate</xsl:with-param></xsl:call-template>
        <xsl:if test="$admin/IsRoot != 'true'">
          <xsl:call-template name="button"><xsl:with-param name="reply">HtmlAdministrationDelete</xsl:with-param></xsl:call-template>
        </xsl:if>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
