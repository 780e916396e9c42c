/*
 * Holds the log tag and builds log lines that are prefixed with the calling source file and method
 * name.
 */
package com.landano.hj.utils;

/**
 * Whole framework data log utility
 * 
 */
public class AppLogger {

  protected static final String TAG = "hangjiaapp";

  private AppLogger() {
  }

  public static void v(String msg) {
  }

  public static void v(String msg, Throwable thrown) {
  }

  public static void d(String msg) {
  }

  public static void d(String msg, Throwable thrown) {
  }

  public static void i(String msg) {
  }

  public static void i(String msg, Throwable thrown) {
  }

  public static void e(String msg) {
  }

  public static void w(String msg) {
  }

  public static void w(String msg, Throwable thrown) {
  }

  public static void w(Throwable thrown) {
  }

  public static void e(String msg, Throwable thrown) {
  }

  protected static String buildMessage(String msg) {
    // Index 0 is this method and index 1 is its caller, so index 2 is the code that called that
    // logging method. For example, a call from load() in Foo.java yields "Foo.java.load(): msg".
    StackTraceElement caller = new Throwable().fillInStackTrace().getStackTrace()[2];

    return new StringBuilder().append(caller.getFileName()).append(".")
        .append(caller.getMethodName()).append("(): ").append(msg).toString();
  }

}
