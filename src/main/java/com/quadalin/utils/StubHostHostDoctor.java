package com.quadalin.utils;

import com.quadalin.annotation.InternalApi;

import java.lang.reflect.Proxy;
import java.rmi.Remote;
import java.rmi.server.RemoteObject;
import java.rmi.server.RemoteRef;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Fixes the host of RMI stubs: a server may hand out stubs naming a host the client cannot reach
 * (e.g. its own local name). When a stub names another host than the one it was looked up at,
 * connections to the stub's endpoint go to the looked up host instead.
 */
@InternalApi
public class StubHostHostDoctor implements StubHostInspector
{
	/** When set, stubs are used as they are. */
	@InternalApi
	public static boolean NO_STUB_FIXING = false;

	private static final Pattern ENDPOINT = Pattern.compile("endpoint:\\[(.*?):(\\d+)[\\],]");

	private final String mName;
	private final Map<String, String> mFixedHosts = new ConcurrentHashMap<>();

	/**
	 * @param name name of the kind of connections fixed, used in messages
	 */
	@InternalApi
	public StubHostHostDoctor(String name)
	{
		mName = name;
	}

	@Override
	@InternalApi
	public void checkStubHost(String host, int port, Remote stub)
	{
		RemoteRef ref = null;
		if (Proxy.isProxyClass(stub.getClass()) && Proxy.getInvocationHandler(stub) instanceof RemoteObject)
		{
			ref = ((RemoteObject)Proxy.getInvocationHandler(stub)).getRef();
		}
		else if (stub instanceof RemoteObject)
		{
			ref = ((RemoteObject)stub).getRef();
		}
		if (host == null || ref == null)
		{
			return;
		}
		Matcher matcher = ENDPOINT.matcher(ref.remoteToString());
		if (matcher.find())
		{
			String stubHost = matcher.group(1);
			String key = stubHost + ":" + matcher.group(2);
			if (!stubHost.equalsIgnoreCase(host))
			{
				System.out.println("StubHostHostDoctor(" + mName + "): stub host " + key + " is reached at " + host);
				mFixedHosts.put(key, host);
			}
			else
			{
				mFixedHosts.remove(key);
			}
		}
	}

	/**
	 * @return the host to connect to for the given stub endpoint.
	 */
	@InternalApi
	public String getFixedHost(String host, int port)
	{
		String fixed = mFixedHosts.get(host + ":" + port);
		return fixed != null ? fixed : host;
	}
}
