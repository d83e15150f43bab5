<?xml version="1.0" encoding="UTF-8"?>
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="Common.xsl"/>
  <!-- One administrator: change its data or delete it; remove customers it manages; add
       customers of the logged-on administrator (the argument Customer). -->
  <xsl:variable name="page">AdministratorsSecond</xsl:variable>
  <xsl:template name="content">
    <xsl:variable name="administrator" select="/*/Administrator"/>
    <xsl:variable name="hidden"><input type="hidden" name="Administrator" value="{$administrator/Oid}"/></xsl:variable>
    <xsl:call-template name="form">
      <xsl:with-param name="next" select="''"/>
      <xsl:with-param name="content">
        <table class="form">
          <tr><td><xsl:call-template name="text"><xsl:with-param name="key">LogonName</xsl:with-param></xsl:call-template></td>
            <td><xsl:value-of select="$administrator/LogonName"/></td></tr>
          <xsl:for-each select="$administrator/FirstName | $administrator/MiddleName | $administrator/LastName | $administrator/EmailAddress | $administrator/Phone">
            <tr><td><label><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></label></td>
              <td><input type="text" name="{name()}" value="{.}"/></td></tr>
          </xsl:for-each>
        </table>
        <input type="hidden" name="ReportType" value="{$info/ReportType}"/>
        <input type="hidden" name="ObjectType" value="{$info/ObjectType}"/>
        <input type="hidden" name="ObjectOid" value="{$administrator/Oid}"/>
        <xsl:call-template name="buttons"><xsl:with-param name="replies">HtmlAdministrationUpdate HtmlAdministrationDelete</xsl:with-param></xsl:call-template>
      </xsl:with-param>
    </xsl:call-template>
    <h2><xsl:call-template name="text"><xsl:with-param name="key">AdministeredCustomers</xsl:with-param></xsl:call-template></h2>
    <xsl:if test="$administrator/Customers/Customer">
      <xsl:call-template name="form">
        <xsl:with-param name="next">HtmlAdministratorRemoveCustomer</xsl:with-param>
        <xsl:with-param name="content">
          <xsl:copy-of select="$hidden"/>
          <select name="Customer" multiple="multiple">
            <xsl:for-each select="$administrator/Customers/Customer"><option value="{Oid}"><xsl:value-of select="Name"/></option></xsl:for-each>
          </select>
        </xsl:with-param>
      </xsl:call-template>
    </xsl:if>
    <h2><xsl:call-template name="text"><xsl:with-param name="key">NotAdministeredCustomers</xsl:with-param></xsl:call-template></h2>
    <xsl:if test="/*/Customer/Allowed">
      <xsl:call-template name="form">
        <xsl:with-param name="next">HtmlAdministratorAddCustomer</xsl:with-param>
        <xsl:with-param name="content">
          <xsl:copy-of select="$hidden"/>
          <table class="form"><xsl:for-each select="/*/Customer"><xsl:call-template name="field"/></xsl:for-each></table>
        </xsl:with-param>
      </xsl:call-template>
    </xsl:if>
  </xsl:template>
</xsl:stylesheet>
