<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- Password form of the user named in the page information. -->
  <xsl:variable name="page">RtChangePassword</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="form">
      <xsl:with-param name="next">HtmlSubmitPassword</xsl:with-param>
      <xsl:with-param name="content">
        <p><xsl:value-of select="$info/Name"/></p>
        <table class="form">
          <tr><td><label><xsl:call-template name="text"><xsl:with-param name="key">OldPassword</xsl:with-param></xsl:call-template></label></td>
            <td><input type="password" name="OldPassword"/></td></tr>
          <tr><td><label><xsl:call-template name="text"><xsl:with-param name="key">NewPassword</xsl:with-param></xsl:call-template></label></td>
            <td><input type="password" name="NewPassword"/></td></tr>
        </table>
        <xsl:for-each select="$info/ReportType | $info/ObjectType | $info/ObjectOid">
          <input type="hidden" name="{name()}" value="{.}"/>
        </xsl:for-each>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
