/*
 * Base URL for remote price data, plus two platform labels that stay reassignable at run time.
 */
package com.cysano.alipaycommon.constant;

public class Constant {
    /**云端价格参数的URL**/
    public final static String VIP_PRICE_URL = "https://raw.githubusercontent.com/";

    /**区分oppo 还是华为**/
    public static String FLATFORM= "oppo";
    public static String  CATEGORY="(oppo)";
}
