/*
 * Times one distributed-service call at a time and reports it through a Messenger. callingSvc
 * records service name, descriptor, input size and start time in the shared PHMartDistSvcVO.
 * svcReturned adds outcome, output size, elapsed time and a five-minute period key, sends the VO
 * as XML text tagged "distsvc", and then clears it. Application name and content type must be set
 * first, either by the four-argument constructor or by the setters. When built disabled, no
 * Messenger is created and every public method returns without acting.
 */
package com.selririx.west.contenttech.phmart;

import com.selririx.west.contenttech.phmart.Messaging.Messenger;
import com.selririx.west.contenttech.phmart.dao.PHMartDistSvcVO;
import com.selririx.west.contenttech.phmart.exceptions.InsufficientDataException;
import com.selririx.west.contenttech.phmart.exceptions.InvalidTransException;

import java.util.Calendar;

import org.apache.log4j.Logger;

public class PHMartDistSvcImp implements PHMartDistSvc {
	
	private String contentType;
	private String appName;
	private String svcName;
	private String callDescriptor;
	/**
	 * True only between a successful callingSvc and the next completed svcReturned.
	 */
	private boolean svcStarted = false;
	private boolean enablePHMartDist = false;
	/**
	 * One VO per instance is reused for every call, so calls on one instance must not overlap.
	 */
	private PHMartDistSvcVO distVO = new PHMartDistSvcVO();

	/**
	 * Stays null when disabled; each use is guarded by enablePHMartDist.
	 */
	private Messenger messenger = null;

    private final static Logger log = Logger.getLogger(PHMartDistSvcImp.class);
    private String whereAmI = "PHMartDistSvcImp";
	
    public PHMartDistSvcImp(boolean enablePHMartDist,int env){
    	this.enablePHMartDist = enablePHMartDist;
    	if(!this.enablePHMartDist){
    		log.debug("PHMart has been disabled. enablePHMart is set to false by default.");
    	}
    	else{
    		messenger = new Messenger(env);
    	}
    }
	/**
	 * @param appName Name of the application; cannot be null or empty when enabled
	 * @param contentType Name of the contents handled by the application; cannot be null or empty when enabled
	 * @throws InsufficientDataException is thrown if appName or contentType is null or empty
	 */
	public PHMartDistSvcImp(boolean enablePHMartDist, String appName, String contentType,int env) throws InsufficientDataException {
		this.enablePHMartDist = enablePHMartDist;
		
    	if(this.enablePHMartDist){
    		messenger = new Messenger(env);
			// Values are trimmed before the empty check, so a blank string such as "  " is
			// rejected like null.
			if (appName == null || "".equals(appName.trim()) || contentType == null || "".equals(contentType.trim()) )
				throw new InsufficientDataException("appName or contentType is null or empty. Expecting a String");
			else{
				this.appName = appName;
				this.contentType = contentType;
				// The setters also copy the names into distVO, so they go out with every message.
				setAppName(appName);
				setContentType(contentType);
			}
    	}
    	else{
    		log.debug("PHMart has been disabled. enablePHMart is set to false by default.");
    	}
	}

	public void setAppName(String appName) throws InsufficientDataException{
		if(enablePHMartDist){
			if (appName == null || "".equals(appName.trim()))
				throw new InsufficientDataException("appName is " + this.appName + ". Expecting a String");
			else {
				this.appName = appName;
				distVO.setAppName(this.appName);
			}
		}
	}
	
	public void setContentType(String contentType) throws InsufficientDataException{
		if(enablePHMartDist){
			if (contentType == null || "".equals(contentType.trim()))
				throw new InsufficientDataException("contentType is " + this.contentType + ". Expecting a String");
			else {
				this.contentType = contentType;
				distVO.setContentType(this.contentType);
			}
		}
	}
	
