/*
 * Sends text messages to an IBM MQ queue over JMS through a single connection that is opened in
 * the constructor and kept until closeConnections is called. setEnvironment must run before
 * getConnections, because the connection settings for host, queue manager and queue come from the
 * classpath XML file parsed with an Environment content handler. SendTxtMessage reuses the stored
 * session and sender and tags each message with "type" and "environment" properties. Nothing
 * reconnects, so once the connection fails or is closed, every later send only logs a warning. All
 * errors are logged, not thrown.
 */
package com.selririx.west.contenttech.phmart.Messaging;

import com.ibm.mq.jms.MQQueue;
import com.ibm.mq.jms.MQQueueConnectionFactory;

import java.io.IOException;
import java.io.InputStream;

import javax.jms.JMSException;
import javax.jms.QueueConnection;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;
import javax.xml.parsers.FactoryConfigurationError;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.apache.log4j.Logger;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

public class MessengerOld {
	// class objects for MQ setup
    private MQQueueConnectionFactory qcf = null;
    private QueueConnection conn = null;
    private QueueSession session = null;
    private MQQueue q = null;
    private QueueSender sender = null;
    private TextMessage msg = null;
    private boolean hasConnection = false;
    // these are set from the environment
    private String baseQueueManagerName = null;
    private String baseQueueName = null;
    private String hostName = null;
    private String databaseName = null;  // send this information along w/ the message for filtering on the cms side
    
    private final Logger log = Logger.getLogger(Messenger.class);

    
    /**
     * A constructed instance holds an open MQ connection, so the owner must call closeConnections
     * when finished; the debug line is logged whether or not the connection succeeded.
     */
    public MessengerOld( int environment ) {
    	setEnvironment(environment );
    	getConnections();
    	log.debug( "New Messenger - Has connection with " + databaseName );
    }
    
    /**
     * If any step throws, hasConnection stays false, but conn may already be open, and
     * closeConnections still closes it.
     */
    private void getConnections() {
    	try {
    		// new connection factory
	        qcf = new MQQueueConnectionFactory();
	        qcf.setTransportType(1); // client transport
	        qcf.setHostName( this.hostName );
	        // This channel must be defined on the queue manager at hostName for the client
	        // connection to succeed.
	        qcf.setChannel("SYSTEM.DEF.SVRCONN");
	        qcf.setPort(1414);
	        // new queue connection
	        conn = qcf.createQueueConnection();
	        conn.start();
	        //new session
	        session = conn.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
	
	        q = new MQQueue();
	        q.setBaseQueueManagerName( this.baseQueueManagerName );
	        q.setBaseQueueName( this.baseQueueName );
	        sender = session.createSender(q);
	        	        
	        log.debug( "Queue Connections established, Sender Ready, Environment = " + this.databaseName );
	        hasConnection = true;
    	} //try
    	catch( JMSException e ) {
    		log.warn( "Messenger - JMS Exception -  Could not establish a connection with the Q. - Possibly need to start server or check 'environment.xml' file.");
    		hasConnection = false;
    	} //catch
    } //getConnections


    /**
     * Uses the connection made at construction and never reopens it, so after a failed constructor
     * or closeConnections, each call only logs a warning.
     */
    public void SendTxtMessage( String theMessage, String theType ) {
        if ( hasConnection ) {
	        try {
	            msg = session.createTextMessage(theMessage);
	            // Receivers can filter on these JMS properties without reading the body;
	            // "environment" carries databaseName from the configuration file.
	            msg.setStringProperty("type", theType );
	            msg.setStringProperty( "environment", this.databaseName );
	            sender.send(msg);
	        	
	            log.debug( "Message Sent to Queue - " + theMessage );
	        } catch ( JMSException e ) {
	        	log.error( "Error Sending Message - Message not sent" ); 
	        } catch (NullPointerException e ) {
	        	log.error( "Error Sending Message - Probably due to invalid session");
	        } //catch
        } //if
        else {
        	log.warn( "No connection established.  Message not sent");
        }
    } //SendTxtMessage

    /**
     * Parse errors are logged and fall through, so the four fields below are still copied from
     * whatever the handler gathered, which may be null.
     */
    private void setEnvironment( int environment ) {
    	Environment envHandler = new Environment( environment );
        try {
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser sp = spf.newSAXParser();
			XMLReader xr = sp.getXMLReader();
			xr.setContentHandler( envHandler );
			// the environment file is loaded from the classpath
			ClassLoader loader = this.getClass().getClassLoader();
			InputStream inStream = loader.getResourceAsStream( "com/selririx/west/contenttech/phmart/Messaging/environment.xml");
			xr.parse(new InputSource(inStream) );
			inStream.close();
		} catch (FactoryConfigurationError e) {
			log.error("Factory Configuration Error" + e.getMessage() );
		} catch (ParserConfigurationException e) {
			log.error("Parser Configuration Exception." + e.getMessage() );
		} catch (SAXException e) {
			log.error( "Error parsing environments file." + e.getMessage() );
		} catch (IOException e) {
			log.error( "Error opening the environments file." + e.getMessage() );
		}
        baseQueueManagerName = envHandler.getBaseQueueManagerName();
        baseQueueName = envHandler.getBaseQueueName();
        hostName = envHandler.getHostName();
        databaseName = envHandler.getDataBase();
    }
    
    /**
     * A second call finds hasConnection false and conn null and only resets the fields, leaving
     * the instance unable to send.
     */
    public void closeConnections() {
    	// close connections
		try {
			if ( hasConnection ) {
	        // Order is sender, then session, then connection.
	        sender.close();
	        session.close();
	        // stop only pauses delivery; conn.close below is what releases the connection.
	        conn.stop();
			} // if - has connection
		} catch (JMSException e) {
			log.warn("Error closing Connections " + e.toString() );
		}
		try {
			// The connection is closed even when a close above threw, or when the constructor
			// opened it and then failed; closing it closes its session and sender too.
			if ( conn != null ) {
				conn.close();
				log.debug("Queue Connection Closed.");
			}
		} catch (JMSException e) {
			log.warn("Error closing Connections " + e.toString() );
		}
	        // With hasConnection false after this point, SendTxtMessage skips the null session and
	        // sender and only logs a warning.
	        sender = null;
	        session = null;
	        conn = null;
	        hasConnection = false;
    } //closeConnections
}
