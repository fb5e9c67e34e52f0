/*
 * Declares a custom permission name as a compile-time string constant.
 */
package brivoria;

public final class Manifest {
    public static final class permission {
        public static final String RECEIVE = "com.xuanfeinew.test.permission.xenv.RECEIVE";
    }
}
