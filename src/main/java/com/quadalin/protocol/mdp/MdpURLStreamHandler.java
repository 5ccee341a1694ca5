package com.quadalin.protocol.mdp;

import com.quadalin.annotation.InternalApi;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;

/**
 * A handler of some mdp: URLs, registered with Handler.addHandler. openConnection is redeclared in
 * this package so that Handler can ask each handler in turn; null means the URL is not this
 * handler's.
 */
@InternalApi
@Deprecated
public abstract class MdpURLStreamHandler extends URLStreamHandler {

  @Override
  protected abstract URLConnection openConnection(URL url) throws IOException;
}
