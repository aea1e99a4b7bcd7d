/*
 * Tests the transaction recorder PHMartTrans. A transaction is opened with startTransaction,
 * filled by the add counters and closed with endTransaction, and it must arrive as one XML text
 * message on its environment's queue with lowercased names and summed values. The tests also check
 * queue time and start time, the queue and environment property chosen by each environment
 * constant, the exceptions thrown for missing data or misuse, and that a disabled recorder ignores
 * everything. Queues.start runs before each test, so the development queue starts empty and the
 * builder's enable flag is true.
 */
package com.selririx.west.contenttech.phmart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.selririx.west.contenttech.phmart.exceptions.InsufficientDataException;
import com.selririx.west.contenttech.phmart.exceptions.InvalidTransException;
import com.selririx.west.contenttech.phmart.naming.PHMartNaming;

import java.util.Date;
import java.util.List;

import javax.jms.TextMessage;

import org.junit.Before;
import org.junit.Test;

public class TransactionJobTest {

    /**
     * This array is indexed by environment constant, so DEVELOPMENT_ENV must be 0 and the
     * constants must follow this order up to PRODUCTION_ENV for the loop below to name the right
     * queue.
     */
    private static final String[] NAMES = {"DEVELOPMENT", "TEST", "UAT", "QA", "INTEGRATION", "ROC", "ROI",
            "PRODUCTION"};

    @Before
    public void setUp() throws Exception {
        Queues.start();
    }

    @Test
    public void transactionIsSentToTheDevelopmentQueue() throws Exception {
        PHMartTrans trans = PHMartBuilder.buildPHMartTrans(true, "MyApp", "News", PHMartBuilder.DEVELOPMENT_ENV);
        // The descriptor constant appears in the XML as case_uuid_search.
        trans.startTransaction(PHMartNaming.MachV.CASE_UUID_SEARCH);
        trans.addDocs(3);
        trans.addBadDocs(1);
        trans.addChars(120);
        trans.addRelationships(2);
        trans.addOtherThroughput(5);
        // true marks the transaction as successful, so numtrans is 1 and numfailedtrans is 0.
        trans.endTransaction(true);
        trans.shutdown();

        List<TextMessage> messages = Queues.drain(Queues.DEVELOPMENT);
        assertEquals(1, messages.size());
        TextMessage message = messages.get(0);
        assertEquals("transaction", message.getStringProperty("type"));
        assertEquals("phmart_development", message.getStringProperty("environment"));
        String xml = message.getText();
        // The type and descriptor elements are expected next to each other, and both are
        // lowercased.
        assertTrue(xml, xml.contains("<type>news</type><descriptor>case_uuid_search</descriptor>"));
        assertTrue(xml, xml.contains("<appname>myapp</appname>"));
        assertEquals(1, Queues.value(message, "numtrans"));
        assertEquals(0, Queues.value(message, "numfailedtrans"));
        assertEquals(3, Queues.value(message, "docs"));
        assertEquals(1, Queues.value(message, "baddocs"));
        assertEquals(120, Queues.value(message, "chars"));
        assertEquals(2, Queues.value(message, "relations"));
        assertEquals(5, Queues.value(message, "others"));
    }

    @Test
    public void queueTimeAndStartTimeAreRecorded() throws Exception {
        // This recorder is built with only an environment, so the names are set through setters
        // before startTransaction.
        PHMartTrans trans = PHMartBuilder.buildPHMartTrans(PHMartBuilder.DEVELOPMENT_ENV);
        trans.setAppName("MyApp");
        trans.setContentType("News");
        // The Date is when the work was queued, so the queue time measured at startTransaction is
        // about 2000 ms.
        trans.startTransaction("Load", new Date(System.currentTimeMillis() - 2000));
        // The start is moved back to 5 s ago after startTransaction has run, so the transaction
        // time becomes at least 5000 ms. The queue time stays as first measured, which is why the
        // test asserts it is below 5000.
        trans.setStartTime(new Date(System.currentTimeMillis() - 5000));
        trans.endTransaction(true);
        trans.shutdown();

        List<TextMessage> messages = Queues.drain(Queues.DEVELOPMENT);
        assertEquals(1, messages.size());
        TextMessage message = messages.get(0);
        assertEquals(1, Queues.value(message, "qtimecount"));
        long queueTime = Queues.value(message, "totalqtime");
        assertTrue(String.valueOf(queueTime), queueTime >= 2000 && queueTime < 5000);
        // The element named qtimesum holds the sum of squared queue times, and for one transaction
        // that is the single value squared.
        assertEquals(queueTime * queueTime, Queues.value(message, "qtimesum"));
        long transTime = Queues.value(message, "totaltranstime");
        assertTrue(String.valueOf(transTime), transTime >= 5000);
        assertEquals(transTime * transTime, Queues.value(message, "transtimesumsq"));
    }

