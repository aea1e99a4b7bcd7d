package com.selririx.west.contenttech.phmart;

import com.selririx.west.contenttech.phmart.exceptions.InsufficientDataException;

import org.apache.log4j.Logger;

/**
 * This class is used by other classes to build the PHMartTrans and PHMartDistSvc implementations
 * for a given environment.
 *
 */
public class PHMartBuilder {
    /**
     * enablePHMart is static, so one flag is shared by every builder call and every instance in
     * the class loader.
     */
    private final static Logger log = Logger.getLogger(PHMartBuilder.class);
    String whereAmI = "PHMartBuilder";
    
    private static boolean enablePHMart = true;
    private static String version = "PHMart or PerfMart (Performance Monitoring) version 2.0";
    
    /**
     * constant integer to choose the development environment
     */
    public static final int DEVELOPMENT_ENV = 0;
       
    /**
     * constant integer to choose the test environment
     */
    public static final int TEST_ENV = 1;
       
    /**
     * constant integer to choose the UAT environment
     */
    public static final int UAT_ENV = 2;
       
    /**
     * constant integer to choose the QA environment
     */
    public static final int QA_ENV = 3;
    
    /**
     * constant integer to choose the integration environment
     */
    public static final int INTEGRATION_ENV = 4;
    
    /**
     * constant integer to choose the ROC environment
     */
    public static final int ROC_ENV = 5;

    /**
     * constant integer to choose the ROI environment
     */
    public static final int ROI_ENV = 6; 

    /**
     * constant integer to choose the production environment
     */
    public static final int PRODUCTION_ENV = 7;  
    
    /**
     * This method is used in builds the PHMartTransImp object.
     *
     * @return PHMartTrans object after successfully building it.
     */
    public static PHMartTrans buildPHMartTrans(int env) {
        // Uses whatever flag was last set by a boolean overload or setEnablePHMart. It is true
        // until one of them runs.
        return new PHMartTransImp(enablePHMart,env);
    }
    
    /**
     * This method is used in builds the PHMartDistSvcImp object.
     *
     * @return PHMartDistSvc object after successfully building it.
     */
    public static PHMartDistSvc buildPHMartDistSvc(int env) {
        return new PHMartDistSvcImp(enablePHMart,env);
    }
    
    /**
     * This method is used in builds the PHMartTransImp object.
     *
     * @param enablePHMart false to disable PH Mart
     * 
     * @return PHMartTrans object after successfully building it.
     */
    public static PHMartTrans buildPHMartTrans(boolean enablePHMart,int env) {
    	// Overwrites the shared flag. Later calls to the overloads without a flag then build
    	// objects with this value too.
    	PHMartBuilder.enablePHMart =enablePHMart;
        return new PHMartTransImp(PHMartBuilder.enablePHMart,env);
    }
    
    /**
     * This method is used in builds the PHMartDistSvcImp object.
     *
     * @param enablePHMart false to disable PH Mart
     * 
     * @return PHMartDistSvc object after successfully building it.
     */
    
    public static PHMartDistSvc buildPHMartDistSvc(boolean enablePHMart,int env) {
    	PHMartBuilder.enablePHMart =enablePHMart;
        return new PHMartDistSvcImp(PHMartBuilder.enablePHMart,env);
    }
    
    /**
     * This method is used in builds the PHMartTransImp object.
     *
     * @param appName	Name of the application. Cannot be null or empty string 
     * @param contentType	Name of the contents handled by the application; Cannot be null or empty string.
     * 
     * @return PHMartTrans object after successfully building it.
     * @throws InsufficientDataException is thrown if appName or contentType is null or empty
     */
    public static PHMartTrans buildPHMartTrans2(String appName, String contentType,int env) throws InsufficientDataException {
       
        // When the flag is false, appName and contentType are not checked and no
        // InsufficientDataException is thrown.
        return new PHMartTransImp(enablePHMart,appName,contentType,env);
    }
    
    /**
     * This method is used in builds the PHMartDistSvcImp object.
     *
     * @param appName	Name of the application. Cannot be null or empty string 
     * @param contentType	Name of the contents handled by the application; Cannot be null or empty string.
     * 
     * @return PHMartDistSvc object after successfully building it.
     * @throws InsufficientDataException is thrown if appName or contentType is null or empty
     */
    public static PHMartDistSvc buildPHMartDistSvc2(String appName, String contentType, int env) throws InsufficientDataException {
        
        return new PHMartDistSvcImp(enablePHMart,appName, contentType,env);
    }
    
    /**
     * This method is used in builds the PHMartTransImp object.
     *
     * @param enablePHMart false to disable PH Mart
     * @param appName	Name of the application. Cannot be null or empty string 
     * @param contentType	Name of the contents handled by the application; Cannot be null or empty string.
     * 
     * @return PHMartTrans object after successfully building it.
     * @throws InsufficientDataException is thrown if appName or contentType is null or empty
     */
    public static PHMartTrans buildPHMartTrans(boolean enablePHMart, String appName, String contentType,int env) throws InsufficientDataException {
    	PHMartBuilder.enablePHMart =enablePHMart;
        // Passes the parameter directly. It equals the shared flag just assigned.
        return new PHMartTransImp(enablePHMart,appName,contentType,env);
    }
    
    /**
     * This method is used in builds the PHMartDistSvcImp object.
     *
     * @param enablePHMart	Set to false to disable PH Mart
     * @param appName	Name of the application. Cannot be null or empty string 
     * @param contentType	Name of the contents handled by the application; Cannot be null or empty string.
     * 
     * @return PHMartDistSvc object after successfully building it.
     * @throws InsufficientDataException is thrown if appName or contentType is null or empty
     */
    public static PHMartDistSvc buildPHMartDistSvc(boolean enablePHMart, String appName, String contentType, int env) throws InsufficientDataException {
    	PHMartBuilder.enablePHMart =enablePHMart;
        return new PHMartDistSvcImp(enablePHMart,appName, contentType,env);
    }

    /**
     * @return returns if the PHMart feature is enables in the host application.
     */
    public boolean isEnablePHMart() {
		// This is an instance method, but it reads the static flag, so every instance returns the
		// same value.
		return enablePHMart;
	}

    /**
     * call this method to disable or enable the PHMart feature
     * @param enablePHMart set to false to disable it
     */
	public void setEnablePHMart(boolean enablePHMart) {
		// Changes the flag for all later builds. Objects already built keep the value they were
		// given.
		PHMartBuilder.enablePHMart = enablePHMart;
	}
	
	public static String getVersion() {
		return version;
	}
}
