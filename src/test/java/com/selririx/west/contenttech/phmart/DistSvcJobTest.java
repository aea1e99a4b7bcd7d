/*
 * Tests the distributed-service recorder PHMartDistSvc. A call opened with callingSvc and closed
 * with svcReturned must become one XML text message on the development queue, holding lowercased
 * names, counters, sizes and times. Arguments that are out of range, or calls made out of order,
 * must throw and send nothing. Queues.start runs before each test: it turns the builder's enable
 * flag on and empties the development queue, so a later drain returns only what the test itself
 * sent.
 */
package com.selririx.west.contenttech.phmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.selririx.west.contenttech.phmart.exceptions.InsufficientDataException;
import com.selririx.west.contenttech.phmart.exceptions.InvalidTransException;

import java.util.List;

import javax.jms.TextMessage;

import org.junit.Before;
import org.junit.Test;

public class DistSvcJobTest {

    @Before
    public void setUp() throws Exception {
        Queues.start();
    }

    @Test
    public void serviceCallIsSentToTheDevelopmentQueue() throws Exception {
        PHMartDistSvc service = PHMartBuilder.buildPHMartDistSvc(true, "MyApp", "News", PHMartBuilder.DEVELOPMENT_ENV);
        // The 10 is the input size, which comes back as the inputsize element.
        service.callingSvc("OrderLookup", "byId", 10);
        // This pause between opening and closing the call is what makes totaltime at least 20 ms
        // in the assertion below.
        Thread.sleep(20);
        // false marks the call as failed, so numfailedcalls is 1; 20 is the output size.
        service.svcReturned(false, 20);
        service.shutdown();

        List<TextMessage> messages = Queues.drain(Queues.DEVELOPMENT);
        assertEquals(1, messages.size());
        TextMessage message = messages.get(0);
        assertEquals("distsvc", message.getStringProperty("type"));
        assertEquals("phmart_development", message.getStringProperty("environment"));
        // The service name is stored lowercased, so "OrderLookup" becomes "orderlookup".
        assertTrue(message.getText(), message.getText().contains("<name>orderlookup</name>"));
        assertEquals(1, Queues.value(message, "numcalls"));
        assertEquals(1, Queues.value(message, "numfailedcalls"));
        assertEquals(10, Queues.value(message, "inputsize"));
        assertEquals(20, Queues.value(message, "outputsize"));
        long totalTime = Queues.value(message, "totaltime");
        assertTrue(String.valueOf(totalTime), totalTime >= 20);
        // With a single call the sum of squares is that one time squared; for example, 21 ms gives
        // 441.
        assertEquals(totalTime * totalTime, Queues.value(message, "totaltimesumsq"));
    }

    @Test
    public void misuseThrowsAndSendsNothing() throws Exception {
        // This builder takes no enable flag, so the recorder uses the true that Queues.start left
        // set.
        PHMartDistSvc service = PHMartBuilder.buildPHMartDistSvc2("MyApp", "News", PHMartBuilder.DEVELOPMENT_ENV);
        assertThrows(InvalidTransException.class, () -> service.callingSvc(null, "byId", 10));
        assertThrows(InvalidTransException.class, () -> service.callingSvc("OrderLookup", " ", 10));
        assertThrows(InvalidTransException.class, () -> service.callingSvc("OrderLookup", "byId", -1));
        // svcReturned before any callingSvc is out of order and throws.
        assertThrows(InvalidTransException.class, () -> service.svcReturned(true, 20));
        service.callingSvc("OrderLookup", "byId", 10);
        // A negative output size is rejected, and the call stays open so the next line can still
        // complete it.
        assertThrows(InvalidTransException.class, () -> service.svcReturned(true, -1));
        service.svcReturned(true, 20);
        assertThrows(InvalidTransException.class, () -> service.svcReturned(true, 20));
        // No app name or content type is given here; the missing data is only reported when
        // callingSvc runs.
        PHMartDistSvc unnamed = PHMartBuilder.buildPHMartDistSvc(true, PHMartBuilder.DEVELOPMENT_ENV);
        assertThrows(InsufficientDataException.class, () -> unnamed.callingSvc("OrderLookup", "byId", 10));

        // shutdown is never called here, yet the call completed by svcReturned is expected on the
        // queue, and no rejected call adds a message.
        assertEquals("only the one completed call", 1, Queues.drain(Queues.DEVELOPMENT).size());
    }
}
