package com.selririx.west.contenttech.phmart;

import com.selririx.west.contenttech.phmart.Messaging.Messenger;
import com.selririx.west.contenttech.phmart.dao.PHMartTransVO;
import com.selririx.west.contenttech.phmart.exceptions.InsufficientDataException;
import com.selririx.west.contenttech.phmart.exceptions.InvalidTransException;

import java.util.Calendar;
import java.util.Date;

import org.apache.log4j.Logger;

/**
 * This class is the default implementation of PHMartTrans interface.
 * 
 * This class also takes care of application's option whether to collect stats of the application.
 * If enablePHMart is false, all methods do nothing.
 *
 */
public class PHMartTransImp implements PHMartTrans{

	private String contentType ;	
	private String appName ;
	
	/**
	 * True from a start call until endTransaction finishes. The add methods and endTransaction
	 * require it.
	 */
	private boolean transStarted = false ;

	private boolean enablePHMartTrans ;
	
	
	/**
	 * One value object is reused for every transaction. endTransaction clears it after sending.
	 */
	private PHMartTransVO transVO = new PHMartTransVO() ;
	/**
	 * Created only when stats are enabled. Every use sits behind the enable check, so it stays
	 * null when disabled.
	 */
	private Messenger messenger = null ;
	private static final Logger log =
        Logger.getLogger(PHMartTransImp.class);
    private String whereAmI = "PHMartTransImp";
	/*
	 * Constructor
	 *
	 * @param enablePHMart  Property passed by the application whether to collect stats of the application or not.
	 * @param environment The environment the messages are sent to.
	 */
	public PHMartTransImp(boolean enablePHMart, int environment){
		// The flag is fixed here. When it is false, every public method returns at once with no
		// checks and no side effects.
		this.enablePHMartTrans = enablePHMart ;		
			
		if(!this.enablePHMartTrans){
			log.debug("PHMart has been disabled. enablePHMart is set to false by default.");
		}
		else{			
			this.messenger = new Messenger(environment) ;
		}
	}

	/*
	 * Constructor
	 *
	 * @param enablePHMart  Property passed by the application whether to collect stats of the application or not.
	 * @param appName Name of the App.
	 * @param contentType name of the content type.
	 * @param environment The environment the messages are sent to.
	 */	
	public PHMartTransImp(boolean enablePHMart, String appName, String contentType, int environment)
		throws InsufficientDataException{
	
		this.enablePHMartTrans = enablePHMart ;
		// When disabled, appName and contentType are not validated and the fields stay null.
		if(this.enablePHMartTrans){
			this.messenger = new Messenger(environment) ;
			
			
			if(appName == null || "".equals(appName.trim()) ){
				throw new InsufficientDataException("appName or contentType is null or empty. Expecting a String") ;
			}
			
			if(contentType == null || "".equals(contentType.trim()) ){
				throw new InsufficientDataException("appName or contentType is null or empty. Expecting a String") ;
			}
			setAppName(appName);
			setContentType(contentType);			
		}
		else{
			log.debug("PHMart has been disabled. enablePHMart is set to false by default.");
		}
	}
	
	
	/*
	 * This method takes care of setting the app name attribute of the implementation object.
	 *
	 * @param appName The application's name.
	 *
	 * @throws InsufficientDataException Thrown when the string passed happens to be null or empty.
	 */
	public void setAppName(String appName) throws InsufficientDataException {
		// When disabled the name is dropped. The flag can only be set in the constructors, so a
		// later call cannot enable collection.
		if(enablePHMartTrans){
			if(appName == null || "".equals(appName.trim()) ){
				throw new InsufficientDataException("AppName is 'null' or empty. Expecting a String") ;
			}
	
			this.appName = appName ;	
			this.transVO.setAppName(appName);
		}
	}


