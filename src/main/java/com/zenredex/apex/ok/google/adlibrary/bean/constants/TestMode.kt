/*
 * Selects which branch AdConfigLoader.getConfig takes when testing is enabled.
 */
package com.zenredex.apex.ok.google.adlibrary.bean.constants

enum class TestMode(mode: String) {
    LOCAL_TEST("local_test"), // 本地测试模式，直接采用本地目标版位
    REMOTE_TEST("remote_test") // 远程测试；此模式下，正常获取配置，只是将远程配置覆盖成专属的测试id
}
