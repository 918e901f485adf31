// Stand-in for the verification SDK's switch: while a is true, verification passes at once.
package cn.alrilia.sdk;

public class j {
    public static boolean a;
}
