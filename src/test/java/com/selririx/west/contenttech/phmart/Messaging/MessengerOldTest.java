/*
 * Tests that MessengerOld sends each text with its type and environment as message properties,
 * over a connection that stops delivering once closeConnections has run. This class has no
 * @Before, so the test calls Queues.start itself.
 */
package com.selririx.west.contenttech.phmart.Messaging;

import static org.junit.Assert.assertEquals;

import com.selririx.west.contenttech.phmart.PHMartBuilder;
import com.selririx.west.contenttech.phmart.Queues;

import java.util.List;

import javax.jms.TextMessage;

import org.junit.Test;

public class MessengerOldTest {

    @Test
    public void sendsOverOneConnectionUntilItIsClosed() throws Exception {
        Queues.start();
        MessengerOld messenger = new MessengerOld(PHMartBuilder.DEVELOPMENT_ENV);
        messenger.SendTxtMessage("first", "transaction");
        messenger.SendTxtMessage("second", "distsvc");
        messenger.closeConnections();
        // A send after closeConnections must not throw, and it must leave no message on the queue.
        messenger.SendTxtMessage("third", "transaction");

        List<TextMessage> messages = Queues.drain(Queues.DEVELOPMENT);
        // Messages arrive in the order they were sent.
        assertEquals(2, messages.size());
        assertEquals("first", messages.get(0).getText());
        assertEquals("transaction", messages.get(0).getStringProperty("type"));
        assertEquals("second", messages.get(1).getText());
        assertEquals("distsvc", messages.get(1).getStringProperty("type"));
        assertEquals("phmart_development", messages.get(1).getStringProperty("environment"));
    }
}