	/*
	 * This method takes care of setting the content type attribute of the implementation object.
	 *
	 * @param contentType
	 *
	 * @throws InsufficientDataException Thrown when the string passed happens to be null or empty.
	 */
	public void setContentType(String contentType) throws InsufficientDataException {
		if(enablePHMartTrans){
			if(contentType == null || "".equals(contentType.trim()) ){
				throw new InsufficientDataException("ContentType is 'null' or empty. Expecting a String") ;
			}
	
			this.contentType = contentType ;
			this.transVO.setContentType(contentType);
		}
	}

	
	/* 
	 * Starts an active transaction with a custom trans descriptor.
	 * If the app name and content type are already set, calling this
	 * method "starts" the transaction; the stats are sent when the
	 * transaction is closed using endTransaction()
	 *
	 * @param transactionDescriptor The transaction's descriptor which ID's the transaction.
	 *
	 * @throws InvalidTransException Excpetion thrown when the 
	 * descriptor passed to the method happens to be null or space.
	 */
	public void startTransaction(String transactionDescriptor) 
		throws InsufficientDataException, InvalidTransException {		
		
		if(enablePHMartTrans)
		{		
			// appName and contentType must already be set, either by the four-argument constructor
			// or by the setters.
			checkForInsufficientDataException("startTransaction(..) called. But:");
	
			if(transactionDescriptor == null 
				|| "".equals(transactionDescriptor.trim())){
				throw new InvalidTransException("transactionDescriptor is 'null' or empty. Expecting a String.") ;
			}
			
			// A second start before endTransaction replaces the descriptor but keeps the start
			// time and every count added so far.
			this.transVO.setDescriptor(transactionDescriptor);
			
			// the start time is only set if none has been set yet
			if(transVO.getStartTime() == 0){
				transVO.setStartTime(Calendar.getInstance().getTimeInMillis()) ;
			}
	
			transStarted = true ;
			
		}
	}

	/*
	 * This method is similar to startTransaction(), but also records the queue time,
	 * the difference between the current time and the given date.
	 * */
	public void startTransaction(String transactionDescriptor, Date finishDate) 
		throws InvalidTransException, InsufficientDataException {
		
		if(enablePHMartTrans)
		{			
			this.checkForInsufficientDataException("startTransaction(..) called. But:") ;
					
			// A null finish date raises the same exception, even though the message names only the
			// descriptor.
			if(transactionDescriptor == null 
				|| "".equals(transactionDescriptor.trim())
				|| finishDate == null){
							
				throw new InvalidTransException("transactionDescriptor is 'null' or empty. Expecting a String.") ;
			}
					
			this.transVO.setDescriptor(transactionDescriptor) ;
				
			Calendar cal = Calendar.getInstance();				
			// The same clock reading feeds both the start time and the queue time, so the two
			// agree.
			if(transVO.getStartTime() == 0){
				transVO.setStartTime(cal.getTimeInMillis()) ;
			}			
			
			/*
			 * The difference between now and the finish date is stored as the queue time. 
			 */
			this.transVO.setTotalQTimeValue(cal.getTimeInMillis() - finishDate.getTime());
			this.transVO.setQTimeSumSq(this.transVO.getTotalQTimeValue() * this.transVO.getTotalQTimeValue());
			// This is set to 1, not incremented, so repeated starts still record a count of 1.
			this.transVO.setQueueTimeCount(1);
					
			this.transStarted = true ;
				
		}		
		
	}
	
	/*
	 * This method takes the time information as input paramter to have the date as the start time of the  
	 * transaction.
	 */
	public void setStartTime(Date currentDate) throws InsufficientDataException, InvalidTransException{
		
		if(enablePHMartTrans){

			// The null date is checked first, so it is reported even when appName or contentType
			// is also missing.
			if(currentDate == null){
				throw new InsufficientDataException("Date is 'null'. Expecting a java.util.Date type") ;
			}
			
			this.checkForInsufficientDataException("setStartTime(..) called before setting appName or contentType.") ;
			
			// This overrides any start time, including one set by startTransaction. If it is
			// called before starting, startTransaction keeps this date because the start time is
			// then nonzero.
			transVO.setStartTime(currentDate.getTime());
		}
	}

	
	
