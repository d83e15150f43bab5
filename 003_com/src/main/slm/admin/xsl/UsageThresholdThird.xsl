<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The threshold (labels: the texts of Threshold<argument name>); the capacity type is chosen
       only when the page information allows it (AllowCapacityTypeSelection), else the users count. -->
  <xsl:variable name="page">UsageThresholdThird</xsl:variable>
  <xsl:variable name="next">HtmlSoftwareUsageThresholdFourth</xsl:variable>
  <xsl:template name="content">
    <xsl:variable name="fixed" select="$info/AllowCapacityTypeSelection = 'false'"/>
    <xsl:call-template name="form">
      <xsl:with-param name="content">
        <table class="form">
          <xsl:for-each select="/*/*[Default][not($fixed and self::CapacityType)]">
            <xsl:call-template name="field"><xsl:with-param name="label" select="concat('Threshold', name())"/></xsl:call-template>
          </xsl:for-each>
        </table>
        <xsl:if test="$fixed"><input type="hidden" name="CapacityType" value="{/*/CapacityType/Default/Key}"/></xsl:if>
      </xsl:with-param>
    </xsl:call-template>
  </xsl:template>
</xsl:stylesheet>
