/*
 * String codes for collage layouts that hold one to four photos, numbered from "0".
 */
package com.dorvedor.pintu.model.template;

/**
 * 拼图类型
 */
public class JigsawType {

    public static final String ONE_PHOTO = "0";

    public static final String TWO_PHOTO = "1";

    public static final String THREE_PHOTO = "2";

    public static final String FOUR_PHOTO = "3";
}
