package com.selririx.west.contenttech.phmart;

import com.selririx.west.contenttech.phmart.exceptions.InsufficientDataException;
import com.selririx.west.contenttech.phmart.exceptions.InvalidTransException;

import java.util.Date;

/**
 * Interface that defines transactional methods to measure throughput. 
 * This defines the common methods that are used to measure throughput in a Transactional
 * application.
 *
 */
public interface PHMartTrans {
    

    /** constant String to use if the contentType is set as unidentified.
     * 
     */
    public static String UNIDENTIFIED_CONTENT_TYPE = "unidentified";
    
    
    /**
     * This method is used to specify the application name. 
     *
     * @param appName Name of the application it cannot be null or empty string.
     * @throws InsufficientDataException is thrown if the appName is null or empty
     */
    public void setAppName(String appName) throws InsufficientDataException;

    /**
     * This method is used to specify the content type of the
     * application.
     *
     * @param contentType Name of the contents handled by the application; Cannot be null
     * or empty string.
     * @throws InsufficientDataException is thrown if contentType is null or empty
     */
    public void setContentType(String contentType) throws InsufficientDataException;
    
    
    /**
     * This method is used to mark the start of the transaction. Sets the call descriptor
     * for this specific invocation.
     * 
     * @param callDescriptor Each call is tagged with a 'callDescriptor'. This is important to
     * track each call. It cannot be null or empty string.
     * @throws InsufficientDataException is thrown if contentType or appName is null or empty
     * @throws InvalidTransException is thrown if the callDescriptor is null or empty.
     */
    public void startTransaction(String callDescriptor) throws InsufficientDataException, InvalidTransException;

    /**
     * This method is used to mark the start of the transaction. Sets the call descriptor
     * and the start time for that call.
     * 
     * @param callDescriptor Each call is tagged with a 'callDescriptor'. This is important to
     * track each call. It cannot be null or empty string.
     * @param startTime Start time for that call. If the start time is set to null the current time is chosen
     * @throws InsufficientDataException is thrown if callDescriptor or appName is null or empty
     * @throws InvalidTransException is thrown if start time is found be after the current time
     */
    public void startTransaction(String callDescriptor, Date startTime) throws InsufficientDataException, InvalidTransException;
    
    /**
     * This method is used to mark the end of the transaction. Calculates the total time for this call
     * It also takes a boolean value that determines if the call succeeded or not.
     *
     * @param success boolean value telling whether the call succeeded or not.
     * @throws InsufficientDataException is thrown if callDescriptor or appName is null or empty
     * @throws InvalidTransException is thrown if start time was more that current time.
     * 
     */
    public void endTransaction(boolean success) throws InsufficientDataException, InvalidTransException;
    
    /**
     * This method is used to add the number of docs handled by the application
     *
     * @param numUpDocs Number of documents added by the application.
     * This should be greater than ZERO. It should be a positive integer number.
     * @throws InsufficientDataException is thrown if callDescriptor or appName is null or empty
     * @throws InvalidTransException is thrown if the number of docs is negative. 
     * 
     */
    public void addDocs(int numUpDocs) throws InsufficientDataException, InvalidTransException;
    
    /**
     * This method is used to add the number of docs handled by the application
     *
     * @param numBadDocs Number of bad documents added by the application.
     * This should be greater than ZERO. It should be a positive integer number.
     * @throws InsufficientDataException is thrown if callDescriptor or appName is null or empty
     * @throws InvalidTransException is thrown if the number of bad docs is negative. 
     * 
     */
    public void addBadDocs(int numBadDocs) throws InvalidTransException, InsufficientDataException;
    
    
    /**
     * This method is used to set the start time in case it is moving across a boundary 
     *
     * @param startTime start time should be ahead of current time
     * @throws InsufficientDataException is thrown if callDescriptor or appName is null or empty
     * @throws InvalidTransException is thrown if the number start time is after the current time
     * 
     */
    public void setStartTime(Date startTime) throws InsufficientDataException, InvalidTransException;
    
    
    /**
     * This method is used to add the number of characters handled by the application
     *
     * @param numUpChars Number of characters added by the application.
     * This should be greater than ZERO. It should be a positive integer number.
     * @throws InsufficientDataException is thrown if callDescriptor or appName is null or empty
     * @throws InvalidTransException is thrown if the number of docs is negative. 
     * 
     */
    public void addChars(int numUpChars) throws InsufficientDataException, InvalidTransException;
    
    /**
     * This method is used to add the number of relationships handled by the application
     *
     * @param numUpRelations Number of relationships added by the application.
     * This should be greater than ZERO. It should be a positive integer number.
     * @throws InsufficientDataException is thrown if callDescriptor or appName is null or empty
     * @throws InvalidTransException is thrown if the number of docs is negative. 
     * 
     */
    public void addRelationships(int numUpRelations) throws InsufficientDataException, InvalidTransException;
    
	/**
	 *  This method is used to add other type of throughput 
	 * @param numObjectMonitored
	 * @throws InsufficientDataException is thrown if callDescriptor or appName is null or empty
	 * @throws InvalidTransException is thrown if the number of docs is negative. 
	 */
	public void addOtherThroughput(int numObjectMonitored) throws InsufficientDataException, InvalidTransException;

	
	/**
	 *  This method is used to clean up the resources used by the PHMartTrans
	 */
	public void shutdown();
	
	
}
