package com.zy.gp.common.constants;

/**
 * @description ：记录对应的老师ID
 */
public class TeacherId {
    
    /**实习导师Id**/
    public static String INTERNSHIP_TUTOR_ID = "";
    /**毕设学术导师Id**/
    public static String GRADUTIONP_TUTOR_ID = "";
    /**毕设阅卷导师Id**/
    public static String GRADUTIOND_TUTOR_ID = "";
}
