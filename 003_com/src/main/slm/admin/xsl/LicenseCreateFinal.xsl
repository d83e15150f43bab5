<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <xsl:variable name="page">LicenseCreateFinal</xsl:variable>
  <xsl:template name="content">
    <xsl:call-template name="page-information"/>
    <xsl:call-template name="form">
      <xsl:with-param name="next">HtmlLicenseFirst</xsl:with-param>
      <xsl:with-param name="content"><input type="hidden" name="LicenseOid" value="{$info/LicenseOid}"/></xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
