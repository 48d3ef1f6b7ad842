package com.elrorio.inet.scp.assemblers;

public class MessageAssembler {
}
