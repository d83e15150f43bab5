<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- First step of the usage snapshot: vendors, divisions, platforms and the beginnings of the
       product and agent names. -->
  <xsl:variable name="page">AdminSoftwareUsageFirst</xsl:variable>
  <xsl:variable name="next">HtmlSoftwareUsageSecond</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="form">
      <xsl:with-param name="content">
        <table class="form">
          <xsl:call-template name="selection-fields"/>
          <tr><td><label><xsl:call-template name="text"><xsl:with-param name="key">ProductName</xsl:with-param></xsl:call-template></label></td>
            <td><input type="text" name="ProductName"/></td></tr>
          <tr><td><label><xsl:call-template name="text"><xsl:with-param name="key">AgentName</xsl:with-param></xsl:call-template></label></td>
            <td><input type="text" name="AgentName"/></td></tr>
        </table>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
