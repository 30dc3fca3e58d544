package com.dorvedor.pintu.constants;

/**
 * 和传递有关的Key常量.
 */
public class KeyConstant {
    /**
     * 选择的照片路径.
     */
    public static final String SELECTED_PATHS = "selected_paths";
}
