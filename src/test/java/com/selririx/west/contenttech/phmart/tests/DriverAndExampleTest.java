/*
 * Runs PHMartExample and the Master_Test driver against the local broker and counts the messages
 * each one leaves on the queues, along with their types and a few counters.
 */
package com.selririx.west.contenttech.phmart.tests;

import static org.junit.Assert.assertEquals;

import com.selririx.west.contenttech.phmart.Queues;

import java.io.File;
import java.util.List;

import javax.jms.TextMessage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class DriverAndExampleTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() throws Exception {
        Queues.start();
    }

    @Test
    public void exampleSendsAServiceCallAndATransactionWithQueueTime() throws Exception {
        // The example is given a temporary file, which the TemporaryFolder rule deletes after the
        // test.
        File endRecord = folder.newFile("end.record");
        new PHMartExample().CallingMetricsExamples(endRecord);

        List<TextMessage> messages = Queues.drain(Queues.DEVELOPMENT);
        // The service-call message is expected first and the transaction second.
        assertEquals(2, messages.size());
        assertEquals("distsvc", messages.get(0).getStringProperty("type"));
        TextMessage transaction = messages.get(1);
        assertEquals("transaction", transaction.getStringProperty("type"));
        assertEquals(1, Queues.value(transaction, "qtimecount"));
        assertEquals(1, Queues.value(transaction, "docs"));
        assertEquals(1, Queues.value(transaction, "relations"));
    }

    @Test
    public void driverSendsItsScenarios() throws Exception {
        // Constructing the driver already sends 1000 transaction messages to the development
        // queue.
        Master_Test driver = new Master_Test();
        List<TextMessage> messages = Queues.drain(Queues.DEVELOPMENT);
        assertEquals(1000, messages.size());
        for (TextMessage message : messages) {
            assertEquals("transaction", message.getStringProperty("type"));
        }

        driver.ExampleOne();
        // ExampleOne is expected to send exactly one message, to the production queue.
        assertEquals(1, Queues.drain("PHMART.PRODUCTION").size());
        // The static CodeReview is expected to send two messages to the development queue.
        Master_Test.CodeReview();
        assertEquals(2, Queues.drain(Queues.DEVELOPMENT).size());
    }
}
