package com.ixtavio.cmn.an.threadpool;

/** See {@link com.ixtavio.cmn.an.thread.ThreadPoolTool}. */
public class ThreadPoolTool extends com.ixtavio.cmn.an.thread.ThreadPoolTool {
}
