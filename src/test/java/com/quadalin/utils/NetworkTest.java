/*
 * Checks network helpers against endpoints created on this machine: a shell script used as the
 * browser, an RMI registry and an HTTP server on loopback, and the local host lookups. Each test
 * sets up its own endpoint and undoes it in a finally block.
 */
package com.quadalin.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class NetworkTest
{
	public interface Echo extends Remote
	{
		String echo(String text) throws RemoteException;
	}

	@Test
	void nativeBrowserOpensOnlyAllowedUrls(@TempDir File dir) throws Exception
	{
		File log = new File(dir, "opened.txt");
		File script = new File(dir, "browser.sh");
		// The script appends its first argument as a line to the log, so the log shows exactly
		// which URLs were launched.
		Files.writeString(script.toPath(), "#!/bin/sh\necho \"$1\" >> " + log.getPath() + "\n");
		script.setExecutable(true);
		// The static browser field is read and overwritten by reflection, and put back in finally
		// so later tests see the chosen browser again.
		Field browser = NativeBrowserLauncher.class.getDeclaredField("browser");
		browser.setAccessible(true);
		Object chosen = browser.get(null);
		browser.set(null, script.getPath());
		try
		{
			// The javascript URL is not launched; only the https one reaches the script.
			NativeWebBrowserLauncher.openURL("javascript:alert(1)");
			NativeBrowserLauncher.openURL("https://example.com/page?a=1");
			// Waits up to 100 times 50 ms for the log, then 200 ms more, so that a late second
			// launch would still be written before the exact comparison.
			for (int i = 0; i < 100 && !log.exists(); i++)
			{
				Thread.sleep(50);
			}
			Thread.sleep(200);
			assertEquals("https://example.com/page?a=1\n", Files.readString(log.toPath()));
		}
		finally
		{
			browser.set(null, chosen);
		}
	}

	@Test
	void rmiLookupOnLoopback() throws Exception
	{
		int port;
		// Binding port 0 and closing the socket yields a free port for the registry.
		try (ServerSocket socket = new ServerSocket(0))
		{
			port = socket.getLocalPort();
		}
		Registry registry = LocateRegistry.createRegistry(port);
		Echo service = text -> "echo " + text;
		Remote stub = UnicastRemoteObject.exportObject(service, 0);
		try
		{
			registry.bind("echo", stub);
			ServiceAddress address = ServiceAddress.parse("127.0.0.1:" + port);
			assertEquals("127.0.0.1:" + port, address.toURLForm());
			// IPv6 hosts keep their brackets in URL form.
			assertEquals("[::1]:80", ServiceAddress.parse("[::1]:80").toURLForm());

			Echo found = (Echo)RMIUtils.lookup("rmi://" + address.toURLForm() + "/echo");
			assertEquals("echo a", found.echo("a"));

			List<String> inspected = new ArrayList<>();
			// The callback is called once, with the host and port from the address.
			Echo found2 = (Echo)RMISSLUtils.lookup(address, "echo", null, (host, p, s) -> inspected.add(host + ":" + p));
			assertEquals("echo b", found2.echo("b"));
			assertEquals(List.of(address.toURLForm()), inspected);
		}
		finally
		{
			// Forced unexporting releases the service and the registry even with calls in
			// progress.
			UnicastRemoteObject.unexportObject(service, true);
			UnicastRemoteObject.unexportObject(registry, true);
		}
	}

	@Test
	void httpOnLoopback() throws IOException
	{
		List<String> requests = new ArrayList<>();
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		// Records the method, URI and body of each request, and answers "page é " followed by the
		// body, encoded in UTF-8 with its exact length.
		server.createContext("/", exchange -> {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			requests.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " " + body);
			byte[] answer = ("page \u00e9 " + body).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, answer.length);
			exchange.getResponseBody().write(answer);
			exchange.close();
		});
		server.start();
		String base = "http://127.0.0.1:" + server.getAddress().getPort();
		try
		{
			// A GET has an empty body, so only the prefix comes back, decoded as UTF-8.
			assertEquals("page \u00e9 ", Utilities.getHtmlPage(base + "/p", "UTF-8", null));

			HttpURLConnection connection = Utilities.openHttpURLConnection(base + "/post", null);
			String parameters = Utilities.addHttpParameter(Utilities.constructHttpParameter("a", "b c&"), "d", "e");
			// The space is encoded as '+', the ampersand as %26, and the pairs are joined with
			// '&'.
			assertEquals("a=b+c%26&d=e", parameters);
			Utilities.sendHttpParameters(connection, parameters);
			assertEquals(200, connection.getResponseCode());
			assertEquals("page \u00e9 a=b+c%26&d=e", Utilities.toString(connection.getInputStream(), "UTF-8"));

			ProxyServerData proxy = new ProxyServerData("127.0.0.1", server.getAddress().getPort(), true);
			// Through the proxy, which is this same server, the request line carries the absolute
			// URL, so the unresolvable host is never contacted.
			assertEquals("page \u00e9 ", Utilities.getHtmlPage("http://remote.invalid/q", "UTF-8", proxy));
			assertEquals("GET http://remote.invalid/q ", requests.get(requests.size() - 1));
		}
		finally
		{
			server.stop(0);
		}
	}

	@Test
	void localHost()
	{
		String address = NetUtilities.getLocalHostAddress(null);
		String name = NetUtilities.getLocalHostName(null);
		InetAddress local = NetUtilities.getLocalHostInetAddress(null);
		if (local != null)
		{
			assertEquals(local.getHostAddress(), address);
			assertFalse(name.isEmpty());
			assertNotEquals("127.0.0.1", address);
		}
		else
		{
			assertTrue(address.isEmpty() && name.isEmpty());
		}
	}
}
