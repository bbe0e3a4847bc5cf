/*
 * Global mutable switches read by the config loader and logging code.
 */
package com.zenredex.apex.ok.google.adlibrary.bean.constants

object AdFlow {
    var ENABLE_LOG: Boolean = false // 是否开启log
    var ENABLE_TEST: Boolean = false //是否开启测试
    var TEST_MODE: TestMode = TestMode.LOCAL_TEST // 测试模式
}
