/*
 * Runs an embedded Jetty web app for the lifetime of a TestNG suite: onStart builds it from the
 * configured directory, context and port and starts it, and onFinish stops it. Both methods share
 * the server field, so onFinish needs onStart to have run first.
 */
package com.dalvato.testng;

import org.mortbay.jetty.Server;
import org.mortbay.jetty.webapp.WebAppContext;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.testng.ISuite;
import org.testng.ISuiteListener;

public class TestServerEventsListener implements ISuiteListener
{
   /** The logger. */
   protected static final Logger LOGGER = LoggerFactory.getLogger(TestServerEventsListener.class);

   protected static final String WEBAPP_DIR = "webapp.event.dir";

   protected static final String WEBAPP_CONTEXT = "webapp.context";

   protected static final String WEBAPP_PORT = "webapp.port";

   /**
    * Read once at class load; defaults to 9009 and must parse as an integer.
    */
   private static final String PORT = TestConfig.getParameter(WEBAPP_PORT, "9009");

   private static final String CONTEXT = TestConfig.getParameter(WEBAPP_CONTEXT);

   public static final String BASE_URI = "http://localhost:" + PORT + CONTEXT;

   protected Server server;

   @Override
   public void onStart(final ISuite suite)
   {
      LOGGER.info("Starting events test server...");

      server = new Server(Integer.parseInt(PORT));

      final WebAppContext webapp = new WebAppContext();
      webapp.setContextPath(CONTEXT);
      webapp.setWar(TestConfig.getParameter(WEBAPP_DIR));
      webapp.setServer(server);

      server.setHandler(webapp);

      try
      {
         server.start();
         LOGGER.info("Event test server started.");
      }
      catch (final Exception ex)
      {
         // Wrapped in an unchecked exception because the listener method cannot throw checked
         // exceptions.
         throw new RuntimeException("Could not start events test server", ex);
      }
   }

   @Override
   public void onFinish(final ISuite suite)
   {
      LOGGER.info("Stopping events test server...");

      try
      {
         // Stops the instance set by onStart; stop failures are rethrown unchecked too.
         server.stop();
         LOGGER.info("Event test server stoped.");
      }
      catch (final Exception ex)
      {
         throw new RuntimeException("Could not stop event test server", ex);
      }
   }
}
