package com.dorvedor.pintu.constants;

/**
 * 文件常量.
 */
public class FileConstant {
    /**
     * App文件夹名称.
     */
    public static final String APP_DIR_NAME = "拼图";

}
