/*
 * A version 3 client over an existing connection.
 */
package com.elrorio.inet.sftp.v3;

import com.elrorio.inet.sftp.SftpClient;
import com.elrorio.inet.sftp.SftpConfiguration;
import com.elrorio.inet.util.connection.Connection;

import java.io.IOException;

/**
 * The client of SFTP version 3.
 */
public class SftpClient3 extends SftpClient {
    public static final int VERSION = 3;

    public SftpClient3(Connection connection, SftpConfiguration config) throws IOException {
        this(VERSION, connection, config);
        // Only the public constructor runs setupReader and then initProtocol. The protected one
        // skips both, leaving a subclass to pass its own version and run them.
        setupReader();
        initProtocol();
    }

    protected SftpClient3(int version, Connection connection, SftpConfiguration config) throws IOException {
        super(version, connection, config);
    }
}
