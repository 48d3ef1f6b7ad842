<?xml version="1.0" encoding="UTF-8"?>
<!-- The launch page. Input: launchpage_strings_<lang>.xml; page_type (splash, launch, normal or test),
     install_type (single, multi or empty), the server's settings and the update check come as parameters. -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
  <xsl:output method="html" encoding="UTF-8" indent="yes"/>
  <xsl:key name="s" match="entry" use="@key"/>
  <xsl:param name="server_name"/>
  <xsl:param name="server_version"/>
  <xsl:param name="description"/>
  <xsl:param name="owner"/>
  <xsl:param name="location"/>
  <xsl:param name="phone"/>
  <xsl:param name="email"/>
  <xsl:param name="page_type" select="'launch'"/>
  <xsl:param name="install_type"/>
  <xsl:param name="update_enabled" select="'no'"/>
  <xsl:param name="update_status"/>
  <xsl:param name="update_version"/>
  <xsl:param name="update_url"/>
  <xsl:param name="update_timestamp"/>
  <xsl:param name="update_description"/>

  <xsl:template match="/properties">
    <html>
      <head>
        <title><xsl:value-of select="key('s', 'title')"/></title>
      </head>
      <body class="{$page_type}">
        <h1><xsl:value-of select="key('s', 'title')"/></h1>
        <xsl:choose>
          <xsl:when test="$page_type = 'splash'">
            <h2><xsl:value-of select="key('s', 'heading.splash')"/></h2>
            <p><xsl:value-of select="key('s', 'text.splash')"/></p>
            <p><a href="/?page=launch"><xsl:value-of select="key('s', 'link.launch')"/></a></p>
          </xsl:when>
          <xsl:when test="$page_type = 'test'">
            <h2><xsl:value-of select="key('s', 'heading.test')"/></h2>
            <p><xsl:value-of select="key('s', 'text.test')"/></p>
            <p><a id="test" href="/test"><xsl:value-of select="key('s', 'link.test')"/></a></p>
          </xsl:when>
          <xsl:when test="$page_type = 'normal'">
            <h2><xsl:value-of select="key('s', 'heading.server')"/></h2>
            <table class="server">
              <tr><th><xsl:value-of select="key('s', 'label.name')"/></th><td id="server_name"><xsl:value-of select="$server_name"/></td></tr>
              <tr><th><xsl:value-of select="key('s', 'label.description')"/></th><td><xsl:value-of select="$description"/></td></tr>
              <tr><th><xsl:value-of select="key('s', 'label.owner')"/></th><td><xsl:value-of select="$owner"/></td></tr>
              <tr><th><xsl:value-of select="key('s', 'label.location')"/></th><td><xsl:value-of select="$location"/></td></tr>
              <tr><th><xsl:value-of select="key('s', 'label.phone')"/></th><td><xsl:value-of select="$phone"/></td></tr>
              <tr><th><xsl:value-of select="key('s', 'label.email')"/></th><td><xsl:value-of select="$email"/></td></tr>
            </table>
            <p><a id="console" href="/admin-console/"><xsl:value-of select="key('s', 'link.console')"/></a></p>
          </xsl:when>
          <xsl:otherwise>
            <h2><xsl:value-of select="key('s', 'heading.launch')"/></h2>
            <p><xsl:value-of select="key('s', 'text.launch')"/></p>
            <xsl:if test="$install_type = 'single'"><p id="install"><xsl:value-of select="key('s', 'text.install.single')"/></p></xsl:if>
            <xsl:if test="$install_type = 'multi'"><p id="install"><xsl:value-of select="key('s', 'text.install.multi')"/></p></xsl:if>
            <p><a id="console" href="/admin-console/"><xsl:value-of select="key('s', 'link.console')"/></a></p>
          </xsl:otherwise>
        </xsl:choose>
        <xsl:if test="$update_enabled = 'yes'">
          <div id="update" class="{$update_status}">
            <h2><xsl:value-of select="key('s', 'heading.update')"/></h2>
            <xsl:choose>
              <xsl:when test="$update_status = 'update'">
                <p><xsl:value-of select="key('s', 'text.update.available')"/><xsl:text> </xsl:text><span id="update_version"><xsl:value-of select="$update_version"/></span></p>
                <p><xsl:value-of select="$update_description"/></p>
                <p><a id="update_url" href="{$update_url}"><xsl:value-of select="key('s', 'link.update')"/></a></p>
              </xsl:when>
              <xsl:when test="$update_status = 'ok'">
                <p><xsl:value-of select="key('s', 'text.update.ok')"/></p>
              </xsl:when>
              <xsl:otherwise>
                <p><xsl:value-of select="key('s', 'text.update.error')"/></p>
              </xsl:otherwise>
            </xsl:choose>
            <xsl:if test="$update_timestamp != ''">
              <p><xsl:value-of select="key('s', 'text.update.checked')"/><xsl:text> </xsl:text><xsl:value-of select="$update_timestamp"/></p>
            </xsl:if>
          </div>
        </xsl:if>
      </body>
    </html>
  </xsl:template>
</xsl:stylesheet>
