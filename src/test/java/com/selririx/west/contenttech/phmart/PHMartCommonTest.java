/*
 * Checks PHMartCommon's SQL insert builders and its small formatting helpers directly, with no
 * queue involved.
 */
package com.selririx.west.contenttech.phmart;

import static org.junit.Assert.assertEquals;

import com.selririx.west.contenttech.phmart.dao.PHMartTransVO;

import java.util.Calendar;

import org.junit.Test;

public class PHMartCommonTest {

    private final PHMartCommon common = new PHMartCommon();

    @Test
    public void insertQueriesDoubleSingleQuotes() {
        PHMartTransVO vo = new PHMartTransVO();
        vo.setAppName("O'Brien");
        vo.setContentType("Court's");
        vo.setDescriptor("Judge's");
        // The first column is the lowercased key and the second keeps the original case; every
        // single quote is doubled as in SQL literals, so "O'Brien" gives 'o''brien' and
        // 'O''Brien'.
        assertEquals("INSERT INTO application VALUES ('o''brien', 'O''Brien', 'department', 'description of app')",
                common.generateInsertApplicationQuery(vo, "application"));
        assertEquals("INSERT INTO content_type VALUES ('court''s', 'Court''s')",
                common.generateInsertContentTypeQuery(vo, "content_type"));
        // A descriptor row ends with the lowercased key of the app it belongs to.
        assertEquals("INSERT INTO descriptor VALUES ('judge''s', 'Judge''s', 'o''brien')",
                common.generateInsertDescriptorQuery(vo, "descriptor"));
        String period = common.generateInsertPeriodQuery(vo, "period");
        // The period insert is built with ? placeholders, and the count of ? characters must be
        // exactly 10.
        assertEquals(period, 10, period.length() - period.replace("?", "").length());
    }

    @Test
    public void formattingHelpers() {
        assertEquals("Hello", common.capitalizeInitial("hELLO"));
        // The input is lowercased and cut to the given length, so "ABCDEF" with 3 gives "abc".
        assertEquals("abc", common.dbLowerCaseFormatString("ABCDEF", 3));
        int[] minutes = {0, 15, 16, 31, 59};
        int[] quarters = {0, 0, 1, 2, 3};
        Calendar calendar = Calendar.getInstance();
        for (int i = 0; i < minutes.length; i++) {
            calendar.set(Calendar.MINUTE, minutes[i]);
            // The table puts minute 15 in quarter 0 and minute 16 in quarter 1, so each boundary
            // minute belongs to the earlier quarter.
            assertEquals("minute " + minutes[i], quarters[i], common.getQuarterOfTheHour(calendar));
        }
    }
}
