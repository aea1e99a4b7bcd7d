/*
 * Sends text messages to an IBM MQ queue over JMS, opening a new connection for every send and
 * closing it again afterwards. The constructor only reads the queue manager, queue, host and
 * database settings from a classpath XML resource, using an Environment object as the SAX content
 * handler. SendTxtMessage calls getConnection to build the factory, connection, session, queue and
 * sender chain, sends one message tagged with "type" and "environment" properties, then calls
 * closeConnection. Failures at every stage are logged rather than thrown, so callers never see an
 * exception.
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

public class Messenger {
	// class objects for MQ setup
    private MQQueueConnectionFactory qcf = null;
    private QueueConnection conn = null;
    private QueueSession session = null;
    private MQQueue q = null;
    private QueueSender sender = null;
    private TextMessage msg = null;
    /**
     * True only between a getConnection that reached its last step and the next closeConnection;
     * SendTxtMessage and closeConnection branch on it.
     */
    private boolean hasConnection = false;
    // these are set from the environment
    private String baseQueueManagerName = null;
    private String baseQueueName = null;
    private String hostName = null;
    private String databaseName = null;  // send this information along w/ the message for filtering on the cms side

    private static final Logger log = Logger.getLogger(Messenger.class);
    
    /**
     * No MQ connection is opened here; the first one is made by SendTxtMessage.
     */
    public Messenger( int environment ) {
    	setEnvironment(environment );
    }
    
    /**
     * If any step throws, hasConnection stays false, but conn may already hold an open connection,
     * which closeConnection still closes.
     */
    private void getConnection() {
    	try {
    		// new connection factory
	        qcf = new MQQueueConnectionFactory();
	        // In client mode the host name, channel and port 1414 set below are used to reach the
	        // queue manager over the network.
	        qcf.setTransportType(1); // client transport
	        qcf.setHostName( this.hostName );
	        qcf.setChannel("CLIENTCONNECTION");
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
	        hasConnection = true;
    	} //try
    	catch( JMSException e ) {
    		log.warn( "Messenger - JMS Exception -  Could not establish a connection with the Q. - Possibly need to start server or check 'environment.xml' file.");
    		hasConnection = false;
    	} //catch
    } //getConnection


    /**
     * Every call pays the full connect and disconnect cost, and every error is logged and
     * swallowed, so the caller cannot tell whether the message was delivered.
     */
    public void SendTxtMessage( String theMessage, String theType ) {
    	getConnection();
        if ( hasConnection ) {
	        try {
	            msg = session.createTextMessage(theMessage);
	            // JMS string properties travel with the message outside its body, so a receiver
	            // can select on them; "environment" carries databaseName from the configuration
	            // file.
	            msg.setStringProperty("type", theType );
	            msg.setStringProperty( "environment", this.databaseName );
	            sender.send(msg);
	            log.debug( "Message Sent to Queue - " + theMessage );
	        } catch ( JMSException e ) {
	        	log.error( "Error Sending Message - Message not sent" ); 
	        } catch (NullPointerException e ) {
	        	log.error( "Error Sending Message - Probably due to invalid session - " + e.getMessage());
	        } //catch
        } //if
        else {
        	log.warn( "No connection established.  Message not sent");
        }
        // Runs whether or not the send succeeded, so no connection outlives the call.
        closeConnection();
    } //SendTxtMessage

    /**
     * Parse errors are logged and fall through, so the four fields below are still copied from
     * whatever the handler had gathered, which may be null.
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
     * Can be called more than once; a second call finds hasConnection false and conn null and only
     * resets the fields.
     */
    public void closeConnection() {
    	// close connections
		try {
			if ( hasConnection ) {
	        // Order is sender, then session, then connection.
	        sender.close();
	        session.close();
	        // stop only pauses delivery; the connection itself is released by conn.close below.
	        conn.stop();
			} // if - has connection
		} catch (JMSException e) {
			log.warn("Error closing Connections - " + e.toString() );
		}
		try {
			// The connection is closed even when a close above threw, or when getConnection opened
			// it and then failed; closing it closes its session and sender too.
			if ( conn != null ) conn.close();
		} catch (JMSException e) {
			log.warn("Error closing Connections - " + e.toString() );
		}
	        // Clearing the references makes the next getConnection build every object anew.
	        sender = null;
	        session = null;
	        conn = null;
	        hasConnection = false;
    } //closeConnection
} //Messenger
