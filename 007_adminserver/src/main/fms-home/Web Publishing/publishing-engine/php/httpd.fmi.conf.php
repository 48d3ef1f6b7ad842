# The PHP directives that the helper includes in the web server's configuration while PHP publishing is on
# (sample install folder). This install has no PHP engine: .php files are served with the PHP type, not run.
AddType application/x-httpd-php .php
AddType application/x-httpd-php-source .phps
DirectoryIndex index.html index.php
