/*
 * Exposes the app's push-receive permission name as a compile-time string constant.
 */
package com.dalvivik.client.business;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.dalvivik.client.business.permission.MIPUSH_RECEIVE";
  }
}
