<?xml version="1.0" encoding="UTF-8"?>
<!--
  Shared templates of the administration server's pages. The page of a reply context is the
  stylesheet <context>.xsl of this folder; it imports this one and names its page:

    <xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
      <xsl:import href="Common.xsl"/>
      <xsl:variable name="page">InventoryFirst</xsl:variable>
      <xsl:variable name="next">HtmlSoftwareInventorySecond</xsl:variable>
    </xsl:stylesheet>

  The title is the dictionary text of $page (dict/<locale>/CommonDictionary.xsl, template "text").
  Without a "content" template of its own, a page shows its model by the root's children:
  argument elements (with a Default child) become the fields of one form, named after the
  arguments, that the button $next submits (with the ReportType, ObjectType, ObjectOid, Name,
  LicenseOid, EntitlementId and ProductId of the page information as hidden fields; an option of a
  list shows the text of the key <argument>.<value> when the dictionary has one); other elements
  are the rows of a table, with the
  page information (Properties) as its title, footer and pager ($changePage is the reply id of
  the pager); a page with no rows shows its page information. A page that needs more defines
  <xsl:template name="content"> and calls the templates below:
    form (param content, next)         a form to the FrontEnd servlet with the hidden userReference
    button (param reply, key)          a submit button named after the reply id
    buttons (param replies)            a button for each reply id of a list separated by spaces
    field (context node: an argument; param label, the key of its label: its name)
                                       the label and the input of an argument
    report (param rows, info)          the rows as a table, with title, footer and pager
    pager (param info, reply[, reportType, objectType])
                                       the previous/next/go-to page forms of a report
    page-information (param info)      the values of a page information
    status                             the result of an update (Operation, Result, FailureCause)
    text (param key)                   the text of a key in the user's language
  The usage pages show runtime models (root RuntimeObject) with:
    selection-fields                   a select for each SelectionList, named after the list
                                       without its ending "s" (Vendors: Vendor)
    date-time (context: a DateTime; param prefix)
                                       the fields <prefix>Year, Month, Day, Hour, Minute, AM_PM
    time-zone (context: a DateTime)    the select Timezone
    document (param capacityReply, suffix, rowReplies)
                                       a result document: capacity (cap), rows with the buttons
                                       of rowReplies (with the row's id and the capacity), page
                                       moves (replies itpg, chrg, chpg followed by the suffix)
    options (param keys, current)      an option for each key of a list separated by spaces
  Variables a page may set: page, next, changePage, pageOffset (PageOffset of the pager),
  menu (false() hides the main menu),
  byValue (names of the list arguments submitted by the text shown, e.g. " Platform "),
  reportType (the ReportType the pager posts when the page information has none).
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="CommonDictionary.xsl"/>
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:variable name="frontEnd">/slmadmin/FrontEnd</xsl:variable>
  <xsl:variable name="userReference" select="string(/*/@UserReference)"/>
  <xsl:variable name="page" select="name(/*)"/>
  <xsl:variable name="next"/>
  <xsl:variable name="changePage"/>
  <xsl:variable name="pageOffset">0</xsl:variable>
  <xsl:variable name="menu" select="$userReference != ''"/>
  <xsl:variable name="byValue"> Platform </xsl:variable>
  <xsl:variable name="info" select="/*/Properties | /PageInformation"/>
  <xsl:variable name="reportType" select="string($info/ReportType)"/>

  <xsl:template match="/">
    <html>
      <head>
        <title><xsl:call-template name="text"><xsl:with-param name="key" select="$page"/></xsl:call-template></title>
        <link rel="stylesheet" type="text/css" href="/webdoc/slm.css"/>
      </head>
      <body>
        <div class="header">
          <span><xsl:value-of select="/*/@ConnectedServer"/></span>
          <span class="customer"><xsl:value-of select="/*/@CurrentCustomer"/></span>
        </div>
        <xsl:if test="$menu">
          <xsl:call-template name="form">
            <xsl:with-param name="next" select="''"/>
            <xsl:with-param name="content">
              <xsl:call-template name="buttons">
                <xsl:with-param name="replies">HtmlWelcome HtmlSoftwareInventory HtmlTopology HtmlAdministration HtmlSoftwareUsage HtmlChangePassword HtmlBack HtmlReload HtmlAbout HtmlAccessibilityInfo HtmlLogoff</xsl:with-param>
              </xsl:call-template>
            </xsl:with-param>
          </xsl:call-template>
        </xsl:if>
        <h1><xsl:call-template name="text"><xsl:with-param name="key" select="$page"/></xsl:call-template></h1>
        <xsl:call-template name="content"/>
      </body>
    </html>
  </xsl:template>

  <xsl:template name="content">
    <xsl:variable name="arguments" select="/*/*[Default]"/>
    <xsl:variable name="rows" select="/*/*[not(self::Properties) and not(Default)]"/>
    <xsl:if test="$arguments">
      <xsl:call-template name="form">
        <xsl:with-param name="content">
          <table class="form">
            <xsl:for-each select="$arguments"><xsl:call-template name="field"/></xsl:for-each>
          </table>
          <xsl:for-each select="$info/ReportType | $info/ObjectType | $info/ObjectOid | $info/Name | $info/LicenseOid | $info/EntitlementId | $info/ProductId">
            <input type="hidden" name="{name()}" value="{.}"/>
          </xsl:for-each>
        </xsl:with-param>
      </xsl:call-template>
    </xsl:if>
    <xsl:choose>
      <xsl:when test="$rows"><xsl:call-template name="report"><xsl:with-param name="rows" select="$rows"/></xsl:call-template></xsl:when>
      <xsl:when test="not($arguments)"><xsl:call-template name="page-information"/></xsl:when>
    </xsl:choose>
  </xsl:template>

  <xsl:template name="form">
    <xsl:param name="content"/>
    <xsl:param name="next" select="$next"/>
    <form method="post" action="{$frontEnd}">
      <input type="hidden" name="userReference" value="{$userReference}"/>
      <xsl:copy-of select="$content"/>
      <xsl:if test="string($next) != ''">
        <xsl:call-template name="button"><xsl:with-param name="reply" select="$next"/></xsl:call-template>
      </xsl:if>
    </form>
  </xsl:template>

  <xsl:template name="button">
    <xsl:param name="reply"/>
    <xsl:param name="key" select="$reply"/>
    <input type="submit" name="{$reply}">
      <xsl:attribute name="value"><xsl:call-template name="text"><xsl:with-param name="key" select="$key"/></xsl:call-template></xsl:attribute>
    </input>
  </xsl:template>

  <!-- A button for each reply id of a list separated by spaces. -->
  <xsl:template name="buttons">
    <xsl:param name="replies"/>
    <xsl:variable name="list" select="concat(normalize-space($replies), ' ')"/>
    <xsl:if test="$list != ' '">
      <xsl:call-template name="button"><xsl:with-param name="reply" select="substring-before($list, ' ')"/></xsl:call-template>
      <xsl:call-template name="buttons"><xsl:with-param name="replies" select="substring-after($list, ' ')"/></xsl:call-template>
    </xsl:if>
  </xsl:template>

  <!-- The label and input of the argument that is the context node. -->
  <xsl:template name="field">
    <xsl:param name="label" select="name()"/>
    <xsl:variable name="name" select="name()"/>
    <tr>
      <td><label><xsl:call-template name="text"><xsl:with-param name="key" select="$label"/></xsl:call-template></label></td>
      <td>
        <xsl:choose>
          <xsl:when test="TimeZone"><xsl:call-template name="date-fields"/></xsl:when>
          <xsl:when test="Allowed">
            <xsl:variable name="byText" select="contains($byValue, concat(' ', $name, ' '))"/>
            <select name="{$name}">
              <xsl:if test="MultipleChoice = 'true'"><xsl:attribute name="multiple">multiple</xsl:attribute></xsl:if>
              <xsl:for-each select="Allowed">
                <option>
                  <xsl:attribute name="value">
                    <xsl:choose><xsl:when test="$byText"><xsl:value-of select="Value"/></xsl:when><xsl:otherwise><xsl:value-of select="Key"/></xsl:otherwise></xsl:choose>
                  </xsl:attribute>
                  <xsl:if test="Key = ../Default/Key"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>
                  <xsl:variable name="shown"><xsl:call-template name="text"><xsl:with-param name="key" select="concat($name, '.', Value)"/></xsl:call-template></xsl:variable>
                  <xsl:choose><xsl:when test="$shown != concat($name, '.', Value)"><xsl:value-of select="$shown"/></xsl:when><xsl:otherwise><xsl:value-of select="Value"/></xsl:otherwise></xsl:choose>
                </option>
              </xsl:for-each>
            </select>
            <xsl:if test="IsTruncated = 'true'"><div class="note"><xsl:value-of select="TruncationMessage"/></div></xsl:if>
          </xsl:when>
          <xsl:otherwise>
            <input type="text" name="{$name}" value="{Default/Value}"/>
          </xsl:otherwise>
        </xsl:choose>
        <xsl:if test="Required = 'true'"> *</xsl:if>
      </td>
    </tr>
  </xsl:template>

  <!-- The fields of a date argument: <prefix>Year, Month, Day[, Hour, Minute, AM_PM][, Timezone],
       where the prefix is the argument's name without its ending "Date". -->
  <xsl:template name="date-fields">
    <xsl:variable name="prefix" select="substring(name(), 1, string-length(name()) - 4)"/>
    <input type="text" size="4" name="{$prefix}Year" value="{Default/Year}"/>-<input type="text" size="2" name="{$prefix}Month" value="{Default/Month}"/>-<input type="text" size="2" name="{$prefix}Day" value="{Default/Day}"/>
    <span class="note"> (<xsl:value-of select="DateFieldsFormat"/>)</span>
    <xsl:if test="TimeToDisplay = 'true'">
      <xsl:text> </xsl:text>
      <input type="text" size="2" name="{$prefix}Hour" value="{Default/Hour}"/>:<input type="text" size="2" name="{$prefix}Minute" value="{Default/Minute}"/>
      <xsl:if test="IsAMPMRequired = 'true'">
        <select name="{$prefix}AM_PM">
          <option value="AM"><xsl:if test="Default/AM_PM = 'AM'"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>AM</option>
          <option value="PM"><xsl:if test="Default/AM_PM = 'PM'"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>PM</option>
        </select>
      </xsl:if>
    </xsl:if>
    <xsl:choose>
      <xsl:when test="TimeZonesToDisplay = 'true'">
        <select name="{$prefix}Timezone">
          <xsl:for-each select="TimeZoneList/TimeZone">
            <option value="{@Id}"><xsl:if test="@Id = ../../TimeZone"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if><xsl:value-of select="."/></option>
          </xsl:for-each>
        </select>
      </xsl:when>
      <xsl:otherwise><input type="hidden" name="{$prefix}Timezone" value="{TimeZone}"/></xsl:otherwise>
    </xsl:choose>
  </xsl:template>

  <!-- The rows as a table: one column for each child of the first row (a row without children is
       one cell with its text). -->
  <xsl:template name="report">
    <xsl:param name="rows"/>
    <xsl:param name="info" select="$info"/>
    <table class="report">
      <xsl:if test="$info/TableTitle"><caption><xsl:value-of select="$info/TableTitle"/></caption></xsl:if>
      <xsl:if test="$rows[1]/*">
        <tr>
          <xsl:for-each select="$rows[1]/*">
            <th><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></th>
          </xsl:for-each>
        </tr>
      </xsl:if>
      <xsl:for-each select="$rows">
        <tr>
          <xsl:for-each select="*"><td><xsl:value-of select="."/></td></xsl:for-each>
          <xsl:if test="not(*)"><td><xsl:value-of select="."/></td></xsl:if>
        </tr>
      </xsl:for-each>
    </table>
    <p class="note"><xsl:value-of select="$info/TableFooterPageInfo"/></p>
    <xsl:if test="string($changePage) != '' and $info/NumberOfPages &gt; 1">
      <xsl:call-template name="pager"><xsl:with-param name="info" select="$info"/></xsl:call-template>
    </xsl:if>
  </xsl:template>

  <xsl:template name="pager">
    <xsl:param name="info" select="$info"/>
    <xsl:param name="reply" select="$changePage"/>
    <xsl:param name="reportType" select="$reportType"/>
    <xsl:param name="objectType" select="$info/ObjectType"/>
    <xsl:variable name="hidden">
      <input type="hidden" name="ReportType" value="{$reportType}"/>
      <input type="hidden" name="ObjectType" value="{$objectType}"/>
      <input type="hidden" name="CurrentPage" value="{$info/PageNumber}"/>
      <input type="hidden" name="PageOffset" value="{$pageOffset}"/>
    </xsl:variable>
    <div class="pager">
      <xsl:if test="$info/PageNumber &gt; 1">
        <xsl:call-template name="form"><xsl:with-param name="next" select="''"/><xsl:with-param name="content">
          <xsl:copy-of select="$hidden"/><input type="hidden" name="RequestedPage" value="-1"/>
          <xsl:call-template name="button"><xsl:with-param name="reply" select="$reply"/><xsl:with-param name="key">previousPage</xsl:with-param></xsl:call-template>
        </xsl:with-param></xsl:call-template>
      </xsl:if>
      <xsl:if test="$info/PageNumber &lt; $info/NumberOfPages">
        <xsl:call-template name="form"><xsl:with-param name="next" select="''"/><xsl:with-param name="content">
          <xsl:copy-of select="$hidden"/><input type="hidden" name="RequestedPage" value="-2"/>
          <xsl:call-template name="button"><xsl:with-param name="reply" select="$reply"/><xsl:with-param name="key">nextPage</xsl:with-param></xsl:call-template>
        </xsl:with-param></xsl:call-template>
      </xsl:if>
      <xsl:call-template name="form"><xsl:with-param name="next" select="''"/><xsl:with-param name="content">
        <xsl:copy-of select="$hidden"/><input type="text" size="4" name="RequestedPage" value="{$info/PageNumber}"/>
        <xsl:call-template name="button"><xsl:with-param name="reply" select="$reply"/><xsl:with-param name="key">goToPage</xsl:with-param></xsl:call-template>
      </xsl:with-param></xsl:call-template>
    </div>
  </xsl:template>

  <xsl:template name="page-information">
    <xsl:param name="info" select="$info"/>
    <xsl:if test="$info/*">
      <table class="form">
        <xsl:for-each select="$info/*">
          <tr>
            <td><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></td>
            <td><xsl:value-of select="."/></td>
          </tr>
        </xsl:for-each>
      </table>
    </xsl:if>
  </xsl:template>

  <!-- The result of an update, delete or creation (page information Operation, Result, FailureCause). -->
  <xsl:template name="status">
    <p>
      <xsl:call-template name="text"><xsl:with-param name="key" select="$info/Object"/></xsl:call-template>
      <xsl:text> </xsl:text><b><xsl:value-of select="$info/Name"/></b><xsl:text>: </xsl:text>
      <xsl:call-template name="text"><xsl:with-param name="key" select="concat($info/Operation, $info/Result)"/></xsl:call-template>
    </p>
    <xsl:if test="$info/FailureCause">
      <p class="error"><xsl:call-template name="text"><xsl:with-param name="key" select="$info/FailureCause"/></xsl:call-template></p>
    </xsl:if>
  </xsl:template>

  <!-- The error pages (ErrorMessage: External, Internal, Code, Category, HideInternalMessage). -->
  <xsl:template name="error">
    <p class="error"><xsl:value-of select="/ErrorMessage/External"/></p>
    <p class="note">
      <xsl:call-template name="text"><xsl:with-param name="key">errorCode</xsl:with-param></xsl:call-template>
      <xsl:text> </xsl:text><xsl:value-of select="/ErrorMessage/Code"/>
      <xsl:if test="/ErrorMessage/HideInternalMessage != 'true'">: <xsl:value-of select="/ErrorMessage/Internal"/></xsl:if>
    </p>
    <xsl:if test="not($menu)">
      <p><a href="/webdoc/logon.html"><xsl:call-template name="text"><xsl:with-param name="key">logonAgain</xsl:with-param></xsl:call-template></a></p>
    </xsl:if>
  </xsl:template>

  <!-- A select for each selection list of a usage page; a platform is submitted by its text, the
       entries of the other lists and "all listed" (Id -1) by their Id; only HWMTimeRanges takes
       one entry. -->
  <xsl:template name="selection-fields">
    <xsl:for-each select="//SelectionList">
      <xsl:variable name="name" select="substring(@Name, 1, string-length(@Name) - 1)"/>
      <tr>
        <td><label><xsl:call-template name="text"><xsl:with-param name="key" select="$name"/></xsl:call-template></label></td>
        <td>
          <select name="{$name}">
            <xsl:if test="@Name != 'HWMTimeRanges'"><xsl:attribute name="multiple">multiple</xsl:attribute></xsl:if>
            <xsl:for-each select="Selection">
              <option value="{@Id}">
                <xsl:if test="../@Name = 'Platforms' and @Id != '-1'"><xsl:attribute name="value"><xsl:value-of select="."/></xsl:attribute></xsl:if>
                <xsl:if test="position() = 1"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>
                <xsl:value-of select="."/>
              </option>
            </xsl:for-each>
          </select>
          <xsl:if test="@IsTruncated = 'true'"><div class="note"><xsl:call-template name="text"><xsl:with-param name="key">listTruncated</xsl:with-param></xsl:call-template></div></xsl:if>
        </td>
      </tr>
    </xsl:for-each>
  </xsl:template>

  <xsl:template name="date-time">
    <xsl:param name="prefix"/>
    <tr>
      <td><label><xsl:call-template name="text"><xsl:with-param name="key" select="concat($prefix, 'Date')"/></xsl:call-template></label></td>
      <td>
        <input type="text" size="4" name="{$prefix}Year" value="{Date/Year}"/>-<input type="text" size="2" name="{$prefix}Month" value="{Date/Month}"/>-<input type="text" size="2" name="{$prefix}Day" value="{Date/Day}"/>
        <xsl:text> </xsl:text>
        <input type="text" size="2" name="{$prefix}Hour" value="{Time/Hour}"/>:<input type="text" size="2" name="{$prefix}Minute" value="{Time/Minutes}"/>
        <xsl:if test="Time/IsAMPMRequired = 'true'">
          <select name="{$prefix}AM_PM">
            <option value="AM"><xsl:if test="Time/AM_PM = 'AM'"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>AM</option>
            <option value="PM"><xsl:if test="Time/AM_PM = 'PM'"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>PM</option>
          </select>
        </xsl:if>
      </td>
    </tr>
  </xsl:template>

  <xsl:template name="time-zone">
    <tr>
      <td><label><xsl:call-template name="text"><xsl:with-param name="key">Timezone</xsl:with-param></xsl:call-template></label></td>
      <td>
        <select name="Timezone">
          <xsl:for-each select="TimeZoneList/TimeZone">
            <option value="{@Id}"><xsl:if test="@Id = ../Default/@Id"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if><xsl:value-of select="."/></option>
          </xsl:for-each>
        </select>
      </td>
    </tr>
  </xsl:template>

  <xsl:template name="document">
    <xsl:param name="capacityReply">chcap</xsl:param>
    <xsl:param name="suffix"/>
    <xsl:param name="rowReplies"/>
    <xsl:variable name="container" select="/*/Document/Container"/>
    <xsl:variable name="capacity" select="string($container/Page/Entries/@Capacity)"/>
    <xsl:call-template name="form">
      <xsl:with-param name="next" select="$capacityReply"/>
      <xsl:with-param name="content">
        <label><xsl:call-template name="text"><xsl:with-param name="key">Capacity</xsl:with-param></xsl:call-template></label>
        <xsl:text> </xsl:text>
        <select name="cap">
          <xsl:call-template name="options">
            <xsl:with-param name="keys">userCapacityType memoryCapacityType processorsOnlineCapacityType processorsConfiguredCapacityType disksCapacityType</xsl:with-param>
            <xsl:with-param name="current" select="$capacity"/>
          </xsl:call-template>
        </select>
      </xsl:with-param>
    </xsl:call-template>
    <xsl:variable name="rows" select="$container/Page/Entries/*"/>
    <xsl:if test="not($rows)"><p class="note"><xsl:call-template name="text"><xsl:with-param name="key">noData</xsl:with-param></xsl:call-template></p></xsl:if>
    <xsl:if test="$rows">
      <table class="report">
        <tr>
          <xsl:for-each select="$rows[1]/*"><th><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></th></xsl:for-each>
          <xsl:if test="$rowReplies != ''"><th/></xsl:if>
        </tr>
        <xsl:for-each select="$rows">
          <tr>
            <xsl:for-each select="*"><td><xsl:value-of select="."/></td></xsl:for-each>
            <xsl:if test="$rowReplies != ''">
              <td>
                <xsl:call-template name="form">
                  <xsl:with-param name="next" select="''"/>
                  <xsl:with-param name="content">
                    <input type="hidden" name="id" value="{Id}"/>
                    <input type="hidden" name="cap" value="{$capacity}"/>
                    <xsl:call-template name="buttons"><xsl:with-param name="replies" select="$rowReplies"/></xsl:call-template>
                  </xsl:with-param>
                </xsl:call-template>
              </td>
            </xsl:if>
          </tr>
        </xsl:for-each>
      </table>
      <p class="note"><xsl:value-of select="$container/TableFooterPageInfo"/></p>
      <div class="pager">
        <xsl:call-template name="move"><xsl:with-param name="reply" select="concat('itpg', $suffix)"/><xsl:with-param name="dir">prev</xsl:with-param><xsl:with-param name="key">previousPage</xsl:with-param><xsl:with-param name="show" select="$container/PrevPage = 'true'"/></xsl:call-template>
        <xsl:call-template name="move"><xsl:with-param name="reply" select="concat('itpg', $suffix)"/><xsl:with-param name="dir">next</xsl:with-param><xsl:with-param name="key">nextPage</xsl:with-param><xsl:with-param name="show" select="$container/NextPage = 'true'"/></xsl:call-template>
        <xsl:call-template name="move"><xsl:with-param name="reply" select="concat('chrg', $suffix)"/><xsl:with-param name="dir">prev</xsl:with-param><xsl:with-param name="key">previousRange</xsl:with-param><xsl:with-param name="show" select="$container/Prev = 'true'"/></xsl:call-template>
        <xsl:call-template name="move"><xsl:with-param name="reply" select="concat('chrg', $suffix)"/><xsl:with-param name="dir">next</xsl:with-param><xsl:with-param name="key">nextRange</xsl:with-param><xsl:with-param name="show" select="$container/Next = 'true'"/></xsl:call-template>
        <xsl:call-template name="form">
          <xsl:with-param name="next" select="concat('chpg', $suffix)"/>
          <xsl:with-param name="content"><input type="text" size="4" name="pg" value="{$container/CurrentPage}"/></xsl:with-param>
        </xsl:call-template>
      </div>
    </xsl:if>
  </xsl:template>

  <xsl:template name="move">
    <xsl:param name="reply"/>
    <xsl:param name="dir"/>
    <xsl:param name="key"/>
    <xsl:param name="show"/>
    <xsl:if test="$show">
      <xsl:call-template name="form">
        <xsl:with-param name="next" select="''"/>
        <xsl:with-param name="content">
          <input type="hidden" name="dir" value="{$dir}"/>
          <xsl:call-template name="button"><xsl:with-param name="reply" select="$reply"/><xsl:with-param name="key" select="$key"/></xsl:call-template>
        </xsl:with-param>
      </xsl:call-template>
    </xsl:if>
  </xsl:template>

  <!-- An option for each key of a list separated by spaces, showing its text. -->
  <xsl:template name="options">
    <xsl:param name="keys"/>
    <xsl:param name="current"/>
    <xsl:variable name="list" select="concat(normalize-space($keys), ' ')"/>
    <xsl:variable name="key" select="substring-before($list, ' ')"/>
    <xsl:if test="$list != ' '">
      <option value="{$key}">
        <xsl:if test="$key = $current"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>
        <xsl:call-template name="text"><xsl:with-param name="key" select="$key"/></xsl:call-template>
      </option>
      <xsl:call-template name="options">
        <xsl:with-param name="keys" select="substring-after($list, ' ')"/>
        <xsl:with-param name="current" select="$current"/>
      </xsl:call-template>
    </xsl:if>
  </xsl:template>

</xsl:stylesheet>
