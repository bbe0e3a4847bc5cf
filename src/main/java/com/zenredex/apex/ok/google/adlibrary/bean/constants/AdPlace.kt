/*
 * Two shared place-name strings, either of which can be reassigned.
 */
package com.zenredex.apex.ok.google.adlibrary.bean.constants

object AdPlace {
    var PLACE_INST_TEST: String = "inter_backup"  //测试的场景
    var PLACE_INST_SUBSTITUTE: String = "substitute" //替补的场景
}