	public void callingSvc(String svcName, String callDescriptor, int inputSize) throws InsufficientDataException, InvalidTransException{
		
      if(enablePHMartDist){
			
			// Fails when the names were never set, as after the two-argument constructor; only
			// null is checked because the setters already reject blank values.
			checkForInsufficientDataException("callingSvc(..) is called. But :" );
			
			// An input size of zero is accepted; only negative sizes fail.
			if ((svcName == null) || ("".equals(svcName.trim())) || (callDescriptor == null) || ("".equals(callDescriptor.trim())) || (inputSize < 0)){
				log.debug("Host app is setting Service Descriptor = " + callDescriptor + " and Service Name = " + svcName + " and Input Size = " + inputSize + " in " + whereAmI);
				throw new InvalidTransException("Service Descriptor = " + this.callDescriptor + " and Service Name = " + this.svcName + " Expected String in both cases.");
			}
			else {
				this.svcName = svcName;
				this.callDescriptor = callDescriptor;
				
				distVO.setSvcName(this.svcName);
				distVO.setDescriptor(this.callDescriptor);
				distVO.setInputSize(inputSize);
				
				distVO.setStartTime(Calendar.getInstance().getTimeInMillis());
				// A second callingSvc before svcReturned overwrites the pending call's name,
				// descriptor and start time.
				svcStarted = true;
			}
      }
	}
	
	public void svcReturned(boolean success, int outputSize) throws InsufficientDataException, InvalidTransException{
         if(enablePHMartDist){
			// Checked before the started flag, so a negative size fails even when no service is
			// active; zero passes.
			if (outputSize < 0){
				log.warn("Host app is setting the Output Size = " + outputSize + " in " + whereAmI);
				throw new InvalidTransException("Output size = " + outputSize + ". Expected a positive integer.");
			}
			
			checkForInsufficientDataException("svcReturned(..) is called. But: ");
			
			if (! svcStarted)
				throw new InvalidTransException("No service active. svcReturned is called before starting a service");
			
			if (!success){
				// Each message reports a single call: numCalls is always 1, and numFailedCalls is
				// 1 only when the call failed.
				distVO.setNumFailedCalls(1L);
			}
			
			distVO.setNumCalls(1L);
			distVO.setOutputSize(outputSize);

			// Elapsed milliseconds since callingSvc; its square is stored too, so 120 ms gives
			// 14400.
			distVO.setTotalTimeValue(Calendar.getInstance().getTimeInMillis() - distVO.getStartTime());
			distVO.setTotalTimeSumSq(distVO.getTotalTimeValue() * distVO.getTotalTimeValue());
			
			// Move the current minute up to the end of its five-minute block
			int minutesPerBlock = 5;
			// Minute 12 gives 2 here.
			int minutesPastBlock = Calendar.getInstance().get(Calendar.MINUTE) % minutesPerBlock;
			// The minute moves past its five-minute block, even when it is already on a boundary:
			// 12 gives 15, 15 gives 20 and 57 gives 60.
			int perKeyMinute = Calendar.getInstance().get(Calendar.MINUTE) - minutesPastBlock + minutesPerBlock;
			// Calendar is lenient by default, so minute 60 rolls over to minute 0 of the next
			// hour. Seconds and milliseconds are zeroed so that calls in the same block share one
			// key.
			Calendar perKeyCalendar = Calendar.getInstance();
			perKeyCalendar.set(Calendar.MINUTE, perKeyMinute);
			perKeyCalendar.set(Calendar.SECOND, 0);
			perKeyCalendar.set(Calendar.MILLISECOND, 0);
			// Set the perKey in this per_key
			distVO.setPerKey(perKeyCalendar.getTimeInMillis());
			// Must run before clearValues, which erases the VO.
			messenger.SendTxtMessage(distVO.toXMLString(), "distsvc");
			
			// clearing the values in the VO
			distVO.clearValues();	
			// After this reset, a further svcReturned without a new callingSvc throws.
			svcStarted = false;
         }
	}

	private void checkForInsufficientDataException(String msg) throws InsufficientDataException{
		
		// Gathers both missing names into one message before throwing.
		StringBuffer errorMessages = new StringBuffer();
		boolean errorOccurred = false;
		
		errorMessages.append(msg);
		
		if (appName == null){
			errorOccurred = true;
			errorMessages.append(" 'appName' is null. Expecting a String.");
		}
		
		if (contentType == null){
			errorOccurred = true;
			errorMessages.append(" 'contentType' is null. Expecting a String.");
		}
		
		if (errorOccurred)
			throw new InsufficientDataException(errorMessages.toString());
	}
	
	/**
	 * Closes the messenger's connection when enabled; does nothing otherwise.
	 */
	public void shutdown() {
		// The guard is needed because messenger is null when disabled.
		if(enablePHMartDist){
			messenger.closeConnection();
		}
	}

}
