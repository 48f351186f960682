package com.heytap.httpdns.command

/**
 * Description: 指令的解析结果封装类
 */
internal data class CommandInfo(val cmd: Int, val version: Long, val args: List<String>?)
