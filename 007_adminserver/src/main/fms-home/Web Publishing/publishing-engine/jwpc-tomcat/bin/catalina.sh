#!/bin/sh
# The web publishing engine's Tomcat start script: the helper sets the engine's heap size (-Xmx) on the line below.
JAVA_OPTS="-Xms512M -Xmx1024M -server"
