<?xml version="1.0" encoding="UTF-8"?>
<!--
  Shared templates of the runtime server's pages, with the conventions of the administration
  server's Common.xsl: the page of a reply context is <context>.xsl of this folder, which imports
  this one and names its page ($page, whose dictionary text is the title). Forms post to the
  runtime servlet with the hidden userReference; a button is named after the reply id it asks for.
  Without a "content" template of its own, a page shows its model by the root's children:
  argument elements (with a Default child) become the fields of one form that the button $next
  submits; other elements are the rows of a table; a page with neither shows its page information.
    form (param content, next)     a form with the hidden userReference
    button (param reply, key)      a submit button named after the reply id
    buttons (param replies)        a button for each reply id of a list separated by spaces
    options (param keys, current)  an option for each key of a list separated by spaces
    field (context: an argument)   the label and the input of an argument
    report (param rows)            the rows as a table
    document (param suffix, rows)  a result document: capacity, rows and page moves (replies
                                   chcap, chpg, itpg, chrg followed by the suffix)
    page-information, status, error, text (param key)
-->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:import href="CommonDictionary.xsl"/>
  <xsl:output method="html" encoding="UTF-8"/>

  <xsl:variable name="frontEnd">/slmruntime/main</xsl:variable>
  <xsl:variable name="userReference" select="string(/*/@UserReference)"/>
  <xsl:variable name="page" select="name(/*)"/>
  <xsl:variable name="next"/>
  <xsl:variable name="menu" select="$userReference != ''"/>
  <xsl:variable name="info" select="/*/Properties | /PageInformation | /Properties"/>
  <xsl:variable name="capacities">userCapacityType memoryCapacityType processorsOnlineCapacityType processorsConfiguredCapacityType disksCapacityType</xsl:variable>

  <xsl:template match="/">
    <html>
      <head>
        <title><xsl:call-template name="text"><xsl:with-param name="key" select="$page"/></xsl:call-template></title>
        <link rel="stylesheet" type="text/css" href="/webdoc/slm.css"/>
      </head>
      <body>
        <div class="header"><xsl:value-of select="/*/@ConnectedServer"/></div>
        <xsl:if test="$menu">
          <xsl:call-template name="form">
            <xsl:with-param name="next" select="''"/>
            <xsl:with-param name="content">
              <xsl:call-template name="buttons">
                <xsl:with-param name="replies">home HtmlRuntimeSoftwareUsageFirst HtmlAdministrators HtmlChangePassword HtmlBack HtmlReload HtmlAbout HtmlAccessibilityInfo logoff</xsl:with-param>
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
          <table class="form"><xsl:for-each select="$arguments"><xsl:call-template name="field"/></xsl:for-each></table>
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

  <xsl:template name="buttons">
    <xsl:param name="replies"/>
    <xsl:variable name="list" select="concat(normalize-space($replies), ' ')"/>
    <xsl:if test="$list != ' '">
      <xsl:call-template name="button"><xsl:with-param name="reply" select="substring-before($list, ' ')"/></xsl:call-template>
      <xsl:call-template name="buttons"><xsl:with-param name="replies" select="substring-after($list, ' ')"/></xsl:call-template>
    </xsl:if>
  </xsl:template>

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

  <!-- The label and input of the argument that is the context node; a platform is submitted by
       its text, other list entries by their key. -->
  <xsl:template name="field">
    <xsl:variable name="name" select="name()"/>
    <tr>
      <td><label><xsl:call-template name="text"><xsl:with-param name="key" select="$name"/></xsl:call-template></label></td>
      <td>
        <xsl:choose>
          <xsl:when test="Allowed">
            <select name="{$name}">
              <xsl:if test="MultipleChoice = 'true'"><xsl:attribute name="multiple">multiple</xsl:attribute></xsl:if>
              <xsl:for-each select="Allowed">
                <option>
                  <xsl:attribute name="value">
                    <xsl:choose><xsl:when test="$name = 'Platform'"><xsl:value-of select="Value"/></xsl:when><xsl:otherwise><xsl:value-of select="Key"/></xsl:otherwise></xsl:choose>
                  </xsl:attribute>
                  <xsl:if test="Key = ../Default/Key"><xsl:attribute name="selected">selected</xsl:attribute></xsl:if>
                  <xsl:value-of select="Value"/>
                </option>
              </xsl:for-each>
            </select>
          </xsl:when>
          <xsl:when test="contains($name, 'Password')"><input type="password" name="{$name}"/></xsl:when>
          <xsl:otherwise><input type="text" name="{$name}" value="{Default/Value}"/></xsl:otherwise>
        </xsl:choose>
        <xsl:if test="Required = 'true'"> *</xsl:if>
      </td>
    </tr>
  </xsl:template>

  <!-- The rows as a table: one column for each child of the first row. -->
  <xsl:template name="report">
    <xsl:param name="rows"/>
    <table class="report">
      <tr>
        <xsl:for-each select="$rows[1]/*">
          <th><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></th>
        </xsl:for-each>
      </tr>
      <xsl:for-each select="$rows">
        <tr><xsl:for-each select="*"><td><xsl:value-of select="."/></td></xsl:for-each></tr>
      </xsl:for-each>
    </table>
  </xsl:template>

  <!-- A result document (RuntimeObject/Document): the capacity shown, the rows of the current
       page with the buttons of $rowReplies (each with the row's id and the capacity), and the
       page moves. -->
  <xsl:template name="document">
    <xsl:param name="suffix"/>
    <xsl:param name="rowReplies"/>
    <xsl:variable name="container" select="/*/Document/Container"/>
    <xsl:variable name="capacity" select="string($container/Page/Entries/@Capacity)"/>
    <xsl:call-template name="form">
      <xsl:with-param name="next" select="concat('chcap', $suffix)"/>
      <xsl:with-param name="content">
        <label><xsl:call-template name="text"><xsl:with-param name="key">Capacity</xsl:with-param></xsl:call-template></label>
        <xsl:text> </xsl:text>
        <select name="cap">
          <xsl:call-template name="options">
            <xsl:with-param name="keys" select="$capacities"/>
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
          <xsl:for-each select="$rows[1]/*">
            <th><xsl:call-template name="text"><xsl:with-param name="key" select="name()"/></xsl:call-template></th>
          </xsl:for-each>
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

  <xsl:template name="page-information">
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

  <!-- The error pages (ErrorMessage: External, Internal, Code, HideInternalMessage). -->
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

</xsl:stylesheet>