	/* 
	 * This method marks the completion of an active transaction. 
	 * This method finalizes on the stats collected, and sends them through
	 * the messenger.
	 *
	 * @param success flag to indicate transaction success status.
	 *
	 * @throws InvalidTransException Excpetion thrown when transaction not started before 
	 * calling this method.
	 */	
	public void endTransaction(boolean success) throws InsufficientDataException, 
		InvalidTransException {
		
		if(enablePHMartTrans)
		{	
			// The only precondition here is an active transaction. appName and contentType are not
			// rechecked.
			if(!transStarted){
								
				StringBuffer sb = new StringBuffer() ;				
				sb.append("No transaction active. endTransaction is called before startTransaction.");
				sb.append("NOTE: For every endTransaction() call there should be a startTransaction() already called");

				throw new InvalidTransException(sb.toString());
			}		
			
			// A failure raises the failed count and, below, the total count too, so failures are
			// always included in numTrans.
			if(!success){
				this.transVO.setNumFailedTrans(this.transVO.getNumFailedTrans() + 1);
			}
			
			this.transVO.setNumTrans(this.transVO.getNumTrans() + 1);
	
			// Elapsed time since the start time. A start at 1,000 ms and a current time of 4,500
			// ms give 3,500 ms.
			long txTime = Calendar.getInstance().getTimeInMillis() - this.transVO.getStartTime() ;
			
			this.transVO.setTotalTxTimeValue(txTime);
			this.transVO.setTxTimeSumSq(txTime * txTime);
			
			/* The minute is rounded up to the next number dividable by 5. */
			final int minutesPastBlock = Calendar.getInstance().get(Calendar.MINUTE)%5;
			final int perKeyMinute = Calendar.getInstance().get(Calendar.MINUTE)-minutesPastBlock+5;
			Calendar perKeyCalendar = Calendar.getInstance();
			// Minutes 55 to 59 give 60. A default lenient Calendar rolls that into minute 0 of the
			// next hour.
			perKeyCalendar.set(Calendar.MINUTE,perKeyMinute);
			perKeyCalendar.set(Calendar.SECOND, 0); // all the times will be set to ZERO seconds
			perKeyCalendar.set(Calendar.MILLISECOND, 0); // set all the milli seconds to zero
			this.transVO.setPerKey(perKeyCalendar.getTimeInMillis());
				
			// If sending throws, the clear and the flag reset below are skipped, so the counts and
			// the active state carry into the next call.
			this.messenger.SendTxtMessage(this.transVO.toXMLString(), "transaction");		
	
			this.transVO.clearValues() ;
			this.transStarted = false;
		
		}

	}

	
	/* 
	 * Use this method to add documents. This method simply adds the total number of documents 
	 * processed between a start/end transaction.
	 * 
	 * @param numDocs Number of documents processed in this transaction.
	 *
	 * @throws InvalidTransException Exception thrown when transaction has not started before 
	 * calling this method
	 */	
	public void addDocs(int numDocs) throws InvalidTransException,
		InsufficientDataException	{
		
		if(enablePHMartTrans)
		{		
			this.checkForInsufficientDataException("addDocs(..) called. But:") ;
			
			if (!this.transStarted) {				
				StringBuffer sb = new StringBuffer() ;
				sb.append("addDocs is called before starting a transaction.");
				sb.append("NOTE: For every endTransaction() call there should be a startTransaction() already called");
	
				throw new InvalidTransException(sb.toString());
			}
			
			// A negative count is only logged as a warning and is still added, which lowers the
			// running total.
			this.checkForNegativeValues(numDocs, "addDocs");
			
			// The int argument is widened to long before adding, so totals can pass the int range.
			this.transVO.setNumDocs(numDocs+this.transVO.getNumDocs());
		
		}	

	}


	/* 
	 * Use this method to add bad documents. This method simply adds the total number of 
	 * bad documents processed between a start/end transaction.
	 * 
	 * @param numBadDocs Number of bad documents processed in this transaction.
	 * 
	 * @throws InvalidTransException Exception thrown when transaction has not started 
	 * before calling this method.
	 */	
	public void addBadDocs(int numBadDocs) throws InvalidTransException,
		InsufficientDataException{
			
		if(enablePHMartTrans)
		{	
			this.checkForInsufficientDataException("addBadDocs(..) called. But:") ;
			
			if(!this.transStarted){
				StringBuffer sb = new StringBuffer() ;
	
				sb.append("addBadDocs is called before starting a transaction.");
				sb.append("NOTE: For every endTransaction() call there should be a startTransaction() already called");
	
				throw new InvalidTransException(sb.toString());
			}
			
			this.checkForNegativeValues(numBadDocs, "addBadDocs");
			
			this.transVO.setNumBadDocs(numBadDocs+this.transVO.getNumBadDocs());
		}

	}

	
	/* 
	 * Use this method to add characters. This method simply adds the total number of 
	 * characters processed between a start/end transaction.
	 * 
	 * @param numChars Number of characters processed in this transaction.
	 *
	 * @throws InvalidTransException Exception thrown when transaction has not started 
	 * before calling this method.
	 */	
	public void addChars(int numChars) throws InvalidTransException,
		InsufficientDataException{
			
		if(enablePHMartTrans)
		{		
			this.checkForInsufficientDataException("addChars(..) called. But:") ;
		
			if(!this.transStarted){
				StringBuffer sb = new StringBuffer();
				sb.append("addChars is called before starting a transaction.");
				sb.append("NOTE: For every endTransaction() call there should be a startTransaction() already called");
	
				throw new InvalidTransException(sb.toString());
			}
			
			this.checkForNegativeValues(numChars, "addChars");
			
			this.transVO.setNumChars(this.transVO.getNumChars()+numChars);
		}

	}

