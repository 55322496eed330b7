package com.d.a2;

import android.os.IInterface;
import android.os.RemoteException;

/**
 * Flag value service.
 */
public interface FlagProvider extends IInterface {
  /**
   * Initializes the service.
   *
   * @throws RemoteException
   */
  void init(com.google.android.gms.dynamic.zzd context) throws RemoteException;

  /**
   * Gets an integer flag value.
   *
   * @param key name of the flag.
   * @param value default value.
   * @throws RemoteException
   */
  int getIntFlagValue(String key, int value, int ver) throws RemoteException;

  /**
   * Gets a long flag value.
   *
   * @param key name of the flag.
   * @param value default value.
   * @throws RemoteException
   */
  long getLongFlagValue(String key, long value, int ver) throws RemoteException;

  /**
   * Gets a string flag value.
   *
   * @param key name of the flag.
   * @param value default value.
   * @throws RemoteException
   */
  String getStringFlagValue(String key, String value, int ver) throws RemoteException;

  /**
   * Gets a boolean flag value.
   *
   * @param key name of the flag.
   * @param value default value.
   * @throws RemoteException
   */
  boolean getBooleanFlagValue(String key, boolean value, int ver) throws RemoteException;
}
