/*
 * Stand-in for IBM MQ's JMS queue. It is an ActiveMQ queue named by the base queue name; the
 * queue manager name is taken and changes nothing.
 */
package com.ibm.mq.jms;

import org.apache.activemq.command.ActiveMQQueue;

public class MQQueue extends ActiveMQQueue {

    public void setBaseQueueManagerName(String queueManagerName) {
    }

    public void setBaseQueueName(String queueName) {
        setPhysicalName(queueName);
    }
}
