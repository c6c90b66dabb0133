/*
 * Holds one process's id, names, CPU percentage and memory in GB.
 */
package com.pridenex.xgpubg.utils

data class ProcessUsage(
    val pid: Int,
    val name: String,
    val packageName: String,
    val cpuPercent: Int,
    val memGb: Double
)
