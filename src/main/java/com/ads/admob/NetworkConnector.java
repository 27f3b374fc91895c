/*
 * Holds a connected flag and a ConnectionInfo, both guarded by the instance's monitor; the nested
 * synchronized blocks on the same object are reentrant. connect refuses to run while the flag is
 * set, reads the client id, port, emoji, name and label from info, and may replace info with a
 * rebuilt copy. It then resolves the client id as a host name. disconnect clears the flag, and
 * getInfo and toString expose info, rebuilt with a null label when a name or label is present.
 */
package com.ads.admob;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Objects;

public abstract class NetworkConnector
{
  public boolean connected;
  public ConnectionInfo info;
  
  public void connect()
  {
    synchronized (this)
    {
      boolean isConnected;
      synchronized (this)
      {
        isConnected = this.connected;
      }
      if (isConnected) {
        throw new IllegalStateException("already connected");
      }
      // With no info, clientId and emoji stay null, so connect without info always fails at the
      // requireNonNull checks below with NullPointerException.
      ConnectionInfo current = this.info;
      String name;
      String clientMetaById;
      String clientId;
      String appLabel;
      String emoji;
      int port;
      if (current != null)
      {
        clientMetaById = current.clientMetaById;
        clientId = current.clientId;
        port = current.port;
        emoji = current.emoji();
        name = this.info.name();
        appLabel = this.info.appLabelArray;
      }
      else
      {
        name = null;
        clientMetaById = null;
        clientId = null;
        appLabel = null;
        emoji = null;
        port = -1;
      }
      if (clientMetaById != null)
      {
        Objects.requireNonNull(clientId);
        Objects.requireNonNull(emoji);
      }
      Objects.requireNonNull(clientId);
      Objects.requireNonNull(emoji);
      // Only when info exists but has no name is it replaced, by a copy built from the fields read
      // above with a null final argument.
      if ((name == null) && (this.info != null))
      {
        ConnectionInfo updated = new ConnectionInfo(clientMetaById, clientId, port, appLabel, emoji, null);
        synchronized (this)
        {
          this.info = updated;
        }
        getInfo();
        throw null;
      }
      try
      {
        InetAddress.getByName(clientId);
      }
      catch (UnknownHostException e) {}
      throw null;
    }
  }
  
  public void disconnect()
  {
    synchronized (this)
    {
      synchronized (this)
      {
        this.connected = false;
      }
      synchronized (this)
      {
        throw null;
      }
    }
  }
  
  public synchronized ConnectionInfo getInfo()
  {
    // Returns info itself when it is null or carries neither a name nor a label. Otherwise it
    // returns a new ConnectionInfo with the same ids, port and emoji and a null label.
    if ((this.info == null) || ((this.info.name() == null) && (this.info.appLabelArray == null))) {
      return this.info;
    }
    return new ConnectionInfo(this.info.clientMetaById, this.info.clientId, this.info.port, null, this.info.emoji(), null);
  }
  
  @Override
  public void finalize()
  {
    try
    {
      super.finalize();
      throw null;
    }
    catch (Throwable thrown)
    {
      throw rethrow(thrown);
    }
  }
  
  @Override
  public String toString()
  {
    ConnectionInfo localConnectionInfo = getInfo();
    if (localConnectionInfo != null) {
      return localConnectionInfo.toString();
    }
    return super.toString();
  }
  
  // Rethrows any throwable without declaring it
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown)
    throws T
  {
    throw (T)thrown;
  }
}
