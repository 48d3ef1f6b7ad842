<?xml version="1.0" encoding="UTF-8"?>
<!-- The test page. Input: testpage_strings_<lang>.xml; the server's name, version and addresses,
     the language and the web publishing switches come as parameters. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8" indent="yes"/>
  <xsl:key name="s" match="entry" use="@key"/>
  <xsl:param name="server_name"/>
  <xsl:param name="server_version"/>
  <xsl:param name="admin_webserver"/>
  <xsl:param name="wpe_webserver"/>
  <xsl:param name="language" select="'en'"/>
  <xsl:param name="iwp_enabled" select="false()"/>
  <xsl:param name="php_enabled" select="false()"/>

  <xsl:template match="/properties">
    <html lang="{$language}">
      <head>
        <title><xsl:value-of select="key('s', 'title')"/></title>
      </head>
      <body>
        <h1><xsl:value-of select="key('s', 'title')"/></h1>
        <table class="server">
          <tr><th><xsl:value-of select="key('s', 'label.name')"/></th><td id="server_name"><xsl:value-of select="$server_name"/></td></tr>
          <tr><th><xsl:value-of select="key('s', 'label.version')"/></th><td id="server_version"><xsl:value-of select="$server_version"/></td></tr>
        </table>
        <h2><xsl:value-of select="key('s', 'heading.client')"/></h2>
        <p><a id="client" href="fmp://{$admin_webserver}/"><xsl:value-of select="key('s', 'link.client')"/></a></p>
        <h2><xsl:value-of select="key('s', 'heading.web')"/></h2>
        <xsl:choose>
          <xsl:when test="$wpe_webserver = ''">
            <p><xsl:value-of select="key('s', 'text.no.web')"/></p>
          </xsl:when>
          <xsl:otherwise>
            <xsl:choose>
              <xsl:when test="$iwp_enabled = true()">
                <p><a id="iwp" href="{$wpe_webserver}/fmi/webd/"><xsl:value-of select="key('s', 'link.iwp')"/></a></p>
              </xsl:when>
              <xsl:otherwise><p><xsl:value-of select="key('s', 'text.iwp.disabled')"/></p></xsl:otherwise>
            </xsl:choose>
            <xsl:choose>
              <xsl:when test="$php_enabled = true()"><p><xsl:value-of select="key('s', 'text.php.enabled')"/></p></xsl:when>
              <xsl:otherwise><p><xsl:value-of select="key('s', 'text.php.disabled')"/></p></xsl:otherwise>
            </xsl:choose>
          </xsl:otherwise>
        </xsl:choose>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