	/* 
	 * Use this method to add relationships. This method simply adds the total number of 
	 * relationships processed between a start/end transaction.
	 * 
	 * @param numRelationships Number of relationships processed in this transaction.
	 *
	 * @throws InvalidTransException Exception thrown when transaction has not started 
	 * before calling this method.
	 */	
	public void addRelationships(int numRelationships)
		throws InsufficientDataException, InvalidTransException {
			
		if(enablePHMartTrans)
		{		
			this.checkForInsufficientDataException("addRelationships(..) called. But:") ;
			
			if(!this.transStarted){
				StringBuffer sb = new StringBuffer() ;
	
				sb.append("addRelationships is called before starting a transaction.");
				sb.append("NOTE: For every endTransaction() call there should be a startTransaction() already called");
	
				throw new InvalidTransException(sb.toString());
			}
			
			this.checkForNegativeValues(numRelationships, "addRelationships");
			
			this.transVO.setNumRelations(this.transVO.getNumRelations()+numRelationships);
		}

	}


	/* 
	 * Use this method to add other throughput units. This method simply adds the total 
	 * number of OTHER throughput units processed between a start/end transaction.
	 * 
	 * @param numOtherThroughput Number of OTHER throughput units processed in this transaction.
	 *
	 * @throws InvalidTransException Exception thrown when transaction has not started 
	 * before calling this method.
	 */	
	public void addOtherThroughput(int numOtherThroughput)
		throws InsufficientDataException, InvalidTransException {

		if(enablePHMartTrans)
		{		
			this.checkForInsufficientDataException("addOtherThroughput(..) called. But:") ;		
			
			if(!this.transStarted){
				StringBuffer sb = new StringBuffer();
				sb.append("OtherThroughput is called before starting a transaction.");
				sb.append(
					"NOTE: For every endTransaction() call there should be a startTransaction() already called");
	
				throw new InvalidTransException(sb.toString());
			}
	
			this.checkForNegativeValues(numOtherThroughput,"addOtherThroughput");
			
			this.transVO.setNumOthers(this.transVO.getNumOthers()+numOtherThroughput);
		}

	}
	
	
	/**
	 * Closes the messenger's connection when stats are enabled; does nothing otherwise.
	 */
	public void shutdown(){
		if(enablePHMartTrans){
			this.messenger.closeConnection();
		}
	}
	
	/*
	 * This method ensures that PHMartTransImp's transaction related methods are not called 
	 * before setting the app name and contentType.
	 */
	private void checkForInsufficientDataException(String errorMessage)
		throws InsufficientDataException {
		
		// Only null is tested here, because the setters and constructor already reject blank
		// strings. Both missing fields are listed in one message.
		StringBuffer sb = new StringBuffer();
		boolean err = false ;
		
		sb.append(errorMessage);
		
		if(appName == null){
			err = true ;
			sb.append(" 'appName' is null. Expecting a String.") ;			
		}
				
		if(contentType == null){
			err = true ;
			sb.append(" 'contentType' is null. Expecting a String.");				
		}
		
		if(err){
			throw new InsufficientDataException(sb.toString());		
		}
	}
	
	/**
	 * This warns but never throws, so callers go on to add the negative value.
	 */
	private void checkForNegativeValues(int value,String methodName){
		if(value < 0){			
			StringBuffer sb = new StringBuffer();
			sb.append("Input value is negative in ");
			sb.append(this.whereAmI);
			sb.append(".");
			sb.append(methodName);
			log.warn(sb.toString());
		}
	}

}