    @Test
    public void eachEnvironmentConstantPicksItsQueueAndDatabase() throws Exception {
        for (int env = PHMartBuilder.DEVELOPMENT_ENV; env <= PHMartBuilder.PRODUCTION_ENV; env++) {
            // This builder takes no enable flag and relies on the true left set by Queues.start.
            PHMartTrans trans = PHMartBuilder.buildPHMartTrans2("MyApp", "News", env);
            trans.startTransaction("Load");
            // false counts the transaction as failed. No shutdown is called, yet the message is
            // expected on the queue straight after endTransaction.
            trans.endTransaction(false);

            // The queue is "PHMART." followed by the upper-case name, and the environment property
            // is "phmart_" followed by the lowercase name.
            List<TextMessage> messages = Queues.drain("PHMART." + NAMES[env]);
            assertEquals(NAMES[env], 1, messages.size());
            assertEquals("phmart_" + NAMES[env].toLowerCase(), messages.get(0).getStringProperty("environment"));
            assertEquals(1, Queues.value(messages.get(0), "numfailedtrans"));
        }
    }

    @Test
    public void misuseThrowsAndSendsNothing() throws Exception {
        PHMartTrans unnamed = PHMartBuilder.buildPHMartTrans(true, PHMartBuilder.DEVELOPMENT_ENV);
        // A recorder with no app name or content type throws InsufficientDataException as soon as
        // a transaction starts.
        assertThrows(InsufficientDataException.class, () -> unnamed.startTransaction("Load"));
        // A blank app name is rejected by the setter itself.
        assertThrows(InsufficientDataException.class, () -> unnamed.setAppName(" "));
        PHMartTrans trans = PHMartBuilder.buildPHMartTrans(true, "MyApp", "News", PHMartBuilder.DEVELOPMENT_ENV);
        // A blank descriptor is treated as misuse, which throws InvalidTransException rather than
        // InsufficientDataException.
        assertThrows(InvalidTransException.class, () -> trans.startTransaction(" "));
        assertThrows(InvalidTransException.class, () -> trans.startTransaction("Load", null));
        // Counters, and endTransaction below, throw when no transaction has been started.
        assertThrows(InvalidTransException.class, () -> trans.addDocs(1));
        assertThrows(InvalidTransException.class, () -> trans.endTransaction(true));
        // A null start time counts as missing data, not misuse.
        assertThrows(InsufficientDataException.class, () -> trans.setStartTime(null));
        assertThrows(InsufficientDataException.class,
                () -> PHMartBuilder.buildPHMartTrans(true, " ", "News", PHMartBuilder.DEVELOPMENT_ENV));

        assertEquals(0, Queues.drain(Queues.DEVELOPMENT).size());
    }

    @Test
    public void disabledRecorderSendsNothingAndChecksNothing() throws Exception {
        // When the recorder is disabled, null names are accepted.
        PHMartTrans trans = PHMartBuilder.buildPHMartTrans(false, null, null, PHMartBuilder.DEVELOPMENT_ENV);
        // Adding before starting, a blank descriptor and a double end are all misuse, and none of
        // them may throw here.
        trans.addDocs(1);
        trans.startTransaction("");
        trans.endTransaction(true);
        trans.endTransaction(true);
        trans.shutdown();
        // Built without a flag, this service recorder takes the false left by the builder call
        // above, as noted in Queues.start. Its invalid arguments must therefore neither throw nor
        // send.
        PHMartDistSvc service = PHMartBuilder.buildPHMartDistSvc(PHMartBuilder.DEVELOPMENT_ENV);
        service.callingSvc(null, null, -1);
        service.svcReturned(false, -1);
        service.shutdown();

        assertEquals(0, Queues.drain(Queues.DEVELOPMENT).size());
    }
}
