/*
 * Stand-in for IBM MQ's JMS queue connection factory, whose client talks only to a real IBM MQ
 * queue manager. It hands on to ActiveMQ's JMS client: host name and port make the broker address
 * tcp://<host>:<port>. Transport type and channel are taken and change nothing.
 */
package com.ibm.mq.jms;

import javax.jms.JMSException;
import javax.jms.QueueConnection;

import org.apache.activemq.ActiveMQConnectionFactory;

public class MQQueueConnectionFactory extends ActiveMQConnectionFactory {

    private String hostName;
    private int port;

    public void setTransportType(int transportType) {
    }

    public void setChannel(String channel) {
    }

    public void setHostName(String hostName) {
        this.hostName = hostName;
    }

    public void setPort(int port) {
        this.port = port;
    }

    @Override
    public QueueConnection createQueueConnection() throws JMSException {
        setBrokerURL("tcp://" + hostName + ":" + port);
        return super.createQueueConnection();
    }
}
