package il.co.ellevia.buyme;

import org.junit.After;
import org.junit.Before;

import stubs.server.StandInServer;

/** A test class that runs the app against a server stand-in of its own, started for each test at the address the app reads. */
public abstract class ServerTest {
  protected StandInServer server;

  @Before
  public void startServer() {
    server = StandInServer.start(0);
    System.setProperty("api.base.url", server.baseUrl());
  }

  @After
  public void stopServer() {
    server.stop();
    System.clearProperty("api.base.url");
  }
}
