package com.zy.gp.common.constants;

/**
 * @description ：应用常量管理类
 */
public class Constants {
    
    /**
     * @description ：各模块日志输出标签
     */
    public static final class MODULETAGS{
        /**GT模块日志输出标签**/
        public static final String GT_TAG = "GT";
        /**GP模块日志输出标签**/
        public static final String GP_TAG = "GP";
        /**MOI模块日志输出标签**/
        public static final String MOI_TAG = "MOI";
    }
}
