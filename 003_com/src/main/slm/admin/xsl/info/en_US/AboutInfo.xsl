<?xml version="1.0" encoding="UTF-8"?>
<!-- English text of the About page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template name="info">
    <p>License management, administration server, version 1.1.1.</p>
    <p>The administration server keeps the topology of the customers' machines (divisions, servers,
      nodes, agents and users), their software inventory, the entitlements and licenses, the
      customers and their administrators, and shows how the licensed software is used.</p>
  </xsl:template>
</xsl:stylesheet>
