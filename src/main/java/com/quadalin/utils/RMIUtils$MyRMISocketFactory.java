package com.quadalin.utils;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.rmi.server.RMISocketFactory;

class MyRMISocketFactory extends RMISocketFactory
	{
		private RMISocketFactory delegate;

		/**
		 * @param oldSocketFactory factory to delegate to, or null to use the default one
		 * 
		 */
		public MyRMISocketFactory(RMISocketFactory oldSocketFactory)
		{
			delegate = oldSocketFactory;
			if (delegate == null)
			{
				delegate = getDefaultSocketFactory();
			}
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.rmi.server.RMISocketFactory#createServerSocket(int)
		 */
		@Override
		public ServerSocket createServerSocket(int port) throws IOException
		{
			return delegate.createServerSocket(port);
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.rmi.server.RMISocketFactory#createSocket(java.lang.String, int)
		 */
		@Override
		public Socket createSocket(String host, int port) throws IOException
		{
			return delegate.createSocket(RMIUtils.HOST_HOST_DOCTOR.getFixedHost(host, port), port);
		}

	}
