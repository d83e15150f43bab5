<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- The chart of a product of the trend analysis (TrendChart: the image file), its figures and
       its usage at each time it changed (EventDataModel). -->
  <xsl:variable name="page">AdminSoftwareUsageTAChartD</xsl:variable>
  <xsl:template name="content">
    <xsl:variable name="model" select="//EventDataModel"/>
    <p><img src="{//TrendChart/RelativeUrl}" alt="{//TrendChart/DisplayName}"/></p>
    <table class="form">
      <xsl:for-each select="$model/EventDataModel.stats/*">
        <tr>
          <td><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></td>
          <td><xsl:value-of select="@value"/><xsl:if test="@time"> (<xsl:value-of select="@time"/>)</xsl:if></td>
        </tr>
      </xsl:for-each>
    </table>
    <table class="report">
      <tr><th><xsl:value-of select="$model/EventDataModel.labels/XLabel"/></th><th><xsl:value-of select="$model/EventDataModel.labels/YLabel"/></th></tr>
      <xsl:for-each select="$model/EventDataModel.events/Event">
        <tr><td><xsl:value-of select="@time"/></td><td><xsl:value-of select="@value"/></td></tr>
      </xsl:for-each>
    </table>
  </xsl:template>
</xsl:stylesheet>
