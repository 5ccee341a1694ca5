/*
 * Holds the settings for reaching a proxy server: address, port, whether the proxy is used, and an
 * optional user, password and authentication flag. The two shorter constructors delegate to the
 * full one, filling in an empty password; the shortest also sets an empty user and turns
 * authentication off.
 */
package com.quadalin.utils;

public class ProxyServerData
{
	private String mAddress;
	private int mPort;
	private boolean mUseProxyServer;
	private String mUser;
	private char[] mPassword;
	private boolean mAuthenticate;
	
	public ProxyServerData(String address, int port, boolean useProxyServer)
	{
		this(address, port, "", "".toCharArray(), false, useProxyServer);
	}
	public ProxyServerData(String address, int port, String userName, boolean authentication, boolean useProxyServer)
	{
		// The password starts as an empty array even when authentication is true; setPassword can
		// replace it afterwards.
		this(address, port, userName, "".toCharArray(), authentication, useProxyServer);
	}
	public ProxyServerData(String address, int port, String userName, char[] password, boolean authentication, boolean useProxyServer)
	{
		mAddress = address;
		mPort = port;
		mUseProxyServer = useProxyServer;
		mUser = userName;
		mPassword = password;
		mAuthenticate = authentication;
	}
	public String getAddress()
	{
		return mAddress;
	}
	public int getPort()
	{
		return mPort;
	}
	public String getUser()
	{
		return mUser;
	}
	/**
	 * Returns the stored array itself, so a caller's changes to it alter this object's password.
	 */
	public char[] getPassword()
	{
		return mPassword;
	}
	public boolean isAuthenticate()
	{
		return mAuthenticate;
	}
	public boolean isUseProxyServer()
	{
		return mUseProxyServer;
	}
	public void setAddress(String address)
	{
		mAddress = address;
	}
	public void setPort(int port)
	{
		mPort = port;
	}
	public void setUseProxyServer(boolean useProxyServer)
	{
		mUseProxyServer = useProxyServer;
	}
	public void setUser(String user)
	{
		mUser = user;
	}
	public void setPassword(char[] password)
	{
		mPassword = password;
	}
	public void setAuthenticate(boolean authenticate)
	{
		mAuthenticate = authenticate;
	}
}
