package com.zendalix.versiontest;

import com.zendalix.version.VersionNumber;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/** Runs after packaging, against the built jar, whose manifest carries the version (in its own package, so the jar defines com.zendalix.version). */
class VersionNumberIT
{
    @Test
    void readsTheVersionFromTheJarManifest()
    {
        VersionNumber version = VersionNumber.getVersionNumber();
        String[] expected = System.getProperty("fms.version").split("\\.");
        assertEquals(expected[0] + "." + expected[1] + "." + expected[2] + "." + expected[3], version.getVersionString());
        assertEquals(Integer.parseInt(expected[0]), version.getMajorVersion());
        assertEquals(Integer.parseInt(expected[3]), version.getBuildNumber());
        assertEquals(expected[4], version.getCopyrightYear());
    }
}
