/*
 * Tests the record objects PHMartTransVO and PHMartDistSvcVO. addVOs must sum every counter, clone
 * must give an equal toString, and clearValues must zero the counters while keeping the names, key
 * and display names. Each record is built with counters base+1, base+2 and so on in CSV order, so
 * the summed CSV of several records can be checked with one linear formula.
 */
package com.selririx.west.contenttech.phmart.dao;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class RecordsTest {

    /**
     * The method is generic so it returns the concrete record type, letting callers go on to set
     * counters on it.
     */
    private static <T extends PHMartVO> T named(T vo) {
        vo.setAppName("MyApp");
        vo.setContentType("News");
        vo.setDescriptor("Daily");
        vo.setHost("Node7.Example.Net");
        return vo;
    }

    /** A transaction record whose counters, in CSV order, hold base+1 to base+12. */
    private static PHMartTransVO transaction(long base) {
        PHMartTransVO vo = named(new PHMartTransVO());
        vo.setNumTrans(base + 1);
        vo.setNumFailedTrans(base + 2);
        vo.setQueueTimeCount(base + 3);
        vo.setTotalTxTimeValue(base + 4);
        vo.setTotalQTimeValue(base + 5);
        vo.setTxTimeSumSq(base + 6);
        vo.setQTimeSumSq(base + 7);
        vo.setNumChars(base + 8);
        vo.setNumDocs(base + 9);
        vo.setNumRelations(base + 10);
        vo.setNumOthers(base + 11);
        vo.setNumBadDocs(base + 12);
        return vo;
    }

    /** A service record whose counters, in CSV order, hold base+1 to base+6. */
    private static PHMartDistSvcVO service(long base) {
        PHMartDistSvcVO vo = named(new PHMartDistSvcVO());
        vo.setSvcName("OrderLookup");
        vo.setNumCalls(base + 1);
        vo.setInputSize(base + 2);
        vo.setTotalTimeValue(base + 3);
        vo.setTotalTimeSumSq(base + 4);
        vo.setOutputSize(base + 5);
        vo.setNumFailedCalls(base + 6);
        return vo;
    }

    /** Checks that CSV columns from the first counter on hold value(i) = factor*(i+1) + offset. */
    private static void assertCounters(String csv, int columns, int firstCounter, long factor, long offset) {
        // The -1 limit keeps trailing empty fields, so the column count still matches when the
        // last values are empty.
        String[] values = csv.split(",", -1);
        assertEquals(csv, columns, values.length);
        for (int i = 0; firstCounter + i < columns; i++) {
            assertEquals(csv, factor * (i + 1) + offset, Long.parseLong(values[firstCounter + i]));
        }
    }

    @Test
    public void transactionRecordsMergeCloneAndClear() throws Exception {
        PHMartTransVO merged = transaction(0);
        merged.addVOs(Arrays.asList(transaction(100), transaction(1000)));
        // With bases 0, 100 and 1000, the counter at position i holds (i+1)+(100+i+1)+(1000+i+1) =
        // 3(i+1)+1100. There are 18 columns, and the counters start at index 6.
        assertCounters(merged.toCSVString(), 18, 6, 3, 1100);
        // The leading columns are the lowercased content type and descriptor, a 0, "5-Minute", the
        // lowercased app name, and the host cut at its first dot.
        assertEquals("news,daily,0,5-Minute,myapp,node7", merged.toCSVString().substring(0, 33));

        merged.setAppDisplayName("My Application");
        PHMartTransVO copy = (PHMartTransVO) merged.clone();
        assertEquals(merged.toString(), copy.toString());

        merged.clearValues();
        assertCounters(merged.toCSVString(), 18, 6, 0, 0);
        // The key joins the lowercased content type, descriptor, app name, short host and period
        // key with |, and the period key defaults to 0.
        assertEquals("news|daily|myapp|node7|0", merged.getKey());
        // The display name survives clearValues.
        assertEquals("My Application", merged.getAppDisplayName());
    }

    @Test
    public void serviceRecordsMergeCloneAndClear() throws Exception {
        PHMartDistSvcVO merged = service(0);
        merged.addVOs(Arrays.asList(service(10), service(20)));
        // With bases 0, 10 and 20, the counter at position i holds 3(i+1)+30. There are 13
        // columns, and the counters start at index 7.
        assertCounters(merged.toCSVString(), 13, 7, 3, 30);

        merged.setServiceDisplayName("Order Lookup");
        PHMartDistSvcVO copy = (PHMartDistSvcVO) merged.clone();
        assertEquals(merged.toString(), copy.toString());
        assertEquals("Order Lookup", copy.getServiceDisplayName());

        merged.setPerKey(1800000L);
        merged.clearValues();
        assertCounters(merged.toCSVString(), 13, 7, 0, 0);
        // The period key set before clearing remains the last part of the key.
        assertEquals("news|daily|myapp|node7|1800000", merged.getKey());
        // The service name is stored lowercased.
        assertEquals("orderlookup", merged.getSvcName());
    }
}
