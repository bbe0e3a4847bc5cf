/*
 * Holds one mutable switch that every LogUtil output method checks before writing anything.
 */
package com.zenredex.apex.ok.google.adlibrary.utils.log

object LogCfg {
    var ENABLE = true
}
