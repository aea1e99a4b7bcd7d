/*
 * Supplies helpers for PHMart records: name formatting, host lookup, SQL insert text built from
 * PHMartVO values, and the quarter of an hour for a Calendar. The application, content type and
 * descriptor builders put each value in quotes after passing it through escapeSqlLiteral. The
 * period builder returns placeholder SQL whose ten values are bound later.
 */
package com.selririx.west.contenttech.phmart;

import com.selririx.west.contenttech.phmart.dao.PHMartVO;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Calendar;

import org.apache.log4j.Logger;

public class PHMartCommon {
    private final static Logger log = Logger.getLogger(PHMartCommon.class);
    String whereAmI = "PHMartCommon";

    
    /**
     * This method capitalizes the initial character of the string input.
     * 
     * @param destStr
     * @return the string with the first character upper cased.
     */
    public String capitalizeInitial(String destStr) {
    	// destStr must be non-null, since length() is called on it; an empty string returns empty.
    	if(destStr.length()==0) 
    		return "";
        if (destStr.length()==1){
            return destStr.toUpperCase();
        }
        // The first character is upper cased and the rest lower cased, so "hELLO" gives "Hello".
        return destStr.substring(0,1).toUpperCase() +destStr.substring(1).toLowerCase();
    }

    /**
     * This method to format the string.
     * 
     * @param destStr
     * @param maxLength
     * @return the string with lower case and maximum length cut off.
     */
    public String dbLowerCaseFormatString(String destStr, int maxLength) {
    	if(destStr.length()==0) {
    		return "";
    	}
        // Truncation happens before lower casing, so "ABCDEF" with maxLength 4 gives "abcd".
        if (destStr.length() > maxLength){
            destStr = destStr.substring(0, maxLength);
        }
        return destStr.toLowerCase();
    }

    /**
     * @return the name of the host after getting it from the standard java
     * libraries.
     */
    public String getAppHost() {
        // Returned when the local host name cannot be resolved.
        String hostName = "UnknownHost";
        
        try {
            hostName = InetAddress.getLocalHost().getHostName();
        } catch (UnknownHostException uhExc) {
        	log.error("Error in getting the application host name: " + uhExc);
        	uhExc.printStackTrace();
        }
        
        return hostName;
    }
    
    /**
     * Doubles single quotes so the value can be placed inside a SQL string literal.
     */
    private String escapeSqlLiteral(String value) {
    	if (value == null) {
    		return null;
    	}
    	// A single quote is literal both as a regex and as replacement text, so "O'Brien" becomes
    	// "O''Brien".
    	return value.replaceAll("'", "''");
    }
    
    public String generateInsertApplicationQuery(PHMartVO appVO,String application){
    	StringBuffer insertSql=new StringBuffer();
    	// Produces text like INSERT INTO t VALUES ('name', 'display', 'department', 'description
    	// of app'), where the last two columns are fixed literals.
    	insertSql.append("INSERT INTO "+application+" VALUES ");
    	insertSql.append("('"+escapeSqlLiteral(appVO.getAppName()));
    	insertSql.append("', '"+escapeSqlLiteral(appVO.getAppDisplayName()));
    	insertSql.append("', 'department', 'description of app')");
    	return insertSql.toString();
    }
    
    public String generateInsertContentTypeQuery(PHMartVO contentVO,String contentType){
    	StringBuffer insertSql=new StringBuffer();
    	insertSql.append("INSERT INTO "+contentType+" VALUES ");
    	insertSql.append("('"+escapeSqlLiteral(contentVO.getContentType()));
    	insertSql.append("', '"+escapeSqlLiteral(contentVO.getContentDisplayName()));
    	insertSql.append("')");
    	return insertSql.toString();
    }
    
    public String generateInsertDescriptorQuery(PHMartVO descVO,String descriptor){
    	StringBuffer insertSql=new StringBuffer();
    	insertSql.append("INSERT INTO "+descriptor);
    	// Three quoted values in this order: descriptor, descriptor display name, application
    	// name.
    	insertSql.append(" VALUES ('"+escapeSqlLiteral(descVO.getDescriptor()));
    	insertSql.append("', '"+escapeSqlLiteral(descVO.getDescriptorDisplayName()));
    	insertSql.append("', '"+escapeSqlLiteral(descVO.getAppName()));
    	insertSql.append("')");
    	return insertSql.toString();
    }

    public String generateInsertPeriodQuery(PHMartVO periodVO,String period)
    {
    	StringBuffer insertSql=new StringBuffer();
    	insertSql.append("INSERT INTO "+period);
    	insertSql.append(" (per_key, per_level");
    	insertSql.append(", per_minute,");
    	insertSql.append(" per_qtr_hour, per_hour, per_day_of_week,");
    	insertSql.append(" per_day_month, per_month, per_year,");
    	insertSql.append(" per_desc");
    	// Ten positional placeholders match the ten listed columns and are bound later by
    	// position, so no periodVO value is read here.
    	insertSql.append(" ) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
    	return insertSql.toString();
    }

    public int getQuarterOfTheHour(Calendar currentCalendar){
		
    	int currentMinute =  currentCalendar.get(Calendar.MINUTE);

		int quarterOfHour = 0;
		// Minutes 1–15 give 0, 16–30 give 1, 31–45 give 2 and 46–59 give 3, while minute 0 keeps
		// the initial 0; minute 20 gives 1.
		if (currentMinute > 0 && currentMinute <= 15) quarterOfHour = 0;
		if (currentMinute > 15 && currentMinute <= 30) quarterOfHour = 1;
		if (currentMinute > 30 && currentMinute <= 45) quarterOfHour = 2;
		if (currentMinute > 45 && currentMinute <= 60) quarterOfHour = 3;
		return quarterOfHour;
    }
}
