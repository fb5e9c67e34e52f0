package cn.xing.protect;

/**
 * Stand-in for the packer's runtime, whose native library is not here. The packer moved some
 * method bodies into that library; they are back in Java, so there is nothing to register.
 */
public class NativeUtil {
    public static void classesInit0(int index) {
    }
}
