package com.selririx.west.contenttech.phmart;

import java.util.ArrayList;
import java.util.List;

import javax.jms.Connection;
import javax.jms.JMSException;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import mqstandin.QueueManager;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Test helper: starts the queue-manager stand-in on localhost:1414 once for all tests, empties the
 * development queue before each test and takes the messages back off its queues.
 */
public class Queues {

    public static final String DEVELOPMENT = "PHMART.DEVELOPMENT";

    private static Session session;

    public static synchronized void start() throws Exception {
        if (session == null) {
            Connection connection = new ActiveMQConnectionFactory(
                    QueueManager.start().getVmConnectorURI()).createConnection();
            connection.start();
            session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        }
        // recorders built without a flag use the one the last builder call left
        new PHMartBuilder().setEnablePHMart(true);
        drain(DEVELOPMENT);
    }

    /** Takes every message now on the queue. */
    public static List<TextMessage> drain(String queue) throws JMSException {
        List<TextMessage> messages = new ArrayList<TextMessage>();
        MessageConsumer consumer = session.createConsumer(session.createQueue(queue));
        TextMessage message;
        while ((message = (TextMessage) consumer.receive(500)) != null) {
            messages.add(message);
        }
        consumer.close();
        return messages;
    }

    /** The number held by one element of a record's XML text. */
    public static long value(TextMessage message, String element) throws JMSException {
        String xml = message.getText();
        int start = xml.indexOf("<" + element + ">") + element.length() + 2;
        return Long.parseLong(xml.substring(start, xml.indexOf("</" + element + ">")));
    }
}
