package com.pridenex.xgpubg.splash

/**
 * The remote switch for ads: 1 turns them on. It stays 0 until something sets it.
 */
object SerialConfig {
    var adFlag = 0
}
