package com.elrorio.util.task;

public class AbstractTask {
}
