<?xml version="1.0" encoding="UTF-8"?>
<!-- English text of the About page. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:template name="info">
    <p>License management, runtime server, version 1.1.1.</p>
    <p>The runtime server grants and releases the licenses that the agents ask for, and shows the
      licenses in use by component, division and agent, with their sessions and high-water marks.</p>
  </xsl:template>
</xsl:stylesheet>
