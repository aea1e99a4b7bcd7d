/*
 * Stand-in for the IBM MQ queue manager, which no machine here can run: a non-persistent ActiveMQ
 * broker on tcp://localhost:1414 (the port Messenger uses). Its main prints each message that
 * arrives on any queue, with its type and environment properties, until it is stopped.
 */
package mqstandin;

import javax.jms.Connection;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.command.ActiveMQQueue;

public class QueueManager {

    public static final String ADDRESS = "tcp://localhost:1414";

    public static BrokerService start() throws Exception {
        BrokerService broker = new BrokerService();
        broker.setPersistent(false);
        broker.setUseJmx(false);
        broker.addConnector(ADDRESS);
        broker.start();
        return broker;
    }

    public static void main(String[] args) throws Exception {
        BrokerService broker = start();
        Connection conn = new ActiveMQConnectionFactory(broker.getVmConnectorURI()).createConnection();
        conn.start();
        Session session = conn.createSession(false, Session.AUTO_ACKNOWLEDGE);
        // ">" matches every queue, those made after this consumer too
        session.createConsumer(new ActiveMQQueue(">")).setMessageListener(message -> {
            try {
                System.out.println(message.getJMSDestination() + " type=" + message.getStringProperty("type")
                        + " environment=" + message.getStringProperty("environment")
                        + " " + ((TextMessage) message).getText());
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        System.out.println("Queue manager stand-in listening on " + ADDRESS);
        broker.waitUntilStopped();
    }
}
