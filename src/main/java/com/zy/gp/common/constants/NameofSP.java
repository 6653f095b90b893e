/*
 * String keys and preference-file names for SharedPreferences, grouped by nested class so each
 * group's name field gives the file and its key_ fields give the entries stored inside it.
 */
package com.zy.gp.common.constants;

/**
 * @description ：关于偏好SP的key
 */
public class NameofSP {
    
    
    /**
     * @description ：用户信息相关
     */
    public static class userinfo{
        
        /**
         * Preferences file name for the userinfo group; key_username here and in admin share the
         * text "username" but live in different files, so they do not collide.
         */
        public static final String name = "userinfogradutionpractice";
        /**用户名*/
        public static final String key_username = "username";
        /**密码*/
        public static final String key_password = "password";
        /**登录时间*/
        public static final String key_logintime = "logintime";
    }
    
    /**
     * @description ：和账号类别有关的SP
     */
    public static class admin{
        
        //账号类别的SP,包含username key_class
        public static final String name = "admin";
        /**账号类别*/
        public static final String key_class = "class";
        //包含一次登录后用户信息的SP(userinfo)，包含 key_username,type
        /**账号姓名*/
        public static final String key_username = "username";
        /**账号类型*/
        public static final String key_type = "type";
        /**姓名*/
        public static final String key_name = "name";
        /**获取首页侧滑页面Position*/
        public static final String key_leftmenupos = "leftmenupos";
    }
}
