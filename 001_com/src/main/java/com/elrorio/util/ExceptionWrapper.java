package com.elrorio.util;

public interface ExceptionWrapper {
}
