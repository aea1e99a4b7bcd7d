package com.selririx.west.contenttech.phmart;

import com.selririx.west.contenttech.phmart.exceptions.InsufficientDataException;
import com.selririx.west.contenttech.phmart.exceptions.InvalidTransException;

/**
 * PHMartDistSvc interface defines the methods that are used to measure the distributed service facility.  
 * Host applications need to use these methods to collect the metrics of distributed services.
 * 
 *
 */
public interface PHMartDistSvc {
	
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
     * This method is used to mark the start of the distribute service.
     * @param svcName Name of the service. Cannot be null or empty string.
     * @param callDescriptor Descriptor of the service call. Cannot be null or empty string.
     * @param inputSize Size of the input being provided to the service. Must be greater than or equal to ZERO.
     * @throws InsufficientDataException is thrown if contentType or appName is null or empty
     * @throws InvalidTransException is thrown if svcName or callDescriptor is invalid
     */
    public void callingSvc(String svcName, String callDescriptor, int inputSize) throws InsufficientDataException, InvalidTransException;
    
    /**
     * This method is used to mark the return from the distributed service.
     *
     * @param success boolean value telling whether the service call succeeded or not.
     * @param outputSize Size of the output being provided by the service. Must be greater than or equal to ZERO.
     * @throws InsufficientDataException is thrown if contentType or appName is null or empty
     * @throws InvalidTransException is thrown if the service has not been started 
     * 
     */
    public void svcReturned(boolean success, int outputSize) throws InsufficientDataException, InvalidTransException;
    
	/**
	 *  This method is used to clean up the resources used by the PHMartDistSvc
	 */
	public void shutdown();

}
