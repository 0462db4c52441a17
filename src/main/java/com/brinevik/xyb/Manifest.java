/*
 * Holds custom permission names as string constants, grouped in a nested class so code can refer
 * to each name without repeating the literal.
 */
package com.brinevik.xyb;

/**
  * 类型：Manifest<br>
  * 描述：自定义权限<br>
 */
public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.tygame.kok.permission.C2D_MESSAGE";
        public static final String JPUSH_MESSAGE = "com.tygame.kok.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.tygame.kok.permission.MIPUSH_RECEIVE";
    }
}
