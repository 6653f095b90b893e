package com.zy.gp.common.constants;

/**
 * @description ：Activity之间跳转需要的常量
 */
public class ActivityJump {
    
    /**
     * @description ：获取跳转页面回传值是的常量
     */
    public static final int GET_CODE = 0;
}
