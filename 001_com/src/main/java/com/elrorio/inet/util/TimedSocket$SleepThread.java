package com.elrorio.inet.util;

public class TimedSocket$SleepThread {
}
