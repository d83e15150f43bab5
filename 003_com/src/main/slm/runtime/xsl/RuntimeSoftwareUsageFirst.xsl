<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- First step of the usage report: vendors, platforms, divisions and the beginnings of the
       product and agent names. -->
  <xsl:variable name="page">RuntimeSoftwareUsageFirst</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="form">
      <xsl:with-param name="next">HtmlRuntimeSoftwareUsageSecond</xsl:with-param>
      <xsl:with-param name="content">
        <table class="form">
          <xsl:for-each select="/*/*[Default]"><xsl:call-template name="field"/></xsl:for-each>
          <tr><td><label><xsl:call-template name="text"><xsl:with-param name="key">ProductNames</xsl:with-param></xsl:call-template></label></td>
            <td><input type="text" name="ProductNames"/></td></tr>
          <tr><td><label><xsl:call-template name="text"><xsl:with-param name="key">AgentNames</xsl:with-param></xsl:call-template></label></td>
            <td><input type="text" name="AgentNames"/></td></tr>
        </table>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
