/*
 * Key string plus codes 1 (college) and 2 (department) marking notice scope.
 */
package com.zy.gp.common.constants;

/**
 * @description ：通知类型标志
 */
public class NoticeType {
    
    public final static String NOTICE = "NoticeType";
    public final static int NOTICE_COLLEGE = 1;
    public final static int NOTICE_DEPARTMENT = 2;
}
