<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- One customer: change its name and description, or delete it. -->
  <xsl:variable name="page">CustomersSecond</xsl:variable>
  <xsl:template name="content">
    <xsl:for-each select="/*/Customer">
      <xsl:call-template name="form">
        <xsl:with-param name="next" select="''"/>
        <xsl:with-param name="content">
          <table class="form">
            <xsl:for-each select="Name | Description">
              <tr><td><label><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></label></td>
                <td><input type="text" name="{name()}" value="{.}"/></td></tr>
            </xsl:for-each>
          </table>
          <input type="hidden" name="ReportType" value="{$info/ReportType}"/>
          <input type="hidden" name="ObjectType" value="{$info/ObjectType}"/>
          <input type="hidden" name="ObjectOid" value="{Oid}"/>
          <xsl:call-template name="buttons"><xsl:with-param name="replies">HtmlAdministrationUpdate HtmlAdministrationDelete</xsl:with-param></xsl:call-template>
        </xsl:with-param>
      </xsl:call-template>
    </xsl:for-each>
  </xsl:template>
</xsl:stylesheet>
